package com.allenex.kaoqian.module.live;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.livesocketlib.message.LiveExamPaperMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveMessage;
import com.allenex.kaoqian.livesocketlib.message.MessageFactory;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.paper.LivePaperActivityKt;
import com.allenex.kaoqian.module.live.paper.LivePaperPresenterKt;
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance;
import com.allenex.kaoqian.module.live.provider.LiveProvider;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.LiveStudyLog;
import com.allenex.lib.router.provider.LiveLogProvider;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private static String text(Activity activity) {
        return AppDriver.visibleText(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void liveListShowsThisWeeksLivesThenTheSubjectsCoursesAndACourse() {
        Activity list = (Activity) driver.open("/live/live_list?examId=1");
        assertTrue(list instanceof LiveMainActivity);
        assertTrue(text(list), text(list).contains("第1讲 言语理解"));
        driver.click("ll_bottom_right");
        assertTrue(text(list), text(list).contains("综合能力直播课") && text(list).contains("共12讲"));
        Activity course = driver.click("ll_content");
        assertTrue(course instanceof LiveCourseActivity);
        assertTrue(text(course), text(course).contains("已学1讲/共2讲") && text(course).contains("第1讲 言语理解"));
    }

    @Test
    public void liveChatProviderStartsTheImSdk() {
        Object provider = ARouter.getInstance().build("/live/live_chat").navigation();
        assertTrue(provider instanceof LiveProvider);
        assertTrue(TIMManager.getInstance().isInited());
    }

    @Test
    public void livePostLogProviderKeepsRecordsWhileLoggedOutAndClearsTheExam() {
        CommunicationSp.setUserId("");
        LiveStudyLog log = new LiveStudyLog();
        log.setUserId("");
        log.setPlayDuration(60);
        AllenexDataBase.getInstance().studyLogDao().insertLog(log);
        LivePaperInstance.Companion.getInstance().setExamAnswerBean(new ExamAnswerBean());

        LiveLogProvider provider = (LiveLogProvider) ARouter.getInstance().build("/live/live_post_log").navigation();
        provider.postLiveLog();
        provider.clearLiveExamLog();
        AppDriver.settle(500);

        assertEquals(1, AllenexDataBase.getInstance().studyLogDao().queryLogs("").size());
        assertNull(LivePaperInstance.Companion.getInstance().getExamAnswerBean());
    }

    @Test
    public void socketMessagesAreUnpackedAndDispatchedByType() {
        String exam = "{\"type\":\"examPush\",\"clientType\":\"all\",\"data\":{\"common\":{\"dataType\":\"examEnd\"}}}";
        LiveMessage message = MessageFactory.messagePause(MessageFactory.compress(exam));
        assertTrue(message instanceof LiveExamPaperMessage);
        assertEquals("examEnd", ((LiveExamPaperMessage) message).getData().getCommon().getDataType());
        // An unknown type, or a message without data, gives no message.
        assertNull(MessageFactory.messagePause(MessageFactory.compress("{\"type\":\"other\",\"data\":{}}")));
        assertNull(MessageFactory.messagePause(MessageFactory.compress("{\"type\":\"examPush\"}")));
    }

    @Test
    public void paperHelpersFormatTimesAndNumberTheChannel() {
        assertEquals("01:02:05", LivePaperActivityKt.generateTime(3725));
        assertEquals("02:05", LivePaperActivityKt.generateTime(125));
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", "9001");
        params.put("Action", "StoreAnswer");
        Map<String, Object> reset = LivePaperPresenterKt.resetMapParams(params);
        assertEquals(9001, reset.get("ChannelId"));
        assertEquals("StoreAnswer", reset.get("Action"));
    }
}
