/*
 * Supplies one page of papers at a time to the paging base class for PaperListFragment, choosing
 * the endpoint from the course id and the free flag. It registers with EventBus only between
 * ON_CREATE and ON_DESTROY, and reloads from the start whenever an ExamSubmitSuccessEvent arrives
 * in that window.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperBean;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamSubmitSuccessEvent;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaperListPresenter extends BasePageListPresenter<PaperBean, PaperListFragment> {

    /**
     * Every endpoint below is asked for 20 items per page.
     */
    private static final int PAGE_SIZE = 20;
    private long mSSubjectId;
    private long mPaperType;
    private long mCourseId;
    private boolean mIsFree ;
    private static final String TAG = "PaperListPresenter";

    ExamService mExamService = ServiceGenerator.createService(ExamService.class);

    public PaperListPresenter(long sSubjectId, long paperType, long courseId, boolean isFree){
        mSSubjectId = sSubjectId;
        mPaperType = paperType;
        mCourseId = courseId;
        mIsFree = isFree;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        // Registration at creation and removal at destruction keep the subscriber from receiving
        // events after its view is gone.
        if(event == Lifecycle.Event.ON_CREATE){
            EventBus.getDefault().register(this);
        }else if(event == Lifecycle.Event.ON_DESTROY){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Observable<PageInterface<PaperBean>> getPageDataObserver(int page) {
        String userId = CommunicationSp.getUserId();
        Observable<PageInterface<PaperBean>> observable;
        // Course id 0 selects the subject-wide lists, where mIsFree picks the free or the regular
        // endpoint. Any other id goes to the lecturer endpoint.
        if(mCourseId == 0){
            if(mIsFree){
                observable = mExamService.getFreePaperList(userId, mSSubjectId, mPaperType, page, PAGE_SIZE)
                        .compose(BaseResTransformers.baseRes2ObjTransformer());
            }else {
                observable = mExamService.getPaperList(userId, mSSubjectId, mPaperType, page, PAGE_SIZE)
                        .compose(BaseResTransformers.baseRes2ObjTransformer());
            }
        }else {
            // course id -1 stands for all lecturers
            String lecturerId = null;
            // Course id -1, the "all" entry added by PaperListInCoursePresenter, sends a null
            // lecturer id. Any other id is sent as its decimal text, so 42 becomes "42".
            if(mCourseId != -1){
                lecturerId = mCourseId + "";
            }
            observable = mExamService.getPaperListByLecturer(userId, mSSubjectId, mPaperType, lecturerId, page, PAGE_SIZE)
                    .compose(BaseResTransformers.baseRes2ObjTransformer());
        }
        return observable;
    }

    @Subscribe
    public void onPaperSubmitSuccess(ExamSubmitSuccessEvent event){
        L.i(TAG, "onPaperSubmitSuccess()");
        // Shows loading and refetches through the base class, so the list reflects the newly
        // submitted paper.
        getMvpView().showLoading();
        getData();
        // Removes the event if it was posted sticky, so a later subscriber does not reload again
        // for the same submission.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
