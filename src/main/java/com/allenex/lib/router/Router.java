/*
 * Routes the app between screens through ARouter. Each static method builds a Postcard for a fixed
 * route path, puts its arguments on it as typed extras under fixed keys, and starts the target
 * from the activity that ActivityUtils reports as topmost, or from an Activity the caller passes
 * when a request code is needed. executorProtocol turns a URI into the same kind of navigation,
 * and sends a few paths to the dedicated helpers so both entry points behave alike. Many overloads
 * only fill in defaults and forward to a fuller variant. No state is kept; every call relies on
 * the ARouter singleton having been initialised first.
 */
package com.allenex.lib.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.PermissionUtils;
import com.allenex.lib.base.utils.PhoneUtils;
import com.allenex.lib.base.utils.ToastUtils;

import java.io.Serializable;

/**
 * Router
 * <p>
 * 跳转路由管理
 */

public class Router {

    /**
     * The private constructor stops instantiation; every member is static and no instance state
     * exists, so any method can be called from anywhere once ARouter is initialised.
     */
    private Router() {
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return silently with nothing opened. Any
     * other string is parsed into a Uri and routed with a null callback, which the Uri overload
     * replaces with a fresh NCallback before navigating.
     */
    public static void executorProtocol(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        executorProtocol(Uri.parse(uri), null);
    }

    /**
     * Same empty-string guard as the one-argument form. A non-empty string is parsed and passed on
     * with the caller's callback, which reaches ARouter's navigation call only when the route
     * takes the generic path rather than one of the diverted ones.
     */
    public static void executorProtocol(String uri, NCallback callback) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        executorProtocol(Uri.parse(uri), callback);
    }

    /**
     * Forwards with a null callback; the full overload swaps that for a new NCallback, so callers
     * of this form never need to supply one.
     */
    public static void executorProtocol(Uri uri) {
        executorProtocol(uri, null);
    }

    /**
     * Dispatches a deep-link style Uri. A Postcard is built from the Uri so ARouter resolves the
     * target from its path, then three path checks may divert or adjust the navigation before the
     * generic start at the end. All work sits inside one try block, so a null Uri, a Uri with no
     * path, or an unparseable number ends in the catch with nothing opened and no exception
     * reaching the caller.
     */
    public static void executorProtocol(Uri uri, NCallback callback) {
        try {
            // The requestCode query value is read first because it decides, at the end, between a
            // plain start and a start for result. A missing parameter gives null, which the final
            // step treats the same as an empty value.
            String requestCode = uri.getQueryParameter("requestCode");
            // Replacing a null callback here means the final navigation call always receives an
            // NCallback instance, whichever public overload was used.
            if (null == callback) {
                callback = new NCallback();
            }
            // The Postcard is built for every path, including the scan and live-room paths that
            // return early without using it.
            Postcard postcard = ARouter.getInstance().build(uri);
            // uri.getPath() is dereferenced directly; a Uri without a path throws
            // NullPointerException here and the catch absorbs it. These two paths get
            // withTransition(0, 0), the same no-animation transition that startShareForResult and
            // startPaymentSelectDialogForResult set, so opening them by URI looks the same as
            // opening them by method.
            if (uri.getPath().equals("/share/dialog") || uri.getPath().equals("/payment/select_dialog") ) {
                postcard.withTransition(0, 0);
            } else if (uri.getPath().equals("/scan/scan_qrcode")){
                // The scan page is not opened from the Postcard. goToScanQRCode requests the
                // camera permission group first and navigates only once it is granted, and the
                // return keeps the generic navigation below from opening the page without that
                // check.
                goToScanQRCode();
                return;
            } else if (uri.getPath().equals("/live/live_room")) {
                // Query values arrive as strings and are parsed here. An absent or empty
                // appointmentStatus becomes -1 and an absent or empty vmsLiveType becomes 0. A
                // non-numeric value throws NumberFormatException, which is caught below, so
                // nothing opens. Example: appointmentStatus=1 with no vmsLiveType gives the pair
                // (1, 0).
                int appointmentStatus = !TextUtils.isEmpty(uri.getQueryParameter("appointmentStatus")) ? Integer.parseInt(uri.getQueryParameter("appointmentStatus")) : -1;
                int vmsLiveType = !TextUtils.isEmpty(uri.getQueryParameter("vmsLiveType")) ? Integer.parseInt(uri.getQueryParameter("vmsLiveType")) : 0;

                // Delegating to goToLivePlay lets vmsLiveType choose between the operate route and
                // the live-room route with its isFree string, which a raw Uri navigation cannot
                // do. With vmsLiveType 0 the live room opens with isFree "1" and startTime 0; with
                // 2 the operate route opens instead.
                goToLivePlay(uri.getQueryParameter("examId"),
                        uri.getQueryParameter("channelId"),
                        uri.getQueryParameter("liveCourseId"),
                        uri.getQueryParameter("classId"),
                        uri.getQueryParameter("liveName"),
                        appointmentStatus,
                        vmsLiveType);
                // Returning here keeps the Postcard built from the live-room Uri from also being
                // navigated, which would open the room a second time with only the raw query
                // values.
                return;
            }
            // An empty or absent requestCode becomes -1. ARouter starts for result only when the
            // code is zero or more and the context is an Activity, so -1 means a plain start.
            // Example: requestCode=5 opens the route for result 5 on the top activity, and that
            // activity's onActivityResult receives code 5. A non-numeric value throws, and the
            // catch absorbs it.
            postcard.navigation(ActivityUtils.getTopActivity(), !TextUtils.isEmpty(requestCode) ? Integer.parseInt(requestCode) : -1, callback);
        } catch (Exception e) {
            // The failure is handed to L.e and not rethrown, so callers learn nothing from the
            // return; a caller that must know whether a screen opened has to rely on the callback.
            L.e(e);
        }
    }

    /**
     * Shorthand for a login that does not ask for user info to be completed afterwards.
     */
    public static void goToLogin() {
        goToLogin(false);
    }

    /**
     * Chooses the login screen from device state. With a ready SIM card and mobile data enabled it
     * goes to the one-key login route; otherwise it goes to the ordinary login route. Both
     * branches forward the same isCompleteUserInfo flag, so the receiving screen gets the same
     * argument whichever branch runs.
     */
    public static void goToLogin(boolean isCompleteUserInfo) {
        if (PhoneUtils.isSimCardReady() && NetworkUtils.getMobileDataEnabled()) {
            goToOneKeyLogin(isCompleteUserInfo);
        } else {
            ARouter.getInstance().build("/user/login")
                    .withBoolean("isCompleteUserInfo", isCompleteUserInfo)
                    .navigation(ActivityUtils.getTopActivity());
        }
    }

