/*
 * Builds each call of the old data layer as a cold Flowable: nothing is sent until subscription,
 * and each subscription sends the request again. Apart from downloadWelcomeImageOrVideo, each
 * public method picks a path, gathers its arguments into a string map through params or takes the
 * caller's map, and passes a TypeReference naming the obj type; post does the rest on the
 * subscribing thread with one shared OkHttpClient and fastjson. A failed HTTP status, a missing
 * body, an I/O error or a parse error all reach the subscriber as onError, while an envelope with
 * a non-zero code is emitted like any other and left to the caller.
 */
package com.allenex.data.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.course.CourseStatiscalDetailBean;
import com.allenex.data.model.exam.newmodle.ErrorStatistic;

import com.allenex.data.model.main.RecommendedGoodListBean;
import com.allenex.data.model.exam.newmodle.ContinueRecordExam;
import com.allenex.data.model.exam.newmodle.ExamFeedbackType;
import com.allenex.data.model.exam.newmodle.ExamMain;
import com.allenex.data.model.exam.newmodle.ExamPaperReportAll;
import com.allenex.data.model.exam.newmodle.ExamPreviousPaper;
import com.allenex.data.model.exam.newmodle.KnowledgeVoVideo;
import com.allenex.data.model.exam.newmodle.MyWrongExamPaper;
import com.allenex.data.model.exam.newmodle.StartOrContinueExam;
import com.allenex.data.model.play.NoteDetail;
import com.allenex.data.model.mall.Category;
import com.allenex.data.model.mall.CouDanBean;
import com.allenex.data.model.mall.GoodsDetailBean;
import com.allenex.data.model.mall.GoodsListItemBean;
import com.allenex.data.model.mall.GoodsRecomondBean;
import com.allenex.data.model.mall.JobNumBean;
import com.allenex.data.model.mall.MyOrderResponseBean;
import com.allenex.data.model.mall.OrderDetailResponseBean;
import com.allenex.data.model.mall.OrderPriceBean;
import com.allenex.data.model.mall.OrderSaveBean;
import com.allenex.data.model.mall.OrderUserAccountBean;
import com.allenex.data.model.mall.ShopCartBean;
import com.allenex.data.model.mine.ActivateServicesListBean;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.model.mine.BookCardActivateListBean;
import com.allenex.data.model.mine.CollectAnswer;
import com.allenex.data.model.mine.CollectCourse;
import com.allenex.data.model.mine.CollectExercises;
import com.allenex.data.model.mine.ErrorsCountAndTypes;
import com.allenex.data.model.mine.LearningRecordCourseListBean;
import com.allenex.data.model.mine.LearningRecordExercisesListBean;
import com.allenex.data.model.mine.InvoiceBean;
import com.allenex.data.model.mine.InvoiceBookAndCourseMoneyBean;
import com.allenex.data.model.mine.InvoiceRequestBean;
import com.allenex.data.model.mine.InvoiceTitleBean;
import com.allenex.data.model.mine.MyInvoiceResponseBean;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.model.mine.MessageListBean;
import com.allenex.data.model.mine.MyAccountBean;
import com.allenex.data.model.mine.OpenClassListBean;
import com.allenex.data.model.mine.MyCouponResponseBean;
import com.allenex.data.model.mine.NotesCourseList;
import com.allenex.data.model.mine.NotesExercisesList;
import com.allenex.data.model.mine.PersonalInformationBean;
import com.allenex.data.model.mine.TmallOrderActivateListBean;
import com.allenex.data.model.query.QueryAddBookBean;
import com.allenex.data.model.query.QueryAddKnowledgeDataBean;
import com.allenex.data.model.query.QueryDetailItemBean;
import com.allenex.data.model.query.QueryJudgeDataBean;
import com.allenex.data.model.query.QueryMainBean;
import com.allenex.data.model.query.QueryRecommendBean;
import com.allenex.data.model.user.MyAccountDetailBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The old data layer's calls. Each posts its parameters as a form to the API address + its path and
 * reads the answer's envelope {"code":0,"msg":"","obj":...} into the caller's type.
 */
