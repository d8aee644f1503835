/*
 * Supplies pages of chapters for one subject to the base paged-list presenter. The constructor
 * builds the exam service and stores the subject id. For each page number the base class requests,
 * getPageDataObserver builds a request with a fixed page size and the current user id, and returns
 * it unwrapped into a page object.
 */
package com.allenex.kaoqian.module.exam.sepcial.chapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.special.ChapterBean;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class ChapterListPresenter extends BasePageListPresenter<ChapterBean, ChapterListFragment> {
    private static final String TAG = "ChapterListPresenter";
    ExamService mExamService;
    /**
     * Each request asks for 20 chapters per page.
     */
    private static final int PAGE_SIZE = 20;

    private long mSSubjectId;

    public ChapterListPresenter(long sSubjectId) {
        mExamService = ServiceGenerator.createService(ExamService.class);
        mSSubjectId = sSubjectId;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Defers entirely to the base class.
        super.onLifecycleChanged(owner, event);
    }


    @Override
    public Observable<PageInterface<ChapterBean>> getPageDataObserver(int page) {
        // The user id is read on every page request, not cached in the constructor.
        String userId = CommunicationSp.getUserId();


        return mExamService.getSpecialChapterList(userId, mSSubjectId, page, PAGE_SIZE)
                .compose(BaseResTransformers.baseRes2ObjTransformer());
    }

}
