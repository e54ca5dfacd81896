/*
 * Keeps static references that the screens and helpers of the process share: the application
 * context set in onCreate, the current activity, the fragment manager, the popup, the two drawer
 * adapters and the signed-in user. Each value has a plain getter and setter with no checks, so a
 * value is null until something sets it. Setting null clears it.
 */
package com.lanvavel.mistinguette.tools.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.PopupWindow;

import com.lanvavel.mistinguette.layout.drawer.DrawerAdapter;
import com.lanvavel.mistinguette.model.User;

/** The application: holds what the screens share. */
public class App extends Application {

    private static Context context;
    private static Activity currentActivity;
    private static FragmentManager fragmentManager;
    private static DrawerAdapter drawerAdapterTop;
    private static DrawerAdapter drawerAdapterBottom;
    /**
     * Null means no one is signed in; DrawerAdapter and DrawerDatas test for null before reading
     * the e-mail.
     */
    private static User currentUser;
    private static PopupWindow currentPopupWindow;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set when the application starts; DataManager and Device reach resources through it, so
        // they work only after this point.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public static void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public static DrawerAdapter getDrawerAdapterTop() {
        return drawerAdapterTop;
    }

    public static void setDrawerAdapterTop(DrawerAdapter adapter) {
        drawerAdapterTop = adapter;
    }

    public static DrawerAdapter getDrawerAdapterBottom() {
        return drawerAdapterBottom;
    }

    public static void setDrawerAdapterBottom(DrawerAdapter adapter) {
        drawerAdapterBottom = adapter;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    public static PopupWindow getCurrentPopupWindow() {
        return currentPopupWindow;
    }

    public static void setCurrentPopupWindow(PopupWindow popupWindow) {
        currentPopupWindow = popupWindow;
    }
}
