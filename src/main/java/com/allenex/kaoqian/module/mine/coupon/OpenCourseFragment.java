/*
 * Lets the user pick which courses a course coupon should open, then submits them. The presenter
 * loads the list and calls initLimit with how many courses may be picked, and positions 0 through
 * limit-1 start out selected. Tapping a row's status icon adds that row, and once the limit is
 * reached the oldest pick is dropped. Confirming the dialog joins the selected items' goods ids
 * and sends them with the coupon number. On success the host is told, if it implements
 * OpenSuccessListener.
 */
package com.allenex.kaoqian.module.mine.coupon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.OpenCoursesBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.LinkedList;

public class OpenCourseFragment extends AbstractSimpleNoPageFragment<OpenCoursesBean.OpenCourseItem, OpenCoursePresenter>
        implements OpenCourseView<OpenCoursesBean.OpenCourseItem> {

    /**
     * Starts at 0 and is changed only by initLimit.
     */
    private int limit;

    /**
     * Holds adapter positions in the order they were picked. The first element is the oldest pick,
     * and addSelectedPosition evicts it when the list is full.
     */
    private LinkedList<Integer> selectedPostions = new LinkedList<>();

    private String couponNo;
    private String ruleId;

    private CommonButton btOpen;

    /**
     * Stays null when the host does not implement the interface. In that case openCourseSuccess
     * only shows the toast.
     */
    private OpenSuccessListener listener;

    public static OpenCourseFragment newInstance(String couponNo, String ruleId) {
        OpenCourseFragment fragment = new OpenCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("couponNo", couponNo);
        bundle.putString("ruleId", ruleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OpenSuccessListener) {
            listener = (OpenSuccessListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public String getCouponNo() {
        return couponNo;
    }

    @Override
    public String getRuleId() {
        return ruleId;
    }

    private void initView(View view) {
        // This must run before getData in onViewCreated, so getCouponNo and getRuleId return these
        // values and not null.
        couponNo = getArguments().getString("couponNo");
        ruleId = getArguments().getString("ruleId");
        btOpen = view.findViewById(R.id.bt_open);
        btOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (NetworkUtils.isConnected()) {
                    // Offline, the click shows a toast and opens no dialog.
                    showConfirmDialog();
                } else {
                    showToast(getResources().getString(R.string.no_network_view_hint));
                }
            }
        });
    }


    public void showConfirmDialog() {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "是否开通已选课程")
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.btn_dialog_confirm, "确定")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        // Only the confirm button submits. The close and cancel buttons just
                        // dismiss the dialog.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            // With no positions selected, the ids string is empty and is still
                            // sent.
                            String goodsIds = getGoodsIds();
                            getPresenter().openCourse(couponNo, goodsIds);
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void initLimit(int limit) {
        // Preselects the first limit positions, so a limit of 2 selects positions 0 and 1.
        this.limit = limit;
        initSelectedPostions();
    }

    private String getGoodsIds() {
        String goodsIds = "";
        // Ids are joined with commas in pick order. Positions [2, 0] whose goods ids are 7 and 4
        // give "7,4". Every stored position must be within the loaded data, or get throws.
        for (int i = 0; i < selectedPostions.size(); i++) {
            int postion = selectedPostions.get(i);
            String id = getData().get(postion).getGoodsId() + "";
            if (TextUtils.isEmpty(goodsIds)) {
                goodsIds = id;
            } else {
                goodsIds = goodsIds + "," + id;
            }
        }
        return goodsIds;
    }

    private void initSelectedPostions() {
        if (limit > 0) {
            for (int i = 0; i < limit; i++) {
                selectedPostions.add(i);
            }
        }
    }

    private void addSelectedPosition(int position) {
        // A position that is already selected is ignored, so tapping it again does not deselect
        // it.
        if (!selectedPostions.contains(position)) {
            // When the list is full, the oldest pick is replaced. With a limit of 2 and picks [0,
            // 1], tapping 3 leaves [1, 3].
            if (selectedPostions.size() >= limit) {
                // With a limit of 0 or less there is nothing to replace and nothing may be picked.
                if (selectedPostions.isEmpty()) {
                    return;
                }
                selectedPostions.removeFirst();
                selectedPostions.add(position);
            } else {
                selectedPostions.add(position);
            }
        }
    }

    @Override
    public void openCourseSuccess(String requestResult) {
        showToast(requestResult);
        if (listener != null) {
            listener.openSuccess();
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_coupon_open_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, OpenCoursesBean.OpenCourseItem item) {
        helper.setText(R.id.tv_title, item.getGoodsName());
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.img_intro), item.getMainImgUrl(), 8);

        // The selection icon is chosen by whether this row's adapter position is in the selected
        // list.
        int position = helper.getAdapterPosition();
        if (selectedPostions.contains(position)) {
            helper.setImageResource(R.id.img_select_status, R.mipmap.mine_order_selected);
        } else {
            helper.setImageResource(R.id.img_select_status, R.mipmap.mine_order_unselected);
        }
        helper.getView(R.id.img_select_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position is read at click time, not bind time, so it matches where the row
                // is now. The whole list is redrawn so an evicted row's icon also updates.
                addSelectedPosition(helper.getAdapterPosition());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected OpenCoursePresenter createPresenter() {
        return new OpenCoursePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_open_course_coupon_fragment;
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    /**
     * The host activity implements this to learn that opening succeeded. onAttach picks it up only
     * when the host implements it.
     */
    public interface OpenSuccessListener {
        void openSuccess();
    }
}
