/*
 * Checks whether attaching the listening-tab fragment posts a LearningCenterResetFragmentEvent at
 * position 0, which the learning center takes as a move back to the normal mode. showTab
 * subscribes to RxBus before it attaches a fresh EasyLearnFragment, drains the main looper and
 * then disposes, so each returned list holds only the events of that one attachment. The test
 * walks three stored states in order: no extend id, an extend id with the easy-learn system off,
 * and both set.
 */
package com.allenex.kaoqian.module.easylearn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.lib.communication.event.LearningCenterResetFragmentEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The listening tab, each time it shows, sends a learner without the easy-learn mode back to the normal one. */
@RunWith(RobolectricTestRunner.class)
public class EasyLearnTabTest {

    private static List<Integer> showTab() {
        List<Integer> positions = new ArrayList<>();
        // The subscription must exist before the fragment is added, or an event posted while it is
        // created would be missed.
        Disposable d = RxBus.getDefault().toFlowable(LearningCenterResetFragmentEvent.class).subscribe(e -> positions.add(e.position));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EasyLearnFragment()).commitNow();
        // Runs the work the fragment posted to the main thread, so its event arrives before the
        // subscription is dropped.
        shadowOf(Looper.getMainLooper()).idle();
        d.dispose();
        return positions;
    }

    @Test
    public void tabKeepsOnlyAnEasyLearnLearner() {
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserExtendId("");
        assertEquals(List.of(0), showTab());
        CommunicationSp.setUserExtendId("20086");
        CommunicationSp.setEasyLearnSystem(false);
        assertEquals(List.of(0), showTab());
        CommunicationSp.setEasyLearnSystem(true);
        assertEquals(List.of(), showTab());
    }
}
