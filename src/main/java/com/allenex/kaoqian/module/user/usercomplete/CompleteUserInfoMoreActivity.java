/*
 * Activity where a user completes their profile with a city, an identity and a sex. onCreate binds
 * the views, hides or pre-fills the sex row, and attaches listeners. initData asks the presenter
 * for data and starts locating the device. A location fix is turned into a city name by the
 * platform Geocoder, and that name is handed to the presenter; locationSuccess then fills the
 * city, while setPickerData builds a province/city picker for manual choice. Both paths write the
 * shared cityId and provinceId, which the submit button sends with numeric identity and letter sex
 * codes; a manual pick stops further location updates.
 */
package com.allenex.kaoqian.module.user.usercomplete;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.usercomplete.bean.CityBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.ProvinceBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the two-level picker, the two bottom list dialogs and the located city, and sends the form
 * through its presenter.
 */
public class CompleteUserInfoMoreActivity extends BaseMvpActivity<CompleteUserInfoMorePresenter> implements CompleteUserInfoMoreView {

    private ImageView back;
    private TextView completeUserInfoMoreAddressEt;
    private TextView completeUserInfoMoreIdentityTv;
    private TextView completeUserInfoMoreSexTv;

    private LinearLayout completeUserInfoSexHeadLl;
    private LinearLayout completeUserInfoSexLl;
    private LinearLayout completeUserInfoMoreAddressLl;
    private LinearLayout completeUserInfoMoreIdentityLl;
    private LinearLayout completeUserInfoMoreSexLl;


    private CommonButton completeUserInfoMoreBtn;
    private TextView completeUserInfoMoreSkip;
    /**
     * Empty until a row is tapped in the identity dialog; while empty, the dialog highlights its
     * first row and a dismissal falls back to 学生党.
     */
    private String identitySelectStr = "";
    /**
     * Empty until a row is tapped in the sex dialog; while empty, the dialog highlights row 1 (女生)
     * and a dismissal falls back to 女生.
     */
    private String sexSelectStr = "";
    /**
     * One list shared by both dialogs: each row tap clears and refills it, so the adapter is given
     * this same instance with only the current dialog's options.
     */
    private List<String> data;
    /**
     * Null until setPickerData runs; the address row calls show() on it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Set in initData together with criteria; locationCity, the picker callback, the listener and
     * onDestroy all use it.
     */
    private LocationManager locationManager;
    private Criteria criteria;
    /**
     * Stays null until a manual pick or locationSuccess sets it, and is sent as it is on submit.
     */
    private String cityId; //城市id
    private String provinceId; //省份id


    /**
     * Views are looked up first, because initView and the listeners read the fields that
     * findViewById fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById();
        initView();
        setListener();
    }

    @Override
    protected void initStatusBar() {
        // Dark status-bar icons on a white bar, with content kept out from under the system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
    }


    private void findViewById() {
        back = findViewById(R.id.back);
        completeUserInfoMoreAddressEt = findViewById(R.id.complete_user_info_more_address_et);
        completeUserInfoMoreIdentityTv = findViewById(R.id.complete_user_info_more_identity_tv);
        completeUserInfoMoreSexTv = findViewById(R.id.complete_user_info_more_sex_tv);
        completeUserInfoMoreBtn = findViewById(R.id.complete_user_info_more_btn);
        completeUserInfoSexHeadLl = findViewById(R.id.complete_user_info_sex_head_ll);
        completeUserInfoSexLl = findViewById(R.id.complete_user_info_sex_ll);
        completeUserInfoMoreAddressLl = findViewById(R.id.complete_user_info_more_address_ll);
        completeUserInfoMoreIdentityLl = findViewById(R.id.complete_user_info_more_identity_ll);
        completeUserInfoMoreSexLl = findViewById(R.id.complete_user_info_more_sex_ll);
        completeUserInfoMoreSkip = findViewById(R.id.complete_user_info_more_skip);
    }

    /**
     * The toolbar is hidden because this layout has its own back arrow.
     */
    private void initView() {
        getToolbar().setVisibility(View.GONE);
        data = new ArrayList<>();
        // For an authenticated user the sex rows are hidden and the text is cleared, so submit
        // sends an empty sex code; otherwise the row starts at 女生, which submits as F.
        if (CommunicationSp.isAuthenticationSuccess()) {
            completeUserInfoSexHeadLl.setVisibility(View.GONE);
            completeUserInfoSexLl.setVisibility(View.GONE);
            completeUserInfoMoreSexTv.setText("");
        } else {
            completeUserInfoSexHeadLl.setVisibility(View.VISIBLE);
            completeUserInfoSexLl.setVisibility(View.VISIBLE);
            completeUserInfoMoreSexTv.setText("女生");
        }
    }

