/*
 * Checks how the web command layer answers. run calls CommandsManager directly with a page level
 * and a command name and turns each answer into its status and the code inside the result JSON.
 * The second test reaches commands through the web AIDL binder from WebProcessBinderPool, as the
 * web process does, and reads the echoed callback and the exam id.
 */
package com.allenex.lib.webview;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.webview.aidl.WebProcessBinderPool;
import com.allenex.lib.webview.command.CommandsManager;
import com.allenex.lib.webview.interfaces.ResultBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WebCommandRulesTest {

    /** Runs a command for a page of the given level and returns what it answers: "status result". */
    private static List<String> run(int level, String command) {
        // Answers are collected in the callback and the list is returned right after the call, so
        // only answers given during the call are seen.
        List<String> answers = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // Each run passes the callback name cb_1 in its params.
        params.put("callback", "cb_1");
        CommandsManager.getInstance().findAndExecuteNonUiCommand(RuntimeEnvironment.getApplication(), level, command, params, new ResultBack() {
            @Override
            public void onResult(int status, String name, Object result) {
                // The result is a map whose result entry is JSON text; only its code is kept.
                answers.add(status + " " + JSON.parseObject(((Map) result).get("result").toString()).get("code"));
            }

            @Override
            public void showToast(String message, boolean isLong) {
            }
        });
        return answers;
    }

    /**
     * A level 1 page asking for getUserInfoV2 answers status 0 with code -1001; at level 3 an
     * unknown name answers status 0 with code -1000.
     */
    @Test
    public void aPageGetsOnlyTheCommandsOfItsLevel() {
        // A plain page (level 1) may not ask for the signed user; the app's own pages (3) may.
        assertEquals(List.of("0 -1001"), run(1, "getUserInfoV2"));
        assertEquals(List.of("0 -1000"), run(3, "noSuchCommand"));
    }

    @Test
    public void theWebProcessRunsCommandsThroughTheMainProcessBinder() throws Exception {
        CommunicationSp.setExamId("7");
        List<String> answers = new ArrayList<>();
        // In the same process asInterface returns the local binder object, so handleWebAction runs
        // within the call and answers before the assert.
        IWebAidlInterface main = IWebAidlInterface.Stub.asInterface(
                new WebProcessBinderPool.BinderPoolImpl(RuntimeEnvironment.getApplication()).queryBinder(WebProcessBinderPool.BINDER_WEB_AIDL));
        main.handleWebAction(3, "getCourseExamInfo", "{\"callback\":\"cb_1\"}", new IWebAidlCallback.Stub() {
            @Override
            public void onResult(int status, String action, String result) {
                answers.add(status + " " + action + " " + JSON.parseObject(result).getString("_callback"));
                answers.add(JSON.parseObject(JSON.parseObject(result).getString("result")).getString("examId"));
            }

            @Override
            public void showToast(String message, boolean isLong) {
            }
        });
        // This path answers status 1, echoes cb_1 as _callback, and its nested result carries the
        // exam id stored above.
        assertEquals(List.of("1 getCourseExamInfo cb_1", "7"), answers);
    }
}
