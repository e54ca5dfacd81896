package com.lanvavel.mistinguette;

import android.support.v4.widget.DrawerLayout;

import com.lanvavel.mistinguette.activity.MainActivity;
import com.lanvavel.mistinguette.model.global.Config;
import com.lanvavel.mistinguette.tools.global.App;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.*;

/**
 * Starts the stand-in API server on a free port of this machine and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0, "stubs/catalogue.txt");
        Config.API_URL = "http://127.0.0.1:" + server.getPort();
        App.setCurrentUser(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: API answers come from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for initAppUI: a user is signed in and the home screen is shown. */
    public static MainActivity signedIn(final MainActivity activity) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) != null);
        return activity;
    }

    public static MainActivity startMain() throws Exception {
        return signedIn(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Steps the drawer's animation to its end. */
    public static void settleDrawer(MainActivity activity, boolean open) {
        DrawerLayout drawer = activity.findViewById(R.id.leftMenu);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertEquals(open, drawer.isDrawerVisible(activity.leftMenuLayout));
    }
}
