/*
 * Shows a subjective question that the user can answer: their own answer appears as HTML text plus
 * a list of attached images, and buttons open AnswerQuestionActivity to write or edit it. The base
 * class calls initQuestionDataView once the view and the question both exist, and that call leads
 * into setMyAnswerView. setMyAnswerView sets button and layout visibility from the mode and from
 * whether an answer exists, inflates the answer WebView when first needed, and refills the shared
 * mImgs list behind the image adapter. While resumed, the page takes sticky answered events from
 * EventBus, copies the matching question's answer into mSeasonQuestion, redraws and removes the
 * event.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.page;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter.PaperOptionAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.subjectquestion.AnswerQuestionActivity;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamQuestionAnsweredEvent;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.imageloader.RoundCorner;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 简答题 可答题
 */

public class AnswerableSubjectiveQuestionFragment extends BaseQuestionFragment {
    /**
     * Shown only outside isAnysMode and only while the question has no answer.
     */
    private View mAnswerBtn;

    /**
     * The adapter is built on this same list object, and resetImages changes it in place, so
     * reassigning the field would leave the adapter showing the old list.
     */
    private List<String> mImgs = new ArrayList<>();
    private View mEditAnswerBtn;
    private View mMyAnswerLayout;
    protected BaseQuickAdapter mAnswerImgAdapter;
    private RecyclerView mAnswerImgRecyclerView;
    /**
     * Stays null until the first non-empty text answer inflates mMyAnswerAnswerStub; the null
     * checks in setMyAnswerView and setMyAnswerText rely on this.
     */
    private WebView mAnswerWeb;
    private ViewStub mMyAnswerAnswerStub;
    /**
     * Made visible in isAnysMode; nothing in this class hides it again.
     */
    private View mEmptyView;

    private PaperOptionAdapter mOptionAdapter;

    RecyclerView mRecyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyView = view.findViewById(R.id.exam_question_empty_view);

        mAnswerBtn = view.findViewById(R.id.exam_paper_create_answer);
        mEditAnswerBtn = view.findViewById(R.id.exam_paper_my_answer_edit);
        mMyAnswerLayout = view.findViewById(R.id.exam_paper_my_answer_ll);
        mMyAnswerAnswerStub = view.findViewById(R.id.exam_paper_my_answer_tv_wv_stub);
        // Each new view hierarchy has a fresh, uninflated stub, so a WebView kept from an earlier
        // view must be dropped here.
        mAnswerWeb = null;

        mAnswerBtn.setOnClickListener(v -> gotoAnswerPage());
        mEditAnswerBtn.setOnClickListener(v -> gotoAnswerPage());

