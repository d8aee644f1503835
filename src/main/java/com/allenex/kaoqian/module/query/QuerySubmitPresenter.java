/*
 * Drives the ask-a-question screen. It reads the launch intent into fields that set the mode
 * (edit, follow-up or new question) and the kind of source. It then uses those fields to fetch the
 * remaining ask count, the answer hours and related questions, and to build and send the submit
 * request. getIntentData must run before submit, getAnswerHour or getQuerySearchRelated, because
 * those methods read only the fields it fills. Each request runs as an Rx chain on QueryService
 * bound to the lifecycle, and results reach the screen through QuerySubmitView.
 */
package com.allenex.kaoqian.module.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

import java.util.HashMap;

public class QuerySubmitPresenter extends BasePresenter<QuerySubmitView> {

    /**
     * Read from the submit_type extra, defaulting to 0, and used by submit to choose which request
     * to send.
     */
    public int isUpdate;//1修改 2再次提问 其他全新提问
    /**
     * Each of these is filled by getIntentData only in the qaType branch that uses it; the rest
     * stay null.
     */
    private String questionId, paperId, paperName, largeSegmentName, subsectionName, courseId, hanConId, courseName, coursewareId, subjectId, sSubjectId, coursewareName, bookId, bookQaId, bookQaType, chapterIds, pageNum, questionNum;
    /**
     * Read from the qaType extra, -1 when absent; an unlisted value falls into the ebook branch
     * for a new question, but getParamsMap then returns null and submit sends nothing.
     */
    public int qaType;// 1考试模考 2真题解析及答疑 3课程答疑 4教辅答疑 5电子书答疑
    /**
     * type is the category passed to getLeftQueryTimes; it starts as "2" and getIntentData may
     * overwrite it with "1" or "2"; qaId identifies the existing question in edit and follow-up
     * modes.
     */
    private String type = "2", qaId, qaInfoId;
    private String bookType;
    /**
     * Created once per presenter and shared by all the request methods below.
     */
    private QueryService mService = ServiceGenerator.createService(QueryService.class);

    /**
     * Kept from intent.getExtras() so every later read in getIntentData uses the same bundle.
     */
    private Bundle bundle;
    private String ebookId;
    private String ebookName;
    private String ebookSeriesId;
    private String ebookText;
    private String catalogId;
    private String firstCatalogId;
    private String firstCatalogName;
    private String secondCatalogId;
    private String secondCatalogName;
    private String thirdCatalogId;
    private String thirdCatalogName;
    private String bookContent;

    /**
     * Ebook location data sent as a second JSON payload only when a new question has qaType 5.
     */
    private String newEbookCatalogId;
    private String locationParamsAndroid;
    private String newEbookId;
    private String newEbookSeriesId;
    private String functionType;

    @Override
    public void onCreate(LifecycleOwner owner) {
        // The view's initDatas runs as soon as the lifecycle reaches create.
        super.onCreate(owner);
        getMvpView().initDatas();
    }

    /**
     * 获得剩余提问次数
     */
    public void getLeftimes(String subjectId, String type) {
        // The response is unwrapped to its object string, a loading dialog covers the call, and
        // the subscription ends with the lifecycle.
        mService.getLeftQueryTimes(subjectId, type).compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(times -> {
                    JSONObject jsonObject = JSON.parseObject(times);
                    // The count is shown only when the server flags a warning; otherwise the view
                    // is left unchanged.
                    if (jsonObject.getBoolean("warning")) {
                        int timesLeft = jsonObject.getInteger("notUseNumber");
                        getMvpView().showLeftimes(timesLeft);
                    }

                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {

                    }
                });
    }

