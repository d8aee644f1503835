/*
 * Tests the live group: its providers, the socket message codec, the paper helpers, the live list,
 * and two room screens. Each test launches a fresh AppDriver against the backend files and stops
 * it after. signIn and room share the set-up the room tests need. The room test opens its own
 * WebSocket to the same channel as the teacher's console, sends compressed messages in the order
 * the class runs, and checks what the room shows after each settle.
 */
package com.allenex.kaoqian.module.live;


import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.livesocketlib.message.LiveExamPaperMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveMessage;
import com.allenex.kaoqian.livesocketlib.message.MessageFactory;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.kaoqian.module.live.operate.LiveOperateActivity;
import com.allenex.kaoqian.module.live.paper.LivePaperActivityKt;
import com.allenex.kaoqian.module.live.paper.LivePaperPresenterKt;
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance;
import com.allenex.kaoqian.module.live.provider.LiveLogProviderImp;
import com.allenex.kaoqian.module.live.provider.LiveProvider;
import com.allenex.kaoqian.module.live.paper.LivePaperActivity;
import com.allenex.kaoqian.module.live.utils.lottery.LotteryView;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.LivePhashCourse;
import com.allenex.lib.db.entity.LiveStudyLog;
import com.allenex.lib.player.live.LivePlayer;
import com.allenex.lib.router.provider.LiveLogProvider;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // The provider starts the chat SDK from the application context; the check reads the SDK
        // manager's own flag.
        LiveProvider provider = new LiveProvider();
        provider.init(RuntimeEnvironment.application);
        assertTrue(TIMManager.getInstance().isInited());
    }

    @Test
    public void livePostLogProviderKeepsRecordsWhileLoggedOutAndClearsTheExam() {
        // With no signed-in user, a 60-second log is stored under the empty user id, and an answer
        // record is put in the paper singleton.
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
        // Posting and clearing run in the background, so the checks wait half a second. The log
        // must still be stored under the empty id, and the answer record must be gone.
        AppDriver.settle(500);

        assertEquals(1, AllenexDataBase.getInstance().studyLogDao().queryLogs("").size());
        assertNull(LivePaperInstance.Companion.getInstance().getExamAnswerBean());
    }

    @Test
    public void socketMessagesAreUnpackedAndDispatchedByType() {
        // Text is compressed the way a socket frame arrives. messagePause unpacks it and builds
        // the message class that matches its type, so examPush yields a paper message whose data
        // keeps the common fields.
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
        // 3725 seconds is 1 h 2 min 5 s, giving "01:02:05". 125 seconds is 2 min 5 s, and with no
        // whole hour the hour field is left out.
        assertEquals("01:02:05", LivePaperActivityKt.generateTime(3725));
        assertEquals("02:05", LivePaperActivityKt.generateTime(125));
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", "9001");
        params.put("Action", "StoreAnswer");
        // The string "9001" comes back as the integer 9001; assertEquals compares it as a boxed
        // Integer, so a Long or a String would fail. Other values stay strings.
        Map<String, Object> reset = LivePaperPresenterKt.resetMapParams(params);
        assertEquals(9001, reset.get("ChannelId"));
        assertEquals("StoreAnswer", reset.get("Action"));
    }

    @Test
    public void liveListShowsThisWeeksLessons() {
        // The learner is signed in first, because the stored course below is keyed by this user
        // id.
        signIn();
        // A course stored under an old name takes the name of the list shown.
        LivePhashCourse stored = new LivePhashCourse();
        stored.setUserId("10086");
        stored.setSubjectId("11");
        stored.setPhashId("21");
        stored.setCourseId("301");
        stored.setName("旧的课程名");
        AllenexDataBase.getInstance().livePhashCourseDao().insert(stored);
        // The stored course's four keys (user, subject, phase, course) match a course in exam 1's
        // list, so loading the list should rename it.
        driver.open("/live/live_list?examId=1");
        AppDriver.settle(1500);
        Activity list = driver.current();
        assertTrue(list instanceof LiveMainActivity);
        assertTrue(AppDriver.visibleText(list.getWindow().getDecorView()).toString().contains("综合能力"));
        // The toolbar's chart opens the learning statistics and today's lives (learnStatistics).
        ((LiveMainActivity) list).getToolbar().getImageMenu().performClick();
        Activity statistics = driver.follow();
        assertTrue(statistics instanceof LiveStasticalActivity);
        assertTrue(AppDriver.visibleText(statistics.getWindow().getDecorView()).containsAll(Arrays.asList("312", "【直播】言语理解精讲")));
        // On the my-course tab it opens the learning records.
        statistics.finish();
        driver.click("ll_bottom_right");
        ((LiveMainActivity) list).getToolbar().getImageMenu().performClick();
        Activity records = driver.follow();
        assertTrue(records instanceof LiveRecordActivity);
        assertTrue(AppDriver.visibleText(records.getWindow().getDecorView()).contains("【回放】数量关系精讲"));
        // Queried by the same four keys, the stored course now has the name from the list, not the
        // old one.
        assertEquals("综合能力直播课", AllenexDataBase.getInstance().livePhashCourseDao().queryBean("10086", "11", "21", "301").getName());
        // An exam without live subjects shows the empty page, and its tabs leave it as it is.
        driver.open("/live/live_list?examId=2");
        AppDriver.settle(1500);
        Activity empty = driver.current();
        // With no subjects, tapping the tab must neither finish the page nor replace the empty
        // view.
        driver.click("ll_bottom_right");
        assertFalse(empty.isFinishing());
        assertTrue(AppDriver.visibleText(empty.getWindow().getDecorView()).contains("暂无数据"));
    }

    /**
     * A signed-in learner on Wi-Fi opens a room that has not started: its title, teacher and fans show,
     * the chat room's member count, and the study tab's lesson. The room's socket reaches the stand-in,
     * where the teacher's console, in the same room, begins the class, posts a notice, starts a lottery and then a paper.
     */
    @Test
    public void liveRoomShowsTheChannelThenWhatTheTeacherSends() throws InterruptedException {
        // The room opens before the console connects, so it first shows the channel as not
        // started.
        assertTrue(room("/live/live_room?isFree=0&", LiveActivity.class).containsAll(Arrays.asList("综合能力直播", "直播未开始", "王老师", "1.3万粉丝", "2680人", "言语理解与表达精讲")));
        // A room with no goods hides the goods entry.
        LiveGoodsListBean noGoods = new LiveGoodsListBean();
        noGoods.setGoodsList(new ArrayList<>());
        ((LiveActivity) driver.current()).showGoods(noGoods);
        assertEquals(View.GONE, driver.current().findViewById(R.id.img_ads).getVisibility());
        // The latch holds the test for up to ten seconds until the console socket on channel 9001
        // is open, and fails if it does not open.
        CountDownLatch open = new CountDownLatch(1);
        WebSocket console = new OkHttpClient().newWebSocket(new Request.Builder().url(driver.backend.socketUrl() + "live/9001").build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        open.countDown();
                    }
                });
        assertTrue(open.await(10, TimeUnit.SECONDS));
        // Each frame is compressed with the same factory the room uses to unpack, and clientType
        // "all" addresses every client in the room.
        console.send(MessageFactory.compress("{\"type\":\"startClass\",\"clientType\":\"all\",\"data\":{}}"));
        console.send(MessageFactory.compress("{\"type\":\"liveNotice\",\"clientType\":\"all\",\"data\":{\"common\":{\"postMsg\":\"课间请完成随堂测验\",\"postTimeout\":60000}}}"));
        // The lottery cover points at an image the backend serves, so the image request can be
        // answered.
        console.send(MessageFactory.compress("{\"type\":\"adLottery\",\"clientType\":\"all\",\"data\":{\"common\":{\"Id\":7,\"CoverImageUrl\":\""
                + driver.backend.url() + "files/ebook/page1.png\",\"IsLink\":false}}}"));
        // The three messages need time to arrive and be drawn before the screen is read.
        AppDriver.settle(1500);

        List<String> text = AppDriver.visibleText(driver.current().getWindow().getDecorView());
        assertFalse(text.toString(), text.contains("直播未开始"));
        assertTrue(text.toString(), text.contains("课间请完成随堂测验"));
        // The lottery view may sit anywhere in the window, so it is searched for. Its box view
        // must also be shown, not just the view itself.
        LotteryView lottery = findLottery(driver.current().getWindow().getDecorView());
        assertTrue(lottery != null && lottery.isShown() && lottery.findViewById(R.id.live_lottery_box).isShown());

        // A red packet: the learner opens it, the snatch is posted (uims/gift) and the amount shows.
        console.send(MessageFactory.compress("{\"type\":\"giftEvent\",\"clientType\":\"all\",\"data\":{\"common\":{\"dataType\":\"cashToMany\",\"fromUserName\":\"王老师\",\"money\":\"答对有奖\",\"cashId\":\"c7\"}}}"));
        AppDriver.settle(1500);
        View packet = AppDriver.shownDialog(driver.current());
        packet.findViewById(R.id.dialog_red_packet_done).performClick();
        AppDriver.settle(1500);
        assertTrue(driver.backend.posted().stream().anyMatch(p -> p.path.equals("/interface/v1/uims/gift") && p.body.contains("\"Action\":\"CashSnatch\"")));
        assertTrue(AppDriver.visibleText(packet).contains("8.88"));

        // The exam start needs a longer settle because it opens a new page. The console is then
        // closed with normal-closure code 1000.
        console.send(MessageFactory.compress("{\"type\":\"examPush\",\"clientType\":\"all\",\"data\":{\"common\":{\"dataType\":\"examStart\"}}}"));
        AppDriver.settle(2500);
        console.close(1000, "class over");
        Activity paper = driver.follow();
        assertTrue(paper instanceof LivePaperActivity);
        assertTrue(AppDriver.visibleText(paper.getWindow().getDecorView()).contains("下列哪一项属于行政行为？"));
        // A room on air: 音频 and back shows the clarity button, whose list (it threw) picks 高清.
        driver.open("/live/live_room?isFree=0&examId=1&channelId=9002&classId=1&liveCourseId=1&liveName=资料分析直播"); AppDriver.settle(2000); driver.click("controller_mp3"); driver.click("controller_mp3"); driver.click("controller_clarity"); AppDriver.tapText(AppDriver.shownDialog(driver.current()), "高清"); assertTrue(AppDriver.visibleText(driver.current().getWindow().getDecorView()).containsAll(Arrays.asList("资料分析直播", "高清")));
        // In 音频 the screen locking over the room pauses nothing: the audio plays on.
        driver.click("controller_mp3");
        // The player's state is read after switching to audio, so the check compares against the
        // audio state.
        LivePlayer player = driver.current().findViewById(R.id.player);
        int playing = player.getPlayerState();
        // Marking the device screen as off, then pausing, must leave the state as it was in audio
        // mode.
        shadowOf((PowerManager) driver.current().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        player.pausePlay();
        assertEquals("state " + playing, playing, player.getPlayerState());
    }

    /**
     * Depth-first search that returns the first LotteryView found, or null. The loop checks for a
     * ViewGroup on every pass, so a plain view runs it zero times.
     */
    private static LotteryView findLottery(View view) {
        if (view instanceof LotteryView) {
            return (LotteryView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LotteryView found = findLottery(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void operateRoomShowsTheChannelBeforeItStarts() {
        // The operate room shows the same channel data as the learner room, without the fan count.
        assertTrue(room("/live/live_operate?", LiveOperateActivity.class).containsAll(Arrays.asList("综合能力直播", "直播未开始", "王老师", "2680人")));
        // The learner cancels the booking (cancelLiveAppoint).
        driver.click("ll_order_content");
        assertEquals("已取消预约", AppDriver.latestToast());
    }

    /**
     * The route must end in "?" or "&" so the shared query can be appended. It fixes channel 9001,
     * the one the console joins, and booking status 1. The class check is exact, and the
     * two-second settle lets the room's loads finish.
     */
    private List<String> room(String route, Class<?> expected) {
        signIn();
        AppDriver.onWifi();
        driver.open(route + "examId=1&channelId=9001&classId=1&liveCourseId=1&liveName=综合能力直播&appointStatus=1");
        AppDriver.settle(2000);
        assertEquals(expected, driver.current().getClass());
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    /**
     * Sets both the id and the name, since the room and list tests expect a learner with both.
     */
    private static void signIn() {
        CommunicationSp.setUserId("10086");
        CommunicationSp.setUserName("学员");
    }

}
