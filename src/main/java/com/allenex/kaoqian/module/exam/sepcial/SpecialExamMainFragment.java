/*
 * Shows a subject's practice overview. It has a doughnut chart of mastered, to-strengthen and
 * unpractised knowledge points, a half-circle of practised questions, a practised percentage and
 * count, and entries to the smart paper, chapter list and knowledge list screens. The subject id
 * arrives in the arguments set by newInstance and is read in onCreateView, before the inner
 * presenter uses it. Every onResume and every retry calls SpecialExamPresenter.getData, which
 * fetches SpecialMainDataBean from ExamService and passes it to showMainPage on success.
 * showMainPage shows the learning tip at most once per fragment instance, builds the charts
 * through initStatistical and resetPercent, and fills the text views.
 */
package com.allenex.kaoqian.module.exam.sepcial;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.special.SpecialMainDataBean;
import com.allenex.kaoqian.module.exam.paperdetail.widget.DoughnutChartView;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.kaoqian.module.exam.utils.XiaoAoToastUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.progress.HalfCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 特色题库首页 主页面
 */
public class SpecialExamMainFragment extends BaseMvpFragment<SpecialExamMainFragment.SpecialExamPresenter> {

        private long mSSubjectId;

        private DoughnutChartView mKnowledgeChartView;
        private HalfCircleView mPractiseChartView;

        private TextView num_knowledge;
        private TextView tv_alreadypercent;
        private TextView tv_alreaydo;
        private View toKnowledgeExercise;

        @Override
        protected SpecialExamPresenter createPresenter() {
            return new SpecialExamPresenter();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Without arguments mSSubjectId stays 0, and that 0 is then sent with every
                // navigation and request.
                if (getArguments() != null) {
                    mSSubjectId = getArguments().getLong("sSubjectId");
                }
                return super.onCreateView(inflater, container, savedInstanceState);
        }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Loaded from assets each time the view is created and applied only to the two number
            // views.
            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/tccb_woff.ttf");
            mKnowledgeChartView = view.findViewById(R.id.knowledge_view);
            mPractiseChartView = view.findViewById(R.id.practise_view);
            num_knowledge = view.findViewById(R.id.num_knowledge);
            num_knowledge.setTypeface(typeface);

            tv_alreadypercent = view.findViewById(R.id.tv_alreadypercent);
            tv_alreadypercent.setTypeface(typeface);

            tv_alreaydo = view.findViewById(R.id.tv_alreaydo);

