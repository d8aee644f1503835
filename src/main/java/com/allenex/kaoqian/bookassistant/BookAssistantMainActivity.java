/*
 * Book assistant home screen that reads its exam and subject ids from ARouter extras and shows the
 * subject name as its title. It offers four entry tiles (camera, chapter analysis, error book and
 * teacher analysis), each routing on with the same two ids. Each tile click and each resume also
 * sends an analytics event. On creation it asks the server for a book token once per missing
 * cached value and stores it in CommunicationSp. The order in onCreate matters: injection must run
 * before the title, the listeners and the token request read the fields.
 */
package com.allenex.kaoqian.bookassistant;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BookAssistantMainActivity extends BaseActivity {

    /**
     * Filled by ARouter.inject in onCreate; stays 0 if the caller passed no "examId" extra.
     */
    @Autowired(name = "examId")
    public long mExamId;
    @Autowired(name = "subjectId")
    public long mSubjectId;
    @Autowired(name = "subjectName")
    public String mSubjectName;

    /**
     * Makes the window draw under a transparent status bar before the layout id is handed back, so
     * the layout is built with that window mode already set.
     */
    @Override
    protected int getLayoutRes() {
        initTransState();
        return R.layout.book_assistant_main_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, so the views setTitle looks up exist, and before any code
        // that reads mExamId, mSubjectId or mSubjectName.
        ARouter.getInstance().inject(this);
        // With no subject name passed, the fixed default title is shown.
        if (StringUtils.isEmpty(mSubjectName)) {
            setTitle("图书助手");
        } else {
            setTitle(mSubjectName);
        }
        initView();
        getBookToken();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not only on first creation, so returning from a child screen
        // counts as another page view.
        postPageViewEvent();
    }

    private void postPageViewEvent() {
        Map<String, Object> params = new HashMap<>(4);
        params.put("examId", mExamId);
        params.put("subjectId", mSubjectId);
        AnalyticsManager.getInstance().tracePageEvent(this, "b-book-assistant", params);
    }

    /**
     * Builds one click event from the tile's view id; the model_list index and "name" follow the
     * tile order 0, 1, 2.
     */
    private void postViewClickEvent(View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("examId", mExamId);
        params.put("subjectId", mSubjectId);

        // Stays null if the view id matches none of the four tiles, and is then passed on as null.
        String eventId = null;
        if (view.getId() == R.id.assistant_main_activity_layout_photo) {
            eventId = "b-book-assistant.camera.$";
        } else if (view.getId() == R.id.assistant_main_activity_layout_qyjx) {
            eventId = "b-book-assistant.model_list.0";
            params.put("name","轻一解析");
        } else if (view.getId() == R.id.assistant_main_activity_layout_ctsc) {
            eventId = "b-book-assistant.model_list.1";
            params.put("name","错题收藏");
        } else if (view.getId() == R.id.assistant_main_activity_layout_ntdb) {
            eventId = "b-book-assistant.model_list.2";
            params.put("name","名师解析");
        }

        AnalyticsManager.getInstance().traceClickEvent(eventId, params);
    }

    /**
     * Mirrors the title into the custom title TextView, which needs the layout to be inflated
     * already or findViewById returns null.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleTv = findViewById(R.id.assistant_main_title);
        titleTv.setText(title);
    }

    /**
     * Every tile routes first and then logs the click, passing the same exam and subject ids it
     * was opened with.
     */
    private void initView() {
        findViewById(R.id.assistant_main_activity_layout_photo)
                .setOnClickListener(v -> {
                    Router.goToBookAssistantCamera(mExamId, mSubjectId);
                    postViewClickEvent(v);
                });
        findViewById(R.id.assistant_main_activity_layout_qyjx)
                .setOnClickListener(v -> {
                    Router.goToBookAssistantChapterList(mExamId, mSubjectId);
                    postViewClickEvent(v);
                });
        findViewById(R.id.assistant_main_activity_layout_ctsc)
                .setOnClickListener(v -> {
                    Router.goToExerciseAnalysisErrorBook(mExamId, mSubjectId);
                    postViewClickEvent(v);
                });
        findViewById(R.id.assistant_main_activity_layout_ntdb)
                .setOnClickListener(v -> {
                    Router.goToExerciseAnalysisTeacherDemand(mExamId, mSubjectId);
                    postViewClickEvent(v);
                });
        (findViewById(R.id.assistant_main_activity_layout_back)).setOnClickListener(v -> finish());

    }


    /**
     * Left empty; the status bar look comes from initTransState instead.
     */
    @Override
    protected void initStatusBar() {
    }

    private void initTransState() {
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * 获取book token
     */
    private void getBookToken() {
        // Calls the server only when no token is cached, so once one is stored it is reused by
        // later openings of this screen.
        if (TextUtils.isEmpty(CommunicationSp.getBookToken())) {
            Map<String, String> params = new HashMap<>();
            params.put("UserId", CommunicationSp.getUserId());
            params.put("UserName", CommunicationSp.getUserName());
            // The free-text nickname and icon URL are URL-encoded, while the user id and user name
            // are sent as they are.
            params.put("NickName", EncodeUtils.urlEncode(CommunicationSp.getUserInfoName()));
            params.put("IconUrl", EncodeUtils.urlEncode(CommunicationSp.getUserInfoImg()));
            ServiceGenerator.createService(CommonService.class)
                    .getBookToken(ParamsProvider.getLiveTokenGetRequestParams("https://book.example/interface/v1/book/auth/token", params))
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .as(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String data) throws Exception {
                            // The response body is a JSON object and only its "Token" field is
                            // kept; a missing field stores null.
                            String token = JSON.parseObject(data).getString("Token");
                            L.i(TAG, "getBookToken() token received");
                            CommunicationSp.setBookToken(token);
                        }
                    }, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable e) throws Exception {
                            // Failures are only logged; no token is saved, so the request is tried
                            // again the next time this screen is created.
                            L.e(TAG, e.getMessage());
                        }
                    });
        }
    }
}