    /**
     * Must be called before the other methods: it fills every field they read, updates the view
     * for the chosen mode, and ends by requesting the remaining ask count.
     */
    public void getIntentData(Intent intent, Context context) {
        bundle = intent.getExtras();
        isUpdate = intent.getIntExtra("submit_type", 0);
        subjectId = intent.getStringExtra("subjectId");
        qaType = intent.getIntExtra("qaType", -1);
        sSubjectId = bundle.getString("sSubjectId");
        // Edit mode pre-fills the old title and content into the view.
        if (1 == isUpdate) {
            getMvpView().showTopTittle(context.getResources().getString(R.string.query_add_update));
            String title = bundle.getString("title");
            String content = bundle.getString("content");
            bundle.getInt("childNum");
            getMvpView().showTitle(true);

            getMvpView().setTittle(title);
            getMvpView().setQueryContent(content);
            qaId = bundle.getString("qaId");
            qaInfoId = bundle.getString("replyId");
            // Book, e-book and past-exam types use category "2", the rest use "1"; for example
            // qaType 4 gives "2" and qaType 3 gives "1".
            type = qaType == 2 || qaType == 4 || qaType == 5 ? "2" : "1";
        } else if (2 == isUpdate) {
            getMvpView().showTopTittle(context.getResources().getString(R.string.query_add_other));
            qaId = bundle.getString("qaId");
            qaInfoId = bundle.getString("replyId");
            type = qaType == 2 || qaType == 4 || qaType == 5 ? "2" : "1";
            getMvpView().showTitle(false);
        } else {
            getMvpView().showTopTittle(context.getResources().getString(R.string.query_add_myask));

            if (1 == qaType) {
                questionId = bundle.getString("questionId");
                String childId = bundle.getString("questionChildId");
                // A sub-question id, when present, replaces the parent question id.
                if (!StringUtils.isEmpty(childId)) {
                    questionId = childId;
                }
                paperId = bundle.getString("paperId");
                paperName = bundle.getString("paperName");
                largeSegmentName = bundle.getString("largeSegmentName");
                subsectionName = bundle.getString("subsectionName");
                type = "1";

            } else if (2 == qaType || 4 == qaType) {
                bookId = bundle.getString("bookId");
                bookQaId = bundle.getString("bookQaId");
                bookQaType = bundle.getString("bookQaType");
                bookType = bundle.getString("bookType");
                chapterIds = bundle.getString("chapterIds");
                pageNum = bundle.getString("pageNum");
                questionNum = bundle.getString("questionNum");
            } else if (3 == qaType) {
                courseId = bundle.getString("courseId");
                courseName = bundle.getString("courseName");
                coursewareId = bundle.getString("coursewareId");
                coursewareName = bundle.getString("coursewareName");
                hanConId = bundle.getString("hanConId");
                type = "1";
            } else {
                ebookId = bundle.getString("ebookId");
                ebookName = bundle.getString("ebookName");
                ebookSeriesId = bundle.getString("ebookSeriesId");
                ebookText = bundle.getString("ebookText");
                catalogId = bundle.getString("catalogId");
                firstCatalogId = bundle.getString("firstCatalogId");
                firstCatalogName = bundle.getString("firstCatalogName");
                secondCatalogId = bundle.getString("secondCatalogId");
                secondCatalogName = bundle.getString("secondCatalogName");
                thirdCatalogId = bundle.getString("thirdCatalogId");
                thirdCatalogName = bundle.getString("thirdCatalogName");
                newEbookCatalogId = bundle.getString("newEbookCatalogId");
                locationParamsAndroid = bundle.getString("locationParamsAndroid");
                newEbookId = bundle.getString("newEbookId");
                newEbookSeriesId = bundle.getString("newEbookSeriesId");
                functionType = bundle.getString("functionType");
                bookContent = bundle.getString("bookContent");
                type = "2";
                getMvpView().showEbookContent(bookContent);
            }
        }

        // The source id is read again for every mode so that getAnswerHour has an identity in edit
        // and follow-up modes too, where the branches above skip it.
        if (5 == qaType) {
            ebookId = bundle.getString("ebookId");
        } else if (2 == qaType || 4 == qaType) {
            bookId = bundle.getString("bookId");
        } else if (3 == qaType) {
            courseId = bundle.getString("courseId");
        } else if (1 == qaType) {
            questionId = bundle.getString("questionId");
            String childId = bundle.getString("questionChildId");
            if (!StringUtils.isEmpty(childId)) {
                questionId = childId;
            }
        }

        // Uses the type chosen above, so it must stay after the mode branches.
        getLeftimes(subjectId, type);
    }