            view.findViewById(R.id.specail_smart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToSmartPaper(mSSubjectId);
                }
            });

            view.findViewById(R.id.specail_chapter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goSpecialChapterList(mSSubjectId);
                }
            });

            toKnowledgeExercise = view.findViewById(R.id.tv_to_knowledge);
            toKnowledgeExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToSpecialKnowledgeList(mSSubjectId);
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reloads on every resume, so the counts refresh after returning from a screen opened
            // by one of the entries above.
            getPresenter().getData();
        }

        /**
         * Cleared the first time a non-empty tip is shown, so the tip appears once per fragment
         * instance even though the data reloads on each resume.
         */
        private boolean mNeedShowXiaoaoHint = true;

        @Override
        protected int getStatusId() {
            return R.id.multiple_status_view;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.exam_special_main;
        }

        public static SpecialExamMainFragment newInstance(long mSSubjectId) {
            SpecialExamMainFragment fragment = new SpecialExamMainFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("sSubjectId", mSSubjectId);
            fragment.setArguments(bundle);
            return fragment;
        }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the tip toast when the page leaves the foreground.
        XiaoAoToastUtils.remove(getActivity());
    }

        private void showMainPage(SpecialMainDataBean mData) {
            if (needXiaoaoHint(mData)) {
                XiaoAoToastUtils.showToast(getActivity(), mainStatusView, mData.getLearningTip(),Gravity.BOTTOM);
            }
            initStatistical(mData);

            num_knowledge.setText("" + mData.getWholeKnowledgeCount());
            if(mData.getAlreadyPractisingQuestionsCount() != 0){
                // Shown with one decimal place, and the two ends are trimmed. 1 of 3000 gives
                // 0.033, formatted "0.0" and shown as "0". 2999 of 3000 gives "100.0", shown as
                // "100". 37 of 200 stays "18.5".
                String num = String.format("%.1f", (float)mData.getAlreadyPractisingQuestionsCount()*100/mData.getWholeQuestionsCount());
                if(num.equals("0.0")){
                    tv_alreadypercent.setText("0");
                }else if(num.equals("100.0")){
                    tv_alreadypercent.setText("100");
                }else {
                    tv_alreadypercent.setText(num);
                }
            }else {
                tv_alreadypercent.setText("0");
            }
            tv_alreaydo.setText("已做"+mData.getAlreadyPractisingQuestionsCount()+"题");
        }

        private boolean needXiaoaoHint(SpecialMainDataBean mData) {
            // An empty tip returns false without clearing the flag, so a later non-empty tip is
            // still shown once.
            if (StringUtils.isEmpty(mData.getLearningTip())) return false;
            if (mNeedShowXiaoaoHint) {
                mNeedShowXiaoaoHint = false;
                return true;
            }
            return false;
        }

        @Override
        protected void onRetryClick() {
            getPresenter().getData();
        }


        private void initStatistical(SpecialMainDataBean mData) {
            //图表
            if (mData.getWholeKnowledgeCount() != 0) {
                List<DoughnutChartView.Bean> knowledgeList = new ArrayList<>();
                DoughnutChartView.Bean master = new DoughnutChartView.Bean();
                master.setColor(getResources().getColor(R.color.color_accent_2));
                master.setName("已掌握");
                master.setType(0);
                master.setNum(mData.getAlreadyMasteredCount() + "");
                // Each share is its count over the knowledge total, so 3 of 20 gives 0.15. A share
                // of exactly 0 leaves that slice out of the list.
                float masterPercent = (float) mData.getAlreadyMasteredCount() / (float) mData.getWholeKnowledgeCount();
                if (masterPercent != 0) {
                    master.setPercent(masterPercent);
                    knowledgeList.add(master);
                }

                DoughnutChartView.Bean strenthen = new DoughnutChartView.Bean();
                strenthen.setColor(getResources().getColor(R.color.color_accent));
                strenthen.setName("需巩固");
                strenthen.setType(1);
                strenthen.setNum(mData.getNeedStrengthenCount() + "");
                float strenthenPercent = (float) mData.getNeedStrengthenCount() / (float) mData.getWholeKnowledgeCount();
                if (strenthenPercent != 0) {
                    strenthen.setPercent(strenthenPercent);
                    knowledgeList.add(strenthen);
                }

                // The strengthen entry is shown only when there are points to strengthen.
                if (mData.getNeedStrengthenCount() == 0) {
                    toKnowledgeExercise.setVisibility(View.GONE);
                } else {
                    toKnowledgeExercise.setVisibility(View.VISIBLE);
                }


                DoughnutChartView.Bean work = new DoughnutChartView.Bean();
                work.setColor(0xffa6a6ab);
                work.setName("未练习");
                work.setType(2);
                work.setNum(mData.getNotPractisingCount() + "");
                float workPercent = (float) mData.getNotPractisingCount() / (float) mData.getWholeKnowledgeCount();
                if (workPercent != 0) {
                    work.setPercent(workPercent);
                    knowledgeList.add(work);
                }
                // Slices are added in type order 0, 1, 2, and resetPercent and restoreDatas keep
                // that order.
                mKnowledgeChartView.setList(resetPercent(knowledgeList));
            }


            HalfCircleView.Bean practiseBean = new HalfCircleView.Bean();
            // The zero check makes a question total of 0 show an empty half circle instead of
            // dividing by zero.
            if (mData.getWholeQuestionsCount() != 0) {
                practiseBean.setPercent((float)mData.getAlreadyPractisingQuestionsCount() / (float)mData.getWholeQuestionsCount());
            }else{
                practiseBean.setPercent(0);
            }
            practiseBean.setTotalNum(mData.getWholeQuestionsCount());
            mPractiseChartView.setData(practiseBean);
        }



    // 每项至少占 0.1，超出 1 的部分从占比最大的一项中扣除
    private List<DoughnutChartView.Bean> resetPercent(List<DoughnutChartView.Bean> knowledgeList) {
        float total = 0;
        int changindex = 0;
        float max = -1;
        for(int j = 0 ; j < knowledgeList.size() ; j++) {
            if(knowledgeList.get(j).getPercent() < 0.1){
                knowledgeList.get(j).setPercent(0.1f);
            }
            // Compared after raising small shares to 0.1, so the maximum is taken from the
            // adjusted values. The strict comparison keeps the first of two equal maxima.
            if(max < knowledgeList.get(j).getPercent()){
                max = knowledgeList.get(j).getPercent();
                changindex = j;
            }
            total += knowledgeList.get(j).getPercent();
        }
        // Example: shares 0.02, 0.08 and 0.90 become 0.1, 0.1 and 0.9, for a total of 1.1, so the
        // largest slice is cut by 0.1 to 0.8.
        if(total > 1){
            float percent = knowledgeList.get(changindex).getPercent();
            knowledgeList.get(changindex).setPercent(percent-(total-1));
        }
        knowledgeList = restoreDatas(knowledgeList,changindex);
        return knowledgeList;
    }

    //之前处理过一部分小于0.1的数值，如果有两项的数据为0.1 按着两者得大小关系进行数据还原
    private  List<DoughnutChartView.Bean> restoreDatas(List<DoughnutChartView.Bean> list, int changindex){
        // Acts only on a three-slice list with exactly two slices at 0.1f. Exact float equality
        // holds because resetPercent stored the same 0.1f literal. All slices are at least 0.1, so
        // the third slice is then the largest and changindex points to it. Continuing the example
        // with counts 2 and 8, the second slice becomes 0.15 and the third becomes 1 - 0.1 - 0.15
        // = 0.75. Equal counts keep both at 0.1 and give the third 0.8.
        try {
            ArrayList<Integer> indexList = new ArrayList<>();
            if(list.size() == 3){
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).getPercent()==0.1f){
                        indexList.add(i);
                    }
                }
                if(indexList.size() == 2){
                    String num1 = list.get(indexList.get(0)).getNum();
                    String num2 = list.get(indexList.get(1)).getNum();
                    if(Integer.parseInt(num1)>Integer.parseInt(num2)){
                        list.get(indexList.get(0)).setPercent(0.15f);
                    }else if(Integer.parseInt(num1)<Integer.parseInt(num2)){
                        list.get(indexList.get(1)).setPercent(0.15f);
                    }
                    list.get(changindex).setPercent(1f - list.get(indexList.get(0)).getPercent() - list.get(indexList.get(1)).getPercent());
                }
            }
        }catch (Exception e){

        }
        return list;
    }

    /**
     * An inner class, so it reads the fragment's mSSubjectId and calls its showLoading directly.
     * The request is bound through bindLifecycle. On success showContent runs before showMainPage,
     * and errors go to SimpleErrorBase with the fragment as the view.
     */
    class SpecialExamPresenter extends BasePresenter<SpecialExamMainFragment> {

            public void getData() {
                String mUserId = CommunicationSp.getUserId();
                SpecialExamMainFragment.this.showLoading();
                ServiceGenerator.createService(ExamService.class)
                        .getSpecialMainData(mSSubjectId, mUserId)
                        .compose(RxUtils.io2MainSchedulers())
                        .compose(BaseResTransformers.baseRes2ObjTransformer())
                        .as(bindLifecycle())
                        .subscribe(mData -> {

                            getMvpView().showContent();
                            getMvpView().showMainPage(mData);

                        }, new ErrorHandler.SimpleErrorBase(getMvpView()));
            }
        }
}
