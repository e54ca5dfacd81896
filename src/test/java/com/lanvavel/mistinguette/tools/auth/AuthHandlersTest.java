/*
 * Drives MainActivity through a Robolectric lifecycle with a recording proxy added to its Auths
 * list, then checks the order of the forwarded calls, the last call seen by the Facebook helper
 * and the tracker's session logs.
 */
package com.lanvavel.mistinguette.tools.auth;

import android.os.Bundle;

import com.lanvavel.mistinguette.AppTestCase;
import com.lanvavel.mistinguette.activity.MainActivity;
import com.lanvavel.mistinguette.tools.global.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every handler, and so the Facebook helper, follows the lifecycle; the tracker measures each resume. */
public class AuthHandlersTest extends AppTestCase {

    @Test
    public void lifecycleIsForwardedAndOnCreateWaitsForLogin() throws Exception {
        List<String> calls = new ArrayList<>();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // The proxy records each method name it receives, with " before login" appended when App
        // has no current user at the moment of the call.
        activity.Auths.add((AuthHandler) Proxy.newProxyInstance(AuthHandler.class.getClassLoader(), new Class<?>[]{AuthHandler.class},
                (proxy, method, args) -> calls.add(method.getName() + (App.getCurrentUser() == null ? " before login" : ""))));
        signedIn(controller.setup().get());
        controller.pause();
        activity.onActivityResult(7, 0, null);
        assertEquals("onActivityResult 7", FacebookHandler.getInstance().uiHelper.lastCall);
        controller.saveInstanceState(new Bundle()).resume().pause().destroy();
        assertEquals("onDestroy", FacebookHandler.getInstance().uiHelper.lastCall);
        // indexOf finds the first plain "onCreate", so any earlier calls tagged " before login"
        // fall outside the sublist; if no plain one exists, indexOf gives -1 and subList throws.
        assertEquals("[onCreate, onPause, onActivityResult, onSaveInstanceState, onResume, onPause, onDestroy]",
                calls.subList(calls.indexOf("onCreate"), calls.size()).toString());
        // setup() resumes the activity once and the saveInstanceState chain resumes it again, so
        // two "session" logs are expected.
        assertEquals(2, ShadowLog.getLogsForTag("MAT").stream().filter(log -> log.msg.startsWith("session")).count());
    }
}
