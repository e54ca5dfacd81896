package com.lanvavel.mistinguette.activity;

import android.app.AlertDialog;

import com.lanvavel.mistinguette.AppTestCase;
import com.lanvavel.mistinguette.model.User;
import com.lanvavel.mistinguette.tools.global.App;
import com.lanvavel.mistinguette.tools.global.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4 and 11: guest account, auto-login, push registration. */
public class AccountTest extends AppTestCase {

    @Test
    public void firstStartCreatesGuestAccountAndRegistersDevice() throws Exception {
        startMain();
        User user = App.getUser_2();
        assertTrue(user.isGuest());
        assertEquals(user.getEmail(), DataManager.getString("email"));
        assertEquals(server.users.get(user.getEmail())[0], DataManager.getString("password"));
        assertEquals("guest", DataManager.getString("origin"));
        waitFor(() -> server.tokens.containsKey(user.getEmail()));
    }

    @Test
    public void storedCredentialsLogInAsTheSameUser() throws Exception {
        startMain();
        String email = App.getUser_2().getEmail();
        App.setUser_2(null);
        server.tokens.clear();

        startMain();
        assertEquals(email, App.getUser_2().getEmail());
        assertEquals(1, server.users.size());
        waitFor(() -> server.tokens.containsKey(email));
        assertTrue(ShadowLog.getLogsForTag("MAT").get(3).msg.contains("existingUser=true"));
    }

    @Test
    public void wrongCredentialsShowTheServerMessageThenMakeAGuest() throws Exception {
        DataManager.setString("email", "someone@example.com");
        DataManager.setString("password", "wrong");
        startMain();
        assertEquals("E-mail ou mot de passe incorrect.", message());
        assertNotEquals("someone@example.com", App.getUser_2().getEmail());
        assertTrue(App.getUser_2().isGuest());
    }

    @Test
    public void unreachableServerShowsADialogAndDoesNotCrash() throws Exception {
        server.stop();
        DataManager.setString("email", "someone@example.com");
        DataManager.setString("password", "secret");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowLog.getLogsForTag("AUTOLOGIN").toString().contains("ceci ne devrait jamais arriver"));
        assertTrue(message().contains("Connect"));
        assertNull(App.getUser_2());
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
