/*
 * Backs an address-editing screen: on creation it loads a province/city/area hierarchy from a
 * bundled asset and flattens it into three parallel nested lists for a three-level picker, then
 * hands them to the view. It also submits an address for save or update and sends free text to an
 * address-recognition request. Asset reading runs on the io scheduler, parsing on computation, and
 * the picker callback on the main thread, with a loading dialog shown around each operation.
 * Results and errors reach the screen only through EditAddressView.
 */
package com.allenex.kaoqian.module.mine.setting.address;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.ProvinceBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class EditAddressPresenter extends BasePresenter<EditAddressView> {

    /**
     * Builds the form fields for the save/update request. An id is sent only when positive, so id
     * 0 produces a request without "id". With onlyUpdateDefault true the map holds nothing but the
     * optional id and isDefault "1"; for example, id 7 gives {id=7, isDefault=1}.
     */
    public static Map<String, String> getConsigneeSaveAndUpdate(AddressBean addressBean, boolean onlyUpdateDefault) {
        Map<String, String> map = new HashMap<>();
        if (addressBean.getId() > 0) {
            map.put("id", addressBean.getId() + "");
        }
        if (onlyUpdateDefault) {
            map.put("isDefault", "1");
        } else {
            map.put("address", addressBean.getAddress());
            map.put("addressArea", addressBean.getAddressArea());
            // Province, city and area values are turned into strings by concatenation, and an
            // empty or null remark is sent as an empty string.
            map.put("area", addressBean.getArea() + "");
            map.put("city", addressBean.getCity() + "");
            map.put("province", addressBean.getProvince() + "");
            map.put("consigneeMobile", addressBean.getConsigneeMobile());
            map.put("consigneeName", addressBean.getConsigneeName());
            map.put("isDefault", addressBean.getIsDefault() + "");
            map.put("postCode", addressBean.getPostCode());
            map.put("remark", TextUtils.isEmpty(addressBean.getRemark()) ? "" : addressBean.getRemark());
        }
        return map;
    }

    /**
     * Picker data starts loading as soon as the presenter is created, so the view must already be
     * able to answer context() at this point.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getData();
    }

    //三级联动效果
    public void getData() {
        // The three lists are filled on a background thread and handed to the view on the main
        // thread only after parsing has returned.
        final List<ProvinceBean> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items = new ArrayList<>();


        // Single.just(1) only starts the chain and its value is ignored; subscribeOn(io) puts the
        // asset read on io, and observeOn(computation) moves parsing off that thread.
        Single.just(1)
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        //获取assets目录下的json文件数据
                        String JsonData = getJson(getMvpView().context(), "province.json");
                        return JsonData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        //解析json串
                        initJsonData(s, options1Items, options2Items, options3Items);
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .as(this.<Boolean>bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // setPickerData is reached only on success, after initJsonData has filled
                        // all three lists.
                        getMvpView().setPickerData(options1Items, options2Items, options3Items);
                    }
                });
    }

    /**
     * Reshapes the parsed provinces into the indexing a linked picker uses: options2Items.get(i)
     * holds the cities of province i, and options3Items.get(i).get(c) holds the areas of city c in
     * that province. For example, two provinces with 3 and 1 cities give options2Items inner sizes
     * [3, 1] and options3Items with 3 and 1 area lists.
     */
    private void initJsonData(String JsonData, final List<ProvinceBean> options1Items, final ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items, final ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items) {//解析数据
        //解析json
        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);

        /*添加省数据*/
        options1Items.clear();
        options1Items.addAll(jsonBean);

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<ProvinceBean.CitysBean> CityList_s = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // The city and area lists are built in the same loop so their indexes stay aligned
            // with each other.
            for (int c = 0; c < jsonBean.get(i).getCitys().size(); c++) {//遍历该省份的所有城市
                CityList_s.add(jsonBean.get(i).getCitys().get(c));//添加城市
                ArrayList<ProvinceBean.CitysBean.AreasBean> City_AreaList_s = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加null占位，防止三个选项长度不匹配
                if (jsonBean.get(i).getCitys().get(c).getAreas() == null || jsonBean.get(i).getCitys().get(c).getAreas().size() == 0) {
                    City_AreaList_s.add(null);
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCitys().get(c).getAreas().size(); d++) {//该城市对应地区所有数据
                        City_AreaList_s.add(jsonBean.get(i).getCitys().get(c).getAreas().get(d));
                    }
                }

                Province_AreaList.add(City_AreaList_s);//添加该省所有地区数据
            }

            /*添加城市数据*/
            options2Items.add(CityList_s);

            /*添加地区数据*/
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Splits the text into array elements with org.json and maps each element to ProvinceBean with
     * fastjson. Any exception is printed and the provinces parsed before it are returned, so empty
     * or malformed input gives an empty or partial list rather than an error.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//fastjson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = JSON.parseObject(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads an asset as text line by line, joining lines without separators, which leaves JSON
     * intact because line breaks there are only whitespace. On an IOException, such as a missing
     * file, the trace is printed and whatever was read so far is returned.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 保存地址
     */
    public void save(final AddressBean addressBean) {
        // With no connection the request is not sent at all; only a no-network toast is shown.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(getMvpView().context().getString(com.allenex.kaoqian.module.mine.R.string.no_network_view_hint));
            return;
        }
        // The response is unwrapped to an AddressBean by baseRes2ObjTransformer; any failure is
        // shown as a toast with the exception message.
        ServiceGenerator.createService(MineService.class).getConsigneeSaveAndUpdate(getConsigneeSaveAndUpdate(addressBean, false))
                .compose(BaseResTransformers.<AddressBean>baseRes2ObjTransformer())
                .compose(RxUtils.<AddressBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<AddressBean>bindLifecycle())
                .subscribe(new Consumer<AddressBean>() {
                    @Override
                    public void accept(AddressBean addressBean1) throws Exception {
                        // New versus edited is decided from the submitted bean, not the returned
                        // one: a positive id means an update, so isSave is false, while an id of 0
                        // or less means a new address, so isSave is true.
                        if (addressBean.getId() > 0) {
                            getMvpView().saveSuccess(addressBean1, false);
                        } else {
                            getMvpView().saveSuccess(addressBean1, true);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 地址识别
     *
     * @param mindAddress
     */
    public void mindAddress(String mindAddress) {
        // Sends the raw text without a connectivity check; the recognised AddressBean goes to
        // identificationAddress, and failures are shown as a toast.
        ServiceGenerator.createService(MineService.class).mindAddress(mindAddress)
                .compose(BaseResTransformers.<AddressBean>baseRes2ObjTransformer())
                .compose(RxUtils.<AddressBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<AddressBean>bindLifecycle())
                .subscribe(new Consumer<AddressBean>() {
                    @Override
                    public void accept(AddressBean addressBean1) throws Exception {
                        getMvpView().identificationAddress(addressBean1);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

}