public class ApiService {
    /**
     * One client for every call, so all calls share its connection pool and default timeouts;
     * building a client per call would lose that reuse.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Wraps the blocking request in Flowable.fromCallable, so the request runs on whatever thread
     * subscribes; callers need subscribeOn with a background scheduler, since execute blocks until
     * the answer arrives. The TypeReference must be an anonymous subclass, as at each call site,
     * so fastjson can read the full generic type BaseRes<T> at runtime. T only fixes the
     * compile-time type; the runtime mapping comes entirely from that TypeReference.
     */
    private static <T> Flowable<BaseRes<T>> post(final String path, final Map<String, String> params, final TypeReference<BaseRes<T>> type) {
        // If parsing gives null, RxJava 2's fromCallable signals a NullPointerException as onError
        // rather than emitting a value.
        return Flowable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            // A null map is allowed and sends an empty form body; the callers here that take no
            // parameters pass params(), an empty map, instead.
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values become empty strings, because FormBody.Builder.add rejects null;
                    // for example params("id", null) is sent as id with an empty value.
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            // Read on every subscription, so a changed API address takes effect on the next
            // request without rebuilding anything.
            String base = CommunicationSp.getHttpApi();
            // Adds a slash only when the base lacks one: a base ending in v1 with path user/info
            // gives v1/user/info, and a base ending in v1/ gives the same. A path starting with a
            // slash is not stripped, so paths must not begin with one.
            Request request = new Request.Builder().url(base + (base.endsWith("/") ? "" : "/") + path).post(form.build()).build();
            // Try-with-resources closes the response, and with it the body stream, even when
            // parsing throws.
            try (Response response = CLIENT.newCall(request).execute()) {
                // Any non-2xx status or a missing body becomes an IOException naming the status
                // and path, delivered as onError; the envelope code is not examined here.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code() + " " + path);
                }
                // body().string() reads the whole answer into memory and can be called only once;
                // fastjson then maps the JSON onto BaseRes<T> and T using the captured type.
                return JSON.parseObject(response.body().string(), type);
            }
        });
    }

    /**
     * Builds the form map from alternating keys and values, converting each with String.valueOf:
     * params("page", 2, "rows", 10) gives page=2 and rows=10. A trailing key without a value is
     * dropped, a repeated key keeps its last value, and HashMap gives the fields no fixed order.
     */
    private static Map<String, String> params(Object... keyValues) {
        Map<String, String> map = new HashMap<>();
        // The bound i + 1 < length stops before an odd last element, so params("a", 1, "b") yields
        // only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Null values stay null here rather than becoming the text null, which String.valueOf
            // would give; post later sends them as empty strings.
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        return map;
    }

    /**
     * Paged by page alone; the int is sent as its decimal text.
     */
    public static Flowable<BaseRes<MessageListBean>> getMessageList(int page) {
        return post("user/message/list", params("page", page), new TypeReference<BaseRes<MessageListBean>>() {});
    }

    public static Flowable<BaseRes<PersonalInformationBean>> getPersonalInfo() {
        return post("user/info", params(), new TypeReference<BaseRes<PersonalInformationBean>>() {});
    }

    /**
     * The caller's map is sent as given, with no keys added.
     */
    public static Flowable<BaseRes<MyAccountBean>> requestMyAccount(Map<String, String> params) {
        return post("user/account", params, new TypeReference<BaseRes<MyAccountBean>>() {});
    }

    public static Flowable<BaseRes<MyAccountDetailBean>> requestAccountDetail(Map<String, String> params) {
        return post("user/account/detail", params, new TypeReference<BaseRes<MyAccountDetailBean>>() {});
    }

    public static Flowable<BaseRes<BookCardActivateListBean>> bookCardActivateList(int page) {
        return post("user/bookcard/list", params("page", page), new TypeReference<BaseRes<BookCardActivateListBean>>() {});
    }

    /**
     * Same page-only form as bookCardActivateList, sent to user/tmallorder/list; its result also
     * carries a totalPage int.
     */
    public static Flowable<BaseRes<TmallOrderActivateListBean>> tmallOrderActivateList(int page) {
        return post("user/tmallorder/list", params("page", page), new TypeReference<BaseRes<TmallOrderActivateListBean>>() {});
    }

    /**
     * The answer's obj is read as a String; a null cardNo is sent as an empty value.
     */
    public static Flowable<BaseRes<String>> bookCardActivate(String cardNo) {
        return post("user/bookcard/activate", params("cardNo", cardNo), new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> tmallOrderActivate(String orderNo) {
        // Mirrors bookCardActivate with orderNo in place of cardNo; both read obj as a String.
        return post("user/tmallorder/activate", params("orderNo", orderNo), new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<ActivateServicesListBean>> bookCardActivateServicesInfo(String ruleId) {
        return post("user/bookcard/services", params("ruleId", ruleId), new TypeReference<BaseRes<ActivateServicesListBean>>() {});
    }

    /**
     * Sends only the address's id; the bean must be non-null, and a null id goes out as an empty
     * value.
     */
    public static Flowable<BaseRes<String>> updateConsigneeDefault(AddressBean addressBean) {
        return post("user/consignee/default", params("id", addressBean.getId()), new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<AddressBean>> saveConsignee(AddressBean a) {
        // Flattens the address into nine form fields through params, so any null getter result is
        // sent as an empty value rather than the text null; the answer's obj is parsed back into
        // an AddressBean.
        return post("user/consignee/save", params("id", a.getId(), "address", a.getAddress(), "addressArea", a.getAddressArea(), "province", a.getProvince(), "city", a.getCity(), "area", a.getArea(), "consigneeMobile", a.getConsigneeMobile(), "consigneeName", a.getConsigneeName(), "isDefault", a.getIsDefault()), new TypeReference<BaseRes<AddressBean>>() {});
    }

    /**
     * Answers with a List of ExamMenu as obj, hence the nested generic TypeReference.
     */
    public static Flowable<BaseRes<List<ExamMenu>>> getExamSubjectSubList() {
        return post("user/exam/menu", params(), new TypeReference<BaseRes<List<ExamMenu>>>() {});
    }

    /**
     * subjectId, sSubjectId and page go out as three form fields; the two note calls differ only
     * in path and result type.
     */
    public static Flowable<BaseRes<NotesCourseList>> getNotesCourseList(String subjectId, String sSubjectId, int page) {
        return post("user/note/course", params("subjectId", subjectId, "sSubjectId", sSubjectId, "page", page), new TypeReference<BaseRes<NotesCourseList>>() {});
    }

    public static Flowable<BaseRes<NotesExercisesList>> getNotesExercisesList(String subjectId, String sSubjectId, int page) {
        return post("user/note/exercise", params("subjectId", subjectId, "sSubjectId", sSubjectId, "page", page), new TypeReference<BaseRes<NotesExercisesList>>() {});
    }

    /**
     * Writes type into the caller's map before sending, so the map must be non-null and mutable
     * and still holds the key afterwards; an existing type entry is overwritten.
     */
    public static Flowable<BaseRes<CourseStatiscalDetailBean>> requestStatiscalDetail(Map<String, String> params, int type) {
        params.put("type", String.valueOf(type));
        return post("user/statiscal/detail", params, new TypeReference<BaseRes<CourseStatiscalDetailBean>>() {});
    }

    /**
     * obj is read as a plain Object, so whatever JSON it holds comes back as fastjson's generic
     * JSON value.
     */
    public static Flowable<BaseRes<Object>> deleteConsignee(AddressBean addressBean) {
        return post("user/consignee/delete", params("id", addressBean.getId()), new TypeReference<BaseRes<Object>>() {});
    }

    public static Flowable<BaseRes<String>> activityCoupon(String couponNo, boolean isCoupon) {
        // isCoupon picks the path: true sends to user/coupon/activate, false to
        // user/cashcoupon/activate; the parameters are the same.
        return post(isCoupon ? "user/coupon/activate" : "user/cashcoupon/activate", params("couponNo", couponNo), new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<JobNumBean>> findUserByJobnum(String jobNo) {
        return post("user/jobnum", params("jobNo", jobNo), new TypeReference<BaseRes<JobNumBean>>() {});
    }

    public static Flowable<BaseRes<OrderUserAccountBean>> getShopCartUserAccount(Map<String, String> params) {
        return post("shop/cart/useraccount", params, new TypeReference<BaseRes<OrderUserAccountBean>>() {});
    }

    /**
     * The obj is a list of orders, each an OpenClassListBean.
     */
    public static Flowable<BaseRes<List<OpenClassListBean>>> requestOpenClassList(Map<String, String> params) {
        return post("user/openclass/list", params, new TypeReference<BaseRes<List<OpenClassListBean>>>() {});
    }

    public static Flowable<BaseRes<String>> openCourse(Map<String, String> params) {
        return post("user/openclass/open", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<List<AddressBean>>> getConsigneeList() {
        return post("user/consignee/list", params(), new TypeReference<BaseRes<List<AddressBean>>>() {});
    }

    public static Flowable<BaseRes<MyCouponResponseBean>> getUserCoupon(int type, int page, int rows, String couponType) {
        // Four fields: type, page and rows as decimal text, and couponType as given, empty if
        // null.
        return post("user/coupon/list", params("type", type, "page", page, "rows", rows, "couponType", couponType), new TypeReference<BaseRes<MyCouponResponseBean>>() {});
    }

    public static Flowable<BaseRes<CouDanBean>> getCouDanData(String venderId, String promoId) {
        // venderId and promoId are Strings sent as given, empty when null.
        return post("shop/cart/coudan", params("venderId", venderId, "promoId", promoId), new TypeReference<BaseRes<CouDanBean>>() {});
    }

    public static Flowable<BaseRes<String>> getShopCartAddGoods(Map<String, String> params) {
        return post("shop/cart/add", params, new TypeReference<BaseRes<String>>() {});
    }

    /** The cart calls: each answers with the whole cart. */
    private static Flowable<BaseRes<ShopCartBean>> shopCart(String path, Map<String, String> params) {
        // Prefixes the path with shop/cart/, so getShopCartDetail posts to shop/cart/detail; every
        // cart method below shares this one result type.
        return post("shop/cart/" + path, params, new TypeReference<BaseRes<ShopCartBean>>() {});
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartDetail(Map<String, String> params) {
        return shopCart("detail", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartAllSelect(Map<String, String> params) {
        return shopCart("selectAll", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartAllSelectCancel(Map<String, String> params) {
        // The select and cancel variants come in pairs: selectAll with cancelAll, selectVender
        // with cancelVender, selectItem with cancelItem.
        return shopCart("cancelAll", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectVender(Map<String, String> params) {
        return shopCart("selectVender", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectVenderCancel(Map<String, String> params) {
        return shopCart("cancelVender", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectProduct(Map<String, String> params) {
        return shopCart("selectItem", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectProductCancel(Map<String, String> params) {
        return shopCart("cancelItem", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectPromo(Map<String, String> params) {
        return shopCart("changePromo", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectNum(Map<String, String> params) {
        // Like the other cart calls, changeNum sends only what the caller put in the map; any item
        // id or count keys are the caller's to supply.
        return shopCart("changeNum", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectGift(Map<String, String> params) {
        return shopCart("addGifts", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartClearGift(Map<String, String> params) {
        return shopCart("clearGifts", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectDelete(Map<String, String> params) {
        return shopCart("remove", params);
    }

    public static Flowable<BaseRes<ShopCartBean>> getShopCartSelectAllDelete(Map<String, String> params) {
        return shopCart("batchRemove", params);
    }

    public static Flowable<BaseRes<MyOrderResponseBean>> getOrderList(int page, int rows, int type) {
        // page, rows and type go out as decimal text; the same three ints appear in
        // getShopGoodsList with categoryId added.
        return post("shop/order/list", params("page", page, "rows", rows, "type", type), new TypeReference<BaseRes<MyOrderResponseBean>>() {});
    }

    public static Flowable<BaseRes<String>> orderCancel(String orderIdAndNo, String ipAddress) {
        // orderIdAndNo is one String sent as given; no splitting happens here.
        return post("shop/order/cancel", params("orderIdAndNo", orderIdAndNo, "ipAddress", ipAddress), new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<OrderDetailResponseBean>> getOrderDetailByOrderId(long orderId) {
        // A long id goes out through String.valueOf, so 1024L is sent as 1024.
        return post("shop/order/detail", params("orderId", orderId), new TypeReference<BaseRes<OrderDetailResponseBean>>() {});
    }

    public static Flowable<BaseRes<OrderPriceBean>> getShopCartCountMoney(Map<String, String> params) {
        return post("shop/cart/countMoney", params, new TypeReference<BaseRes<OrderPriceBean>>() {});
    }

    public static Flowable<BaseRes<OrderSaveBean>> getShopCartSaveOrder(Map<String, String> params) {
        // The map is sent as given; obj is an OrderSaveBean, posted under the same shop/cart
        // prefix as countMoney but outside the shopCart helper, which fixes ShopCartBean as the
        // result type.
        return post("shop/cart/saveOrder", params, new TypeReference<BaseRes<OrderSaveBean>>() {});
    }

    public static Flowable<BaseRes<InvoiceBookAndCourseMoneyBean>> getInvoiceBookAndCourse_Money(long orderId) {
        return post("user/invoice/money", params("orderId", orderId), new TypeReference<BaseRes<InvoiceBookAndCourseMoneyBean>>() {});
    }

    public static Flowable<BaseRes<InvoiceTitleBean>> addInVoiceTitle(String title) {
        return post("user/invoice/title/add", params("title", title), new TypeReference<BaseRes<InvoiceTitleBean>>() {});
    }

    /** A paper invoice. */
    public static Flowable<BaseRes<InvoiceBean>> addPuTongInvoice(InvoiceRequestBean bean) {
        // Shares invoiceParams with addDianZiInvoice; only the path differs.
        return post("user/invoice/paper/add", invoiceParams(bean), new TypeReference<BaseRes<InvoiceBean>>() {});
    }

    /** An electronic invoice. */
    public static Flowable<BaseRes<InvoiceBean>> addDianZiInvoice(InvoiceRequestBean bean) {
        return post("user/invoice/electronic/add", invoiceParams(bean), new TypeReference<BaseRes<InvoiceBean>>() {});
    }

    /**
     * Flattens the request into twelve fields; invoiceList is serialized by fastjson into one JSON
     * text field, while the others go through String.valueOf.
     */
    private static Map<String, String> invoiceParams(InvoiceRequestBean b) {
        // The keys follow the bean's getter names, moblie included; changing a key changes the
        // field the server receives.
        return params("orderid", b.getOrderid(), "orderno", b.getOrderno(), "type", b.getType(), "header", b.getHeader(),
                "titleId", b.getTitleId(), "title", b.getTitle(), "registNumber", b.getRegistNumber(), "moblie", b.getMoblie(),
                "receiveName", b.getReceiveName(), "sendAddress", b.getSendAddress(), "remark", b.getRemark(),
                "invoiceList", JSON.toJSONString(b.getInvoiceList()));
    }

    public static Flowable<BaseRes<InvoiceBean>> getInvoiceDetailByOrderId(long orderId) {
        return post("user/invoice/detail", params("orderId", orderId), new TypeReference<BaseRes<InvoiceBean>>() {});
    }

    public static Flowable<BaseRes<MyInvoiceResponseBean>> getInvoicePage(int page, int rows) {
        return post("user/invoice/page", params("page", page, "rows", rows), new TypeReference<BaseRes<MyInvoiceResponseBean>>() {});
    }

    /** A GET of a file's address; the caller reads the body and closes the response. */
    public static Flowable<Response> downloadWelcomeImageOrVideo(String url) {
        // Bypasses post: no form, no base address and no status check, so a non-2xx Response is
        // emitted too; an invalid url makes the Request builder throw, which reaches the
        // subscriber as onError.
        return Flowable.fromCallable(() -> CLIENT.newCall(new Request.Builder().url(url).build()).execute());
    }

    public static Flowable<BaseRes<List<Category>>> getCategory() {
        return post("shop/category", params(), new TypeReference<BaseRes<List<Category>>>() {});
    }

    public static Flowable<BaseRes<GoodsListItemBean>> getShopGoodsList(int page, int rows, int categoryId, int type) {
        // Four ints, page, rows, categoryId and type, each sent as decimal text.
        return post("shop/goods/list", params("page", page, "rows", rows, "categoryId", categoryId, "type", type), new TypeReference<BaseRes<GoodsListItemBean>>() {});
    }

    /** The number of goods in the cart. */
    public static Flowable<BaseRes<String>> getShopCartNum(Map<String, String> params) {
        // The obj is read as a String, so any numeric use needs parsing by the caller.
        return post("shop/cart/num", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<GoodsDetailBean>> getGoodsDetail(Map<String, String> params) {
        return post("shop/goods/detail", params, new TypeReference<BaseRes<GoodsDetailBean>>() {});
    }

    public static Flowable<BaseRes<List<GoodsRecomondBean>>> getGoodsRecommend(Map<String, String> params) {
        // obj is a List of GoodsRecomondBean, distinct from the recommendedList call, which
        // returns one RecommendedGoodListBean.
        return post("shop/goods/recommend", params, new TypeReference<BaseRes<List<GoodsRecomondBean>>>() {});
    }

    /** A follow-up question. */
    public static Flowable<BaseRes<String>> addOthreQueryBookQuestion(Map<String, String> params) {
        return post("qa/question/closely", params, new TypeReference<BaseRes<String>>() {});
    }

    /**
     * Collecting and cancelling it use separate paths, qa/question/collect and
     * qa/question/collect/cancel.
     */
    public static Flowable<BaseRes<String>> collectCancelQueryQuestion(Map<String, String> params) {
        return post("qa/question/collect/cancel", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> collectQueryQuestion(Map<String, String> params) {
        return post("qa/question/collect", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> deleteQueryBookQuestion(Map<String, String> params) {
        return post("qa/question/delete", params, new TypeReference<BaseRes<String>>() {});
    }

    /** A like of the answer. */
    public static Flowable<BaseRes<String>> favoriteCancelQueryQuestion(Map<String, String> params) {
        return post("qa/question/like", params, new TypeReference<BaseRes<String>>() {});
    }

    /** The books the learner may ask about. */
    public static Flowable<BaseRes<List<QueryAddBookBean>>> getQueryBook(Map<String, String> params) {
        // obj is a List of QueryAddBookBean, each an id and a name.
        return post("qa/book/list", params, new TypeReference<BaseRes<List<QueryAddBookBean>>>() {});
    }

    public static Flowable<BaseRes<QueryDetailItemBean>> getQueryBookQuestionDetail(Map<String, String> params) {
        // One QueryDetailItemBean as obj, its evaluateLabels list included.
        return post("qa/question/detail", params, new TypeReference<BaseRes<QueryDetailItemBean>>() {});
    }

    /** The questions asked about a lecture. */
    public static Flowable<BaseRes<QueryRecommendBean>> getQueryJiangyiQueryList(Map<String, String> params) {
        // Both recommend calls share QueryRecommendBean but use different paths.
        return post("qa/lecture/recommend", params, new TypeReference<BaseRes<QueryRecommendBean>>() {});
    }

    /** The evaluation labels, one list per star level. */
    public static Flowable<BaseRes<List<QueryJudgeDataBean>>> getQueryJudgeData(Map<String, String> params) {
        return post("qa/evaluate/labels", params, new TypeReference<BaseRes<List<QueryJudgeDataBean>>>() {});
    }

    /** A book page's knowledge points or questions. */
    public static Flowable<BaseRes<QueryAddKnowledgeDataBean>> getQueryKnowledge(Map<String, String> params) {
        // The obj's two lists both hold QueryAddKnowledgeBean; its type field tells which kind an
        // entry is.
        return post("qa/book/knowledge", params, new TypeReference<BaseRes<QueryAddKnowledgeDataBean>>() {});
    }

    /** The questions asked about a book page, paper question or course. */
    public static Flowable<BaseRes<QueryRecommendBean>> getQueryKnowledgeQueryList(Map<String, String> params) {
        return post("qa/recommend", params, new TypeReference<BaseRes<QueryRecommendBean>>() {});
    }

    /** The learner's questions. */
    public static Flowable<BaseRes<QueryMainBean>> getQueryMainFragment(Map<String, String> params) {
        // The three question list calls share QueryMainBean and differ only in path: mine, essence
        // and all.
        return post("qa/question/mine", params, new TypeReference<BaseRes<QueryMainBean>>() {});
    }

    /** The featured questions. */
    public static Flowable<BaseRes<QueryMainBean>> getQueryMainFragment1(Map<String, String> params) {
        return post("qa/question/essence", params, new TypeReference<BaseRes<QueryMainBean>>() {});
    }

    /** All questions (and the search). */
    public static Flowable<BaseRes<QueryMainBean>> getQueryMainFragment2(Map<String, String> params) {
        return post("qa/question/all", params, new TypeReference<BaseRes<QueryMainBean>>() {});
    }

    /** Search words starting with the typed text. */
    public static Flowable<BaseRes<List<String>>> getQueryWord(Map<String, String> params) {
        // obj is a List of Strings, parsed through the nested generic TypeReference.
        return post("qa/question/words", params, new TypeReference<BaseRes<List<String>>>() {});
    }

    public static Flowable<BaseRes<String>> submitQueryBookQuestion(Map<String, String> params) {
        return post("qa/question/add", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> submitQueryJudge(Map<String, String> params) {
        return post("qa/evaluate/save", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> updateQueryBookQuestion(Map<String, String> params) {
        return post("qa/question/update", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<List<CollectCourse>>> getCollectCourseList(String sSubjectId, int page) {
        // obj is a List of CollectCourse, while the exercise and answer collect calls below each
        // return one bean.
        return post("user/collect/course", params("sSubjectId", sSubjectId, "page", page), new TypeReference<BaseRes<List<CollectCourse>>>() {});
    }

    public static Flowable<BaseRes<CollectExercises>> getCollectExercisesList(String sSubjectId, int page) {
        // Same page form as getCollectCourseList, but obj is one CollectExercises bean, not a
        // list.
        return post("user/collect/exercise", params("sSubjectId", sSubjectId, "page", page), new TypeReference<BaseRes<CollectExercises>>() {});
    }

    public static Flowable<BaseRes<CollectAnswer>> getCollectAnswerList(String sSubjectId, int page) {
        return post("user/collect/answer", params("sSubjectId", sSubjectId, "page", page), new TypeReference<BaseRes<CollectAnswer>>() {});
    }

    public static Flowable<BaseRes<ErrorsCountAndTypes>> getCountAndChoiceTypes(String subjectId) {
        // Sends subjectId only, not sSubjectId or page.
        return post("user/error/count", params("subjectId", subjectId), new TypeReference<BaseRes<ErrorsCountAndTypes>>() {});
    }

    public static Flowable<BaseRes<ErrorStatistic>> mineErrorQuestionStatistic(Map<String, String> params) {
        // Takes the caller's map, unlike getCountAndChoiceTypes, which builds its own from
        // subjectId.
        return post("user/error/statistic", params, new TypeReference<BaseRes<ErrorStatistic>>() {});
    }

    public static Flowable<BaseRes<LearningRecordCourseListBean>> getLearningRecordCourseList(String subjectId, String sSubjectId, int page) {
        // Same three fields as the note calls: subjectId, sSubjectId and page.
        return post("user/record/course", params("subjectId", subjectId, "sSubjectId", sSubjectId, "page", page), new TypeReference<BaseRes<LearningRecordCourseListBean>>() {});
    }

    public static Flowable<BaseRes<LearningRecordExercisesListBean>> getLearningRecordExercisesList(String subjectId, String sSubjectId, int page) {
        return post("user/record/exercise", params("subjectId", subjectId, "sSubjectId", sSubjectId, "page", page), new TypeReference<BaseRes<LearningRecordExercisesListBean>>() {});
    }

    /** The goods recommended for an exam (goodsType "2": shown where the learner has no permission). */
    public static Flowable<BaseRes<RecommendedGoodListBean>> getRecommendedGoodList(String examId, String goodsType) {
        // goodsType is a String, so it is sent exactly as given, for example "2", with no
        // conversion.
        return post("shop/goods/recommendedList", params("examId", examId, "goodsType", goodsType), new TypeReference<BaseRes<RecommendedGoodListBean>>() {});
    }

    // The old exam screens (phone/views/exam).

    public static Flowable<BaseRes<String>> subjectList(Map<String, String> params) {
        // obj is typed as String here, unlike the exam calls that parse into beans.
        return post("exam/subject/list", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<ExamMain>> getExamMain(Map<String, String> params) {
        return post("exam/main", params, new TypeReference<BaseRes<ExamMain>>() {});
    }

    public static Flowable<BaseRes<ExamPreviousPaper>> getExamPreviousPaper(Map<String, String> params) {
        return post("exam/paper/list", params, new TypeReference<BaseRes<ExamPreviousPaper>>() {});
    }

    public static Flowable<BaseRes<List<ExamFeedbackType>>> getExamFeedBackType(Map<String, String> params) {
        // obj is a List of ExamFeedbackType, parsed through the nested generic TypeReference.
        return post("exam/errata/types", params, new TypeReference<BaseRes<List<ExamFeedbackType>>>() {});
    }

    public static Flowable<BaseRes<String>> postExamfeedback(Map<String, String> params) {
        return post("exam/errata/save", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<StartOrContinueExam>> getExamPaperDetail(Map<String, String> params) {
        // Four calls, exam/question/detail, exam/record/analysis, exam/paper/start and
        // exam/knowledge/questions, all parse into StartOrContinueExam; only exam/record/continue
        // uses ContinueRecordExam.
        return post("exam/question/detail", params, new TypeReference<BaseRes<StartOrContinueExam>>() {});
    }

    public static Flowable<BaseRes<StartOrContinueExam>> getExamPaperAnys(Map<String, String> params) {
        return post("exam/record/analysis", params, new TypeReference<BaseRes<StartOrContinueExam>>() {});
    }

    public static Flowable<BaseRes<StartOrContinueExam>> getExamPaper(Map<String, String> params) {
        return post("exam/paper/start", params, new TypeReference<BaseRes<StartOrContinueExam>>() {});
    }

    public static Flowable<BaseRes<StartOrContinueExam>> getRecommExamPaper(Map<String, String> params) {
        return post("exam/knowledge/questions", params, new TypeReference<BaseRes<StartOrContinueExam>>() {});
    }

    public static Flowable<BaseRes<ContinueRecordExam>> getExamPaperContinueFromRecord(Map<String, String> params) {
        return post("exam/record/continue", params, new TypeReference<BaseRes<ContinueRecordExam>>() {});
    }

    public static Flowable<BaseRes<MyWrongExamPaper>> getMyWrongExamPaper(Map<String, String> params) {
        // obj is one MyWrongExamPaper; deleteWrongQues posts under the same exam/wrong prefix.
        return post("exam/wrong/paper", params, new TypeReference<BaseRes<MyWrongExamPaper>>() {});
    }

    public static Flowable<BaseRes<String>> postExamPaper(Map<String, String> params) {
        // submit and save reach separate paths, exam/record/submit and exam/record/save, with the
        // same String result and the caller's map sent as given.
        return post("exam/record/submit", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> saveExamPaper(Map<String, String> params) {
        return post("exam/record/save", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> deleteWrongQues(Map<String, String> params) {
        return post("exam/wrong/delete", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<String>> examPaperAddFavor(Map<String, String> params) {
        // Adding and deleting a favor use separate paths; both read obj as a String.
        return post("exam/favor/add", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<NoteDetail>> getQuesIsHaveNotes(Map<String, String> params) {
        // obj is one NoteDetail with the ids of the note and its question.
        return post("exam/question/note", params, new TypeReference<BaseRes<NoteDetail>>() {});
    }

    public static Flowable<BaseRes<String>> examPaperDeleteFavor(Map<String, String> params) {
        return post("exam/favor/delete", params, new TypeReference<BaseRes<String>>() {});
    }

    public static Flowable<BaseRes<KnowledgeVoVideo>> getKnowledgeVideo(Map<String, String> params) {
        return post("exam/knowledge/video", params, new TypeReference<BaseRes<KnowledgeVoVideo>>() {});
    }

    public static Flowable<BaseRes<ExamPaperReportAll>> getExamPaperReport(Map<String, String> params) {
        // The report shares the exam/record prefix with submit, save, continue and analysis; only
        // the last segment differs.
        return post("exam/record/report", params, new TypeReference<BaseRes<ExamPaperReportAll>>() {});
    }
}
