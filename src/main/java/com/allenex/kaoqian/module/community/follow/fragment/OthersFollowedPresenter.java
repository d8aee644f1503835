/*
 * Loads pages of another user's followings or fans and changes the viewer's follow state for a
 * listed user, reporting back through FollowedView. Each page request uses the last loaded item's
 * updateDate as a cursor. The first successful page posts the list total on the RxBus once. After
 * a follow change succeeds, the row's status moves to its counterpart and the adapter redraws that
 * position.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.event.OtherFollowQuantityChangedEvent;
import com.allenex.kaoqian.module.community.bean.FollowedBean;
import com.allenex.kaoqian.module.community.service.FollowService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OthersFollowedPresenter extends BasePageListPresenter<FollowedBean, FollowedView> {
    private FollowService service;
    private String targetUserId;
    private int index;
    /**
     * Cleared after the first successful page so the total is posted once per presenter instance.
     */
    private boolean isFirst = true;

    OthersFollowedPresenter(int index, String targetUserId) {
        this.index = index;
        this.targetUserId = targetUserId;
        service = ServiceGenerator.createService(FollowService.class);
    }

    @Override
    public Observable<PageInterface<FollowedBean>> getPageDataObserver(int page) {
        // Reads the items already shown; the paging cursor comes from them, so this needs the view
        // and adapter to exist.
        List<FollowedBean> data = getMvpView().getAdapter().getData();
        // Cursor value used when nothing is loaded yet, as on the first page.
        String updateDate = "";
        // Page size is 20; with items loaded, the last item's updateDate is sent, for example
        // after 20 rows the 20th row's date.
        return (index == 0 ?
            service.getIdolList(page, 20,
                !ObjectUtils.isEmpty(data) ? data.get(data.size() - 1).getUpdateDate() : updateDate, targetUserId)
            : service.getFansList(page, 20,
            !ObjectUtils.isEmpty(data) ? data.get(data.size() - 1).getUpdateDate() : updateDate, targetUserId))
            .compose(BaseResTransformers.baseRes2ObjTransformer()).map(bean -> {
                // 仅在首次加载时通知关注/粉丝总数
                if (isFirst) {
                    isFirst = false;
                    // The event carries the index, so listeners can tell a followings total from a
                    // fans total.
                    RxBus.getDefault().post(new OtherFollowQuantityChangedEvent(index, bean.getTotal()));
                }
                return bean;
            });
    }

    /**
     * @param type 关注状态
     */
    public void changeUserFollowStatus(int position, FollowedBean item, int type, int actionType) {
        // actionType comes from the fragment, 1 to follow and 2 to unfollow; type is the status
        // before the change.
        service.changeUserFollowStatus(actionType, item.getUserId())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
            .as(bindLifecycle())
            .subscribe(new Consumer<BaseBean<String>>() {
                @Override
                public void accept(BaseBean<String> bean) throws Exception {
                    // Status transitions on success: 0 becomes 1, 1 becomes 0, 2 becomes 3, and 3
                    // becomes 2.
                    BaseQuickAdapter adapter = getMvpView().getAdapter();
                    switch (type) {
                        case 0:
                            item.setFollowStatus(1);
                            // Guards against a missing adapter; the item is still updated, so it
                            // rebinds correctly later.
                            if (null != adapter) {
                                adapter.notifyItemChanged(position);
                            }
                            getMvpView().showToast("关注成功");
                            break;
                        case 1:
                            item.setFollowStatus(0);
                            if (null != adapter) {
                                adapter.notifyItemChanged(position);
                            }
                            getMvpView().showToast("已取消关注，30分钟后生效");
                            break;
                        case 2:
                            item.setFollowStatus(3);
                            if (null != adapter) {
                                adapter.notifyItemChanged(position);
                            }
                            getMvpView().showToast("回粉成功");
                            break;
                        case 3:
                            item.setFollowStatus(2);
                            if (null != adapter) {
                                adapter.notifyItemChanged(position);
                            }
                            getMvpView().showToast("已取消关注，30分钟后生效");
                            break;
                        // Other types leave the item and list untouched and show no toast.
                        default:
                            break;
                    }
                }
            }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }
}
