/*
 * Defines the level-3 web bridge commands, each a static Command that a page calls by the string
 * its name() returns. Each execute parses the page's parameters with ParseParamsUtil and then does
 * one of three things: routes to a native screen through Router, calls an ARouter provider and
 * relays the reply, or answers through ResultBack with a map holding "result" and, if the page
 * sent one, "_callback". Because the commands are static, their login observers, Rx disposables
 * and the shared WebShareUtils callback outlive any single call or instance. release() clears that
 * state. Some commands wait for a login broadcast before doing their work.
 */
package com.allenex.lib.webview.command;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.CommonLocalBroadcastObserver;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.ExamProvider;
import com.allenex.lib.router.provider.HomeProvider;
import com.allenex.lib.router.provider.ShopProvider;
import com.allenex.lib.view.webview.WebShareCallBack;
import com.allenex.lib.view.webview.WebShareUtils;
import com.allenex.lib.webview.interfaces.Command;
import com.allenex.lib.webview.interfaces.ResultBack;
import com.allenex.lib.webview.utils.CommandProxy;
import com.allenex.lib.webview.utils.ParseParamsUtil;
import com.allenex.lib.webview.utils.ResponseUtil;
import com.allenex.lib.webview.utils.ResultBackUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 方法名、方法注册，禁止删除、禁止更名
 */
public class AllenexLevelCommands extends  AbstractCommands{

    /**
     * Log tag used by every command's catch block and Rx error handler.
     */
    private static final String TAG = AllenexLevelCommands.class.getSimpleName();
    /**
     * Public so code outside this class can refer to the protocol command by name without
     * repeating the literal.
     */
    public static final String NAME_EXECUTOR_PROTOCOL = "executorProtocol";
    /**
     * The static Command fields are assigned during class initialisation, which finishes before
     * any instance exists, so they are never null here even though they are declared further down.
     */
    @Override
    protected void registerCommands() {
        registerCommand(EXECUTOR_PROTOCOL);

        registerCommand(ADD_SHOP_CART);
        registerCommand(SHARE);
        registerCommand(RECEIVE_COUPONS);
        registerCommand(RECEIVE_REWARD);
        registerCommand(LIVE_APPOINT);
        registerCommand(ACTION_REGISTER_GIFT_BAG);
        registerCommand(BUY_NOW_V2);
        registerCommand(GET_LOCAL_EXAM_SUBJECT);

        registerCommand(ADD_SHOP_CART_BATCH);
        registerCommand(ACTION_KE_FU);
        registerCommand(ACTION_SHARE);
        registerCommand(BUY_NOW);
        registerCommand(ACTION_MALL);
        registerCommand(ACTION_MALL_DETAIL);
    }

    /**
     * Must match case 3 in CommandsManager.registerCommand so that later registrations reach this
     * registry.
     */
    @Override
    int getCommandLevel() {
        return 3;
    }

