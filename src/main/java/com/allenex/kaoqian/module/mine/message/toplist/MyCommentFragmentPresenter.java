/*
 * Loads the user's written comments in one unpaged request for the stored user id, for
 * BaseListPresenter to deliver to the list view.
 */
package com.allenex.kaoqian.module.mine.message.toplist;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.MyComment;
import com.allenex.kaoqian.module.mine.bean.MyCommentBean;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MyCommentFragmentPresenter extends BaseListPresenter<MyCommentBean, IListView> {
    @Override
    protected Observable<NoPageInterface<MyCommentBean>> getDataObservable() {
        // The response envelope is unwrapped to MyComment, which the map returns unchanged as the
        // NoPageInterface the base presenter expects; no page number or size is sent.
        return ServiceGenerator.createService(MineService.class)
                .getMyCommentList(CommunicationSp.getUserId())
                .compose(BaseResTransformers.<MyComment>baseRes2ObjTransformer())
                .map(new Function<MyComment, NoPageInterface<MyCommentBean>>() {
                    @Override
                    public NoPageInterface<MyCommentBean> apply(MyComment myComment) throws Exception {
                        return myComment;
                    }
                });
    }
}
