package com.allenex.kaoqian.phone;

import android.app.Activity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.main.HomeMainActivity;
import com.allenex.kaoqian.phone.sp.WelcomeSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void launcherGoesHomeOnceAnExamIsChosen() {
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        Activity reached = driver.launch();
        assertEquals(HomeMainActivity.class, driver.current().getClass());
    }
}
