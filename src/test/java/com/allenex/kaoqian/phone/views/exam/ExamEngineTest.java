/*
 * Checks the exam engine's paper, index and time rules and the per-learner exam home cache.
 * ExamEngine is a shared instance, so the test sets fields on it directly and relies on
 * ExamEngine.init() to reset them. The cache lookup reads the learner from CommunicationSp, so
 * tearDown clears the user id to keep it out of later tests.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.data.local.ExamMainDB;
import com.allenex.data.model.exam.newmodle.ExamMainDbBean;
import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.PaperVo;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The old exam screens' engine (paper, index and time rules) and the exam home cache. */
@RunWith(RobolectricTestRunner.class)
public class ExamEngineTest {

    @After
    public void tearDown() {
        // Clears the learner set by examHomeCacheIsPerLearner so later tests do not look up
        // another learner's cache.
        CommunicationSp.setUserId("");
    }

    @Test
    public void enginePaperIndexAndTime() {
        ExamEngine engine = ExamEngine.getInstance();
        PaperVo paper = new PaperVo();
        PaperQuestionLinkVo first = new PaperQuestionLinkVo();
        PaperQuestionLinkVo last = new PaperQuestionLinkVo();
        paper.setPaperQuestionLinkVoList(Arrays.asList(first, last));
        paper.setLimitedTime(90);
        engine.setPaperVo(paper);
        // limitedTime is in minutes and totalTime in seconds: 90 × 60 = 5400.
        assertEquals(5400, engine.totalTime);
        // Index 5 is past a two-item list, and the engine clamps it to the last link instead of
        // failing.
        assertSame(last, engine.getPaperQuestionLinkVoFromIndex(5));
        // 3725 s = 1 h 2 min 5 s; 90000 s gives 25 hours because hours do not wrap at 24.
        assertEquals("01:02:05", ExamEngine.changeTime(3725));
        assertEquals("25:00:00", ExamEngine.changeTime(90000));

        // A scanned exam's flags do not carry over to the next exam.
        engine.isScanToExam = true;
        engine.isCanPostPaper = false;
        ExamEngine.init();
        assertFalse(engine.isScanToExam);
        assertTrue(engine.isCanPostPaper);
        // After init, totalTime is Long.MAX_VALUE, meaning no time limit.
        assertEquals(Long.MAX_VALUE, engine.totalTime);
    }

    @Test
    public void examHomeCacheIsPerLearner() {
        ExamMainDB db = new ExamMainDB();
        ExamMainDbBean bean = new ExamMainDbBean();
        bean.setUserId("10086");
        bean.setSubjectId("1");
        bean.setSsubjectId("2");
        bean.setDataJson("{\"typeList\":[]}");
        db.insert(bean);
        bean.setDataJson("{\"typeList\":[{}]}");
        db.insert(bean);
        CommunicationSp.setUserId("10086");
        // find takes only the two subject ids, and the learner comes from CommunicationSp.
        assertEquals("{\"typeList\":[{}]}", db.find("1", "2").getDataJson());
        assertNull(db.find("1", "3"));
        CommunicationSp.setUserId("10010");
        // The same subjects under another learner find nothing.
        assertNull(db.find("1", "2"));
    }
}
