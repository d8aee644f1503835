/*
 * Runs QueryJudgePersenter against a view proxy that answers three getters, namely a context, an
 * intent carrying qaId 7 and a star count of 5, and records every other call as its name plus
 * first argument. The test checks the label list for five stars. It checks that a submit with no
 * label shows the no-content error. After one label is clicked, it checks that the posted form
 * carries qaId, score and the label id and that the view is asked to finish.
 */
package com.allenex.kaoqian.phone.views.query.activity.percenter;

import android.app.Activity;
import android.content.Intent;

import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.query.activity.view.QueryJudgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The old Q&A evaluation: the star level picks its labels, a submit needs a label and sends the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class QueryJudgePersenterTest {
    @Test
    public void starLevelLabelsAndSubmit() throws Exception {
        AppDriver driver = new AppDriver(AppDriver.BACKEND);
        try {
            // A plain Activity is enough to serve as context and resolve strings.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<String> calls = new ArrayList<>();
            QueryJudgeView view = (QueryJudgeView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{QueryJudgeView.class}, (p, m, a) -> {
                switch (m.getName()) {
                    case "context": return activity;
                    case "getTheIntent": return new Intent().putExtra("qaId", "7");
                    case "getStartNum": return 5f;
                    default:
                        // Only the first argument is recorded, which is enough for calls such as
                        // "setStartNum 5.0".
                        calls.add(m.getName() + (a == null ? "" : " " + a[0]));
                        return null;
                }
            });
            QueryJudgePersenter presenter = new QueryJudgePersenter();
            presenter.attachView(view);
            presenter.initData();
            // initData passes the view's star count back to the view.
            assertTrue(calls.toString(), calls.contains("setStartNum 5.0"));
            presenter.setStartNum(5);
            // For five stars, the second label in the list is "回复及时".
            assertEquals("回复及时", presenter.queryList.get(1).getContent());

            presenter.submitJudge();
            // With no label checked, submit shows the error string.
            assertTrue(calls.contains("showError " + activity.getString(R.string.query_judge_nocontent)));
            // This click is what puts label 52 into the next submit.
            presenter.itemClick(0, 2105, 0, 1);
            presenter.submitJudge();
            // The submit is the last call posted, so its body is the final entry.
            String body = driver.backend.posted().get(driver.backend.posted().size() - 1).body;
            assertTrue(body, body.contains("qaId=7") && body.contains("score=5") && body.contains("labelIds=52"));
            assertTrue(calls.toString(), calls.contains("finishActivity"));
        } finally {
            // Stopped in finally so that a failed assertion still shuts the driver down.
            driver.stop();
        }
    }
}
