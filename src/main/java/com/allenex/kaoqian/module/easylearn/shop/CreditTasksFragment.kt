/*
 * Shows the user's credit task list and current points, and reloads it when the network comes
 * back. The presenter from createPresenter fetches the tasks. Its mapping step calls initTopScore
 * before the list reaches convertItem, which draws each row's title, reward, completion icon and
 * progress bar. Loads start from onVisible, from pull-to-refresh when online, and from a network
 * observer that is registered in onViewCreated and removed in onDestroy. The loads this fragment
 * starts itself, in onVisible and in the observer, are skipped when the user extend id from
 * CommunicationSp is empty.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.TaskHomeBean
import com.allenex.kaoqian.module.easylearn.util.ProgressUtil
import com.allenex.kaoqian.module.easylearn.util.fontTccbWoff
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.scwang.smart.refresh.layout.api.RefreshLayout

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.easy_learn_tasks_fragment.*

class CreditTasksFragment : AbstractSimpleNoPageFragment<TaskHomeBean.TaskListBean, CreditTasksPresenter>(),
    CreditTasksView<TaskHomeBean.TaskListBean> {


    // Kept in a field so the same instance can be unregistered later. It is lateinit, so it holds
    // a value only after registerNetworkReceiver has run.
    private lateinit var netStateChangeObserver :NetStateChangeReceiver.NetStateChangeObserver

    // Offline, the base refresh is skipped: a toast is shown and finishRefresh ends the pull
    // indicator, which nothing else would end on this path.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (NetworkUtils.isConnected()) {
            super.onRefresh(refreshLayout)
            return
        }
        this.showToast(R.string.network_toast_error_message)
        swipeRefresh.finishRefresh()
    }

    override fun initTopScore(currentPoints: Int) {
        // post queues the update on the view's message queue, so it runs on the UI thread
        // whichever thread the presenter's mapping step calls it from.
        tv_task_score_tall.post {
            tv_task_score_tall.text = currentPoints.toString()
            tv_task_score_tall.fontTccbWoff()
            // The shop click handler is bound again on every score update, so the mall opens with
            // the latest points, e.g. 120 after a load that returned 120.
            RxUtils.clicksNotRepeat(tv_easy_learn_shopping, Consumer {
                activity?.let {
                    ShoppingMallActivity.startShoppingMallActivity(it, currentPoints, 3)
                }
            })
        }

    }

    // Both the score number and its title open the credit details screen.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxUtils.clicksNotRepeat(tv_task_score_tall, Consumer {
            startActivity(Intent(context, CreditDetailsActivity::class.java))
        })
        RxUtils.clicksNotRepeat(tv_score_title, Consumer {
            startActivity(Intent(context, CreditDetailsActivity::class.java))
        })
        registerNetworkReceiver()
    }

    private fun registerNetworkReceiver() {
        // Removing any earlier observer first keeps a single registration if the view is created
        // again for the same fragment instance.
        unregisterPreviousObserver()
        netStateChangeObserver =  object : NetStateChangeReceiver.NetStateChangeObserver {
            override fun onNetDisconnected() {

            }

            // Reloads on reconnect only for a user with a non-empty extend id. A disconnect does
            // nothing.
            override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
                if (!TextUtils.isEmpty(CommunicationSp.getUserExtendId())) {
                    presenter.getData()
                }
            }

        }
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)
    }

    private fun unregisterPreviousObserver() {
        if (::netStateChangeObserver.isInitialized) {
            NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
        }
    }

    // Online, data is reloaded every time the page becomes visible. Offline, the no-network state
    // is shown only when nothing has been loaded yet, so an existing list stays on screen.
    override fun onVisible() {
        super.onVisible()
        if (NetworkUtils.isConnected()) {
            if (!TextUtils.isEmpty(CommunicationSp.getUserExtendId())) {
                presenter.getData()
            }
            return
        }

        if (ObjectUtils.isEmpty(this.data))
            this.showNoNetwork(null)
    }

    // The passed message is ignored and replaced by a fixed text about when tasks are generated.
    override fun showEmpty(message: String?) {
        super.showEmpty("任务将在3点生成，请稍等片刻~")
    }

    override fun createPresenter(): CreditTasksPresenter? {
        return CreditTasksPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.easy_learn_task_home_item
    }

    // Binds one task row. completePercent is treated as a fraction where 1 means done and picks
    // the complete icon.
    override fun convertItem(helper: BaseViewHolder, item: TaskHomeBean.TaskListBean) {
        /**
         * 任务名称
         */
        helper.setText(R.id.tv_task_content, item.taskTitle)
        /**
         * 积分
         */
        helper.setText(R.id.tv_task_score, "+${item.phaseReward}分")
        /**
         * 完成状态
         */
        helper.getView<ImageView>(R.id.iv_task_state).setImageDrawable(
            if (item.completePercent.toFloat() == 1f) {
                AppCompatResources.getDrawable(helper.itemView.context, R.mipmap.icon_complete_task)
            } else {
                AppCompatResources.getDrawable(helper.itemView.context, R.mipmap.icon_incomplete)
            }
        )
        /**
         * 完成进度
         */
        val percent = (item.completePercent.toFloat() * 100).toInt()
        // The fraction is scaled to a whole percentage: 0.456 becomes 45 and is animated, while
        // 0.02 becomes 2 and is set to a fixed 3 without animation. The bar therefore never shows
        // less than 3.
        if (percent > 3) {
            ProgressUtil.startAnimation(helper.getView(R.id.pb_task), percent)

        } else {
            helper.getView<ProgressBar>(R.id.pb_task).progress = 3
        }
    }

    protected override fun getLayoutRes(): Int {
        return R.layout.easy_learn_tasks_fragment
    }

    // Removes the network observer registered in onViewCreated, so a destroyed fragment no longer
    // reloads on reconnect.
    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
    }
}
