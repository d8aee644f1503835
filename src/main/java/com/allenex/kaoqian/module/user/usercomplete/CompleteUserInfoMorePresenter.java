/*
 * Backs the extra-profile screen with three jobs. It loads a bundled province, city and area JSON
 * asset into three parallel lists for a cascading picker. It sends the chosen province, city,
 * identity and sex to the server, and it looks up province and city data by a city name. getData
 * reads the asset on the io scheduler, reshapes it on the computation scheduler and hands the
 * filled lists to the view on the main thread, with a loading dialog shown while it runs. The
 * server calls go through the injected CompleteUserInfoService, and results return through
 * CompleteUserInfoMoreView methods or toasts.
 */
package com.allenex.kaoqian.module.user.usercomplete;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.CityBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.ProvinceBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.google.gson.Gson;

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
import java.util.List;

import org.json.JSONArray;

public class CompleteUserInfoMorePresenter extends BasePresenter<CompleteUserInfoMoreView> {

    /**
     * The only service reference, set once in the constructor and used by the two network methods.
     */
    private CompleteUserInfoService communityService;

    public CompleteUserInfoMorePresenter(CompleteUserInfoService completeUserInfoService) {
        communityService = completeUserInfoService;
    }


    /**
     * Asks the view to initialise itself once the lifecycle reaches created, after the base
     * onCreate has run. getMvpView is dereferenced directly, so a view must be attached by then.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getMvpView().initData();
    }

    public void getData(Context context) {

        // The three lists are created fresh on each call and filled in place by initJsonData on a
        // background thread. The view reads them only in the success callback on the main thread,
        // after the fill has finished.
        List<ProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items = new ArrayList<>();


        // Single.just(1) only starts the chain. Its value is ignored and replaced by the asset
        // text, so the file is read on the io scheduler chosen below.
        Single.just(1).map(new Function<Integer, String>() {
            @Override
            public String apply(Integer integer) throws Exception {
                return getJson(context, "province.json");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String jsonStr) throws Exception {
                        // Fills the captured lists as a side effect. Returning true only carries
                        // the chain on to the main thread.
                        initJsonData(jsonStr, options1Items, options2Items, options3Items);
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
                    // doFinally hides the dialog whether the chain succeeds, fails or is disposed.
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                }).as(bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        getMvpView().setPickerData(options1Items, options2Items, options3Items);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        // On failure the lists are never handed to the view; only the error
                        // message is shown.
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    //解析数据
    private void initJsonData(String result, List<ProvinceBean> options1Items, ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items, ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items) {
        // Builds the lower picker levels so that options2Items[i] lists province i's cities and
        // options3Items[i][c] lists city c's areas. For example, two provinces with 3 and 1 cities
        // give options2Items inner sizes [3, 1] and options3Items with 3 and 1 area lists.
        ArrayList<ProvinceBean> jsonBean = parseData(result);//用Gson 转成实体
        // Clearing makes a repeated call replace the provinces. options2Items and options3Items
        // are only appended to, so they must start empty for the indexes to stay aligned with
        // options1Items.
        options1Items.clear();
        options1Items.addAll(jsonBean);

        for (int i = 0; i < jsonBean.size(); i++) {
            //该省的城市列表（第二级）
            ArrayList<ProvinceBean.CitysBean> cityList = new ArrayList<>();

            //该省的所有地区列表
            ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>> province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCitys().size(); c++) {
                //添加城市
                cityList.add(jsonBean.get(i).getCitys().get(c));

                //该城市的所有地区列表
                ArrayList<ProvinceBean.CitysBean.AreasBean> city_AreaList = new ArrayList<>();

                //三级联动
                if (jsonBean.get(i).getCitys().get(c).getAreas() == null || jsonBean.get(i).getCitys().get(c).getAreas().size() == 0) {
                    // A city with a null or empty area list still gets a one-element list holding
                    // null. This way the third level has an entry at every province and city
                    // index.
                    city_AreaList.add(null);
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCitys().get(c).getAreas().size(); d++) {
                        city_AreaList.add(jsonBean.get(i).getCitys().get(c).getAreas().get(d));
                    }
                }
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Parses a JSON array of province objects one element at a time with Gson. Any exception, such
     * as malformed text, an empty string or a non-object element, stops the loop and is only
     * printed. The list then holds the provinces parsed before the failure, and it is empty if
     * none were parsed.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean oProvinceBean = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(oProvinceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads a whole asset as text, line by line, dropping the line breaks, which JSON does not
     * need. On an IOException, such as a missing file, it returns whatever was read so far, so
     * parseData may receive partial or empty text and yield fewer or no provinces.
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
     * Sends the chosen province, city, identity mark and sex, then reads per-field status flags
     * from the JSON body text. When sex is non-empty all three flags are checked; otherwise only
     * identity and province are. Failures are reported in a fixed order: identity, then province,
     * then sex. For example, identity 1, province 0 and sex 0 shows only the province message.
     */
    public void updateMemberProvinceSexIdentity(Activity userInfoMoreActivity, String provinceId, String cityId, int identityMark, String sex) {
        communityService.updateMemberProvinceSexIdentity(provinceId, cityId, identityMark, sex)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) throws Exception {
                        JSONObject jsonObject = JSONObject.parseObject(stringBaseBean.getBody());
                        Integer updateIdentityMarkStatus = jsonObject.getInteger("updateIdentityMarkStatus");
                        Integer updateProvinceStatus = jsonObject.getInteger("updateProvinceStatus");
                        if (ObjectUtils.isNotEmpty(sex)) {
                            Integer updateMemberSexStatus = jsonObject.getInteger("updateMemberSexStatus");
                            if (updateIdentityMarkStatus == 1 && updateMemberSexStatus == 1 && updateProvinceStatus == 1) {
                                getMvpView().showToast("更改成功");
                            } else if (updateIdentityMarkStatus == 0) {
                                getMvpView().showToast("更新身份失败");
                            } else if (updateProvinceStatus == 0) {
                                getMvpView().showToast("更新省市失败");
                            } else if (updateMemberSexStatus == 0) {
                                getMvpView().showToast("更新性别失败");
                            }
                        } else if (updateIdentityMarkStatus == 1 && updateProvinceStatus == 1) {
                            getMvpView().showToast("更改成功");
                        } else if (updateIdentityMarkStatus == 0) {
                            getMvpView().showToast("更新身份失败");
                        } else if (updateProvinceStatus == 0) {
                            getMvpView().showToast("更新省市失败");
                        }
                        // The activity closes after any successful response, even one whose flags
                        // match no branch and show no toast. A request error only shows a toast
                        // and leaves the activity open.
                        userInfoMoreActivity.finish();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Passes the lookup response body straight to locationSuccess; a failure only shows the error
     * message as a toast.
     */
    public void getProvinceCityByName(String cityName) {
        communityService.getProvinceCityByName(cityName)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<CityBean>>() {
                    @Override
                    public void accept(BaseBean<CityBean> cityBeanBaseBean) throws Exception {
                        getMvpView().locationSuccess(cityBeanBaseBean.getBody());
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }
}
