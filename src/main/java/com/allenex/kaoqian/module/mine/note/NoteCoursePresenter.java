/*
 * Builds the request for one page of course notes. It reads the subject and sub-subject ids from
 * the view and packs them into a request object with the page number, a fixed page size of 10 and
 * the stored user id. The object is sent to the service as a JSON string. The response passes
 * through the common transformer and then has its page number and size stamped on it, so the
 * paging base class sees the page it asked for.
 */
package com.allenex.kaoqian.module.mine.note;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.NoteInfoRequestBean;
import com.allenex.kaoqian.module.mine.bean.NotesCourseList;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class NoteCoursePresenter extends BasePageListPresenter<NotesCourseList.NoteListBean,NoteFragmentView<NotesCourseList.NoteListBean>> {
    private MineService mService;
    {
       mService = ServiceGenerator.createService(MineService.class);
    }

    @Override
    public Observable<PageInterface<NotesCourseList.NoteListBean>> getPageDataObserver(int currentPage) {
        String ssubjectId = getMvpView().getSsubjectId();
        String subjectId = getMvpView().getSubjectId();
        // subjectId and the stored user id are parsed to int here, so a non-numeric value makes
        // parseInt throw NumberFormatException; ssubjectId is passed on as a string.
        NoteInfoRequestBean noteInfoRequestBean = new NoteInfoRequestBean(currentPage, 10, ssubjectId, Integer.parseInt(subjectId), Integer.parseInt(CommunicationSp.getUserId()));
        return mService.getNotesCourseList(JSON.toJSONString(noteInfoRequestBean))
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(noteListBeanPageBean -> {
                    // Stamps the requested page on the response, so a request for page 2 comes
                    // back with pageNo 2 and pageSize 10.
                    noteListBeanPageBean.setPageNo(currentPage);
                    noteListBeanPageBean.setPageSize(10);
                    return noteListBeanPageBean;
                });
    }
}
