package com.allenex.kaoqian.module.shop;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreP11 {
    @Test
    public void all() throws Exception {
        String[] routes = System.getProperty("routes", "").split(" ");
        if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        AppDriver driver = new AppDriver(AppDriver.BACKEND);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserId("1001");
        driver.launch();
        for (String r : routes) {
            if (r.isEmpty()) continue;
            try {
                Object o = driver.open(r);
                Activity a = driver.current();
                if (o instanceof Fragment) {
                    com.allenex.kaoqian.phone.StartApp.FragmentHost host = org.robolectric.Robolectric.buildActivity(com.allenex.kaoqian.phone.StartApp.FragmentHost.class).setup().get();
                    host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (Fragment) o).commitNow();
                    AppDriver.settle(3000);
                    a = host;
                }
                System.out.println("### " + r + " -> " + AppDriver.describe(a).replace('\n', ' '));
                java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>(); q.add(a.getWindow().getDecorView());
                while (!q.isEmpty()) { android.view.View v = q.poll(); if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) q.add(((android.view.ViewGroup) v).getChildAt(k));
                    if (v instanceof androidx.recyclerview.widget.RecyclerView) { androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v; System.out.println("#  RV " + a.getResources().getResourceEntryName(rv.getId() == -1 ? android.R.id.content : rv.getId()) + " items=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " h=" + rv.getHeight() + " shown=" + rv.isShown() + " lm=" + rv.getLayoutManager()); } }
                AppDriver.savePng(a, new File("target/screens/x" + r.replaceAll("[^A-Za-z0-9_]+", "_") + ".png"));
            } catch (Throwable t) {
                StackTraceElement at = null;
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.allenex")) { at = e; break; }
                System.out.println("### " + r + " FAILED " + c + " at " + at);
                for (int k = 0; k < Math.min(12, c.getStackTrace().length); k++) System.out.println("#    " + c.getStackTrace()[k]);
            }
        }
        driver.stop();
    }
}
