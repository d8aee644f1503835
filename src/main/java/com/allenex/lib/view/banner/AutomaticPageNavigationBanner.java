/*
 * Shows a list of items as swipeable pages inside a ConvenientBanner, where each page is a
 * TagFlowLayout of item views inflated from a configured layout. The constructor reads the items
 * per row, the rows per page, the item layout and the indicator images from XML attributes, and
 * adds the banner as the only child. setData and setShopCouponData cut the list into per-page
 * sublists, hand them to the banner with a holder creator, show the page dots only for more than
 * one page and turn looping off. The caller's OnViewListener fills each inflated item view and
 * receives each tap with that item's element.
 */
package com.allenex.lib.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.menu.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动分页轮播图
 */
public class AutomaticPageNavigationBanner extends FrameLayout {

    /**
     * Created in init and added as the only child, so every page goes through it.
     */
    private ConvenientBanner banner;

    /**
     * 每行的条目数
     */
    private int pageEachLineQuantity;
    /**
     * 每页的行数
     */
    private int pageEachColumnQuantity;

    /**
     * 轮播图的导航条目
     */
    private int pageNavigationResourceId;

    /**
     * 未选中[轮播点]/[轮播图改变]的图片资源
     */
    private int indicatorUnselectedResourceId;

    /**
     * 选中[轮播点]/[轮播图改变]的图片资源
     */
    private int indicatorSelectedResourceId;

    /**
     * Holds the unselected id, then the selected id, in the order passed to setPageIndicator, and
     * stays null unless both attributes are set.
     */
    private int[] indicatorResourceIds;

    public AutomaticPageNavigationBanner(Context context) {
        this(context, null);
    }

