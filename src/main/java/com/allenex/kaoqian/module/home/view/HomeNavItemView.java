/*
 * Bottom navigation title for a pager indicator, with a Lottie icon and a text title both taken
 * from a HomeNavItemBean. The indicator calls onSelected and onDeselected, which play or reset the
 * icon animation and switch the title colour.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.HomeNavItemBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HomeNavItemView extends CommonPagerTitleView {

    private final LottieAnimationView ivNavIcon;
    private final TextView tvNavTitle;

    private final HomeNavItemBean homeNavItemBean;

    public HomeNavItemView(Context context, HomeNavItemBean homeNavItemBean) {
        super(context);
        this.homeNavItemBean = homeNavItemBean;
        // Inflated without a parent and passed to setContentView as this title's content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_nav_title_view, null);
        ivNavIcon = view.findViewById(R.id.iv_nav_icon);
        tvNavTitle = view.findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(homeNavItemBean.getTitle());

        setContentView(view);

        ivNavIcon.setAnimation(homeNavItemBean.getAssetName());
        ivNavIcon.setImageAssetsFolder(homeNavItemBean.getImageAssetsFolder());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Speed is set to 1 on every selection, so the animation plays forward from frame 0, where
        // onDeselected leaves it.
        ivNavIcon.setSpeed(1.f);
        ivNavIcon.playAnimation();
        tvNavTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.home_bottom_nav_selected));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        ivNavIcon.pauseAnimation();
        // Resetting progress to 0 after pausing shows the first frame instead of a half-played
        // icon, and makes the next selection replay from the start.
        ivNavIcon.setProgress(0);
        tvNavTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.home_bottom_nav_deselected));
    }
}
