/*
 * Shows a photo of exercises taken with the camera, asks the presenter to recognise and mark the
 * questions on it, and lets the user browse each question's analysis. The picture arrives through
 * a static field set before launch, and onCreate posts a search with it. The ICameraAnalysisView
 * callbacks (showImage, showQuestion and the empty, error and no-network cases) then fill the
 * screen. Recognised questions are kept in index-aligned lists that drive a ViewPager, tappable
 * marked areas on the image and a right/wrong summary. A bottom sheet snaps between top, middle
 * and collapsed states, and each state decides which buttons and header details are visible.
 */
package com.allenex.kaoqian.bookassistant.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.adapter.ExerciseAnalysisGroupAdapter;
import com.allenex.kaoqian.bookassistant.bean.PicAnalysisResualtBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseInformationFragment;
import com.allenex.kaoqian.bookassistant.interfaces.IInformation;
import com.allenex.kaoqian.bookassistant.service.CommomService;
import com.allenex.kaoqian.bookassistant.widget.hotareaimageview.AreaData;
import com.allenex.kaoqian.bookassistant.widget.hotareaimageview.HotAreaImageView;
import com.allenex.kaoqian.bookassistant.widget.hotareaimageview.OnAreaClickListener;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ScreenAdapterUtil;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.NestedTouchScrollingLayout;
import com.allenex.lib.view.dialog.Dialog;
import com.gyf.immersionbar.ImmersionBar;
import com.otaliastudios.cameraview.PictureResult;

import java.util.ArrayList;
import java.util.List;

public class CameraMarkActivity extends BaseMvpActivity<CameraAnalysisPresenter> implements IInformation, ICameraAnalysisView {
    private ImageView mBackBtn;

    private LinearLayout mLlTopBg;
    private ImageView mIvStateTag;
    private TextView mTvAnswerPersonal;
    private TextView mTvIndication;
    private TextView mTvQuestionTotal;

    private LinearLayout llSummaryRight;
    private LinearLayout llSummaryWrong;
    private TextView tvRight;
    private TextView tvWrong;

    private HotAreaImageView mImageView;
    private ViewPager mViewPager;
    private View mBottomLayout;
    private View mTakePhoto;
    private View mAddWrongQuestion;
    private ScrollView mScrollView;
    private NestedTouchScrollingLayout mNestedTouchScrollingLayout;

    /**
     * Peek offsets for the bottom sheet, computed once in initNestedScrollView from the screen
     * height: middle, collapsed, and an offset below the app screen.
     */
    private int SCROLL_DEFAULT_HIGHT;
    private int SCROLL_BOTTOM_HIGHT;
    private int HIDE_POSITION;

    /**
     * Thresholds splitting the sheet's measured height into thirds. They are recomputed at every
     * release, so they stay zero until the first drag ends.
     */
    private int HALF_LINE;
    private int BOTTOM_LINE;
    /**
     * Fling speed compared with the velocityY passed to onNestChildScrollRelease. Because it is
     * public static, a change here affects every instance.
     */
    public static int mVelocityYBound = 1300;
    private Dialog hintDialog;

    /* Original image width and height */
    private int imgW = 0;
    private int imgH = 0;

    private ExerciseAnalysisGroupAdapter mViewPagerAdapter;
    /**
     * The three lists are index-aligned. Entry i in each describes the same recognised question,
     * and i is also its ViewPager page and its hot-area index on the image.
     */
    private List<PicAnalysisResualtBean.QuestionAreaData> mQuestionAreaDatas = new ArrayList<>();
    private List<QuestionsBean> mQuestions = new ArrayList<>();
    private List<AreaData> mAreaDatas = new ArrayList<>();
    /**
     * Index of the question currently shown. The add-to-wrong-question button reads it, so it must
     * index a loaded entry of mQuestionAreaDatas.
     */
    private int mCurrentPosition;
    private long mExamId;
    private long mSubjectId;
    private View mSearchAnimationView;
    private Bitmap mRawBitmap;
    private static final String FRAGMENT_TAG = "information";

