/*
 * Robolectric test that the migration provider moves downloads from an old rxdownload.db into the
 * app's database and deletes the old file. It writes the old database in this test's Application,
 * points ARouter at that Application and fetches the provider by path. It then polls until the old
 * file is gone and the migrated course ware can be queried, and checks the resulting bundle and
 * item rows.
 */
package com.prilerex.lib.migration;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.download.Download;
import com.allenex.lib.db.entity.download.DownloadCourseWare;
import com.allenex.lib.router.provider.MigrationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MigrationJobsTest {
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

    /** An old rxdownload.db: bundle 1 has a video and an mp3 record, bundles 2 and 3 (with no name) have no records. */
    private void oldDownloadDatabase(Application app) {
        // Opened in the app's database folder, where getDatabasePath looks below; mode 0 is
        // private.
        SQLiteDatabase db = app.openOrCreateDatabase("rxdownload.db", 0, null);
        db.execSQL("CREATE TABLE download_bundle (id INTEGER, userId INTEGER, cwId INTEGER, cwName TEXT, sSubjectId INTEGER,"
                + " classId INTEGER, sessionId INTEGER, sort INTEGER, path TEXT, status INTEGER)");
        db.execSQL("CREATE TABLE download_bean (bundleId INTEGER, url TEXT, fileName TEXT, path TEXT, totalSize INTEGER,"
                + " completedSize INTEGER, finished INTEGER)");
        // Bundle 3 goes in first and with a NULL name, so rows arrive out of id order and one
        // lacks a name.
        db.execSQL("INSERT INTO download_bundle VALUES (3, 7, 13, NULL, 3, 21, 31, 3, '/data/cw13', 4)");
        db.execSQL("INSERT INTO download_bundle VALUES (1, 7, 11, '第一讲 总论', 3, 21, 31, 1, '/data/cw11', 4)");
        db.execSQL("INSERT INTO download_bundle VALUES (2, 7, 12, '第二讲', 3, 21, 31, 2, '/data/cw12', 4)");
        // An unfinished mp4 record with a blank name and size -1, and a finished mp3 of 10 of 10
        // bytes, both under bundle 1.
        db.execSQL("INSERT INTO download_bean VALUES (1, 'http://127.0.0.1/cw11.mp4', ' ', '/data/cw11', -1, 0, 0)");
        db.execSQL("INSERT INTO download_bean VALUES (1, 'http://127.0.0.1/cw11.mp3', 'video.mp3', '/data/cw11', 10, 10, 1)");
        db.close();
    }

    @Test
    public void migrationProviderMovesOldDownloadsIntoTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        oldDownloadDatabase(app);
        // ARouter starts a provider with the context it was set up with, the first test's application;
        // this test's files are under its own.
        java.lang.reflect.Field context = LogisticsCenter.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so the target object is null; the test depends on ARouter keeping a
        // field of this name.
        context.set(null, app);
        MigrationProvider provider = (MigrationProvider) ARouter.getInstance().build("/migration/migration_provider").navigation();
        assertTrue(provider instanceof MigrationProviderImpl);

        // The old file goes inside the transaction, just before its rows are committed: both are awaited.
        long end = System.currentTimeMillis() + 10_000;
        List<DownloadCourseWare> wares = Collections.emptyList();
        while ((app.getDatabasePath("rxdownload.db").exists() || wares.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            // User 7 and class 21 are the userId and classId of the old bundle rows.
            wares = AllenexDataBase.getInstance().getDownloadDao().queryCourseWaresByCourseIds("7", 1, Collections.singletonList("21"));
        }
        assertFalse("the old database is removed once migrated", app.getDatabasePath("rxdownload.db").exists());

        assertEquals("a bundle without records is skipped", 1, wares.size());
        DownloadCourseWare ware = wares.get(0);
        // The migrated ware keeps the old bundle's cwId 11 as its course ware id.
        assertEquals("11", ware.courseWareId);
        assertEquals(Byte.valueOf((byte) -3), ware.status);

        // Items are looked up by the ware's new database id, not by its cwId.
        List<Download> items = AllenexDataBase.getInstance().getDownloadDao().queryCourseWareItemsById("7", String.valueOf(ware.id));
        // the mp4 and mp3 records give way to the m3u8 video, its audio and the handout
        assertEquals(3, items.size());
        for (Download item : items) {
            // The filename is the assert message, so an unexpected item names itself.
            assertTrue(item.filename, item.filename.equals("video.m3u8") || item.filename.equals("video.mp3") || item.filename.equals("lecture.html"));
        }
    }
}
