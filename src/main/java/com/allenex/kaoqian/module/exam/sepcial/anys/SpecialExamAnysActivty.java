/*
 * Runs the exam screen in analysis mode for one answer record. onCreate sets the inherited
 * isAnysMode flag, and onStart passes the record fields to the presenter. The presenter is created
 * lazily by createPresenter, and getExtraPanel calls it again, so the bottom panel shares the
 * activity's presenter. The answer-card feature, the summary page and two settings items are
 * switched off.
 */
package com.allenex.kaoqian.module.exam.sepcial.anys;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;
import com.allenex.kaoqian.module.exam.sepcial.detail.extra.SmartBottomExtraPanel;
import com.allenex.lib.base.utils.L;

@VipMode(mode = VipMode.Mode.Exam)
public class SpecialExamAnysActivty extends ExamBaseActivity<SpecialExamAnysPresenter> {
    private static final String TAG = "SpecialExamAnysActivty";

    private SpecialExamAnysPresenter mPresenter;
    /**
     * Read only in onStart, where it is forwarded to the presenter; nothing shown here assigns it,
     * so it keeps 0 unless set from outside before the activity starts.
     */
    public long mRecordId;
    public String mTableName;
    public boolean isWrongQuestionMode = false;//智能刷题 只显示错题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAnysMode = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG, "ExamAnysActivty onStart()");
        // The values are pushed on every start. onStart runs before onResume, so the presenter has
        // them before its ON_RESUME handler calls getData.
        mPresenter.setRecordId(mRecordId, mTableName, isWrongQuestionMode);
    }

    @Override
    protected boolean isShowCardFunction() {
        return false;//不显示答题卡
    }

    @Override
    protected void onCardBtnClickl() {
        // With the card hidden, the card button closes the screen.
        finish();
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }

    @Override
    protected SpecialExamAnysPresenter createPresenter() {
        // The base class's presenter is reused when it exists. mPresenter is assigned only on the
        // call that builds a new one.
        SpecialExamAnysPresenter presenter = getPresenter();
        if (presenter == null) {
            presenter = new SpecialExamAnysPresenter();
            mPresenter = presenter;
        }
        return presenter;
    }

    @Override
    protected void shwoMoreSettingPopwindow(View tvGoMore) {
        // The base popup must be built first, or there are no items to hide.
        super.shwoMoreSettingPopwindow(tvGoMore);
        hideSettingItem(R.id.exam_setting_anys_content_ll);
        hideSettingItem(R.id.exam_setting_autoNext_ll);
    }

    @Override
    protected <T extends Fragment> T getSummarizePage(boolean isAll) {
        return null;//解析模式下不需要汇总页
    }

    @Override
    protected BottonExtraPanel getExtraPanel() {
        SmartBottomExtraPanel panel = new SmartBottomExtraPanel(this);
        // createPresenter returns the existing presenter, so the panel and the screen act on the
        // same state.
        panel.setPresenter(createPresenter());
        return panel;
    }
}
