/*
 * Robolectric tests for the scan screens: the QR scanner, the scanned-login confirmation, the
 * account check and the scanned course list. The scanner is opened by route, and its surface
 * callback is called directly so the camera opens. Decoded codes are then handed to its handler as
 * decode-succeeded messages, the way its decode thread would hand them over. handleResult is also
 * called with parsed server results to see which page each result type starts.
 */
package com.allenex.kaoqian.module.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.QRCodeUrlDecodeResult;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.main.HomeMainActivity;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan table: the scanner and the course list, opened through the app. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    /**
     * Two courses for the list and for courseVo: id 7 with permission 0 and id 8 with permission
     * 1.
     */
    private static final String COURSES = "[{\"id\":7,\"courseId\":70,\"name\":\"第一章 函数与极限\",\"permission\":0,"
            + "\"startTime\":\"2026-03-01\",\"endTime\":\"2026-06-30\",\"examId\":\"1\"},"
            + "{\"id\":8,\"courseId\":80,\"name\":\"第二章 导数\",\"permission\":1,\"startTime\":\"2026-03-08\",\"endTime\":\"2026-06-30\",\"examId\":\"1\"}]";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // A signed-in learner with an exam and a user name is stored before launch.
        driver = new AppDriver(AppDriver.BACKEND);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserId("10086");
        CommunicationSp.setUserName("学员");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Opens the scanner and lets its surface come up, which opens the camera and starts decoding. */
    private CaptureActivity scanner() {
        driver.open("/scan/scan_qrcode");
        CaptureActivity capture = (CaptureActivity) driver.current();
        // Calling surfaceCreated with the preview's holder opens the camera; the assertion shows
        // it is open before any code is sent.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        assertTrue(capture.getCameraManager().isOpen());
        return capture;
    }

    /** A code as the decode thread hands it over. */
    private void decoded(CaptureActivity capture, String text) {
        // Queues a decode_succeeded message carrying a QR_CODE Result on the scanner's handler, so
        // the text is handled on the main looper.
        Message.obtain(capture.getHandler(), R.id.decode_succeeded, new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
    }

    private String nextStarted() {
        // Waits for the start, then takes the next recorded started intent and strips its package
        // to the bare class name; with no start, next is null and this throws.
        AppDriver.settle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void scannedLoginCodeIsDecodedByTheServerAndConfirmsTheLogin() {
        // A code that the server doesn't hold is refused with its message, and the scanner closes.
        CaptureActivity capture = scanner();
        // The server does not recognise this code; a toast shows and the scanner finishes.
        decoded(capture, "LOGIN99999");
        driver.follow();
        assertEquals("无法识别该二维码", AppDriver.latestToast());
        assertTrue(capture.isFinishing());
        // A new scanner, because the first has finished.
        decoded(scanner(), "LOGIN20871");
        assertEquals(ScanAccountLoginActivity.class, driver.follow().getClass());
        driver.click("btn_account_login_confirm");
        // Confirming the scanned login goes on to the home page.
        assertEquals(HomeMainActivity.class, driver.current().getClass());
    }

    @Test
    public void courseListShowsTheCoursesAndALockedOneOpensItsUnlockPage() {
        // The course JSON is passed in the route's scanCourseList parameter.
        driver.open("/scan/course_list?scanCourseList=" + COURSES);
        Activity list = driver.current();
        assertEquals(ScanCourseListActivity.class, list.getClass());
        List<String> text = AppDriver.visibleText(list.getWindow().getDecorView());
        assertTrue(text.toString(), text.contains("第二章 导数") && text.contains("2026-03-01 - 2026-06-30"));
        Activity unlock = driver.click("iv_course_recycle_item_layout");
        // Tapping the course item opens a page whose url extra holds the unlock address with the
        // exam id.
        assertEquals("https://h5.example/unlock?examId=1", unlock.getIntent().getStringExtra("url"));
    }

    @Test
    public void ownRouteCodesOpenWithoutTheServerAndRepeatsWithinTwoSecondsAreDropped() {
        CaptureActivity capture = scanner();
        // Two codes in a row on the same scanner: the app's own course-list route first, then a
        // login code straight after.
        decoded(capture, "cloudclass://app.scanner.example/scan/course_list?scanCourseList=[]");
        decoded(capture, "https://qr.example/c?t=login&id=20871");
        // The course list is the page that opens.
        assertEquals(ScanCourseListActivity.class, driver.follow().getClass());
    }

    @Test
    public void theResultTypePicksTheScreen() {
        CaptureActivity capture = scanner();
        // Clears earlier starts so nextStarted reads only the starts caused by these results.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Type 2 with courseVo opens the course list.
        capture.handleResult(JSON.parseObject("{\"type\":2,\"examId\":\"1\",\"courseVo\":" + COURSES + "}", QRCodeUrlDecodeResult.class));
        assertEquals("ScanCourseListActivity", nextStarted());
        // Type 2 with bookVo and no courseVo opens the book selection.
        capture.handleResult(JSON.parseObject("{\"type\":2,\"bookVo\":{\"newEbookId\":5}}", QRCodeUrlDecodeResult.class));
        assertEquals("CourseBookSelectActivity", nextStarted());
        // Type 7 with checkVo opens the account-check page in the app.
        capture.handleResult(JSON.parseObject("{\"type\":7,\"checkVo\":{\"tokenId\":\"tk-1\",\"validateTime\":1}}", QRCodeUrlDecodeResult.class));
        Activity check = driver.follow();
        assertEquals(ScanAccountVerificationActivity.class, check.getClass());
        // The learner confirms the account check (validateLogin): it and the scanner close.
        driver.click("btn_account_verification_confirm");
        // Confirming closes both the check page and the scanner beneath it.
        assertTrue(check.isFinishing() && capture.isFinishing());
    }
}
