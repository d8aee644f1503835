/*
 * Runs a live-class screen as an MVP presenter. It works out who the viewer is, fetches a live
 * token and the channel info over HTTP, and then takes one of two paths: review playback when the
 * status is 4, or a WebSocket connection whose first open builds the player. Text from the socket
 * is parsed into message objects that call back into the ILiveManager methods here; those methods
 * update the view and the exam and PK flags. A separate chain signs in to the IM SDK and joins the
 * chat group in four steps (sign request, login, profile update, group join), with counters that
 * limit automatic retries. Every HTTP call is an RxJava stream switched to the main thread and
 * bound to the view's lifecycle, and the fields hold the state these steps share.
 */
package com.allenex.kaoqian.module.live;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galratix.kaoqian.imsdk.business.LoginBusiness;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.allenex.kaoqian.lib.communication.bean.BaseVmsBean;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.livesocketlib.WsManager;
import com.allenex.kaoqian.livesocketlib.listener.WsStatusListener;
import com.allenex.kaoqian.livesocketlib.live.ILiveManager;
import com.allenex.kaoqian.livesocketlib.message.AdGoodsMessage;
import com.allenex.kaoqian.livesocketlib.message.CallPushMessage;
import com.allenex.kaoqian.livesocketlib.message.ClassBeginMessage;
import com.allenex.kaoqian.livesocketlib.message.ClassEndMessage;
import com.allenex.kaoqian.livesocketlib.message.ClassRestMessage;
import com.allenex.kaoqian.livesocketlib.message.GiftEventMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveBeginMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveExamPaperMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveNoticeMessage;
import com.allenex.kaoqian.livesocketlib.message.LivePptAnswerMessage;
import com.allenex.kaoqian.livesocketlib.message.LotteryMessage;
import com.allenex.kaoqian.livesocketlib.message.MessageFactory;
import com.allenex.kaoqian.livesocketlib.message.QrCodeInfoMessage;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.bean.JoinQueueDataBean;
import com.allenex.kaoqian.module.live.bean.LiveBaseBean;
import com.allenex.kaoqian.module.live.bean.LiveRedPacketSuccessBean;
import com.allenex.kaoqian.module.live.bean.LiveDetailBean;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.kaoqian.module.live.bean.LiveReviewCourseBean;
import com.allenex.kaoqian.module.live.bean.MergeUserInfo;
import com.allenex.kaoqian.module.live.bean.UserNickInfo;
import com.allenex.kaoqian.module.live.bean.live.ChannelInfo;
import com.allenex.kaoqian.module.live.bean.live.ChatRoomBaseInfo;
import com.allenex.kaoqian.module.live.bean.live.LotteryResultBean;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.kaoqian.module.live.sp.LiveSp;
import com.allenex.kaoqian.module.live.utils.LiveParam;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.ByteString;

public class LiveAPresenter extends BasePresenter<LiveAView> implements ILiveManager {
    private static final String TAG = "LivePresenter";

    /**
     * Created once per presenter. Every endpoint call below goes through this service, with its
     * params built by ParamsProvider or LiveParam.
     */
    private LiveService liveService = ServiceGenerator.createService(LiveService.class);

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the presenter. It is used only to delay IM login retries.
     */
    private Handler imHandler = new Handler();

    /**
     * Channel info from the last successful channel request, and null until connectLiveServer
     * runs. checkDefaultMp3, setPlayerInfo and the fallback in showQrCodeInfo read it directly, so
     * they need it to be loaded.
     */
    private ChannelInfo data;
    /**
     * WebSocket address from the channel info. An empty value stops setup before initSocket is
     * reached.
     */
    private String socketUrl;
    /**
     * Chat group id from the channel info. It is used for the IM join, gifts and chat-room info.
     * onDestroy, refreshData and resetImDatas quit this group whatever state the join is in.
     */
    private String chatroomId;

    private WsStatusListener wsStatusListener;
    private WsManager wsManager;

    /**
     * Status from the channel info. -1 stops setup, 4 selects review playback, and any other value
     * opens the socket. isLiveStart treats only 0 as not started.
     */
    private int liveStatus;
    /**
     * Starts true, so no paper counts as open until the socket or getExamStatus says otherwise.
     * examStart clears it, and a normal-mode examEnd or examClose, or a nonzero ExamState, sets it
     * again.
     */
    private boolean isPaperEnd = true;
    /**
     * Set by the first examStart message and never cleared in this class.
     */
    private boolean isPaperFromSocket;

    private String userNickName;
    private String userNickImg;
    /**
     * Identity sent with the token, IM, exam, queue and gift requests. initIMUserId sets it from
     * the login store, or for guests from a UUID kept in LiveSp.
     */
    private String liveUserId;
    /**
     * Display name used for the token, the IM profile and guest exam ids. setNickName overwrites
     * it once IM login succeeds.
     */
    private String nickName;
    /**
     * Counts delayed login retries after IM error 7501. delayImLogin caps it at 3, and nothing in
     * this class resets it.
     */
    private int imLoginTimes;
    /**
     * One counter shared by all three IM stages. Once it reaches 1, any further failure in any
     * stage goes straight to showImError.
     */
    private int imRetryTimes;
    /**
     * True once the current socket has completed its first open, or once reConnectSocket has been
     * called. initSocket clears it for a new connection.
     */
    private boolean isSocketReconnect;

    /**
     * User sign cached from requestImSign, so that imRetry(41) can retry login without fetching a
     * new sign.
     */
    private String imUserSign;
    /**
     * Kept in step with CommunicationSp. The requests here read the token from CommunicationSp,
     * not from this field.
     */
    private String liveToken;
    /**
     * Set by getData. Goods, lottery, exam, review, gift and comment requests use it.
     */
    private String channelId;

    /**
     * True while the current exam is in PK mode. It is set by examPkStart or by a fetched test
     * type of 1, and cleared by a PK examEnd.
     */
    private boolean isExamPk;
    /**
     * Set only after this viewer joins the PK queue successfully. examEnd reads it and then clears
     * it.
     */
    private boolean isJoinExamPkSucess;

    /**
     * A logged-in user first fetches the server nickname and avatar so that initIMUserId can
     * prefer them; guests go straight to preDatas. Both paths end in exactly one preDatas call,
     * because getUserNickInfo calls it on success and on error.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);

        if (CommunicationSp.isLogin()) {
            getUserNickInfo();
        } else {
            preDatas();
        }
    }

    private void preDatas() {

        // The identity must exist before the view's initDatas runs, since getToken and the other
        // requests read liveUserId and nickName.
        initIMUserId();

        getMvpView().initDatas();
    }

    /**
     * If info is null the cached names stay as they are, and initIMUserId and getUserImg fall back
     * to the values stored in CommunicationSp. An error still continues setup.
     */
    private void getUserNickInfo() {
        liveService.getUserNickInfo(CommunicationSp.getUserId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<UserNickInfo>() {
                    @Override
                    public void accept(UserNickInfo info) throws Exception {
                        if (info != null) {
                            userNickName = info.getNickName();
                            userNickImg = info.getAvatarMiddle();
                        }
                        preDatas();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        preDatas();
                    }
                });
    }

    public ChannelInfo getLiveData() {
        return data;
    }

    /**
     * Start and end arrive in seconds and are scaled to milliseconds for Date. For example, a
     * start of 3600 becomes 3600000 ms and is shown as HH:mm in the device time zone. Returns an
     * empty string until channel info is loaded.
     */
    public String getLiveTime(){
        if (!ObjectUtils.isEmpty(data)) {
            long startTime = data.getStartTime() * 1000L;
            long endTime = data.getEndTime() * 1000L;
            return "直播时间: " + formatTime(startTime) + "-" + formatTime(endTime);
        }else {
            return "";
        }

    }

