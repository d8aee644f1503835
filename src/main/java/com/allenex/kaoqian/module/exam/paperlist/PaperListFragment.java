/*
 * Shows a paged list of papers for one subject and paper type, with each row's status, lock badge
 * and click routing. newInstance packs the arguments into a bundle and onCreateView unpacks them
 * into fields. createPresenter builds the presenter from those fields, and lazyLoadData asks it
 * for data. Rows open the paper, its report or the unlock page, and each click is also reported to
 * analytics with the row position.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.PaperBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Description:卷列表Fragment
 *
 */
public class PaperListFragment extends AbstractSimplePageFragment<PaperBean, PaperListPresenter> {

    private long mSSubjectId;
    /**
     * Stays 0 when the fragment is created through the overload without a course id.
     */
    private long mCourseId = 0;
    private long mPaperType;
    private boolean mIsFree;
    private String mUnlockUrl;
    private String mPaperTypeName;

    @Override
    public void showEmpty(String message) {
        // The passed message is ignored; the empty view always shows a fixed notice.
        if (null == mainStatusView) return;
        mainStatusView.showEmpty();
        TextView emptyTextView = mainStatusView.findViewById(R.id.app_message_tv);
        emptyTextView.setText("试题录入中，敬请期待");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fields are filled before super.onCreateView, so they are set before the base view
        // setup runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSSubjectId = bundle.getLong("sSubjectId");
            mPaperType = bundle.getLong("paperType");
            mCourseId = bundle.getLong("courseId");
            mIsFree = bundle.getBoolean("isFree");
            mUnlockUrl = bundle.getString("unlockUrl");
            mPaperTypeName = bundle.getString("paperTypeName");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        getPresenter().getData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-paper-list", "examId", CommunicationSp.getExamId(), "seasonId", mSSubjectId, "paperType", mPaperType);
    }

    @Override
    protected PaperListPresenter createPresenter() {
        // Reads the argument fields, so if it were called before onCreateView had run it would get
        // zeros and false.
        return new PaperListPresenter(mSSubjectId, mPaperType, mCourseId, mIsFree);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.exam_paperlist_item;
    }

    @Override
    protected void convertItem(final BaseViewHolder helper, final PaperBean item) {
        // A row is locked only in free mode and only for papers not marked free; outside free mode
        // nothing is locked.
        final boolean isLocked = mIsFree && !item.isFree();
        helper.setText(R.id.paperlist_name, item.getName());
        helper.setVisible(R.id.paperlist_isnew, item.getIsNew());

        // Status 2 shows the unfinished icon and removes the report button, 1 shows the finished
        // icon and the report button, and any other value shows no icon.
        switch (item.getRecordStatus()) {
            // not handed in yet
            case 2:
                helper.setImageResource(R.id.paperlist_state_icon, R.drawable.exam_paper_state_unfinished);
                helper.setVisible(R.id.paperlist_state_icon, true);
                helper.setGone(R.id.courselist_child_exercise_tv, false);
                helper.setText(R.id.courselist_child_time_tv, "未交卷");
                break;
            // handed in
            case 1:
                helper.setImageResource(R.id.paperlist_state_icon, R.drawable.exam_paper_state_finished);
                helper.setVisible(R.id.paperlist_state_icon, true);
                helper.setVisible(R.id.courselist_child_exercise_tv, true);
                helper.setText(R.id.courselist_child_time_tv, "已交卷");
                // Listeners are set on every bind because row views are recycled; the position is
                // read at click time, so it matches the row's current place.
                helper.setOnClickListener(R.id.courselist_child_exercise_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        submitPaperItemClickEvent(helper.getAdapterPosition(), item);
                        Router.goToPaperReport(item.getExamRecordId(), item.getRecordTableFlag());
                    }
                });
                break;
            default:
                helper.setVisible(R.id.paperlist_state_icon, false);
                helper.setGone(R.id.courselist_child_exercise_tv, false);
                helper.setText(R.id.courselist_child_time_tv, "未练习");
                break;
        }
        if (isLocked) {
            helper.setVisible(R.id.courselist_child_locked, true);
        } else {
            helper.setVisible(R.id.courselist_child_locked, false);
        }
        // Locked rows open the unlock URL in a web page instead of the paper.
        helper.setOnClickListener(R.id.play_courselist_child_body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitPaperItemClickEvent(helper.getAdapterPosition(), item);
                if (isLocked) {
                    Router.goToWebPage(mUnlockUrl, null);
                } else {
                    Router.goToPaperDetails(item.getId(), 0, mPaperType, mPaperTypeName);
                }
            }
        });
    }

    private void submitPaperItemClickEvent(int adapterPosition, PaperBean paperBean) {
        // The row position becomes part of the event name; for example, the third row sends
        // b-paper-list.model_list.2.
        AnalyticsManager.getInstance().traceClickEvent("b-paper-list.model_list." + adapterPosition, "examId", CommunicationSp.getExamId(), "seasonId", mSSubjectId, "paperType",
                mPaperType, "paperId", paperBean.getId(), "name", paperBean.getName());
    }

    /**
     * Same as the full overload with a course id of 0.
     */
    public static PaperListFragment newInstance(long sSubjectId, long paperType, boolean isFree, String unlockUrl, String paperTypeName) {
        return newInstance(sSubjectId, paperType, 0L, isFree, unlockUrl, paperTypeName);
    }


    /**
     * The keys here must match those read in onCreateView; paperType is stored as a long, so it
     * has to be read back with getLong.
     */
    public static PaperListFragment newInstance(long sSubjectId, long paperType, long courseId, boolean isFree, String unlockUrl, String paperTypeName) {
        PaperListFragment paperListFragment = new PaperListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("sSubjectId", sSubjectId);
        bundle.putLong("paperType", paperType);
        bundle.putLong("courseId", courseId);
        bundle.putBoolean("isFree", isFree);
        bundle.putString("unlockUrl", unlockUrl);
        bundle.putString("paperTypeName", paperTypeName);
        paperListFragment.setArguments(bundle);
        return paperListFragment;
    }

}
