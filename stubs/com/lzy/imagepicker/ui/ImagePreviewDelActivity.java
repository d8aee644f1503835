/* Stand-in for ImagePicker (com.lzy.imagepicker 0.5.x), which no registry serves: written from the app's callers, only the members they call. */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.R;

/**
 * Pages through the images handed in; the delete button takes the shown image out (the last one out
 * closes the screen). Going back returns the remaining list ("extra_image_items", result code 1005).
 */
public class ImagePreviewDelActivity extends ImagePreviewBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_del).setOnClickListener(v -> {
            mImageItems.remove(mCurrentPosition);
            if (mImageItems.isEmpty()) {
                onBackPressed();
                return;
            }
            mCurrentPosition = Math.min(mCurrentPosition, mImageItems.size() - 1);
            mViewPager.setAdapter(mViewPager.getAdapter());
            mViewPager.setCurrentItem(mCurrentPosition, false);
            showCount();
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                showCount();
            }
        });
    }

    private void showCount() {
        mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("extra_image_items", mImageItems);
        setResult(1005, intent);
        super.onBackPressed();
    }

    /** A tap on the image shows or hides the top bar. */
    @Override
    public void onImageSingleTap() {
        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