    /**
     * Opens the password reset route with no extras; the screen gets nothing from the caller.
     */
    public static void goResetPassword() {
        ARouter.getInstance().build("/user/reset_password")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * One route serves both cases, and the two booleans are the only arguments that tell the
     * receiving screen which case it is in; both are forwarded unchanged.
     */
    public static void goResetEmailOrPhone(boolean isEmail,boolean needAdd) {
        ARouter.getInstance().build("/user/email_or_phone_password")
                .withBoolean("isEmail",isEmail)
                .withBoolean("needAdd",needAdd)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards the user identity with two booleans, jumpToMain and isClearLoginInfo, exactly as
     * given; nothing here derives or checks them.
     */
    public static void goToAuthenLocked(String userId, String userName, boolean jumpToMain, boolean isClearLoginInfo) {
        ARouter.getInstance().build("/authen/locked")
                .withString("userId", userId)
                .withString("userName", userName)
                .withBoolean("jumpToMain", jumpToMain)
                .withBoolean("isClearLoginInfo", isClearLoginInfo)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * from and needJump are passed through untouched; the receiving screen decides what to do
     * after success from them.
     */
    public static void goToAuthenSuccess(String from, boolean needJump) {
        ARouter.getInstance().build("/authen/success")
                .withString("from", from)
                .withBoolean("needJump", needJump)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The cancel behaviour flag ifCancelNeedReturnMain travels alongside the user identity and
     * origin; all four values are forwarded as given, with no null checks.
     */
    public static void goToAuthenRealName(String userId, String userName,
                                          boolean ifCancelNeedReturnMain, String from) {
        ARouter.getInstance().build("/authen/realName")
                .withString("userId", userId)
                .withString("userName", userName)
                .withString("from", from)
                .withBoolean("ifCancelNeedReturnMain", ifCancelNeedReturnMain)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Passes user identity plus detectType as plain strings; no validation is done here, so an
     * empty detectType reaches the screen as empty.
     */
    public static void goToAuthenDeviceChanged(String userId, String userName, String detectType) {
        ARouter.getInstance().build("/authen/changeDevice")
                .withString("userId", userId)
                .withString("userName", userName)
                .withString("detectType", detectType)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the recent-device route with no arguments.
     */
    public static void goToAuthenDeviceRecent() {
        ARouter.getInstance().build("/authen/recentDevice")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Target of goToLogin's SIM and mobile-data branch; it can also be called directly to skip
     * that device check.
     */
    public static void goToOneKeyLogin(boolean isCompleteUserInfo) {
        ARouter.getInstance().build("/user/one_key_login")
                .withBoolean("isCompleteUserInfo", isCompleteUserInfo)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Passes the resource and title as strings under the keys resource and title; the screen loads
     * whatever resource string it receives.
     */
    public static void goToVideoPlay(String resource, String title) {
        ARouter.getInstance().build("/web/video_play")
                .withString("resource", resource)
                .withString("title", title)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * A separate route from /web/web_page that takes only url and title, with none of the share or
     * cart extras the other web-page variants set.
     */
    public static void goToWebPageMainProcess(String url, String title) {
        ARouter.getInstance().build("/web/web_page_main_process")
                .withString("url", url)
                .withString("title", title)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Shortest web-page form: no auto-refresh URL, canShare 0, empty share strings and a null
     * binder, forwarded to the eight-argument overload, which also sets showCart 0.
     */
    public static void goToWebPage(String url, String title) {
        goToWebPage(null, url, title, 0, "", "", "", null);
    }

    /**
     * The binder cannot travel as an ordinary extra here, so it is wrapped in a nested Bundle
     * under the key iBinder, and that Bundle goes on the Postcard under the same key. The receiver
     * must read the Bundle first, then the binder inside it. A null binder is stored as null.
     * showCart is always 0 on this path.
     */
    public static void goToWebPage(String autoRefreshUrl, String url, String title,
                                   int canShare, String shareTitle, String shareDescription, String shareImage, IBinder binder) {
        Bundle mBinderBundle = new Bundle();
        // putBinder keeps the binder reference as-is, so the receiving screen gets the caller's
        // binder object.
        mBinderBundle.putBinder("iBinder", binder);
        ARouter.getInstance().build("/web/web_page")
                .withString("url", url)
                .withString("title", title)
                .withInt("canShare", canShare)
                .withString("shareTitle", shareTitle)
                .withString("shareDescription", shareDescription)
                .withString("shareImage", shareImage)
                .withInt("showCart", 0)
                .withString("autoRefreshUrl", autoRefreshUrl)
                .withBundle("iBinder", mBinderBundle)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Sets only url, title and fullScreen; canShare, showCart and the share fields are absent, so
     * the receiver's own defaults apply to them.
     */
    public static void goToWebPage(String url, String title, int fullScreen) {
        ARouter.getInstance().build("/web/web_page")
                .withString("url", url)
                .withString("title", title)
                .withInt("fullScreen", fullScreen)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Sets floating, canShare and showCart as given but no share text or image, so a share action
     * on the receiving page has only the url and title to work with.
     */
    public static void goToWebPage(String url, String title, int floating, int canShare, int showCart) {
        ARouter.getInstance().build("/web/web_page")
                .withString("url", url)
                .withString("title", title)
                .withInt("floating", floating)
                .withInt("canShare", canShare)
                .withInt("showCart", showCart)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the payment selection page with slide_bottom_in for entry and no_anim for exit.
     * ARouter applies that pair only when the context is an Activity, which the top activity
     * normally is. orderId travels as a string here, unlike the long used by the for-result
     * variants.
     */
    public static void goToPaymentSelect(String orderId, String orderNo, String paymentPrice) {
        ARouter.getInstance().build("/payment/select")
                .withString("orderId", orderId)
                .withString("orderNo", orderNo)
                .withString("paymentPrice", paymentPrice)
                .withTransition(R.anim.slide_bottom_in, R.anim.no_anim)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Starts the payment page for a result and also puts requestCode into the extras, so the
     * receiving screen knows which code it was opened with. orderId is a long on this path.
     * ARouter starts for result only when requestCode is zero or more.
     */
    public static void startPaymentSelectForResult(int requestCode, long orderId, String orderNo, String paymentPrice) {
        ARouter.getInstance().build("/payment/select")
                .withInt("requestCode", requestCode)
                .withLong("orderId", orderId)
                .withString("orderNo", orderNo)
                .withString("paymentPrice", paymentPrice)
                .withTransition(R.anim.slide_bottom_in, R.anim.no_anim)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    /**
     * Same arguments as startPaymentSelectForResult, but for the dialog route. The slide
     * transition set here differs from the (0, 0) transition that executorProtocol applies when
     * the same route comes from a URI.
     */
    public static void startPaymentSelectDialogForResult(int requestCode, long orderId, String orderNo, String paymentPrice) {
        ARouter.getInstance().build("/payment/select_dialog")
                .withInt("requestCode", requestCode)
                .withLong("orderId", orderId)
                .withString("orderNo", orderNo)
                .withString("paymentPrice", paymentPrice)
                .withTransition(R.anim.slide_bottom_in, R.anim.no_anim)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    /**
     * Forwards orderId as a long with the order number and price strings; the price is not parsed
     * or checked.
     */
    public static void goToPaymentResult(long orderId, String orderNo, String paymentPrice) {
        ARouter.getInstance().build("/payment/result")
                .withLong("orderId", orderId)
                .withString("orderNo", orderNo)
                .withString("paymentPrice", paymentPrice)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * One-argument goods list; subjectId and type are absent, not empty, on this path.
     */
    public static void goToGoodsList(String examId) {
        ARouter.getInstance().build("/shop/goods_list")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Adds subjectId; type is still absent, so the receiving screen falls back to its own default
     * for it.
     */
    public static void goToGoodsList(String examId, String subjectId) {
        ARouter.getInstance().build("/shop/goods_list")
                .withString("examId", examId)
                .withString("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Fullest goods-list form, passing examId, subjectId and type as strings.
     */
    public static void goToGoodsList(String examId, String subjectId, String type) {
        ARouter.getInstance().build("/shop/goods_list")
                .withString("examId", examId)
                .withString("subjectId", subjectId)
                .withString("type", type)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Both identifiers travel as longs under shopId and goodsId.
     */
    public static void goToGoodsDetail(long shopId, long goodsId) {
        ARouter.getInstance().build("/shop/goods_detail")
                .withLong("shopId", shopId)
                .withLong("goodsId", goodsId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the cart without goodsJson, in contrast to the overload below.
     */
    public static void goToShoppingCart() {
        ARouter.getInstance().build("/shop/shopping_cart")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Hands the cart a JSON string as-is; building and parsing it happen outside this method.
     */
    public static void goToShoppingCart(String goodsJson) {
        ARouter.getInstance().build("/shop/shopping_cart")
                .withString("goodsJson", goodsJson)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the order list with no arguments.
     */
    public static void goToOrderList() {
        ARouter.getInstance().build("/shop/order_list")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Passes the order id as a long under orderId.
     */
    public static void goToOrderDetail(long orderId) {
        ARouter.getInstance().build("/shop/order_detail")
                .withLong("orderId", orderId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with an empty agreementJson, so the confirm screen always receives that key, as an
     * empty string.
     */
    public static void goToOrderConfirm(String goodsJson) {
        goToOrderConfirm(goodsJson, "");
    }

    /**
     * Both JSON payloads are passed as raw strings under goodsJson and agreementJson.
     */
    public static void goToOrderConfirm(String goodsJson, String agreementJson) {
        ARouter.getInstance().build("/shop/order_confirm")
                .withString("goodsJson", goodsJson)
                .withString("agreementJson", agreementJson)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Starts the invoice form for a result under the caller's requestCode. The price goes as a
     * double and the order id as a long; unlike the payment helpers, requestCode is not added to
     * the extras.
     */
    public static void goToInvoiceApply(int requestCode, long orderId, double paymentPrice) {
        ARouter.getInstance().build("/shop/invoice_apply")
                .withLong("orderId", orderId)
                .withDouble("paymentPrice", paymentPrice)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    /**
     * The invoice detail travels as a Serializable extra, so the receiver must cast it back to the
     * same type.
     */
    public static void goToInvoiceDetails(Serializable invoice_detail) {
        ARouter.getInstance().build("/shop/invoice_details")
                .withSerializable("invoice_detail", invoice_detail)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Every home entry below uses the same route; only the homeType integer (0 here) differs
     * between them, and the receiving screen reads it.
     */
    public static void goToHomeActivity() {
        ARouter.getInstance().build("/home/index")
                .withInt("homeType", 0)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * greenChannel makes ARouter skip its interceptors for this navigation, so no interceptor can
     * block or redirect the jump to home. logout_code carries the caller's value through.
     */
    public static void goToLogOutHomeActivity(int logoutCode) {
        //用于注销过程成功跳转
        ARouter.getInstance().build("/home/index")
                .withInt("homeType", 0)
                .withInt("logout_code", logoutCode)
                .greenChannel()
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Navigates with a null context, so ARouter falls back to its application context. Because
     * that context is not an Activity, ARouter adds FLAG_ACTIVITY_NEW_TASK and applies no
     * transition, and the callback receives the found, lost, arrival or interrupt events.
     */
    public static void goToHomeActivity(NavigationCallback navigationCallback) {
        ARouter.getInstance().build("/home/index")
                .withInt("homeType", 0)
                .navigation(null, navigationCallback);
    }

    /**
     * Same home route with homeType 1.
     */
    public static void goToHomeShopActivity() {
        ARouter.getInstance().build("/home/index")
                .withInt("homeType", 1)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Same home route with homeType 2.
     */
    public static void goToHomeCourseActivity() {
        ARouter.getInstance().build("/home/index")
                .withInt("homeType", 2)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Same home route with homeType 3.
     */
    public static void goToHomeCommunicationActivity() {
        ARouter.getInstance().build("/home/index")
                .withInt("homeType", 3)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Shared by the home and shop variants, which pass request codes 1 and 2 with exam_show_place
     * 0 and 2. The caller's Activity starts the page for that code, so its onActivityResult tells
     * them apart by code.
     */
    private static void goToSelectExamActivityForResult(Activity activity, int requestCode, int selectExamPlace) {
        ARouter.getInstance().build("/home/select_exam")
                .withInt("exam_show_place", selectExamPlace)
                .navigation(activity, requestCode);
    }

    /**
     * Forwards with a null callback, so ARouter raises no navigation events for this start.
     */
    public static void goToFirstSelectExamActivityForResult(Activity activity) {
        goToFirstSelectExamActivityForResult(activity, null);
    }

    /**
     * Adds isFirst true and uses request code 1, the same code the home variant uses, so an
     * onActivityResult that sees code 1 cannot tell these two starts apart by code alone.
     */
    public static void goToFirstSelectExamActivityForResult(Activity activity, NavigationCallback callback) {
        ARouter.getInstance().build("/home/select_exam")
                .withInt("exam_show_place", 0)
                .withBoolean("isFirst", true)
                .navigation(activity, 1, callback);
    }

    /**
     * Request code 1 with exam_show_place 0.
     */
    public static void goToHomeSelectExamActivityForResult(Activity activity) {
        goToSelectExamActivityForResult(activity, 1, 0);
    }

    /**
     * Request code 2 with exam_show_place 2.
     */
    public static void goToShopSelectExamActivityForResult(Activity activity) {
        goToSelectExamActivityForResult(activity, 2, 2);
    }

    /**
     * A different route from the other select-exam variants, with request code 3 and no extras.
     */
    public static void goToCourseSelectExamActivityForResult(Activity activity) {
        ARouter.getInstance().build("/home/course_select_exam")
                .navigation(activity, 3);
    }

    /**
     * detailId is sent under the teacherId key; the receiving screen reads that key, so the
     * pairing must be kept if either side changes.
     */
    public static void goToHomeTeacherDetailActivity(String examId, String detailId) {
        ARouter.getInstance().build("/course/teacher_detail")
                .withString("teacherId", detailId)
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Passes examId as a string; the teacher list needs nothing else from the caller.
     */
    public static void goToHomeTeacherListActivity(String examId) {
        ARouter.getInstance().build("/home/teacher_list")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the home live list for one examId string.
     */
    public static void goToHomeLiveListActivity(String examId) {
        ARouter.getInstance().build("/home/home_live_list")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the public course list for one examId string.
     */
    public static void goToHomePublicCourseListActivity(String examId) {
        ARouter.getInstance().build("/home/public_course_list")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Each argument goes under the receiver's key, not its own name: courseId under teacherId and
     * tag under videoId. Keep that pairing when changing either side.
     */
    public static void goToHomePublicCourseDetailActivity(String examId, String courseId, String tag, String title) {
        ARouter.getInstance().build("/course/public_course_detail")
                .withString("teacherId", courseId)
                .withString("examId", examId)
                .withString("videoId", tag)
                .withString("title", title)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Returns a Fragment, not a started screen. ARouter resolves a fragment route to a new
     * instance on each call, and the cast assumes that; if the route resolves to nothing,
     * navigation returns null and setArguments throws. The arguments are set after creation,
     * replacing the empty extras ARouter attached, and must be set before the fragment is added to
     * a FragmentManager.
     */
    public static Fragment getPublicCourseSellFragment(String examId, String courseId, int trackFrom) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/home_sell_course_fragment")
                .navigation(ActivityUtils.getTopActivity());
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("teacherId", courseId);
        // The title is a fixed Chinese string; the teacher-course variant below uses a different
        // fixed title, and that title is the only argument the two builders treat differently
        // apart from the try flag.
        bundle.putString("title", "推荐课程");
        bundle.putInt("trackFrom", trackFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same fragment route and construction as the public-course builder, with the same null-result
     * rule. It uses a different fixed title and also sets home_teacher_show_try true.
     */
    public static Fragment getTeacherCourseSellFragment(String examId, String teacherId, int trackFrom) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/home_sell_course_fragment")
                .navigation(ActivityUtils.getTopActivity());
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("teacherId", teacherId);
        bundle.putString("title", "在售课程");
        // The public-course builder leaves this key unset, so the fragment's default applies
        // there.
        bundle.putBoolean("home_teacher_show_try", true);
        bundle.putInt("trackFrom", trackFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * knowledgeId travels under the infoId key that the information-detail route also uses.
     */
    public static void goToHomeKnowledgeListActivity(String examId, String knowledgeId) {
        ARouter.getInstance().build("/course/wiki_list")
                .withString("examId", examId)
                .withString("infoId", knowledgeId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Eight strings go under the receiver's keys, not under their own names: knowledgeName under
     * title, imgLeftId under videoId, imgRightId under videoTypeId, imgLeft under videoTypeName,
     * imgRight under imageUrl and knowledgeIntroduce under viewCount. Keep the pairing when
     * changing either side.
     */
    public static void goToHomeKnowledgeTypeActivity(String examId, String knowledgeId,
                                                     String knowledgeName, String imgLeftId,
                                                     String imgRightId, String imgLeft, String imgRight,
                                                     String knowledgeIntroduce) {
        ARouter.getInstance().build("/course/wiki_type")
                .withString("examId", examId)
                .withString("infoId", knowledgeId)
                .withString("title", knowledgeName)
                .withString("videoId", imgLeftId)
                .withString("videoTypeId", imgRightId)
                .withString("videoTypeName", imgLeft)
                .withString("imageUrl", imgRight)
                .withString("viewCount", knowledgeIntroduce)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the replay list for one examId string.
     */
    public static void goToLiveLookBackActivity(String examId) {
        ARouter.getInstance().build("/home/live_look_back")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The boolean isTip is sent under the key relatedSign, and informationId under infoId.
     */
    public static void goToInformationDetailActivity(String examId, String informationId, boolean isTip) {
        ARouter.getInstance().build("/home/information_detail")
                .withString("examId", examId)
                .withString("infoId", informationId)
                .withBoolean("relatedSign", isTip)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Chooses the route from paperType: 1003 and 1070 get their own routes, 1039 leaves for
     * goToIndependentExercise, and every other value opens /exam_bank/paperlist. Only the 1039
     * branch uses subjectId; the others send sSubjectId, paperType and paperTypeName. Example:
     * paperType 1039 with sSubjectId 42 opens the independent exercise with sSubjectId "42" and no
     * paperTypeName.
     */
    public static void goToPaperList(String subjectId, long sSubjectId,
                                     int paperType, String paperTypeName) {
        Postcard postcard;
        if (paperType == 1003) {
            postcard = ARouter.getInstance().build("/exam_bank/paperlist_in_course");
        } else if (paperType == 1070) {
            postcard = ARouter.getInstance().build("/exam_bank/special_main");
        } else if (paperType == 1039) {
            // The return keeps the shared extras below from running, since postcard is unassigned
            // on this branch.
            goToIndependentExercise(subjectId, sSubjectId);
            return;
        } else {
            postcard = ARouter.getInstance().build("/exam_bank/paperlist");
        }
        // Common tail for the three Postcard branches; sSubjectId stays a long here, while the
        // independent-exercise route takes it as a string.
        postcard.withLong("sSubjectId", sSubjectId)
                .withInt("paperType", paperType)
                .withString("paperTypeName", paperTypeName)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The receiver expects sSubjectId as a string, so the long is concatenated with "" to its
     * decimal text, for example 42 becoming "42".
     */
    public static void goToIndependentExercise(String subjectId, long sSubjectId) {

        ARouter.getInstance().build("/exam_bank/independent_exercise")
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId + "")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Both ids are already strings and go through unchanged.
     */
    public static void goToIndependentExerciseRandom(String subjectId, String sSubjectId) {
        ARouter.getInstance().build("/exam_bank/random_practice")
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Shares the chapter_practice route with the knowledge variant below; this one sets chapterId
     * and leaves kpIds and rules absent.
     */
    public static void goToIndependentExerciseChapter(String subjectId, String sSubjectId, String chapterId) {
        ARouter.getInstance().build("/exam_bank/chapter_practice")
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("chapterId", chapterId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Same route as chapter practice, but sends kpIds, and sends kpNames under the key rules, with
     * no chapterId.
     */
    public static void goToIndependentExerciseKnowledge(String subjectId, String sSubjectId, String kpIds, String kpNames) {
        ARouter.getInstance().build("/exam_bank/chapter_practice")
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("kpIds", kpIds)
                .withString("rules", kpNames)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Both ids travel as longs.
     */
    public static void goToDailyPractice(long examId, long subjectId) {
        ARouter.getInstance().build("/exam_bank/daily_practice")
                .withLong("subjectId", subjectId)
                .withLong("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Uses the general paper-list route with isFree true and an unlockUrl, which goToPaperList
     * never sets.
     */
    public static void goToFreePaperList(long sSubjectId, int paperType, String unlockUrl, String paperTypeName) {
        ARouter.getInstance().build("/exam_bank/paperlist")
                .withLong("sSubjectId", sSubjectId)
                .withInt("paperType", paperType)
                .withBoolean("isFree", true)
                .withString("paperTypeName", paperTypeName)
                .withString("unlockUrl", unlockUrl)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with init_id 0, paperType 0 and a null paperTypeName.
     */
    public static void goToPaperDetails(long paperId) {
        goToPaperDetails(paperId, 0, 0, null);
    }

    /**
     * init_id comes in as an int and is widened to long by withLong, so the receiver must read it
     * as a long.
     */
    public static void goToPaperDetails(long paperId, int init_id, long paperType, String paperTypeName) {
        ARouter.getInstance().build("/exam_bank/detail")
                .withLong("paperId", paperId)
                .withLong("init_id", init_id)
                .withLong("paperType", paperType)
                .withString("paperTypeName", paperTypeName)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the paper route for one paperId long.
     */
    public static void goToThousandsPaperDetails(long paperId) {
        ARouter.getInstance().build("/exam_bank/ten_thousand_practice_paper")
                .withLong("paperId", paperId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the analysis view by recordId and recordTableFlag with wrong_flag false; the Wrong
     * variant differs only in that flag.
     */
    public static void goToPaperAnys(long recordId, String recordTableFlag) {
        ARouter.getInstance().build("/exam_bank/anys")
                .withLong("recordId", recordId)
                .withString("recordTableFlag", recordTableFlag)
                .withBoolean("wrong_flag", false)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Identifies the session by analogExamSessionId rather than by a record id, and passes init_id
     * as given.
     */
    public static void goToThousandsPaperAnys(long analogExamSessionId, long init_id) {
        ARouter.getInstance().build("/exam_bank/ten_thousand_practice_anys")
                .withLong("init_id", init_id)
                .withLong("analogExamSessionId", analogExamSessionId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The session id is a string here, though goToThousandsPaperAnys passes it as a long; the
     * receiving screens read their own types.
     */
    public static void gotoThousandsRank(String analogExamSessionId) {
        ARouter.getInstance().build("/exam_bank/ten_thousand_practice_rank")
                .withString("analogExamSessionId", analogExamSessionId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Same route and keys as goToPaperAnys, with wrong_flag true.
     */
    public static void goToPaperAnysWrong(long recordId, String recordTableFlag) {
        ARouter.getInstance().build("/exam_bank/anys")
                .withLong("recordId", recordId)
                .withString("recordTableFlag", recordTableFlag)
                .withBoolean("wrong_flag", true)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Adds init_id to the non-wrong analysis view, leaving wrong_flag false.
     */
    public static void goToPaperAnys(long recordId, String recordTableFlag, long init_id) {
        ARouter.getInstance().build("/exam_bank/anys")
                .withLong("recordId", recordId)
                .withString("recordTableFlag", recordTableFlag)
                .withLong("init_id", init_id)
                .withBoolean("wrong_flag", false)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Identifies the record by examRecordKey and examModel instead of recordId, on the same
     * analysis route, with wrong_flag false.
     */
    public static void goToChapterOrKnowledgePaperAnys(String examRecordKey, String examModel) {
        ARouter.getInstance().build("/exam_bank/anys")
                .withString("examModel", examModel)
                .withString("examRecordKey", examRecordKey)
                .withBoolean("wrong_flag", false)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Key-based identification with wrong_flag true.
     */
    public static void goToChapterOrKnowledgePaperAnysWrong(String examRecordKey, String examModel) {
        ARouter.getInstance().build("/exam_bank/anys")
                .withString("examModel", examModel)
                .withString("examRecordKey", examRecordKey)
                .withBoolean("wrong_flag", true)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Key-based identification with init_id added and wrong_flag false.
     */
    public static void goToChapterOrKnowledgePaperAnys(String examRecordKey, String examModel, long init_id) {
        ARouter.getInstance().build("/exam_bank/anys")
                .withString("examModel", examModel)
                .withString("examRecordKey", examRecordKey)
                .withLong("init_id", init_id)
                .withBoolean("wrong_flag", false)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with a null callback, which makes the report open from the top activity.
     */
    public static void goToPaperReport(long recordId, String recordTableFlag) {
        goToPaperReport(recordId, recordTableFlag, null);
    }

    /**
     * Delegates with analogExamId 0 and exam_report_type 0, so a plain report is the special-type
     * report with both set to zero.
     */
    public static void goToPaperReport(long recordId, String recordTableFlag, NavigationCallback navigationCallback) {
        goToSpecialTypePaperReport(recordId, 0, recordTableFlag, 0, navigationCallback);
    }

    /**
     * Builds the report Postcard once, then picks the start. Without a callback it opens from the
     * top activity; with one it passes a null context so ARouter uses its application context,
     * adds FLAG_ACTIVITY_NEW_TASK and reports events to the callback. This null-or-callback split
     * recurs in every report helper below.
     */
    public static void goToSpecialTypePaperReport(long recordId, long analogExamId, String recordTableFlag,
                                                  int exam_report_type, NavigationCallback navigationCallback) {
        Postcard postcard = ARouter.getInstance().build("/exam_bank/report")
                .withLong("recordId", recordId)
                .withLong("analogExamId", analogExamId)
                .withInt("exam_report_type", exam_report_type)
                .withString("recordTableFlag", recordTableFlag);
        if (navigationCallback == null) {
            postcard.navigation(ActivityUtils.getTopActivity());
        } else {
            postcard.navigation(null, navigationCallback);
        }
    }

    /**
     * Key-based report: no recordId or analogExamId is set, only examRecordKey and examModel, with
     * the same start split as above.
     */
    public static void goToPaperReport(String examRecordKey, String examModel, NavigationCallback navigationCallback) {
        Postcard postcard = ARouter.getInstance().build("/exam_bank/report")
                .withString("examRecordKey", examRecordKey).withString("examModel", examModel);
        if (navigationCallback == null) {
            postcard.navigation(ActivityUtils.getTopActivity());
        } else {
            postcard.navigation(null, navigationCallback);
        }
    }

    /**
     * examId goes as a string and subjectId as a long.
     */
    public static void goToMyWrongQuestionMain(String examId, long subjectId) {
        ARouter.getInstance().build("/exam_bank/wrong_question_main")
                .withString("examId", examId)
                .withLong("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * All three ids travel as longs.
     */
    public static void goToQuestionDetail(long questionId, long sSubjectId, long subjectId) {
        ARouter.getInstance().build("/exam_bank/question_detail")
                .withLong("sSubjectId", sSubjectId)
                .withLong("subjectId", subjectId)
                .withLong("questionId", questionId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the wrong-question knowledge list for one sSubjectId long.
     */
    public static void goToWrongQuestionKnowledgeList(long sSubjectId) {
        ARouter.getInstance().build("/exam_bank/wrong_question_knowledge")
                .withLong("sSubjectId", sSubjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * choicetypeId is sent under the key choice_type; the subject overload below sends subjectId
     * instead, so the receiver gets one of the two keys.
     */
    public static void goToQuestionCollection(long sSubjectId, long choicetypeId) {
        ARouter.getInstance().build("/exam_bank/question_collection")
                .withLong("sSubjectId", sSubjectId)
                .withLong("choice_type", choicetypeId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Sets only subjectId, leaving sSubjectId and choice_type absent.
     */
    public static void goToQuestionCollection(long subjectId) {
        ARouter.getInstance().build("/exam_bank/question_collection")
                .withLong("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Same keys as the choice-type collection helper, on the wrong-question detail route.
     */
    public static void goToWrongQuestionListByChoicetypeId(long sSubjectId, long choicetypeId) {
        ARouter.getInstance().build("/exam_bank/wrong_question_detail")
                .withLong("sSubjectId", sSubjectId)
                .withLong("choice_type", choicetypeId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Subject-only variant of the wrong-question detail route.
     */
    public static void goToWrongQuestionListBySubject(long subjectId) {
        ARouter.getInstance().build("/exam_bank/wrong_question_detail")
                .withLong("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with from 0.
     */
    public static void goToQuestionListByKpid(long sSubjectId, long kpid) {
        goToQuestionListByKpid(sSubjectId, kpid, 0);
    }

    /**
     * kpid is sent under the key kpId, with the caller's from value.
     */
    public static void goToQuestionListByKpid(long sSubjectId, long kpid, int from) {
        ARouter.getInstance().build("/exam_bank/knowledge_question_detail")
                .withLong("sSubjectId", sSubjectId)
                .withLong("kpId", kpid)
                .withInt("from", from)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the special smart-exam route for one sSubjectId long.
     */
    public static void goToSmartPaper(long sSubjectId) {
        ARouter.getInstance().build("/exam_bank/special_smart_exam")
                .withLong("sSubjectId", sSubjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the special chapter list for one sSubjectId long.
     */
    public static void goSpecialChapterList(long sSubjectId) {
        ARouter.getInstance().build("/exam_bank/special_chapter_list")
                .withLong("sSubjectId", sSubjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the special knowledge list for one sSubjectId long.
     */
    public static void goToSpecialKnowledgeList(long sSubjectId) {
        ARouter.getInstance().build("/exam_bank/special_knowledge")
                .withLong("sSubjectId", sSubjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Both ids travel as longs.
     */
    public static void goToSpecialChapterQuestionList(long sSubjectId, long chapterId) {
        ARouter.getInstance().build("/exam_bank/special_chapter_detail")
                .withLong("sSubjectId", sSubjectId)
                .withLong("chapterId", chapterId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Special-variant counterpart of goToQuestionListByKpid; it sends no from value.
     */
    public static void goToQuestionListBySpecialKpid(long sSubjectId, long kpId) {
        ARouter.getInstance().build("/exam_bank/special_knowledge_question_detail")
                .withLong("sSubjectId", sSubjectId)
                .withLong("kpId", kpId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Defaults report_from to the smart-exam route string itself, with no callback.
     */
    public static void goToSpecialSmartReport(long recordId, long sSubjectId) {
        goToSpecialSmartReport(recordId, sSubjectId, "/exam_bank/special_smart_exam", null);
    }

    /**
     * Same null-or-callback start split as the other report helpers.
     */
    public static void goToSpecialSmartReport(long recordId, long sSubjectId, String report_from, NavigationCallback navigationCallback) {
        Postcard postcard = ARouter.getInstance().build("/exam_bank/special_smart_report")
                .withString("report_from", report_from)
                .withLong("recordId", recordId)
                .withLong("sSubjectId", sSubjectId);
        if (navigationCallback == null) {
            postcard.navigation(ActivityUtils.getTopActivity());
        } else {
            postcard.navigation(null, navigationCallback);
        }
    }

    /**
     * Full special analysis form; the two overloads below fix init_id at 0 and differ only in
     * wrong_flag.
     */
    public static void goToSpecialAnys(long recordId, long init_id, boolean wrong_flag) {
        ARouter.getInstance().build("/exam_bank/special_anys")
                .withLong("recordId", recordId)
                .withLong("init_id", init_id)
                .withBoolean("wrong_flag", wrong_flag)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * wrong_flag false.
     */
    public static void goToSpecialAnys(long recordId) {
        goToSpecialAnys(recordId, 0, false);
    }

    /**
     * wrong_flag true.
     */
    public static void goToSpecialAnysWrong(long recordId) {
        goToSpecialAnys(recordId, 0, true);
    }

    /**
     * recordId is a string here; the report and analysis helpers that follow take it as a long.
     */
    public static void goToDailyAttendPaperDetails(long paperId, String recordId, String recordTableFlag,
                                                   String code, String subjectId) {
        ARouter.getInstance().build("/exam_bank/daily_attend_paper_detail")
                .withLong("paperId", paperId)
                .withString("recordId", recordId)
                .withString("recordTableFlag", recordTableFlag)
                .withString("code", code)
                .withString("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Builds the report Postcard, then opens it from the top activity when the callback is null,
     * or with a null context and the callback otherwise.
     */
    public static void goToDailyAttendPaperReport(long paperId, long recordId, String recordTableFlag,
                                                  String subjectId, String code, boolean show_share, NavigationCallback navigationCallback) {
        Postcard postcard = ARouter.getInstance().build("/exam_bank/daily_attend_report")
                .withLong("recordId", recordId)
                .withLong("paperId", paperId)
                .withString("code", code)
                .withString("subjectId", subjectId)
                .withBoolean("show_share", show_share)
                .withString("recordTableFlag", recordTableFlag);
        if (navigationCallback == null) {
            postcard.navigation(ActivityUtils.getTopActivity());
        } else {
            postcard.navigation(null, navigationCallback);
        }
    }

    /**
     * Analysis route for a daily-attendance record, with wrong_flag fixed to false.
     */
    public static void goToDailyAttendPaperAnys(long recordId, String recordTableFlag, long init_id) {
        ARouter.getInstance().build("/exam_bank/daily_attend_anys")
                .withLong("recordId", recordId)
                .withString("recordTableFlag", recordTableFlag)
                .withLong("init_id", init_id)
                .withBoolean("wrong_flag", false)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Identifies the report by matchId alone.
     */
    public static void goToVipMonthPaperReport(long matchId) {
        ARouter.getInstance().build("/exam_bank/vip_month_report")
                .withLong("matchId", matchId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The caller decides wrong_flag here; no fixed-flag overloads exist for this route.
     */
    public static void goToVipMonthPaperAnysWrong(long matchId, long init_id, boolean wrong_flag) {
        ARouter.getInstance().build("/exam_bank/vip_month_anys")
                .withLong("matchId", matchId)
                .withLong("init_id", init_id)
                .withBoolean("wrong_flag", wrong_flag)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * examId is an int on this route, while most routes take it as a string or a long.
     */
    public static void goToQueryMain(int examId, String subjectId) {
        ARouter.getInstance().build("/query/query_homepage")
                .withInt("examId", examId)
                .withString("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with an empty title, so the title key is always present.
     */
    public static void queryDetial(String subjectId, String qaId, int qaType, String sourceType) {
        queryDetailWithTitle(subjectId, qaId, qaType, sourceType, "");
    }

    /**
     * The question title goes under the key title.
     */
    public static void queryDetailWithTitle(String subjectId, String qaId, int qaType, String sourceType, String questionTitle) {
        ARouter.getInstance().build("/query/query_detail")
                .withString("subjectId", subjectId)
                .withString("qaId", qaId)
                .withInt("qaType", qaType)
                .withString("sourceType", sourceType)
                .withString("title", questionTitle)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * For-result variant of the detail route. It sets no title key and starts from the top
     * activity under the caller's requestCode.
     */
    public static void queryDetialEbook(int requestCode, String subjectId, String qaId, int qaType, String sourceType) {
        ARouter.getInstance().build("/query/query_detail")
                .withString("subjectId", subjectId)
                .withString("qaId", qaId)
                .withInt("qaType", qaType)
                .withString("sourceType", sourceType)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }


    /**
     * Marks the submission as course-based with qaType 3 and sends the course and courseware
     * identifiers.
     */
    public static void querySubmitCourse(String subjectId, String sSubjectId, String courseId, String courseName,
                                         String coursewareId, String coursewareName, String hanConId) {
        ARouter.getInstance().build("/query/submit")
                .withInt("qaType", 3)
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("courseId", courseId)
                .withString("courseName", courseName)
                .withString("coursewareId", coursewareId)
                .withString("coursewareName", coursewareName)
                .withString("hanConId", hanConId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Marks the submission as ebook-based with qaType 5 and starts for a result. bookName is sent
     * under the key bookContent. Every other string goes under its own parameter name, with no
     * null handling.
     */
    public static void querySubmitEbook(int requestCode, String subjectId, String sSubjectId, String kpId, String ebookId, String ebookName, String ebookSeriesId
            , String ebookText, String catalogId, String firstCatalogId, String firstCatalogName, String secondCatalogId
            , String secondCatalogName, String thirdCatalogId, String thirdCatalogName, String newEbookCatalogId, String locationParamsAndroid,
                                        String newEbookId, String newEbookSeriesId, String functionType, String bookName) {
        ARouter.getInstance().build("/query/submit")
                .withInt("qaType", 5)
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("kpId", kpId)
                .withString("ebookId", ebookId)
                .withString("ebookName", ebookName)
                .withString("ebookSeriesId", ebookSeriesId)
                .withString("ebookText", ebookText)
                .withString("catalogId", catalogId)
                .withString("firstCatalogId", firstCatalogId)
                .withString("firstCatalogName", firstCatalogName)
                .withString("secondCatalogId", secondCatalogId)
                .withString("secondCatalogName", secondCatalogName)
                .withString("thirdCatalogId", thirdCatalogId)
                .withString("thirdCatalogName", thirdCatalogName)
                .withString("newEbookCatalogId", newEbookCatalogId)
                .withString("locationParamsAndroid", locationParamsAndroid)
                .withString("newEbookId", newEbookId)
                .withString("newEbookSeriesId", newEbookSeriesId)
                .withString("functionType", functionType)
                .withString("bookContent", bookName)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    /**
     * The catalogue fields match querySubmitEbook. The qaType key is fixed at 5, and the caller's
     * qaType parameter is sent under the separate key type.
     */
    public static void queryRecommendEbook(int qaType, String subjectId, String sSubjectId, String kpId, String ebookId, String ebookName, String ebookSeriesId
            , String ebookText, String catalogId, String firstCatalogId, String firstCatalogName, String secondCatalogId
            , String secondCatalogName, String thirdCatalogId, String thirdCatalogName) {
        ARouter.getInstance().build("/query/recommend_ebook")
                .withInt("qaType", 5)
                .withInt("type", qaType)
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("kpId", kpId)
                .withString("ebookId", ebookId)
                .withString("ebookName", ebookName)
                .withString("ebookSeriesId", ebookSeriesId)
                .withString("ebookText", ebookText)
                .withString("catalogId", catalogId)
                .withString("firstCatalogId", firstCatalogId)
                .withString("firstCatalogName", firstCatalogName)
                .withString("secondCatalogId", secondCatalogId)
                .withString("secondCatalogName", secondCatalogName)
                .withString("thirdCatalogId", thirdCatalogId)
                .withString("thirdCatalogName", thirdCatalogName)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * queryInExam true and qaType 1 mark the recommendation as coming from an exam question, and
     * the paper and section names travel along with it.
     */
    public static void queryRecommendExam(String subjectId, String sSubjectId, String paperId, String paperName,
                                          String questionId, String largeSegmentName, String subsectionName) {
        ARouter.getInstance().build("/query/recommend")
                .withString("subjectId", subjectId)
                .withInt("qaType", 1)
                .withBoolean("queryInExam", true)
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("questionId", questionId)
                .withString("paperId", paperId)
                .withString("paperName", paperName)
                .withString("largeSegmentName", largeSegmentName)
                .withString("subsectionName", subsectionName)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the play and download settings with no course context; the overload below adds
     * subtitle information.
     */
    public static void goToDownloadPlaySetting() {
        ARouter.getInstance().build("/mine/setting_play_download")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * hasLectureSubtitle is sent under the key hasLectureSubtitleResource.
     */
    public static void goToDownloadPlaySetting(String courseId, boolean hasCourseSubtitle,
                                               boolean hasLectureSubtitle, String hasCourseSubtitleMessage) {
        ARouter.getInstance().build("/mine/setting_play_download")
                .withString("courseId", courseId)
                .withBoolean("hasCourseSubtitle", hasCourseSubtitle)
                .withBoolean("hasLectureSubtitleResource", hasLectureSubtitle)
                .withString("hasCourseSubtitleMessage", hasCourseSubtitleMessage)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the coupon route with no arguments.
     */
    public static void goToCoupon() {
        ARouter.getInstance().build("/mine/mine_coupon")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the account route with no arguments.
     */
    public static void goToMyAccount() {
        ARouter.getInstance().build("/mine/mine_account")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the live list for one examId string.
     */
    public static void goToLiveList(String examId) {
        ARouter.getInstance().build("/live/live_list")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 直播间
     * @param examId 考试ID
     * @param channelId 直播间ID
     * @param liveCourseId 直播课ID
     * @param classId 录播课ID
     * @param liveName 直播课名称
     * @param appointStatus 预约状态  0=未预约   1=已预约   2=已取消
     * @param liveType  0=培训大纲 1=APP直播 2=导播直播
     */
    public static void goToLivePlay(String examId, String channelId, String liveCourseId,
                                    String classId, String liveName, int appointStatus, int liveType) {
        // Forwards with closeStartTime 0, which arrives as startTime 0 whichever route liveType
        // picks.
        goToLivePlay(examId, channelId, liveCourseId, classId, liveName, appointStatus, liveType, 0);
    }


    public static void goToLivePlay(String examId, String channelId, String liveCourseId,
                                    String classId, String liveName, int appointStatus, int liveType, long closeStartTime) {
        // liveType picks the route. 2 opens the operate route, 0 opens the live room with isFree
        // "1", and any other value opens the live room with isFree "0". Example: liveType 1
        // reaches goToLivePlayWithType with "0".
        if (liveType == 2) {
            goToOperateLive(examId, channelId, liveCourseId, classId, liveName, appointStatus, closeStartTime);
        } else if (liveType == 0) {
            goToLivePlayWithStatus(examId, channelId, liveCourseId, classId, liveName, appointStatus, closeStartTime);
        } else {
            goToLivePlayWithType(examId, channelId, liveCourseId, classId, liveName, appointStatus, "0", closeStartTime);
        }
    }

    /**
     * Sends closeStartTime under the key startTime, like the live-room route, but sends no isFree
     * key.
     */
    public static void goToOperateLive(String examId, String channelId, String liveCourseId,
                                       String classId, String liveName, int appointStatus, long closeStartTime) {
        ARouter.getInstance().build("/live/live_operate")
                .withString("examId", examId)
                .withString("channelId", channelId)
                .withString("liveCourseId", liveCourseId)
                .withString("classId", classId)
                .withString("liveName", liveName)
                .withInt("appointStatus", appointStatus)
                .withLong("startTime", closeStartTime)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Fixes the isFree string at "1"; goToLivePlay reaches this method only for liveType 0.
     */
    public static void goToLivePlayWithStatus(String examId, String channelId, String liveCourseId,
                                              String classId, String liveName, int appointStatus, long closeStartTime) {
        goToLivePlayWithType(examId, channelId, liveCourseId, classId, liveName, appointStatus, "1", closeStartTime);
    }

    /**
     * The liveType string is sent under the key isFree, and closeStartTime under startTime.
     */
    public static void goToLivePlayWithType(String examId, String channelId, String liveCourseId,
                                            String classId, String liveName, int appointStatus, String liveType, long closeStartTime) {
        ARouter.getInstance().build("/live/live_room")
                .withString("examId", examId)
                .withString("channelId", channelId)
                .withString("liveCourseId", liveCourseId)
                .withString("classId", classId)
                .withString("liveName", liveName)
                .withInt("appointStatus", appointStatus)
                .withString("isFree", liveType)
                .withLong("startTime", closeStartTime)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the book activation route with no arguments.
     */
    public static void goToBookActive() {
        ARouter.getInstance().build("/mine/book_active")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Leaves collectType absent, so the collection screen uses its own default tab.
     */
    public static void goToCollection(String examId, String subjectId) {
        ARouter.getInstance().build("/collect/collect_homePage")
                .withString("examId", examId)
                .withString("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Adds collectType from the caller's int.
     */
    public static void goToCollection(String examId, String subjectId, int type) {
        ARouter.getInstance().build("/collect/collect_homePage")
                .withString("examId", examId)
                .withString("subjectId", subjectId)
                .withInt("collectType", type)
                .navigation(ActivityUtils.getTopActivity());
    }


    /**
     * fromType is sent under the key type; the two overloads below pass 0 and 1.
     */
    public static void goToCourseService(int fromType) {
        ARouter.getInstance().build("/mine/course_service")
                .withInt("type", fromType)
                .navigation(ActivityUtils.getTopActivity());
    }


    /**
     * type 0.
     */
    public static void goToCourseService() {
        goToCourseService(0);
    }

    /**
     * type 1.
     */
    public static void goToCourseServiceApplyCourse() {
        goToCourseService(1);
    }

    /**
     * Starts the address page for a result, with the address id under address_id.
     */
    public static void startMineAddressForResult(int requestCode, long addressId) {
        ARouter.getInstance().build("/mine/address")
                .withLong("address_id", addressId)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    /**
     * Plain start with no address_id, so this start returns no result to the caller.
     */
    public static void startMineAddress() {
        ARouter.getInstance().build("/mine/address")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Starts the address editor for a result with no extras.
     */
    public static void startEditAddressForResult(int requestCode) {
        ARouter.getInstance().build("/mine/address_edit")
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    /**
     * Uses the caller's Activity rather than the top one, so the result returns to that Activity;
     * searchFrom is fixed to true.
     */
    public static void goToSearch(Activity activity, int requestCode, int examId, int subjectId) {
        ARouter.getInstance().build("/search/allList")
                .withInt("examId", examId)
                .withBoolean("searchFrom", true)
                .withInt("subjectId", subjectId)
                .navigation(activity, requestCode);
    }

    /**
     * Plain start that passes searchTeams and sets no searchFrom.
     */
    public static void goToSearch(int examId, String searchTeams) {
        ARouter.getInstance().build("/search/allList")
                .withInt("examId", examId)
                .withString("searchTeams", searchTeams)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with an empty title.
     */
    public static void goToPdfPreview(String resource, boolean showSave) {
        goToPdfPreview(resource, "", showSave);
    }

    /**
     * showSave is sent under the key isShowSave.
     */
    public static void goToPdfPreview(String resource, String title, boolean showSave) {
        ARouter.getInstance().build("/pdf/preview")
                .withString("resource", resource)
                .withString("title", title)
                .withBoolean("isShowSave", showSave)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the office preview for a resource string and a title.
     */
    public static void goToOfficePreview(String resource, String title) {
        ARouter.getInstance().build("/office/preview")
                .withString("resource", resource)
                .withString("title", title)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Defaults the channel to the fixed string "11111", objective to 0 and showShareImage to
     * false.
     */
    public static void startShareForResult(String requestCode, String title, String description, String image, String link) {
        startShareForResult(requestCode, title, description, image, link, "11111", 0, false);
    }

    /**
     * Same defaults as startShareForResult except showShareImage true, which the full form sends
     * as 1.
     */
    public static void startShareImageForResult(String requestCode, String title, String description, String image, String link) {
        startShareForResult(requestCode, title, description, image, link, "11111", 0, true);
    }

    /**
     * The request code arrives as a string and is used twice: it is sent as a string extra and
     * parsed to the int that ARouter starts for result with. Example: "12" gives result code 12. A
     * non-numeric string makes parseInt throw NumberFormatException, and nothing here catches it,
     * unlike executorProtocol.
     */
    public static void startShareForResult(String requestCode, String title, String description, String image, String link,
                                           String channel, int objective, boolean showShareImage) {
        // withTransition(0, 0) opens the share page with no animation, the same as
        // executorProtocol does for this path.
        ARouter.getInstance().build("/share/dialog")
                .withString("requestCode", requestCode)
                .withString("title", title)
                .withString("description", description)
                .withString("image", image)
                .withString("link", link)
                .withString("channel", channel)
                .withInt("showShareImage", showShareImage ? 1 : 0)
                .withInt("objective", objective)
                .withTransition(0, 0)
                .navigation(ActivityUtils.getTopActivity(), Integer.parseInt(requestCode));
    }

    /**
     * This overload sets courseCorrections from the caller and sets no flags, unlike the
     * flag-taking overload, which fixes courseCorrections at false.
     */
    public static void goToCoursePlay(String examId, String courseId, String lectureId,
                                      boolean alreadyStudy, boolean exam_Question_Enable,
                                      boolean courseCorrections, String seekTime) {
        ARouter.getInstance().build("/coursePlay/playDetail")
                .withString("examId", examId)
                .withString("courseId", courseId)
                .withString("lectureId", lectureId)
                .withBoolean("alreadyStudy", alreadyStudy)
                .withBoolean("exam_Question_Enable", exam_Question_Enable)
                .withBoolean("isFromQRCode", false)
                .withBoolean("courseCorrections", courseCorrections)
                .withString("seekTime", seekTime)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with a null seekTime and a flag of -1.
     */
    public static void goToCoursePlay(String examId, String courseId, String lectureId,
                                      boolean alreadyStudy, boolean exam_Question_Enable) {
        goToCoursePlay(examId, courseId, lectureId, alreadyStudy, exam_Question_Enable, null, -1);
    }

    /**
     * Forwards with a null seekTime and the caller's flag.
     */
    public static void goToCoursePlay(String examId, String courseId, String lectureId,
                                      boolean alreadyStudy, boolean exam_Question_Enable, int flag) {
        goToCoursePlay(examId, courseId, lectureId, alreadyStudy, exam_Question_Enable, null, flag);
    }

    /**
     * Forwards with the caller's seekTime and a flag of -1.
     */
    public static void goToCoursePlay(String examId, String courseId, String lectureId,
                                      boolean alreadyStudy, boolean exam_Question_Enable, String seekTime) {
        goToCoursePlay(examId, courseId, lectureId, alreadyStudy, exam_Question_Enable, seekTime, -1);
    }

    /**
     * Every call through these overloads sends a value to withFlags, and courseCorrections is
     * always false on this path.
     */
    public static void goToCoursePlay(String examId, String courseId, String lectureId, boolean alreadyStudy,
                                      boolean exam_Question_Enable, String seekTime, int flag) {
        ARouter.getInstance().build("/coursePlay/playDetail")
                .withString("examId", examId)
                .withString("courseId", courseId)
                .withString("lectureId", lectureId)
                .withBoolean("alreadyStudy", alreadyStudy)
                .withBoolean("exam_Question_Enable", exam_Question_Enable)
                .withString("seekTime", seekTime)
                .withBoolean("isFromQRCode", false)
                .withBoolean("courseCorrections", false)
                .withFlags(flag)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * alreadyStudy is fixed to false, and the caller decides isFromQRCode.
     */
    public static void goToCoursePlayForQRCode(String examId, String courseId, String lectureId,
                                               boolean exam_Question_Enable, boolean isFromQRCode, String seekTime) {
        ARouter.getInstance().build("/coursePlay/playDetail")
                .withString("examId", examId)
                .withString("courseId", courseId)
                .withString("lectureId", lectureId)
                .withBoolean("alreadyStudy", false)
                .withBoolean("exam_Question_Enable", exam_Question_Enable)
                .withBoolean("isFromQRCode", isFromQRCode)
                .withString("seekTime", seekTime)
                .withBoolean("courseCorrections", false)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the click-learn route with the lecture id, click-learning id and url.
     */
    public static void goToCourseClickLearn(String lectureId, String clickLearningId, String url) {
        ARouter.getInstance().build("/course/course_click_learn")
                .withString("lectureId", lectureId)
                .withString("clickLearningId", clickLearningId)
                .withString("url", url)
                .navigation(ActivityUtils.getTopActivity());

    }

    /**
     * Opens the study-record list for one examId string.
     */
    public static void goToLearnRecordActivity(String examId) {
        ARouter.getInstance().build("/studyRecord/studyRecordListPage")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * teacherId is sent under the key courseId and coursewareId under lectureId; keep that pairing
     * when changing either side.
     */
    public static void goToLiveReviewOffline(String title, String teacherId,
                                             String coursewareId, String channelId) {
        ARouter.getInstance().build("/course/live_review_offline_play")
                .withString("title", title)
                .withString("courseId", teacherId)
                .withString("lectureId", coursewareId)
                .withString("channelId", channelId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * learnType is sent under the key type.
     */
    public static void goToLearnHistory(String subjectId, int learnType) {
        ARouter.getInstance().build("/course/learn_history")
                .withString("subjectId", subjectId)
                .withInt("type", learnType)
                .navigation(ActivityUtils.getTopActivity());

    }

    /**
     * Forwards with a null encryptParameter.
     */
    public static void goToSimplePlayerActivity(String playUrl, String title) {
        goToSimplePlayerActivity(playUrl, null, title);
    }

    /**
     * title is sent under the key playerTitle; encryptParameter may be null.
     */
    public static void goToSimplePlayerActivity(String playUrl, String encryptParameter, String title) {
        ARouter.getInstance().build("/coursePlay/simple_player_page")
                .withString("playUrl", playUrl)
                .withString("encryptParameter", encryptParameter)
                .withString("playerTitle", title)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the course corrections route for an exam and subject.
     */
    public static void goToCourseCorrectionsActivity(String examId, String subjectId) {
        ARouter.getInstance().build("/coursePlay/course_corrections")
                .withString("examId", examId)
                .withString("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The single long is placed under one key chosen by type: 1 stores it as chapterId, and any
     * other value stores it as lectureId. Example: type 2 with value 7 sends lectureId 7.
     */
    public static void goToChapterHandoutDownload(String courseId, long lectureIdOrChapterId, int type) {
        Postcard postcard = ARouter.getInstance().build("/lecture/chapter_lecture_list")
                .withString("courseId", courseId);
        if (type == 1) {
            postcard.withLong("chapterId", lectureIdOrChapterId);
        } else {
            postcard.withLong("lectureId", lectureIdOrChapterId);
        }
        postcard.navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Question-based note creation from the top activity, with the from value fixed to "4".
     */
    public static void goToNoteAdd(String subjectId, String sSubjectId, String questionId, String chapterId,
                                   String choicetypeId){
        ARouter.getInstance().build("/note/note_add")
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("questionId", questionId)
                .withString("choicetypeId", choicetypeId)
                .withString("chapterId", chapterId)
                .withString("from", "4")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Course-based note creation, started for a result from the caller's Activity, with from fixed
     * to "3"; the key name lectrueId is spelled exactly as the receiver reads it.
     */
    public static void goToNoteAdd(Activity activity, String subjectId, String sSubjectId, String lectrueId, String hanConId, String courseId,
                                   String coursewareTime, int requestCode) {
        ARouter.getInstance().build("/note/note_add")
                .withString("subjectId", subjectId)
                .withString("sSubjectId", sSubjectId)
                .withString("lectrueId", lectrueId)
                .withString("hanConId", hanConId)
                .withString("courseId", courseId)
                .withString("coursewareTime", coursewareTime)
                .withString("from", "3")
                .navigation(activity, requestCode);
    }

    /**
     * Sends queueNum under the key questionId, sets noteExamOrCourse true and fixes from at "2".
     */
    public static void goToNoteDetail(String noteId, String sSubjectId, String queueNum) {
        ARouter.getInstance().build("/note/note_detail")
                .withString("noteId", noteId)
                .withString("sSubjectId", sSubjectId)
                .withString("questionId", queueNum)
                .withBoolean("noteExamOrCourse", true)
                .withString("from", "2")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * For-result detail from the caller's Activity, with from "1" and noteExamOrCourse true.
     */
    public static void goToNoteDetail(Activity activity, String noteId, int requestCode) {
        ARouter.getInstance().build("/note/note_detail")
                .withString("noteId", noteId)
                .withBoolean("noteExamOrCourse", true)
                .withString("from", "1")
                .navigation(activity, requestCode);
    }

    /**
     * sSubjectId is sent under the key subjectId and queueType under tag.
     */
    public static void goToNoteList(String examId, String sSubjectId, int queueType) {
        ARouter.getInstance().build("/note/note_list")
                .withString("examId", examId)
                .withString("subjectId", sSubjectId)
                .withInt("tag", queueType)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Plain start of the ebook note detail; the Activity overload below starts the same route for
     * a result.
     */
    public static void goToNoteEbookDetail(String noteId) {
        ARouter.getInstance().build("/ebook/ebookNoteDetail")
                .withString("noteId", noteId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Starts for a result with the fixed request code 100, so the caller's onActivityResult must
     * check for 100. publishTime is sent under bookNum.
     */
    public static void goToNoteEbook(Activity activity, String coverImgUrl, String bookName, String author,
                                     String publishTime, String bookId, String teacherId) {
        ARouter.getInstance().build("/ebook/ebook_note")
                .withString("bookImg", coverImgUrl)
                .withString("bookName", bookName)
                .withString("bookAuthor", author)
                .withString("bookNum", publishTime)
                .withString("bookId", bookId)
                .withString("teacherId", teacherId)
                .navigation(activity, 100);
    }

    /**
     * For-result form of the ebook note detail using the caller's request code.
     */
    public static void goToNoteEbookDetail(Activity activity, String noteId, int requestCode) {
        ARouter.getInstance().build("/ebook/ebookNoteDetail")
                .withString("noteId", noteId)
                .navigation(activity, requestCode);
    }

    /**
     * Opens the downloads route with no arguments.
     */
    public static void goToDownloadMine() {
        ARouter.getInstance().build("/download/mine")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the in-progress downloads route with no arguments.
     */
    public static void goToDownloading() {
        ARouter.getInstance().build("/download/downloading")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * An empty or null type returns before anything is built, so nothing opens and the caller gets
     * no signal. Otherwise type is sent under the key examId and title under downloadId.
     */
    public static void goToDownloadMore(int downloadType, String type, String title) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        ARouter.getInstance().build("/download/more")
                .withInt("downloadType", downloadType)
                .withString("examId", type)
                .withString("downloadId", title)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the cached documentation route with no arguments.
     */
    public static void goToDownloadDocumentation() {
        ARouter.getInstance().build("/cache/documentation")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with isFromDetail "0".
     */
    public static void goToInquiryServiceGroup(String courseId) {
        goToInquiryServiceGroup(courseId, "0");
    }

    /**
     * Forwards with an empty groupId.
     */
    public static void goToInquiryServiceGroup(String courseId, String isFromDetail) {
        goToInquiryServiceGroup(courseId, "", isFromDetail);
    }

    /**
     * courseId is sent under the key flag and isFromDetail under showPhone. The slide_bottom_in
     * and no_anim pair is applied only when the top activity is the context.
     */
    public static void goToInquiryServiceGroup(String courseId, String groupId, String isFromDetail) {
        ARouter.getInstance().build("/inquiry/service_group")
                .withString("flag", courseId)
                .withString("groupId", groupId)
                .withString("showPhone", isFromDetail)
                .withTransition(R.anim.slide_bottom_in, R.anim.no_anim)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * go to complete user information
     */
    public static void goToCompleteUserInfo() {
        // Opens the complete-user-information route with no extras; nothing about the user is
        // passed, so the screen loads its own data.
        ARouter.getInstance().build("/authen/complete_user_information")
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToEBookList(String title,String examId) {
        ARouter.getInstance().build("/ebook/book_list")
                .withString("examId", title)
                .withString("subjectId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToEBookHiddenList(String title,String examId) {
        ARouter.getInstance().build("/ebook/book_list_hidden")
                .withString("examId", title)
                .withString("subjectId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the reader at a book and catalogue position described by androidLocationParams.
     */
    public static void goToEBookReader(String bookId, String catalogId, String androidLocationParams) {
        ARouter.getInstance().build("/ebook/reader").withString("bookId", bookId)
                .withString("catalogId", catalogId)
                .withString("androidLocationParams", androidLocationParams)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Same reader route, locating the book by seriesId instead of location parameters.
     */
    public static void goToEBookReaderBySeriesId(String bookId, String catalogId, String seriesId) {
        ARouter.getInstance().build("/ebook/reader").withString("bookId", bookId)
                .withString("catalogId", catalogId)
                .withString("seriesId", seriesId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Reader route with only the delete-query location id; bookId and catalogId are absent on this
     * path.
     */
    public static void goToEbookAfterDeleteQuery(String ebookQueryDeleteLocationId) {
        ARouter.getInstance().build("/ebook/reader")
                .withString("ebookQueryDeleteLocationId",ebookQueryDeleteLocationId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with tab index 0.
     */
    public static void goPersonalPage(String userId) {
        goToPersonalPage(userId, 0);
    }

    /**
     * tabType is sent under the key tabIndex.
     */
    public static void goToPersonalPage(String userId, int tabType) {
        ARouter.getInstance().build("/circle/personalHomePage")
                .withString("userId", userId)
                .withInt("tabIndex", tabType)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToPunchCardActivity(String punchCardId) {
        ARouter.getInstance().build("/circle/punch_card")
                .withString("examId", punchCardId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Plain start of the dynamic detail route; the overload below starts it for a result from a
     * given Activity.
     */
    public static void goCommunityDynamicDetail(String dynamicId) {
        ARouter.getInstance().build("/circle/dynamicDetail")
                .withString("dynamicId", dynamicId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * For-result form, so the caller's onActivityResult sees the requestCode it passed.
     */
    public static void goCommunityDynamicDetail(Activity activity, String dynamicId, int requestCode) {
        ARouter.getInstance().build("/circle/dynamicDetail")
                .withString("dynamicId", dynamicId)
                .navigation(activity, requestCode);
    }

    /**
     * from is sent under the key url, and the page is started for a result from the caller's
     * Activity.
     */
    public static void goToCommunityRelease(Activity activity, String from, String defaultSelectTopicId, String defaultSelectTopicName, int shareSource, int requestCode) {
        ARouter.getInstance().build("/circle/topic_release")
                .withString("url", from)
                .withString("defaultSelectTopicId", defaultSelectTopicId)
                .withString("defaultSelectTopicName", defaultSelectTopicName)
                .withInt("shareSource", shareSource)
                .navigation(activity, requestCode);
    }

    /**
     * Plain start; isPunchCard is sent under the key isPuPunchCard, spelled as the receiver reads
     * it.
     */
    public static void goToCommunityRelease(String url, boolean isPunchCard) {
        ARouter.getInstance().build("/circle/topic_release")
                .withString("url", url)
                .withBoolean("isPuPunchCard", isPunchCard)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with index 0.
     */
    public static void goToMyFollowed() {
        goToMyFollowed(0);
    }

    /**
     * index selects the receiver's starting position and is forwarded unchanged.
     */
    public static void goToMyFollowed(int index) {
        ARouter.getInstance().build("/circle/my_follow")
                .withInt("index", index)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Forwards with index 0.
     */
    public static void goToOtherFollowed(String userId, String userName) {
        goToOtherFollowed(0, userId, userName);
    }

    public static void goToOtherFollowed(int index, String userId, String userName) {
        ARouter.getInstance().build("/circle/other_follow")
                .withInt("index", index)
                .withString("targetUserId", userId)
                .withString("targetUserName", userName)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Also reached from executorProtocol for the scan path, so both entry points go through the
     * same permission check before the scanner can open.
     */
    public static void goToScanQRCode() {

        // The request is asynchronous: this method returns at once, and navigation happens later,
        // only inside onGranted.
        PermissionUtils.permission(android.Manifest.permission_group.CAMERA).callback(
                new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The top activity is looked up when the grant arrives, not when the
                        // request was made, so the scanner opens over whichever activity is on top
                        // at that moment.
                        ARouter.getInstance().build("/scan/scan_qrcode")
                                .navigation(ActivityUtils.getTopActivity());
                    }

                    @Override
                    public void onDenied() {
                        // Denial opens nothing and shows a short toast with a fixed Chinese hint
                        // pointing the user to the app's camera permission settings.
                        ToastUtils.showShort("在【设置】-【权限管理】中为应用开启“相机”权限");
                    }
                }
        ).request();

    }

    /**
     * The courseware list is passed as one string under scanCourseList.
     */
    public static void goToScanCourseList(String coursewareList) {
        ARouter.getInstance().build("/scan/course_list")
                .withString("scanCourseList", coursewareList)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToBookAssistantMain(int subjectId, long examId, String subjectName) {
        ARouter.getInstance().build("/bookHelper/homePage")
                .withLong("examId", subjectId)
                .withLong("subjectId", examId)
                .withString("subjectName", subjectName)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToBookAssistantCourseList(long subjectId, long examId) {
        ARouter.getInstance().build("/bookHelper/bookCourseList")
                .withLong("examId", subjectId)
                .withLong("subjectId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToBookAssistantPaperTypeList(long subjectId, long examId) {
        ARouter.getInstance().build("/bookHelper/bookPaperTypeList")
                .withLong("examId", subjectId)
                .withLong("subjectId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToBookAssistantPaperList(long subjectId, long examId, int paperTypeId) {
        ARouter.getInstance().build("/bookHelper/bookPaperList")
                .withLong("examId", subjectId)
                .withLong("subjectId", examId)
                .withInt("paperType", paperTypeId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToBookAssistantChapterList(long subjectId, long examId) {
        ARouter.getInstance().build("/bookHelper/BookChapterList")
                .withLong("examId", subjectId)
                .withLong("subjectId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the exercise home with no arguments.
     */
    public static void goToBookAssistantExerciseHome() {
        ARouter.getInstance().build("/bookHelper/exercise_home")
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToExerciseAnalysisAnswer() {
        // Forwards with testPaperId -1 when no paper is given.
        goToExerciseAnalysisAnswer(-1);
    }

    public static void goToExerciseAnalysisAnswer(int testPaperId) {
        ARouter.getInstance().build("/bookHelper/answer")
                .withInt("pageType", 0) //0看答案（联系导师，布置任务），1看全部（自己学习）
                .withInt("testPaperId", testPaperId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToExerciseAnalysisALL(int testPaperId) {
        ARouter.getInstance().build("/bookHelper/answer")
                .withInt("pageType", 1) //0看答案（联系导师，布置任务），1看全部（自己学习）
                .withInt("testPaperId", testPaperId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToBookAssistantCamera(long examId, long subjectId) {
        // Same permission flow as goToScanQRCode. examId and subjectId are captured by the
        // callback and sent only if the camera group is granted; denial shows the same toast.
        PermissionUtils.permission(android.Manifest.permission_group.CAMERA).callback(
                new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Both ids are read when the grant arrives; as method parameters they
                        // cannot change in between.
                        ARouter.getInstance().build("/bookHelper/takePicture")
                                .withLong("examId", examId)
                                .withLong("subjectId", subjectId)
                                .navigation(ActivityUtils.getTopActivity());
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("在【设置】-【权限管理】中为应用开启“相机”权限");
                    }
                }
        ).request();
    }

    public static void goToExerciseAnalysis(int typePosition, int examPosition, int questionPosition) {
        ARouter.getInstance().build("/bookHelper/exercise_analysis")
                .withInt("typePosition", typePosition)
                .withInt("exercisePosition", examPosition)
                .withInt("questionPosition", questionPosition)
                .withInt("comeFromErrorBookOrDemand", 0) //0,非错题本或问题讲解1,错题本(收藏) 2问题讲解
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Uses the caller's Activity and the fixed request code 100, and passes the caller's origin
     * flag instead of the fixed 0.
     */
    public static void goToExerciseAnalysis(Activity activity, int examPosition, int comeFromWhereFlag) {
        ARouter.getInstance().build("/bookHelper/exercise_analysis")
                .withInt("exercisePosition", examPosition)
                .withInt("comeFromErrorBookOrDemand", comeFromWhereFlag) //0,非错题本或问题讲解1,错题本(收藏) 2问题讲解
                .navigation(activity, 100);
    }

    public static void goToExerciseAnalysisErrorBook(long subjectId, long examId) {
        ARouter.getInstance().build("/bookHelper/wrongCollectList")
                .withLong("examId", subjectId)
                .withLong("subjectId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToExerciseAnalysisTeacherDemand(long subjectId, long examId) {
        ARouter.getInstance().build("/bookHelper/problemExplainList")
                .withLong("examId", subjectId)
                .withLong("subjectId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the welcome route with no arguments.
     */
    public static void goToActiveWelcome() {
        ARouter.getInstance().build("/easy_learn/active_welcome")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the activation route with no arguments.
     */
    public static void goToActiveEasyLearn() {
        ARouter.getInstance().build("/easy_learn/active_ai")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the dialogue route with no arguments.
     */
    public static void goToAIDialogue() {
        ARouter.getInstance().build("/easy_learn/ai_dialogue")
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToKnowledgePatternActivity(boolean knowledgeOrListenFlag) {
        ARouter.getInstance().build("/easy_learn/knowledge_card_pattern_setting")
                .withBoolean("knowledgeOrListenFlag", knowledgeOrListenFlag)//知识卡片还是听记完成
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToKnowledgeCardActivity(String kpPointJson, int enterType, boolean fromSelectSubject) {
        // Forwards with empty planId, planType and subjectId.
        goToKnowledgeCardActivity(kpPointJson, enterType, fromSelectSubject, "", "", "");
    }


    public static void goToKnowledgeCardActivity(String kpPointJson, int enterType, boolean fromSelectSubject, String planId, String planType, String subjectId) {
        ARouter.getInstance().build("/easy_learn/knowledge_card")
                .withString("knowledgeCardJson", kpPointJson)//知识点信息
                .withInt("enterFrom", enterType)//进入是什么类型
                .withBoolean("knowledgeCardSelectAI", fromSelectSubject)//是否是AI点题跳转，如果是AI点题 跳转没有搜索按钮
                .withString("planId", planId)//考勤任务进入传入planId
                .withString("planType", planType)//考勤任务进入传入planType
                .withString("subjectId", subjectId)//外部传入的subjectId，有就使用 没有就用最新的
                .navigation(ActivityUtils.getTopActivity());
    }


    public static void goToKnowledgeCardActivity(String subjectJson, int enterType, boolean fromSelectSubject, String subjectId) {
        // Forwards with empty planId and planType and the caller's subjectId.
        goToKnowledgeCardActivity(subjectJson, enterType, fromSelectSubject, "", "", subjectId);
    }

    /**
     * The kp id is sent as an int, and the JSON under knowledgeCardNotes.
     */
    public static void goToKnowledgeCardNoteActivity(int kpId, String kpPointJson) {
        ARouter.getInstance().build("/easy_learn/knowledge_card_notes")
                .withInt("knowledgeCardKPId", kpId)
                .withString("knowledgeCardNotes", kpPointJson)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToClassSchedule(int whoStart) {
        //whoStart 0 代表是课表正常点击进入  1 项目化的教材跳转进入
        ARouter.getInstance().build("/easy_learn/class_schedule")
                .withInt("studyType", whoStart)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The five strings are forwarded in the order the receiving keys read them; no value is
     * checked or converted.
     */
    public static void goToQueryList(String questionId, String chapterId, String sSubjectId,
                                     String choiceTypeId, String content) {
        ARouter.getInstance().build("/easy_learn/query")
                .withString("questionId", questionId)
                .withString("subjectId", chapterId)
                .withString("sSubjectId", sSubjectId)
                .withString("examId", choiceTypeId)
                .withString("chapterId", content)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the same route as gotoEasyLearnExamHomeActivity; the two calls are interchangeable.
     */
    public static void goToExamHome() {
        ARouter.getInstance().build("/easy_learn/exam_home")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the knowledge settings list with no arguments.
     */
    public static void goToSettingsKnowledgeList() {
        ARouter.getInstance().build("/easy_learn/settings_knowledge_list")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * classType is sent under playFrom, courseId under playId, lectureId under playInfo and
     * channelId under roomId.
     */
    public static void goToEasyLearnPlayActivity(int classType, String courseId, String lectureId, String channelId) {
        ARouter.getInstance().build("/easy_learn/easy_learn_play")
                .withInt("playFrom", classType)
                .withString("playId", courseId)
                .withString("playInfo", lectureId)
                .withString("roomId", channelId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToEasyLearnListenRecordActivity(String knowledgeCardJson, boolean fromSelectSubject, int whoStartListenRecord, String newSelectKpInfo, String subjectId) {
        ARouter.getInstance().build("/easy_learn/listen_record")
                .withBoolean("knowledgeCardSelectAI", fromSelectSubject)//是否是知识卡片，true为知识卡片
                .withString("knowledgeCardSubjectJson", knowledgeCardJson)//知识点信息
                .withInt("whoStartListenRecord", whoStartListenRecord)//which page start  ListenRecord
                .withString("newSelectKpInfo", newSelectKpInfo)//new selection kpInfo
                .withString("subjectId", subjectId) //外部传入的subjectId，有就使用 没有就用最新的
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Opens the shared-play route with a playFrom value and a roomId.
     */
    public static void goToEasyLearnFromShareActivity(int playFrom, String roomId) {
        ARouter.getInstance().build("/easy_learn/easy_share_play")
                .withInt("playFrom", playFrom)
                .withString("roomId", roomId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToEasyLearnListenRecordActivity(String knowledgeCardJson, boolean fromSelectSubject, int whoStartListenRecord) {
        // Forwards with a null newSelectKpInfo and an empty subjectId.
        goToEasyLearnListenRecordActivity(knowledgeCardJson, fromSelectSubject, whoStartListenRecord, null, "");
    }

    public static void goToEasyLearnListenRecordActivity(String knowledgeCardJson, boolean fromSelectSubject, String subjectId) {
        // Forwards with whoStartListenRecord 0 and a null newSelectKpInfo.
        goToEasyLearnListenRecordActivity(knowledgeCardJson, fromSelectSubject, 0, null, subjectId);
    }

    public static void goToEasyLearnListenRecordActivity(String knowledgeCardJson, boolean fromSelectSubject, int whoStartListenRecord, String newSelectKpInfo) {
        // Forwards with an empty subjectId.
        goToEasyLearnListenRecordActivity(knowledgeCardJson, fromSelectSubject, whoStartListenRecord, newSelectKpInfo, "");
    }

    /**
     * 跳转到首页做题页面
     */
    public static void gotoEasyLearnExamHomeActivity() {
        ARouter.getInstance().build("/easy_learn/exam_home")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 跳转到模考页面
     */
    public static void gotoEasyLearnExamAIHomeActivity(String subjectId, String sSubjectId) {
        // sSubjectId is sent under the key seasonId.
        ARouter.getInstance().build("/easy_learn/exam_ai_home")
                .withString("subjectId", subjectId)
                .withString("seasonId", sSubjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 跳转到试卷列表页面
     */
    public static void gotoEasyLearnExamPaperListActivity(String subjectId, String sSubjectId, String id, String name) {
        // sSubjectId goes under seasonId, and the id and name go under paperTypeId and
        // paperTypeName.
        ARouter.getInstance().build("/easy_learn/exam_paper_list")
                .withString("subjectId", subjectId)
                .withString("seasonId", sSubjectId)
                .withString("paperTypeId", id)
                .withString("paperTypeName", name)
                .navigation(ActivityUtils.getTopActivity());
    }


    /**
     * 跳转到做题记录页面
     */
    public static void gotoEasyLearnExamRecordListActivity(long seasonId) {
        // seasonId travels as a long here, though other exam routes send it as a string.
        ARouter.getInstance().build("/easy_learn/exam_record_list")
                .withLong("seasonId", seasonId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 跳转到错题练习
     */
    public static void gotoEasyLearnExamWrongQuestionPractice(String subjectId) {
        // Sends only subjectId as a string.
        ARouter.getInstance().build("/easy_learn/exam_wrong_question_practice")
                .withString("subjectId", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 跳转到试卷报告页面
     */
    public static void gotoEasyLearnExamPaperReport(String examRecordId, boolean showReport, String easyLearnAIExamReportParamsHolder) {
        // showReport is sent under easyLearnAIExamReport; the params holder may be null.
        ARouter.getInstance().build("/easy_learn/exam_paper_report")
                .withString("examRecordId", examRecordId)
                .withBoolean("easyLearnAIExamReport", showReport)
                .withString("easyLearnAIExamReportParamsHolder", easyLearnAIExamReportParamsHolder)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void gotoEasyLearnExamPaperReport(String examRecordId) {
        // Forwards with showReport false and a null params holder.
        gotoEasyLearnExamPaperReport(examRecordId, false, null);
    }

    /**
     * 跳转到试卷做题页面
     */
    public static void gotoEasyLearnAIExamPaper(String buildTypeId, String kpIds, String quesTypeIds, String quesNums, String subjectId, String seasonId, boolean showEntersAnim) {
        // easyLearnAIExamMode is always true on this path, which tells it apart from
        // gotoEasyLearnExamPaper on the same route.
        ARouter.getInstance().build("/exam_bank/easy_learn_exam_paper")
                .withString("buildTypeId", buildTypeId)
                .withString("kpIds", kpIds)
                .withString("quesTypeIds", quesTypeIds)
                .withString("quesNums", quesNums)
                .withString("subjectId", subjectId)
                .withString("seasonId", seasonId)
                .withBoolean("easyLearnShowEnterAnim", showEntersAnim)
                .withBoolean("easyLearnAIExamMode", true)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void gotoEasyLearnExamPaper(long kpId, String sbId, String subjectId) {
        // kpId is sent as paperId, sbId as planId and subjectId as planType, and no AI-mode flag
        // is set.
        ARouter.getInstance().build("/exam_bank/easy_learn_exam_paper")
                .withLong("paperId", kpId)
                .withString("planId", sbId)
                .withString("planType", subjectId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void gotoEasyLearnExamPaper(long paperId) {
        // Forwards with null planId and planType.
        gotoEasyLearnExamPaper(paperId, null, null);
    }

    /**
     * 跳转到订正题
     */
    public static void gotoEasyLearnExamRrrar(long questionId) {
        // Opens the correction route for one questionId long.
        ARouter.getInstance().build("/exam_bank/easy_learn_exam_Correction")
                .withLong("questionId", questionId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 跳转到评分页面
     */
    public static void gotoEasyLearnExamScorePaper(long paperId) {
        // Forwards with isOutLine 1 and a null params holder.
        gotoEasyLearnExamScorePaper(paperId, 1, null);
    }

    public static void gotoEasyLearnExamScorePaper(long paperId, int isOutLine, String easyLearnAIExamReportParamsHolder) {
        // isOutLine is sent under the key isOpenReport.
        ARouter.getInstance().build("/exam_bank/easy_learn_exam_score")
                .withLong("paperId", paperId)
                .withInt("isOpenReport", isOutLine)
                .withString("easyLearnAIExamReportParamsHolder", easyLearnAIExamReportParamsHolder)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 跳转到试卷解析页面
     */
    public static void gotoEasyLearnExamAnys(String recordId, int type, long initId) {
        // Forwards with a null question id list.
        gotoEasyLearnExamAnys(recordId, type, initId, null);
    }


    public static void gotoEasyLearnExamAnys(String recordId, int type, long initId, String examQuestionId) {
        // type is sent under analysisType and examQuestionId under questionIds; recordId stays a
        // string.
        ARouter.getInstance().build("/exam_bank/easy_learn_exam_anys")
                .withString("recordId", recordId)
                .withInt("analysisType", type)
                .withString("questionIds", examQuestionId)
                .withLong("init_id", initId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 跳转错题专练
     */
    public static void gotoEasyLearnWrongQuestionPaper(String subjectId, String type, String kpIds) {
        // type is sent under the key questionTypeId.
        ARouter.getInstance().build("/exam_bank/easy_learn_exam_wrongQuestion")
                .withString("subjectId", subjectId)
                .withString("questionTypeId", type)
                .withString("kpIds", kpIds)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 题号详情
     */
    public static void goToEasyLearnQuestionDetail(long questionId, long sSubjectId, long subjectId) {
        // Same three long keys as goToQuestionDetail, on the easy-learn route.
        ARouter.getInstance().build("/exam_bank/easy_learn_exam_question_detail")
                .withLong("sSubjectId", sSubjectId)
                .withLong("subjectId", subjectId)
                .withLong("questionId", questionId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 兑换记录页面
     */
    public static void goToEasyLearnExchange() {
        // Opens the exchange records route with no arguments.
        ARouter.getInstance().build("/easy_learn/exchange_records")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 领积分页面
     */
    public static void goToEasyLearnCreditTasks() {
        // Opens the task notice route with no arguments.
        ARouter.getInstance().build("/easy_learn/task_notice")
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 班级详情排名页面
     */
    public static void goToEasyClassDetailRanking(long classId) {
        // The three class-detail helpers share one route and differ only in typePosition: 0 here,
        // 1 and 2 below.
        ARouter.getInstance().build("/easy_learn/class_detail")
                .withInt("typePosition", 0)
                .withLong("classId", classId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 班级详情学情报告页面
     */
    public static void goToEasyClassDetailReport(long classId) {
        // typePosition 1 on the shared class-detail route.
        ARouter.getInstance().build("/easy_learn/class_detail")
                .withInt("typePosition", 1)
                .withLong("classId", classId)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * 班级详情资料页面
     */
    public static void goToEasyClassDetailData(long classId) {
        // typePosition 2 on the shared class-detail route.
        ARouter.getInstance().build("/easy_learn/class_detail")
                .withInt("typePosition", 2)
                .withLong("classId", classId)
                .navigation(ActivityUtils.getTopActivity());
    }
}
