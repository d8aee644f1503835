/*
 * Supplies both data flows for MessageTopListFragment: paged loading of the message list from
 * MineService, and marking one message read. Paging is driven by BasePageListPresenter, which
 * calls getPageDataObserver with a page number. The read update parses the raw JSON reply and, on
 * code 0, hands the row position back to the view.
 */
package com.allenex.kaoqian.module.mine.message.toplist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.MessageBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MessageTopListFragmentPresenter extends BasePageListPresenter<MessageBean.MessageListBean, MessageTopView> {
    @Override
    public Observable<PageInterface<MessageBean.MessageListBean>> getPageDataObserver(int pageNum) {
        // The type key from the view selects likes or comments; an empty key returns null and
        // sends no request.
        String type = getMvpView().getType();
        if (TextUtils.isEmpty(type)){
            return null;
        }
        // Each page requests 20 items for the stored user id; the response envelope is unwrapped
        // to MessageBean, which is returned unchanged as the page object.
        return ServiceGenerator.createService(MineService.class)
                .getMessageDetailList(CommunicationSp.getUserId(), type, pageNum, Integer.parseInt("20"))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<MessageBean, PageInterface<MessageBean.MessageListBean>>() {
                    @Override
                    public PageInterface<MessageBean.MessageListBean> apply(MessageBean messageBean) throws Exception {
                        return messageBean;
                    }
                });
    }

    /**
     * The reply is delivered through io2MainSchedulers. Failures reach an empty handler, so the
     * row keeps its unread dot and the view is not called.
     */
    public void updateMsgStatus(final int position, String msPushId) {
        //标记消息已读
        ServiceGenerator.createService(MineService.class).updateMsgStatus(CommunicationSp.getUserId(), msPushId)
                .compose(RxUtils.<String>io2MainSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        if(!TextUtils.isEmpty(response)) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            int code = jsonObject.getIntValue("code");
                            if (code == 0) {
                                // The view may be detached by the time the reply arrives, so it is
                                // checked before the callback.
                                if (getMvpView() != null) {
                                    getMvpView().updateMsgStatus(position);
                                }
                            }
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                    }
                });
    }
}
