/*
 * Presenter behind the profile-editing screen. It loads the member profile and the review state of
 * the avatar and nickname, the exam list and the province, city and area picker data. It
 * compresses and uploads a new avatar and exposes single-field update requests. Each request goes
 * through RxJava, is tied to the view lifecycle through bindLifecycle(), and reports back on the
 * main thread through EditInformationView. Loading the review record also starts getData(), so one
 * call to getAvatarAndNicknameVerifyRecord() refreshes both the review badges and the bound
 * profile.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.EditInformationBean;
import com.allenex.kaoqian.module.community.bean.ExamListBean;
import com.allenex.kaoqian.module.community.bean.ProvinceBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.bean.BaseRes;
import com.allenex.lib.network.expception.ApiException;
import com.google.gson.Gson;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class EditInformationPresenter extends BasePresenter<EditInformationView> {

    private Activity activity;
    /**
     * Source of every community request made here except the exam list, which builds its own
     * CommonService.
     */
    private CommunityService communityService;
    private static final String[] PERMISSIONS_GROUP = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public EditInformationPresenter(Activity activity, CommunityService communityService) {
        this.activity = activity;
        this.communityService = communityService;
    }


    //校验返回结果是否成功，失败时抛出ApiException
    public static <T extends BaseRes> ObservableTransformer<T, T> checkPermissionTransformer() {
        // Maps each response unchanged when isSuccess() is true. Otherwise it throws ApiException
        // carrying the response, which turns the stream into an onError for the subscriber's error
        // handler.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.map(t -> {
                    if (!t.isSuccess()) {
                        throw new ApiException(t);
                    }
                    return t;
                });
            }
        };
    }

    //获取个人资料
    public void getData() {
        // On success it hides the dialog and shows the content, then hands the bean to
        // setExamNames. bindView is reached only from there, once exam abbreviations are resolved.
        communityService.getMemberInfo()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().hideDialogLoading();
                    getMvpView().showContent();
                    setExamNames(bean);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));

    }

    //请求头像和昵称的审核状态
    public void getAvatarAndNicknameVerifyRecord() {
        communityService.getAvatarAndNicknameVerifyRecord()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(s -> {
                    // The payload is a JSON string that fastjson parses here. The two integer
                    // results are unboxed into int before being passed to the view together with
                    // their fail reasons.
                    JSONObject jsonObject = JSONObject.parseObject(s);
                    int avatarVerifyResult = jsonObject.getInteger("avatarVerifyResult");
                    String avatarVerifyFailReason = jsonObject.getString("avatarVerifyFailReason");
                    int nicknameVerifyResult = jsonObject.getInteger("nicknameVerifyResult");
                    String nicknameVerifyFailReason = jsonObject.getString("nicknameVerifyFailReason");
                    getMvpView().avatarAndNicknameVerifyRecord(avatarVerifyResult, nicknameVerifyResult, avatarVerifyFailReason, nicknameVerifyFailReason);

                    // The profile load is chained after the review record arrives, so the record
                    // is delivered to the view before bindView runs.
                    getData();
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }


    /**
     * 获取考试列表
     */
    public void getExamList() {
        // The first subscribeOn(io) is the one nearest the source, so the request runs on io. The
        // later subscribeOn(mainThread) only moves the doOnSubscribe above it, so the loading
        // dialog is shown from the main thread. doFinally hides it after success, error or
        // disposal.
        ServiceGenerator.createService(CommonService.class)
                .getExamList(0)
                .compose(BaseResTransformers.baseRes2ObjTransformer())//数据解析
                .compose(RxUtils.parseJsonListTransformer("examList", ExamListBean.class))//jsonKey为需要取得的json名称
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getMvpView().showDialogLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getMvpView().hideDialogLoading())

                .as(bindLifecycle())
                .subscribe(
                        //请求成功
                        examListBeans -> {
                            setExamListName(examListBeans);
                        },
                        new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    /**
     * Appends each exam's abbreviation to its display name before handing the list to the view.
     * For example, name "X" with a cached abbreviation "Y" becomes "X(Y)". The inner loop stops at
     * the first cache entry whose id, turned into a string, equals the item's id. An empty or null
     * list skips the cache lookup and is passed to the view as it is.
     */
    private void setExamListName(List<ExamListBean> examListBeans) {
        if (ObjectUtils.isNotEmpty(examListBeans)) {
            ExamCache.getExamAbbr()
                    .as(bindLifecycle())
                    .subscribe(examBeans -> {
                        for (ExamListBean item : examListBeans) {
                            for (ExamBean examBean : examBeans) {
                                if (item.getExamId().equals(examBean.getExamId() + "")) {
                                    item.setExamName(item.getExamName() + "(" + examBean.getExamAbbr() + ")");
                                    break;
                                }
                            }
                        }
                        // The view gets the same list instance, now changed in place. If the cache
                        // lookup fails, the empty error consumer means examList is not called on
                        // that path.
                        getMvpView().examList(examListBeans);
                    }, e -> {
                    });
        } else {
            getMvpView().examList(examListBeans);
        }
    }

    /**
     * 获取省市区数据
     */
    public void getCityData(final Context mContext) {
        // The three lists are created here and filled on the computation thread by initJsonData.
        // They reach the view only in the success consumer, after observeOn(mainThread).
        List<ProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items = new ArrayList<>();
        // Single.just(1) only triggers the chain. The asset read runs on io, the parsing on
        // computation, and the view calls on the main thread.
        Single.just(1)
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        return getJson(mContext, "province.json");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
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
                .as(bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        getMvpView().setPickerData(options1Items, options2Items, options3Items);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Any failure in reading, parsing or delivery is shown to the user as a
                        // toast of the exception message.
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Reads a whole asset as text and joins the lines without separators. On IOException the stack
     * trace is printed and whatever was read so far is returned, which may be an empty string.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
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
     * Builds three lists that share the same indexes for the picker. options1Items.get(i) is
     * province i, options2Items.get(i).get(c) is its city c, and options3Items.get(i).get(c) is
     * that city's area list. Only options1Items is cleared first, so the other two lists must
     * arrive empty for the indexes to line up.
     */
    private void initJsonData(String jsonData, List<ProvinceBean> options1Items,
                              ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items,
                              ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items) {//解析数据

        List<ProvinceBean> beanList = parseData(jsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items.clear();
        options1Items.addAll(beanList);

        for (int i = 0; i < beanList.size(); i++) {//遍历省份
            ArrayList<ProvinceBean.CitysBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < beanList.get(i).getCitys().size(); c++) {//遍历该省份的所有城市
                cityList.add(beanList.get(i).getCitys().get(c));//添加城市

                ArrayList<ProvinceBean.CitysBean.AreasBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加null占位，保证三级选项长度一致
                if (beanList.get(i).getCitys().get(c).getAreas() == null || beanList.get(i).getCitys().get(c).getAreas().size() == 0) {
                    // A city without areas still gets a one-element list holding null. This keeps
                    // the third level with one entry per city, so index c in options3Items matches
                    // index c in options2Items.
                    City_AreaList.add(null);
                } else {

                    for (int d = 0; d < beanList.get(i).getCitys().get(c).getAreas().size(); d++) {//该城市对应所有地区数据
                        City_AreaList.add(beanList.get(i).getCitys().get(c).getAreas().get(d));//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Parses a JSON array and converts each element to a ProvinceBean with Gson through its string
     * form. Any exception is printed and stops the loop, so the list returned holds only the
     * provinces parsed before the failure, or none.
     */
    public ArrayList<ProvinceBean> parseData(String result) {
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 压缩图片后上传
     *
     * @param stringUri
     */
    public void postImage(String stringUri) {
        // Decoding and compressing run on io, and the bytes are handed to uploadAvatar on the main
        // thread. Any failure in the chain shows the same retry toast.
        Flowable.just(stringUri)
                .map(new Function<String, byte[]>() {
                    @Override
                    public byte[] apply(String uri) throws Exception {
                        Bitmap bitmap = null;
                        File f = new File(stringUri);
                        // The threshold is 2 * 1000 * 1024 = 2,048,000 bytes. A 5,000,000-byte
                        // file gives 5,000,000 / 2,048,000 = 2 in long division, so it is decoded
                        // at half width and height. It is then passed to compressByQuality with
                        // 300 * 1024 as its limit. A 3,000,000-byte file gives 1, which means no
                        // subsampling, but it still goes through compressByQuality.
                        if (f.length() > 2 * 1000 * 1024) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = Math.round(f.length() / (2 * 1000 * 1024));
                            bitmap = BitmapFactory.decodeFile(uri, options);
                            bitmap = ImageUtils.compressByQuality(bitmap, 300 * 1024);
                        } else {
                            bitmap = BitmapFactory.decodeFile(uri);
                        }
                        byte[] byteData = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
                        // The bitmap is recycled once its JPEG bytes are taken, since only the
                        // byte array is used after this point.
                        bitmap.recycle();
                        return byteData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        uploadAvatar(bytes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showToast("提交失败，请重新提交");
                    }
                });
    }

    /**
     * Wraps the JPEG bytes as an image part named with the current time in milliseconds plus
     * ".jpg". It then uploads the part for the stored user id, with the loading dialog shown until
     * the call ends.
     */
    public void uploadAvatar(byte[] uri) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), uri);
        long time = System.currentTimeMillis();
        String fileName = time + ".jpg";
        Map<String, RequestBody> bodyMap = new LinkedHashMap<>();
        // The key closes the part name's quote and adds a filename attribute. A header built as
        // name="<key>" therefore reads name="file";filename="<millis>.jpg".
        bodyMap.put("file\";filename=\"" + fileName, requestFile);
        communityService.uploadAvatar(bodyMap, CommunicationSp.getUserId())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe((Consumer<String>) avatar -> {
                    //解析
                    if (!ObjectUtils.isEmpty(avatar)) {
                        // The response string holds an "obj" object with three avatar addresses.
                        // These are passed on to replaceMemberAvatar so that the uploaded image
                        // becomes the member's avatar. An empty response leaves the avatar
                        // unchanged and shows nothing.
                        JSONObject jsonObject = JSONObject.parseObject(avatar);
                        jsonObject = jsonObject.getJSONObject("obj");
                        replaceMemberAvatar(jsonObject.getString("avatarBig"), jsonObject.getString("avatarMiddle"), jsonObject.getString("avatarSmall"));
                    }
                }, (Consumer<Throwable>) e -> {
                    getMvpView().showToast("提交失败，请重新提交");
                });
    }


    /**
     * This method and the five update methods below share one pattern. Each runs the response
     * through checkBeanResTransformer, shows the loading dialog until it ends, and returns the
     * lifecycle-bound proxy, so the caller supplies the subscriber.
     */
    public ObservableSubscribeProxy<BaseBean<String>> birthdayUpdate(String birthday) {
        return communityService.birthdayUpdate(birthday)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());


    }

    public ObservableSubscribeProxy<BaseBean<String>> sexUpdate(String sex) {
        return communityService.sexUpdate(sex)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());


    }

    public ObservableSubscribeProxy<BaseBean<String>> updateIdentity(int status) {
        return communityService.updateIdentity(status)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());

    }

    public ObservableSubscribeProxy<BaseBean<String>> updateChoiceExam(String ids) {
        return communityService.updateChoiceExam(ids)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());
    }


    public ObservableSubscribeProxy<BaseBean<String>> replaceMemberNickname(String nickName, int nicknameType) {
        return communityService.replaceMemberNickname(nickName, nicknameType)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());
    }

    public ObservableSubscribeProxy<BaseBean<String>> updateProvinceCity(String addressId, String addressProvinceId) {
        return communityService.updateProvinceCity(addressId, addressProvinceId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());
    }

    /**
     * Success shows the content, a success toast and headImgSuccess(0). Every error override calls
     * the base handler first and then adds its own toast or handling.
     */
    public void replaceMemberAvatar(String addressBig, String addressMiddle, String addressSmall) {
        communityService.replaceMemberAvatar(addressBig, addressMiddle, addressSmall)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().showContent();
                    getMvpView().showToast("修改成功");
                    getMvpView().headImgSuccess(0);
                }, new ErrorHandler.ToastErrorHandler(getMvpView()) {
                    @Override
                    protected void netError(Throwable e) {
                        super.netError(e);
                        getMvpView().showToast(e.getMessage());
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        super.dataError(e);
                        // Codes 10405 and 10404 are not shown as plain errors. The middle-size
                        // address is saved with CommunicationSp.setUserInfoImg and the code goes
                        // to headImgSuccess, so the view can tell these outcomes from success,
                        // which uses 0.
                        if (e.getCode() == 10405 || e.getCode() == 10404) {
                            CommunicationSp.setUserInfoImg(addressMiddle);
                            getMvpView().showContent();
                            getMvpView().headImgSuccess(e.getCode());
                        } else {
                            getMvpView().showToast(e.getMessage());
                        }
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        super.otherError(e);
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Replaces the bean's exam ids with up to three cached abbreviations, then binds the bean.
     * With no ids it binds at once without touching the cache.
     */
    private void setExamNames(EditInformationBean infoBean) {
        List<String> ids = infoBean.getExamIds();
        if (ObjectUtils.isNotEmpty(ids)) {
            ExamCache.getExamAbbr()
                    .as(bindLifecycle())
                    .subscribe(examBeans -> {
                        List<String> names = new ArrayList<>();
                        for (String id : ids) {
                            // The limit is checked only before each id, not inside the inner loop.
                            // With ids a, b, c and d, each matching one cached exam, the names
                            // become a, b and c's abbreviations, and d is skipped.
                            if (names.size() >= 3) {
                                break;
                            }
                            for (ExamBean examBean : examBeans) {
                                if (id.equals(examBean.getExamId() + "")) {
                                    names.add(examBean.getExamAbbr());
                                }
                            }
                        }
                        infoBean.setExamName(names);
                        // This runs only on a successful cache lookup. If the lookup fails, the
                        // empty error consumer means bindView is not called.
                        getMvpView().bindView(infoBean);
                    }, e -> {
                    });
        } else {
            getMvpView().bindView(infoBean);
        }
    }

    /**
     * This check and the one below use io2MainSchedulers only, so unlike the update methods they
     * show no loading dialog.
     */
    public ObservableSubscribeProxy<BaseBean<String>> judgeAllowedReplaceAvatar() {
        return communityService.judgeAllowedReplaceAvatar()
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle());
    }

    public ObservableSubscribeProxy<BaseBean<String>> judgeAllowedReplaceNickname() {
        return communityService.judgeAllowedReplaceNickname()
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle());


    }


}
