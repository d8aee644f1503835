/*
 * Loads an exam paper from one of several sources, picked by flags on the ExamEngine singleton,
 * and prepares it for display. checkData turns the paper's sections into one flat question list,
 * numbers each question within its type, copies collect and video marks, rebuilds the two options
 * of CHARGE-strategy questions and restores chosen options. Outside analysis mode it also builds a
 * parallel cache list of CacheMemberExamVo answers. postExamPaper and saveExamPaper later read
 * ExamEngine's paperVo and walk its flat list and its cache list together, so both lists must keep
 * the order setCacheMemoryModel gives them. The remaining calls handle favorites, notes, deleting
 * wrong questions and knowledge-point videos.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.allenex.core.exception.ApiException;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.exam.newmodle.CacheMemberExamVo;
import com.allenex.data.model.exam.newmodle.CollectQuesVo;
import com.allenex.data.model.exam.newmodle.ContinueRecordExam;
import com.allenex.data.model.exam.newmodle.KnowledgeVo;
import com.allenex.data.model.exam.newmodle.KnowledgeVoVideo;
import com.allenex.data.model.exam.newmodle.MyWrongExamPaper;
import com.allenex.data.model.exam.newmodle.PaperChoicetypeLinkVo;
import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.PaperVo;
import com.allenex.data.model.exam.newmodle.QuestionInfoOptionVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.data.model.exam.newmodle.StartOrContinueExam;
import com.allenex.data.model.play.NoteDetail;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.router.Router;
import com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum;
import com.allenex.kaoqian.phone.views.exam.event.ExamPostOrSaveSuccess;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

/**
 * Every request here shows a loading indicator when subscribed, hides it in doFinally on success,
 * error or disposal, and is registered with addSubscription. Results are passed back through the
 * view's callbacks.
 */
public class ExamPagerPersenter extends BasePersenter<ExamPaperView> {


    /**
     * Maps a choicetype id to how many top-level questions of that type checkData has seen so far
     * in the current pass. Once the pass ends, it holds each type's total, which the second loop
     * in checkData copies onto every question.
     */
    private HashMap<Long, Integer> indexReflect = new HashMap<>();


    /**
     * Created by injection. The only state is indexReflect, which each checkData call rebuilds.
     */
    @Inject
    ExamPagerPersenter() {
    }

