/*
 * Shows a vertical list of images from a URL list stored in the fragment arguments. Each image is
 * stretched to the item's width, and its height is set to keep the image's aspect ratio. Images
 * load asynchronously through ILFactory's loader. The callback checks that the view holder still
 * shows the same position before touching it, so a recycled row never gets another row's image.
 */
package com.allenex.kaoqian.module.course.teacher;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.imageloader.AbstractLoadCallback;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ScreenUtils;

import java.util.ArrayList;

public class HomeTeacherDetailImagesFragment extends BaseFragment {

    private static final String IMAGE_URLS = "image_urls";


    /**
     * Fragments must be created through this factory. onViewCreated reads the URL list back from
     * the arguments, and calling getArguments there fails with a null pointer exception if the
     * arguments were never set.
     */
    public static HomeTeacherDetailImagesFragment getInstance(ArrayList<String> imageUrls) {
        Bundle args = new Bundle();
        args.putStringArrayList(IMAGE_URLS, imageUrls);
        HomeTeacherDetailImagesFragment fragment = new HomeTeacherDetailImagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_teacher_detail_images_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> imageUrls = getArguments().getStringArrayList(IMAGE_URLS);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_teacher_detail_images_item, imageUrls) {
            // One Options instance is shared by every row of this adapter, so a change made here
            // affects all later loads.
            private ILoader.Options options = ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER);

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                options.loadingResId = -1;
                // The holder's position is captured at bind time. The async callback then compares
                // against it, because the holder may have been recycled for another row by the
                // time loading finishes.
                final int boundPosition = helper.getLayoutPosition();
                ILFactory.getLoader().loadNet(helper.itemView.getContext(), item, options, new AbstractLoadCallback() {
                    @Override
                    public void onLoadReady(Drawable drawable) {
                        // A stale result for a reused holder is dropped here. Without this check,
                        // a slow load could overwrite the image of a row that was rebound since.
                        if (helper.getLayoutPosition() != boundPosition) {
                            return;
                        }
                        int dHeight = drawable.getIntrinsicHeight();
                        int dWidth = drawable.getIntrinsicWidth();
                        // This assumes the item layout's root view is an ImageView; any other root
                        // type throws ClassCastException.
                        ImageView itemView = (ImageView) helper.itemView;
                        int width = itemView.getWidth();
                        // Before the first layout pass the view width is still 0, so the screen
                        // width is used instead.
                        if (width <= 0) {
                            width = ScreenUtils.getScreenWidth();
                        }
                        // The height keeps the drawable's aspect ratio at the chosen width. For
                        // example, an 800×1200 drawable at width 1080 gives 1200×1080/800 = 1620.
                        int height = (int) (dHeight * width * 1.0f / dWidth);
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        itemView.setLayoutParams(layoutParams);
                        itemView.setImageDrawable(drawable);
                    }
                });
            }
        });

    }
}
