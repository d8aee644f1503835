/*
 * Runs a form for posting a new question, editing an existing one, or adding a follow-up to one.
 * getData reads the launching Intent and stores values according to the mode in the
 * addQuestionType extra: either text to prefill and ids to send, or the reference ids for a new
 * question. submitQuestion picks one of three ApiService calls by the same mode and sends those
 * stored fields with the typed title and content. It also drives the view's loading indicator and
 * success callback. The request parameters come only from fields that getData fills, so getData
 * has to run before submitQuestion.
 */
package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;
import android.os.Bundle;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.BaseRes;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class QueryAddNewPersenter extends BasePersenter<QueryAddNewView> {
    /**
     * Mode read from the addQuestionType extra: 1 edits an existing question, 2 adds a follow-up,
     * and any other value (0 when the extra is absent) posts a new question.
     */
    public int isUpdate;
    /**
     * Source kind of a new question, from the qaType extra, or -1 when that extra is absent; it is
     * only read in the new-question mode.
     */
    public int qaType;
    /**
     * These strings are the reference fields sent with a new question. getData assigns only the
     * subset that matches qaType, so the rest keep their earlier value, which is null on first
     * use.
     */
    private String sSubjectId;
    private String bookQaId;
    private String bookId;
    private String questionId;
    private String bookQaType;
    private String chapterIds;
    private String pageNum;
    private String hanConId;
    private String paperId;
    private String paperName;
    private String largeSegmentName;
    private String subsectionName;
    private String questionNum;
    private String courseId;
    private String coursewareId;

    /**
     * Ids of the existing question; they are set only in modes 1 and 2 and sent by the update and
     * follow-up requests.
     */
    private String qaId;
    private String qaInfoId;
    /**
     * Raised before a request is built and lowered in doFinally, so taps on submit during a
     * pending request are ignored.
     */
    public boolean isSubmitNow;
    @Inject
    QueryAddNewPersenter(){

    }

    /**
     * Every branch of getData reads from this Bundle, so the launching Intent must carry extras.
     */
    private Bundle bundle ;
    @Override
    public void getData() {
        Intent intent=getMvpView().getTheIntent();
        bundle = intent.getExtras();
        isUpdate=intent.getIntExtra("addQuestionType",0);
        sSubjectId = intent.getStringExtra("sSubjectId");
        // An empty or missing sSubjectId extra falls back to the main subject id stored in shared
        // preferences.
        if (StringUtils.isEmpty(sSubjectId)){
            sSubjectId = SharedPrefHelper.getInstance().getMainSsubjectId();
        }
        //1 编辑问题 2 继续追问
        if (isUpdate==1){
               getMvpView().showTopTittle(getMvpView().context().getResources().getString(R.string.query_add_update));
               String title=bundle.getString("title");
               String content=bundle.getString("content");
               // A nonzero childNum hides the title field; getInt returns 0 when the key is
               // absent, which leaves the title shown.
               int childNum=bundle.getInt("childNum");
                if (childNum!=0) {
                    getMvpView().showTitle(false);
                }

               getMvpView().setTittle(title);
               getMvpView().setContent(content);
               qaId = bundle.getString("qaId");
               qaInfoId = bundle.getString("qaInfoId");
        }else if (isUpdate==2){
               getMvpView().showTopTittle(getMvpView().context().getResources().getString(R.string.query_add_other));
               //追问的信息  qaId
               qaId = bundle.getString("qaId");
               qaInfoId = bundle.getString("qaInfoId");
                // In mode 2, submitQuestion sends only qaId and content, so the title field is
                // hidden.
                getMvpView().showTitle(false);
        }else {
            //上传问题的信息  type = 1试卷 2教材 3课件
            getMvpView().showTopTittle(getMvpView().context().getResources().getString(R.string.query_add_myask));
            // qaType selects which reference fields are read: 1 reads the paper fields, 3 reads
            // the course ids, and any other value, including the default -1, reads the book
            // fields.
            qaType = intent.getIntExtra("qaType",-1);
            bookQaType = bundle.getString("bookQaType");
            bookQaId = bundle.getString("bookQaId");
            questionId = bundle.getString("questionId");
            hanConId = bundle.getString("hanConId");
            if (qaType==1){
                paperId = bundle.getString("paperId");
                 paperName =  bundle.getString("paperName");
                 largeSegmentName =  bundle.getString("largeSegmentName");
                 questionNum =  bundle.getString("questionNum");
                subsectionName =  bundle.getString("subsectionName");
            }else if (qaType==3){
                //id 课程id  coursewareid 课件id
                courseId = bundle.getString("courseId");
                coursewareId= bundle.getString("coursewareId");
            }else {
                //id 教材编号   chapterIds 教材章节编号   pageNum 页码  questionNum : 题号
                bookId = bundle.getString("bookId");
                chapterIds = bundle.getString("chapterIds");
                pageNum = bundle.getString("pageNum");
                questionNum = bundle.getString("questionNum");
            }

        }

    }


    /**
     * Builds the request for the current mode and subscribes to it. Mode 1 sends title, content
     * and both stored ids. Mode 2 sends only qaId and content. Every other mode sends every
     * reference field, and the ones not filled by getData go as they are.
     */
    public void submitQuestion(String title, String content) {
        // The flag is lowered only in doFinally, which runs whether the request succeeds, fails or
        // is disposed.
        if (!isSubmitNow){
            isSubmitNow=true;
            Flowable<BaseRes<String>> queryFlowable;
            switch (isUpdate){
                case 1:
                    if (StringUtils.isEmpty(title)){
                    }
                    queryFlowable=ApiService.updateQueryBookQuestion(ParamsUtils.updateQuery(title,content,qaId,qaInfoId));
                    break;
                case 2:
                    queryFlowable=ApiService.addOthreQueryBookQuestion(ParamsUtils.addOtherQuery(qaId,content));
                    break;
                default:
                    // qaType + "" passes the int as text; for example, -1 becomes "-1" when the
                    // qaType extra was missing.
                    queryFlowable=ApiService.submitQueryBookQuestion(ParamsUtils.queryAddBookQuestion(sSubjectId,qaType+"",title,content,bookId,bookQaType,bookQaId,chapterIds,pageNum,questionId,paperId,paperName,
                            largeSegmentName,subsectionName,questionNum,courseId,coursewareId,hanConId));
                    break;

            }

            // showLoading runs when the subscription starts. Going by the success consumer's type,
            // composing RxUtils.retrofit turns the BaseRes<String> stream into a String stream.
            // Errors go to ErrorHandlers.displayErrorConsumer with the view's context.
            Disposable subscribe = queryFlowable
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            getMvpView().showLoading();
                        }
                    }).compose(RxUtils.<String>retrofit())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            getMvpView().hideLoading();
                            isSubmitNow=false;
                        }
                    }).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String queryAddBook) throws Exception {
                            getMvpView().submitSuccess();
                        }
                    }, ErrorHandlers.<Throwable>displayErrorConsumer(getMvpView().context()));
            addSubscription(subscribe);
        }

    }
}