    /**
     * Picks the paper source in this order: scan data already in ExamEngine, question detail,
     * analysis (isShowAnys), continuing from a record, a plain paper, and otherwise a recommended
     * paper. Every path ends in setDataToEngine with a PaperVo that checkData has prepared.
     */
    @Override
    public void getData() {

        // In scan mode the paper is already held in startOrContinueExam_scan, so no request is
        // made. Observable.create is used only so that parsing and checkData run on the io
        // scheduler and the result arrives on the main thread.
        if (ExamEngine.getInstance().isScanToExam) {
            Observable<StartOrContinueExam> scanTest = Observable.create(new ObservableOnSubscribe<StartOrContinueExam>() {
                @Override
                public void subscribe(ObservableEmitter<StartOrContinueExam> e) throws Exception {

                    StartOrContinueExam startOrContinueExam = ExamEngine.getInstance().startOrContinueExam_scan;
                    // The collect-video field is parsed only when it is non-empty and not "[]".
                    // Otherwise videoMap stays unset and checkVideoAndFavor marks no videos. Keys
                    // are question ids as strings and values are video ids, which is how
                    // checkVideoAndFavor reads them.
                    if (!TextUtils.isEmpty(startOrContinueExam.getIsCollectVideoVo()) && !startOrContinueExam.getIsCollectVideoVo().equals("[]")) {
                        HashMap<String, String> isCollect = JSON.parseObject(startOrContinueExam.getIsCollectVideoVo(), new TypeReference<HashMap<String, String>>() {
                        });
                        startOrContinueExam.setVideoMap(isCollect);
                    }

                    // checkData builds the flat list and, outside analysis mode, the cache list.
                    // The flat list replaces the paper's question list so the engine sees
                    // questions in flat order.
                    List<PaperQuestionLinkVo> paperQuestionLinkVoList = checkData(startOrContinueExam.getPaperVo(), startOrContinueExam.getIsCollectQuesVo(), startOrContinueExam.getVideoMap());
                    startOrContinueExam.getPaperVo().setPaperQuestionLinkVoList(paperQuestionLinkVoList);
                    // In analysis mode a second list is built from the flat list. It holds only
                    // answered group children and wrongly answered single questions, ready for a
                    // wrong-only view.
                    if (ExamEngine.getInstance().isShowAnys) {

                        startOrContinueExam.getPaperVo().setPaperQuestionLinkVoListWrong(checkWrongData(paperQuestionLinkVoList));
                    }
                    // Emits once and then completes, so doFinally runs and hides the loading
                    // indicator.
                    e.onNext(startOrContinueExam);
                    e.onComplete();

                }
            });
            // Parsing runs on io and callbacks run on the main thread. The view's loading methods
            // are therefore called on the main thread.
            Disposable scanDisposable = scanTest
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            getMvpView().showLoading();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            getMvpView().hideLoading();
                        }
                    })
                    .subscribe(new Consumer<StartOrContinueExam>() {
                        @Override
                        public void accept(@NonNull StartOrContinueExam startOrContinueExam) throws Exception {
                            getMvpView().setDataToEngine(startOrContinueExam.getPaperVo());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Any failure while parsing or preparing the scan data shows a fixed
                            // message instead of the throwable's text.
                            getMvpView().showError("数据错误");
                        }
                    });
            // Registering the disposable lets the base presenter dispose of it with the others.
            addSubscription(scanDisposable);

        } else {

            // Holds the request for whichever mode applies. Every branch but continue-from-record
            // assigns it before the shared pipeline below.
            Flowable<BaseRes<StartOrContinueExam>> observable;
            // Question-detail mode loads by the intent's questionId, sSubjectId and subjectId
            // extras together with the stored user id.
            if (ExamEngine.getInstance().isShowQueDetail) {
                observable = ApiService.getExamPaperDetail(ParamsUtils.getExamPaperDetail(getMvpView().currentIntent().getStringExtra("questionId"), getMvpView().currentIntent().getStringExtra("sSubjectId"), getMvpView().currentIntent().getStringExtra("subjectId"), SharedPrefHelper.getInstance().getUserId()));
            } else if (ExamEngine.getInstance().isShowAnys) {
                // Analysis mode loads an existing exam record by the intent's examRecordId extra.
                observable = ApiService.getExamPaperAnys(ParamsUtils.getExamPaperAnys(SharedPrefHelper.getInstance().getUserId(), getMvpView().currentIntent().getStringExtra("examRecordId")));
            } else if (!ExamEngine.getInstance().isRecommQues) {
                // Continue-from-record returns a ContinueRecordExam, which also needs saved
                // answers restored. It has its own pipeline, so this path returns here and skips
                // the shared one.
                if (ExamEngine.getInstance().isContinueExamFromRecord) {
                    continueExamFromRecord();
                    return;
                } else {
                    // A plain paper is loaded by the id the view supplies.
                    observable = ApiService.getExamPaper(ParamsUtils.getExamPaper(getMvpView().paperId()));
                }
            } else {
                // A recommended paper is built from the intent's kpId and sSubjectId extras.
                observable = ApiService.getRecommExamPaper(ParamsUtils.getRecommPaper(getMvpView().currentIntent().getStringExtra("kpId"), getMvpView().currentIntent().getStringExtra("sSubjectId")));
            }
            Disposable disposable = observable
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            getMvpView().showLoading();
                        }
                    })
                    .compose(RxUtils.<StartOrContinueExam>retrofit())
                    .map(new Function<StartOrContinueExam, PaperVo>() {
                        @Override
                        public PaperVo apply(@NonNull StartOrContinueExam startOrContinueExam) throws Exception {
                            if (!TextUtils.isEmpty(startOrContinueExam.getIsCollectVideoVo()) && !startOrContinueExam.getIsCollectVideoVo().equals("[]")) {
                                HashMap<String, String> isCollect = JSON.parseObject(startOrContinueExam.getIsCollectVideoVo(), new TypeReference<HashMap<String, String>>() {
                                });
                                startOrContinueExam.setVideoMap(isCollect);
                            }

                            List<PaperQuestionLinkVo> paperQuestionLinkVoList = checkData(startOrContinueExam.getPaperVo(), startOrContinueExam.getIsCollectQuesVo(), startOrContinueExam.getVideoMap());
                            startOrContinueExam.getPaperVo().setPaperQuestionLinkVoList(paperQuestionLinkVoList);
                            if (ExamEngine.getInstance().isShowAnys) {

                                startOrContinueExam.getPaperVo().setPaperQuestionLinkVoListWrong(checkWrongData(paperQuestionLinkVoList));
                            }
                            return startOrContinueExam.getPaperVo();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            getMvpView().hideLoading();
                        }
                    })
                    .subscribe(new Consumer<PaperVo>() {
                        @Override
                        public void accept(PaperVo paperVo) throws Exception {
                            getMvpView().setDataToEngine(paperVo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Network and preparation errors show the throwable's own message. The
                            // scan branch shows a fixed message instead.
                            getMvpView().showError(throwable.getMessage());
                        }
                    });
            addSubscription(disposable);
        }
    }

    /**
     * Resumes an unfinished exam by the intent's examRecordId. checkContinueData must run before
     * the data reaches the engine, because it fills in the saved answers, the time cost and the
     * resume position.
     */
    private void continueExamFromRecord() {
        Disposable disposable = ApiService.getExamPaperContinueFromRecord(ParamsUtils.getExamPaperContinueFromRecord(SharedPrefHelper.getInstance().getUserId(), getMvpView().currentIntent().getStringExtra("examRecordId")))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .compose(RxUtils.<ContinueRecordExam>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new Consumer<ContinueRecordExam>() {
                    @Override
                    public void accept(ContinueRecordExam paperVo) throws Exception {
                        // checkContinueData changes the object it receives and returns that same
                        // object. Only its PaperVo is passed on.
                        getMvpView().setDataToEngine(checkContinueData(paperVo).getPaperVo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getMvpView().showError(throwable.getMessage());
                    }
                });
        addSubscription(disposable);
    }


    /**
     * 我的错题
     */
    public void myWrongExamPaper() {

        // Loads the wrong-question paper for the intent's sid and ctid extras and passes the
        // literal arguments "1" and "200". Unlike getData, it neither checks ExamEngine flags nor
        // builds a wrong-only list, and it never sets an exam record id.
        Disposable disposable = ApiService.getMyWrongExamPaper(ParamsUtils.getMyWrongExamPaper(SharedPrefHelper.getInstance().getUserId(), getMvpView().currentIntent().getStringExtra("sid"), getMvpView().currentIntent().getStringExtra("ctid"), "1", "200"))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .compose(RxUtils.<MyWrongExamPaper>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new Consumer<MyWrongExamPaper>() {
                    @Override
                    public void accept(MyWrongExamPaper paperVo) throws Exception {
                        // The collect-video field is treated the same way as in getData: empty or
                        // "[]" leaves videoMap unset.
                        if (!TextUtils.isEmpty(paperVo.getIsCollectVideoVo()) && !paperVo.getIsCollectVideoVo().equals("[]")) {
                            HashMap<String, String> isCollect = JSON.parseObject(paperVo.getIsCollectVideoVo(), new TypeReference<HashMap<String, String>>() {
                            });
                            paperVo.setVideoMap(isCollect);
                        }
                        // Runs the shared preparation so numbering, collect marks and the cache
                        // list match the other load paths.
                        List<PaperQuestionLinkVo> paperQuestionLinkVoList = checkData(paperVo.getPaperVo(), paperVo.getIsCollectQuesVo(), paperVo.getVideoMap());
                        paperVo.getPaperVo().setPaperQuestionLinkVoList(paperQuestionLinkVoList);
                        getMvpView().setDataToEngine(paperVo.getPaperVo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        // ApiException code 30202 shows the empty state. Any other error shows its
                        // message.
                        if (((ApiException) throwable).getCode() == 30202) {
                            getMvpView().showEmptyData();
                        } else
                            getMvpView().showError(throwable.getMessage());
                    }
                });
        addSubscription(disposable);

    }


    /**
     * 提交答卷
     */
    public void postExamPaper(boolean isEndTime) {

        // Collects only the answered cache entries. Unanswered questions are left out of the
        // upload.
        List<CacheMemberExamVo> cacheMemberExamVoListPost = new ArrayList<>();
        // Position in the cache list, which has one entry per single question and one per group
        // child, in flat order. For example, with [single, group of 3, single] the single gets 0,
        // the children get 1 to 3 and the last single gets 4.
        int index_cache = 0;
        // Walks the flat question list in the same order setCacheMemoryModel used, so index_cache
        // stays aligned with the cache entries.
        for (int i = 0; i < ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size(); i++) {
            if (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getIsGroup() == 1) {
                for (int j = 0; j < ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getQuestionList().size(); j++) {
                    // Only entries with a non-empty answer are sent. index_cache still advances
                    // below for unanswered ones so alignment holds.
                    if (!TextUtils.isEmpty(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer())) {
                        // A trailing comma is trimmed, so "A,C," becomes "A,C". The cache entry is
                        // changed in place, so the engine's stored answer changes as well.
                        if (ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().endsWith(",")) {
                            ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setMyAnswer(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().substring(0, ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().length() - 1));
                        }
                        // Group children take their time from the child question's answerTime,
                        // turned into a string.
                        ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setWasteTime("" + ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getQuestionList().get(j).getAnswerTime());
                        cacheMemberExamVoListPost.add(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache));
                    }
                    index_cache++;
                }
            } else {
                // Single question: uses the same emptiness check and comma trim as the child case.
                if (!TextUtils.isEmpty(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer())) {
                    if (ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().endsWith(",")) {
                        ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setMyAnswer(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().substring(0, ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().length() - 1));
                    }
                    // Single questions take their time from their own answerTime.
                    ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setWasteTime("" + ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getAnswerTime());
                    cacheMemberExamVoListPost.add(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache));
                }
                // Advances whether or not the question was answered.
                index_cache++;
            }
        }


        // Sends an empty string when nothing was answered, and the JSON array otherwise. isEndTime
        // sends "2", otherwise "1". The paper id goes as a string, and startTime comes from the
        // view.
        Disposable disposable = ApiService.postExamPaper(ParamsUtils.postExamPaper(SharedPrefHelper.getInstance().getUserId(), ExamEngine.getInstance().paperVo.getExamRecordId(), getMvpView().startTime(),
                cacheMemberExamVoListPost.size() > 0 ? JSON.toJSONString(cacheMemberExamVoListPost) : "", isEndTime ? "2" : "1", "" + ExamEngine.getInstance().paperVo.getId()))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // Uses the dialog-style loading indicator, not the page one.
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<String>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response body is parsed as JSON first. If it is not valid JSON,
                        // RxJava routes the exception to the error consumer, the view gets
                        // postExamPaperFail and no event is posted.
                        JSONObject jsonObject = new JSONObject(s);
                        // Tells other EventBus subscribers that the answers were posted. It is
                        // sent before examRecordId is read, so a response without that key still
                        // posts the event before failing.
                        EventBus.getDefault().post(new ExamPostOrSaveSuccess());
                        getMvpView().postExamPaperSuccess(jsonObject.getString("examRecordId"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getMvpView().postExamPaperFail();
                    }
                });

        addSubscription(disposable);
    }


    /**
     * 保存答卷
     */
    public void saveExamPaper() {

        // Builds the upload list the same way postExamPaper does. Both loops must stay identical
        // so the two calls send matching data.
        List<CacheMemberExamVo> cacheMemberExamVoListPost = new ArrayList<>();
        // Index into the flattened cache list, advanced once per single question and once per
        // group child.
        int index_cache = 0;

        for (int i = 0; i < ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size(); i++) {
            if (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getIsGroup() == 1) {
                for (int j = 0; j < ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getQuestionList().size(); j++) {
                    // Only answered entries are kept. A trailing comma is trimmed in place here
                    // too.
                    if (!TextUtils.isEmpty(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer())) {
                        if (ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().endsWith(",")) {
                            ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setMyAnswer(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().substring(0, ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().length() - 1));
                        }
                        // Group children report their own answerTime as wasteTime.
                        ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setWasteTime("" + ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getQuestionList().get(j).getAnswerTime());
                        cacheMemberExamVoListPost.add(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache));
                    }
                    index_cache++;
                }
            } else {
                if (!TextUtils.isEmpty(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer())) {
                    if (ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().endsWith(",")) {
                        ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setMyAnswer(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().substring(0, ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).getMyAnswer().length() - 1));
                    }
                    // Single questions report the question's answerTime.
                    ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache).setWasteTime("" + ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getAnswerTime());
                    cacheMemberExamVoListPost.add(ExamEngine.getInstance().paperVo.getCacheMemberExamVoList().get(index_cache));
                }
                index_cache++;
            }

        }

        // Unlike postExamPaper, this always sends JSON, so an empty selection goes as "[]". The
        // last parameter is an empty string.
        Disposable disposable = ApiService.saveExamPaper(ParamsUtils.saveExamPaper(SharedPrefHelper.getInstance().getUserId(), ExamEngine.getInstance().paperVo.getExamRecordId(), getMvpView().startTime(),
                JSON.toJSONString(cacheMemberExamVoListPost), ""))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<String>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Posts the same event as a successful post, then hands the raw response
                        // string to the view.
                        EventBus.getDefault().post(new ExamPostOrSaveSuccess());
                        getMvpView().saveExamPaperSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getMvpView().saveExamPaperFail();
                    }
                });

        addSubscription(disposable);
    }


    /**
     * 删除错题
     */
    public void deleteWrongQues() {

        // Deletes the wrong question identified by the view's errorId. Failure shows a toast
        // instead of calling back to the view.
        Disposable disposable = ApiService.deleteWrongQues(ParamsUtils.deleteWrongQues(SharedPrefHelper.getInstance().getUserId(), getMvpView().errorId()))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<String>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().deleteWrongQuesSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Toast.makeText(getMvpView().context(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });

        addSubscription(disposable);
    }


    /**
     * 添加收藏
     */
    public void addToFavor() {
        // Captures the question id before the request so the success handler can tell whether the
        // view still shows the same question.
        final long quesId = getMvpView().getCurrentSques().getQuestionId();

        // Subject, choicetype and question ids are all taken from the view's current question and
        // sent as strings.
        Disposable disposable = ApiService.examPaperAddFavor(ParamsUtils.getExampaperAddFavor(SharedPrefHelper.getInstance().getUserId(), "" + getMvpView().getCurrentSques().getSSubjectId(), "" + getMvpView().getCurrentSques().getSubjectId(), "" + getMvpView().getCurrentSques().getChoicetypeId(), "" + getMvpView().getCurrentSques().getQuestionId()))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<String>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // If the user moved to another question while the request was in flight,
                        // the result is dropped, so it cannot mark the wrong question. On success
                        // the response string is passed on with the flags true and true.
                        if (getMvpView().getCurrentSques().getQuestionId() == quesId) {
                            getMvpView().addFavorSuccess(true, true, s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failure only shows a toast. The view's favorite state is left unchanged.
                        Toast.makeText(getMvpView().context(), "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });

        addSubscription(disposable);
    }

    public void getQuesIsHaveNotes() {

        // The subject id comes from the engine's paper, while the question id comes from the
        // view's current question.
        Disposable disposable = ApiService.getQuesIsHaveNotes(ParamsUtils.getQuesIsHaveNotes(SharedPrefHelper.getInstance().getUserId(), "" + ExamEngine.getInstance().paperVo.getSSubjectId(), "" + getMvpView().getCurrentSques().getQuestionId()))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<NoteDetail>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<NoteDetail>() {
                    @Override
                    public void accept(NoteDetail s) throws Exception {
                        // A null payload means the question has no note.
                        if (s != null)
                            getMvpView().haveNotes(s);
                        else
                            getMvpView().haveNoneNotes();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ApiException apiException = (ApiException) throwable;
                        // ApiException code -1000 is also treated as having no note. Other errors
                        // show their message in a toast.
                        if (apiException.getCode() == -1000) {
                            getMvpView().haveNoneNotes();
                        } else
                            Toast.makeText(getMvpView().context(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(disposable);

    }


    /**
     * 删除收藏
     */
    public void deleteFavor() {

        // Captured for the same staleness check as addToFavor.
        final long quesId = getMvpView().getCurrentSques().getQuestionId();

        // Removes the favorite by the collectId that checkVideoAndFavor copied onto the question.
        Disposable disposable = ApiService.examPaperDeleteFavor(ParamsUtils.deleteFavor(SharedPrefHelper.getInstance().getUserId(), getMvpView().getCurrentSques().getCollectId()))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<String>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // The view is updated only if it still shows the question the request was
                        // made for. The flags false and true are passed, with no response string.
                        if (getMvpView().getCurrentSques().getQuestionId() == quesId) {
                            getMvpView().addFavorSuccess(false, true, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Toast.makeText(getMvpView().context(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });

        addSubscription(disposable);

    }

    /**
     * 检测知识点视频
     */
    public void checkKnowledgeVideo(final KnowledgeVo knowledgeVo) {

        // Looks up the video for the knowledge point's sSubjectId and kpId. On success it stores
        // the result on knowledgeVo and opens the player right away.
        Disposable disposable = ApiService.getKnowledgeVideo(ParamsUtils.getKnowledgeVideo(SharedPrefHelper.getInstance().getUserId(), "" + knowledgeVo.getSSubjectId(), "" + knowledgeVo.getKpId()))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<KnowledgeVoVideo>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<KnowledgeVoVideo>() {
                    @Override
                    public void accept(KnowledgeVoVideo s) throws Exception {
                        knowledgeVo.setKnowledgeVoVideo(s);
                        openKnowledgeVideo(knowledgeVo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        // ApiException codes -1000 and 20004 both show the fixed no-video toast.
                        // Other errors show their message.
                        if (((ApiException) throwable).getCode() == -1000 || ((ApiException) throwable).getCode() == 20004) {
                            Toast.makeText(getMvpView().context(), "该知识点无相关知识点视频", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getMvpView().context(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        addSubscription(disposable);

    }


    /**
     * Prepares a resumed record. It parses collected videos, runs checkData, then copies each
     * saved answer from detailMap onto the questions, the cache entries and the option flags. It
     * also moves ExamEngine's resume position forward.
     */
    private ContinueRecordExam checkContinueData(ContinueRecordExam startOrContinueExam) {
        // The same collect-video parsing as in getData: an empty value or "[]" leaves videoMap
        // unset.
        if (!TextUtils.isEmpty(startOrContinueExam.getIsCollectVideoVo()) && !startOrContinueExam.getIsCollectVideoVo().equals("[]")) {
            HashMap<String, String> isCollect = JSON.parseObject(startOrContinueExam.getIsCollectVideoVo(), new TypeReference<HashMap<String, String>>() {
            });
            startOrContinueExam.setVideoMap(isCollect);
        }


        // The record id must be set before checkData, because setCacheMemoryModel copies it onto
        // each new cache entry.
        startOrContinueExam.getPaperVo().setExamRecordId(startOrContinueExam.getExamRecordId());
        List<PaperQuestionLinkVo> paperQuestionLinkVoList = checkData(startOrContinueExam.getPaperVo(), startOrContinueExam.getIsCollectQuesVo(), startOrContinueExam.getVideoMap());

        startOrContinueExam.getPaperVo().setPaperQuestionLinkVoList(paperQuestionLinkVoList);

        // Carries the time already spent over to the paper.
        startOrContinueExam.getPaperVo().setTimeCost(startOrContinueExam.getTimeCost());

        // position in the flattened cache list (one entry per child of a group question)
        int index_cache = 0;
        // Walks the flat list in the same order as setCacheMemoryModel, so index_cache points at
        // the matching cache entry.
        for (int i = 0; i < paperQuestionLinkVoList.size(); i++) {
            if (paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getIsGroup() == 1) {
                for (int j = 0; j < paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().size(); j++) {

                    // Sets each child's 0-based position. checkVideoAndFavor does this only when
                    // collect data is present.
                    paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).setChildIndex(j);

                    // detailMap is keyed by question id. Children with no saved entry keep their
                    // defaults.
                    if (startOrContinueExam.getDetailMap().containsKey(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getQuestionId())) {
                        // Restores the child's answer and time spent on the question object
                        // itself.
                        paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).setMyAnswer(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getQuestionId()).getMyAnswer());
                        paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).setAnswerTime(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getQuestionId()).getWasteTime());

                        // The cache entry gets the saved answer too, so a later save or post sends
                        // it again.
                        startOrContinueExam.getPaperVo().getCacheMemberExamVoList().get(index_cache).setMyAnswer(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getQuestionId()).getMyAnswer());


                        // Only a non-empty answer moves the resume position or marks options.
                        if (!TextUtils.isEmpty(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getQuestionId()).getMyAnswer())) {

                            // Tracks the furthest answered child. A later top-level index resets
                            // the child to j, and a later child within the same index raises it.
                            // For example, answers at (2,1), (2,3) and (4,0) leave continueIndex 4
                            // and continueChildIndex 0.
                            if (ExamEngine.getInstance().continueIndex < i) {
                                ExamEngine.getInstance().continueIndex = i;
                                ExamEngine.getInstance().continueChildIndex = j;
                            }
                            if (ExamEngine.getInstance().continueChildIndex < j) {
                                ExamEngine.getInstance().continueChildIndex = j;
                            }


                            // CHARGE-strategy questions use the two-option list checkData built.
                            // An answer equal to the string of the right-answer id marks option 0,
                            // and any other answer marks option 1.
                            if (paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
                                if (startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getQuestionId()).getMyAnswer().equals("" + ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.getId())) {
                                    paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getOptionList().get(0).setChoseFlag(1);
                                } else {
                                    paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getOptionList().get(1).setChoseFlag(1);
                                }

                            } else if (paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() && paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                                for (QuestionInfoOptionVo questionInfoOptionVo : paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getOptionList()) {
                                    if (startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionList().get(j).getQuestionId()).getMyAnswer().contains(questionInfoOptionVo.getTag())) {
                                        questionInfoOptionVo.setChoseFlag(1);
                                    }
                                }
                            }
                        }
                    }
                    // Advances for every child, answered or not, to stay in step with the cache
                    // list.
                    index_cache++;
                }
            } else {
                // Single question: looked up by its own question id.
                if (startOrContinueExam.getDetailMap().containsKey(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionId())) {
                    // The cache entry takes the saved answer even when it is empty.
                    startOrContinueExam.getPaperVo().getCacheMemberExamVoList().get(index_cache).setMyAnswer(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionId()).getMyAnswer());

                    // The view's answer, time and option flags are restored only for a non-empty
                    // answer.
                    if (!TextUtils.isEmpty(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionId()).getMyAnswer())) {
                        paperQuestionLinkVoList.get(i).getSeasonQuestionVo().setMyAnswer(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionId()).getMyAnswer());
                        paperQuestionLinkVoList.get(i).getSeasonQuestionVo().setAnswerTime(startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionId()).getWasteTime());

                        // Single questions move only continueIndex and leave continueChildIndex as
                        // it is.
                        if (ExamEngine.getInstance().continueIndex < i) {
                            ExamEngine.getInstance().continueIndex = i;
                        }
                        // CHARGE strategy: option 0 for the right-answer id, option 1 otherwise,
                        // as in the group case.
                        if (paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
                            if (startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionId()).getMyAnswer().equals("" + ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.getId())) {
                                paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getOptionList().get(0).setChoseFlag(1);
                            } else {
                                paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getOptionList().get(1).setChoseFlag(1);
                            }

                        } else if (paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() && paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                            for (QuestionInfoOptionVo questionInfoOptionVo : paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getOptionList()) {
                                if (startOrContinueExam.getDetailMap().get(paperQuestionLinkVoList.get(i).getSeasonQuestionVo().getQuestionId()).getMyAnswer().contains(questionInfoOptionVo.getTag())) {
                                    questionInfoOptionVo.setChoseFlag(1);
                                }
                            }
                        }
                    }
                }
                // One cache entry per single question, so the index advances once.
                index_cache++;
            }
        }

        return startOrContinueExam;
    }


    /**
     * Records the question's 0-based position in the flat list before appending it. The first
     * question gets 0.
     */
    private void putQuesToList(List<PaperQuestionLinkVo> list, PaperQuestionLinkVo quesVo) {
        quesVo.setIndexInAllQuesList(list.size());
        list.add(quesVo);
    }

    /**
     * Overload with no collect data, so checkVideoAndFavor does nothing for its questions.
     */
    private List<PaperQuestionLinkVo> checkData(PaperVo paperVo) {
        return checkData(paperVo, null, null);
    }

    /**
     * Flattens the sections into one list in section order and then question order. On the way it
     * numbers questions per type, fills in section names, copies collect and video marks, and sets
     * option flags. It then sets per-type totals and builds the cache list.
     */
    private List<PaperQuestionLinkVo> checkData(PaperVo paperVo, List<CollectQuesVo> collectQuesVoList, HashMap<String, String> collectVideoMap) {

        // Cleared so per-type numbering starts at 1 for each paper loaded.
        indexReflect.clear();
        List<PaperQuestionLinkVo> paperQuestionList = new ArrayList<>();

        for (int i = 0; i < paperVo.getChoicetypeList().size(); i++) {
            for (int j = 0; j < paperVo.getChoicetypeList().get(i).getQuestionList().size(); j++) {


                // Gives the question its 1-based position among questions of its choicetype across
                // all sections.
                setIndexToData(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo());

                // A group and each of its children record how many children the group has. A group
                // of 3 sets 3 on all four.
                if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getIsGroup() == 1) {
                    paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().setChildQuesCount(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList().size());
                    for (SeasonQuestionVo childQ : paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList()) {
                        childQ.setChildQuesCount(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList().size());
                    }
                }


                // The first question of each section supplies the section's name and choicetype
                // id. In question-detail mode, the engine keeps the first question of the last
                // section processed.
                if (j == 0) {
                    paperVo.getChoicetypeList().get(i).setName(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getChoicetypeName());
                    paperVo.getChoicetypeList().get(i).setChoicetypeId(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getChoicetypeId());

                    if (ExamEngine.getInstance().isShowQueDetail) {
                        ExamEngine.getInstance().setSeasonQuestionVo(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo());
                    }

                }

                // Children take the parent's shortTitle as their largeSegmentName.
                if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getIsGroup() == 1) {
                    for (SeasonQuestionVo childQ : paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList()) {
                        childQ.setLargeSegmentName(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getShortTitle());
                    }
                }


                // Copies video and collect marks from the response onto this question and its
                // children.
                checkVideoAndFavor(paperVo, collectQuesVoList, collectVideoMap, i, j);


                // In analysis mode, option flags are rebuilt from myAnswer by tag matching.
                // JIANDA, ANALYSE and CHARGE strategies are skipped, and the parent's strategy
                // decides for its children too.
                if (ExamEngine.getInstance().isShowAnys) {
                    if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() && paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId() && paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getAnswerStrategy() != ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
                        if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getIsGroup() == 1) {
                            for (SeasonQuestionVo childQ : paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList()) {
                                if (!TextUtils.isEmpty(childQ.getMyAnswer())) {
                                    for (QuestionInfoOptionVo questionInfoOptionVo : childQ.getOptionList()) {
                                        if (childQ.getMyAnswer().contains(questionInfoOptionVo.getTag())) {
                                            questionInfoOptionVo.setChoseFlag(1);
                                        }
                                    }
                                }
                            }

                        } else {
                            if (!TextUtils.isEmpty(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getMyAnswer())) {
                                for (QuestionInfoOptionVo questionInfoOptionVo : paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getOptionList()) {
                                    if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getMyAnswer().contains(questionInfoOptionVo.getTag())) {
                                        questionInfoOptionVo.setChoseFlag(1);
                                    }
                                }
                            }
                        }
                    }
                }

                // CHARGE-strategy questions get two fresh options, with right at index 0 and wrong
                // at index 1, replacing whatever options came back. checkContinueData relies on
                // this order.
                if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId() || paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
                    if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getIsGroup() == 1) {
                        for (SeasonQuestionVo childQ : paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList()) {

                            List<QuestionInfoOptionVo> options = new ArrayList<>();
                            QuestionInfoOptionVo option_right = new QuestionInfoOptionVo();
                            QuestionInfoOptionVo option_wrong = new QuestionInfoOptionVo();
                            options.add(option_right);
                            options.add(option_wrong);
                            // In analysis mode, the answer string is compared with the
                            // right-answer and wrong-answer ids. An answer matching neither leaves
                            // both options unchosen.
                            if (ExamEngine.getInstance().isShowAnys) {
                                if (!TextUtils.isEmpty(childQ.getMyAnswer())) {
                                    if (childQ.getMyAnswer().equals("" + ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.getId())) {
                                        option_right.setChoseFlag(1);
                                    } else if (childQ.getMyAnswer().equals("" + ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_WRONG.getId())) {
                                        option_wrong.setChoseFlag(1);
                                    }
                                }
                            }
                            childQ.setOptionList(options);

                        }
                    } else {
                        // A single CHARGE question gets the same fresh pair of options as a group
                        // child.
                        List<QuestionInfoOptionVo> options = new ArrayList<>();
                        QuestionInfoOptionVo option_right = new QuestionInfoOptionVo();
                        QuestionInfoOptionVo option_wrong = new QuestionInfoOptionVo();
                        options.add(option_right);
                        options.add(option_wrong);
                        if (ExamEngine.getInstance().isShowAnys) {
                            if (!TextUtils.isEmpty(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getMyAnswer())) {
                                if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getMyAnswer().equals("" + ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.getId())) {
                                    option_right.setChoseFlag(1);
                                } else if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getMyAnswer().equals("" + ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_WRONG.getId())) {
                                    option_wrong.setChoseFlag(1);
                                }
                            }
                        }
                        paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().setOptionList(options);
                    }

                }
                // Appended only after every adjustment above, and given its flat index.
                putQuesToList(paperQuestionList, paperVo.getChoicetypeList().get(i).getQuestionList().get(j));


            }
        }

        // After the pass, indexReflect holds each type's total. This replaces the value 10 that
        // setIndexToData set on every top-level question. For example, three questions of type 5
        // each get 3.
        for (PaperChoicetypeLinkVo choicetypeLinkVo : paperVo.getChoicetypeList()) {
            for (PaperQuestionLinkVo quesVo : choicetypeLinkVo.getQuestionList()) {
                quesVo.getSeasonQuestionVo().setCurrentTypeQuesCount(indexReflect.get(quesVo.getSeasonQuestionVo().getChoicetypeId()));
            }
        }

        // Runs last, so cache entries pick up any myAnswer already present on the questions.
        setCacheMemoryModel(paperVo, paperQuestionList);

        return paperQuestionList;

    }

    /**
     * Builds the analysis list of questions to review from the flat list, then numbers the kept
     * questions within each choicetype. Questions keep their flat-list indexes.
     */
    private List<PaperQuestionLinkVo> checkWrongData(List<PaperQuestionLinkVo> paperQuestionListAll) {


        List<PaperQuestionLinkVo> paperQuestionList = new ArrayList<>();

        for (PaperQuestionLinkVo quesVo : paperQuestionListAll) {
            // JIANDA and ANALYSE strategies never appear in this list.
            if (quesVo.getSeasonQuestionVo().getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() && quesVo.getSeasonQuestionVo().getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                // For a group, every child with a non-empty answer is kept, whether or not it was
                // right. Each kept child gets a 1-based position among the kept children.
                if (quesVo.getSeasonQuestionVo().getIsGroup() == 1) {
                    List<SeasonQuestionVo> seasonQuestionVoList = new ArrayList<>();
                    for (SeasonQuestionVo childQ : quesVo.getSeasonQuestionVo().getQuestionList()) {
                        if (!TextUtils.isEmpty(childQ.getMyAnswer())) {
                            seasonQuestionVoList.add(childQ);
                            childQ.setChildIndexInWrong(seasonQuestionVoList.size());
                        }
                    }
                    // A group is listed only if it kept at least one child. Each kept child then
                    // records how many children were kept.
                    if (seasonQuestionVoList.size() > 0) {
                        for (SeasonQuestionVo childQ : seasonQuestionVoList) {
                            childQ.setChildQuesCountInWrong(seasonQuestionVoList.size());
                        }
                        quesVo.getSeasonQuestionVo().setWrongQuestionList(seasonQuestionVoList);
                        paperQuestionList.add(quesVo);
                    }
                } else {
                    // A single question is kept when answered and its answer string differs
                    // exactly from rightAnswers. "A,B" against "A,B" is dropped, and so is an
                    // empty answer.
                    if (!TextUtils.isEmpty(quesVo.getSeasonQuestionVo().getMyAnswer()) && !quesVo.getSeasonQuestionVo().getMyAnswer().equals(quesVo.getSeasonQuestionVo().getRightAnswers())) {
                        paperQuestionList.add(quesVo);

                    }
                }

            }
        }


        // Numbers the kept questions 1-based within each choicetype, in list order. Types [5, 5,
        // 7, 5] get indexes 1, 2, 1, 3.
        HashMap<Long, Integer> typeConunt = new HashMap<>();
        for (PaperQuestionLinkVo quesLinkVo : paperQuestionList) {
            if (typeConunt.containsKey(quesLinkVo.getSeasonQuestionVo().getChoicetypeId())) {

                int quesTypeCount = typeConunt.get(quesLinkVo.getSeasonQuestionVo().getChoicetypeId());
                // This running count is only temporary. The loop below replaces it with the type's
                // total.
                quesLinkVo.getSeasonQuestionVo().setCurrentTypeQuesCountWrong(quesTypeCount + 1);

                typeConunt.put(quesLinkVo.getSeasonQuestionVo().getChoicetypeId(), quesTypeCount + 1);

                quesLinkVo.setIndexInCurrentTypeListWrong(quesTypeCount + 1);

            } else {
                typeConunt.put(quesLinkVo.getSeasonQuestionVo().getChoicetypeId(), 1);
                quesLinkVo.getSeasonQuestionVo().setCurrentTypeQuesCountWrong(1);
                quesLinkVo.setIndexInCurrentTypeListWrong(1);
            }
        }

        // Sets each question's wrong-list total for its type. With types [5, 5, 7, 5], the totals
        // are 3, 3, 1, 3.
        for (PaperQuestionLinkVo quesLinkVo : paperQuestionList) {
            quesLinkVo.getSeasonQuestionVo().setCurrentTypeQuesCountWrong(typeConunt.get(quesLinkVo.getSeasonQuestionVo().getChoicetypeId()));
        }


        return paperQuestionList;
    }

    /**
     * Applies collect and video marks to the question at section i, position j. With both sources
     * null it does nothing, including the children's childIndex.
     */
    private void checkVideoAndFavor(PaperVo paperVo, List<CollectQuesVo> collectQuesVoList, HashMap<String, String> collectVideoMap, int i, int j) {
        if (collectQuesVoList != null || collectVideoMap != null) {

            // The video map is keyed by question id as a string. A match sets haveVideo and stores
            // the mapped value as the video id.
            if (collectVideoMap != null && collectVideoMap.size() > 0) {
                if (collectVideoMap.containsKey("" + paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionId())) {
                    paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().setHaveVideo(true);
                    paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().setVideoId(collectVideoMap.get("" + paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionId()));
                }
            }

            if (collectQuesVoList != null && collectQuesVoList.size() > 0) {

                // Linear search for this question's collect entry. Null entries are skipped, and
                // only the first match is applied.
                for (int x = 0; x < collectQuesVoList.size(); x++) {
                    CollectQuesVo collect = collectQuesVoList.get(x);
                    if (collect != null && collect.getId().equals("" + paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionId())) {
                        {
                            paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().setIsCollected(collect.isFlag());
                            paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().setCollectId(collect.getCollectId());
                            // The matched entry is removed from the response's list, so later
                            // questions scan fewer entries. The caller's list shrinks as a result.
                            collectQuesVoList.remove(x);
                            break;
                        }
                    }
                }


            }

            // Each group child takes its 0-based index, the parent's video and collect flags, and
            // the parent's ids when those flags are set.
            if (paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getIsGroup() == 1) {
                for (int n = 0; n < paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList().size(); n++) {
                    SeasonQuestionVo seasonQuestionVo = paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getQuestionList().get(n);
                    seasonQuestionVo.setChildIndex(n);

                    seasonQuestionVo.setHaveVideo(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().isHaveVideo());
                    seasonQuestionVo.setIsCollected(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().isCollected());

                    if (seasonQuestionVo.isHaveVideo()) {
                        seasonQuestionVo.setVideoId(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getVideoId());

                    }

                    if (seasonQuestionVo.isCollected()) {
                        seasonQuestionVo.setCollectId(paperVo.getChoicetypeList().get(i).getQuestionList().get(j).getSeasonQuestionVo().getCollectId());
                    }
                }
            }
        }

    }

    /**
     * Outside analysis mode, builds one CacheMemberExamVo per single question and one per group
     * child, in flat order. Post, save and checkContinueData all rely on this order when they
     * index the list. In analysis mode the paper's cache list is left as it is.
     */
    private void setCacheMemoryModel(PaperVo paperVo, List<PaperQuestionLinkVo> paperQuestionList) {

        if (ExamEngine.getInstance().isShowAnys) {
        } else {
            List<CacheMemberExamVo> cacheMemberExamVoList = new ArrayList<>();
            for (PaperQuestionLinkVo paperQuestionLinkVo : paperQuestionList) {
                // Group children each get their own entry. The parent group gets none.
                if (paperQuestionLinkVo.getSeasonQuestionVo().getIsGroup() == 1) {
                    for (SeasonQuestionVo seasonQuestionVo : paperQuestionLinkVo.getSeasonQuestionVo().getQuestionList()) {
                        CacheMemberExamVo cacheMemberExamVo = new CacheMemberExamVo();
                        cacheMemberExamVo.setChoicetypeId(seasonQuestionVo.getChoicetypeId());
                        cacheMemberExamVo.setAnswerStrategy(seasonQuestionVo.getAnswerStrategy());
                        cacheMemberExamVo.setPaperId(paperQuestionLinkVo.getPaperId());
                        cacheMemberExamVo.setPaperSectionId("" + paperQuestionLinkVo.getPaperChoiceTypeId());
                        cacheMemberExamVo.setQuestionId(seasonQuestionVo.getQuestionId());
                        // Only child entries carry a groupId.
                        cacheMemberExamVo.setGroupId("" + seasonQuestionVo.getGroupId());
                        // An absent record id is stored as an empty string. A fresh paper has none
                        // until a record is resumed.
                        cacheMemberExamVo.setExamRecordId(paperVo.getExamRecordId() != null ? paperVo.getExamRecordId() : "");
                        // An empty answer is not copied, so the entry keeps its default.
                        if (!TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
                            cacheMemberExamVo.setMyAnswer(seasonQuestionVo.getMyAnswer());
                        }
                        // The question keeps a link to its cache entry. That entry is also the
                        // object placed in the list, so edits through either one are seen by both.
                        seasonQuestionVo.setCacheMemberExamVo(cacheMemberExamVo);
                        cacheMemberExamVoList.add(cacheMemberExamVo);
                    }
                } else {
                    CacheMemberExamVo cacheMemberExamVo = new CacheMemberExamVo();
                    cacheMemberExamVo.setChoicetypeId(paperQuestionLinkVo.getSeasonQuestionVo().getChoicetypeId());
                    cacheMemberExamVo.setAnswerStrategy(paperQuestionLinkVo.getSeasonQuestionVo().getAnswerStrategy());
                    cacheMemberExamVo.setPaperId(paperQuestionLinkVo.getPaperId());
                    cacheMemberExamVo.setPaperSectionId("" + paperQuestionLinkVo.getPaperChoiceTypeId());
                    cacheMemberExamVo.setExamRecordId(paperVo.getExamRecordId() != null ? paperVo.getExamRecordId() : "");
                    cacheMemberExamVo.setQuestionId(paperQuestionLinkVo.getSeasonQuestionVo().getQuestionId());
                    if (!TextUtils.isEmpty(paperQuestionLinkVo.getSeasonQuestionVo().getMyAnswer())) {
                        cacheMemberExamVo.setMyAnswer(paperQuestionLinkVo.getSeasonQuestionVo().getMyAnswer());
                    }
                    paperQuestionLinkVo.getSeasonQuestionVo().setCacheMemberExamVo(cacheMemberExamVo);
                    cacheMemberExamVoList.add(cacheMemberExamVo);
                }
            }
            // Replaces any earlier cache list on the paper.
            paperVo.setCacheMemberExamVoList(cacheMemberExamVoList);
        }
    }


    /**
     * Increments the running count for the question's choicetype and stores it as a 1-based index.
     * Types 5, 5, 7 get 1, 2, 1.
     */
    private void setIndexToData(SeasonQuestionVo quesVo) {

        if (indexReflect.containsKey(quesVo.getChoicetypeId())) {
            quesVo.setIndexInCurrentTypeList(indexReflect.get(quesVo.getChoicetypeId()) + 1);
            indexReflect.put(quesVo.getChoicetypeId(), indexReflect.get(quesVo.getChoicetypeId()) + 1);
        } else {
            indexReflect.put(quesVo.getChoicetypeId(), 1);
            quesVo.setIndexInCurrentTypeList(1);
        }
        // Checkdata's second loop later overwrites this 10 with the real per-type total for every
        // top-level question.
        quesVo.setCurrentTypeQuesCount(10);
    }


    /**
     * Starts the course player at a knowledge point's video clip and requires getKnowledgeVoVideo()
     * to be set. The clip's start time is the player's seek time.
     */
    public void openKnowledgeVideo(final KnowledgeVo knowledgeVo) {
        // The stored exam id goes both to the router and to CommunicationSp.isAskService. Course
        // id, lecture id and start time are passed as strings. checkKnowledgeVideo sets the video
        // on knowledgeVo just before calling here.
        String examId = SharedPrefHelper.getInstance().getExamId();
        Router.goToCoursePlay(examId, "" + knowledgeVo.getKnowledgeVoVideo().getCourseId(), "" + knowledgeVo.getKnowledgeVoVideo().getLectureId(),
                true, CommunicationSp.isAskService(examId), "" + knowledgeVo.getKnowledgeVoVideo().getStartTime());
    }


}