    /**
     * Handed over through setPictureResult because the intent carries only the ids. onCreate
     * finishes at once if it is still null, and onDestroy clears it unless the activity is being
     * recreated for a configuration change.
     */
    private static PictureResult picture;

    /**
     * Puts only the two ids in the intent, so callers must call setPictureResult first or the new
     * screen closes immediately.
     */
    public static void startCameraMarkActivity(Context context, long examId, long subjectId) {
        Intent cameraIntent = new Intent(context, CameraMarkActivity.class);
        cameraIntent.putExtra("examId", examId);
        cameraIntent.putExtra("subjectId", subjectId);
        context.startActivity(cameraIntent);
    }

    public static void setPictureResult(PictureResult picture) {
        CameraMarkActivity.picture = picture;
    }


    @Override
    protected void initStatusBar() {
        // Hides the base toolbar and draws the layout under the status bar. Notched screens use
        // ImmersionBar; API 21+ uses layout-fullscreen flags with a transparent bar; older
        // versions fall back to the base behaviour.
        getToolbar().setVisibility(View.GONE);

        // Notch screen
        if (ScreenAdapterUtil.hasNotchScreen(this)) {
            ImmersionBar.with(CameraMarkActivity.this)
                    .statusBarDarkFont(false, 0.2f)
                    .fitsSystemWindows(false)
                    .init();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                super.initStatusBar();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids are read before anything else so that the posted search and the retake button both
        // have them.
        initBundleData();
        initView();
        initNestedScrollView();
        // Copied into a final local so the posted Runnable keeps using this result even if the
        // static field changes before it runs.
        final PictureResult result = picture;
        if (result == null) {
            finish();
            return;
        }

        // Only snapshot results start a search. A non-snapshot result leaves the screen without an
        // image or a request.
        if (result.isSnapshot()) {
            // A bounds-only decode: options receives the encoded width and height and no bitmap is
            // allocated.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length, options);
            // With a rotation of 90 or 270 the logged size is swapped so that it reads as
            // displayed width x height.
            if (result.getRotation() % 180 != 0) {
                L.e("PicturePreview", "The picture full size is "
                        + result.getSize().getHeight() + "x" + result.getSize().getWidth());
            } else {
                L.e("PicturePreview", "The picture full size is "
                        + result.getSize().getWidth() + "x" + result.getSize().getHeight());
            }
            // Posting runs the search on the main thread after onCreate has returned rather than
            // inside it.
            mAddWrongQuestion.post(new Runnable() {
                @Override
                public void run() {
                    scaleImage(result);
                }
            });
        }
    }

    //bundle
    private void initBundleData() {
        // Missing extras default to 0.
        mExamId = getIntent().getLongExtra("examId", 0L);
        mSubjectId = getIntent().getLongExtra("subjectId", 0L);
    }

    @Override
    protected CameraAnalysisPresenter createPresenter() {
        return new CameraAnalysisPresenter(getApplication());
    }

    private void initView() {
        mScrollView = findViewById(R.id.bookassistant_analysis_scrollview);
        mNestedTouchScrollingLayout = findViewById(R.id.bookassistant_analysis_bootom_panel);
        mImageView = findViewById(R.id.bookassistant_analysis_imageview);
        mImageView.setStateMark();
        mViewPager = findViewById(R.id.bookassistant_analysis_viewpager);
        // Back button
        mBackBtn = findViewById(R.id.bookassistant_analysis_back);
        mLlTopBg = findViewById(R.id.ll_assistant_top_bg);
        mIvStateTag = findViewById(R.id.iv_state_tag);
        mTvAnswerPersonal = findViewById(R.id.tv_answer_personal);
        mTvIndication = findViewById(R.id.tv_indication);
        mTvQuestionTotal = findViewById(R.id.tv_question_total);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Captured image view
        mImageView = findViewById(R.id.bookassistant_analysis_imageview);
        mSearchAnimationView = findViewById(R.id.book_assistant_search_light_iv);
        // Tapping a marked area raises the sheet to the middle first. scrollToMid already
        // refreshes the header for the current page through switchQuestion, and 100 ms later the
        // tapped index replaces it.
        mImageView.setOnAreaClickListener(new OnAreaClickListener() {

            @Override
            public void onAreaClick(final int index) {
                scrollToMid();
                mImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchQuestion(index);
                    }
                }, 100);
            }
        });
        // Bottom button layout
        mBottomLayout = findViewById(R.id.book_assistant_bottom_layout);
        mTakePhoto = findViewById(R.id.bookassistant_analysis_take_photo);
        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the camera with the same exam and subject ids.
                Router.goToBookAssistantCamera(mExamId, mSubjectId);
            }
        });
        // Add to wrong questions
        mAddWrongQuestion = findViewById(R.id.bookassistant_analysis_add_wrong_question);
        mAddWrongQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on showQuestion having filled mQuestionAreaDatas, since mCurrentPosition
                // indexes into it.
                PicAnalysisResualtBean.QuestionAreaData itemChild = mQuestionAreaDatas.get(mCurrentPosition);

                QuestionsBean bean = itemChild.getQuestion();
                int questionId = bean.getId();
                int typeId = bean.getQuestionType();
                long subjectId = bean.getSubjectId();
                long sSubjectId = bean.getSSubjectId();
                CommomService.addErrorQuestion(questionId, typeId, subjectId, sSubjectId, CameraMarkActivity.this, CameraMarkActivity.this);
            }
        });
        // Result summary at the bottom
        llSummaryRight = findViewById(R.id.ll_summary_right);
        llSummaryWrong = findViewById(R.id.ll_summary_wrong);
        tvRight = findViewById(R.id.tv_count_right);
        tvWrong = findViewById(R.id.tv_count_wrong);
    }

    private void scaleImage(PictureResult result) {
        CameraAnalysisPresenter presenter = getPresenter();
        // Starts the presenter's image search with the picture and the ids from initBundleData,
        // passing false as the last argument.
        presenter.searchQuestionByImage(result, mExamId, mSubjectId, false);
    }

    // Switch to the question at the given index
    private void switchQuestion(final int index) {
        // Nothing can be switched before showQuestion has built the adapter.
        if (mViewPagerAdapter == null) {
            return;
        }
        // An index at or beyond the page count, for example from a hot area with no page, is
        // ignored.
        if (index < mViewPagerAdapter.getCount()) {
            mCurrentPosition = index;
            // When the page actually changes, this fires onPageSelected, which calls
            // switchQuestion again with the same index and repeats the same updates.
            mViewPager.setCurrentItem(index);
            mImageView.updateSelectedArea(mCurrentPosition);
            // Starts from a fixed label prefix. The branches append the user's answer, or a fixed
            // text when isRight is 3.
            String answerStr = "\u6211\u7684\u4f5c\u7b54\uff1a";
            PicAnalysisResualtBean.QuestionAreaData.MarkInfoBean markInfoBean = mQuestionAreaDatas.get(index).getMarkInfo();
            // isRight: 1 right, 2 wrong, 3 unanswered
            if("1".equals(markInfoBean.getIsRight())) {
                mLlTopBg.setBackgroundResource(R.drawable.book_assistant_bottom_panel_bg_green);
                mIvStateTag.setImageResource(R.mipmap.icon_right_green);
                mTvIndication.setTextColor(ContextCompat.getColor(this, R.color.color_accent_3));
                answerStr += markInfoBean.getUserAnswer();
            } else if("2".equals(markInfoBean.getIsRight())) {
                mLlTopBg.setBackgroundResource(R.drawable.book_assistant_bottom_panel_bg_red);
                mIvStateTag.setImageResource(R.mipmap.icon_wrong_red);
                mTvIndication.setTextColor(ContextCompat.getColor(this, R.color.book_assistant_red));
                answerStr += markInfoBean.getUserAnswer();
            } else if("3".equals(markInfoBean.getIsRight())) {
                mLlTopBg.setBackgroundResource(R.drawable.book_assistant_bottom_panel_bg_red);
                mIvStateTag.setImageResource(R.mipmap.icon_wrong_red);
                answerStr += "\u672a\u4f5c\u7b54";
                mTvIndication.setTextColor(ContextCompat.getColor(this, R.color.book_assistant_red));
            }

            mTvAnswerPersonal.setText(answerStr);
            // The indicator is 1-based. Next to mTvQuestionTotal's "/N" it reads, for example,
            // 3/10 for index 2 of ten questions.
            mTvIndication.setText(String.valueOf(index + 1));
        }
    }

    // Sliding control of the bottom panel
    private void initNestedScrollView() {
        L.i(TAG, "initNestedScrollView()");
        // Initial display height
        SCROLL_DEFAULT_HIGHT = ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(50);
        // Layout height
        SCROLL_BOTTOM_HIGHT = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(210);

        // On a 2000 px screen at density 3, the peeks above are 1000 - 150 = 850 (middle) and 2000
        // - 630 = 1370 (collapsed). This offset of app height plus 100 is larger than both and
        // lies below the app screen.
        HIDE_POSITION = ScreenUtils.getAppScreenHeight() + 100 ;

        // Only the release callback acts; the other four are left empty.
        mNestedTouchScrollingLayout.registerNestScrollChildCallback(new NestedTouchScrollingLayout.INestChildScrollChange() {
            @Override
            public void onNestChildScrollChange(float scrollDeltaX, float scrollDeltaY) {

            }

            @Override
            public void onNestScrollingState(int scrollState) {

            }

            @Override
            public void onNestChildHorizationScroll(MotionEvent event, float scrollDeltaX, float scrollDeltaY) {
            }

            @Override
            public void onFingerUp(float velocityY) {
            }

            @Override
            public void onNestChildScrollRelease(float yAxis, int velocityY) {
                L.v(TAG, "onNestChildScrollRelease() deltaY:" + yAxis + " velocityY:" + velocityY);
                // For example, a measured height of 1500 gives HALF_LINE 500 and BOTTOM_LINE 1000.
                // A release at y 300 is high, at 700 it is middle, and at 1200 it is low.
                int totalYRange = mNestedTouchScrollingLayout.getMeasuredHeight();
                HALF_LINE = totalYRange / 3;
                BOTTOM_LINE = totalYRange * 2 / 3;
                L.i(TAG, "onNestChildScrollRelease() totalYRange:" + totalYRange + " HALF_LINE:" + HALF_LINE + " BOTTOM_LINE:" + BOTTOM_LINE);
                StringBuffer debug = new StringBuffer();
                // High area
                if (isHeightArea(yAxis)) {
                    debug.append("\u4f4d\u7f6e\uff1a\u9ad8 ");
                    if (velocityY > mVelocityYBound) {
                        debug.append("\u901f\u5ea6\uff1a\u5411\u4e0b\uff08\u5feb\uff09 ");
                        scrollToMid();
                    } else {
                        debug.append("\u901f\u5ea6\uff1a\u672a\u8d85\u8fc7\u9608\u503c ");
                        scrollToTop();
                    }
                }
                // Middle area
                else if (isMidArea(yAxis)) {
                    debug.append("\u4f4d\u7f6e\uff1a\u4e2d ");
                    if (velocityY > mVelocityYBound) {
                        // Fast downward
                        debug.append("\u901f\u5ea6\uff1a\u5411\u4e0b\uff08\u5feb\uff09 ");
                        scrollToBottom();
                    } else if (velocityY < -mVelocityYBound) {
                        // Fast upward
                        debug.append("\u901f\u5ea6\uff1a\u5411\u4e0a\uff08\u5feb\uff09 ");
                        scrollToTop();
                    } else {
                        debug.append("\u901f\u5ea6\uff1a\u672a\u8d85\u8fc7\u9608\u503c ");
                        scrollToMid();
                    }
                }
                // Low area
                else {
                    // Low band: any non-positive velocity, even a slow upward one, raises the
                    // sheet to the middle, and any positive velocity collapses it.
                    debug.append("\u4f4d\u7f6e\uff1a\u4f4e ");
                    if (velocityY <= 0) {
                        debug.append("\u901f\u5ea6\uff1a\u5411\u4e0a ");
                        scrollToMid();
                    } else {
                        debug.append("\u901f\u5ea6\uff1a\u5411\u4e0b ");
                        scrollToBottom();
                    }
                }
                L.v(TAG, "onNestChildScrollRelease()" + debug.toString());
            }
        });
        mNestedTouchScrollingLayout.setSheetDirection(2);
        // The second peek follows immediately, so the sheet ends at HIDE_POSITION until
        // showQuestion calls scrollToBottom.
        mNestedTouchScrollingLayout.peek(SCROLL_BOTTOM_HIGHT);
        mNestedTouchScrollingLayout.peek(HIDE_POSITION);
    }

    /**
     * Middle state: the bottom buttons fade out and the current question's header replaces the
     * summary.
     */
    private void scrollToMid() {
        L.i(TAG, "scrollToMid()");
        mNestedTouchScrollingLayout.peek(SCROLL_DEFAULT_HIGHT);
        setBottomBtnVisable(false);
        setSummaryVisibility(false);
    }

    /**
     * Fully expanded: the only state that fades the bottom button layout in.
     */
    private void scrollToTop() {
        L.i(TAG, "scrollToTop()");
        mNestedTouchScrollingLayout.expand();
        setBottomBtnVisable(true);
        setSummaryVisibility(false);
    }

    /**
     * Collapsed: the buttons are hidden, the analysis scrolls back to its top, and the right/wrong
     * totals replace the current question's header.
     */
    private void scrollToBottom() {
        L.i(TAG, "scrollToBottom()");
        mNestedTouchScrollingLayout.peek(SCROLL_BOTTOM_HIGHT);
        setBottomBtnVisable(false);
        mScrollView.smoothScrollTo(0, 0);
        setSummaryVisibility(true);
    }

    // Show the result summary or the current question's state
    private void setSummaryVisibility(boolean bVisibility) {
        // Summary and per-question details are exclusive: each call shows one group and hides the
        // other.
        llSummaryRight.setVisibility(bVisibility ? View.VISIBLE : View.GONE);
        llSummaryWrong.setVisibility(bVisibility ? View.VISIBLE : View.GONE);
        mIvStateTag.setVisibility(bVisibility ? View.GONE : View.VISIBLE);
        mTvAnswerPersonal.setVisibility(bVisibility ? View.GONE : View.VISIBLE);
        if(bVisibility) {
            mLlTopBg.setBackgroundResource(R.color.transparent);
            mTvIndication.setTextColor(ContextCompat.getColor(this, R.color.book_assistant_bottom_indicator));
        } else  {
            // Hiding the summary re-runs switchQuestion for the current page. That restores the
            // question's background, icon, colour and answer text that the summary branch
            // overwrote.
            switchQuestion(mViewPager.getCurrentItem());
        }
    }

    // Fade the bottom buttons in or out
    private void setBottomBtnVisable(boolean flag) {
        if (mBottomLayout == null) {
            return;
        }
        // Returns early when the layout is already in the requested state, so repeated snaps don't
        // restart the fade. INVISIBLE counts as hidden.
        if ((mBottomLayout.getVisibility() == View.VISIBLE) == flag) {
            return;
        }
        if (flag) {
            // Both fades last 500 ms and keep their end alpha. The fade-in attaches its animation
            // with setAnimation, and the fade-out starts its own with startAnimation.
            AlphaAnimation flaAnimation = new AlphaAnimation(0.f, 1.f);
            flaAnimation.setDuration(500);
            flaAnimation.setFillAfter(true);
            mBottomLayout.setAnimation(flaAnimation);
            mBottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        AlphaAnimation flaAnimation = new AlphaAnimation(1.f, 0.f);
        flaAnimation.setDuration(500);
        flaAnimation.setFillAfter(true);
        mBottomLayout.startAnimation(flaAnimation);
        // INVISIBLE keeps the layout's space, so nothing else shifts when the buttons disappear.
        mBottomLayout.setVisibility(View.INVISIBLE);
    }

    // Whether the position is in the middle area
    private boolean isMidArea(float fPos) {
        // Inclusive at both lines: a y equal to HALF_LINE or BOTTOM_LINE counts as middle.
        if (fPos < HALF_LINE) {
            return false;
        } else if (fPos > BOTTOM_LINE) {
            return false;
        }
        return true;
    }


    // Whether the position is in the high area
    private boolean isHeightArea(float fPos) {
        // Strictly above HALF_LINE. The release handler checks this before isMidArea, so the bands
        // never overlap.
        if (fPos < HALF_LINE) {
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.book_assistant_camera_mark_activity;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // Show the recognized questions
    @Override
    public void showQuestion(List<PicAnalysisResualtBean.QuestionAreaData> questionAreaDataList) {
        // Stops the search animation, then clears the old lists so that a later call replaces the
        // previous results instead of appending to them.
        showContent();
        mQuestionAreaDatas.clear();
        mQuestions.clear();
        List<AreaData> areaDataList = new ArrayList<AreaData>();
        int nRightCount = 0;
        // A null or empty list leaves every list empty, and control falls through to
        // showNoResultAlert.
        if (questionAreaDataList != null && questionAreaDataList.size() > 0) {
            for (PicAnalysisResualtBean.QuestionAreaData questionAreaData : questionAreaDataList) {
                mQuestionAreaDatas.add(questionAreaData);
                mQuestions.add(questionAreaData.getQuestion());
                // Mark area
                AreaData areaData = getAreaData(questionAreaData.getPosition());
                areaData.setIsRight(questionAreaData.getMarkInfo().getIsRight());
                areaDataList.add(areaData);
                // Count right answers
                if ("1".equals(questionAreaData.getMarkInfo().getIsRight())) {
                    nRightCount++;
                }
            }
        }
        // The wrong count is total minus right, so isRight 2, 3 or any other value all count as
        // wrong. For example, 7 questions with 5 marked "1" show 5 right and 2 wrong.
        if (mQuestions.size() > 0) {
            initQuestionView();
            // Bottom summary
            initBottomSummany(nRightCount, mQuestions.size() - nRightCount);
            // Answer overview
            showHotAreas(areaDataList);
            // Collapses the sheet onto the summary, then selects the first question on both the
            // pager and the image.
            scrollToBottom();
            switchQuestion(0);
            return;
        }
        showNoResultAlert();
    }

    private AreaData getAreaData(PicAnalysisResualtBean.PositionBean positionBean) {
        // Converts x, y, width and height into left, top, right and bottom, unscaled. For example,
        // x 40, y 100, width 200 and height 60 give (40, 100, 240, 160).
        int l = positionBean.getXaxis();
        int r = l + positionBean.getWidth();
        int t = positionBean.getYaxis();
        int b = t + positionBean.getHeigh();
        return new AreaData(l, t, r, b);
    }

    private void initQuestionView() {
        // The total is shown as "/N" beside the 1-based index that switchQuestion writes.
        mTvQuestionTotal.setText("/" + mQuestions.size());
        mViewPagerAdapter = new ExerciseAnalysisGroupAdapter(getSupportFragmentManager(), mQuestions, 0);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Swiping keeps the image highlight and the header in step with the pager through
        // switchQuestion.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchQuestion(position);
            }
        });

        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        // Changes the existing params to screen height minus 100 dp, for example 2000 - 300 = 1700
        // px at density 3.
        lp.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100);
    }

    private void initBottomSummany(int nRight, int nWrong) {
        tvWrong.setText(String.valueOf(nWrong));
        tvRight.setText(String.valueOf(nRight));
    }
    private void showHotAreas(List<AreaData> areaDataList) {
        mAreaDatas.clear();
        // Copied into the field list handed to the image view, which keeps the index alignment
        // with mQuestionAreaDatas.
        mAreaDatas.addAll(areaDataList);
        L.i(TAG, "showHotAreas() imgW:" + imgW + " imgH:" + imgH + " areaData:" + areaDataList);
        mImageView.setHotAreaInfo(mAreaDatas, true);
    }

    @Override
    public void showLoading() {

        L.i(TAG, "showLoading()");
        // Returns quietly if the animation view isn't bound yet.
        if (mSearchAnimationView == null) {
            return;
        }
        // Search animation
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.book_assistant_search_light);
        mSearchAnimationView.startAnimation(alphaAnimation);
        mSearchAnimationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        L.i(TAG, "showContent()");
        mSearchAnimationView.clearAnimation();
        mSearchAnimationView.setVisibility(View.GONE);

    }

    @Override
    public void showEmpty(String des) {
        // Empty, error and no-network outcomes all end in the same hint dialog.
        showNoResultHint();
    }

    @Override
    public void showError(String des) {
        showNoResultHint();
    }

    @Override
    public void showNoNetwork(String tips) {
        showNoResultHint();
    }

    @Override
    public void showNoResultHint() {
        showContent();
        // Only one dialog exists at a time. The field is cleared again on dismiss or on a button
        // click.
        if(hintDialog != null) return;
        hintDialog = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnDismissListener(dialog -> {
                    // Dismissing the dialog, by any route, finishes the activity, so none of these
                    // outcomes keeps the user on this screen.
                    hintDialog = null;
                    finish();
                })
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u8bd5\u9898")
                            .setText(R.id.tv_dialog_content, "\u53ef\u80fd\u7167\u7247\u4e0d\u591f\u6e05\u6670\uff0c\u62cd\u6444\u89d2\u5ea6\u4e0d\u5f53\uff0c \u6216\u9898\u578b\u6682\u4e0d\u652f\u6301\u3002")
                            .setText(R.id.btn_dialog_confirm, "\u6211\u77e5\u9053\u4e86")
                            .setText(R.id.btn_dialog_confirm, "\u91cd\u62cd")
                            .setVisibility(R.id.btn_dialog_cancel, View.GONE)
                            .setVisibility(R.id.iv_dialog_close, View.GONE);
                })
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel,
                        R.id.btn_dialog_confirm)
                .setOnViewClickListener((holder, view, dialog1) -> {
                    // Clicks on close, cancel or confirm also finish the activity. The first two
                    // are hidden by the bind callback, so only confirm is reachable.
                    hintDialog = null;
                    finish();
                })
                .create()
                .show();
    }

    private void showNoResultAlert() {
    }

    @Override
    public void showImage(Bitmap bitmap) {
        // Keeps the decoded photo and shows it under the marked areas.
        mRawBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        // On a configuration change the picture and the cropper listener are kept so the recreated
        // activity finds them again in onCreate.
        if (!isChangingConfigurations()) {
            setPictureResult(null);
            QueryInstance.getInstance().setCropperListener(null);
        }
        super.onDestroy();
    }

    @Override
    public int getSearchOrMarkState() {
        return 2;
    }

    @Override
    public void showQuestionInformation(String information) {
        // Reuses the tagged fragment if one exists. The first call adds it with a slide-in, and
        // later calls update its text and show it again.
        ExerciseInformationFragment fragment = (ExerciseInformationFragment) getSupportFragmentManager()
        .findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.fl_exercise_analysis).getLayoutParams();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            // The top margin equals the status bar height because the layout draws under a
            // transparent status bar set up in initStatusBar.
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            fragment = ExerciseInformationFragment.newInstance(information);

            // commitAllowingStateLoss lets the transaction run even after state is saved, at the
            // cost that it may not be restored.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
                    .add(R.id.fl_exercise_analysis, fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
        else {
            fragment.setInformation(information);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }

    }

}
