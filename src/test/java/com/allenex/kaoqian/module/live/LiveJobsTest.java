package com.allenex.kaoqian.module.live;


import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.livesocketlib.message.LiveExamPaperMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveMessage;
import com.allenex.kaoqian.livesocketlib.message.MessageFactory;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.operate.LiveOperateActivity;
import com.allenex.kaoqian.module.live.paper.LivePaperActivityKt;
import com.allenex.kaoqian.module.live.paper.LivePaperPresenterKt;
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance;
import com.allenex.kaoqian.module.live.provider.LiveLogProviderImp;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void liveChatProviderStartsTheImSdk() {
        LiveProvider provider = new LiveProvider();
        provider.init(RuntimeEnvironment.application);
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

        LiveLogProvider provider = new LiveLogProviderImp();
        provider.init(RuntimeEnvironment.application);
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

    @Test
    public void liveListShowsThisWeeksLessons() {
        signIn();
        driver.open("/live/live_list?examId=1");
        AppDriver.settle(1500);
        Activity list = driver.current();
        assertTrue(list instanceof LiveMainActivity);
        assertTrue(AppDriver.visibleText(list.getWindow().getDecorView()).toString().contains("综合能力"));
    }

    /** A signed-in learner on Wi-Fi opens a room that has not started: its title, teacher and fans show. */
    @Test
    public void liveRoomShowsTheChannelBeforeItStarts() {
        assertTrue(room("/live/live_room?isFree=0&", LiveActivity.class).containsAll(Arrays.asList("综合能力直播", "直播未开始", "王老师", "1.3万粉丝")));
    }

    @Test
    public void operateRoomShowsTheChannelBeforeItStarts() {
        assertTrue(room("/live/live_operate?", LiveOperateActivity.class).containsAll(Arrays.asList("综合能力直播", "直播未开始", "王老师")));
    }

    private List<String> room(String route, Class<?> expected) {
        signIn();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        driver.open(route + "examId=1&channelId=9001&classId=1&liveCourseId=1&liveName=综合能力直播&appointStatus=1");
        AppDriver.settle(2000);
        assertEquals(expected, driver.current().getClass());
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    private static void signIn() {
        CommunicationSp.setUserId("10086");
        CommunicationSp.setUserName("学员");
    }
}
