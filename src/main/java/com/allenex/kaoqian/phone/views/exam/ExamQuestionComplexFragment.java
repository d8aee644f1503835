/*
 * Shows one compound exam question: a type label, a title, a position counter and a nested
 * ViewPager of its sub-questions supplied by ExamPaperAdapter. onCreateView loads the question
 * from the ExamEngine singleton using the "index" argument, initView sets font sizes and
 * listeners, and initData fills in the content and the adapter. Page-change events from EventBus
 * move through the sub-questions and are cancelled there, until the first or last sub-question is
 * reached, when the change is handed to the activity to switch the outer question. A draggable
 * divider reports its top edge, which resizes the content scroll view and is saved on the question
 * so the split is restored next time. The current question and sub-question positions are written
 * back into shared ExamEngine fields.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.allenex.core.utils.DensityUtils;
import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamPaperAdapter;
import com.allenex.kaoqian.phone.views.exam.event.ExamChangeFontSizeEvent;
import com.allenex.kaoqian.phone.views.exam.event.ExamPaperChanePageEvent;
import com.allenex.kaoqian.phone.widget.CustomRelativeLayout;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 复合题的ViewPager的Fragment，此Fragment动态添加了一个复合题的子题的ViewPager的Fragment
 */

public class ExamQuestionComplexFragment extends ExamBaseFragment
{


    /**
     * The bound view fields are assigned by the matching ViewBinding class and set to null again
     * on unbind; liner is the draggable divider, and sv_content's height is derived from the
     * divider's top edge.
     */
    @BindView(R.id.exam_paper_question_complicate_vp)
    ViewPager viewPager;
    @BindView(R.id.exam_paper_question_complicate_ques_type)
    TextView textView_type;
    @BindView(R.id.exam_paper_question_complicate_ques_title)
    TextView textView_title;
    @BindView(R.id.exam_paper_question_complicate_ques_title_wv)
    WebView webView_title;
    @BindView(R.id.exam_paper_question_complicate_cr)
    CustomRelativeLayout liner;
    @BindView(R.id.exam_paper_question_complicate_num)
    TextView textView_num;
    @BindView(R.id.exam_paper_question_complicate_total)
    TextView textView_total;
    @BindView(R.id.exam_paper_question_complicate_fenge)
    TextView textView_fenge;
    @BindView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * Encoding and MIME type passed to WebView.loadDataWithBaseURL when the title is rendered as
     * HTML.
     */
    private final String encoding = "utf-8";

    private final String mimeType = "text/html";

    /**
     * Cast in onCreate, so a ClassCastException is thrown if this fragment is hosted by any other
     * activity.
     */
    private ExamPaperActivity examPaperActivity;
    //复合题子题的ViewPager的适配器

    private ExamPaperAdapter examPaperAdapter;

    private SeasonQuestionVo seasonQuestionVo;

    private PaperQuestionLinkVo paperQuestionLinkVo;

    /**
     * Position of this compound question in the engine's question link list (the wrong-answer list
     * in analysis mode), read from the arguments.
     */
    private int index;

    private DisplayMetrics dm;
    private int screenWidth;
    private int screenHeight;
    /**
     * Top margin in pixels for the divider: half the screen height by default, or the value saved
     * on the question if it is greater than 0.
     */
    private int compreHeight;

    // 保存答案分析SCROLL的RelativeLayout参数
    private RelativeLayout.LayoutParams lp;
    private RelativeLayout.LayoutParams PP;

    /**
     * 20dp converted to pixels; added to the divider's top to give the scroll view's height.
     */
    private int buttonHeight;

    private int defaultHeight;