    /**
     * 执行协议
     */
    private static final Command EXECUTOR_PROTOCOL = new CommandProxy(new Command() {

        // Passes the page's "protocol" string to Router. There is no try block, so a missing
        // "protocol" key makes toString() throw out of execute.
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
            L.d("--------- "+jsonObject.toJSONString());
            Router.executorProtocol(jsonObject.get("protocol").toString());
        }

        @Override
        public String name() {
            return NAME_EXECUTOR_PROTOCOL;
        }
    });

    /**
     * 加入购物车
     */
    private static  final Command ADD_SHOP_CART = new CommandProxy(new Command() {
        // Shared by every call because the command is static. It holds at most one pending login
        // listener.
        private LoginChangeObserver observer = null;
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            // Any parse failure or missing key is logged and swallowed, and the page gets no
            // reply.
            try {
                JSONObject object = ParseParamsUtil.parseParams(paramsMap);
                // When already logged in, the item is added at once. Otherwise the request is
                // parked until a login broadcast arrives.
                if(CommunicationSp.isLogin()){
                    addShopCart(resultBack,object);
                }else{
                    // A newer request replaces an older pending one, so only the latest parameters
                    // are used after login.
                    if(ObjectUtils.isNotEmpty(observer)){
                        observer.unregisterReceiver();
                    }
                    observer = new LoginChangeObserver(context, new LoginChangeObserver.LoginChangeListener() {
                        @Override
                        public void onLoginChanged(int state) {
                            // Only login state 1 triggers the add. Other states leave the listener
                            // registered until the next call or release().
                            if(1 == state){
                                addShopCart(resultBack,object);
                            }
                        }
                    });
                    observer.registerReceiver();
                    // The listener is registered before the login screen opens, so a login
                    // broadcast sent from that screen can reach it.
                    Router.goToLogin();
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        // Drops any listener that is still waiting so it stops holding the Context it was built
        // with.
        @Override
        public void release() {
            super.release();
            if(ObjectUtils.isNotEmpty(observer)){
                observer.unregisterReceiver();
                observer = null;
            }
        }

        @Override
        public String name() {
            return "addShopCart";
        }
    }) ;

    /**
     * Sends the page's raw "params" string to the shop provider and shows the provider's success
     * text, or the exception message, as a toast. No result is returned to the page.
     */
    private static void addShopCart(ResultBack resultBack,JSONObject object){
        ARouter.getInstance().navigation(ShopProvider.class).addToShoppingCart(object.get("params").toString(), new ShopProvider.Result() {
            @Override
            public void onSuccess(String successMess) {
                resultBack.showToast(successMess,false);
            }

            @Override
            public void onFailed(Throwable failedMess) {
                resultBack.showToast(failedMess.getMessage(),false);
            }
        });
    }

    /**
     * 分享
     */
    private static final Command SHARE = new Command() {
        // Opens the share screen with title, description, image and link, then installs a callback
        // that reports the outcome. A missing key throws in toString() and is logged.
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
                Router.startShareForResult(String.valueOf(21000),
                        jsonObject.get("title").toString(),
                        jsonObject.get("description").toString(),
                        jsonObject.get("image").toString(),
                        jsonObject.get("link").toString());

                // WebShareUtils holds a single callback, so this replaces whatever SHARE or
                // ACTION_SHARE set before. Only the most recent share reports back.
                WebShareUtils.getInstance().setCallBack(new WebShareCallBack() {
                    @Override
                    public void callBack(int status) {
                        // The reported value is itself a JSON string. Status 0 gives
                        // {"result":"1"}, status 1 gives {"result":"3"}, and any other status
                        // gives {"result":"2"}.
                        ArrayMap arrayMap = new ArrayMap();
                        String callback;
                        if (status == 0){
                            arrayMap.put("result", "{\"result\":\"1\"}");
                        } else if (status == 1){
                            arrayMap.put("result", "{\"result\":\"3\"}");
                        } else {
                            arrayMap.put("result", "{\"result\":\"2\"}");
                        }
                        // The callback name is read from the raw paramsMap, not the parsed JSON.
                        // When it is absent or empty, no "_callback" entry is added.
                        if (paramsMap.get("callback") == null){
                            callback = "";
                        } else {
                            callback = paramsMap.get("callback").toString();
                        }
                        if (!TextUtils.isEmpty(callback)){
                            arrayMap.put("_callback",callback);
                        }
                        resultBack.onResult(1,name(),arrayMap);
                    }
                });
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public String name() {
            return "share";
        }

        // Clears the shared callback. Because ACTION_SHARE uses the same slot, releasing either
        // command also clears the other's pending callback.
        @Override
        public void release() {
            WebShareUtils.getInstance().setCallBack(null);
        }
    };

    /**
     * 领用优惠券
     */
    private static final Command RECEIVE_COUPONS = new Command() {
        // 用户签名所用的盐值
        private static final String USER_MD5_SALT = "YOUR_USER_MD5_SALT";
        // Same single-listener scheme as ADD_SHOP_CART. Unlike that command, execute has no try
        // block.
        private LoginChangeObserver observer = null;

        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            // The reply goes through ResultBackUtil.back with the map from getInfo(), either at
            // once or after a state-1 login broadcast.
            if (CommunicationSp.isLogin()) {
                ResultBackUtil.back(name(),paramsMap,getInfo(),resultBack);
            } else {
                if(ObjectUtils.isNotEmpty(observer)){
                    observer.unregisterReceiver();
                }
                observer = new LoginChangeObserver(context, new LoginChangeObserver.LoginChangeListener() {
                    @Override
                    public void onLoginChanged(int state) {
                        if(1 == state){
                            ResultBackUtil.back(name(),paramsMap,getInfo(),resultBack);
                        }
                    }
                });
                observer.registerReceiver();
                Router.goToLogin();
            }
        }

        @Override
        public void release() {
            super.release();
            if(ObjectUtils.isNotEmpty(observer)){
                observer.unregisterReceiver();
                observer = null;
            }
        }

        // Builds the page payload on every call. When logged in it holds type, userId and signstr,
        // where signstr is the MD5 string of the user id joined to USER_MD5_SALT. When logged out
        // it holds type and a fixed appVersion instead.
        private Map<String, String> getInfo(){
            ArrayMap<String,String> map = new ArrayMap<>();
            map.put("type", "app");
            if (CommunicationSp.isLogin()){
                map.put("userId", CommunicationSp.getUserId());
                map.put("signstr", EncryptUtils.encryptMD5ToString(CommunicationSp.getUserId()+USER_MD5_SALT));
            } else {
                map.put("appVersion","3.0.0");
            }
            return map;
        }

        @Override
        public String name() {
            // The page looks the command up by this exact spelling.
            return "reviceCoupons";
        }
    };

    /**
     * 领取奖励
     */
    private static final Command RECEIVE_REWARD = new Command() {

        // Collects every in-flight reward request so release() can cancel them together.
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
                // fastjson's getString yields null for a missing key, and that null is passed on
                // to the provider unchanged.
                String analogExamSessionId = jsonObject.getString("analogExamSessionId");

                // The request is subscribed on the io scheduler with no observeOn here. The
                // success lambda, and so resultBack, runs on whatever thread the formatted stream
                // emits on.
                disposables.add(ARouter.getInstance().navigation(ExamProvider.class)
                        .receiveReward(analogExamSessionId)
                        .subscribeOn(Schedulers.io())
                        .compose(ResponseUtil.format())
                        .subscribe(s -> {
                            // 把结果转换成arrayMap  回传给web
                            ArrayMap arrayMap = new ArrayMap();
                            // The formatted response s is passed through as-is under "result".
                            arrayMap.put("result", s);
                            String callback;
                            if (paramsMap.get("callback") == null){
                                callback = "";
                            } else {
                                callback = paramsMap.get("callback").toString();
                            }
                            if (!TextUtils.isEmpty(callback)){
                                arrayMap.put("_callback",callback);
                            }
                            resultBack.onResult(1,name(),arrayMap);
                        }, throwable -> {
                            // A failure is only logged, so the page receives no callback in the
                            // error case.
                            L.e(TAG, throwable);
                        }));

            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public void release() {
            super.release();
            // clear() rather than dispose() keeps the container usable, so this static command
            // still works after a release.
            disposables.clear();
        }

        @Override
        public String name() {
            return "receiveReward";
        }
    };


    /**
     * 直播预约
     */
    private static final Command LIVE_APPOINT = new Command() {

        // Same cancellation container as RECEIVE_REWARD, scoped to live appointment calls.
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
                // A missing "liveNumberId" becomes null and still goes to HomeProvider.
                String liveNumberId = jsonObject.getString("liveNumberId");

                // Mirrors RECEIVE_REWARD: io subscription, ResponseUtil formatting, and the
                // response relayed under "result" with an optional "_callback".
                disposables.add(ARouter.getInstance().navigation(HomeProvider.class)
                        .liveAppoint(liveNumberId)
                        .subscribeOn(Schedulers.io())
                        .compose(ResponseUtil.format())
                        .subscribe(s -> {
                            // 把结果转换成arrayMap  回传给web
                            ArrayMap arrayMap = new ArrayMap();
                            arrayMap.put("result", s);
                            String callback;
                            if (paramsMap.get("callback") == null){
                                callback = "";
                            } else {
                                callback = paramsMap.get("callback").toString();
                            }
                            if (!TextUtils.isEmpty(callback)){
                                arrayMap.put("_callback",callback);
                            }
                            resultBack.onResult(1,name(),arrayMap);
                        }, throwable -> {
                            // As with rewards, an error is logged and never reported to the page.
                            L.e(TAG, throwable);
                        }));

            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public void release() {
            super.release();
            disposables.clear();
        }

        @Override
        public String name() {
            return "liveAppoint";
        }
    };

    //================================= 活动相关=====================================
    /**
     * 注册活动礼包
     */
    private static final Command ACTION_REGISTER_GIFT_BAG = new Command() {

        // Sends no reply. It only asks the home screen to refresh.
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
                // Any result other than the string "0", including a missing key that reads as
                // null, fires the refresh broadcast.
                if(!"0".equals(jsonObject.getString("result"))){
                    CommonLocalBroadcastObserver.sendBroadcast(CommonLocalBroadcastObserver.ACTION_HOME_REFRESH);
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public String name() {
            return "registerGiftBag";
        }
    };

    /**
     * 购买
     */
    private static final Command BUY_NOW_V2 = new Command() {
        // Opens order confirmation with the goods and agreement JSON strings, passed on without
        // being parsed.
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject JsonObject = ParseParamsUtil.parseParams(paramsMap);
                // The goods list is read through getOrDefault with an empty-string default. An
                // empty value means nothing opens.
                String goodsListJson = ObjectUtils.getOrDefault(JsonObject.getString("goodsList"), "");
                if (!TextUtils.isEmpty(goodsListJson)){
                    // Agreements are optional and fall back to an empty string when absent.
                    String agreementListJson = ObjectUtils.getOrDefault(JsonObject.getString("agreementList"), "");
                    Router.goToOrderConfirm(goodsListJson, agreementListJson);
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public String name() {
            return "buyNowV2";
        }
    };

    /**
     * 获取本地考试ID、科目ID
     */
    private static final Command GET_LOCAL_EXAM_SUBJECT = new Command() {

        // Reads the stored exam, the subject for that exam, and the course sub-subject ids for
        // that subject, in that order. Each lookup depends on the previous one.
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            String examId = CommunicationSp.getExamId();
            String subjectId = CommunicationSp.getSubjectId(examId);
            String courseSSubjectIdsJson = CommunicationSp.getCourseSSubjectIdsJson(subjectId);
            // The list is inserted into the JSON unquoted, so an empty value is replaced with "[]"
            // to keep the output valid.
            if(ObjectUtils.isEmpty(courseSSubjectIdsJson)){
                courseSSubjectIdsJson = "[]";
            }
            // Example: examId 5, subjectId 12 and no stored list give
            // {"examId":"5","subjectId":"12","sSubjectList":[]}. A null id is formatted as the
            // text null inside the quotes, and the values are not escaped.
            String data = String.format("{\"examId\":\"%s\",\"subjectId\":\"%s\",\"sSubjectList\":%s}",examId,subjectId,courseSSubjectIdsJson);
            ResultBackUtil.back(name(),paramsMap,data, resultBack);
        }

        @Override
        public String name() {
            return "getCourseExamInfo";
        }
    };



    //============================== 已经停用的方法 ==============================

    @Deprecated
    private static  final Command ADD_SHOP_CART_BATCH = new CommandProxy(new Command() {
        // Opens the shopping cart with the page's raw "params" string. A missing key is logged.
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject object = ParseParamsUtil.parseParams(paramsMap);
                Router.goToShoppingCart(object.get("params").toString());
            } catch (Exception e) {
                L.e(TAG,e);
            }
        }

        @Override
        public String name() {
            return "addShopCartBatch";
        }
    });

    /**
     * Still registered in registerCommands despite the annotation, so pages can still call it.
     */
    @Deprecated
    private static final Command BUY_NOW = new Command() {

        // Uses the single-argument goToOrderConfirm with the raw "params" string, unlike
        // BUY_NOW_V2's two-argument form.
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject JsonObject = ParseParamsUtil.parseParams(paramsMap);
                Router.goToOrderConfirm(JsonObject.get("params").toString());
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public String name() {
            return "buyNow";
        }
    };

    /**
     * Ignores all parameters and opens the inquiry group with a fixed source label.
     */
    @Deprecated
    private static final Command ACTION_KE_FU = new Command() {

        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            Router.goToInquiryServiceGroup("APP-商城-H5详情");
        }

        @Override
        public String name() {
            return "actionKeFu";
        }
    };

    /**
     * Does the same as SHARE but reports the bare value "1", "3" or "2" instead of a JSON string.
     */
    @Deprecated
    private static final Command ACTION_SHARE = new Command() {
        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
                Router.startShareForResult(String.valueOf(21000),
                        jsonObject.get("title").toString(),
                        jsonObject.get("description").toString(),
                        jsonObject.get("image").toString(),
                        jsonObject.get("link").toString());

                // This writes to the same WebShareUtils slot as SHARE, so whichever command ran
                // last receives the share outcome.
                WebShareUtils.getInstance().setCallBack(new WebShareCallBack() {
                    @Override
                    public void callBack(int status) {
                        ArrayMap arrayMap = new ArrayMap();
                        String callback;
                        if (status == 0){
                            arrayMap.put("result", "1");
                        } else if (status == 1){
                            arrayMap.put("result", "3");
                        } else {
                            arrayMap.put("result", "2");
                        }
                        if (paramsMap.get("callback") == null){
                            callback = "";
                        } else {
                            callback = paramsMap.get("callback").toString();
                        }
                        if (!TextUtils.isEmpty(callback)){
                            arrayMap.put("_callback",callback);
                        }
                        resultBack.onResult(1,name(),arrayMap);
                    }
                });
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public void release() {
            WebShareUtils.getInstance().setCallBack(null);
        }

        @Override
        public String name() {
            return "shareAction";
        }
    };

    /**
     * Still registered and reachable from pages.
     */
    @Deprecated
    private static final Command ACTION_MALL = new Command() {

        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
                // A non-empty "mall_type" opens the three-argument goods list with two empty
                // strings before the type. Otherwise the one-argument form opens with an empty
                // string.
                String mallType = jsonObject.getString("mall_type");
                if(!TextUtils.isEmpty(mallType)){
                    Router.goToGoodsList("","",mallType);
                }else{
                    Router.goToGoodsList("");
                }

            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public String name() {
            return "actionMall";
        }
    };

    /**
     * Still registered and reachable from pages.
     */
    @Deprecated
    private static final Command ACTION_MALL_DETAIL = new Command() {

        @Override
        public void execute(Context context, Map paramsMap, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(paramsMap);
                // "vender_id" must parse as an int and "goods_id" as a long. A missing key or a
                // non-numeric value throws, and the exception is logged by the catch.
                Router.goToGoodsDetail(Integer.parseInt(jsonObject.get("vender_id").toString()),Long.parseLong(jsonObject.get("goods_id").toString()));
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public String name() {
            return "actionMallDetail";
        }
    };
}
