/*
 * Follows one path end to end: a signed-in learner with a chosen exam launches to the home screen,
 * the home screen binds the install's push token to the learner, and a message pushed to that
 * token shows a dialog. Tapping 前往 in that dialog opens the page named in the message's actionUrl.
 * The message is sent over a WebSocket relay on the test backend, and each test gets its own
 * AppDriver.
 */
package com.allenex.kaoqian.phone;

import android.app.Activity;
import android.view.View;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.exercise.DailyExerciseActivity;
import com.allenex.kaoqian.module.home.main.HomeMainActivity;
import com.allenex.kaoqian.phone.sp.WelcomeSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void launcherGoesHomeOnceAnExamIsChosen() throws Exception {
        WelcomeSp.setFirstIn(false);
        // Signed in first: the exam chosen is kept per learner.
        CommunicationSp.setUserId("1001");
        CommunicationSp.setExamId("1");
        Activity reached = driver.launch();
        assertEquals(HomeMainActivity.class, driver.current().getClass());
        // The home screen registers for push: the install's token is bound to the signed-in learner.
        String bind = "/userApi/userAuth/V1/memberDeviceToken?";
        // Polls up to 50 times at 200 ms each, about 10 seconds, and stops once a recorded call
        // starts with the bind path, because the home screen may post it after launch returns.
        for (int wait = 0; wait < 50 && driver.backend.asked().stream().noneMatch(call -> call.startsWith(bind)); wait++) AppDriver.settle(200);
        // Read after the bind request, so this is the token that request carried.
        String token = CommunicationSp.getDeviceToken();
        assertTrue(driver.backend.asked().toString(), driver.backend.asked().stream().anyMatch(call ->
                call.startsWith(bind) && call.contains("deviceToken=" + token) && call.contains("userId=1001")));
        // A message sent to that token shows its dialog, whose 前往 opens the page it names.
        push(token, "{\"title\":\"每日一练已更新\",\"text\":\"今日练习已准备好\",\"custom\":\"{\\\"actionUrl\\\":\\\"cloudclass://app/home/daily_exercise?examId=1\\\"}\"}");
        View dialog = AppDriver.shownDialog(driver.current());
        assertTrue(AppDriver.visibleText(dialog).toString(), AppDriver.visibleText(dialog).containsAll(Arrays.asList("每日一练已更新", "今日练习已准备好")));
        AppDriver.tapText(dialog, "前往");
        // follow picks up the activity that the tap started.
        Activity page = driver.follow();
        assertEquals(DailyExerciseActivity.class, page.getClass());
        assertTrue(AppDriver.visibleText(page.getWindow().getDecorView()).contains("已累计3天打卡练习"));
    }

    /** Sends a message to the token as the push server does, over the backend stand-in's relay. */
    private void push(String token, String message) throws InterruptedException {
        // The latch blocks the test until the relay socket is open, and the wait fails after 10
        // seconds.
        CountDownLatch open = new CountDownLatch(1);
        // The path push/<token> addresses the app connection bound to that token.
        WebSocket server = new OkHttpClient().newWebSocket(new Request.Builder().url(driver.backend.socketUrl() + "push/" + token).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        open.countDown();
                    }
                });
        assertTrue(open.await(10, TimeUnit.SECONDS));
        server.send(message);
        // Gives the app time to receive the message and show its dialog before the socket is
        // closed with the normal-closure code 1000.
        AppDriver.settle(1500);
        server.close(1000, "sent");
    }
}
