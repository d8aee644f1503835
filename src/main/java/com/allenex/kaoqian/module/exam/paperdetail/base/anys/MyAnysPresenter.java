/*
 * Fetches the user's note for a question and caches it in memory by question id for as long as the
 * presenter lives. getNoteData shows a cached note straight away and otherwise requests it from
 * ExamService, then caches and shows the returned body. Passing isNeedRefresh drops the cached
 * entry first, which forces a new request.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.anys;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 用户自己解析数据的presenter
 */
public class MyAnysPresenter extends BasePresenter<IQuestionAnysView> {
    private static final String TAG = "MyAnysPresenter";
    /**
     * The key is the question id alone, so the same question id under two record ids shares one
     * entry. Because lookups use containsKey, a cached null body still counts as present.
     */
    private HashMap<Long, NoteDetail> mLocalNoteCache;
    private ExamService mExamService;


    public MyAnysPresenter() {
        mLocalNoteCache = new HashMap<>();
        mExamService = ServiceGenerator.createService(ExamService.class);
    }

    /**
     * 从网络或本地获取笔记数据
     *
     * @param questionId
     */
    public void getNoteData(final long recordId, final long questionId, boolean isNeedRefresh) {
        // Removing the entry before the lookup is what makes the request below run.
        if (isNeedRefresh) mLocalNoteCache.remove(questionId);

        boolean hasLocalData = mLocalNoteCache.containsKey(questionId);
        if (hasLocalData) {
            L.v(TAG, "getNoteData(" + recordId + "," + questionId + ") has local data");
            NoteDetail localData = mLocalNoteCache.get(questionId);
            getMvpView().showMyNote(localData);
        } else {
            L.v(TAG, "getNoteData(" + recordId + "," + questionId + ") get data from server");
            String userId = CommunicationSp.getUserId();
            // checkBeanResTransformer keeps the BaseBean wrapper, so the body is taken out in the
            // consumer. A failed request caches nothing, so the next call tries again.
            mExamService.getNote(userId, recordId, questionId)
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.checkBeanResTransformer())
                    .as(bindLifecycle())
                    .subscribe(new Consumer<BaseBean<NoteDetail>>() {
                        @Override
                        public void accept(BaseBean<NoteDetail> notes) throws Exception {
                            mLocalNoteCache.put(questionId, notes.getBody());
                            getMvpView().showMyNote(notes.getBody());
                        }
                    }, new ErrorHandler.SimpleErrorBase(getMvpView()));
        }
    }

}
