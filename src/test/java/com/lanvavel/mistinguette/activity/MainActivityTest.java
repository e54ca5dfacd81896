/*
 * Drives MainActivity under Robolectric against the local API server that AppTestCase starts. It
 * checks the splash hand-off, the layout, popup dismissal, the top bar, the drawer, search and
 * sign-in. Most tests begin with startMain, which waits until a user is signed in and the home
 * fragment is shown, leaving one back stack entry. Server answers arrive from other threads, so
 * the tests idle the main looper or use waitFor before they assert. The text of dialogs is read
 * from the latest alert through message().
 */
package com.lanvavel.mistinguette.activity;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvavel.mistinguette.AppTestCase;
import com.lanvavel.mistinguette.R;
import com.lanvavel.mistinguette.fragment.HomeFragment;
import com.lanvavel.mistinguette.layout.OverlayLayout;
import com.lanvavel.mistinguette.layout.drawer.DrawerDatas;
import com.lanvavel.mistinguette.model.User;
import com.lanvavel.mistinguette.tools.global.App;
import com.lanvavel.mistinguette.tools.global.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What MainActivity does: launch, main screen, accounts, drawer, search, popups, top bar. */
public class MainActivityTest extends AppTestCase {

    /**
     * Builds the splash from the app's launch intent and checks that it starts MainActivity at one
     * second and then finishes.
     */
    @Test
    public void splashOpensMainActivityAfterOneSecond() throws Exception {
        Intent launcher = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // A second splash is built and destroyed straight away; after the first splash's hand-off
        // has been taken, the test expects no other start to be queued.
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        // Nothing may start at 900 ms; exactly one start must appear 100 ms later.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The intent the splash sent must itself open a MainActivity that reaches a signed-in
        // user.
        signedIn(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    @Test
    public void mainScreenIsLaidOut() throws Exception {
        MainActivity activity = startMain();
        ImageView logo = activity.findViewById(R.id.logoImageView);
        // Integer arithmetic: a 41 px logo gives 41 * 3 / 2 = 61, because the multiplication
        // happens before the division.
        assertEquals(logo.getDrawable().getIntrinsicHeight() * 3 / 2, activity.findViewById(R.id.logoLinearLayout).getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.leftMenuButtonBack).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rightStar).getVisibility());
        // A 1080 px wide screen gives 1080 / 1.3 = 830.77, which the cast truncates to 830.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels / 1.3f), activity.leftMenuLayout.getLayoutParams().width);
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) activity.findViewById(R.id.mainLinearLayout).getBackground()).getTileModeY());
    }

    @Test
    public void backAndDrawerDismissThePopup() throws Exception {
        // Shows a popup with the overlay twice, dismissing it first with Back and then with the
        // drawer button. Each time the popup must close, the overlay must hide and App's popup
        // must clear. The drawer opens only on the second pass.
        MainActivity activity = startMain();
        OverlayLayout overlay = activity.findViewById(R.id.overlay);
        // Two entries on the back stack: a Back that reached it would not end the test JVM.
        DrawerDatas.callback(activity, DrawerDatas.Menu.HOME);
        for (int i = 0; i < 2; i++) {
            PopupWindow popup = new PopupWindow(new TextView(activity), 100, 100);
            popup.showAsDropDown(activity.getTopBar());
            App.setCurrentPopupWindow(popup);
            activity.displayOverlay();
            assertTrue(overlay.isVisible());
            // Back taken while a popup is up only dismisses it: the drawer stays shut, and the
            // count of 2 below shows that no fragment was popped.
            if (i == 0) activity.onBackPressed();
            else activity.findViewById(R.id.leftMenuButton).performClick();
            settleDrawer(activity, i == 1);
            assertFalse(popup.isShowing() || overlay.isVisible());
            assertNull(App.getCurrentPopupWindow());
        }
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        // No popup is registered now, only the overlay, and a tap on the overlay must hide it.
        activity.displayOverlay();
        overlay.performClick();
        assertFalse(overlay.isVisible());
    }

    @Test
    public void topBarCallsForScreens() throws Exception {
        MainActivity activity = startMain();
        // The second argument chooses the on or off drawable; the call returns the star view
        // itself.
        ImageView star = activity.setRightStar(View.VISIBLE, true);
        assertEquals(R.drawable.global_icon_star_collection_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        activity.setRightStar(View.VISIBLE, false);
        assertEquals(R.drawable.global_icon_star_collection_off, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, star.getVisibility());

        // Two title changes must add only one view, so a new title replaces the previous one
        // instead of stacking on it.
        int views = activity.getTopBar().getChildCount();
        activity.changeTopBarTitle(new TextView(activity));
        activity.changeTopBarTitle(new TextView(activity));
        assertEquals(views + 1, activity.getTopBar().getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.logoImageView).getVisibility());
        // The bar is coloured red first so the test can check that resetTopBarTitle restores the
        // theme colour as well as the logo.
        activity.getTopBar().setBackgroundColor(0xFFFF0000);
        activity.resetTopBarTitle();
        assertEquals(views, activity.getTopBar().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logoImageView).getVisibility());
        assertEquals(activity.getColor(R.color.topbar_background_color), ((ColorDrawable) activity.getTopBar().getBackground()).getColor());
    }

    @Test
    public void menuButtonAndEntries() throws Exception {
        MainActivity activity = startMain();
        View button = activity.findViewById(R.id.leftMenuButton);
        // Each click flips the button between its on and off backgrounds in step with the drawer.
        button.performClick();
        assertEquals(R.drawable.menu_buttons_on, shadowOf(button.getBackground()).getCreatedFromResId());
        settleDrawer(activity, true);
        button.performClick();
        assertEquals(R.drawable.menu_buttons_off, shadowOf(button.getBackground()).getCreatedFromResId());
        settleDrawer(activity, false);

        button.performClick();
        settleDrawer(activity, true);
        ListView bottom = activity.findViewById(R.id.leftMenuContentBottom);
        // On first start the user is a guest, so the account row shows the e-mail. The dialog ends
        // with the yes string, because DrawerDatas picks it for guests.
        String email = App.getCurrentUser().getEmail();
        assertEquals(email, ((TextView) bottom.getChildAt(0)).getText().toString());
        bottom.performItemClick(bottom.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(email + "\nCompte invité : oui", message());
        settleDrawer(activity, false);

        ListView top = activity.findViewById(R.id.leftMenuContent);
        // HOME pushes a second entry above the one startMain left.
        top.performItemClick(top.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof HomeFragment);

        // The bottom adapter is emptied; changeBottomDrawerMenu must then refill it with ACCOUNT.
        App.getDrawerAdapterBottom().setMenu(new DrawerDatas.Menu[0]);
        activity.changeBottomDrawerMenu();
        assertEquals(DrawerDatas.Menu.ACCOUNT, bottom.getAdapter().getItem(0));
    }

    @Test
    public void searchListsTheMatchingNamesUntilBack() throws Exception {
        MainActivity activity = startMain();
        // Matching ignores case: "aR" finds every name containing ar in any case, listed in the
        // order the adapter holds them.
        assertEquals("[Charles Trenet, Arletty, Max Dearly]", search(activity, "aR"));
        assertEquals("aR", ((TextView) activity.getTopBar().findViewWithTag("temporary_topbar")).getText().toString());
        // Back pops the search screen; an empty word then opens nothing.
        activity.onBackPressed();
        assertEquals("[]", search(activity, ""));

        // A word with no match lists only the no-result text.
        assertEquals("[Aucun résultat]", search(activity, "zzz"));
        activity.findViewById(R.id.leftMenuButtonBack).performClick();
        // A word made only of spaces leaves the home screen up and hides the back button again.
        assertEquals("[]", search(activity, "  "));
    }

    /** Searches the word and lists what the screen shows, "[]" where the home screen stays. */
    private static String search(MainActivity activity, String word) throws Exception {
        EditText field = activity.findViewById(R.id.leftMenuSearch);
        field.setText(word);
        // Simulates the keyboard's action key on the field.
        field.onEditorAction(0);
        ShadowLooper.idleMainLooper();
        View back = activity.findViewById(R.id.leftMenuButtonBack);
        // A single entry means the home screen from startMain is still on top, so no search screen
        // was pushed.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            assertNull(activity.getTopBar().findViewWithTag("temporary_topbar"));
            // Checks both values at once: GONE is 8 and the trimmed text must be empty, so the
            // joined string must equal "8".
            assertEquals("" + View.GONE, back.getVisibility() + field.getText().toString().trim());
            return "[]";
        }
        assertEquals(View.VISIBLE, back.getVisibility());
        ListAdapter list = ((ListView) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView()).getAdapter();
        // The names come from another thread, so the test waits for the adapter to fill; the
        // no-result row also counts.
        waitFor(() -> list.getCount() > 0);
        String names = "";
        for (int i = 0; i < list.getCount(); i++) names += ", " + list.getItem(i);
        // substring(2) drops the ", " in front of the first name.
        return "[" + names.substring(2) + "]";
    }

    @Test
    public void firstStartMakesAGuestThatLogsInAgain() throws Exception {
        // The first start must end with a guest whose credentials, including the password the
        // server issued, are stored.
        startMain();
        User user = App.getCurrentUser();
        assertTrue(user.isGuest());
        assertEquals(user.getEmail(), DataManager.getString("email"));
        assertEquals(server.users.get(user.getEmail())[0], DataManager.getString("password"));
        assertEquals("guest", DataManager.getString("origin"));
        // The device's push token must reach the server for this user.
        waitFor(() -> server.tokens.containsKey(user.getEmail()));
        startMain();

        // With App's user cleared, the next start must log in with the stored credentials instead
        // of making a second guest. The single server user and the last tracker line containing
        // existingUser=true both show this.
        App.setCurrentUser(null);
        startMain();
        assertEquals(user.getEmail(), App.getCurrentUser().getEmail());
        assertEquals(1, server.users.size());
        List<ShadowLog.LogItem> tracker = ShadowLog.getLogsForTag("MAT");
        assertTrue(tracker.get(tracker.size() - 1).msg.contains("existingUser=true"));
    }

    @Test
    public void wrongCredentialsShowTheServerMessageThenMakeAGuest() throws Exception {
        // The stored credentials are rejected by the server, so its message must appear and the
        // app must fall back to a new guest.
        DataManager.setString("email", "someone@example.com");
        DataManager.setString("password", "wrong");
        startMain();
        assertEquals("E-mail ou mot de passe incorrect.", message());
        assertTrue(App.getCurrentUser().isGuest());
    }

    @Test
    public void unreachableServerShowsADialogAndDoesNotCrash() throws Exception {
        // With the server stopped, the connection error text must reach a dialog and no user may
        // be set.
        server.stop();
        startMain();
        assertTrue(message().contains("Connect"));
        assertNull(App.getCurrentUser());
    }

    /**
     * Message text of the most recent alert.
     */
    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