    /**
     * 提交提问
     */
    public void submit(String title, String content) {
        // Stays null when a new question has an unsupported qaType, and in that case no request is
        // sent.
        Observable<String> o = null;
        switch (isUpdate) {
            case 1://修改
                o = mService.querySubmitUpdate(qaId, title, content);
                break;
            case 2://再次提问
                o = mService.querySubmitAgain(qaId, content);
                break;
            default://提交
                // The parameters are sent as one JSON string; for qaType 5 the ebook location map
                // goes as a second JSON string, otherwise an empty string is passed.
                HashMap<String, String> params = getParamsMap(title, content);
                if (params != null) {
                    if (qaType == 5) {
                        HashMap<String, String> ebookNew = queryAddEbookNew(newEbookCatalogId, locationParamsAndroid, newEbookId, newEbookSeriesId, functionType, bookContent);
                        o = mService.querySubmitBook(JSON.toJSONString(params), JSON.toJSONString(ebookNew));
                    } else {
                        o = mService.querySubmitBook(JSON.toJSONString(params), "");
                    }
                }
                break;

        }
        // On response, code 0 means success; any other code shows the server's msg.
        if (o != null) {
            o.compose(RxUtils.io2MainSchedulers())
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(RxUtils.showDialogLoadingScheduler(getMvpView()))
                    .compose(RxUtils.hideDialogLoading(getMvpView()))
                    .as(bindLifecycle())
                    .subscribe(s -> {
                        JSONObject object = JSON.parseObject(s);
                        int code = object.getIntValue("code");
                        String msg = object.getString("msg");
                        if (code == 0) {
                            // Only ebook questions pass the returned obj to submitSuccess; the
                            // other types pass an empty string.
                            if (qaType == 5) {
                                String obj = object.getString("obj");
                                getMvpView().submitSuccess(obj);
                            } else {
                                getMvpView().submitSuccess("");
                            }
                        } else {
                            getMvpView().showToast(msg);
                        }
                    }, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable e) throws Exception {
                            // Transport or parse failures show the exception message.
                            getMvpView().showToast(e.getMessage());
                        }
                    });
        }

    }

    /**
     * Picks the builder for the current qaType and returns null for any other value.
     */
    public HashMap<String, String> getParamsMap(String title, String content) {
        HashMap<String, String> params = null;

        if (qaType == 1) {
            // qaType is sent as text, so 1 becomes "1".
            params = QuerySubmitPresenter.this.queryAddExamQuestion(subjectId, sSubjectId, qaType + "", title
                    , content, questionId, paperId, paperName, largeSegmentName, subsectionName);
        } else if (2 == qaType || 4 == qaType) {
            // The sent qaType depends on bookType, not on qaType: bookType "1" sends "4", anything
            // else (null included) sends "2". The bookQaType argument is "0" when questionNum is
            // empty and "1" otherwise.
            if ("1".equals(bookType)) {
                params = QuerySubmitPresenter.this.queryAddBookQuestion(subjectId, "4", title
                        , content, bookId, TextUtils.isEmpty(questionNum)?"0":"1", bookQaId, chapterIds, pageNum, questionNum);
            }else {
                params = QuerySubmitPresenter.this.queryAddBookQuestion(subjectId, "2", title
                        , content, bookId, TextUtils.isEmpty(questionNum)?"0":"1", bookQaId, chapterIds, pageNum, questionNum);
            }

        } else if (3 == qaType) {
            params = QuerySubmitPresenter.this.queryAddCourseQuestion(subjectId, qaType + "", title
                    , content, courseId, coursewareId, hanConId, courseName, coursewareName);
        } else if (5 == qaType) { //电子书答疑，
            params = QuerySubmitPresenter.this.queryAddEbookQuestion(subjectId, qaType + "", title
                    , content, ebookId, ebookName, ebookSeriesId, ebookText
                    , catalogId, firstCatalogId, firstCatalogName, secondCatalogId, secondCatalogName, thirdCatalogId, thirdCatalogName);
        }
        // May be null; submit checks for this before sending.
        return params;
    }

    /***
     * 课程答疑
     */
    public HashMap<String, String> queryAddCourseQuestion(String subjectId, String qaType, String title
            , String content, String courseId, String coursewareId, String hanConId, String courseName, String coursewareName) {
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from shared storage on each call, not from the intent.
        map.put("userId", CommunicationSp.getUserId());
        map.put("qaType", qaType);
        map.put("subjectId", subjectId);
        map.put("title", title);
        map.put("content", content);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("coursewareName", coursewareName);
        map.put("coursewareId", coursewareId);
        map.put("hanConId", hanConId);

        return map;
    }


    /**
     * Builds the request map for an exam question; the values are stored as given, and null values
     * stay null.
     */
    public HashMap<String, String> queryAddExamQuestion(String subjectId, String sSubjectId, String qaType, String title
            , String content, String questionId, String paperId, String paperName, String largeSegmentName, String subsectionName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CommunicationSp.getUserId());
        map.put("qaType", qaType);
        map.put("subjectId", subjectId);
        map.put("sSubjectId", sSubjectId);
        map.put("title", title);
        map.put("content", content);
        map.put("questionId", questionId);
        map.put("paperId", paperId);
        map.put("paperName", paperName);
        map.put("largeSegmentName", largeSegmentName);
        map.put("subsectionName", subsectionName);
        return map;
    }

    public HashMap<String, String> queryAddBookQuestion(String subjectId, String qaType, String title
            , String content, String bookId, String bookQaType
            , String bookQaId, String chapterIds, String pageNum, String questionNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CommunicationSp.getUserId());
        // changeNull makes an absent type or question number go as an empty string instead of
        // null.
        map.put("qaType", changeNull(qaType));
        map.put("subjectId", subjectId);
        map.put("title", title);
        map.put("content", content);
        map.put("bookId", bookId);
        map.put("bookQaType", bookQaType);
        map.put("bookQaId", bookQaId);
        map.put("pageNum", pageNum);
        map.put("chapterIds", chapterIds);
        map.put("questionNum", changeNull(questionNum));
        return map;
    }

    /**
     * 电子书答疑
     */
    public HashMap<String, String> queryAddEbookQuestion(String subjectId, String qaType, String title
            , String content, String ebookId, String ebookName, String ebookSeriesId, String ebookText
            , String catalogId, String firstCatalogId, String firstCatalogName,
                                                         String secondCatalogId, String secondCatalogName,
                                                         String thirdCatalogId, String thirdCatalogName) {
        // Adds the ebook and three-level catalog ids and names to the common user, type, subject,
        // title and content keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CommunicationSp.getUserId());
        map.put("qaType", qaType);
        map.put("subjectId", subjectId);
        map.put("title", title);
        map.put("content", content);
        map.put("ebookId", ebookId);
        map.put("ebookName", ebookName);
        map.put("ebookSeriesId", ebookSeriesId);
        map.put("ebookText", ebookText);
        map.put("catalogId", catalogId);
        map.put("firstCatalogId", firstCatalogId);
        map.put("firstCatalogName", firstCatalogName);
        map.put("secondCatalogId", secondCatalogId);
        map.put("secondCatalogName", secondCatalogName);
        map.put("thirdCatalogId", thirdCatalogId);
        map.put("thirdCatalogName", thirdCatalogName);
        return map;
    }

    /**
     * 电子书答疑的参数
     *
     * @param newEbookCatalogId      目录Id
     * @param locationParamsAndroid  位置参数
     * @param newEbookId             电子书Id
     * @param newEbookSeriesId       电子书系列Id
     * @param functionType           模块编号
     * @param bookContent            电子书内容
     */
    public HashMap<String, String> queryAddEbookNew(String newEbookCatalogId, String locationParamsAndroid, String newEbookId,
                                                    String newEbookSeriesId, String functionType, String bookContent) {
        // Carries only the user id and the ebook location data; it has no title or content.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CommunicationSp.getUserId());
        map.put("newEbookCatalogId", newEbookCatalogId);
        map.put("locationParamsAndroid", locationParamsAndroid);
        map.put("newEbookId", newEbookId);
        map.put("newEbookSeriesId", newEbookSeriesId);
        map.put("functionType", functionType);
        map.put("bookContent", bookContent);

        return map;
    }

    public String changeNull(String str) {
        // For example null and "" both give "", while "12" gives "12".
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 关联题库获取搜索列表
     */
    public void getQuerySearchRelated(String queryContent) {
        // Searches with the typed text for the current subject and type, and hands the list to the
        // view without a loading dialog.
        mService.findAnswerTitleSearch(CommunicationSp.getUserId(), subjectId, qaType, queryContent)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(answerDetailBeans -> {
                    getMvpView().setSearchRelatedList(answerDetailBeans);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {

                    }
                });
    }

    /**
     * 获取答疑小时
     */
    public void getAnswerHour() {
        // The identity is the source id for the qaType: question, book, course or ebook; it stays
        // empty for other values.
        String identity = "";
        if (qaType == 1)
            identity = questionId;
        else if (qaType == 2 || qaType == 4)
            identity = bookId;
        else if (qaType == 3)
            identity = courseId;
        else if (qaType == 5)
            identity = ebookId;

        // This call uses sSubjectId, not subjectId; the result string is passed to the view as it
        // is.
        mService.queryAnswerHour(CommunicationSp.getUserId(), sSubjectId, qaType, identity)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(s -> {
                    getMvpView().setAnswerHour(s);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {

                    }
                });
    }
}
