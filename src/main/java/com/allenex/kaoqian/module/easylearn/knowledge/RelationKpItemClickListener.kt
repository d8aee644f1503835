/*
 * Handles taps on a card's related-knowledge list. A locked entry (permission 0) only shows a
 * toast. Otherwise the current card is swiped away through cardCallback, and 400 ms later the
 * presenter loads the tapped related card's details. repeatCard is set when that kpId is already
 * in the activity's kpList.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.BaseQuickAdapter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RelationKpItemClickListener(private val relationAdapter: KnowledgeCardActivity.KnowledgeCardRelationKPAdapter) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Assumes every item in relationAdapter.data is a RelationKnowLedgeListBean.
        val destKP = relationAdapter.data[position] as KnowledgeCardDetailListBean.KpListBean.RelationKnowLedgeListBean
        if (destKP.permission == 0) {
            relationAdapter.activity.showToast("该知识卡片暂未解锁~")
        } else {
            // The swiped position is relationAdapter.index; the clicked position only indexes the
            // related-item list.
            relationAdapter.activity.cardCallback?.onSwiped(
                relationAdapter.activity.findViewById(R.id.knowledgeCard_list),
                relationAdapter.index,
                1
            )
            // 当前卡片滑走后延迟加载关联知识点卡片
            Observable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(relationAdapter.activity.getInstance() as LifecycleOwner)))
                .subscribe(object : Consumer<Long> {
                    // Runs on the main thread after the 400 ms timer. AutoDispose ties the
                    // subscription to the activity lifecycle, so if it is disposed first, no load
                    // happens.
                    override fun accept(t: Long?) {
                        // True when the related kpId already appears in the activity's kpList; for
                        // example, with kpIds 5 and 9 loaded, tapping related kpId 9 gives true.
                        val includeSubKP =
                            relationAdapter.activity.kpList.any {
                                it.kpId == (relationAdapter.data[position] as KnowledgeCardDetailListBean.KpListBean.RelationKnowLedgeListBean).kpId
                            }
                        // The related item is read again by position when the timer fires, so the
                        // result depends on the related list not changing during the delay.
                        relationAdapter.activity.presenter.getKnowledgeCardDetail(
                            (relationAdapter.data[position] as KnowledgeCardDetailListBean.KpListBean.RelationKnowLedgeListBean).kpId.toString(),
                            (relationAdapter.data[position] as KnowledgeCardDetailListBean.KpListBean.RelationKnowLedgeListBean).kpId,
                            true,
                            repeatCard = includeSubKP
                        )
                    }
                })
        }
    }
}
