/*
 * Shows a paged, searchable list of circles and lets the user join one or switch to it. The base
 * page fragment uses the refresh, recycler, status and layout ids returned here and calls
 * convertItem for each row. searchWords() and getLastId() give the presenter the current words and
 * the last row's id through the view interface. A join click records the row's id, logo and name
 * in fields, then joins directly, calls deleteCircle, or opens a confirm dialog that switches
 * circles. On joinCircleSuccess those recorded fields are saved through CommunicationSp and
 * CommunitySp, and every row is rebound.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

public class CircleSearchFragment extends AbstractSimplePageFragment<CircleListBean, CircleListSearchPresenter> implements CircleListSearchView {

    /**
     * Current search words: refreshWords replaces them and reloads, the presenter reads them
     * through searchWords(), and convertItem passes them to the highlight of each circle name.
     */
    private String searchWords = "";

    /**
     * Takes no arguments; any search words arrive later through refreshWords.
     */
    public static CircleSearchFragment newInstance() {
        return new CircleSearchFragment();
    }

    /**
     * Starts the first load as soon as the view exists, so the list is filled before any words are
     * set through refreshWords.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //搜索界面请求数据
        getPresenter().getData();
    }

    @Override
    protected int getRefreshId() {
        return R.id.swipe_refresh;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.circle_list_fragment_item;
    }

    /**
     * Data of the row whose join button was clicked last. showJoinDialog's confirm and
     * joinCircleSuccess read these fields, so they must be set before any join or switch request
     * is sent.
     */
    private String circleId;
    private String circleLogo;
    private String circleName;

    /**
     * Binds one row. Rows are recycled, so both branches set the badge visibility and every button
     * property; a reused view never keeps another circle's look. The row's circle id is compared
     * with equals, so it must not be null.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, CircleListBean item) {
        //是否是大V
        if (item.isIsV()) {
            helper.getView(R.id.circle_list_fragment_item_v_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.circle_list_fragment_item_v_iv).setVisibility(View.GONE);
        }

        Button btn = helper.getView(R.id.circle_list_fragment_item_btn);

        //判断当前圈子是否是已经加入的圈子
        if (item.getCircleId().equals(CommunicationSp.getCircleId())) {
            // The row is the stored joined circle, so the button is disabled and no click can
            // start a join.
            btn.setEnabled(false);
            btn.setText("已加入");
            btn.setBackgroundResource(R.drawable.circle_list_fragment_item_already_add_btn_bg);
            btn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else {
            btn.setEnabled(true);
            btn.setText("加入");
            btn.setBackgroundResource(R.drawable.circle_list_fragment_item_not_add_btn_bg);
            btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
            //加入按钮点击
            btn.setOnClickListener(v -> {
                //记录这个圈子所对应的信息
                circleId = item.getCircleId();
                // With circleId just above, these are stored before any request. The dialog
                // confirm and joinCircleSuccess then use this row's data, not the data of a row
                // clicked earlier.
                circleLogo = item.getCircleLogo();
                circleName = item.getCircleName();
                //判断是否加入圈子，没有加入圈子就直接加入
                if (ObjectUtils.isEmpty(CommunicationSp.getCircleId())) {
                    //直接加入
                    getPresenter().joinCircle(item.getCircleId(), "0");
                } else {
                    //根据当前圈子的审核状态处理
                    if (CommunitySp.getCircleCheck() == 2) {
                        // A circle is already stored and its check status is 2, so this row gets a
                        // deleteCircle request instead of the confirm dialog. Any other status
                        // opens the dialog.
                        getPresenter().deleteCircle(item.getCircleId(), "0");
                    } else {
                        //弹框，选择圈子
                        showJoinDialog(item.getCircleName());
                    }
                }
            });
        }

        //图片设置
        ILFactory.getLoader().loadCorner(((ImageView) helper.getView(R.id.circle_list_fragment_item_logo_iv)), item.getCircleLogo(), 20, null);
        //名称
        helper.setText(R.id.circle_list_fragment_item_name_tv, item.getCircleName());
        //人数
        helper.setText(R.id.circle_list_fragment_item_memberCount_tv, item.getMemberCount() + "位成员");
        //文案
        helper.setText(R.id.circle_list_fragment_item_circleIntroduction_tv, item.getCircleIntroduction());

        //搜索后对局部变颜色进行处理
        SpannableStringUtils.initSpannableString((TextView) helper.getView(R.id.circle_list_fragment_item_name_tv), searchWords, item.getCircleName());

        //点击跳转到圈子介绍页面
        helper.itemView.setOnClickListener(view -> CircleDetailsActivity.startCircleDetailsActivity(getActivity(), item.getCircleId()));
    }

    /**
     * chooseName is used only in the message text. The circle that confirm switches to comes from
     * the circleId field set by the click handler before the dialog opened.
     */
    private void showJoinDialog(String chooseName) {
        // Centered, 84% of screen width, and not closed by an outside tap,
        // so only the close, confirm and cancel views dismiss it.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.tv_dialog_title, "确定加入该圈子?");
                        // Names both circles: the current one read from CommunitySp and the chosen
                        // one passed in.
                        holder.setText(R.id.tv_dialog_content, "是否退出圈子“" + CommunitySp.getCircleName() + "”加入圈子“" + chooseName + "”?");
                        holder.setText(R.id.btn_dialog_confirm, "确定加入");
                        holder.setText(R.id.btn_dialog_cancel, "点错了");
                    }
                })
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm, R.id.btn_dialog_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder bindViewHolder, View v, Dialog dialog) {
                        // All three registered views dismiss the dialog. Only confirm first calls
                        // changeCircle, passing the recorded circleId and the circle id currently
                        // stored in CommunicationSp.
                        int id = v.getId();
                        if (id == R.id.iv_dialog_close) {
                            dialog.dismiss();
                        } else if (id == R.id.btn_dialog_confirm) {
                            //切换圈子
                            getPresenter().changeCircle(circleId, CommunicationSp.getCircleId());
                            dialog.dismiss();
                        } else if (id == R.id.btn_dialog_cancel) {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }

    @Override
    protected CircleListSearchPresenter createPresenter() {
        // Each fragment builds its own presenter on a CommunityService from ServiceGenerator.
        return new CircleListSearchPresenter(
                ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_all_fragment;
    }

    /**
     * Saves the circle recorded at click time as the joined one, then rebinds every row. The new
     * circle then shows the disabled "已加入" button and all other rows get an enabled join button.
     */
    @Override
    public void joinCircleSuccess() {
        //记录加入的圈子信息
        CommunicationSp.setCircleId(circleId);
        CommunicationSp.setCircleDetailsLogo(circleLogo);
        CommunitySp.setCircleName(circleName);
        showToast("加入成功");
        mAdapter.notifyDataSetChanged();
    }

    //设置搜索词语
    public void refreshWords(String words) {
        // The words are set before the reload, so searchWords() returns the new words from the
        // moment the reload starts.
        searchWords = words;
        getPresenter().getData();
    }

    @Override
    public String searchWords() {
        return searchWords;
    }

    @Override
    public String getLastId() {
        // Returns the circle id of the last loaded row, or "" when the adapter is null or has no
        // data. For example, with rows A, B, C loaded it returns C's id.
        if (ObjectUtils.isNotEmpty(mAdapter) && ObjectUtils.isNotEmpty(mAdapter.getData()))
            return ((CircleListBean) mAdapter.getData().get(mAdapter.getData().size() - 1)).getCircleId();
        return "";
    }
}