    public AutomaticPageNavigationBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutomaticPageNavigationBanner);
        // With the attributes omitted there are 4 items per row and 1 row, so 4 items per page.
        // Resource ids default to 0, which the code treats as unset.
        pageEachLineQuantity = ta.getInt(R.styleable.AutomaticPageNavigationBanner_apnb_page_each_line_quantity, 4);
        pageEachColumnQuantity = ta.getInt(R.styleable.AutomaticPageNavigationBanner_apnb_page_each_column_quantity, 1);
        pageNavigationResourceId = ta.getResourceId(R.styleable.AutomaticPageNavigationBanner_apnb_page_navigation_res, 0);
        indicatorUnselectedResourceId = ta.getResourceId(R.styleable.AutomaticPageNavigationBanner_apnb_page_indicator_unselected_res, 0);
        indicatorSelectedResourceId = ta.getResourceId(R.styleable.AutomaticPageNavigationBanner_apnb_page_indicator_selected_res, 0);

        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be read again.
        ta.recycle();

        banner = new ConvenientBanner(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(params);

        // The custom indicator is applied only when both images are given, so one image alone is
        // ignored.
        if (indicatorUnselectedResourceId != 0 && indicatorSelectedResourceId != 0) {
            indicatorResourceIds = new int[]{indicatorUnselectedResourceId, indicatorSelectedResourceId};
            //设置指示器图标
            this.banner.setPageIndicator(indicatorResourceIds);
            //设置指示器的方向 水平居中
            this.banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }

        addView(this.banner);
    }

    /**
     * Does nothing when ObjectUtils reports the list empty. The pages are subList views backed by
     * datas, so a structural change to datas after this call leaves them undefined.
     */
    public <T> void setData(List<T> datas, final OnViewListener listener) {

        if (ObjectUtils.isNotEmpty(datas)) {

            int numberOfEntriesPerPage = pageEachLineQuantity * pageEachColumnQuantity;
            // The page count is rounded up. For example, 10 items at 4 per page gives ceil(2.5) =
            // 3 pages.
            int pageCount = (int) Math.ceil(datas.size() * 1.0f / numberOfEntriesPerPage);

            List<List<T>> pages = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                // The last page ends at datas.size() instead of a full page, so 10 items at 4 per
                // page give [0,4), [4,8) and [8,10).
                List<T> sub = datas.subList(i * numberOfEntriesPerPage, (i == (pageCount - 1)) ? datas.size() : ((i + 1) * numberOfEntriesPerPage));
                pages.add(sub);
            }
            //轮播点显示与否
            this.banner.setPointViewVisible(pageCount > 1);
            //设置要轮播的一页数据，这一页数据中再填充一个流式布局
            this.banner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    // itemView is the root of banner_automatic_page_inflate, so that layout's root
                    // must be a TagFlowLayout or the cast in initView fails.
                    return new Holder<List<T>>(itemView) {

                        private TagFlowLayout tfl;

                        @Override
                        protected void initView(View itemView) {
                            tfl = (TagFlowLayout) itemView;
                        }

                        @Override
                        public void updateUI(List<T> data) {
                            // A new adapter is set on every updateUI, so a reused holder always
                            // shows the sublist it was last given.
                            tfl.setAdapter(new TagAdapter<T>(data) {
                                @Override
                                public View getView(FlowLayout parent, int position, T t) {
                                    // The view is inflated against parent without attaching it, so
                                    // it gets layout params from its root that can be resized
                                    // below.
                                    View childView = LayoutInflater.from(parent.getContext()).inflate(pageNavigationResourceId, parent, false);
                                    ViewGroup.LayoutParams params = childView.getLayoutParams();
                                    // Splits this banner's inner width evenly by the per-row
                                    // count. For example, a width of 1080 with 20 px padding on
                                    // each side at 4 per row gives 260 px, and a banner that has
                                    // not been laid out yet gives 0.
                                    params.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / pageEachLineQuantity;

                                    childView.setLayoutParams(params);
                                    listener.onBindItemView(childView, t);
                                    return childView;
                                }

                            });
                            tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // position indexes this page's sublist, so the listener gets
                                    // the page's element and not an index into the full list.
                                    listener.onItemClick(parent, view, data.get(position));

                                    // Returning true marks the tap as handled by the flow layout.
                                    return true;
                                }
                            });
                        }
                    };
                }

                @Override
                public int getLayoutId() {
                    return R.layout.banner_automatic_page_inflate;
                }
            }, pages);

            //关闭循环轮播
            banner.setCanLoop(false);
        }
    }

    /**
     * 使用此方法渲染商铺优惠券
     */
    public <T> void setShopCouponData(List<T> datas, final OnViewListener listener) {

        // Works like setData except for the last page. The pulled-back start only changes anything
        // when an odd count would leave a single entry on the last page: with 4 per page, 5 items
        // give [0,4) and [3,5), so entry 3 is on both pages, while 7 items keep [4,7). Even counts
        // and a single entry split exactly as in setData.
        if (ObjectUtils.isNotEmpty(datas)) {

            int numberOfEntriesPerPage = pageEachLineQuantity * pageEachColumnQuantity;
            // Uses the same rounded-up page count as setData, so the overlap never adds a page.
            int pageCount = (int) Math.ceil(datas.size() * 1.0f / numberOfEntriesPerPage);

            List<List<T>> pages = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                List<T> sub;
                // For an odd count above one, the last page holds at least the final two
                // entries. For example, 5 entries at 2 per page give [0,1], [2,3], [3,4].
                if (datas.size() > 1 && datas.size() % 2 != 0) {
                    if (i == pageCount - 1) {
                        sub = datas.subList(Math.min(datas.size() - 2, i * numberOfEntriesPerPage), (i == (pageCount - 1)) ? datas.size() : ((i + 1) * numberOfEntriesPerPage));
                    } else {
                        sub = datas.subList(i * numberOfEntriesPerPage, (i == (pageCount - 1)) ? datas.size() : ((i + 1) * numberOfEntriesPerPage));
                    }
                } else {
                    sub = datas.subList(i * numberOfEntriesPerPage, (i == (pageCount - 1)) ? datas.size() : ((i + 1) * numberOfEntriesPerPage));
                }
                pages.add(sub);
            }
            //轮播点显示与否
            this.banner.setPointViewVisible(pageCount > 1);
            //设置要轮播的一页数据，这一页数据中再填充一个流式布局
            this.banner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new Holder<List<T>>(itemView) {

                        private TagFlowLayout tfl;

                        @Override
                        protected void initView(View itemView) {
                            tfl = (TagFlowLayout) itemView;
                        }

                        @Override
                        public void updateUI(List<T> data) {
                            tfl.setAdapter(new TagAdapter<T>(data) {
                                @Override
                                public View getView(FlowLayout parent, int position, T t) {
                                    View childView = LayoutInflater.from(parent.getContext()).inflate(pageNavigationResourceId, parent, false);
                                    ViewGroup.LayoutParams params = childView.getLayoutParams();
                                    // Uses the same rule as setData: inner width divided by the
                                    // per-row count, computed from the outer banner when each item
                                    // view is built.
                                    params.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / pageEachLineQuantity;

                                    childView.setLayoutParams(params);
                                    listener.onBindItemView(childView, t);
                                    return childView;
                                }

                            });
                            tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // position is relative to this page's sublist, so an entry
                                    // shown on two pages reports the same element from either
                                    // page.
                                    listener.onItemClick(parent, view, data.get(position));

                                    return true;
                                }
                            });
                        }
                    };
                }

                @Override
                public int getLayoutId() {
                    return R.layout.banner_automatic_page_inflate;
                }
            }, pages);

            //关闭循环轮播
            banner.setCanLoop(false);
        }
    }

    /**
     * Callbacks for each item view. setData and setShopCouponData take the listener without a type
     * argument, so T is not checked against the list's element type.
     */
    public interface OnViewListener<T> {

        /**
         * Called once for each item view a page inflates, each time that page's adapter is
         * rebuilt.
         */
        void onBindItemView(View view, T data);

        /**
         * Called on each tap with the flow layout, the tapped view and that item's element.
         */
        void onItemClick(FlowLayout parent, View view, T data);
    }
}
