/*
 * Robolectric tests for a signed-in learner's own pages: profile tab, settings and feedback,
 * addresses, book activation, coupons, course service, messages, collections and notes. setUp
 * signs in user 1001 and launches the app through AppDriver. Each test then opens router paths,
 * taps views by id, resource name or visible text, and calls driver.follow to let the next page or
 * dialog appear. It checks the screen text, the latest toast, the requests posted to the backend
 * and activity results. Helpers walk the view tree, find dialog fragments and URL-decode posted
 * bodies so Chinese text can be matched.
 */
package com.allenex.kaoqian.module.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.account.MyAccountActivity;
import com.allenex.kaoqian.module.mine.bookactivate.BookActivateActivity;
import com.allenex.kaoqian.module.mine.bookactivate.BookActivateDetailsActivity;
import com.allenex.kaoqian.module.mine.bookerrata.BookErrataActivity;
import com.allenex.kaoqian.module.mine.collection.CollectionActivity;
import com.allenex.kaoqian.module.mine.coupon.MyCouponActivity;
import com.allenex.kaoqian.module.mine.coupon.OpenCourseActivity;
import com.allenex.kaoqian.module.mine.couseservice.CourseServiceActivity;
import com.allenex.kaoqian.module.mine.message.MessageActivity;
import com.allenex.kaoqian.module.mine.message.toplist.MessageListActivity;
import com.allenex.kaoqian.module.mine.note.NoteListActivity;
import com.allenex.kaoqian.module.mine.note.detail.NoteDetailActivity;
import com.allenex.kaoqian.module.mine.note.detail.NotesActivity;
import com.allenex.kaoqian.module.mine.setting.AccountSafeActivity;
import com.allenex.kaoqian.module.mine.setting.DownloadAndPlaySettingActivity;
import com.allenex.kaoqian.module.mine.setting.FeedbackActivity;
import com.allenex.kaoqian.module.mine.setting.PersonalActivity;
import com.allenex.kaoqian.module.mine.setting.address.EditAddressActivity;
import com.allenex.kaoqian.module.mine.setting.address.SelectAddressActivity;
import com.allenex.kaoqian.module.user.userauthen.DetectIntroActivity;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.StartApp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
        // The exam and a user id are stored before launch, so every page opens as signed in rather
        // than detouring to login.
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

    /**
     * Checks the page class, then returns all visible text of the page in front for assertShows.
     */
    private List<String> open(String route, Class<? extends Activity> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    /**
     * Each expected string must equal one whole entry of the text list; a substring of a longer
     * entry does not count.
     */
    private static void assertShows(List<String> text, String... expected) {
        for (String e : expected) {
            assertTrue(e + " in " + text, text.contains(e));
        }
    }

    /** The views with the given id on the screen in front, in list order (one a row). */
    private List<View> rows(int id) {
        // Filled by a depth-first walk from the decor view, so the views come in layout order and
        // index 1 is the second row.
        List<View> found = new ArrayList<>();
        addWithId(driver.current().getWindow().getDecorView(), id, found);
        return found;
    }

    /**
     * Adds the parent before its children; recursion goes into every ViewGroup, visible or not.
     */
    private static void addWithId(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addWithId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Taps a button of the dialog shown over the screen in front. */
    private void tapDialog(int id) {
        // Looks only at DialogFragments that have a view containing the id; the first match is
        // clicked, and follow lets the click's effect appear.
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                driver.follow();
                return;
            }
        }
        // With no matching dialog, the message names the id by its resource entry name rather than
        // its number.
        throw new AssertionError("no dialog with " + driver.current().getResources().getResourceEntryName(id));
    }

    /**
     * Returns null with no toast; a toast with its own view is read from the view's texts joined
     * together, otherwise from its plain text.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() != null
                ? String.join("", AppDriver.visibleText(toast.getView())) : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each posted call is URL-decoded as UTF-8 first, so Chinese form values can be matched; true
     * at the first call containing both the path and the part, false when none does.
     */
    private boolean posted(String path, String part) {
        for (Object call : driver.backend.posted()) {
            String text = java.net.URLDecoder.decode(call.toString(), java.nio.charset.StandardCharsets.UTF_8);
            if (text.contains(path) && text.contains(part)) return true;
        }
        return false;
    }

    @Test
    public void mineTabShowsTheLearner() {
        // This route yields a Fragment rather than an activity, so it is placed into an otherwise
        // empty host activity.
        Fragment fragment = (Fragment) driver.open("/mine/main");
        StartApp.FragmentHost host = Robolectric.buildActivity(StartApp.FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // Gives the profile requests three seconds to answer before the text is read.
        AppDriver.settle(3000);
        // The name, the post and like counts, and a count shown as 99+.
        assertShows(AppDriver.visibleText(host.getWindow().getDecorView()), "考友小王", "动态 12", "获赞 34", "99+");
        // Settings, about us, feedback: the feedback is posted and thanked for.
        host.findViewById(R.id.img_mine_set).performClick();
        // The settings page opened by the icon is moved to the front before its about-us row is
        // clicked.
        driver.follow();
        driver.click("tv_settings_about_us");
        // click returns the page it opened; here the feedback form.
        FeedbackActivity feedback = (FeedbackActivity) driver.click("tv_about_us_feedback");
        ((EditText) feedback.findViewById(R.id.edit_feedback_title)).setText("视频卡顿");
        ((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText("第5讲播放到一半卡住");
        // The toolbar's text menu submits the form; follow lets the request and the toast
        // complete.
        feedback.getToolbar().getTextMenu().performClick();
        driver.follow();
        assertTrue(driver.backend.posted().toString(), posted("userApi/user/V1/addFeedBack", "title=视频卡顿"));
        assertEquals("非常感谢您的反馈", toast());
    }

    @Test
    public void addresses() {
        assertShows(open("/mine/address", SelectAddressActivity.class), "张明", "13800001111");
        // 李红's address becomes the default.
        rows(R.id.manager_checkbox).get(1).performClick();
        driver.follow();
        assertEquals("设置默认收货地址成功", toast());
        assertShows(open("/mine/address_edit", EditAddressActivity.class), "新建收货地址");
        // A text with no mobile number is not recognised: the server's message shows.
        ((EditText) driver.current().findViewById(R.id.et_copy_address)).setText("李雷上海市浦东新区世纪大道8号");
        driver.click("btn_save_copy_address");
        assertEquals("未识别到手机号，请检查地址信息", toast());
        // A pasted address is recognised into the form: name, number, region and street.
        ((EditText) driver.current().findViewById(R.id.et_copy_address)).setText("李雷，13912345678，上海市浦东新区世纪大道8号");
        driver.click("btn_save_copy_address");
        // The recognition request carries the pasted text; the street is matched after decoding.
        assertTrue(driver.backend.posted().toString(), posted("orderApi/consignee/V1/mindAddress", "世纪大道8号"));
        // The form fields are filled from the server's answer: name, number, the region as three
        // parts, and street.
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "李雷", "13912345678", "上海市 上海市 浦东新区", "世纪大道8号");
    }

    @Test
    public void bookActivateAndErrata() {
        assertShows(open("/mine/book_active", BookActivateActivity.class), "防伪标签码", "天猫订单");
        // A label code that the server doesn't hold is refused with its message; one it holds activates the book.
        EditText label = driver.current().findViewById(R.id.edt_books_activate_num);
        // This label code is not held by the server; its message appears on the page, not as a
        // toast.
        label.setText("AQ20261218");
        driver.click("bt_books_activate");
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "防伪标签码不存在，请核对后重新输入");
        label.setText("AQ2026120001");
        driver.click("bt_books_activate");
        assertEquals("激活成功", toast());
        // So is a Tmall order number, on the second tab.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "天猫订单");
        EditText order = null;
        // Both tabs use the same field id, so the field is picked by its hint; if none matches,
        // order stays null and the next line throws.
        for (View field : rows(R.id.edt_books_activate_num)) if ("请输入天猫订单号".contentEquals(((EditText) field).getHint())) order = (EditText) field;
        // The field's parent limits the taps and text reads below to this tab.
        View tmall = (View) order.getParent();
        order.setText("TM20260001");
        AppDriver.tapText(tmall, "激活");
        driver.follow();
        assertShows(AppDriver.visibleText(tmall), "未查到该天猫订单，请核对订单号");
        order.setText("TM4102938475");
        AppDriver.tapText(tmall, "激活");
        driver.follow();
        assertEquals("激活成功", toast());
        // The details list the label code's services.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "明细");
        // The details link opens its own page.
        assertEquals(BookActivateDetailsActivity.class, driver.follow().getClass());
        driver.click("img_books_activate_detail_service");
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "激活码: AQ2026120001", "配套精讲视频");
        // The errata route takes the exam id as a query parameter.
        assertShows(open("/mine/mine_book_errata?examId=1", BookErrataActivity.class), "轻松过关一", "第三章例题勘误");
    }

    @Test
    public void courseServiceAndUpgrade() {
        assertShows(open("/mine/course_service", CourseServiceActivity.class), "中级会计实务保障班", "申请开课");
        // The server lets the course open; the learner's identity is checked next.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "申请开课");
        // Applying to open the course leads to the identity-check intro page.
        assertEquals(DetectIntroActivity.class, driver.follow().getClass());
        open("/mine/mine_course_uplevel", CourseUpgradeActivity.class);
    }

    @Test
    public void accountAndCoupons() {
        // The account balances shown with two decimal places.
        assertShows(open("/mine/mine_account", MyAccountActivity.class), "128.50", "20.00");
        assertShows(open("/mine/mine_coupon", MyCouponActivity.class), "满100减20", "卡号：C20210001");
        // A card number that the server doesn't hold is refused with its message; one it holds is activated.
        EditText number = driver.current().findViewById(R.id.edit_coupon_et_num);
        number.setText("Q7C123");
        driver.click("tv_coupon_activate");
        assertEquals("卡号不存在，请核对后重新输入", toast());
        number.setText("C20210002");
        driver.click("tv_coupon_activate");
        assertEquals("激活成功", toast());
        // Further down, the campus card opens two of its courses.
        ((RecyclerView) driver.current().findViewById(R.id.recycler)).scrollToPosition(1);
        AppDriver.settle(500);
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "校园卡课程任选", "任选2");
        // Only the use buttons on screen are tapped; rows laid out off screen are skipped.
        for (View use : rows(R.id.tv_use)) if (use.isShown()) use.performClick();
        Activity open = driver.follow();
        assertEquals(OpenCourseActivity.class, open.getClass());
        assertShows(AppDriver.visibleText(open.getWindow().getDecorView()), "中级会计实务基础班", "经济法基础班");
        driver.click("bt_open");
        // Opening asks for confirmation first; the toast and the page closing follow the confirm
        // button.
        tapDialog(R.id.btn_dialog_confirm);
        assertEquals("开通成功", toast());
        assertTrue(open.isFinishing());
    }

    /** The message centre shows the unread counts, capped at 99+. */
    @Test
    public void messages() {
        // One unread count is shown as 99+, the other as 3.
        assertShows(open("/mine/mine_message", MessageActivity.class), "99+", "3");
        // The likes: an unread one tapped is marked read and loses its red dot.
        assertEquals(MessageListActivity.class, driver.click("ll_message_like").getClass());
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "林同学赞了你的动态", "赵同学赞了你的笔记");
        // The second like starts unread.
        assertEquals(View.VISIBLE, rows(R.id.tv_red).get(1).getVisibility());
        rows(R.id.ll_content).get(1).performClick();
        driver.follow();
        // After it is opened, only that row's dot is gone; the first row's dot stays visible.
        assertEquals(View.GONE, rows(R.id.tv_red).get(1).getVisibility());
        assertEquals(View.VISIBLE, rows(R.id.tv_red).get(0).getVisibility());
    }

    @Test
    public void accountSafetyAndPersonalInfo() {
        // The phone number is masked and the binding state is shown.
        assertShows(open("/mine/mine_safe_account", AccountSafeActivity.class), "138****1111", "已绑定");
        assertShows(open("/mine/mine_self_info", PersonalActivity.class), "会计学", "2015-07-01");
    }

    @Test
    public void playAndDownloadSettings() {
        // The route's courseId selects the settings page for that course.
        assertShows(open("/mine/setting_play_download?courseId=1", DownloadAndPlaySettingActivity.class), "本讲次暂无字幕");
        // The speed row lists its choices (the dialog had no list and threw).
        driver.click("rl_play_speed");
        // Tapping the speed row must show a dialog that lists its choices.
        assertShows(AppDriver.visibleText(AppDriver.shownDialog(driver.current())), "默认播放速度", "1.5x");
    }

    @Test
    public void collections() {
        // Exam, collect type and subject go to the collection page as query parameters.
        assertShows(open("/collect/collect_homePage?examId=1&collectType=0&subjectId=11", CollectionActivity.class),
                "建设工程经济", "第5讲 长期股权投资");
    }

    @Test
    public void notes() {
        assertShows(open("/note/note_list?examId=1&tag=0&subjectId=11", NoteListActivity.class), "课程笔记", "长期股权投资");
        // noteId and from are passed in the route's query string.
        assertShows(open("/note/note_detail?noteId=1&from=1", NoteDetailActivity.class), "成本法与权益法的转换", "中级会计实务基础班");
        // Deleted from its menu, the note goes back to its page with its id.
        NoteDetailActivity detail = (NoteDetailActivity) driver.current();
        // The toolbar's image menu opens the note's menu dialog.
        detail.getToolbar().getImageMenu().performClick();
        driver.follow();
        // Two dialogs in turn: the menu's delete item, then the dialog tapped through
        // btn_dialog_cancel; only then is the toast checked.
        tapDialog(R.id.tv_delete);
        tapDialog(R.id.btn_dialog_cancel);
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        // The result intent carries the deleted note's id back to the page that opened it.
        assertEquals("1", shadowOf(detail).getResultIntent().getStringExtra("noteId"));
        // The add page takes the course, lecture, subject and sub-subject ids from the route.
        open("/note/note_add?from=3&courseId=1&lectrueId=2&subjectId=11&sSubjectId=21", NotesActivity.class);
        NotesActivity add = (NotesActivity) driver.current();
        ((EditText) add.findViewById(R.id.edit_title)).setText("复利终值");
        ((EditText) add.findViewById(R.id.edit_content)).setText("F=P(1+i)^n");
        add.getToolbar().getTextMenu().performClick();
        driver.follow();
        // The course note comes back to its page with the id the server gave it.
        assertTrue(add.isFinishing());
        // The returned noteId is the one in the server's answer, not one made on the device.
        assertEquals("9101", shadowOf(add).getResultIntent().getStringExtra("noteId"));
    }
}
