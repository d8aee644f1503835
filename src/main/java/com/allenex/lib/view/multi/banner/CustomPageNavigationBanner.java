/*
 * Splits a list of models into fixed-size pages and shows each page as a TagFlowLayout inside a
 * horizontally paged XBanner, with autoplay and hand looping turned off. init reads the grid size
 * and the layout resources from XML attributes and adds the banner as the only child. setData must
 * then be called to build the pages. Each item view is inflated from the configured layout, sized
 * to a fraction of the screen width, and passed to the OnViewListener for binding and click
 * handling.
 */
package com.allenex.lib.view.multi.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allenex.lib.base.utils.ConvertUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.view.menu.R;
import com.allenex.lib.view.multi.banner.transformers.Transformer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomPageNavigationBanner extends FrameLayout {
    private static final int RMP = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int RWC = ViewGroup.LayoutParams.WRAP_CONTENT;

    private TagFlowLayout tfl;
    private XBanner mXBanner;
    /**
     * Items per row on one page; defaults to 4. It also divides the screen width to size each
     * item.
     */
    private int pageEachLineQuantity;
    /**
     * Rows per page; defaults to 1, so a page holds pageEachLineQuantity times this many items.
     */
    private int pageEachColumnQuantity;
    private int pageNavigationResourceId;
    private int indicatorUnselectedResourceId;
    private int indicatorSelectedResourceId;
    private int[] mIndicatorResourceIds;

    public CustomPageNavigationBanner(Context context) {
        this(context, null);
    }

    public CustomPageNavigationBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setLayoutParams(new ViewGroup.LayoutParams(RMP, RWC));
        // The attributes come from the AutomaticPageNavigationBanner styleable. All reads must
        // happen before the recycle call below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutomaticPageNavigationBanner);

        pageEachLineQuantity = typedArray.getInt(R.styleable.AutomaticPageNavigationBanner_apnb_page_each_line_quantity, 4);
        pageEachColumnQuantity = typedArray.getInt(R.styleable.AutomaticPageNavigationBanner_apnb_page_each_column_quantity, 1);
        pageNavigationResourceId = typedArray.getResourceId(R.styleable.AutomaticPageNavigationBanner_apnb_page_navigation_res, 0);
        indicatorUnselectedResourceId = typedArray.getResourceId(R.styleable.AutomaticPageNavigationBanner_apnb_page_indicator_unselected_res, 0);
        indicatorSelectedResourceId = typedArray.getResourceId(R.styleable.AutomaticPageNavigationBanner_apnb_page_indicator_selected_res, 0);

        typedArray.recycle();

        mXBanner = new XBanner(context);
        FrameLayout.LayoutParams xbannerLP = new LayoutParams(RMP, RWC);
        mXBanner.setLayoutParams(xbannerLP);

        // The indicator pair is built only when both the unselected and selected resources were
        // given; otherwise it stays null.
        if (indicatorUnselectedResourceId != 0 && indicatorSelectedResourceId != 0) {
            mIndicatorResourceIds = new int[]{indicatorUnselectedResourceId, indicatorSelectedResourceId};
        }

        addView(mXBanner);
    }

    /**
     * Does nothing unless ObjectUtils reports the list as not empty. The raw listener is called
     * with items of whatever type the list holds.
     */
    public void setData(List<?> modelLists, OnViewListener listener) {
        if (ObjectUtils.isNotEmpty(modelLists)) {
            int pageEachQuantity = pageEachLineQuantity * pageEachColumnQuantity;
            // Example: 10 items in a 4 by 1 grid gives a page size of 4 and ceil(2.5) = 3 pages.
            int pageQuantity = (int) Math.ceil(modelLists.size() * 1F / pageEachQuantity);
            List<List<?>> pageLists = new ArrayList<>();
            for (int i = 0; i < pageQuantity; i++) {
                // The last page ends at the list size, so in that example the pages cover indices
                // 0 to 4, 4 to 8 and 8 to 10. Each page is a subList view of modelLists.
                List<?> list = modelLists.subList(i * pageEachQuantity, i == pageQuantity - 1 ? modelLists.size() : (i + 1) * pageEachQuantity);
                pageLists.add(list);
            }
            mXBanner.setAutoPlayAble(false);
            mXBanner.setHandLoop(false);
            mXBanner.setIsClipChildrenMode(true);
            mXBanner.setViewPagerMargin(0);
            mXBanner.setClipChildrenRightMargin(14);
            mXBanner.setClipChildrenLeftMargin(0);
            mXBanner.setPageTransformer(Transformer.Default);

            // loadBanner casts each inflated page view to TagFlowLayout, so this layout's root
            // must be a TagFlowLayout.
            mXBanner.setBannerData(R.layout.banner_automatic_page_inflate, pageLists);
            mXBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Reassigned on every page load, so the field refers only to the most recently
                    // bound page.
                    tfl = (TagFlowLayout) view;
                    tfl.setAdapter(new TagAdapter<Object>((List<Object>) model) {
                        @Override
                        public View getView(FlowLayout parent, int position, Object o) {
                            // pageNavigationResourceId defaults to 0, so the
                            // apnb_page_navigation_res attribute must be set for this inflation to
                            // work.
                            View itemView = LayoutInflater.from(parent.getContext()).inflate(pageNavigationResourceId, parent, false);
                            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                            int lr = ConvertUtils.dp2px(14);
                            // Example: on a 1080 px screen where 14 dp equals 42 px, with 4 items
                            // per row, the width is (1080 - 42) / 4 = 259 px after integer
                            // division.
                            lp.width = (ScreenUtils.getScreenWidth() - lr) / pageEachLineQuantity;
                            itemView.setLayoutParams(lp);
                            listener.onBindItemView(itemView, o);
                            return itemView;
                        }
                    });

                    tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // The position indexes this page's own sublist, not the full model
                            // list. Returning true reports the click as handled.
                            listener.onItemClick(parent, view, ((List<?>) model).get(position));
                            return true;
                        }
                    });
                }
            });

        }
    }

    public interface OnViewListener<T> {
        void onBindItemView(View itemView, T model);

        void onItemClick(FlowLayout parent, View itemView, T model);
    }

}
