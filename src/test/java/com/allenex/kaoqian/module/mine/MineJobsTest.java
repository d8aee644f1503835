package com.allenex.kaoqian.module.mine;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.account.MyAccountActivity;
import com.allenex.kaoqian.module.mine.bookactivate.BookActivateActivity;
import com.allenex.kaoqian.module.mine.bookerrata.BookErrataActivity;
import com.allenex.kaoqian.module.mine.collection.CollectionActivity;
import com.allenex.kaoqian.module.mine.coupon.MyCouponActivity;
import com.allenex.kaoqian.module.mine.couseservice.CourseServiceActivity;
import com.allenex.kaoqian.module.mine.message.MessageActivity;
import com.allenex.kaoqian.module.mine.note.NoteListActivity;
import com.allenex.kaoqian.module.mine.note.detail.NoteDetailActivity;
import com.allenex.kaoqian.module.mine.note.detail.NotesActivity;
import com.allenex.kaoqian.module.mine.setting.AccountSafeActivity;
import com.allenex.kaoqian.module.mine.setting.DownloadAndPlaySettingActivity;
import com.allenex.kaoqian.module.mine.setting.PersonalActivity;
import com.allenex.kaoqian.module.mine.setting.address.EditAddressActivity;
import com.allenex.kaoqian.module.mine.setting.address.SelectAddressActivity;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.StartApp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learner's own pages (mine, collect and note groups), opened from the app's start by a signed-in learner. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserId("1001");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private List<String> open(String route, Class<? extends Activity> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    private static void assertShows(List<String> text, String... expected) {
        for (String e : expected) {
            assertTrue(e + " in " + text, text.contains(e));
        }
    }

    @Test
    public void mineTabShowsTheLearner() {
        Fragment fragment = (Fragment) driver.open("/mine/main");
        StartApp.FragmentHost host = Robolectric.buildActivity(StartApp.FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        AppDriver.settle(3000);
        assertShows(AppDriver.visibleText(host.getWindow().getDecorView()), "考友小王", "动态 12", "获赞 34", "99+");
    }

    @Test
    public void addresses() {
        assertShows(open("/mine/address", SelectAddressActivity.class), "张明", "13800001111");
        assertShows(open("/mine/address_edit", EditAddressActivity.class), "新建收货地址");
    }

    @Test
    public void bookActivateAndErrata() {
        assertShows(open("/mine/book_active", BookActivateActivity.class), "防伪标签码", "天猫订单");
        assertShows(open("/mine/mine_book_errata?examId=1", BookErrataActivity.class), "轻松过关一", "第三章例题勘误");
    }

    @Test
    public void courseServiceAndUpgrade() {
        assertShows(open("/mine/course_service", CourseServiceActivity.class), "中级会计实务保障班", "申请开课");
        open("/mine/mine_course_uplevel", CourseUpgradeActivity.class);
    }

    @Test
    public void accountAndCoupons() {
        assertShows(open("/mine/mine_account", MyAccountActivity.class), "128.50", "20.00");
        assertShows(open("/mine/mine_coupon", MyCouponActivity.class), "满100减20", "卡号：C20210001");
    }

    /** The message centre shows the unread counts, capped at 99+. */
    @Test
    public void messages() {
        assertShows(open("/mine/mine_message", MessageActivity.class), "99+", "3");
    }

    @Test
    public void accountSafetyAndPersonalInfo() {
        assertShows(open("/mine/mine_safe_account", AccountSafeActivity.class), "138****1111", "已绑定");
        assertShows(open("/mine/mine_self_info", PersonalActivity.class), "会计学", "2015-07-01");
    }

    @Test
    public void playAndDownloadSettings() {
        assertShows(open("/mine/setting_play_download?courseId=1", DownloadAndPlaySettingActivity.class), "本讲次暂无字幕");
    }

    @Test
    public void collections() {
        assertShows(open("/collect/collect_homePage?examId=1&collectType=0&subjectId=11", CollectionActivity.class),
                "建设工程经济", "第5讲 长期股权投资");
    }

    @Test
    public void notes() {
        assertShows(open("/note/note_list?examId=1&tag=0&subjectId=11", NoteListActivity.class), "课程笔记", "长期股权投资");
        assertShows(open("/note/note_detail?noteId=1&from=1", NoteDetailActivity.class), "成本法与权益法的转换", "中级会计实务基础班");
        open("/note/note_add?from=3&courseId=1&lectrueId=2&subjectId=11&sSubjectId=21", NotesActivity.class);
        NotesActivity add = (NotesActivity) driver.current();
        ((EditText) add.findViewById(R.id.edit_title)).setText("复利终值");
        ((EditText) add.findViewById(R.id.edit_content)).setText("F=P(1+i)^n");
        add.getToolbar().getTextMenu().performClick();
        driver.follow();
        // The course note comes back to its page with the id the server gave it.
        assertTrue(add.isFinishing());
        assertEquals("9101", shadowOf(add).getResultIntent().getStringExtra("noteId"));
    }
}
