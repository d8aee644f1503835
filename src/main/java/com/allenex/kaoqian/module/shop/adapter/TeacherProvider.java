/*
 * Renders the teacher module of the shop list as an image banner with a strip of round avatar
 * thumbnails below it, and keeps the two in step. In convert, the banner gets the item's teacher
 * list and the thumbnail list gets a new RecyclerViewPagerAdapter over the same list, so banner
 * page N and thumbnail N are the same teacher. When the banner changes page, its listener scrolls
 * the strip and marks that thumbnail. When a thumbnail is tapped, its callback moves the banner
 * and marks the thumbnail. Tapping a banner page runs the shared module jump and records a click
 * event.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.view.multi.banner.XBanner;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class TeacherProvider extends BaseItemProvider<CourseNativeBean.ModuleTeacher, BaseViewHolder> {

    private RecyclerViewPagerAdapter recyclerViewPagerAdapter;
    private RecyclerView recyclerView;

    /**
     * Layout holding the banner (shop_teacher_banner) and the thumbnail list (shop_teacher_rv)
     * that convert looks up.
     */
    @Override
    public int layout() {
        return R.layout.shop_multi_type_teacher;
    }


    /**
     * Called for each bind of a recycled row, so every bind sets new banner data, new listeners
     * and a new thumbnail adapter for the current item.
     */
    @Override
    public void convert(BaseViewHolder helper, CourseNativeBean.ModuleTeacher item, int position) {
        View view = helper.itemView;
        XBanner banner = helper.getView(R.id.shop_teacher_banner);
        // Kept on the banner so the banner's page listener set up in initBanner can scroll this list.
        RecyclerView recyclerView = helper.getView(R.id.shop_teacher_rv);
        banner.setTag(R.id.shop_teacher_rv, recyclerView);

        // Banner pages use the same list that backs the thumbnail adapter below, so page and
        // thumbnail indexes line up.
        banner.setBannerData(R.layout.shop_multi_type_teacher_img_item, item.getList());

        // The page listener reads this list's adapter only when a page is selected, and the lines
        // below set that adapter.
        initBanner(banner);
        // A new adapter on each bind starts with its selected index at 0, so the first thumbnail
        // is marked until a page or a thumbnail is chosen.
        RecyclerViewPagerAdapter recyclerViewPagerAdapter = new RecyclerViewPagerAdapter(item.getList());
        recyclerView.setAdapter(recyclerViewPagerAdapter);
        // A thumbnail tap moves the banner to that page with animation and marks the tapped
        // thumbnail at once.
        recyclerViewPagerAdapter.setOnItemClick(new RecyclerViewPagerAdapter.onItemClickListener() {
            @Override
            public void itemClick(int postion) {
                banner.setBannerCurrentItem(postion, true);
                recyclerViewPagerAdapter.setSelect(postion);
            }
        });
    }

    /**
     * Sets up the banner's page-change sync, page image loading and page click handling; convert
     * calls it before the thumbnail adapter is attached.
     */
    private void initBanner(XBanner banner) {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The list is read from the tag that convert stored, rather than captured, so the
                // listener always uses the list of the row it is bound to.
                RecyclerView recyclerView = (RecyclerView) banner.getTag(R.id.shop_teacher_rv);
                // Brings the matching thumbnail into view, for example page 5 on a strip that
                // shows only four avatars at a time.
                recyclerView.scrollToPosition(position);
                ((RecyclerViewPagerAdapter) recyclerView.getAdapter()).setSelect(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each page model is cast to ModuleTeacherItem, so the banner data must hold only these
        // items, and its image URL is loaded into the page view.
        banner.loadImage((banner1, model, view, position) -> {
            CourseNativeBean.ModuleTeacherItem imgTeacherItem = (CourseNativeBean.ModuleTeacherItem) model;
            ILFactory.getLoader().loadNet((ImageView) view, imgTeacherItem.getImgUrl(), ILoader.Options.defaultOptions());

        });

        // The event name ends with the banner page index (for example "b-shop.model_list.2"),
        // while modelIndex carries the item's own position; Long.parseLong throws
        // NumberFormatException if the stored exam id is not a number.
        banner.setOnItemClickListener((banner2, model, view, position) -> {
            CourseNativeBean.ModuleTeacherItem imgTeacherItem = (CourseNativeBean.ModuleTeacherItem) model;
            MultiTypeUtils.multiTypeClick(view, imgTeacherItem, imgTeacherItem);
            //埋点
            AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + position, "examId", Long.parseLong(CommunicationSp.getExamId()),
                    "actionUrl", imgTeacherItem.getJumpLink(),
                    "modelIndex", imgTeacherItem.getPosition(),
                    "modelType", viewType(),
                    "shopType", "课程");
        });
    }

    /**
     * The item type this provider is registered under in the multi-type adapter, also sent as
     * modelType in the click event.
     */
    @Override
    public int viewType() {
        return 7;
    }

    /**
     * Thumbnail strip adapter that tracks one selected index and draws that row enlarged with a
     * highlight background.
     */
    static class RecyclerViewPagerAdapter extends BaseQuickAdapter<CourseNativeBean.ModuleTeacherItem, BaseViewHolder> {
        /**
         * Index of the selected thumbnail, starting at 0; it is compared with each row's adapter
         * position in convert.
         */
        private int position;

        public RecyclerViewPagerAdapter(List<CourseNativeBean.ModuleTeacherItem> list) {
            super(R.layout.shop_multi_type_teacher_icon_item, list);
        }

        /**
         * Redraws every row, so the old selection is cleared and the new one highlighted in one
         * pass.
         */
        public void setSelect(int position) {
            this.position = position;
            notifyDataSetChanged();
        }


        /**
         * Every bind resets all selection-dependent state in both branches, so recycled rows never
         * keep a previous highlight.
         */
        @Override
        protected void convert(BaseViewHolder helper, CourseNativeBean.ModuleTeacherItem item) {
            ImageView imageView = helper.getView(R.id.shop_multi_type_teacher_iv);
            ILoader.Options options= new ILoader.Options(R.drawable.shop_teacher_icon_item_load_bg,R.drawable.shop_teacher_icon_item_load_bg);

            ILFactory.getLoader().loadCircle(imageView, item.getTeacherAvatar(), options);
            TextView textView = helper.getView(R.id.shop_multi_type_teacher_tv);
            textView.setText(item.getTeacherName());
            textView.setSelected(false);

            // Only the row whose adapter position equals the selected index gets the highlight
            // drawable and a 1.2x scale on speed_view; every other row goes back to no background
            // and scale 1.
            if (position == helper.getAdapterPosition()) {
                imageView.setSelected(true);
                //切换小光点
                imageView.setBackgroundResource(R.drawable.shop_teacher_icon_select);
                helper.getView(R.id.speed_view).setScaleY(1.2f);
                helper.getView(R.id.speed_view).setScaleX(1.2f);

            } else {
                imageView.setSelected(false);
                imageView.setBackgroundResource(0);
                helper.getView(R.id.speed_view).setScaleY(1f);
                helper.getView(R.id.speed_view).setScaleX(1f);

            }
            // The position is read when the click happens rather than captured at bind time, so
            // the reported index matches the row's current place in the adapter.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported to the GrowingIO agent before the callback runs.
                    VdsAgent.onClick(this, view);
                    if (listener != null) {
                        listener.itemClick(helper.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Null until setOnItemClick is called; until then thumbnail taps do nothing.
         */
        private onItemClickListener listener;

        public interface onItemClickListener {
            void itemClick(int postion);
        }

        public void setOnItemClick(onItemClickListener l) {
            this.listener = l;
        }
    }
}
