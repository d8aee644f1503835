/*
 * Hosts the learning-center screen, which switches one container between two child fragments: a
 * course home and an easy-learn home. When the user is not logged in, it also shows a login prompt
 * with an optional ad. Each time the fragment becomes visible, it asks the presenter for the
 * easy-learn status (logged in) or a new-user gift (logged out). The presenter answers through
 * showCourseHome, showEasyLearn, showNewUserAd or showBuyAIDialog. A bus event can also switch the
 * child directly, storing the chosen mode first. Children are created on first use by route path,
 * hidden and shown on later switches, and removed when the view is destroyed.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.bean.NewUserGiftBean;
import com.allenex.kaoqian.lib.communication.event.LearningCenterResetFragmentEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.anim.AnimationHelper;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LearningCenterFragment extends BaseMvpFragment<LearningCenterPresenter> implements LearningCenterView {


    /**
     * Bus subscription created in onViewCreated and disposed in onDestroyView, so events stop
     * reaching the fragment once its view is gone.
     */
    private Disposable resetFragmentDisposable;
    private View svLogin;
    private ImageView ivUnLoginAd;

    private static final String TAG_COURSE_HOME = "course_home";
    private static final String TAG_EASY_LEARN = "easy_learn";


    @Override
    protected int getLayoutRes() {
        return R.layout.learning_center_fragment;
    }

    @Override
    protected LearningCenterPresenter createPresenter() {
        return new LearningCenterPresenter();
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Position 0 selects the course home and 1 the easy-learn home, saving the mode before
        // switching; any other position is ignored. Bus-driven switches commit synchronously.
        resetFragmentDisposable = RxBus.getDefault().toFlowable(LearningCenterResetFragmentEvent.class).subscribe(event -> {
            if (event.position == 0) {
                CommunicationSp.setEasyLearnSystem(false);
                showCourseHome(event.animation, true);
            } else if (event.position == 1) {
                CommunicationSp.setEasyLearnSystem(true);
                showEasyLearn(event.animation, true);
            }
        });
    }

    private void initView(View view) {
        svLogin = view.findViewById(R.id.sv_login);
        ivUnLoginAd = view.findViewById(R.id.iv_un_login_ad);
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics agent before opening the login page.
                VdsAgent.onClick(this, v);
                Router.goToLogin();
            }
        });
    }

    @Override
    public void showNewUserAd(final NewUserGiftBean bean) {
        // An empty study image hides the ad view. Otherwise the image is loaded stretched to fill
        // the view, and a click runs the bean's jump link.
        if (ObjectUtils.isEmpty(bean.getStudyImg())) {
            ivUnLoginAd.setVisibility(View.GONE);
        } else {
            ILoader.Options options = ILoader.Options.defaultOptions();
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ILFactory.getLoader().loadNet(ivUnLoginAd, bean.getStudyImg(), options);
            ivUnLoginAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Router.executorProtocol(bean.getCustomJumpLink());
                }
            });
            ivUnLoginAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBuyAIDialog(final EasyLearnStatusBean bean) {
        // Uses getActivity(), so it must run while the fragment is attached. Confirm is hidden
        // when the purchase link is empty. Both buttons dismiss the dialog, and only confirm opens
        // the purchase page.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(bindViewHolder -> {
                    bindViewHolder.setText(R.id.tv_dialog_title, bean.getUseInstructions())
                            .setVisibility(R.id.iv_dialog_close, View.GONE)
                            .setText(R.id.tv_dialog_content, "")
                            .setText(R.id.btn_dialog_cancel, "返回")
                            .setVisibility(R.id.btn_dialog_confirm, TextUtils.isEmpty(bean.getPurchaseLink()) ? View.GONE : View.VISIBLE)
                            .setText(R.id.btn_dialog_confirm, "去购买");
                })
                .addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener((bindViewHolder, view, dialog) -> {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        Router.goToWebPage(bean.getPurchaseLink(), "");
                    }
                    dialog.dismissAllowingStateLoss();
                })
                .create()
                .show();
    }

    /**
     * Shows the fragment for tag and hides the one for otherTag in a single transaction. A missing
     * fragment is built through ARouter from its route path and added to the container; an
     * existing one is shown. The 3D rotation is set only when animating and the other fragment
     * exists, so nothing animates while only one page has been added.
     */
    private void showFragment(String tag, String otherTag, boolean animation, boolean commitNow) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        Fragment fragment1 = getChildFragmentManager().findFragmentByTag(otherTag);
        if (fragment == null) {
            if (TAG_COURSE_HOME.equals(tag)) {
                // Only the two tag constants are mapped to route paths.
                fragment = (Fragment) ARouter.getInstance().build("/course/home_fragment").navigation();
            } else if (TAG_EASY_LEARN.equals(tag)) {
                fragment = (Fragment) ARouter.getInstance().build("/easy_learn/home_fragment").navigation();
            }
            if (animation && fragment1 != null) {
                AnimationHelper.setUpRotate3dAnimation(transaction);
            }
            if (fragment1 != null) {
                transaction.hide(fragment1);
            }
            int containerId = R.id.fl_learning_center;
            // transaction.add runs while this call's arguments are built, so the add happens and
            // the agent receives its result.
            VdsAgent.onFragmentTransactionAdd(transaction, containerId, fragment, tag,
                    transaction.add(containerId, fragment, tag));
        } else {
            if (animation && fragment1 != null) {
                AnimationHelper.setUpRotate3dAnimation(transaction);
            }
            if (fragment1 != null) {
                transaction.hide(fragment1);
            }
            // Same pattern: transaction.show runs as the argument passed to the agent.
            VdsAgent.onFragmentShow(transaction, fragment, transaction.show(fragment));
        }
        // Bus events pass true so the switch is complete before the handler returns. Presenter
        // callbacks pass false and let the commit run later.
        if (commitNow) {
            // commitNowAllowingStateLoss applies the switch synchronously and does not throw after
            // state is saved. The commitAllowingStateLoss() below does not throw in that case either.
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showCourseHome(boolean animation, boolean commitNow) {
        showFragment(TAG_COURSE_HOME, TAG_EASY_LEARN, animation, commitNow);
    }

    @Override
    public void showEasyLearn(boolean animation, boolean commitNow) {
        showFragment(TAG_EASY_LEARN, TAG_COURSE_HOME, animation, commitNow);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Data is reloaded on every visibility change, so the login prompt and the selected page
        // follow the current login state.
        getData();
    }

    private void getData() {
        if (CommunicationSp.isLogin()) {
            svLogin.setVisibility(View.GONE);
            // The analytics agent is told about each visibility change alongside the real
            // setVisibility call.
            VdsAgent.onSetViewVisibility(svLogin, View.GONE);
            getPresenter().getEasyLearnStatus();
        } else {
            svLogin.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(svLogin, View.VISIBLE);
            getPresenter().getGiftByExamId();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops bus events from starting a transaction while the children are
        // being removed.
        if (resetFragmentDisposable != null) {
            resetFragmentDisposable.dispose();
            resetFragmentDisposable = null;
        }

        // All child fragments are removed so that a recreated view starts empty and showFragment
        // builds fresh instances by tag.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }

        super.onDestroyView();
    }
}
