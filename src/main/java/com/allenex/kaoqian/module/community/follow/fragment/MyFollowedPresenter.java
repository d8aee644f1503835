/*
 * Loads the people a user follows (tab 0) or the user's followers (tab 1) page by page, and keeps
 * the list and a local total in step as follow states change. The total comes from the first page
 * response and is then moved by one on each removal or follow-back, with
 * MyFollowQuantityChangedEvent posted each time, and the empty or content state switched when it
 * reaches 0 or 1. Changes are shared through the RxBus: an unfollow posts MyFollowCancelEvent,
 * which all tabs handle, and a follow-back posts MyFollowConfirmEvent, which only tab 0 handles.
 * Row edits go through the view's adapter, which is checked for null before use.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.event.MyFollowCancelEvent;
import com.allenex.kaoqian.lib.communication.event.MyFollowConfirmEvent;
import com.allenex.kaoqian.lib.communication.event.MyFollowQuantityChangedEvent;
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

/**
 * description:我关注/关注我 页面的presenter
 * <br>
 * 1.我关注tab界面中，取消关注后，从列表中remove
 * <br>
 * 2.关注我tab界面中，取消关注后保持在列表中，关注TA按钮状态变更为"回粉"
 */
public class MyFollowedPresenter extends BasePageListPresenter<FollowedBean, FollowedView> {

    /**
     * 目标用户id
     */
    private String targetUserId;
    /**
     * Retrofit-style service made once per presenter and used for list paging and follow-status
     * changes.
     */
    private FollowService service;
    /**
     * 判断是否是我关注/关注我界面第一次加载
     */
    private boolean isFirst = true;
    /**
     * Local count of list members, set from the first page response and then kept in step by hand,
     * not reloaded.
     */
    private int total = 0;
    /**
     * 我关注tab界面index=0
     * <br>
     * 关注我tab界面index=1
     */
    private int index;

