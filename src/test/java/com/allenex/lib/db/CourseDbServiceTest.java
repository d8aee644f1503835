/*
 * Saves a course holding one chapter with one lecture through CourseDbService, twice, then reads
 * it back by user id and course id to check the whole tree, and checks that another user's id
 * finds nothing. The AppDriver is launched before each test and stopped after it.
 */
package com.allenex.lib.db;

import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.lib.db.entity.Chapter;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.db.service.CourseDbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CourseDbServiceTest {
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
    public void aSavedCourseComesBackWithItsChaptersAndLectures() {
        Lecture lecture = new Lecture();
        lecture.setId("l1");
        lecture.setName("第一讲");
        lecture.setSort("1");
        Chapter chapter = new Chapter();
        chapter.setId("c1");
        chapter.setName("第一章");
        chapter.setPcClientCourseWareList(Collections.singletonList(lecture));
        Course course = new Course();
        course.setId("k1");
        course.setUserId("u1");
        course.setName("经济法基础");
        course.setResultList(Collections.singletonList(chapter));

        // The second save of the same course must update rather than add: the read-back below
        // finds exactly one chapter.
        CourseDbService.insertOrUpdateCourse(course);
        CourseDbService.insertOrUpdateCourse(course);

        // The lookup needs both the user id and the course id.
        Course read = CourseDbService.queryCourse("u1", "k1");
        assertEquals("经济法基础", read.getName());
        assertEquals(1, read.getResultList().size());
        assertEquals("第一章", read.getResultList().get(0).getName());
        assertEquals("第一讲", read.getResultList().get(0).getPcClientCourseWareList().get(0).getName());
        // The same course id under another user returns null.
        assertNull("another user's course is not found", CourseDbService.queryCourse("u2", "k1"));
    }
}