    /**
     * Puts both values in the argument bundle, which the framework keeps when the fragment is
     * recreated.
     */
    public static ExamQuestionComplexFragment newInstance(int index,int childIndex)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        bundle.putInt("childIndex",childIndex);
        ExamQuestionComplexFragment complexFragment = new ExamQuestionComplexFragment();
        complexFragment.setArguments(bundle);
        return complexFragment;
    }
    @Override
    protected int getLayoutRes()
    {
        return R.layout.exam_paper_question_complicate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        examPaperActivity = (ExamPaperActivity)getActivity();
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // life of the fragment even when it is not on screen; changePapge checks isVisibleNow for
        // this reason.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // In question-detail mode the single question held by the engine is used and
        // paperQuestionLinkVo stays null; otherwise the question comes from the link at index.
        index = getArguments().getInt("index");
        if (ExamEngine.getInstance().isShowQueDetail){
            seasonQuestionVo = ExamEngine.getInstance().seasonQuestionVo;//获取这道题的数据
        }else {
            paperQuestionLinkVo = ExamEngine.getInstance().getPaperQuestionLinkVoFromIndex(index);
            seasonQuestionVo = paperQuestionLinkVo.getSeasonQuestionVo();//获取这道题的数据
        }



        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView()
    {
        // Normal mode shows the position and count within the current type list; wrong-answer
        // analysis mode uses the wrong-list values and falls back to 1 when there is no link, as
        // in detail mode.
        if (!ExamEngine.getInstance().isShowAnysWrong){
            textView_num.setText(seasonQuestionVo != null ? seasonQuestionVo.getIndexInCurrentTypeList() + "" :1+"" );
            textView_total.setText(""+seasonQuestionVo.getCurrentTypeQuesCount());
        }else {
            textView_num.setText(paperQuestionLinkVo != null ?  paperQuestionLinkVo.getIndexInCurrentTypeListWrong()+"" :1+"");
            textView_total.setText(""+seasonQuestionVo.getCurrentTypeQuesCountWrong());
        }

        //设置字体大小
        textView_title.setTextSize(ExamEngine.getInstance().getFontSize());
        textView_type.setTextSize(ExamEngine.getInstance().getFontSize());

        textView_num.setTextSize(ExamEngine.getInstance().getFontSize());
        textView_total.setTextSize(ExamEngine.getInstance().getFontSize());
        textView_fenge.setTextSize(ExamEngine.getInstance().getFontSize());
         buttonHeight = DensityUtils.dip2px(getActivity(),20);
        initCompreHeight();
        // Updates the activity's previous/next arrows for each sub-page, except in detail mode.
        // For the first compound question, previous is hidden only on sub-page 0. For the last
        // question in the active list, next is hidden only on its last sub-page. For questions in
        // between, the arrows are left as they are.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                if (!ExamEngine.getInstance().isShowQueDetail){
                    if (index == 0)
                    {
                        if (position == 0)
                        {
                            examPaperActivity.setLastNextImgShowOrHide(View.GONE, View.VISIBLE);
                        }
                        else
                        {
                            examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.VISIBLE);
                        }
                    }
                    else
                    {
                        if (ExamEngine.getInstance().isShowAnysWrong){
                            // Example: a wrong list of 5 and index 4 with 3 sub-questions;
                            // selecting position 2 gives (VISIBLE, GONE) and positions 0–1 give
                            // (VISIBLE, VISIBLE).
                            if (index == ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().size() - 1)
                            {
                                if (position == examPaperAdapter.getCount() - 1)
                                {
                                    examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.GONE);
                                }
                                else
                                {
                                    examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.VISIBLE);
                                }
                            }

                        }else {
                            if (index == ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size() - 1)
                            {
                                if (position == examPaperAdapter.getCount() - 1)
                                {
                                    examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.GONE);
                                }
                                else
                                {
                                    examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.VISIBLE);
                                }
                            }
                        }

                    }
                }
                // Recorded in every mode so other code can read which question and sub-question
                // are on screen.
                ExamEngine.getInstance().currentIndex = index;
                //记录当前子Fragment的角标
                ExamEngine.getInstance().currentChildIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // Only the top edge reported by the divider is used; it sets the new split.
        liner.setTouchListener(new CustomRelativeLayout.TouchListener()
        {
            @Override
            public void skateboardDownOrUp(boolean downOrup)
            {

            }

            @Override
            public void backTouchState(int left, int top, int right, int bottom)
            {
                // 设置答案解析的大小
                setCustomRelativeLayoutClick(left, top, right, bottom);
            }
        });
    }

    /**
     * Example: a 1920px-tall screen gives a 960px margin unless the question has a saved height
     * above 0. Only the divider is positioned here; the scroll view keeps its layout height until
     * the first drag.
     */
    private void initCompreHeight()
    {
        // 屏幕尺寸
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 滑动条距离顶部的位置
        compreHeight = screenHeight / 2;
        // 获取修改的滑动条位置
        if (seasonQuestionVo.getCompreHeight() > 0)
            compreHeight = seasonQuestionVo.getCompreHeight();
        lp = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = compreHeight;
        liner.setLayoutParams(lp);
    }

    /**
     * Example: top 800 and buttonHeight 40 give sv_content a height of 840 and the divider a
     * margin of 800. A saved top of 0 is ignored on restore because initCompreHeight only uses
     * values above 0.
     */
    public void setCustomRelativeLayoutClick(int left ,int top,int right,int bottom){
        PP = new RelativeLayout.LayoutParams(screenWidth,buttonHeight+top);
        sv_content.setLayoutParams(PP);
        lp = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = top;
        liner.setLayoutParams(lp);
        // 记录答案解析的位置
        seasonQuestionVo.setCompreHeight(top);
    }
    @Override
    public void initData()
    {
        // Resets the engine's child position to 0 each time; a saved resume position further down
        // may override it.
        ExamEngine.getInstance().currentChildIndex = 0;
        textView_type.setText("[" + seasonQuestionVo.getChoicetypeName() + "]");
        // Titles containing table markup are shown as HTML in the WebView at the engine font size
        // in px; all other titles are rendered into the TextView by RichText.
        if (seasonQuestionVo.getTitle().contains("</table>") || seasonQuestionVo.getTitle().contains("</td>")) {
            textView_title.setVisibility(View.GONE);
            webView_title.setVisibility(View.VISIBLE);
            webView_title.loadDataWithBaseURL("", "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + seasonQuestionVo.getTitle() + "</font>", mimeType, encoding, "");
            // Returning true consumes the long press, so the WebView's default long-press handling
            // never runs.
            webView_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view)
                {
                    return true;
                }
            });
        } else {
            RichText.from(seasonQuestionVo.getTitle()).into(textView_title);
        }
        // The adapter is built once per fragment instance, from the wrong-answer sub-questions in
        // analysis mode or all sub-questions otherwise; later calls refresh it only in
        // my-wrong-paper mode.
        if (examPaperAdapter == null)
        {
            if (ExamEngine.getInstance().isShowAnysWrong){
                examPaperAdapter = new ExamPaperAdapter(getChildFragmentManager(), seasonQuestionVo.getWrongQuestionList(), true,index,1);
            }else {
                examPaperAdapter = new ExamPaperAdapter(getChildFragmentManager(), seasonQuestionVo.getQuestionList(), true,index,1);
            }

            viewPager.setAdapter(examPaperAdapter);
        }
        else
        {
            if (ExamEngine.getInstance().isShowMyWrongExamPaper){
                notifyData();
            }
        }
        // Resuming from a record jumps to the saved sub-question without animation, then clears
        // the position (-1) and the flag so the jump happens only once.
        if(ExamEngine.getInstance().continueChildIndex!=-1){
            viewPager.setCurrentItem(ExamEngine.getInstance().continueChildIndex,false);
            ExamEngine.getInstance().continueChildIndex = -1;
            ExamEngine.getInstance().isContinueExamFromRecord = false;
        }

    }

    @Override
    public boolean isChildFragment()
    {
        return true;
    }


    /**
     * Runs on the posting thread, which EventBus requires for cancelEventDelivery. Direction 1
     * moves forward and -1 moves back. Example: item 1 of 3 with direction 1 goes to item 2 and
     * the event is cancelled, so later subscribers do not also act on it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changePapge(ExamPaperChanePageEvent chanePageEvent)
    {
        // 当前的fragment是可见的
        if (isVisibleNow)
        {
            // 已到子题的边界，切换大题
            if ((chanePageEvent.getDirection() == 1 && isNowShowLastQues()) || (chanePageEvent.getDirection() == -1 && isNowShowFirstQues()))
            {
                examPaperActivity.changeVpPage(chanePageEvent.getDirection());
            }
            else
            {

                viewPager.setCurrentItem(chanePageEvent.getDirection() + viewPager.getCurrentItem());


                EventBus.getDefault().cancelEventDelivery(chanePageEvent);
            }
        }
    }
    /**
     * Runs on the main thread because it changes views. The type and title use the size carried by
     * the event, the other labels use the engine's size, and a visible WebView title is reloaded
     * with the engine's fontSize.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFontSize(ExamChangeFontSizeEvent examChangeFontSizeEvent)
    {
        // 设置不同题型的字体
        textView_type.setTextSize(examChangeFontSizeEvent.getFontSize());
        textView_title.setTextSize(examChangeFontSizeEvent.getFontSize());
        textView_num.setTextSize(ExamEngine.getInstance().getFontSize());
        textView_total.setTextSize(ExamEngine.getInstance().getFontSize());
        textView_fenge.setTextSize(ExamEngine.getInstance().getFontSize());
        if (webView_title.getVisibility() == View.VISIBLE)
            webView_title.loadDataWithBaseURL("", "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + seasonQuestionVo.getTitle() + "</font>", mimeType, encoding, "");

    }

    /**
     * When there is only one sub-question, this and isNowShowFirstQues are both true at item 0.
     */
    public boolean isNowShowLastQues() {
        return viewPager.getCurrentItem() == (examPaperAdapter.getCount() - 1);
    }

    public boolean isNowShowFirstQues() {
        return viewPager.getCurrentItem() == 0;
    }

    /**
     * 设置上一页下一页隐藏与显示标志符
     * 由于这里不需要它做什么...所以不延伸父类了
     */
    @Override
    protected void setAnsShowOrHideFlag()
    {
        if (ExamEngine.getInstance().isShowAnysWrong){
            // 判断错题详情等显示上下页按钮
            if (index!=0){
                if (index == ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().size() - 1){
                    if(examPaperAdapter.getCount() == 1 || viewPager.getCurrentItem() == examPaperAdapter.getCount() - 1)
                    {
                        examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.GONE);
                    }
                    else
                        examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.VISIBLE);

                }
            }
        } else {
            // 判断错题详情等显示上下页按钮
            if (index!=0){
                if (index == ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size() - 1){
                    if (examPaperAdapter.getCount() == 1 || viewPager.getCurrentItem() == examPaperAdapter.getCount() - 1)
                        examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.GONE);
                    else
                        examPaperActivity.setLastNextImgShowOrHide(View.VISIBLE, View.VISIBLE);
                }
            }
            if (index==0&&viewPager.getCurrentItem() == 0){
                if (index < ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size() - 1)
                    examPaperActivity.setLastNextImgShowOrHide(View.GONE, View.VISIBLE);
                else
                    examPaperActivity.setLastNextImgShowOrHide(View.GONE, View.GONE);
            }
        }

        // Activity使用SeasonQuestionVo做记录，所以在小题的Adapter初始化时对父QuesVo做记录
        examPaperActivity.setSeasonQuestionVo_current(seasonQuestionVo);
    }

    /**
     * 通知数據改变
     */
    public void notifyData()
    {
        // Empties the full sub-question list held on the question, then tells the adapter to
        // rebuild its pages from it.
        seasonQuestionVo.getQuestionList().clear();
        examPaperAdapter.notifyDataSetChanged();
    }
}
