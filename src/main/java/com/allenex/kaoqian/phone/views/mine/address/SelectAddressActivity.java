/*
 * Shows the user's consignee addresses in a list and works in one of two modes, set by the
 * "can_select" extra: picking one address to return to the caller, or managing addresses (edit,
 * delete, set default). The presenter loads the list, and setData feeds it both to the local data
 * list and to the adapter. Taps on row controls are routed by view id to one of three paths:
 * returning a selection, calling presenter actions, or opening the edit screen. When the edit
 * screen comes back with RESULT_OK, the list is reloaded.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseMvpActivity<SelectAddressView, SelectAddressPresenter> implements SelectAddressView, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used both for adding and for editing, so onActivityResult handles both returns with the same
     * reload.
     */
    public static final int REQUEST_CODE_EDIT = 0;

    /**
     * Created in initView; showEdit, showNormal and setAdapterSelect all dereference it, so they
     * must not run before it exists.
     */
    SelectAdapter adapter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_add_address)
    AppCompatButton btnAddAddress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Kept in the same order as the adapter's rows so that child clicks can look up the bean by
     * position.
     */
    private ArrayList<AddressBean> data;
    /**
     * Flipped only by the toolbar menu, which setMenu registers in select mode alone.
     */
    boolean isEdit = false;

    /**
     * Opens the screen in select mode; selectId pre-ticks that row's checkbox via initData, and a
     * tapped address comes back in the "address_bean" extra with RESULT_OK.
     */
    public static void StartSelectAddressActivityForResult(Activity activity, int requestCode, int selectId) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("address_id", selectId);
        intent.putExtra("can_select", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen without a result; can_select false makes setMenu go straight to edit mode
     * and hides every row checkbox.
     */
    public static void StartAddressActivity(Context context) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("managerAddress", true);
        intent.putExtra("can_select", false);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.address_select_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.address_select_content;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void showError(String error) {

    }

    /**
     * In select mode it sets the toolbar for the current isEdit and registers a listener that
     * flips isEdit and calls setMenu again, so each tap toggles between picking and managing. In
     * management mode no menu listener is set and the list stays in edit mode.
     */
    private void setMenu() {
        if (getIntent().getBooleanExtra("can_select", false)) {
            if (isEdit) {
                mToolbar.setTextMenuText("取消");
                mToolbar.setTitleText("管理收货地址");
                mToolbar.settextMenuTextColor(R.color.color_primary);
                showEdit();
            } else {
                mToolbar.settextMenuTextColor(R.color.text_color_primary);
                mToolbar.setTextMenuText("管理");
                mToolbar.setTitleText("选择收货地址");
                showNormal();
            }
            mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
                @Override
                public void onClick(View v) {
                    isEdit = !isEdit;
                    setMenu();
                }
            });
        }else {
            mToolbar.setTitleText("管理收货地址");
            showEdit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
               //新增收货地址
                EditAddressActivity.startEditAddressActivityForResult(this, REQUEST_CODE_EDIT, null);
                break;
        }
    }

    @Override
    public void showEdit() {
        adapter.setEdit(true);
    }

    @Override
    public void showNormal() {
        adapter.setEdit(false);
    }

    @Override
    public void showRefreshLoading(boolean show) {
        swipe_refresh_layout.setRefreshing(show);
    }

    /**
     * setMenu runs last because it calls showEdit or showNormal, which need the adapter built
     * above.
     */
    @Override
    protected void initView() {
        showLoading();
        swipe_refresh_layout.setOnRefreshListener(this);
        Intent intent = getIntent();
        data = new ArrayList<>();
        adapter = new SelectAdapter();
        // The flag is read once here; convert uses it to hide the selection checkbox, and the
        // click handler uses it to allow returning a result.
        adapter.setCanSelect(intent.getBooleanExtra("can_select", false));
        btnAddAddress.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data, which setData keeps in the same order as the adapter's
                // list.
                final AddressBean addressBean = data.get(position);
                switch (view.getId()) {
                    case R.id.address_item:
                        // The adapter parameter shadows the field, hence the qualified access.
                        // Tapping a row returns it only when not editing and in select mode;
                        // otherwise the tap does nothing.
                        if (!SelectAddressActivity.this.adapter.isEdit&&SelectAddressActivity.this.adapter.isCanSelect()) {
                            setAdapterSelect(addressBean.getId());
                            // The result reuses the launching intent, so the caller's own extras
                            // come back together with address_bean.
                            Intent intent = getIntent();
                            intent.putExtra("address_bean", addressBean);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case R.id.manager_checkbox:
                        // The presenter reloads the whole list once the server accepts the new
                        // default.
                        mPresenter.updateAddressDef(addressBean);
                        break;
                    case R.id.btn_delete:
                        // The address is deleted only on confirm; cancel leaves the list
                        // untouched.
                        DialogManager.showConfirmWithCancelDialog(context(), new DialogManager.ConfirmWithCancelDialogListener() {
                            @Override
                            public void confirm() {
                                mPresenter.deleteAddress(addressBean);
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "是否确认删除", 0, null, null);
                        break;
                    case R.id.btn_edit:
                        //管理地址
                        EditAddressActivity.startEditAddressActivityForResult(SelectAddressActivity.this, REQUEST_CODE_EDIT, addressBean);
                        break;
                }

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(context()));
        recycler.setAdapter(adapter);
        // Binding gives the adapter the RecyclerView it inflates the empty layout into, so it
        // comes before setEmptyView with a layout id.
        adapter.bindToRecyclerView(recycler);
        adapter.setEmptyView(R.layout.app_view_empty);
        adapter.setOnItemClickListener(this);
        setMenu();
    }

    @Override
    protected void initData() {
        mPresenter.getData();
        // Without the extra the id is -1, which convert treats as no selection, so no checkbox is
        // ticked.
        setAdapterSelect(getIntent().getIntExtra("address_id", -1));
    }

    /**
     * setSelectId does not redraw by itself, so the full refresh is what updates the checkboxes.
     */
    private void setAdapterSelect(int selectId) {
        adapter.setSelectId(selectId);
        adapter.notifyDataSetChanged();
    }


    /**
     * data gets a copy of the elements while the adapter takes the presenter's list itself; both
     * hold the same beans in the same order.
     */
    @Override
    public void setData(List<AddressBean> list) {
        this.data.clear();
        this.data.addAll(list);
        adapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        // The presenter shows and hides the swipe spinner around the request.
        mPresenter.getData();
    }

    @Override
    public void setAddressEnable(boolean enable) {
        btnAddAddress.setEnabled(enable);
    }

    /**
     * Only a RESULT_OK return from the add or edit screen reloads the list; a cancelled return
     * leaves it as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                if (resultCode == RESULT_OK)
                    mPresenter.getData();
                break;
        }
    }

    /**
     * Draws one row per address. isEdit, isCanSelect and selectId decide which controls show and
     * which checkboxes are ticked.
     */
    static class SelectAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
        private boolean isEdit;
        /**
         * -1 means no address is selected.
         */
        private int selectId = -1;
        private boolean isCanSelect = false;

        /**
         * Unlike the other setters, this one redraws at once so the mode switch shows immediately.
         */
        public void setEdit(boolean edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }

        public boolean isCanSelect() {
            return isCanSelect;
        }

        public void setCanSelect(boolean canSelect) {
            isCanSelect = canSelect;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public SelectAdapter() {
            super(R.layout.address_select_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, AddressBean addressBean) {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            // Edit mode swaps the selection checkbox for the manager controls. The isCanSelect
            // check below then hides the checkbox in every mode; for example, in management mode
            // (edit true, select false) only the manager layout shows.
            if (isEdit) {
                holder.setVisible(R.id.manager_layout, true)
                        .setVisible(R.id.checkbox, false);
            } else {
                holder.setVisible(R.id.manager_layout, false)
                        .setVisible(R.id.checkbox, true);
            }
            if(!isCanSelect)
            {
                holder.setVisible(R.id.checkbox,false);
            }
            // Only the default row shows the default tag and a ticked manager checkbox; the
            // selection checkbox state is set again just below.
            if (addressBean.getIsDefault() == 1) {
                holder.setVisible(R.id.tv_def_address, true)
                        .setChecked(R.id.manager_checkbox, true);
            } else {
                holder.setChecked(R.id.checkbox, false)
                        .setVisible(R.id.tv_def_address, false)
                        .setChecked(R.id.manager_checkbox, false);
            }
            // Only the row whose id equals selectId is ticked; with selectId 7, the row with id 7
            // is checked and all others are cleared.
            if (selectId == -1) {
                if (addressBean.getIsDefault() == 1) {
                    holder.setChecked(R.id.checkbox, false);
                } else {
                    holder.setChecked(R.id.checkbox, false);
                }
            } else {
                if (addressBean.getId() == selectId) {
                    holder.setChecked(R.id.checkbox, true);
                } else {
                    holder.setChecked(R.id.checkbox, false);
                }
            }

            // The area and the street address are joined with no separator. The four click ids
            // registered here are the cases handled by the activity's child-click switch.
            holder.setText(R.id.tv_name, addressBean.getConsigneeName())
                    .setText(R.id.tv_phoneNum, addressBean.getConsigneeMobile())
                    .setText(R.id.tv_address, addressBean.getAddressArea() + addressBean.getAddress())
                    .addOnClickListener(R.id.address_item)
                    .addOnClickListener(R.id.btn_delete)
                    .addOnClickListener(R.id.manager_checkbox)
                    .addOnClickListener(R.id.btn_edit);
        }
    }




}
