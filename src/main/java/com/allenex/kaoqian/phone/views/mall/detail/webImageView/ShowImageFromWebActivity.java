/*
 * Shows the picture URLs passed in the intent as swipeable pages, one picture per page, and opens
 * on the page whose URL matches the single URL extra. Tapping any picture closes the screen.
 */
package com.allenex.kaoqian.phone.views.mall.detail.webImageView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity;
import com.allenex.kaoqian.phone.widget.GlideIUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/** The goods description's pictures, one a page, opened at the tapped one (extras of Constant). */
public class ShowImageFromWebActivity extends BaseActivity {
    @BindView(R.id.vp_image_browser)
    ViewPager vpImageBrowser;

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_detail_show_image_activity;
    }

    @Override
    protected void initView() {
        // A missing list extra becomes an empty list, so the pager shows no pages and size() is
        // never called on null.
        final List<String> images = getIntent().getStringArrayListExtra(Constant.IMAGE_URL_ALL) == null
                ? new ArrayList<>() : getIntent().getStringArrayListExtra(Constant.IMAGE_URL_ALL);
        vpImageBrowser.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, because instantiateItem returns
                // the view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                GlideIUtils.loadIntoUseFitWidth(container.getContext(), images.get(position), iv);
                iv.setOnClickListener(v -> finish());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // indexOf gives -1 when the tapped URL is not in the list, and max turns that into page 0.
        // For example, with the list [a, b, c], tapping b opens page 1 and tapping z opens page 0.
        vpImageBrowser.setCurrentItem(Math.max(0, images.indexOf(getIntent().getStringExtra(Constant.IMAGE_URL))));
    }

    @Override
    protected void initData() {
    }
}
