/*
 * Opens the share dialog route with different query parameters and checks which channels it lays
 * out, what a tap on a missing client does, and how ShareProvider reports a missing client. A
 * dialog result travels two ways: the finished activity's result intent and the callback set on
 * WebShareUtils. Toasts are read through ShadowToast.
 */
package com.allenex.lib.share;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.ShareProvider;
import com.allenex.lib.view.webview.WebShareUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Expects the latest toast's view to be a TextView; any other view makes the cast throw.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The width of each channel in the panel: 0 for a channel that is switched off. */
    private static List<Integer> channelWidths(Activity dialog) {
        // Only children the RecyclerView has attached are read, so the list can be shorter than
        // the adapter when some rows are off screen.
        RecyclerView channels = dialog.findViewById(R.id.dialog_recycler_view);
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < channels.getChildCount(); i++) {
            widths.add(channels.getChildAt(i).getLayoutParams().width);
        }
        return widths;
    }

    @Test
    public void shareDialogSharesToAChannelAndReportsBack() {
        List<Integer> results = new ArrayList<>();
        // Stores each reported result so it can be compared with the result intent.
        WebShareUtils.getInstance().setCallBack(results::add);
        Activity dialog = (Activity) driver.open("/share/dialog?title=英语四级冲刺&description=名师带练&link=www.example.com/c/1&channel=11000&requestCode=21000");
        assertEquals(ShareDialogActivity.class, dialog.getClass());
        List<Integer> widths = channelWidths(dialog);
        // With this query the first channel is hidden, the second and third shown, and the fourth
        // to sixth hidden.
        assertEquals(0, (int) widths.get(0));
        assertTrue(widths.get(1) > 0 && widths.get(2) > 0);
        assertEquals(0, widths.get(3) + widths.get(4) + widths.get(5));
        // No WeChat client here: the share fails, the user is told, the page that asked hears "failed".
        ((RecyclerView) dialog.findViewById(R.id.dialog_recycler_view)).getChildAt(1).performClick();
        // The toast, finishing and result are read after a short settle.
        AppDriver.settle(300);
        assertEquals("请下载手机微信客户端", lastToast());
        assertTrue(dialog.isFinishing());
        // The -1 default makes a missing extra fail; the intent carries 2 and the callback
        // receives the same 2.
        assertEquals(2, shadowOf(dialog).getResultIntent().getIntExtra("share_result", -1));
        assertEquals(List.of(2), results);
    }

    @Test
    public void punchCardTitleOffersTheCommunityAndSavingThePicture() {
        // No channel parameter is given; only the 今日打卡 title and request code.
        Activity dialog = (Activity) driver.open("/share/dialog?title=今日打卡&requestCode=21000");
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.tv_share_dialog_save_to_pic).getVisibility());
        // Here the first channel has a width, unlike the first test where it is 0.
        assertTrue(channelWidths(dialog).get(0) > 0);
    }

    @Test
    public void shareProviderReportsTheMissingClient() {
        List<Object> errors = new ArrayList<>();
        ShareProvider provider = ARouter.getInstance().navigation(ShareProvider.class);
        // Shares to QQ with no image; only onError records anything.
        provider.share(ShareProvider.Platform.QQ, "英语四级冲刺", "名师带练", null, "https://www.example.com/c/1", new ShareProvider.Callback() {
            @Override
            public void onComplete(ShareProvider.Platform platform, int action, HashMap<String, Object> res) {
            }

            @Override
            public void onError(ShareProvider.Platform platform, int action, Throwable t) {
                errors.add(platform);
            }

            @Override
            public void onCancel(ShareProvider.Platform platform, int action) {
            }
        });
        AppDriver.settle(300);
        // Exactly one error, for QQ, and the toast names the missing client.
        assertEquals(List.of(ShareProvider.Platform.QQ), errors);
        assertEquals("请下载手机QQ客户端", lastToast());
    }
}
