/*
 * Loads the current user's study plan through the presenter and shows it as a vertical list, or an
 * empty state when the plan has no entries. On view creation and on retry it reads the user, item
 * and exam ids from CommunicationSp and passes them to getListData. The presenter answers through
 * showListData. Each answer builds a new adapter and layout manager rather than updating an
 * existing one.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.adapter.StudyPlanListAdapter
import com.allenex.kaoqian.vip.schedule.bean.ScheduleStudyPlanBean
import com.allenex.kaoqian.vip.schedule.inter.ScheduleStudyPlanView
import com.allenex.kaoqian.vip.schedule.presenter.ScheduleStudyPlanPresenter
import com.allenex.lib.base.mvp.BaseMvpFragment

import kotlinx.android.synthetic.main.vip_fragment_schedule_study_plan.*

class ScheduleStudyPlanFragment : BaseMvpFragment<ScheduleStudyPlanPresenter>(), ScheduleStudyPlanView {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The ids are read at call time, so a later retry uses whatever values are stored by then.
        presenter.getListData(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId())
    }

    override fun onRetryClick() {
        super.onRetryClick()
        // Same request as the first load, issued after the base class's retry handling.
        presenter.getListData(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId())
    }

    override fun getStatusId() = R.id.multiple_status_view

    override fun getLayoutRes() = R.layout.vip_fragment_schedule_study_plan

    override fun createPresenter() = ScheduleStudyPlanPresenter()

    override fun showListData(data: ScheduleStudyPlanBean) {
        // Content is shown first in both branches; an empty planList then switches to the empty
        // state with a fixed message.
        showContent()

        if (data.planList.isNotEmpty()) {
            val myAdapter = StudyPlanListAdapter(R.layout.item_vip_study_plan_recycleview, data.planList)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            vip_study_plan_rcy.layoutManager = layoutManager
            vip_study_plan_rcy.adapter = myAdapter
        } else showEmpty("暂无数据")
    }
}
