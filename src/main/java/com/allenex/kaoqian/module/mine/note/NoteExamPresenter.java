/*
 * Fetches one page of exercise notes by passing the subject id, the sub-subject id, the page
 * number and a fixed page size of "10" as strings, along with the stored user id. The response
 * goes through the base-response transformer, which turns it into the page object the paging base
 * class consumes. Unlike the course presenter, it stamps no page number on the result.
 */
package com.allenex.kaoqian.module.mine.note;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.NotesExercisesList;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class NoteExamPresenter extends BasePageListPresenter<NotesExercisesList,NoteFragmentView<NotesExercisesList>> {
    private MineService mService;

    {
        mService = ServiceGenerator.createService(MineService.class);
    }

    @Override
    public Observable<PageInterface<NotesExercisesList>> getPageDataObserver(int currentPage) {
        String ssubjectId = getMvpView().getSsubjectId();
        String subjectId = getMvpView().getSubjectId();
        // The page number is sent as text, so page 3 becomes "3".
        return mService.getNotesExercisesList(subjectId, ssubjectId, currentPage+"", "10",CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer());
    }
}
