/*
 * Opens the collect and error-statistic screens with explicit intents, since no route reaches
 * them, and checks what they show using the backend data in AppDriver.BACKEND. One test checks the
 * lecture list and the saved menu choice. The other checks that a row offers its play button only
 * when its knowledge point has a video. Each test creates its own driver, and tearDown stops it.
 */
package com.allenex.kaoqian.phone.views.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mine.collect.CollectActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsStatisticActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The old collect and error-statistic screens (no route opens them): menu cache and video rule. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Assigned inside each test, so tearDown needs every test to create it first.
     */
    private AppDriver driver;

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void collectListsLecturesAndSavesTheMenuChoice() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        Activity collect = driver.start(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        // The expected title keeps the two spaces exactly as the screen renders it.
        assertTrue(AppDriver.visibleText(collect.getWindow().getDecorView()).contains("第1讲  药物化学绪论"));
        // typeId-examId-subjectId-sSubjectId, read back when the screen opens without them.
        assertEquals("1-1-11-101", SharedPrefHelper.getInstance().getCollectMenuCache());
    }

    @Test
    public void errorStatisticOffersTheVideoOnlyWhereTheKnowledgePointHasOne() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        // subjectId 11 picks the subject whose statistics the backend returns.
        Activity statistic = driver.start(new Intent(RuntimeEnvironment.getApplication(), ErrorsStatisticActivity.class).putExtra("subjectId", "11"));
        RecyclerView list = statistic.findViewById(R.id.subpage_rcv);
        // The first row's knowledge point has a video, so its play button shows.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.mine_errors_question_statistic_item_play).getVisibility());
        // The second row has none; INVISIBLE rather than GONE keeps its space in the row layout.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.mine_errors_question_statistic_item_play).getVisibility());
    }
}
