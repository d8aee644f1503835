/*
 * Feeds TopicListFragment's paged topic list and follows topics for it. Each page request sends
 * the exam id, page index, a fixed page size of 20, the caller-supplied update date, and a last
 * argument chosen by type: "1" when type is 0, otherwise empty. The fragment calls
 * setUpdateDate(date, type) to reset and start loading, and setUpdateDate(date) before loading
 * more pages. changeTopicFollowStatus returns a lifecycle-bound proxy, and the fragment subscribes
 * to it.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.network.BaseResTransformers;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;

public class TopicListPresenter extends BasePageListPresenter<HotTopic, PageListView<HotTopic>> {

    private CommunityService service;
    private String updateDate;
    private int type;

    public TopicListPresenter(CommunityService service) {
        this.service = service;
    }

    /**
     * Only stores the cursor; the next page request reads it, and no load is started here.
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Stores both values and then calls getData, so any type set here applies to every later page
     * until it is called again.
     */
    public void setUpdateDate(String updateDate, int type) {
        this.updateDate = updateDate;
        this.type = type;
        getData();
    }

    @Override
    public Observable<PageInterface<HotTopic>> getPageDataObserver(int index) {
        // type is 0 unless set otherwise, so the "1" branch is the one taken when nothing else was
        // set.
        if (type == 0) {
            return service.getTopicList(CommunicationSp.getExamId(),
                    index, 20, updateDate, "1")
                    .compose(RxUtils.simpleTransformer(getMvpView()));
        } else {
            return service.getTopicList(CommunicationSp.getExamId(),
                    index, 20, updateDate, "")
                    .compose(RxUtils.simpleTransformer(getMvpView()));
        }
    }

    /**
     * 关注话题/取消关注
     *
     * @param opType
     * @param topicId
     */
    public ObservableSubscribeProxy<BaseBean<String>> changeTopicFollowStatus(int opType, String topicId) {
        // Shows and then hides the loading indicator; the caller receives the whole BaseBean and
        // updates the row itself.
        return service.changeTopicFollowStatus(opType, topicId)
                .compose(BaseResTransformers.<BaseBean<String>>checkBeanResTransformer())
                .compose(RxUtils.<BaseBean<String>>showLoadingScheduler(getMvpView()))
                .compose(RxUtils.<BaseBean<String>>hideDialogLoading(getMvpView()))
                .as(bindLifecycle());
    }

}