    /**
     * getBestProvider with enabledOnly true returns null when no matching provider is enabled, and
     * that case clears the city and blocks submit. Otherwise the last known fix is used at once,
     * which may be null and so show the failure toast, and updates are requested every 2000 ms or
     * 10 m so a later fix can still fill the city. Needs locationManager and criteria from
     * initData.
     */
    public void locationCity() {
        String locationProvider = locationManager.getBestProvider(criteria, true);
        if (locationProvider == null) { //没有可用的定位方式
            completeUserInfoMoreAddressEt.setText("");
            completeUserInfoMoreBtn.setEnabled(false);
            showToast("定位失败,请手动选择");
        } else {
            updateWithNewLocation(locationManager.getLastKnownLocation(locationProvider));
            locationManager.requestLocationUpdates(locationProvider, 2000, 10, locationListener);
        }
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Identity maps 学生党 to 1, 宝妈奶爸 to 2 and 上班族 to 3; any other text, such as 专职备考 or an empty
        // field, maps to 4.
        completeUserInfoMoreBtn.setOnClickListener(v -> {
            String identity = completeUserInfoMoreIdentityTv.getText().toString(); //身份
            String sex = completeUserInfoMoreSexTv.getText().toString();  //性别
            int identityCode = identity.equals("学生党") ? 1 : identity.equals("宝妈奶爸") ? 2 : identity.equals("上班族") ? 3 : 4;
            // Sex maps to an empty code when the text is empty, to F for 女生, and to M for any
            // other text, such as 男生.
            String sexCode = (ObjectUtils.isNotEmpty(sex) ? ("女生".equals(sex) ? "F" : "M") : "");
            getPresenter().updateMemberProvinceSexIdentity(this, provinceId,
                    cityId, identityCode, sexCode);
        });
        // Leaves without sending anything.
        completeUserInfoMoreSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the picker built in setPickerData.
        completeUserInfoMoreAddressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();

            }
        });
        // The rows are added in the same order as the submit codes 1 to 4.
        completeUserInfoMoreIdentityLl.setOnClickListener(v -> {
            data.clear();
            data.add("学生党");
            data.add("宝妈奶爸");
            data.add("上班族");
            data.add("专职备考");
            showIdentityDialog(data);
        });
        // 男生 is row 0 and 女生 is row 1, which matches the default highlight at position 1 in
        // showSexDialog.
        completeUserInfoMoreSexLl.setOnClickListener(v -> {
            data.clear();
            data.add("男生");
            data.add("女生");
            showSexDialog(data);
        });
    }

    /**
     * Opens a full-width bottom list dialog; tapping a row stores it in identitySelectStr, and the
     * dismiss listener then copies it into the identity text.
     */
    private void showIdentityDialog(List<String> data) {
        new ListDialog.Builder(getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, 1)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<String>(R.layout.edit_info_fragment_list_dialog_item, data) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String item) {
                        holder.setText(R.id.edit_info_fragment_dialog_tv, item);
                        // Once a choice exists, only the row equal to it is highlighted; before
                        // that, row 0 (学生党) is highlighted to match the dismissal fallback.
                        if (!TextUtils.isEmpty(identitySelectStr)) {
                            if (identitySelectStr.equals(item)) {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.text_dark));
                            }
                        } else {
                            if (position == 0) {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.text_dark));
                            }
                        }
                    }
                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((holder, view, dialog) -> {
                    int id = view.getId();
                    // The close button only dismisses, so the dismiss listener below still runs.
                    if (id == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((BaseAdapter.OnAdapterItemClickListener<String>) (holder, position, selectStr, dialog) -> {
                    // The choice is stored before dismiss, because onDismiss reads this field to
                    // set the text.
                    identitySelectStr = selectStr;
                    dialog.dismiss();
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal writes the text, so opening and closing the dialog with no
                        // tap sets 学生党, which submits as code 1.
                        if (ObjectUtils.isNotEmpty(identitySelectStr)) {
                            completeUserInfoMoreIdentityTv.setText(identitySelectStr);
                        } else {
                            completeUserInfoMoreIdentityTv.setText("学生党");
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Same flow as showIdentityDialog, but for sex and backed by sexSelectStr.
     */
    private void showSexDialog(List<String> data) {
        new ListDialog.Builder(getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, 1)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<String>(R.layout.edit_info_fragment_list_dialog_item, data) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String item) {
                        holder.setText(R.id.edit_info_fragment_dialog_tv, item);
                        if (!TextUtils.isEmpty(sexSelectStr)) {
                            if (sexSelectStr.equals(item)) {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.text_dark));
                            }
                        } else {
                            // With no choice yet, row 1 (女生) is highlighted to match the dismissal
                            // fallback.
                            if (position == 1) {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.edit_info_fragment_dialog_tv, ContextCompat.getColor(CompleteUserInfoMoreActivity.this, R.color.text_dark));
                            }
                        }
                    }
                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((holder, view, dialog) -> {
                    int id = view.getId();
                    if (id == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((BaseAdapter.OnAdapterItemClickListener<String>) (holder, position, selectStr, dialog) -> {
                    // Stored before dismiss so onDismiss can show it.
                    sexSelectStr = selectStr;
                    dialog.dismiss();
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing with no tap sets 女生, which submits as F, even if the row had
                        // been emptied for an authenticated user.
                        if (ObjectUtils.isNotEmpty(sexSelectStr)) {
                            completeUserInfoMoreSexTv.setText(sexSelectStr);
                        } else {
                            completeUserInfoMoreSexTv.setText("女生");
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    protected CompleteUserInfoMorePresenter createPresenter() {
        // The presenter is given the service that ServiceGenerator creates for
        // CompleteUserInfoService.
        return new CompleteUserInfoMorePresenter(ServiceGenerator.createService(CompleteUserInfoService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.complete_user_info_more_activity;
    }

    @Override
    public void initData() {
        // Requests the picker data first, then sets up location: a coarse, low-power provider that
        // may cost money, needing neither altitude nor bearing.
        getPresenter().getData(this);
        this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
        criteria.setAltitudeRequired(false);//不要求海拔
        criteria.setBearingRequired(false);//不要求方位
        criteria.setCostAllowed(true);//允许有花费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
        // Only fine location is checked here. When it is granted, locating starts at once;
        // otherwise request code 1 is sent and onRequestPermissionsResult continues.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationCity();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Builds the picker with its colours, a 20 text size and no cancel by tapping outside; the
     * select callback shows the chosen city and records the ids.
     */
    @Override
    public void setPickerData(final List<ProvinceBean> options1Items, final ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items, final ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items) {
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1Items.get(options1) != null) {
                    options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.get(options1) != null) {
                    options2Items.get(options1).get(option2).getName();
                }
                if (options3Items.get(options1).get(option2).get(options3) != null) {
                    options3Items.get(options1).get(option2).get(options3).getName();
                }
                completeUserInfoMoreBtn.setEnabled(true);
                // A manual pick overrides any located city, and location updates stop so that none
                // replaces or clears it. Only the city name is shown, and only the province and
                // city ids are kept for submit.
                locationManager.removeUpdates(locationListener);
                // Example: province index 2 and city index 0 show options2Items[2][0]'s name, with
                // cityId from that city and provinceId from options1Items[2].
                completeUserInfoMoreAddressEt.setText(options2Items.get(options1).get(option2).getName());
                cityId = options2Items.get(options1).get(option2).getId();
                provinceId = options1Items.get(options1).getId();
            }
        })
                .setTitleText("")
                .setDividerColor(ContextCompat.getColor(this, R.color.text_dark))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_primary))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_light))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Only the province and city lists are passed, so the third-level list given to this
        // method is not shown.
        pvOptions.setPicker(options1Items, options2Items);
    }

    @Override
    public void locationSuccess(CityBean cityBean) {
        // An empty name disables submit and keeps any earlier cityId and provinceId.
        if (ObjectUtils.isEmpty(cityBean.getCityName())) {
            completeUserInfoMoreBtn.setEnabled(false);
            showToast("定位失败,请手动选择");
            return;
        }
        completeUserInfoMoreBtn.setEnabled(true);
        completeUserInfoMoreAddressEt.setText(cityBean.getCityName());
        cityId = cityBean.getCityId();
        // The province id is made a String by concatenation, for example 12 becomes "12".
        provinceId = cityBean.getProvinceId() + "";
    }

    @Override
    protected void onDestroy() {
        // The location updates end with the screen.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    //监听位置改变事件
    private final LocationListener locationListener = new LocationListener() {
        //当坐标改变时触发此函数
        @Override
        public void onLocationChanged(Location location) {
            // Each new fix goes through the same geocoding path as the first one.
            updateWithNewLocation(location);
        }

        //当provider被disable时触发此函数，如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
            // A disabled provider is treated like a missing fix: the city is cleared, submit is
            // blocked and a toast is shown.
            updateWithNewLocation(null);
        }

        //当provider被enable时触发此函数，如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }

        //当provider的状态在可用，暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // When the provider reports OUT_OF_SERVICE, the same listener is also registered on
            // the network provider with the same 2000 ms and 10 m limits.
            if (status == LocationProvider.OUT_OF_SERVICE) {//服务区外时改用网络定位
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, locationListener);
            }
        }
    };

    //更新位置
    private void updateWithNewLocation(Location location) {
        // A new Geocoder is made for each fix; a null fix skips it and takes the failure branch.
        Geocoder ge = new Geocoder(this);
        if (location != null) {
            // The lookup may go over the network, so it runs on an io thread and its answer comes
            // back to the main thread. Asks for at most one address for the fix.
            Observable.fromCallable(() -> ge.getFromLocation(location.getLatitude(), location.getLongitude(), 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.<List<Address>>bindLifecycle(this))
                    .subscribe(addList -> {
                        // cityName prefers the locality when it contains 市, and otherwise the
                        // sub-admin area when that contains 市; if neither does, it stays null.
                        // Example: locality A县 with sub-admin area B市 gives B市.
                        String cityName = null;
                        // Writes the result count to standard output.
                        System.out.println("" + addList.size());
                        // An empty result list is skipped, without a toast.
                        if (addList.size() > 0) {
                            if (ObjectUtils.isNotEmpty(addList.get(0).getLocality())) {
                                if (addList.get(0).getLocality().toString().contains("市")) {
                                    cityName = addList.get(0).getLocality().toString();
                                } else {
                                    if (ObjectUtils.isNotEmpty(addList.get(0).getSubAdminArea()) && addList.get(0).getSubAdminArea().toString().contains("市")) {
                                        cityName = addList.get(0).getSubAdminArea().toString();
                                    }
                                }
                            }
                            // Submit is enabled before the presenter answers, and null is passed
                            // on when no name qualified; locationSuccess turns submit off again if
                            // the name it gets back is empty.
                            completeUserInfoMoreBtn.setEnabled(true);
                            getPresenter().getProvinceCityByName(cityName);
                        }
                    }, e -> {
                        // A geocoder error blocks submit but leaves the shown city and the ids
                        // unchanged.
                        showToast("定位失败，请手动选择");
                        completeUserInfoMoreBtn.setEnabled(false);
                        e.printStackTrace();
                    });
        } else {
            completeUserInfoMoreBtn.setEnabled(false);
            completeUserInfoMoreAddressEt.setText("");
            showToast("定位失败，请手动选择");

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not checked. A single fine-location grant locates again only after the
        // recheck finds fine or coarse permission.
        if (permissions.length == 1 && android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationCity();
        } else {
            // Denial or any other result blocks submit and still runs locationCity.
            completeUserInfoMoreBtn.setEnabled(false);
            locationCity();
        }
    }
}
