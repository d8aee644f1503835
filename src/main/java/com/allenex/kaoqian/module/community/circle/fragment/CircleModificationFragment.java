/*
 * Shows a paged list of circle members whose row behaviour depends on the "type" argument set by
 * newInstance. With "1" each row is a swipe item with a delete button, with "2" the checkboxes
 * become a single-choice selection, and any other value binds plain rows. onViewCreated asks the
 * presenter for data and reads the type. convertItem then binds each row from the shared data list
 * and writes the selection back into the member beans, so rebinding restores it. The
 * swipeItemLayout and swipeTouchListener fields are shared across all rows, while each row's
 * delete handler keeps its own copy of the layout.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleMemberListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.view.SwipeItemLayout;
import com.allenex.lib.base.view.list.page.BasePageFragment;
import com.allenex.lib.network.ServiceGenerator;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CircleModificationFragment extends BasePageFragment<CircleMemberListBean.MemberListBean, CircleMemberListPresenter> {
    private SwipeItemLayout swipeItemLayout;
    private SwipeItemLayout.OnSwipeItemTouchListener swipeTouchListener;
    private String type;

    /**
     * Reuses the caller's bundle when one is given, so other arguments travel with the type; a
     * null bundle gets a fresh one.
     */
    public static CircleModificationFragment newInstance(String type, Bundle bundle) {
        CircleModificationFragment memberListFragment = new CircleModificationFragment();
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("type", type);
        memberListFragment.setArguments(bundle);
        return memberListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().getData();
        type = getArguments().getString("type");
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
        return R.layout.circle_modification_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, CircleMemberListBean.MemberListBean item) {
        // Type "0" and any unknown type leave no swipe layout, so the delete handler below does
        // nothing for those rows.
        if (type.equals("0")) {
            swipeItemLayout = null;
        } else if (type.equals("1")) {
            swipeItemLayout = (SwipeItemLayout) holder.itemView;
            if (swipeTouchListener == null) {
                swipeTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
            }
            // convertItem runs for every bound row, so the one shared touch listener is removed
            // before it is added; this keeps the RecyclerView from holding it more than once.
            recycler.removeOnItemTouchListener(swipeTouchListener);
            recycler.addOnItemTouchListener(swipeTouchListener);
        } else {
            swipeItemLayout = null;
        }
        holder.getView(R.id.circle_modification_fragment_item_head_iv);
        holder.setText(R.id.circle_modification_fragment_item_name_tv, item.getNickName());
        holder.getView(R.id.circle_modification_fragment_item_email_recycler);
        // Level label: for example, an integral of 5 shows as "LV5".
        holder.setText(R.id.circle_modification_fragment_item_v_tv, "LV" + item.getIntegral());
        holder.setText(R.id.circle_modification_fragment_item_address_tv, item.getAddress());
        holder.setText(R.id.circle_modification_fragment_item_identity_tv, item.getIdentity());
        holder.getView(R.id.circle_modification_fragment_item_already_join);
        CheckBox checkBox = holder.getView(R.id.circle_modification_fragment_item_cb);
        if (type.equals("2")) {
            // The listener is detached before setChecked, so restoring the saved state while
            // binding does not fire the selection logic below.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelect());
            checkBox.setBackgroundResource(item.isSelect()
                    ? R.mipmap.community_circle_modification_checkbox_focus
                    : R.mipmap.community_circle_modification_checkbox);
        }
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                if (type.equals("2")) {
                    // single selection: select the tapped item, deselect the rest
                    for (int i = 0; i < data.size(); i++) {
                        if (i == holder.getLayoutPosition()) {
                            data.get(holder.getLayoutPosition()).setSelect(true);
                        } else {
                            data.get(i).setSelect(false);
                        }
                    }
                    // Every row is rebound so the previously chosen row's checkbox is cleared. For
                    // example, tapping row 2 of 4 sets index 2 true and indexes 0, 1 and 3 false,
                    // and each rebind then restores its checkbox from isSelect.
                    recycler.getAdapter().notifyDataSetChanged();
                } else {
                    item.setSelect(true);
                }
                // The background follows the flag stored in the list at the row's current layout
                // position, not the isChecked argument.
                if (data.get(holder.getLayoutPosition()).isSelect()) {
                    checkBox.setBackgroundResource(R.mipmap.community_circle_modification_checkbox_focus);
                } else {
                    checkBox.setBackgroundResource(R.mipmap.community_circle_modification_checkbox);
                }
            } else {
                checkBox.setBackgroundResource(R.mipmap.community_circle_modification_checkbox);
            }
        });
        holder.getView(R.id.layout_content).setOnClickListener(v -> VdsAgent.lambdaOnClick(v));
        // Copied to a final local because the field is overwritten by the next row bound; the
        // delete handler must close the layout of its own row.
        final SwipeItemLayout rowSwipeLayout = swipeItemLayout;
        holder.getView(R.id.delete).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (rowSwipeLayout != null) {
                rowSwipeLayout.close();
            }
        });
    }

    @Override
    protected CircleMemberListPresenter createPresenter() {
        return new CircleMemberListPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_member_list_fragment;
    }
}