    MyFollowedPresenter(int index, String targetUserId) {
        this.index = index;
        this.targetUserId = targetUserId;
        this.service = ServiceGenerator.createService(FollowService.class);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        //在所有tab界面接收取消关注的通知
        RxBus.getDefault().toFlowable(MyFollowCancelEvent.class)
                .as(bindLifecycle())
                .subscribe(event -> {
                    // Handles a cancel from any tab. The row is found with indexOf, so the match
                    // depends on FollowedBean equality with the posted item.
                    BaseQuickAdapter adapter = getMvpView().getAdapter();
                    //adapter可能为空
                    if (adapter != null && ObjectUtils.isNotEmpty(adapter.getData())) {
                        //查找列表中对应的item
                        List data = adapter.getData();
                        // This local shadows the tab field, so the tab is read through this.index
                        // below.
                        int index = data.indexOf(event.item);
                        if (index != -1) {
                            // On tab 0, for example, a total of 1 drops to 0 after the removal,
                            // and the empty state appears.
                            if (this.index == 0) {
                                //我关注tab界面中，取消关注后，从列表中remove
                                adapter.remove(index);
                                total--;
                                RxBus.getDefault().post(new MyFollowQuantityChangedEvent(this.index, total));
                                //关注数为0时显示空态
                                if (total == 0) {
                                    getMvpView().showEmpty("");
                                }
                            } else if (this.index == 1) {
                                //关注我tab页，取消关注后保持在列表中，关注TA按钮状态变更为"回粉"
                                ((FollowedBean) data.get(index)).setFollowStatus(2);
                                // On tab 1 the row stays but its status becomes 2, so the button
                                // is redrawn as "follow back".
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                });
        //只在我关注界面接收回粉的通知
        if (index == 0) {
            // Registered only on tab 0, because a follow-back adds someone to the people-followed
            // list and changes nothing in the follower list.
            RxBus.getDefault().toFlowable(MyFollowConfirmEvent.class)
                    .as(bindLifecycle())
                    .subscribe(value -> {
                        BaseQuickAdapter adapter = getMvpView().getAdapter();
                        if (adapter != null) {
                            // Inserts the new follow at the top. notifyDataSetChanged is used
                            // because the add goes straight into the backing list.
                            adapter.getData().add(0, value.item);
                            adapter.notifyDataSetChanged();
                        }
                        // The total grows even without an adapter, so the count stays right for
                        // the next quantity event; going from 0 to 1 swaps the empty state for the
                        // content.
                        total++;
                        RxBus.getDefault().post(new MyFollowQuantityChangedEvent(index, total));
                        //关注数从0变为1时显示内容
                        if (total == 1) {
                            getMvpView().showContent();
                        }
                    });
        }
    }

    @Override
    public Observable<PageInterface<FollowedBean>> getPageDataObserver(int page) {
        // Assumes the adapter already exists, which holds because loading starts only after the
        // fragment's view is created.
        List data = getMvpView().getAdapter().getData();
        // Pages hold 20 items. The cursor is the updateDate of the last loaded item, or an empty
        // string for an empty list, so after 20 rows the next request passes row 20's date.
        return (index == 0
                ? service.getIdolList(page, 20, !ObjectUtils.isEmpty(data) ? ((FollowedBean) data.get(data.size() - 1)).getUpdateDate() : "", targetUserId)
                : service.getFansList(page, 20, !ObjectUtils.isEmpty(data) ? ((FollowedBean) data.get(data.size() - 1)).getUpdateDate() : "", targetUserId))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(pageInterface -> {
                    //首次加载时记录总数并通知数量变化
                    if (isFirst) {
                        // Only the first response sets the total, so later pages cannot overwrite
                        // the counts adjusted locally since then.
                        isFirst = false;
                        total = pageInterface.getTotal();
                        RxBus.getDefault().post(new MyFollowQuantityChangedEvent(index, total));
                    }
                    return pageInterface;
                });
    }

    /**
     * 修改关注状态
     */
    public void changeUserFollowStatus(final int position, final FollowedBean item, final int status) {
        // The loading dialog is shown and hidden around the request, and failures go to a toast
        // via ToastErrorHandler.
        service.changeUserFollowStatus(status, item.getUserId())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> baseBean) throws Exception {
                        BaseQuickAdapter adapter = getMvpView().getAdapter();
                        // Branches on the status from before the change, because the item is only
                        // updated inside this success handler.
                        switch (item.getFollowStatus()) {
                            case 1:
                                //已关注，点击取消关注
                                if (adapter != null) {
                                    // Removes the row at the position captured when the user
                                    // clicked; no cancel event is posted on this branch.
                                    adapter.remove(position);
                                    total--;
                                    RxBus.getDefault().post(new MyFollowQuantityChangedEvent(index, total));
                                    //关注数为0时显示空态
                                    if (total == 0) {
                                        getMvpView().showEmpty("");
                                    }
                                }
                                getMvpView().showToast("已取消关注，30分钟后生效");
                                break;
                            case 2:
                                //关注，点击回粉，followStatus=3:相互关注，关注我页面需刷新界面（关注TA按钮状态变更为"相互关注"）
                                item.setFollowStatus(3);
                                //因为这是adapter（或者说list）里原始bean的引用，不用重新添加进list
                                if (adapter != null) {
                                    // The item is the same object the adapter holds, so after
                                    // setting status 3 a notify of that position is enough.
                                    adapter.notifyItemChanged(position);
                                }
                                // Lets the tab 0 presenter add this user at the top of its list
                                // and raise its total.
                                RxBus.getDefault().post(new MyFollowConfirmEvent(item));
                                getMvpView().showToast("回粉成功");
                                break;
                            case 3:
                                //相互关注，点击取消关注ta
                                if (index == 0) {
                                    //我关注界面，列表中remove掉
                                    if (adapter != null) {
                                        adapter.remove(position);
                                        total--;
                                        RxBus.getDefault().post(new MyFollowQuantityChangedEvent(index, total));
                                        //关注数为0时显示空态
                                        if (total == 0) {
                                            getMvpView().showEmpty("");
                                        }
                                    }
                                    // Posted after the removal, so this presenter's own subscriber
                                    // finds no match, while a follower tab holding the same user
                                    // resets it to "follow back".
                                    RxBus.getDefault().post(new MyFollowCancelEvent(item));
                                } else if (index == 1) {
                                    //关注我界面，保持在列表中，关注TA按钮状态变更为"回粉"
                                    //因为这是adapter（或者说list）里原始bean的引用，不用重新添加进list
                                    item.setFollowStatus(2);
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(position);
                                    }
                                    // Here this presenter's own subscriber also finds the item and
                                    // sets status 2 again, which changes nothing, while a tab 0
                                    // presenter removes the user from its list.
                                    RxBus.getDefault().post(new MyFollowCancelEvent(item));
                                }
                                getMvpView().showToast("已取消关注，30分钟后生效");
                                break;
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }
}
