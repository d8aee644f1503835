/*
 * Drives the ebook, pdf and office screens through the running app: each test opens a route, lets
 * the app settle and checks the current activity's class and visible texts, or the requests
 * recorded by the driver's backend. The shelf, reader, slide-menu and note tests tap through
 * dialogs and popups found with windows(), which lists every root view the window manager holds,
 * newest first. Helpers share the per-test AppDriver, so each call acts on whatever screen the
 * previous step left on top. A few tests call the reader's presenter, FBReaderApp and the note
 * bean directly to check the values behind the screen.
 */
package com.allenex.kaoqian.module.ebook;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookSingleListBean;
import com.allenex.kaoqian.module.ebook.detail.NoteEbookDetailActivity;
import com.allenex.kaoqian.module.ebook.detail.NoteEbookListActivity;
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuQueryPresenter;
import com.allenex.kaoqian.module.ebook.mvp.FBReaderPresenter;
import com.allenex.kaoqian.module.ebook.service.EbookMainProcessStartProvider;
import com.allenex.kaoqian.module.ebook.ui.activity.EbookHiddenListActivity;
import com.allenex.kaoqian.module.ebook.ui.activity.EbookListActivity;
import com.allenex.kaoqian.module.ebook.ui.activity.FBReadActivity;
import com.allenex.kaoqian.module.ebook.ui.activity.ImageBookReadActivity;
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookSlideMenuQueryFragment;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.office.OfficePreviewActivity;
import com.allenex.lib.pdf.PdfPreviewActivity;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.FBReaderProvider;
import com.alibaba.fastjson.JSON;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the ebook, pdf and office route tables, opened through the app. */
@RunWith(RobolectricTestRunner.class)
public class EbookJobsTest {
    /**
     * Built fresh in setUp for each test and stopped in tearDown; all helpers and the recorded
     * backend requests go through it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The exam id, user id and name are stored before launch so the launched app reads them at
        // start.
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

    /**
     * Asserts the exact class, so a subclass or a redirect to another screen fails. The texts are
     * joined with "|" so one contains() can check neighbouring texts in order, e.g. "目录|书签|笔记|答疑".
     */
    private String open(String route, Class<?> expected) {
        driver.open(route);
        AppDriver.settle(1500);
        Activity current = driver.current();
        assertEquals(expected, current.getClass());
        return String.join("|", AppDriver.visibleText(current.getWindow().getDecorView()));
    }

