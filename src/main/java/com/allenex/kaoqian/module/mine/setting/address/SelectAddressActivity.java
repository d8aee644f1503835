/*
 * Shows the user's consignee addresses in a list and lets them pick one to return to the caller,
 * or manage the entries (add, edit, delete, set default). The presenter loads the list and hands
 * it back through setData or setEmptyData. The activity's own data list is the adapter's backing
 * list, so clearing and refilling it changes what the rows show after notifyDataSetChanged.
 * Picking is possible only when the launching intent carries an address_id; the toolbar menu then
 * switches between normal and edit mode through setMenu. A hint view appears whenever the relevant
 * address's postcode is empty or not six digits, and picking an address with a valid postcode
 * returns it as the "address" extra.
 */
package com.allenex.kaoqian.module.mine.setting.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址
 */
public class SelectAddressActivity extends BaseMvpActivity<SelectAddressPresenter> implements
    ISelectAddressView, View.OnClickListener {

  /**
   * Used for both adding and editing; onActivityResult reloads the list when either one returns
   * RESULT_OK.
   */
  public static final int REQUEST_CODE_EDIT = 0;
  /**
   * Exactly six ASCII digits and nothing else: "100080" matches, while "10008" and "1000801" do
   * not; every hint decision below uses it.
   */
  String REGEX_POSTAL_CODE = "^[0-9]{6}$"; //匹配邮编
  RecyclerView recycler;
  SelectAddressActivity.SelectAdapter adapter;
  /**
   * Activity-side mode flag flipped by the toolbar menu; setMenu passes it on to the adapter
   * through showEdit or showNormal.
   */
  boolean isEdit = false;
  private CommonButton btnAddAddress;
  private boolean isCanSelect;
  private TextView address_supplementary_postal_code_tv;
  //intent 传进来的 地址id
  private long intentAddressId;
  /**
   * Passed to the adapter's constructor, so the adapter renders this list.
   */
  private ArrayList<AddressBean> data = new ArrayList<>();


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  /**
   * Called from the presenter's onCreate; it loads only when connected, otherwise it shows the
   * no-network view, whose retry leads to onRetryClick.
   */
  @Override
  public void initData() {
    if (NetworkUtils.isConnected()) {
      getPresenter().getData();
    } else {
      showNoNetwork(getResources().getString(R.string.no_network_view_hint));
    }
  }

  @Override
  protected void onRetryClick() {
    // Retry asks the presenter directly, without checking connectivity again.
    getPresenter().getData();
  }

  @Override
  protected SelectAddressPresenter createPresenter() {
    return new SelectAddressPresenter();
  }

  @Override
  protected int getStatusId() {
    return R.id.mine_address_view;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.mine_address_select_content;
  }


  /**
   * Choosing the selection: on the first load in picking mode, the id from the intent is adopted;
   * otherwise the current id is kept if the new list still contains it, else the first entry's id
   * is used. Example: selectId 7 and ids [3, 5] gives no match, so selectId becomes 3.
   */
  @Override
  public void setData(List<AddressBean> list) {
    data.clear();
    data.addAll(list);
    if (adapter.selectId == -1 && intentAddressId != -1) {
      adapter.selectId = intentAddressId;
    } else {
      boolean hasId = false;
      for (int i = 0; i < list.size(); i++) {
        if (adapter.selectId == list.get(i).getId()) {
          hasId = true;
          break;
        }
      }
      if (!hasId) {
        adapter.setSelectId(list.get(0).getId());
      }
    }
    adapter.notifyDataSetChanged();

    //编辑状态下,第一条为默认地址时根据它的邮编显示提示
    if (adapter.isEdit) {
      if (list.get(0).getIsDefault() == 1) {
        if (TextUtils.isEmpty(list.get(0).getPostCode()) || !list.get(0).getPostCode().trim().matches(REGEX_POSTAL_CODE)) {//如果邮编为空或不符合邮编格式
          address_supplementary_postal_code_tv.setVisibility(View.VISIBLE);
        } else {
          address_supplementary_postal_code_tv.setVisibility(View.GONE);
        }
      }
    } else {
      // In normal mode the hint follows the row found by getSelcetPosition and is hidden when that
      // returns -1; the postcode is not trimmed here, so " 100080" shows the hint in this mode but
      // not in edit mode.
      if (adapter.getSelcetPosition() != -1 && (TextUtils.isEmpty(list.get(adapter.getSelcetPosition()).getPostCode()) || !list.get(adapter.getSelcetPosition()).getPostCode().matches(REGEX_POSTAL_CODE))) {//如果邮编为空或不符合邮编格式
        address_supplementary_postal_code_tv.setVisibility(View.VISIBLE);
      } else {
        address_supplementary_postal_code_tv.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showEdit() {
    // setEdit also redraws every row; on an empty list the hint is left unchanged.
    adapter.setEdit(true);
    if (adapter.getData() == null || adapter.getData().size() == 0) {
      return;
    }
    //根据默认地址来显示
    if (TextUtils.isEmpty(adapter.getData().get(0).getPostCode()) || !adapter.getData().get(0).getPostCode().trim().matches(REGEX_POSTAL_CODE)) {//如果邮编为空或不符合邮编格式
      address_supplementary_postal_code_tv.setVisibility(View.VISIBLE);
    } else {
      address_supplementary_postal_code_tv.setVisibility(View.GONE);
    }
  }

  @Override
  public void showNormal() {
    // Mirrors showEdit, but the hint follows the selected row rather than the first one.
    adapter.setEdit(false);
    if (adapter.getData() == null || adapter.getData().size() == 0) {
      return;
    }
    //根据选中的地址来显示
    if (adapter.getSelcetPosition() != -1 && (TextUtils.isEmpty(adapter.getData().get(adapter.getSelcetPosition()).getPostCode()) || !adapter.getData().get(adapter.getSelcetPosition()).getPostCode().matches(REGEX_POSTAL_CODE))) {//如果邮编为空或不符合邮编格式
      address_supplementary_postal_code_tv.setVisibility(View.VISIBLE);
    } else {
      address_supplementary_postal_code_tv.setVisibility(View.GONE);
    }
  }

  @Override
  public void setAddressEnable(boolean enable) {
    // The presenter turns this off once the list holds five or more addresses.
    btnAddAddress.setEnabled(enable);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_add_address) {
      // A null address opens the editor for a new entry.
      EditAddressActivity.startEditAddressActivityForResult(this, REQUEST_CODE_EDIT, null);
    }
  }

  /**
   * After selectId is reset to -1, the next non-empty setData adopts the intent's address id again
   * when one was passed.
   */
  @Override
  public void setEmptyData() {
    showEmpty("");
    data.clear();
    adapter.setSelectId(-1);
    adapter.notifyDataSetChanged();
    address_supplementary_postal_code_tv.setVisibility(View.GONE);
  }

  /**
   * The adapter must exist before setMenu runs, because setMenu calls showEdit or showNormal,
   * which use it.
   */
  private void initView() {
    recycler = findViewById(R.id.recycler);
    btnAddAddress = findViewById(R.id.btn_add_address);
    address_supplementary_postal_code_tv = findViewById(R.id.tv_address_supplementary_postal_code);
    btnAddAddress.setOnClickListener(this);
    Intent intent = getIntent();
    adapter = new SelectAdapter(data);
    //传入了 address_id 时可以选择地址,否则只做地址管理
    intentAddressId = intent.getLongExtra("address_id", -1);
    if (intentAddressId != -1) {
      isCanSelect = true;
    } else {
      isCanSelect = false;
    }
    adapter.setCanSelect(isCanSelect);

    btnAddAddress.setOnClickListener(this);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the activity's data list directly, since that list is what the
        // adapter shows.
        AddressBean addressBean = data.get(position);
        int clickedId = view.getId();
        if (clickedId == R.id.btn_delete) {
          showDialogDelete(addressBean);
        } else if (clickedId == R.id.btn_edit) {
          EditAddressActivity
              .startEditAddressActivityForResult(SelectAddressActivity.this, REQUEST_CODE_EDIT,
                  addressBean);
        } else if (clickedId == R.id.manager_checkbox) {
          // Tapping the default address's checkbox does nothing; any other entry asks the
          // presenter to make it the default.
          if (addressBean.getIsDefault() == 1) {
            return;
          } else {
            if (NetworkUtils.isConnected()) {
              getPresenter().updateAddressDef(addressBean);
            } else {
              showToast(getResources().getString(R.string.no_network_view_hint));
            }
          }
        } else if (clickedId == R.id.address_item) {
          // Rows can be picked only in normal mode with picking enabled. If the postcode is
          // invalid, the row stays selected, the hint appears and the page remains open; if it is
          // valid, the address is returned at once on the launching intent.
          if (!SelectAddressActivity.this.adapter.isEdit && SelectAddressActivity.this.adapter.isCanSelect) {
            SelectAddressActivity.this.adapter.setSelectId(addressBean.getId());
            SelectAddressActivity.this.adapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(addressBean.getPostCode()) || !addressBean.getPostCode().matches(REGEX_POSTAL_CODE)) {//如果邮编为空或不符合邮编格式
              address_supplementary_postal_code_tv.setVisibility(View.VISIBLE);
            } else {
              address_supplementary_postal_code_tv.setVisibility(View.GONE);
              Intent intent = SelectAddressActivity.this.getIntent();
              intent.putExtra("address", addressBean);
              SelectAddressActivity.this.setResult(RESULT_OK, intent);
              SelectAddressActivity.this.finish();
            }
          }
        }
      }
    });
    recycler.setLayoutManager(new LinearLayoutManager(this));
    recycler.setAdapter(adapter);
    adapter.bindToRecyclerView(recycler);
    setMenu();
  }


  /**
   * Confirmation dialog for deleting an address; confirming deletes only when connected.
   */
  private void showDialogDelete(final AddressBean addressBean) {
    //初始化dialog
    Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager())
        //设置布局文件
        .setLayoutRes(R.layout.dialog_common)
        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
        .setScreenWidthAspect(0.84f)
        .setOnBindViewListener(viewHolder -> {
          //dialog点击事件
          viewHolder
              .addOnClickListener(R.id.iv_dialog_close)
              .setText(R.id.tv_dialog_title, "是否确认删除")
              .setGone(R.id.tv_dialog_content, false)
              .setText(R.id.btn_dialog_confirm, "确认")
              .setText(R.id.btn_dialog_cancel, "取消")
              .addOnClickListener(R.id.btn_dialog_confirm)
              .addOnClickListener(R.id.btn_dialog_cancel);
        })
        .setOnViewClickListener(new OnViewClickListener() {
          @Override
          public void onViewClick(BindViewHolder viewHolder, View view, Dialog customDialog) {
            int viewId = view.getId();
            if (viewId == R.id.btn_dialog_confirm) {
              if (NetworkUtils.isConnected()) {
                getPresenter().deleteAddress(addressBean);
              } else {
                showToast(getResources().getString(R.string.no_network_view_hint));
              }
              // The dialog closes after confirming even when offline, and then only a toast
              // remains.
              customDialog.dismiss();
            } else if (viewId == R.id.iv_dialog_close || viewId == R.id.btn_dialog_cancel) {
              customDialog.dismiss();
            }
          }
        });
    builder.create().show();
  }

  /**
   * In picking mode, each menu tap flips isEdit and calls setMenu again, which resets the title,
   * menu text and colour, the adapter mode and the listener. Without picking, the page stays in
   * edit mode and the menu gets no listener here.
   */
  private void setMenu() {
    if (isCanSelect) {
      if (isEdit) {
        getToolbar().setTitleText("管理收货地址");
        getToolbar().setTextMenuText("取消");
        getToolbar().setTextMenuColor(R.color.color_primary);
        showEdit();
      } else {
        getToolbar().setTextMenuColor(R.color.text_middle);
        getToolbar().setTextMenuText("管理");
        getToolbar().setTitleText("选择收货地址");
        showNormal();
      }
      getToolbar().getTextMenu().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          isEdit = !isEdit;
          setMenu();
        }
      });
    } else {
      getToolbar().setTitleText("管理收货地址");
      showEdit();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
      // The editor returns the saved address as the "address" extra; in picking mode its id
      // becomes the selection, so the reload keeps it selected if it appears in the list.
      AddressBean address = (AddressBean) data.getSerializableExtra("address");
      if (address != null && intentAddressId != -1) {
        //如果新addresss,有则设置id.
        adapter.setSelectId(address.getId());
      }
      getPresenter().getData();
    }
  }

  @Override
  public void showError(String error) {
    // Errors go to the base status handling and are also shown as a toast.
    super.showError(error);
    showToast(error);
  }

  @Override
  public void onBackPressed() {
    // Back always reports RESULT_OK: with the selected row's address when getSelcetPosition finds
    // one (with no selection, this is the default entry), otherwise with the launching intent as
    // it came in.
    if (adapter != null && adapter.getData().size() > 0 && adapter.getSelcetPosition() != -1) {
      AddressBean addressBean = adapter.getItem(adapter.getSelcetPosition());
      Intent intent = getIntent();
      intent.putExtra("address", addressBean);
      setResult(RESULT_OK, intent);
    } else {
      setResult(RESULT_OK, getIntent());
    }
    super.onBackPressed();
  }


  /**
   * Row adapter: edit mode shows the management controls and hides the pick checkbox; a selectId
   * of -1 means nothing has been picked yet.
   */
  static class SelectAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private boolean isEdit;
    private long selectId = -1;
    private boolean isCanSelect = false;

    public SelectAdapter(List<AddressBean> data) {
      super(R.layout.mine_address_select_item, data);
    }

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

    public void setSelectId(long selectId) {
      this.selectId = selectId;
    }

    /**
     * Returns the index of the row whose id equals selectId, or, when selectId is -1, of the first
     * default row; -1 when nothing matches or the list is empty. Example: selectId -1 with rows [3
     * non-default, 5 default] gives 1.
     */
    public int getSelcetPosition() {
      List<AddressBean> data = getData();
      if (data != null && data.size() != 0) {
        for (int i = 0; i < data.size(); i++) {
          if (selectId == -1) {
            if (data.get(i).getIsDefault() == 1) {
              return i;
            }
          } else {
            if (data.get(i).getId() == selectId) {
              return i;
            }
          }
        }
      }
      return -1;
    }

    /**
     * The pick checkbox is hidden whenever picking is off, even in normal mode, and is checked
     * only on the row matching selectId, so with -1 no row is checked. Default rows show the
     * default label and a checked management checkbox.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
      if (isEdit) {
        helper.setGone(R.id.manager_layout, true);
        helper.setGone(R.id.checkbox, false);
      } else {
        helper.setGone(R.id.manager_layout, false);
        helper.setGone(R.id.checkbox, true);
      }
      if (!isCanSelect) {
        helper.setGone(R.id.checkbox, false);
      }
      if (item.getIsDefault() == 1) {
        helper.setGone(R.id.tv_def_address, true);
        helper.setChecked(R.id.manager_checkbox, true);
      } else {
        helper.setChecked(R.id.checkbox, false);
        helper.setGone(R.id.tv_def_address, false);
        helper.setChecked(R.id.manager_checkbox, false);
      }
      if (selectId == -1) {
        if (item.getIsDefault() == 1) {
          helper.setChecked(R.id.checkbox, false);
        } else {
          helper.setChecked(R.id.checkbox, false);
        }
      } else {
        if (item.getId() == selectId) {
          helper.setChecked(R.id.checkbox, true);
        } else {
          helper.setChecked(R.id.checkbox, false);
        }
      }
      // The area and the detail address are joined with no separator. The child click listeners
      // registered here reach the activity's OnItemChildClickListener.
      helper.setText(R.id.tv_name, item.getConsigneeName())
          .setText(R.id.tv_phoneNum, item.getConsigneeMobile())
          .setText(R.id.tv_address, item.getAddressArea() + item.getAddress())
          .addOnClickListener(R.id.address_item)
          .addOnClickListener(R.id.btn_delete)
          .addOnClickListener(R.id.manager_checkbox)
          .addOnClickListener(R.id.btn_edit);
    }
  }
}
