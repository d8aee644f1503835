/*
 * Loads a single note or a class-linked note for the detail screen, and deletes either kind. Each
 * request adds the current user id from CommunicationSp and is bound to the view's lifecycle with
 * bindLifecycle. Each request then hands its result to one NoteDetailView callback. The two loads
 * pass through RxUtils.simpleTransformer with the view. The two deletes first check the response
 * bean, then show a loading dialog that is hidden when the stream ends, and report failures with
 * showToast.
 */
package com.allenex.kaoqian.module.mine.note.detail.presenter;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.NoteClassDetail;
import com.allenex.kaoqian.module.mine.note.detail.view.NoteDetailView;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

public class NoteDetailPresenter extends BasePresenter<NoteDetailView> {
    /**
     * One service proxy per presenter instance, built when the presenter is constructed and shared
     * by all four requests.
     */
    private MineService mineService = ServiceGenerator.createService(MineService.class);

    public NoteDetailPresenter() {
    }

    /**
     * Fetches the class-linked note for classId and passes the parsed NoteClassDetail to
     * showClassResult. The view gets no callback when this request fails.
     */
    public void getNotesClassDetail(String classId) {
        mineService.getNoteClassDetail(classId, CommunicationSp.getUserId())
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<NoteClassDetail>() {
                    @Override
                    public void accept(NoteClassDetail noteDetails) throws Exception {
                        getMvpView().showClassResult(noteDetails);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Fetches one note by notesId and subjectId. The user id goes first here but last in the class
     * request, so argument order must follow each service method.
     */
    public void getNotesDetail(String notesId, String subjectId) {
        mineService.getNoteDetail(CommunicationSp.getUserId(), notesId, subjectId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<NoteDetail>() {
                    @Override
                    public void accept(NoteDetail noteDetails) throws Exception {
                        getMvpView().showResult(noteDetails);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * checkBeanResTransformer runs before the dialog transformer, so a response that fails the
     * check becomes an error and its message is toasted. On success the server's msg text goes to
     * noteDelSuccess.
     */
    public void delteNotesClass(String classId) {
        mineService.delteNotesClass(classId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        getMvpView().noteDelSuccess(baseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * noteTableFlag is passed through as given. This reports through the same noteDelSuccess
     * callback as delteNotesClass, so the view cannot tell which delete finished.
     */
    public void delteNotes(String noteId, String noteTableFlag) {
        mineService.delteNotes(noteId, noteTableFlag, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        getMvpView().noteDelSuccess(baseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }
}
