/*
 * Checks the two player providers reached through ARouter routes. The first sets the play engine
 * and starts the HTTP cache proxy; the second uploads stored play time. The upload test stores a
 * course, a course play record and two live review records, calls the upload methods, polls the
 * database until the stored durations drop, then checks the remainders and the last request
 * posted. Durations are in milliseconds: whole seconds are sent and the leftover stays stored.
 */
package com.allenex.lib.player;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.Chapter;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.db.entity.CourseRecord;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.db.entity.LiveReviewRecord;
import com.allenex.lib.db.service.CourseDbService;
import com.allenex.lib.player.provider.LearnRecordProviderImpl;
import com.allenex.lib.player.provider.PlayerProviderImpl;
import com.allenex.lib.router.provider.LearnRecordProvider;
import com.allenex.lib.router.provider.PlayerProvider;
import com.example.asd.playerlib.player.EnginePredicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.Collections;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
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
    public void playerProviderSetsThePlayEngineAndTheProxy() {
        // The route resolves to a provider instance; the check below fails if it is another type.
        PlayerProvider provider = (PlayerProvider) ARouter.getInstance().build("/player/player_provider").navigation();
        assertTrue(provider instanceof PlayerProviderImpl);
        provider.initHttpProxyServer();
        // setPlayEngine writes the static EnginePredicate.PlayEngine, read back below.
        provider.setPlayEngine(2);
        assertEquals(2, EnginePredicate.PlayEngine);
        // The proxy server is checked after initHttpProxyServer has run.
        assertNotNull(PlayerProviderImpl.getHttpProxyCacheServer());
    }

    @Test
    public void courseProviderUploadsUnsentPlayTimeAndClearsIt() throws Exception {
        // Matches the user id given to the course and every record below.
        CommunicationSp.setUserId("u1");
        Lecture lecture = new Lecture();
        lecture.setId("l1");
        Chapter chapter = new Chapter();
        chapter.setId("c1");
        chapter.setPcClientCourseWareList(Collections.singletonList(lecture));
        Course course = new Course();
        course.setId("k1");
        course.setUserId("u1");
        course.setResultList(Collections.singletonList(chapter));
        // The course holding lecture l1 is saved before its play record is inserted.
        CourseDbService.insertOrUpdateCourse(course);
        CourseRecord record = new CourseRecord();
        record.setUserId("u1");
        record.setCourseId("k1");
        record.setLectureId("l1");
        record.setStudyDate("2021-03-01");
        record.setLastUpdateTime("2021-03-01 20:00:00");
        // Worked number: 65_400 ms is 65 whole seconds plus 400 ms; the upload must send 65 and
        // keep 400.
        record.setPlayedDuration(65_400);
        AllenexDataBase.getInstance().courseRecordDao().insert(record);

        LearnRecordProvider provider = (LearnRecordProvider) ARouter.getInstance().build("/player/course_provider").navigation();
        assertTrue(provider instanceof LearnRecordProviderImpl);
        provider.uploadCourseLearnRecord();

        // The upload finishes off the test thread, so the loop polls every 100 ms until the
        // duration changes or 5 seconds pass; a timeout then shows as a wrong value in the assert.
        long end = System.currentTimeMillis() + 5_000;
        while (AllenexDataBase.getInstance().courseRecordDao().queryCourseRecordList("u1").get(0).getPlayedDuration() == 65_400
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals("sent seconds are cleared, the rest of a second stays", 400, AllenexDataBase.getInstance().courseRecordDao().queryCourseRecordList("u1").get(0).getPlayedDuration());
        // The last posted request is taken as the upload's.
        BackendStandIn.Posted post = driver.backend.posted().get(driver.backend.posted().size() - 1);
        assertEquals("/courseApi/crecord/V1/saveListenRecord", post.path);
        // The body is URL-encoded and holds JSON fields, so it is decoded before matching.
        String body = URLDecoder.decode(post.body, "UTF-8");
        assertTrue(body, body.contains("\"lectureId\":\"l1\"") && body.contains("\"listenTime\":\"65\""));

        // Live review time goes the same way (live/playRecord); a record whose channel id is no
        // number stays behind and holds up no other.
        LiveReviewRecord unsendable = new LiveReviewRecord();
        unsendable.setUserId("u1");
        unsendable.setChannelId("ch-x");
        unsendable.setLastUpdateTime("2021-03-01 19:00:00");
        unsendable.setPlayedDuration(5_000);
        AllenexDataBase.getInstance().liveReviewRecordDao().insert(unsendable);
        LiveReviewRecord review = new LiveReviewRecord();
        review.setUserId("u1");
        review.setChannelId("9001");
        review.setLectureId("501");
        review.setLastUpdateTime("2021-03-01 20:00:00");
        // Worked number: 30_250 ms sends 30 seconds and leaves 250 ms.
        review.setPlayedDuration(30_250);
        AllenexDataBase.getInstance().liveReviewRecordDao().insert(review);
        provider.uploadLiveReviewLearnRecord();
        // Same poll as above, watching the numeric channel's record.
        end = System.currentTimeMillis() + 5_000;
        while (AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord("u1", "9001").getPlayedDuration() == 30_250
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals("sent review seconds are cleared, the rest stays", 250, AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord("u1", "9001").getPlayedDuration());
        // Read after the other record changed, so the upload has run and this record's full 5 000
        // ms is still stored.
        assertEquals(5_000, AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord("u1", "ch-x").getPlayedDuration());
        post = driver.backend.posted().get(driver.backend.posted().size() - 1);
        assertEquals("/interface/v1/live/playRecord", post.path);
        // Live time goes to its own path and names its action in the body.
        assertTrue(post.body, post.body.contains("\"Action\":\"UploadPlayRecord\""));
    }
}