    @Test
    public void bookShelfShowsSubjectsAndBooks() throws Exception {
        String text = open("/ebook/book_list?examId=1&subjectId=11", EbookListActivity.class);
        assertTrue(text, text.contains("建设工程经济") && text.contains("建设工程经济精讲") && text.contains("已读35%"));
        // Hiding the first book takes it off the shelf; a locked book's unlock goes to the order page with its goods.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "隐藏");
        AppDriver.settle(1000);
        // shown() is read twice: once for the failure message and once for the check.
        assertTrue(shown(), !shown().contains("已读35%"));
        tapInWindows("我知道了");
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "建设工程法规精讲");
        AppDriver.settle(1000);
        // The unlock dialog starts the order page; follow() moves the driver onto it.
        tapInWindows("去解锁");
        driver.follow();
        assertEquals(com.allenex.kaoqian.module.shop.OrderConfirmActivity.class, driver.current().getClass());
        // The goods handed to the order page must carry the locked book's goods id 5003.
        assertTrue(driver.current().getIntent().getStringExtra("goodsJson"), driver.current().getIntent().getStringExtra("goodsJson").contains("5003"));
    }

    @Test
    public void hiddenShelfOpens() throws Exception {
        String text = open("/ebook/book_list_hidden?examId=1&subjectId=11", EbookHiddenListActivity.class);
        assertTrue(text, text.contains("隐藏书架") && text.contains("建设工程经济精讲"));
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "取消隐藏");
        AppDriver.settle(1000);
        assertEquals("取消隐藏成功", toast());
        assertTrue(shown(), !shown().contains("建设工程经济精讲"));
        // A shelf opened without a subject hands its first subject on to the hidden shelf.
        open("/ebook/book_list?examId=1", EbookListActivity.class);
        driver.click("ebook_item_hide_list_btn");
        driver.follow();
        AppDriver.settle(1000);
        assertEquals(EbookHiddenListActivity.class, driver.current().getClass());
        assertTrue(shown(), shown().contains("建设工程经济精讲"));
    }

    @Test
    public void readerShowsTheChapterAndItsCounts() {
        String text = open("/ebook/reader?bookId=101", FBReadActivity.class);
        assertTrue(text, text.contains("1.1 利息的计算") && text.contains("复利对本金和已产生的利息一并计息") && text.contains("3笔记 · 2问答"));
    }

    @Test
    public void noteOpensTheReaderAtItsPlace() throws Exception {
        // Opens the reader the way a note does, with a book id, a location id and a location
        // string.
        Router.goToEBookReader("101", "1002", "3_0_0-3_0_17-501");
        driver.follow();
        assertEquals(FBReadActivity.class, driver.current().getClass());
        // The asserts trace the string "3_0_0-3_0_17-501": the start takes paragraph 3 from the
        // first dash part and series 501 from the last, the end takes char index 17 from the
        // middle part.
        FBReaderApp.DefaultStartPosition start = new FBReaderPresenter().getStartLocationFormLocationStr("3_0_0-3_0_17-501");
        assertEquals(3, start.getParagraphIndex());
        assertEquals(501, start.getSeriesId());
        assertEquals(17, new FBReaderPresenter().getEndLocationFormLocationStr("3_0_0-3_0_17-501").getCharIndex());
    }

    @Test
    public void pagesCoverTheChapterOnceAndTurnBack() {
        open("/ebook/reader?bookId=101", FBReadActivity.class);
        ((FBReaderApp) ZLApplication.Instance()).BookTextView.setPageSize(8, 2);
        ((FBReadActivity) driver.current()).repaintCurrentPage();
        // Collects every page's text with line breaks removed, so the joined result can be
        // compared with the chapter as one string.
        StringBuilder read = new StringBuilder();
        TextView number = driver.current().findViewById(R.id.ebook_read_page_num);
        while (true) {
            read.append(((TextView) driver.current().findViewById(R.id.ebook_read_content)).getText().toString().replace("\n", ""));
            String[] page = number.getText().toString().split("/");
            // The page label is "current/total"; the loop stops once both sides match, e.g. "5/5".
            if (page[0].equals(page[1])) break;
            driver.click("ebook_read_next_page");
        }
        // The joined pages must equal the chapter exactly: any text skipped or shown twice between
        // pages changes the string.
        assertEquals("1.1 利息的计算利息是资金时间价值的一种表现形式。单利只对本金计息。复利对本金和已产生的利息一并计息。", read.toString());
        String last = number.getText().toString();
        // From the last page a step back must change the label.
        driver.click("ebook_read_prev_page");
        assertTrue(number.getText() + " after " + last, !last.equals(number.getText().toString()));
    }

    @Test
    public void marksKeepTheirPlaceAndANewLinePostsIt() throws Exception {
        open("/ebook/reader?bookId=101", FBReadActivity.class);
        // The reader loaded the server's marks: the first keeps its location id, paragraph 2 and
        // end char 9.
        List<Bookmark> marks = ((FBReaderApp) ZLApplication.Instance()).getBookmarks();
        assertEquals("9001", marks.get(0).getLocationId());
        assertEquals(2, marks.get(0).getParagraphIndex());
        assertEquals(9, marks.get(0).getEnd().getCharIndex());
        // Marking a line posts its place; the expected location string is "0_0_0-0_0_9-501".
        driver.click("ebook_read_line");
        String posted = "";
        // Each recorded request is URL-decoded and concatenated so the JSON field can be found as
        // plain text.
        for (Object call : driver.backend.posted()) posted += URLDecoder.decode(call.toString(), "UTF-8");
        assertTrue(posted, posted.contains("\"locationParamsAndroid\":\"0_0_0-0_0_9-501\""));
        // The new line is stored as the second mark, under the id the backend answered.
        assertEquals("9002", marks.get(1).getLocationId());
    }

    @Test
    public void slideMenuShowsTheCatalog() throws Exception {
        open("/ebook/reader?bookId=101", FBReadActivity.class);
        driver.click("ebook_read_catalog");
        AppDriver.settle(1500);
        String text = String.join("|", AppDriver.visibleText(driver.current().getWindow().getDecorView()));
        assertTrue(text, text.contains("目录|书签|笔记|答疑") && text.contains("建设工程经济精讲|王老师|35%"));
        RecyclerView rows = driver.current().findViewById(R.id.ebook_slide_menu_catalog_rv);
        // The catalog lists two rows: the chapter and its section.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(text, text.contains("第一章 资金时间价值|1.1 利息的计算"));
        // The bookmark tab deletes a mark: the reader drops it from the page.
        ((ViewPager) driver.current().findViewById(R.id.ebook_read_left_vp)).setCurrentItem(1);
        AppDriver.settle(1000);
        assertTrue(shown(), shown().contains("书签·1|1.1 利息的计算|单利只对本金计息。"));
        // Deletes the mark shown on the bookmark tab, then confirms in the dialog.
        driver.click("ebook_layout_slide_menu_mark_delete_tv");
        tapInWindows("确定删除");
        AppDriver.settle(1000);
        // No mark left in FBReaderApp may still have the deleted id 9001.
        for (Bookmark mark : ((FBReaderApp) ZLApplication.Instance()).getBookmarks()) assertTrue(!"9001".equals(mark.getLocationId()));
        // The question tab reloads its list (as after a delete): the rows on screen change only on the main thread.
        ((ViewPager) driver.current().findViewById(R.id.ebook_read_left_vp)).setCurrentItem(3);
        AppDriver.settle(1000);
        // The presenter is taken from the query page among the activity's fragments; the check
        // below fails with a null pointer if that page was not created.
        EbookSlideMenuQueryPresenter queries = null;
        for (Fragment page : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (page instanceof EbookSlideMenuQueryFragment) queries = ((EbookSlideMenuQueryFragment) page).getPresenter();
        }
        // Keeps the first row object to compare by identity after the reload.
        Object header = queries.getData().get(0);
        queries.getBookQuerys();
        // Sleeps in real time without running the main looper, so anything the reload hands to the
        // main thread has not run yet; the first row must still be the same object, not a list
        // replaced from the worker thread.
        Thread.sleep(1500);
        assertTrue(header == queries.getData().get(0));
    }

    @Test
    public void imageBookShowsItsPageImage() {
        String text = open("/ebook/imageBookReader?bookId=102", ImageBookReadActivity.class);
        assertTrue(text, text.contains("1.1 利息的计算"));
        ViewPager pager = driver.current().findViewById(R.id.ebook_image_pager);
        ImageView page = pager.getChildAt(0).findViewById(R.id.preview_image);
        // The page image must have been loaded into the first page view.
        assertNotNull(page.getDrawable());
    }

    @Test
    public void bookNotesListTheNotes() throws Exception {
        String text = open("/ebook/ebook_note?bookId=101&bookName=建设工程经济精讲&bookAuthor=王老师", NoteEbookListActivity.class);
        assertTrue(text, text.contains("第一章 资金时间价值") && text.contains("复利要会算终值"));
        // Deletes the first note and confirms; the count drops to one and the other note stays.
        driver.click("tv_note_del");
        tapInWindows("确定删除");
        AppDriver.settle(1000);
        text = shown();
        assertTrue(text, text.contains("1笔记") && text.contains("单利不滚利") && !text.contains("复利要会算终值"));
    }

    @Test
    public void noteDetailShowsNoteAndComments() throws Exception {
        String text = open("/ebook/ebookNoteDetail?noteId=301", NoteEbookDetailActivity.class);
        assertTrue(text, text.contains("复利要会算终值") && text.contains("全部1条评论"));
        // The learner deletes their own reply under the comment (the note fills the screen: the list scrolls to it).
        RecyclerView list = driver.current().findViewById(R.id.recycler);
        // Scrolls so the reply row is laid out; before that it is not among the list's children.
        list.scrollToPosition(2);
        AppDriver.settle(500);
        View reply = null;
        // Looks through the children on screen only, keeping the last one whose texts include the
        // reply.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.visibleText(list.getChildAt(i)).contains("@小张谢谢，一起加油")) reply = list.getChildAt(i);
        }
        assertNotNull(shown(), reply);
        reply.findViewById(R.id.iv_report_comment).performClick();
        AppDriver.settle(500);
        // The report icon opens a menu with 删除, which then asks for a confirmation.
        tapInWindows("删除");
        tapInWindows("确定删除");
        assertEquals("删除成功", toast());
        assertTrue(shown(), shown().contains("总结得很到位") && !shown().contains("@小张谢谢，一起加油"));
        // Tapping 小张's comment answers it: the reply shows under it, addressed to him.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "总结得很到位");
        AppDriver.settle(500);
        ((TextView) inWindows(R.id.et_note_ebook_comment_reply)).setText("同意，记住系数表");
        // The reply field and its submit button live in a popup window, so both are found with
        // inWindows.
        inWindows(R.id.cb_note_ebook_comment_reply_submit).performClick();
        AppDriver.settle(1000);
        assertTrue(shown(), shown().contains("@小张同意，记住系数表"));
        // A comment on the note is posted and shows first in the list.
        driver.click("tv_note_reply_content");
        ((TextView) inWindows(R.id.et_note_ebook_comment_reply)).setText("年金现值先画现金流量图");
        inWindows(R.id.cb_note_ebook_comment_reply_submit).performClick();
        AppDriver.settle(1000);
        assertEquals("发布成功", toast());
        // Decodes the whole list of recorded requests so the Chinese comment text can be matched
        // as posted.
        String posted = URLDecoder.decode(driver.backend.posted().toString(), "UTF-8");
        assertTrue(posted, posted.contains("/ebookApi/note/V1/addNoteComment") && posted.contains("noteId=301") && posted.contains("commentContent=年金现值先画现金流量图"));
        assertTrue(shown(), shown().contains("全部2条评论"));
        // Brings the row at index 1 into view, where the newest comment is expected next to its
        // author.
        list.scrollToPosition(1);
        AppDriver.settle(500);
        assertTrue(shown(), shown().contains("小明|年金现值先画现金流量图"));
    }

    /**
     * All visible texts of the current activity, joined with "|".
     */
    private String shown() {
        return String.join("|", AppDriver.visibleText(driver.current().getWindow().getDecorView()));
    }

    /**
     * A toast with its own view is read from that view's texts; otherwise the text ShadowToast
     * recorded is used.
     */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast.getView() != null ? String.join("|", AppDriver.visibleText(toast.getView())) : ShadowToast.getTextOfLatestToast().toString();
    }

    /** The windows shown (activities, dialogs, popups), last first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // WindowManagerGlobal keeps every root view added to the window manager in its private
        // mViews list, activities as well as dialogs and popups.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // Copied before reversing so the framework's own list keeps its order; reversed so the
        // newest window is searched first.
        List<View> roots = new java.util.ArrayList<>((List<View>) views.get(global));
        java.util.Collections.reverse(roots);
        return roots;
    }

    /**
     * Returns the view from the newest window that holds the id; throws when no window has it.
     */
    private static View inWindows(int id) throws Exception {
        for (View root : windows()) if (root.findViewById(id) != null) return root.findViewById(id);
        throw new AssertionError("no window has " + id);
    }

    /** Taps a text of a dialog or popup over the screen, then lets the app work. */
    private void tapInWindows(String text) throws Exception {
        // Skips roots that are not shown, so a dismissed dialog still held by the window manager
        // is not tapped.
        for (View root : windows()) {
            if (root.isShown() && AppDriver.visibleText(root).contains(text)) {
                AppDriver.tapText(root, text);
                AppDriver.settle(1000);
                return;
            }
        }
        // On failure the message lists each window's shown flag and texts, newest first.
        StringBuilder all = new StringBuilder();
        for (View root : windows()) all.append(root.isShown()).append(AppDriver.visibleText(root)).append('\n');
        throw new AssertionError("no window shows " + text + ":\n" + all);
    }

    @Test
    public void pdfPreviewShowsTheDownloadedFile() {
        open("/pdf/preview?resource={backend}/files/doc/notice.pdf&title=开课须知", PdfPreviewActivity.class);
        // The downloaded file is stored in the cache dir under the resource's last path segment.
        assertTrue(new java.io.File(driver.current().getCacheDir(), "notice.pdf").isFile());
    }

    @Test
    public void officePreviewDownloadsTheDocument() {
        String text = open("/office/preview?resource={backend}/files/doc/handout.txt&title=讲义", OfficePreviewActivity.class);
        assertTrue(text, text.contains("讲义"));
        assertTrue(new java.io.File(driver.current().getCacheDir(), "handout.txt").isFile());
        // A '/' in the decoded query (%2F) must not be taken as the start of the file name.
        String named = open("/office/preview?resource={backend}/files/doc/handout.txt%3Fv%3Da%252Fb", OfficePreviewActivity.class);
        assertTrue(named, named.contains("handout.txt"));
    }

    @Test
    public void providersSetUpTheReaderEngine() {
        // The provider is found through ARouter; initFBService must set up the reader library's
        // instance.
        FBReaderProvider provider = ARouter.getInstance().navigation(FBReaderProvider.class);
        provider.initFBService(RuntimeEnvironment.getApplication());
        assertNotNull(ZLAndroidLibrary.Instance());
        // The main-process start route must resolve to the ebook's provider class.
        assertTrue(ARouter.getInstance().build("/ebook/ebook_main_process_start_lib_service").navigation() instanceof EbookMainProcessStartProvider);
    }

    @Test
    public void notePagesRepeatNoChapterTitleAcrossPages() {
        // One page of one note under one chapter, with total 2 and page size 1.
        String page = "{\"pageNo\":1,\"pageSize\":1,\"total\":2,\"noteList\":[{\"catalogName\":\"第一章\",\"catalogList\":[{\"noteId\":1}]}]}";
        // The chapter last seen is kept in the class itself, so it is reset before the first
        // parse.
        NoteEbookSingleListBean.setTopChapter("");
        // The first parse returns two entries, the chapter title and its note.
        assertEquals(2, JSON.parseObject(page, NoteEbookSingleListBean.class).getList().size());
        // Parsing the same page again returns only the note: the chapter stored by the first parse
        // keeps its title from being repeated.
        List<?> next = JSON.parseObject(page, NoteEbookSingleListBean.class).getList();
        assertEquals(1, next.size());
        // With total 2 and page size 1, page 1 is not the last.
        assertTrue(!JSON.parseObject(page, NoteEbookSingleListBean.class).isLastPage());
    }
}
