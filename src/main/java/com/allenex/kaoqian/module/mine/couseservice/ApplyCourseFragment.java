/*
 * Shows the user's guarantee courses as a list and drives the flow that opens one. Each row shows
 * a title, a purchase date and an image. Its button goes to the course home when the lesson is
 * already open. Otherwise, when online, it remembers the row, stores the row's order details for
 * authentication and asks the presenter to check the class. The presenter reports the
 * authentication status to showAuthStatusResult, which either shows a manual-review notice or
 * routes to an authentication screen. The result comes back through onLoginAuthenResult, which
 * opens the remembered course; success reloads the list and shows a confirmation dialog.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.GuaranteeCourseListBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

public class ApplyCourseFragment extends AbstractSimpleNoPageFragment<GuaranteeCourseListBean.ItemBean, ApplyCoursePresenter>
        implements ApplyCourseView<GuaranteeCourseListBean.ItemBean>, ILoginAuthenCallBack{

    /**
     * Header view inflated in onViewCreated and added to the adapter at most once by
     * showAdapterHeader.
     */
    private View head;
    /**
     * Row whose button was tapped last; setApplyAuthParam and onLoginAuthenResult both read it, so
     * it must be set before either runs.
     */
    private GuaranteeCourseListBean.ItemBean selectedItem;
    @Override
    protected ApplyCoursePresenter createPresenter() {
        return new ApplyCoursePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_apply_course_fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated before getData is called, so the header exists by the time the presenter may
        // ask for it.
        head = View.inflate(getContext(), R.layout.mine_apply_course_item_header, null);
        // Without a connection no request is made and the no-network state is shown instead;
        // onRetryClick repeats the same check.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_apply_course_item;
    }
    @Override
    protected void convertItem(BaseViewHolder helper, final GuaranteeCourseListBean.ItemBean item) {
        helper.setText(R.id.tv_title, item.getGoodsName());
        // Only the part before the first space is kept, so a value written as date then time shows
        // just the date; a value with no space is shown whole.
        String pay_time = "购课时间：" + item.getPayTime().split(" ")[0];
        helper.setText(R.id.tv_time, pay_time);
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.img_icon), item.getMainImgUrl(), 8);
        // Status "1" marks an open lesson and the button reads "去学习" (go study); any other value,
        // null included, reads "申请开课" (apply to open).
        if ("1".equals(item.getOpenLessonStatus())) {
            helper.setText(R.id.tv_apply, "去学习");
        } else {
            helper.setText(R.id.tv_apply, "申请开课");
        }
        helper.getView(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The status is checked again at click time against the same bound item.
                if ("1".equals(item.getOpenLessonStatus())) {
                    Router.goToHomeCourseActivity();
                } else {
                    if (NetworkUtils.isConnected()) {
                        // Stored before setApplyAuthParam, which reads every field from
                        // selectedItem.
                        selectedItem = item;
                        setApplyAuthParam();
                        getPresenter().checkClassStatus(item.getId());
                    } else {
                        showToast(getResources().getString(R.string.no_network_view_hint));
                    }

                }
            }
        });
    }

    private void setApplyAuthParam(){
        // Collects the selected row's order and goods fields under fixed keys and hands them to
        // the shared AuthenResult instance; isAutoOpen is always "是" (yes).
        Map<String, Object> map = new HashMap<>();
        map.put("ensureId", selectedItem.getId());
        map.put("orderNo", selectedItem.getOrderNo());
        map.put("orderId", selectedItem.getOrderId());
        map.put("shopId", selectedItem.getShopId());
        map.put("categoryId", selectedItem.getCategoryId());
        map.put("goodsId", selectedItem.getGoodsId());
        map.put("goodsCode", selectedItem.getGoodsCode());
        map.put("goodsName", selectedItem.getGoodsName());
        map.put("isAutoOpen", "是");//是否自动开通：是、否
        map.put("payTime", selectedItem.getPayTime());
        AuthenResult.getInstance().setBusiness(map);
    }
    @Override
    public void openClassSuccess() {
        // Reloads the list so the rows reflect the new status, then shows the confirmation dialog.
        getPresenter().getData();
        openClassDialog();
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    private void openClassDialog(){
        // Cannot be dismissed by tapping outside and takes 80% of the screen width; each
        // registered click (close, confirm or cancel) only dismisses it.
        new Dialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "课程已开通")
                            .setText(R.id.tv_dialog_content, "您的保障课程已开通，祝您学有所成，考试顺利。")
                            .setText(R.id.btn_dialog_confirm, "知道了")
                            .setGone(R.id.btn_dialog_cancel, false)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener((holder, view, dialog) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onLoginAuthenResult(boolean isSuccess) {
        // The flag set in checkAuthentication is cleared on every result, whether authentication
        // passed or not.
        CommunicationSp.setAuthApplyCourse(false);
        if (isSuccess){
            // Opens the row remembered when its button was tapped.
            getPresenter().applyCourseNew(selectedItem);
        }
    }

    @Override
    public void showAdapterHeader() {
        // Prevents a second copy of the header on later reloads that again have serve lessons.
        if (mAdapter.getHeaderLayoutCount()==0){
            mAdapter.addHeaderView(head);
        }
    }
    private void authByManDialog(){
        new Dialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "提示")
                            .setText(R.id.tv_dialog_content, "您已放弃使用身份认证功能，无法进行下一步操作，如有疑问请联系我们。")
                            .setText(R.id.btn_dialog_confirm, "知道了")
                            .setGone(R.id.btn_dialog_cancel, false)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener((holder, view, dialog) -> dialog.dismiss())
                .create()
                .show();
    }
    @Override
    public void showAuthStatusResult(AuthenticationInfoBean bean) {
        // A real-name record audited by hand only gets a notice, and the opening flow stops here.
        if (bean.getRealNameAuthentication().isAuditedByManMade()){
            //人工审核
            authByManDialog();
        }else {
            checkAuthentication(bean);
        }
    }

    /**
     * 身份认证
     */
    public void checkAuthentication(AuthenticationInfoBean bean) {
        String userId = CommunicationSp.getUserId();
        String userName = CommunicationSp.getUserName();
        // Sets the apply-course flag and registers this fragment as the callback, so the result
        // comes back to onLoginAuthenResult; onDetach undoes both.
        CommunicationSp.setAuthApplyCourse(true);
        AuthenResult.getInstance().setCallBack(this);
        //是否需要真人会审
        boolean needPersonReview = true;
        bean.setNeedRealPersonAuthentication(needPersonReview);
        // A locked account goes to the locked screen. Otherwise the mode passed is "3" when
        // real-person authentication is done, "2" when only real-name authentication is done, and
        // "1" when neither is.
        if (bean.getRealNameAuthentication().isAccountLocked()) {
            Router.goToAuthenLocked(userId, userName, false,true);
        } else if (bean.getNeedRealPersonAuthentication()) {
            if (bean.isRealPersonAuthenticationStatus()){
                Router.goToAuthenDeviceChanged(userId, userName, "3");
            }else if (bean.getRealNameAuthentication().isAuthenticationStatus()){
                Router.goToAuthenDeviceChanged(userId, userName, "2");
            }else {
                Router.goToAuthenDeviceChanged(userId, userName, "1");
            }

        }
    }

    @Override
    public void onDetach() {
        // Clears the callback and the flag so a later authentication result does not reach a
        // detached fragment.
        AuthenResult.getInstance().setCallBack(null);
        CommunicationSp.setAuthApplyCourse(false);
        super.onDetach();
    }
}