        mAnswerImgRecyclerView = view.findViewById(R.id.exam_paper_my_answer_imgs_rv);
        // A single vertical column that refuses vertical scrolling, so the list does not scroll on
        // its own.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mAnswerImgRecyclerView.setLayoutManager(layoutManager);
        // Each row loads one attachment URL from mImgs, with a placeholder shown until the load
        // finishes.
        mAnswerImgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.exam_myanswer_img_item, mImgs) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.exam_answer_img);
                Glide.with(AnswerableSubjectiveQuestionFragment.this.getContext()).load(item).placeholder(R.drawable.def_image_bg)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Skips the resize when no image view was found in the row.
                                if (null == imageView) {
                                    return false;
                                }
                                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                // The height follows the image's aspect ratio at the view's inner
                                // width: a view 1080 wide with 20 padding on each side and a
                                // 520x300 image gives scale 1040/520 = 2.0, so the height is 600 +
                                // top and bottom padding.
                                float scale = (float) (imageView.getWidth() -
                                        imageView.getPaddingLeft() -
                                        imageView.getPaddingRight()) /
                                        (float) resource.getIntrinsicWidth();
                                params.height = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                                imageView.setLayoutParams(params);

                                // Returning false lets Glide still place the drawable into the
                                // view.
                                return false;
                            }
                        })
                        .apply(RequestOptions.bitmapTransform(new RoundCorner(20.0F)))
                        .into(imageView);
            }
        };
        mAnswerImgRecyclerView.setAdapter(mAnswerImgAdapter);
    }

    /**
     * Both the answer button and the edit button open the answer page with the current question.
     */
    private void gotoAnswerPage() {
        AnswerQuestionActivity.startActivityForResult(getActivity(), mSeasonQuestion);
    }

    /**
     * Null or empty input just clears the list, and the full refresh redraws every row.
     */
    private void resetImages(List<String> imgs) {
        mImgs.clear();
        if (!ObjectUtils.isEmpty(imgs)) {
            mImgs.addAll(imgs);
        }
        mAnswerImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause. Because the subscriber is sticky, the
        // latest ExamQuestionAnsweredEvent is delivered as soon as the page registers, even if it
        // was posted while the page was paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void initQuestionDataView() {
        super.initQuestionDataView();
        L.i(TAG, "initQuestionDataView()" + mSeasonQuestion);
        // In isAnysMode the empty view is shown, and nothing in this class hides it.
        if (isAnysMode()) {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        setMyAnswerView(mSeasonQuestion);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_question_subjective;
    }

    /**
     * Every resumed page of this class receives the event, so the question-id check picks out the
     * one page it belongs to.
     */
    @Subscribe(sticky = true)
    public void onQuestionAnswered(ExamQuestionAnsweredEvent event) {
        L.i(TAG, "onQuestionAnswered()");
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        SeasonQuestionVo q = event.getQuestion();
        L.i(TAG, "onQuestionAnswered() q:" + q);
        if (ObjectUtils.isEmpty(q)) {
            return;
        }
        // Events for other questions are left sticky so the page they belong to can still receive
        // them.
        if (mSeasonQuestion.getQuestionId() != q.getQuestionId()) {
            return;
        }
        mSeasonQuestion.setMyAnswer(q.getMyAnswer());
        mSeasonQuestion.setAttachment(q.getAttachment());

        setMyAnswerView(mSeasonQuestion);
        // The event is removed only after the matching page has applied it, so the same answer is
        // not applied again on the next resume.
        EventBus.getDefault().removeStickyEvent(event);

    }

    /**
     * Example: in isAnysMode with an answer, the answer layout is shown and both buttons are
     * hidden; outside that mode without an answer, only the answer button is shown.
     */
    private void setMyAnswerView(SeasonQuestionVo seasonQuestion) {
        //答案图片
        boolean hasAnswerImgs = !ObjectUtils.isEmpty(seasonQuestion.getAttachment());
        //文本答案
        boolean hasMyAnswerText = !StringUtils.isEmpty(seasonQuestion.getMyAnswer());

        if (isAnysMode()) {
            mAnswerBtn.setVisibility(View.GONE);
            if (QuestionUtils.hasAnwser(seasonQuestion)) {
                //有答案，直接显示答案，上传图片不允许编辑
                mMyAnswerLayout.setVisibility(View.VISIBLE);
                mEditAnswerBtn.setVisibility(View.GONE);
            } else {
                //没答案则不批注
                mMyAnswerLayout.setVisibility(View.GONE);
            }
        } else {
            if (QuestionUtils.hasAnwser(seasonQuestion)) {
                mMyAnswerLayout.setVisibility(View.VISIBLE);
                mAnswerBtn.setVisibility(View.GONE);
                mEditAnswerBtn.setVisibility(View.VISIBLE);
            } else {
                mMyAnswerLayout.setVisibility(View.GONE);
                mAnswerBtn.setVisibility(View.VISIBLE);
            }
        }
        // When there is no text and the WebView was never inflated, there is nothing to hide.
        if (hasMyAnswerText) {
            setMyAnswerText(mSeasonQuestion.getMyAnswer());
        } else if (null != mAnswerWeb) {
            mAnswerWeb.setVisibility(View.GONE);
        }
        resetImages(mSeasonQuestion.getAttachment());
    }

    /**
     * Empty text returns early, so the WebView is inflated only when there is text to show.
     */
    private void setMyAnswerText(String myAnswer) {
        if (StringUtils.isEmpty(myAnswer)) {
            return;
        }
        int fontSize = ExamConfigCenter.getInstance().getFontSize();

        if (null == mAnswerWeb) {
            mAnswerWeb = (WebView) mMyAnswerAnswerStub.inflate();
        }

        // Plain spaces replace each &nbsp; before wrapping, so the word-break style can break
        // lines at them.
        myAnswer = myAnswer.replaceAll("&nbsp;", " ");

        mAnswerWeb.setVisibility(View.VISIBLE);
        mAnswerWeb.setBackgroundColor(Color.TRANSPARENT);
        mAnswerWeb.getSettings().setJavaScriptEnabled(true);
        mAnswerWeb.setWebViewClient(new AdaptiveWebViewClient());
        // The font size from ExamConfigCenter is written as CSS pixels.
        String data = "<font color='#323945'  style='word-break:break-all;font-size:" + fontSize + "px;'>" + myAnswer + "</font>";
        mAnswerWeb.loadDataWithBaseURL("file:///android_asset/", "<HTML><HEAD><LINK href=\"fra.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" +
                        data + "</body></HTML>",
                "text/html", "utf-8", null);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        mAnswerWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

    }
}