    /**
     * Returns zero when channel info has not arrived; otherwise milliseconds, scaled the same way
     * as in getLiveTime.
     */
    public long getStartTime(){
        long startTime = 0;
        if (!ObjectUtils.isEmpty(data)) {
            startTime = data.getStartTime() * 1000L;
        }
        return startTime;
    }

    /**
     * Only status 0 counts as not started, so -1, 4 and every other value report true.
     */
    public boolean isLiveStart(){
        return liveStatus != 0;
    }

    /**
     * 转换时间
     * @return
     */
    private String formatTime(long time){
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, so a
        // shared instance would need synchronisation.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    public String getImUserId() {
        return liveUserId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Exam requests identify logged-in users by their live user id and guests by their nickname.
     */
    public String getExamUserId(){
        if (CommunicationSp.isLogin()) {
            return liveUserId;
        }
        return nickName;
    }

    /**
     * 获取token
     * @param channelId
     * @param isDirectConnect
     */
    public void getToken(final String channelId, final boolean isDirectConnect) {
        // Sends nickName both as UserName and as URL-encoded NickName; IconUrl is encoded too.
        // UnknownHostException is reported as loading error 30, and every other failure, including
        // a nonzero response code, as 31.
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetToken");
        params.put("UserId", liveUserId);
        params.put("UserName", nickName);
        params.put("NickName", encodeUrl(nickName));
        params.put("IconUrl", encodeUrl(getUserImg()));
        Observable<LiveBaseBean<String>> token = liveService.getLiveToken(ParamsProvider.getLiveTokenGetRequestParams("https://mm.live-host.example/interface/v1/auth/token", params));

        token.compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<String>>() {
                    @Override
                    public void accept(LiveBaseBean<String> bean) throws Exception {
                        int code = bean.getCode();
                        if (code == 0) {
                            String tokenResult = bean.getData();
                            JSONObject tokenObject = JSON.parseObject(tokenResult);
                            // The data field is itself a JSON string, so it is parsed a second
                            // time to reach Token. The token is saved to CommunicationSp because
                            // every later request reads it from there.
                            liveToken = tokenObject.getString("Token");
                            CommunicationSp.setLiveToken(liveToken);
                            getMvpView().showConnectedProgress(40);
                            // Always passes true, so this path fetches channel info directly
                            // without the permission check.
                            getData(channelId, true);
                        } else {
                            getMvpView().showLiveLoadingError(31);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof UnknownHostException) {
                            getMvpView().showLiveLoadingError(30);
                        } else {
                            getMvpView().showLiveLoadingError(31);
                        }
                    }
                });
    }

