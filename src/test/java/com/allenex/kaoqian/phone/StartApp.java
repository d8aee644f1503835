package com.allenex.kaoqian.phone;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the app from its launcher, opens -Droute=<path?params>
 * if given, taps the views named in -Dclick=<id,id...>, follows what the app starts, and prints and
 * draws the screen it reached. The backend stand-in
 * answers from -Dbackend=<folder> (default src/test/resources/backend).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Hosts a fragment that a route returns, as the screens that embed it do. */
    public static class FragmentHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver(new File(System.getProperty("backend", AppDriver.BACKEND.getPath())));
        try {
            // A returning user who has seen the guide and chosen an exam, unless -Dfresh=true.
            if (!Boolean.getBoolean("fresh")) {
                WelcomeSp.setFirstIn(false);
                CommunicationSp.setExamId(System.getProperty("exam", "1"));
            }
            // A signed-in learner with -Duser=<id> (the pages that need a login).
            if (!System.getProperty("user", "").isEmpty()) {
                CommunicationSp.setUserId(System.getProperty("user"));
            }
            AppDriver.bindMusicService();
            Activity screen = driver.launch();
            String route = System.getProperty("route", "");
            if (!route.isEmpty()) {
                Object opened = driver.open(route);
                if (opened instanceof Fragment) {
                    FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
                    host.getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, (Fragment) opened).commitNow();
                    AppDriver.settle(3000);
                    screen = host;
                } else {
                    screen = driver.current();
                }
            } else {
                screen = driver.current();
            }
            for (String id : System.getProperty("click", "").split(",")) {
                if (!id.isEmpty()) {
                    screen = driver.click(id);
                }
            }
            String name = route.isEmpty() ? "start" : route.replaceAll("[^A-Za-z0-9_]+", "_");
            File png = AppDriver.savePng(screen, new File("target/screens/" + name + ".png"));
            System.out.println("=== screen reached\n" + AppDriver.describe(screen) + "\npng: " + png.getAbsolutePath());
            System.out.println("posted to the backend: " + driver.backend.posted());
        } finally {
            driver.stop();
        }
    }
}