    /**
     * Returns an empty string if encoding throws, for example when value is null, so a missing
     * name or image is sent as an empty parameter.
     */
    private String encodeUrl(String value) {
        String result = "";
        try {
            result = URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Both branches hand their result to connectLiveServer. The direct branch requests channel
     * info at once. The other branch first asks the permission endpoint and only then chains the
     * channel request through flatMap, so a denied or failed check never reaches it.
     */
    public void getData(String channelId, boolean isDirectConnect) {
        // Stored before the request is sent, so later calls use this channel even if the request
        // fails.
        this.channelId = channelId;
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetChannelInfo");
        params.put("ChannelId", channelId);
        // Reads the saved token, so getToken must already have succeeded for this value to be
        // valid.
        params.put("Token", CommunicationSp.getLiveToken());

        if (isDirectConnect) {
            Observable<LiveBaseBean<ChannelInfo>> observable = liveService.getLiveChannelInfo(ParamsProvider.getLiveGetRequestParams(
                    "https://mm.live-host.example/interface/v1/live/channel", params));
            observable.compose(RxUtils.io2MainSchedulers())
                    .as(bindLifecycle())
                    .subscribe(connectLiveServer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (throwable instanceof UnknownHostException) {
                                getMvpView().showLiveLoadingError(30);
                            } else {
                                getMvpView().showLiveLoadingError(31);
                            }
                        }
                    });
        } else {
            // Guests cannot pass the permission check, so they get the no-permission dialog
            // without any request being sent.
            if (!CommunicationSp.isLogin()) {
                getMvpView().showNoPermissionDialog();
                return;
            }
            liveService.findUserPermission(CommunicationSp.getUserId(),getMvpView().getLiveNumberId())
                    .flatMap(new Function<String, Observable<LiveBaseBean<ChannelInfo>>>() {
                        @Override
                        public Observable<LiveBaseBean<ChannelInfo>> apply(String s) throws Exception {
                            JSONObject object = JSON.parseObject(s);
                            int code = object.getIntValue("code");
                            String msg = object.getString("msg");

                            // Server code 20027 becomes local code 888 so the error handler can
                            // tell it apart. Any other nonzero code becomes 666 and carries the
                            // server message, which is shown as a toast.
                            if (code == 20027) {
                                //没有权限
                                throw new ApiException(888,"没有权限");
                            }
                            if (code != 0) {
                                throw new ApiException(666,msg);
                            }
                            return liveService.getLiveChannelInfo(ParamsProvider.getLiveGetRequestParams("https://mm.live-host.example/interface/v1/live/channel",params));
                        }
                    }).compose(RxUtils.io2MainSchedulers())
                    .as(bindLifecycle())
                    .subscribe(connectLiveServer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // ApiExceptions thrown in flatMap arrive here as well as network
                            // errors, so they are checked first.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException)throwable;
                                if (apiException.getCode() == 888) {
                                    getMvpView().showNoPermissionDialog();
                                } else {
                                    getMvpView().showToast(apiException.getMsg());
                                }
                            }else if (throwable instanceof UnknownHostException) {
                                getMvpView().showLiveLoadingError(30);
                            } else {
                                getMvpView().showLiveLoadingError(31);
                            }
                        }
                    });
        }
    }

    /**
     * Success handler shared by both getData branches. It reports 80% progress, stores the
     * channel, and stops on status -1 or an empty socket URL. Otherwise it fills the header,
     * starts two profile lookups and then branches: free and operate lives fetch the reservation
     * images first, and every path that gets this far ends in initLiveInfo.
     */
    private Consumer<LiveBaseBean<ChannelInfo>> connectLiveServer = new Consumer<LiveBaseBean<ChannelInfo>>() {
        @Override
        public void accept(LiveBaseBean<ChannelInfo> bean) throws Exception {
            // The view may have detached while the request was in flight.
            if (getMvpView() == null) {
                return;
            }
            int result = bean.getCode();
            if (result != 0) {
                getMvpView().showLiveLoadingError(31);
                return;
            } else {
                getMvpView().showConnectedProgress(80);
                // data and liveStatus are replaced on every successful call, so refreshData
                // overwrites the previous channel.
                data = bean.getData();
                liveStatus = data.getStatus();
                if (liveStatus == -1) {
                    getMvpView().showLiveStatus(-1);
                    return;
                }
                // Reads getSocketInfo only after the -1 check, so a channel with status -1 does
                // not need socket info.
                socketUrl = data.getSocketInfo().getSocketUrl();
                if (TextUtils.isEmpty(socketUrl)) {
                    getMvpView().showLiveLoadingError(31);
                    return;
                }

                getMvpView().setLiveInfo(data.getChannelName(), data.getTeacherInfo());
                getMvpView().isHideNumber(data.getIsHideNumber() == 1);
                // 查询关注关系
                checkRelation(data.getTeacherInfo().getTeacherId(), true);
                checkRelation(data.getTeacherInfo().getTeacherId(), false);
                chatroomId = data.getChatRoomInfo().getChatRoomId();

                L.v("LIVE_STRANGE", "liveStatus:::" + liveStatus);

                getMvpView().showLiveStatus(liveStatus);

                // getFreeImages calls initLiveInfo when it finishes, whether it succeeds or fails,
                // so both branches reach the same next step.
                if (LiveUtil.getInstance().isFreeLive() || LiveUtil.getInstance().isOperate()) {
                    //如果是试听直播获取预约图片 未预约->立即预约，已预约->立即取消预约按钮
                    getFreeImages();
                } else {
                    initLiveInfo();
                }

            }


        }
    };

    /**
     * A response with null data leaves the view untouched, while a request failure calls
     * showGoods(null), so the view must accept null.
     */
    public void getLiveGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetAdGoodsList");
        params.put("ChannelId", channelId);
        params.put("Token", CommunicationSp.getLiveToken());
        Observable<BaseVmsBean<LiveGoodsListBean>> goodsListObservable = liveService
                .getLiveGoods(ParamsProvider.getLiveGetRequestParams("https://lms.live-host.example/interface/v2/live/activity", params));

        goodsListObservable.compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseVmsBean<LiveGoodsListBean>>() {
                    @Override
                    public void accept(BaseVmsBean<LiveGoodsListBean> bean) throws Exception {

                        if (bean.getData() != null) {
                            getMvpView().showGoods(bean.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 显示商品
                        getMvpView().showGoods(null);
                    }
                });
    }


    /**
     * Data is returned to the view together with isFromUser. An empty response only re-enables the
     * download button, and a failure also shows a toast when the user started the request.
     */
    public void getLiveReviewDownloadInfo(final String channelId, final boolean isFromUser) {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetReviewInfo");
        params.put("ChannelId", channelId);
        params.put("PlayType", "Offline");
        params.put("PlaySource", "Live-Android");
        params.put("Token", CommunicationSp.getLiveToken());
        Observable<LiveBaseBean<LiveReviewPlayerInfoBean>> videoInfo = liveService.getLiveReviewDownloadInfo(ParamsProvider.getLiveGetRequestParams("https://mm.live-host.example/interface/v1/live/review", params));
        videoInfo.compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<LiveReviewPlayerInfoBean>>() {
                    @Override
                    public void accept(LiveBaseBean<LiveReviewPlayerInfoBean> bean) throws Exception {

                        if (bean != null && bean.getData() != null) {
                            // 获取下载信息成功
                            LiveReviewPlayerInfoBean playInfoBean = bean.getData();
                            getMvpView().downloadInfo(playInfoBean, isFromUser);
                        } else {
                            getMvpView().setDownloadClickStatus(true);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isFromUser) {
                            getMvpView().showToast("添加下载任务失败");
                        }
                        getMvpView().setDownloadClickStatus(true);
                    }
                });
    }

    /**
     * 获取直播回顾打包下载信息
     *
     * @param channelId
     * @param isFromUser
     */
    public void getLiveReviewCourseInfo(String channelId, final boolean isFromUser) {
        // The button is re-enabled before the result is delivered, so a null course bean still
        // leaves it clickable.
        liveService.getLiveReviewCourseInfo(channelId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveReviewCourseBean>() {
                    @Override
                    public void accept(LiveReviewCourseBean liveReviewCourseBean) throws Exception {
                        getMvpView().setDownloadClickStatus(true);
                        if (liveReviewCourseBean != null) {
                            getMvpView().downloadCourseInfo(liveReviewCourseBean, isFromUser);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isFromUser) {
                            getMvpView().showToast("添加下载任务失败");
                        }
                        getMvpView().setDownloadClickStatus(true);
                    }
                });
    }

    public void lottery(int lotteryId) {
        // Does nothing for guests. A stored user id that parses to 0 also aborts; an empty id
        // skips that check and is sent as it is.
        if (CommunicationSp.isLogin()) {
            String userId = CommunicationSp.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                if (Integer.valueOf(userId) == 0) {
                    return;
                }
            }
            String userName = CommunicationSp.getUserName();
            Map<String, String> params = new HashMap<>();
            params.put("Action", "GetLotteryInfo");
            params.put("ChannelId", channelId);
            params.put("ActivityId", lotteryId + "");
            params.put("UserId", userId);
            params.put("UserName", userName);
            params.put("Platform", "12");
            params.put("Token", CommunicationSp.getLiveToken());
            Observable<LiveBaseBean<LotteryResultBean>> lottery = liveService.getLotteryResult(ParamsProvider.getLiveGetRequestParams("https://lms.live-host.example/interface/v2/live/activity", params));

            lottery.compose(RxUtils.io2MainSchedulers())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            getMvpView().showLotterLoading();
                        }
                    })
                    .as(bindLifecycle())
                    .subscribe(new Consumer<LiveBaseBean<LotteryResultBean>>() {
                        @Override
                        public void accept(LiveBaseBean<LotteryResultBean> bean) throws Exception {
                            // A null bean is treated like a network error, while a nonzero code
                            // shows a result with null data.
                            if (bean == null) {
                                getMvpView().showLotterNetError();
                            } else {
                                if (bean.getCode() == 0) {
                                    getMvpView().showLotteryResult(bean.getData());
                                } else {
                                    getMvpView().showLotteryResult(null);
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getMvpView().showLotterNetError();
                        }
                    });
        }
    }

    /**
     * 获取详情页图片
     */
    private void getFreeImages() {
        // Failure still continues to initLiveInfo, so a missing reservation list never blocks
        // playback or the socket.
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetReservationList");
        params.put("ChannelId", channelId);
        params.put("Token", CommunicationSp.getLiveToken());
        Observable<BaseVmsBean<LiveDetailBean>> freeDetailList =
                liveService.getDetailImage(ParamsProvider.getLiveGetRequestParams("https://lms.live-host.example/interface/v2/live/activity", params));
        freeDetailList.compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveDetailBean>() {
                    @Override
                    public void accept(LiveDetailBean liveDetailBean) throws Exception {
                        getMvpView().setFreeInfo(liveDetailBean);
                        initLiveInfo();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        initLiveInfo();
                    }
                });
    }

    /**
     * Review mode never opens the socket and fetches download info with isFromUser false, so a
     * failure there only re-enables the button. Every other status opens the socket, and playback
     * starts on its first open.
     */
    private void initLiveInfo() {
        if (liveStatus == 4) {
            getMvpView().setLiveIsNormal(false);
            initReviewData();
            getLiveReviewDownloadInfo(channelId,false);
        } else {
            getMvpView().setLiveIsNormal(true);
            initSocket();
        }
    }

    /**
     * 初始化直播回访数据和信息
     */
    private void initReviewData(){
        // Review mode jumps straight to 100% progress and reports the chat room as ready, because
        // no socket open follows.
        if (isViewAttached()){
            getMvpView().showConnectedProgress(100);
            getMvpView().startReviewPlay();
            getMvpView().showImSuccess(chatroomId, nickName);
        }
    }

    /**
     * 播放直播
     *
     * @param channelAudioUrl
     */
    private void setPlayerInfo(String channelAudioUrl, List<ChannelInfo.VideoInfoBean.PlayInfoBean> videoInfo) {
        // Splits the play list into an audio source and up to three video clarities, each with a
        // main and a backup URL. It then marks the default clarity and starts playback. The video
        // part is null when only audio entries exist, and the audio part is null when there is no
        // audio entry.
        List<String> clarityList = new ArrayList<>();
        PlayerInfoBean playerInfoBean = new PlayerInfoBean();
        PlayerInfoBean.VideoBean video = new PlayerInfoBean.VideoBean();
        PlayerInfoBean.AudioBean audio = new PlayerInfoBean.AudioBean();
        playerInfoBean.setVideoId(channelId);
        // Audio entries are removed from the list in place, and i is stepped back after each
        // removal so the element that shifts into slot i is not skipped. If several audio entries
        // exist, the last one wins. This changes the list held inside data.
        for (int i = 0; i < videoInfo.size(); i++) {
            if ("audio".equals(videoInfo.get(i).getVideoScheme())) {
                audio.setCif(Arrays.asList(videoInfo.get(i).getPlayUrl(), videoInfo.get(i).getPlayUrlBk()));
                videoInfo.remove(i);
                i--;
            }
        }
        if (!ObjectUtils.isEmpty(videoInfo)) {
            for (int i = 0; i < videoInfo.size(); i++) {
                if ("cif".equals(videoInfo.get(i).getVideoScheme())) {
                    video.setCif(Arrays.asList(videoInfo.get(i).getPlayUrl(), videoInfo.get(i).getPlayUrlBk()));
                    clarityList.add(videoInfo.get(i).getScheme());
                } else if ("sd".equals(videoInfo.get(i).getVideoScheme())) {
                    video.setSd(Arrays.asList(videoInfo.get(i).getPlayUrl(), videoInfo.get(i).getPlayUrlBk()));
                    clarityList.add(videoInfo.get(i).getScheme());
                } else if ("hd".equals(videoInfo.get(i).getVideoScheme())) {
                    video.setHd(Arrays.asList(videoInfo.get(i).getPlayUrl(), videoInfo.get(i).getPlayUrlBk()));
                    clarityList.add(videoInfo.get(i).getScheme());
                }

                // The clarity index is a position in the list left after the audio entries are
                // removed. For example, [hd, audio, sd] with default sd becomes [hd, sd], which
                // gives index 1 and clarity names for hd then sd.
                if (channelAudioUrl.equals(videoInfo.get(i).getVideoScheme())) {
                    playerInfoBean.setClarityIndex(i);
                }

            }
        } else {
            video = null;
        }

        // An audio bean with no URLs is sent as null so the player does not get an empty audio
        // source.
        if (ObjectUtils.isEmpty(audio.getCif())) {
            audio = null;
        }

        playerInfoBean.setVideo(video);
        playerInfoBean.setAudio(audio);

        // A pure audio stream still gets one clarity entry, "audio", so the view never receives an
        // empty list.
        if (ObjectUtils.isEmpty(clarityList)) {
            clarityList.add("audio");
        }
        playerInfoBean.setClarity(clarityList);
        //开始播放
        getMvpView().startPlay(data.getChannelName(), playerInfoBean, liveStatus, true);
    }

    /**
     * 是否是纯音频直播
     * @return true 音频
     */
    public boolean checkDefaultMp3(){
        // True only when the default definition is exactly "audio". Channel info must be loaded
        // first.
        if ("audio".equals(data.getDefaultDefinitions())) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any previous connection with a new WsManager for socketUrl and attaches a listener.
     * The listener routes text frames to the message handlers and builds the player on the first
     * open.
     */
    private void initSocket() {
        // The listener is detached before stopping so the old connection's close or failure
        // callbacks do not reach this presenter.
        if (wsManager != null) {
            wsManager.setWsStatusListener(null);
            wsManager.stopConnect();
        }
        // Cleared so that the new connection's first open builds the player again.
        isSocketReconnect = false;
        // needReconnect(true) lets WsManager reconnect by itself, and those reconnects report
        // through the same listener.
        wsManager = new WsManager.Builder(getMvpView().context())
                .needReconnect(true)
                .wsUrl(socketUrl)
                .build();
        wsStatusListener = new WsStatusListener() {
            @Override
            public void onMessage(String text) {
                super.onMessage(text);
                // Frames that messagePause returns null for are dropped. Otherwise this presenter
                // is passed to the message as its ILiveManager.
                LiveMessage liveMessage = MessageFactory.messagePause(text);
                if (liveMessage != null) {
                    liveMessage.handleMessage(LiveAPresenter.this);
                }
            }


            @Override
            public void onOpen(Response response) {
                super.onOpen(response);
                // The socket can open after the view has gone, and the block below calls into the
                // view.
                if (getMvpView() == null) {
                    return;
                }
                // Only the first open builds the player and finishes setup. That open and
                // reConnectSocket set isSocketReconnect, so any reconnect skips this block. That keeps the play
                // list from being reversed a second time, since two reversals would restore the
                // server order, and it keeps playback from restarting.
                if (!isSocketReconnect) {
                    getMvpView().showConnectedProgress(100);
                    String channelAudioUrl = data.getDefaultDefinitions();
                    Collections.reverse(data.getVideoInfo().getPlayInfo());
                    setPlayerInfo(channelAudioUrl, data.getVideoInfo().getPlayInfo());
                    getMvpView().showImSuccess(chatroomId, nickName);
                    isSocketReconnect = true;
                }
            }

            @Override
            public void onMessage(ByteString bytes) {
                super.onMessage(bytes);
            }

            @Override
            public void onReconnect() {
                super.onReconnect();
                Log.i(TAG, "onReconnect");
            }

            @Override
            public void onClosing(int code, String reason) {
                super.onClosing(code, reason);
                Log.i(TAG, "onClosing");
            }

            @Override
            public void onClosed(int code, String reason) {
                super.onClosed(code, reason);
                Log.i(TAG, "onClosed");
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                super.onFailure(t, response);
                Log.i(TAG, "onFailure");
                if (getMvpView() != null) {
                    getMvpView().showLiveLoadingError(33);
                }
            }
        };
        wsManager.setWsStatusListener(wsStatusListener);
        wsManager.startConnect();
    }

    /**
     * Does nothing while connected or before initSocket. The flag is set first so the coming
     * onOpen skips player setup and playback is not rebuilt.
     */
    public void reConnectSocket() {
        if (wsManager != null && !wsManager.isWsConnected()) {
            isSocketReconnect = true;
            wsManager.startConnect();
        }
    }

    /**
     * The text is compressed by MessageFactory before sending. wsManager must exist, so this is
     * only valid between initSocket and onDestroy.
     */
    public void sendMsg(String msg) {
        wsManager.sendMessage(MessageFactory.compress(msg));
    }

    /**
     * Logged-in users get their account id and, in order of preference, the server nickname, the
     * stored info name, then the account name. Guests get a random UUID that is saved and reused,
     * so one device keeps the same identity, plus a stored or newly generated guest name.
     */
    public void initIMUserId() {
        if (CommunicationSp.isLogin()) {
            liveUserId = CommunicationSp.getUserId();
            String userName = CommunicationSp.getUserName();
            String infoName = TextUtils.isEmpty(userNickName) ? CommunicationSp.getUserInfoName() : userNickName;
            if (TextUtils.isEmpty(infoName)) {
                // Account names of 11 digits starting with 1 are masked to their first three and
                // last four digits; 12345678901 becomes 123****8901. Any other name is used as it
                // is.
                if (userName.matches("^1\\d{10}$")) {
                    String front = userName.substring(0, 3);
                    String behind = userName.substring(7, userName.length());
                    nickName = front + "****" + behind;
                } else {
                    nickName = userName;
                }
            } else {
                nickName = infoName;
            }
        } else {
            String uuid = LiveSp.getLiveUUID();
            if (TextUtils.isEmpty(uuid)) {
                liveUserId = UUID.randomUUID().toString();
                LiveSp.setLiveUUID(liveUserId);
            } else {
                liveUserId = uuid;
            }
            String guestName = LiveSp.getNickName();
            if (TextUtils.isEmpty(guestName)) {
                // A generated name is not saved here; setNickName saves it after IM login
                // succeeds.
                nickName = createNickName();
            } else {
                nickName = LiveSp.getNickName();
            }
        }
    }

    /**
     * Order of preference: the server avatar from getUserNickInfo, the stored info image, then the
     * older stored image. Falls back to an empty string, so callers never get null.
     */
    public String getUserImg() {
        String loginImg = TextUtils.isEmpty(userNickImg) ? CommunicationSp.getUserInfoImg() : userNickImg;
        String loginImgOld = CommunicationSp.getUserImg();
        if (TextUtils.isEmpty(loginImg)) {
            loginImg = TextUtils.isEmpty(loginImgOld) ? "" : loginImgOld;
        }
        return loginImg;
    }

    /**
     * 请求聊天室失败重新请求
     * @param imErrorCode
     */
    public void imRetry(int imErrorCode) {
        // Manual retry for the stage that failed: 40 restarts from the sign request, 41 retries
        // login with the cached sign, and 42 rejoins the group. Other codes do nothing. This path
        // does not touch imRetryTimes.
        if (imErrorCode == 40) {
            requestImSign();
        } else if (imErrorCode == 41) {
            loginIm(liveUserId, imUserSign);
        } else if (imErrorCode == 42) {
            joinGroup();
        }
    }

    /**
     * 自动重复一次
     *
     * @param imErrorCode
     */
    public void imRetryInit(int imErrorCode) {
        // Automatic retry, allowed once in total across all stages because imRetryTimes is never
        // reset here. Unlike imRetry, a login failure (41) restarts from requestImSign and so
        // fetches a new sign. For example, if the sign fails once (count goes from 0 to 1 and it
        // retries) and then login fails, the view gets showImError(41).
        if (imRetryTimes < 1) {
            imRetryTimes++;
            if (imErrorCode == 40) {
                requestImSign();
            } else if (imErrorCode == 41) {
                requestImSign();
            } else if (imErrorCode == 42) {
                joinGroup();
            }
        } else {
            getMvpView().showImError(imErrorCode);
        }
    }


    /**
     * First step of the IM chain: fetches a user sign for liveUserId with the saved token, then
     * logs in with it. A nonzero code and a network error both count as stage 40 failures.
     */
    public void requestImSign() {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetUserSign");
        params.put("Identifier", liveUserId);
        params.put("Token", CommunicationSp.getLiveToken());
        Observable<LiveBaseBean<String>> observable = liveService.getLiveChatUser(ParamsProvider.getLiveGetRequestParams("https://mm.live-host.example/interface/v1/live/chatRoom", params));
        observable.compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<String>>() {
                    @Override
                    public void accept(LiveBaseBean<String> bean) throws Exception {
                        String msg = bean.getMessage();
                        int code = bean.getCode();
                        if (code != 0) {
                            imRetryInit(40);
                            L.v(TAG, "requestImSign::" + msg);
                        } else {
                            imUserSign = bean.getData();
                            loginIm(liveUserId, imUserSign);
                            L.v(TAG, "requestIm1");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        imRetryInit(40);
                    }
                });
    }

    private void loginIm(String userId, String userSign) {
        // Both callbacks check that the view is still attached, because login can finish after the
        // screen is gone.
        LoginBusiness.loginIm(userId, userSign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (isViewAttached()) {
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    //错误码 code 含义请参见错误码表
                    if (code == 7501) {
                        delayImLogin();
                    } else {
                        imRetryInit(41);
                    }
                    L.v(TAG, "loginIm::" + desc + ":::errorCode::" + code);
                } else {
                    L.v(TAG, "loginIm::" + desc + ":::errorCode::" + code + ":::::::destoryed");
                }
            }

            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    // Login succeeded, so the next step sets the profile nickname; the group join
                    // only follows if that succeeds.
                    setNickName(nickName);
                    L.v(TAG, "requestIm2");
                } else {
                    // The view has gone, so the new session is logged out at once instead of being
                    // left signed in.
                    LoginBusiness.logout(null);
                    L.v(TAG, "loginIm::::onSuccess:::::::destoryed");
                }
            }
        });
    }

    /**
     * Waits 10 seconds (10 * 1000 ms) and then restarts from the sign request. The count rises
     * only when the runnable runs with the view attached. Once it reaches 3, further 7501 errors
     * are dropped without any view update.
     */
    private void delayImLogin() {
        if (imLoginTimes < 3) {
            imHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewAttached()) {
                        imLoginTimes++;
                        requestImSign();
                        L.v(TAG, "delayImLogin");
                    }
                }
            }, 10 * 1000);
        }
    }

    /**
     * suffix is in 100..999 because Math.random() lies in [0, 1): 0 * 900 + 100 gives 100, and a
     * value just under 1 truncates to 999. A constant 1 is appended, so a suffix of 537 gives
     * "Guest_" + getChars() + "5371".
     */
    private String createNickName() {
        int suffix = (int) (Math.random() * 900 + 100);
        int end = 1;
        return "Guest_" + LiveParam.getChars() + suffix + end;
    }

    /**
     * Third IM step. Guests, who have no stored user id, save the name so it survives restarts.
     * The IM profile gets the nickname and the image from getUserImg. Only a successful update
     * moves on to joinGroup; an error is just logged and the chain stops there.
     */
    private void setNickName(final String nickName) {
        this.nickName = nickName;
        if (TextUtils.isEmpty(CommunicationSp.getUserId())) {
            LiveSp.setNickName(nickName);
        }
        HashMap<String, Object> nickprofile = new HashMap<>();
        nickprofile.put("Tag_Profile_IM_Nick", nickName);
        nickprofile.put("Tag_Profile_IM_Image", getUserImg());
        //设置自己资料的昵称
        TIMFriendshipManager.getInstance().modifySelfProfile(nickprofile, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                L.v("LivePresenter", "nickNameError code  " + i + "  " + s + "  nickName = " + nickName);
            }

            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    joinGroup();
                    L.v(TAG, "requestIm3");
                }
            }
        });
    }

    /**
     * Last IM step; joins the chat room named in the channel info. Any error other than 10013
     * counts as a stage 42 failure through imRetryInit. Neither callback does anything once the
     * view has detached.
     */
    private void joinGroup() {
        // 错误码 10013 按加入成功处理
        TIMGroupManager.getInstance().applyJoinGroup(chatroomId, "我要看直播", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (i == 10013) {
                    if (isViewAttached()) {
                        joinGroupSuccess();
                        L.v(TAG, "joinGroup::" + s);
                    }
                } else {
                    if (isViewAttached()) {
                        imRetryInit(42);
                        L.v(TAG, "joinGroup::" + s);
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    joinGroupSuccess();
                    L.v(TAG, "requestIm4");
                }
            }
        });
    }

    private void joinGroupSuccess() {
        getMvpView().joinImGroupSuccess();
    }

    /**
     * Leaves the group and logs out of IM before fetching channel info directly, so the IM chain
     * has to run again for the new channel. The retry counters keep their current values.
     */
    public void refreshData(String channelId) {
        TIMGroupManager.getInstance().quitGroup(chatroomId, null);
        LoginBusiness.logout(null);
        getData(channelId, true);
    }

    /**
     * 请求聊天室信息
     */
    public void getChatRoomInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetChatRoomBaseInfo");
        params.put("ChatRoomId", chatroomId);
        params.put("userId", CommunicationSp.isLogin() ? CommunicationSp.getUserId() : nickName);
        params.put("Token", CommunicationSp.getLiveToken());
        liveService.chatRoomBaseInfo(ParamsProvider.getLiveGetRequestParams("https://mm.live-host.example/interface/v1/live/chatRoom", params)).compose(RxUtils.io2MainSchedulers()).as(bindLifecycle()).subscribe(new Consumer<LiveBaseBean<ChatRoomBaseInfo>>() {
            @Override
            public void accept(LiveBaseBean<ChatRoomBaseInfo> bean) throws Exception {
                int code = bean.getCode();
                if (code == 0) {
                    getMvpView().showChatRoomInfo(bean.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        //退出群组
        TIMGroupManager.getInstance().quitGroup(chatroomId, null);
        //注销当前用户的登录状态
        LoginBusiness.logout(null);
        if (wsManager != null) {
            wsManager.setWsStatusListener(null);
            wsManager.stopConnect();
            wsManager = null;
        }
        super.onDestroy(owner);
    }

    /**
     * Rebuilds the identity after a login change: leaves the group, logs out, and works out
     * liveUserId and nickName again. The no-argument getToken then fetches a token and continues
     * into requestImSign. The view is refreshed with the new ids straight away, before the token
     * request returns.
     */
    public void resetImDatas() {
        //退出群组
        TIMGroupManager.getInstance().quitGroup(chatroomId, null);
        //注销当前用户的登录状态
        LoginBusiness.logout(null);
        //重新获取用户id
        initIMUserId();
        //重新获取token
        getToken();
        //刷新面板
        getMvpView().refreshUserInfo(nickName, liveUserId);
    }

    /**
     * Socket class events map to fixed status codes for the view: rest is 2, end is 3, and both
     * class begin and live begin go through showLiveStatusStart with 1. liveStatus itself is not
     * changed by these events.
     */
    @Override
    public void classRest(ClassRestMessage message) {
        getMvpView().showLiveStatus(2);
    }

    @Override
    public void classBegin(ClassBeginMessage message) {
        getMvpView().showLiveStatusStart(1);
    }

    @Override
    public void classEnd(ClassEndMessage message) {
        getMvpView().showLiveStatus(3);
    }

    @Override
    public void LiveBegin(LiveBeginMessage message) {
        getMvpView().showLiveStatusStart(1);
    }

    @Override
    public void showLiveNotice(LiveNoticeMessage message) {
        getMvpView().showLiveNotice(message);
    }

    /**
     * The pushed QR details are used only when they have a nonempty title. Otherwise the channel's
     * own QR info is shown, which needs data to be loaded.
     */
    @Override
    public void showQrCodeInfo(QrCodeInfoMessage message) {
        QrCodeInfoMessage.DataBean.CommonBean common = message.getData().getCommon();
        if (common != null && !TextUtils.isEmpty(common.getQrcodeTitle())) {
            getMvpView().showQrCodeDialog(common.getQrcodeTitle(), common.getQrcodeUrl(), common.getWechatId());
        } else {
            getMvpView().showQrCodeDialog(data.getQrcodeInfo().getQrcodeTitle(), data.getQrcodeInfo().getQrcodeUrl(), data.getQrcodeInfo().getWechatId());
        }

    }

    @Override
    public void showGiftEvent(GiftEventMessage message) {

        if (LiveUtil.getInstance().isFreeLive()) {
            return;
        }

        GiftEventMessage.DataBean.CommonBean common = message.getData().getCommon();
        if (common.getDataType().equals("cashToMany")) {//群红包
            getMvpView().showRedPacketMessage(common.getFromUserName(), common.getFromUserImg(), common.getMoney(), common.getCashId());
        } else if (common.getDataType().equals("cashToOne") && common.getToUserId().equals(CommunicationSp.getUserId())) {
            getMvpView().showRedPacketMessage(common.getFromUserName(), common.getFromUserImg(), common.getMoney(), common.getCashId());
        }
    }

    @Override
    public void liveExamPaper(LiveExamPaperMessage message) {
        LiveExamPaperMessage.DataBean data = message.getData();
        String status = data.getCommon().getDataType();
        switch (status) {
            case "examStart":
                isPaperEnd = false;
                isPaperFromSocket = true;
                getMvpView().setPaperAnalyFlag();
                // Passes false for isFromSocket, so a PK paper fetched here is shown as well as a
                // normal one.
                getExamPaper(channelId, getExamUserId(), false);
                break;
            case "examAnalysis":
                //普通模式显示答案
                if (!isExamPk) {
                    getMvpView().examPaperAnalysis();
                }
                break;
            case "examEnd":
                if (!isExamPk) {
                    isPaperEnd = true;
                    getMvpView().examPaperEnd();
                } else {
                    getMvpView().endPkPaper();
                    if (isJoinExamPkSucess) {
                        checkRelation("", true);
                    }
                    isExamPk = false;
                    isJoinExamPkSucess = false;
                }
                break;
            case "examPkStart":
                isExamPk = true;
                // The queue name from the push is later passed to joinExamQueue by the view's PK
                // button.
                getMvpView().showPkButton(data.getCommon().getQueueName());
                break;
            case "examClose":
                if (!isExamPk) {
                    isPaperEnd = true;
                    getMvpView().closePaper(1);
                }
                break;
        }

    }

    public boolean isPaperFromSocket() {
        return isPaperFromSocket;
    }

    public boolean isPaperEnd() {
        return isPaperEnd;
    }

    public boolean isJoinExamPkSucess() {
        return isJoinExamPkSucess;
    }

    @Override
    public void livePptAnswer(LivePptAnswerMessage message) {
        getMvpView().showPPTAnswer(message);
    }

    @Override
    public void liveLotteryMessage(LotteryMessage message) {
        // The lottery box is shown only while a view is attached.
        if (getMvpView() != null) {
            getMvpView().showLotteryBox(message);
        }

    }

    @Override
    public void adGoodsMessage(AdGoodsMessage message) {
        //商品推送消息
        if (message == null) {
            return;
        } else {
            int goodsId = message.getAdId();
            getMvpView().showRecommendGoods(goodsId);
        }
    }

    @Override
    public void callPushMessage(CallPushMessage message) {

        if (LiveUtil.getInstance().isFreeLive()) {
            return;
        }

        if (ObjectUtils.isNotEmpty(message)) {
            String dataType = message.getData().getCommon().getDataType();
            String queueName = message.getData().getCommon().getQueueName();
            if (dataType.equals("callStart")) {//--一个人开始排队
                if (message.getData().getCommon().getQueueType().equals("video")) {//对方的视频排队
                    if (message.getData().getCommon().getAction().equals("100")) {//对方开启语音模式
                        getMvpView().receiveVideoCallPushStartVoice(queueName);
                    } else if (message.getData().getCommon().getAction().equals("200")) {//对方开启主讲模式
                        getMvpView().receiveVideoCallPushStartResponder(queueName);
                    }
                } else if (message.getData().getCommon().getQueueType().equals("audio")) {//对方的语音排队
                    if (message.getData().getCommon().getAction().equals("100")) {//对方开启语音模式
                        getMvpView().receiveAudioCallPushStartVoice(queueName);
                    } else if (message.getData().getCommon().getAction().equals("200")) {//对方开启主讲模式
                        getMvpView().receiveAudioCallPushStartResponder(queueName);
                    }
                }
            } else if (dataType.equals("callSuccess")) {//--对方队列开始连麦
                CallPushMessage.DataBean.CommonBean common = message.getData().getCommon();
                if (message.getData().getCommon().getAction().equals("100")) {//对方开启语音模式
                    getMvpView().receiveOtherUserCallPushVoiceSuccess(queueName, common.getFromUserId(), common.getFromUserName(), common.getFromUserImg());
                } else {//对方开启响应者模式
                    getMvpView().receiveOtherUserCallPushResponderSuccess(queueName, common.getFromUserId(), common.getFromUserName(), common.getFromUserImg());
                }
            } else if (dataType.equals("callStop")) {//--连麦结束
                if (message.getData().getCommon().getQueueType().equals("video")) {//对方的视频排队
                    if (message.getData().getCommon().getAction().equals("100")) {//对方开启语音模式
                        getMvpView().receiveVideoCallPushStopVoice(queueName);
                    } else if (message.getData().getCommon().getAction().equals("200")) {//对方开启主讲模式
                        getMvpView().receiveVideoCallPushStopResponder(queueName);
                    }
                } else if (message.getData().getCommon().getQueueType().equals("audio")) {//对方的语音排队
                    if (message.getData().getCommon().getAction().equals("100")) {//对方开启语音模式
                        getMvpView().receiveAudioCallPushStopVoice(queueName);
                    } else if (message.getData().getCommon().getAction().equals("200")) {//对方开启主讲模式
                        getMvpView().receiveAudioCallPushStopResponder(queueName);
                    }
                }
            }
        }
    }


    /**
     * 获取普通模式状态
     *
     * @param channelId
     */
    public void getExamStatus(String channelId) {
        // On success, an ExamState of 0 marks the paper as open (isPaperEnd false) and any other
        // value marks it as ended; both states go to the view. getIntValue reads a missing key as
        // 0. Errors are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetChannelStateInfo");
        params.put("ChannelId", channelId);
        params.put("Token", CommunicationSp.getLiveToken());
        Observable<LiveBaseBean<String>> observable = liveService
                .getLiveExamStatus(ParamsProvider.getLiveGetRequestParams("https://mm.live-host.example/interface/v1/live/channel", params));

        observable.compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<String>>() {
                    @Override
                    public void accept(LiveBaseBean<String> bean) throws Exception {
                        int code = bean.getCode();

                        if (code == 0) {
                            String result = bean.getData();
                            JSONObject object = JSON.parseObject(result);
                            int examStatus = object.getIntValue("ExamState");
                            int answerStatus = object.getIntValue("AnswerState");
                            isPaperEnd = examStatus != 0;
                            getMvpView().initLiveExamStatus(examStatus, answerStatus);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 进入普通模式，是否有试卷
     *
     * @param channelId
     * @param loginId
     * @param isFromSocket
     */
    public void getExamPaper(final String channelId, String loginId, final boolean isFromSocket) {
        // The raw JSON string is parsed here. A test type of 1 means PK and sets isExamPk,
        // overriding what the socket said; PK papers reach the view only when isFromSocket is
        // false. Normal papers get their total time set to the remaining time and the logged-in
        // user id attached. Failures and nonzero codes are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetExams");
        params.put("ChannelId", channelId);
        params.put("Role", "student");
        params.put("UserId", loginId);
        params.put("Token", CommunicationSp.getLiveToken());
        Observable<String> observable = liveService
                .getLiveExamPaper(ParamsProvider.getLiveGetRequestParams("https://mm.live-host.example/interface/v1/live/exam", params));

        observable.compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ExamAnswerBean answerBean = JSON.parseObject(s, ExamAnswerBean.class);
                        if (answerBean != null && answerBean.getCode() == 0) {
                            if (answerBean.getData() != null) {
                                int testType = answerBean.getData().getTestType();
                                isExamPk = testType == 1;
                                if (isExamPk) {//PK模式
                                    if (!isFromSocket) {
                                        getMvpView().showExamPkPaper(answerBean);
                                    }
                                } else {//普通模式
                                    answerBean.setTotalTime(answerBean.getData().getRemainingTime());
                                    answerBean.setUserId(CommunicationSp.getUserId());
                                    getMvpView().showExamPaper(answerBean);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Socket模式连麦
     *
     * @param queueName
     */
    public void joinQueue(final String queueName) {
        // Offline and failed joins report null to the view.
        if (!NetworkUtils.isConnected()) {
            getMvpView().joinQueue(null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Action", "Join");
        params.put("QueueName", queueName);
        String paramsStr = JSON.toJSONString(ParamsProvider.getLiveRequestParams("POST", "https://mm.live-host.example/interface/v1/uims/queue", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.joinQueue(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<JoinQueueDataBean>>() {
                    @Override
                    public void accept(LiveBaseBean<JoinQueueDataBean> bean) throws Exception {
                        // On success, other clients are told over the socket with a callSuccess
                        // callPush message from this user with action 200; callPushMessage on a
                        // receiver routes that to the responder case. The timestamp is in whole
                        // seconds: 12345678 ms gives "12345".
                        if (bean.getCode() == 0) {
                            CallPushMessage message = new CallPushMessage();
                            CallPushMessage.DataBean dataBean = new CallPushMessage.DataBean();
                            CallPushMessage.DataBean.CommonBean commonBean = new CallPushMessage.DataBean.CommonBean();
                            commonBean.setDataType("callSuccess");
                            commonBean.setQueueName(queueName);
                            commonBean.setFromUserId(liveUserId);
                            commonBean.setFromUserName(nickName);
                            commonBean.setFromUserImg(getUserImg());
                            commonBean.setAction("200");
                            dataBean.setCommon(commonBean);
                            message.setData(dataBean);
                            message.setClientType("all");
                            message.setType("callPush");
                            message.setTimestamp((System.currentTimeMillis() / 1000) + "");
                            sendMsg(JSON.toJSONString(message));

                            getMvpView().joinQueue(bean.getData());
                        } else {
                            getMvpView().joinQueue(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().joinQueue(null);
                    }
                });
    }


    /**
     * 加入排队
     *
     * @param queueName
     */
    public void joinExamQueue(final String queueName) {
        // Unlike joinQueue, this sends UserId and announces examPkSuccess over the socket. The
        // flag it sets on success is read by examEnd and isJoinExamPkSucess.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.network_toast_error_message));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Action", "Join");
        params.put("QueueName", queueName);
        params.put("UserId", liveUserId);
        String paramsStr = JSON.toJSONString(ParamsProvider.getLiveRequestParams("POST", "https://mm.live-host.example/interface/v1/uims/queue", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.joinQueue(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<JoinQueueDataBean>>() {
                    @Override
                    public void accept(LiveBaseBean<JoinQueueDataBean> bean) throws Exception {
                        if (bean.getCode() == 0) {
                            LiveExamPaperMessage message = new LiveExamPaperMessage();
                            LiveExamPaperMessage.DataBean dataBean = new LiveExamPaperMessage.DataBean();
                            LiveExamPaperMessage.DataBean.CommonBean commonBean = new LiveExamPaperMessage.DataBean.CommonBean();
                            commonBean.setDataType("examPkSuccess");
                            commonBean.setFromUserId(liveUserId);
                            commonBean.setFromUserName(nickName);
                            commonBean.setQueueName(queueName);
                            commonBean.setFromUserImg(getUserImg());
                            dataBean.setCommon(commonBean);
                            message.setData(dataBean);
                            message.setClientType("all");
                            message.setType("examPush");
                            message.setTimestamp((System.currentTimeMillis() / 1000) + "");
                            sendMsg(JSON.toJSONString(message));
                            isJoinExamPkSucess = true;
                            getMvpView().joinSuccess(true);

                        } else {
                            getMvpView().joinSuccess(false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().joinSuccess(false);
                    }
                });
    }

    /**
     * 获取点击用户的信息
     *
     * @param toUserId
     */
    public void getUserInfoClick(String toUserId) {
        // Requests the merged profile from this user to the clicked user, and writes the clicked
        // id onto the returned profile so the view can act on that user. A nonzero code or a
        // failure shows its message as a toast.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.network_toast_error_message));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Action", "MergeProfile");
        params.put("FromUserId", liveUserId);
        params.put("ToUserId", toUserId);
        String paramsStr = JSON.toJSONString(ParamsProvider.getLiveRequestParams("POST", "https://mm.live-host.example/interface/v1/uims/user", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.getUserMergeInfo(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<MergeUserInfo>>() {
                    @Override
                    public void accept(LiveBaseBean<MergeUserInfo> bean) throws Exception {
                        if (bean.getCode() == 0) {
                            MergeUserInfo userInfo = bean.getData();
                            userInfo.getProfile().setLiveUserId(toUserId);
                            getMvpView().showMergeUserResult(userInfo);
                        } else {
                            getMvpView().showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 关注或取消关注用户
     *
     * @param toUserId
     * @param needFocus
     */
    public void focus(String toUserId, boolean needFocus) {
        // needFocus chooses Follow or UnFollow. The view gets back the same id and flag so it can
        // update that user's state.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.network_toast_error_message));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Action", needFocus ? "Follow" : "UnFollow");
        params.put("FromUserId", liveUserId);
        params.put("ToUserId", toUserId);
        String paramsStr = JSON.toJSONString(ParamsProvider.getLiveRequestParams("POST", "https://mm.live-host.example/interface/v1/uims/user", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.focus(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<String>>() {
                    @Override
                    public void accept(LiveBaseBean<String> bean) throws Exception {
                        if (bean.getCode() == 0) {
                            getMvpView().showFocusResult(toUserId, needFocus);
                        } else {
                            getMvpView().showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 送礼物请求
     * @param giftId
     * @param count
     * @param teacherId
     */
    public void sendGift(String giftId, int count, String teacherId) {
        // Uses an Object map so Count and SceneType are sent as JSON numbers, and builds the
        // request with LiveParam.getParamPost instead of ParamsProvider. A nonzero code produces
        // no view update. On success VirtualMoney is read from the data JSON string and is 0 if
        // absent.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.network_toast_error_message));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Action", "Send");
        params.put("FromUserId", liveUserId);
        params.put("ToUserId", teacherId);
        params.put("GiftId", giftId);
        params.put("Count", count);
        params.put("GroupId", chatroomId);
        params.put("SceneType", 0);
        String paramsStr = JSON.toJSONString(LiveParam.getParamPost("https://mm.live-host.example/interface/v1/uims/gift", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.sendGift(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<String>>() {
                    @Override
                    public void accept(LiveBaseBean<String> bean) throws Exception {
                        if (bean.getCode() == 0) {
                            JSONObject resultJson = JSON.parseObject(bean.getData());
                            int money = resultJson.getIntValue("VirtualMoney");
                            getMvpView().sendGiftResult(giftId, count, money);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 检查关系
     * @param teacherId
     * @param isTeacher
     */
    public void checkRelation(String teacherId, boolean isTeacher) {
        // With isTeacher true the request is for the viewer's own profile and teacherId is
        // ignored, which is why some callers pass an empty string; false looks up teacherId. Any
        // failure reports a null profile with the same flag.
        Map<String, String> params = new HashMap<>();
        params.put("Action", "MergeProfile");
        params.put("FromUserId", liveUserId);
        params.put("ToUserId", isTeacher ? liveUserId : teacherId);
        String paramsStr = JSON.toJSONString(ParamsProvider.getLiveRequestParams("POST", "https://mm.live-host.example/interface/v1/uims/user", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.getUserMergeInfo(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<MergeUserInfo>>() {
                    @Override
                    public void accept(LiveBaseBean<MergeUserInfo> bean) throws Exception {
                        if (bean.getCode() == 0) {
                            MergeUserInfo userInfo = bean.getData();
                            getMvpView().showRelationStatus(userInfo.getProfile(), isTeacher);
                        } else {
                            getMvpView().showRelationStatus(null, isTeacher);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showRelationStatus(null, isTeacher);
                    }
                });
    }

    /**
     * 抢红包
     *
     * @param cashId
     */
    public void cashSnatch(String cashId) {
        // Success also reloads the viewer's own profile through checkRelation. A nonzero code and
        // a failure both give the view a null result.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.network_toast_error_message));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Action", "CashSnatch");
        params.put("CashId", cashId);
        String paramsStr = JSON.toJSONString(ParamsProvider.getLiveRequestParams("POST", "https://mm.live-host.example/interface/v1/uims/gift", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.cashSnatch(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<LiveRedPacketSuccessBean>>() {
                    @Override
                    public void accept(LiveBaseBean<LiveRedPacketSuccessBean> bean) throws Exception {
                        if (bean.getCode() == 0) {
                            getMvpView().getRedPacketResult(bean.getData());
                            checkRelation("", true);
                        } else {
                            getMvpView().getRedPacketResult(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().getRedPacketResult(null);
                    }
                });
    }

    /**
     * 评论直播
     * @param asses
     */
    public void comment(int asses) {
        // The server code and message go to the view unchanged; a request failure is reported as
        // code -1.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.network_toast_error_message));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Action", "LiveAssess");
        params.put("Channel", channelId);
        params.put("UserId", liveUserId);
        params.put("Assess", asses);
        String paramsStr = JSON.toJSONString(LiveParam.getParamPost("https://mm.live-host.example/interface/v1/uims/gift", params));
        RequestBody queueRequest = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        liveService.commentLive(queueRequest)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<String>>() {
                    @Override
                    public void accept(LiveBaseBean<String> bean) throws Exception {
                        int code = bean.getCode();
                        getMvpView().commentResult(code, bean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().commentResult(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * Same token request as the two-argument getToken, but on success it continues into the IM
     * chain with requestImSign instead of fetching channel info. Errors are shown as toasts
     * instead of loading error codes.
     */
    public void getToken() {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetToken");
        params.put("UserId", liveUserId);
        params.put("UserName", nickName);
        params.put("NickName", encodeUrl(nickName));
        params.put("IconUrl", encodeUrl(getUserImg()));
        Observable<LiveBaseBean<String>> token = liveService.getLiveToken(ParamsProvider.getLiveTokenGetRequestParams("https://mm.live-host.example/interface/v1/auth/token", params));

        token.compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean<String>>() {
                    @Override
                    public void accept(LiveBaseBean<String> bean) throws Exception {
                        int code = bean.getCode();
                        if (code == 0) {
                            String tokenResult = bean.getData();
                            JSONObject tokenObject = JSON.parseObject(tokenResult);
                            liveToken = tokenObject.getString("Token");
                            CommunicationSp.setLiveToken(liveToken);
                            requestImSign();
                        } else {
                            getMvpView().showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }
}
