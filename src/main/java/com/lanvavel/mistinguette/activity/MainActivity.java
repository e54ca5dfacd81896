/*
 * Runs the app's main screen: a top bar with a logo and an optional star, a side drawer with two
 * menu lists and a search field, and a content area whose fragments are swapped by DrawerDatas
 * callbacks. onCreate wires the views and listeners, sizes the drawer from the screen width,
 * starts the install tracker and reads the advertising id on a background thread. It then either
 * builds the UI at once or first signs in with stored credentials, falling back to a guest
 * account. Lifecycle and activity-result calls are passed on to every handler in Auths, and back,
 * drawer opening and overlay taps share the overlay and the popup held in App.
 */
package com.lanvavel.mistinguette.activity;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanvavel.mistinguette.R;
import com.lanvavel.mistinguette.fragment.SearchFragment;
import com.lanvavel.mistinguette.layout.OverlayLayout;
import com.lanvavel.mistinguette.layout.drawer.DrawerAdapter;
import com.lanvavel.mistinguette.layout.drawer.DrawerDatas;
import com.lanvavel.mistinguette.model.User;
import com.lanvavel.mistinguette.model.global.Config;
import com.lanvavel.mistinguette.push.RegisterDeviceTask;
import com.lanvavel.mistinguette.tools.api.APIResponse;
import com.lanvavel.mistinguette.tools.auth.AuthHandler;
import com.lanvavel.mistinguette.tools.auth.FacebookHandler;
import com.lanvavel.mistinguette.tools.global.App;
import com.lanvavel.mistinguette.tools.global.DataManager;
import com.lanvavel.mistinguette.tools.global.Device;
import com.lanvavel.mistinguette.tools.global.GlobalDialog;
import com.lanvavel.mistinguette.tools.helper.ResizerHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mobileapptracker.MobileAppTracker;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Main activity of the application.<br>
 * It hosts the top bar, the side drawer menu and the fragments
 * displayed in the main content.
 */
public class MainActivity extends FragmentActivity {

    /**
     * TopBar logo's height
     */
    public final int MAIN_LOGO_HEIGHT = 6;
    /**
     * Height of the menu buttons
     */
    public final int MAIN_TABS_HEIGHT = 6;
    /**
     * Padding of the popup ( top & bottom )
     */
    public final int MAIN_LAYOUT_POPUP_VERTICAL_PADDING = 9;
    /**
     * Padding of the popup ( left & right )
     */
    public final int MAIN_LAYOUT_POPUP_HORIZONTAL_PADDING = 3;
    /**
     * Width's popup percentage on Smartphones
     */
    public final int MAIN_LAYOUT_POPUP_WIDTH_PERCENTAGE_SMARTPHONE = 80;
    /**
     * Width's popup percentage on Tablets
     */
    public final int MAIN_LAYOUT_POPUP_WIDTH_PERCENTAGE_TABLET = 50;

    /**
     * Protects entire ScrollView of the main layout from the device's
     * border.
     */
    public static final int MAIN_SCROLL_VIEW_PADDING = 3;
    /**
     * Static, so the count is shared by every instance and outlives the activity;
     * popupRegistration acts only when it is a nonzero multiple of five, so 5 and 10 qualify while
     * 0 and 7 do not.
     */
    public static int MAIN_TAB_CHANGED_COUNT = 0;
    private ImageView leftMenuButtonBack;
    private ImageView leftMenuButton;
    private RelativeLayout mainLinearLayout_top;
    private RelativeLayout logoLinearLayout;
    /**
     * The drawer pane itself; onCreate sets its width and the toggle button and drawer listener
     * use it to open, close and test the drawer.
     */
    public RelativeLayout leftMenuLayout;
    private DrawerLayout mDrawerLayout;
    private ImageView logoImageView;
    private ImageView rightStar;
    private TabHost tHost;
    /**
     * Null until initAppUI runs, which is why the drawer listener and onBackPressed test it first;
     * displayOverlay and hideOverlay dereference it directly, so they need initAppUI to have run.
     */
    private OverlayLayout overlay;
    private ListView leftMenuContent;
    private ListView leftMenuContentBottom;
    private EditText leftMenuSearch;
    /**
     * Both arrays are wrapped in DrawerAdapter instances stored in App; changeBottomDrawerMenu
     * replaces the bottom one and pushes it into the same adapter.
     */
    private DrawerDatas.Menu[] menuItems;
    private DrawerDatas.Menu[] menuItemsBottom;

    /**
     * Assigned in onCreate; onResume calls measureSession on it and relies on the lifecycle
     * running onCreate first.
     */
    public MobileAppTracker mobileAppTracker = null;

    /**
     * Handlers that get each forwarded lifecycle and activity-result call, in the order they were
     * added; onCreate adds FacebookHandler.
     */
    public ArrayList<AuthHandler> Auths = new ArrayList<AuthHandler>();

    /**
     * {@inheritDoc}
     *
     * On resume, register this activity as the current one, measure the
     * session and forward the signal to the auth handlers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on resume keeps App's current activity pointing here after another
        // activity was in front; login and guest callbacks show their dialogs on
        // App.getCurrentActivity.
        App.setCurrentActivity(this);

        mobileAppTracker.measureSession();

        // Handlers are called after super, so they see the activity already resumed.
        for (AuthHandler ah : Auths)
            ah.onResume();
    }

    /**
     * Every handler gets every result whatever its request code, so each handler decides which
     * results belong to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (AuthHandler ah : Auths)
            ah.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * {@inheritDoc}
     *
     * On Create, initialize the layout, the drawer menu and the tracker,<br>
     * then log the user in automatically or create a guest account.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_main2);

        App.setCurrentActivity(this);
        // Stored before any fragment work because the search listener and DrawerDatas callbacks
        // reach the fragment manager through App.
        App.setFragmentManager(getSupportFragmentManager());
        
        // Ajout des authhandlers
        Auths.add(FacebookHandler.getInstance());

        mainLinearLayout_top = (RelativeLayout) findViewById(R.id.mainLinearLayout_top);
        rightStar = (ImageView) mainLinearLayout_top.findViewById(R.id.rightStar);

        logoLinearLayout = (RelativeLayout) findViewById(R.id.logoLinearLayout);
        mainLinearLayout_top = (RelativeLayout) findViewById(R.id.mainLinearLayout_top);
        rightStar = (ImageView) mainLinearLayout_top.findViewById(R.id.rightStar);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        // The logo bar is 1.5 times the logo drawable's intrinsic height, truncated to int: 60 px
        // gives 90, 61 px gives 91 (91.5 cut down).
        int logoLinearLayoutHeight = (int) (logoImageView.getDrawable().getIntrinsicHeight() * 1.5f);
        ResizerHelper.resizeComponent(logoLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, logoLinearLayoutHeight);

        leftMenuSearch = (EditText) findViewById(R.id.leftMenuSearch);
        leftMenuButton = (ImageView) findViewById(R.id.leftMenuButton);
        leftMenuButtonBack = (ImageView) findViewById(R.id.leftMenuButtonBack);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.leftMenu);
        leftMenuLayout = (RelativeLayout) findViewById(R.id.leftMenuLayout);
        leftMenuContent = (ListView) findViewById(R.id.leftMenuContent);
        leftMenuContentBottom = (ListView) findViewById(R.id.leftMenuContentBottom);

        // Same view as leftMenuButtonBack, looked up inside the top bar; it routes to
        // onBackPressed so the arrow closes a popup or pops the back stack exactly like the
        // hardware key.
        ImageView btnBack = (ImageView) mainLinearLayout_top.findViewById(R.id.leftMenuButtonBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On an editor action, input that is blank after trimming (such as three spaces) is
        // cleared; otherwise a SearchFragment with the typed text replaces realtabcontent and is
        // pushed on the back stack under its class string, so back returns to the previous screen.
        leftMenuSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v.getText().toString().trim().equals("")) {
                    v.setText("");
                } else {
                    FragmentTransaction transaction = App.getFragmentManager().beginTransaction();
                    SearchFragment fragment = new SearchFragment();
                    fragment.setSearchWord(v.getText().toString());
                    mDrawerLayout.closeDrawers();

                    transaction.replace(R.id.realtabcontent, fragment, SearchFragment.class.toString());
                    transaction.addToBackStack(SearchFragment.class.toString());
                    transaction.commit();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });


        // Definition du fond shadow du panel gauche au démarrage
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.drawer_shadow));
        mDrawerLayout.isDrawerOpen(leftMenuLayout);
        // The drawer starts closed whatever state the layout was inflated with.
        mDrawerLayout.closeDrawer(leftMenuLayout);


        // Definir la valeur de la longueur des menus latéraux
        int width = (int) (getResources().getDisplayMetrics().widthPixels / 1.3f);
        // The drawer takes the screen width divided by 1.3 on phones and by 2.2 on tablets,
        // truncated: 1080 px gives 830 (830.77), 1600 px on a tablet gives 727 (727.27).
        if (Device.isTablet()) width = (int) (getResources().getDisplayMetrics().widthPixels / 2.2f);
        // The layout params are changed and set back so that the new width triggers a relayout.
        ViewGroup.LayoutParams params = leftMenuLayout.getLayoutParams();
        params.width = width;
        leftMenuLayout.setLayoutParams(params);


        menuItemsBottom = DrawerDatas.getBottomMenu();
        menuItems = DrawerDatas.getMenu();


        if (Device.isTablet()) {
            // Tablets get 15 px dividers between drawer rows in both lists.
            leftMenuContent.setDividerHeight(15);
            leftMenuContentBottom.setDividerHeight(15);
        }

        // The adapters live in App, so login callbacks and changeBottomDrawerMenu reach the same
        // bottom adapter the list shows.
        App.setDrawerAdapterTop(new DrawerAdapter(this, menuItems));
        App.setDrawerAdapterBottom(new DrawerAdapter(this, menuItemsBottom));

        leftMenuContent.setAdapter(App.getDrawerAdapterTop());
        leftMenuContentBottom.setAdapter(App.getDrawerAdapterBottom());

        // One Animation object serves both lists; each click sets a new listener on it, replacing
        // the one set by the previous click.
        final Animation animScale = AnimationUtils.loadAnimation(App.getContext(), R.anim.scale);

        leftMenuContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                animScale.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The menu action runs only when the scale animation ends, so the tap
                        // feedback plays before the screen changes; position is final so the
                        // listener can read it later.
                        DrawerDatas.callback(MainActivity.this, (DrawerDatas.Menu) parent.getItemAtPosition(position));
                        // Forcer la fermeture du clavier lors du changement de
                        // vue
                        mDrawerLayout.setFocusable(true);
                        mDrawerLayout.closeDrawers();
                        hideSoftKeyboard();

                        // Only the top list resets the button here; for both lists onDrawerClosed
                        // also sets the off image once closeDrawers completes.
                        leftMenuButton.setBackgroundResource(R.drawable.menu_buttons_off);
                    }
                });

                view.startAnimation(animScale);


            }
        });

        leftMenuContentBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                animScale.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Same flow as the top list: animation first, then the DrawerDatas
                        // callback, closing the drawer and hiding the keyboard.
                        DrawerDatas.callback(MainActivity.this, (DrawerDatas.Menu) parent.getItemAtPosition(position));
                        // Forcer la fermeture du clavier lors du changement de
                        // vue
                        mDrawerLayout.closeDrawers();
                        hideSoftKeyboard();
                    }
                });

                view.startAnimation(animScale);

            }
        });


        // Toggles the drawer and sets the button image to match; onDrawerOpened and onDrawerClosed
        // set the same images, so a swipe-open also keeps the button in step.
        leftMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(leftMenuLayout) == false) {
                    leftMenuButton.setBackgroundResource(R.drawable.menu_buttons_on);
                    mDrawerLayout.openDrawer(leftMenuLayout);
                    hideSoftKeyboard();
                } else {
                    leftMenuButton.setBackgroundResource(R.drawable.menu_buttons_off);
                    mDrawerLayout.closeDrawer(leftMenuLayout);
                    hideSoftKeyboard();
                }
            }
        });


        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                // A popup and overlay still open when the drawer opens are dismissed together, and
                // the App slot is cleared so back does not try to dismiss it a second time.
                if (overlay != null && overlay.isVisible() && App.getCurrentPopupWindow() != null) {
                    hideOverlay();
                    App.getCurrentPopupWindow().dismiss();
                    App.setCurrentPopupWindow(null);
                }
                // Le bouton deplier-replié reste enclanché
                leftMenuButton.setBackgroundResource(R.drawable.menu_buttons_on);
                hideSoftKeyboard();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Runs for button, item-click and swipe closes alike, so the off image is restored
                // in every case.
                leftMenuButton.setBackgroundResource(R.drawable.menu_buttons_off);
                hideSoftKeyboard();
            }
        });


        // Définition du background global de l'activité
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        // Makes the main layout's bitmap background tile instead of stretching.
        fixBackgroundRepeat(mainLinearLayout);

        // The tracker is a singleton; referral sources are read from this activity's launch.
        mobileAppTracker = MobileAppTracker.getInstance();

        mobileAppTracker.setReferralSources(this);

        // Set debugging off when live
        mobileAppTracker.setDebugMode(false);

        // Counts as an existing user under the same test the auto-login below uses: both stored
        // email and password are non-null.
        if (DataManager.getString("email") != null && DataManager.getString("password") != null)
            mobileAppTracker.setExistingUser(true);

        // The advertising id must be fetched off the main thread
        new Thread(new Runnable() {
            public void run() {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // If Play services is missing or needs repair, or I/O fails, the exception is
                    // swallowed and the tracker gets no advertising id.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    mobileAppTracker.setGoogleAdvertisingId(adInfo.getId(),
                            adInfo.isLimitAdTrackingEnabled());
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                }

            }
        }).start();

        // The UI, overlay and first screen are set up by initAppUI: at once when a user is already
        // held, else once the login or the guest account has answered.
        if (App.getCurrentUser() == null) {
            Log.d("AUTOLOGIN", "Utilisateur non connecté.");
            // Auto-login needs both values; with either one missing the code goes straight to a
            // guest account.
            String email = DataManager.getString("email");
            String password = DataManager.getString("password");
            String origin = DataManager.getString("origin");

            if (email != null && password != null) {
                // On success the bottom drawer is refreshed, RegisterDeviceTask is started and the
                // UI is built; on failure the code falls back to a guest account.
                User.login(email, password, new User.OnLoginUser() {
                    @Override
                    public void onSuccess() {
                        Log.d("AUTOLOGIN", "Connexion automatique effectuée avec succès.");
                        App.getDrawerAdapterBottom().notifyDataSetChanged();
                        new RegisterDeviceTask().execute();

                        // Code de base suivant le login
                        initAppUI(savedInstanceState);
                    }

                    @Override
                    public void onFail(APIResponse response) {
                        Log.d("AUTOLOGIN", "Impossible de connecter l'utilisateur automatiquement.");
                        // A message is shown only when the server gave a response; with a null
                        // response the fallback still runs without any dialog.
                        if (response != null)
                            GlobalDialog.showMessage(App.getCurrentActivity(), response.getStatusMessage());
                        // code avec notification d'erreur
                        createGuestAccount(savedInstanceState);
                    }
                });
            } else {
                createGuestAccount(savedInstanceState);
            }
        } else initAppUI(savedInstanceState);
    }

    /**
     * Changer et mettre à jour le panel dynamique en bas du menu latéral
     */
    public void changeBottomDrawerMenu() {
        // Rebuilds the bottom items from DrawerDatas and pushes them into the adapter held by App,
        // then notifies so the list redraws with the new entries.
        menuItemsBottom = DrawerDatas.getBottomMenu();
        App.getDrawerAdapterBottom().setMenu(menuItemsBottom);
        App.getDrawerAdapterBottom().notifyDataSetChanged();
    }

    /**
     * visible takes a View visibility constant and activate picks the on or off star icon; returns
     * the star so callers can attach listeners, or null when the top bar has no star.
     */
    public ImageView setRightStar(int visible, boolean activate) {
        if (rightStar == null) return null;
        if (activate) rightStar.setImageResource(R.drawable.global_icon_star_collection_on);
        else rightStar.setImageResource(R.drawable.global_icon_star_collection_off);

        rightStar.setVisibility(visible);

        return rightStar;
    }

    public void initAppUI(Bundle savedInstanceState) {
        // The handlers get onCreate only here, once a user is held or the sign-in has answered.
        for (AuthHandler ah : Auths)
            ah.onCreate(savedInstanceState);
        Log.i("UI", "Start drawing ! ");

        // The home screen is opened through the same callback a drawer tap uses.
        DrawerDatas.callback(MainActivity.this, DrawerDatas.Menu.HOME);

        // A tap on the overlay only removes its opacity; the popup stored in App is left as it is.
        overlay = (OverlayLayout) findViewById(R.id.overlay);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Overlay", "touch !");
                hideOverlay();
            }
        });
    }


    /** {@inheritDoc}
     *
     * On back pressed, check if a floating-window is present<br>
     *
     * In case yes, destroy it <br> In case no, let back-event fire */
    @Override
    public void onBackPressed() {
        // Back first closes an open popup and its overlay; only when there is none does it act on
        // the fragment back stack.
        if (overlay != null && overlay.isVisible() && App.getCurrentPopupWindow() != null) {
            hideOverlay();

            App.getCurrentPopupWindow().dismiss();
            App.setCurrentPopupWindow(null);
        } else {
            FragmentManager fragManager = getSupportFragmentManager();

            // With exactly one back stack entry, the activity is finished and System.exit(0) ends
            // the process, so the super call below is not reached in that case.
            if (fragManager.getBackStackEntryCount() == 1) {
                this.finish();
                System.exit(0);
            }

            // With zero or several entries, the default handling pops the top fragment or finishes
            // the activity.
            super.onBackPressed();
        }
    }

    private void createGuestAccount(final Bundle savedInstanceState) {
        // Both outcomes end in initAppUI, so the screen is drawn even when no account could be
        // made.
        User.createGuestAccount(new User.OnCreateAccount() {
            @Override
            public void onSuccess() {
                Log.d("AUTOLOGIN", "Compte guest créé avec succès.");
                App.getDrawerAdapterBottom().notifyDataSetChanged();
                new RegisterDeviceTask().execute();
                // Code de base suivant le login
                initAppUI(savedInstanceState);
            }

            @Override
            public void onFail(APIResponse response) {
                if (response != null) {
                    // Logs the response payload before showing its status message.
                    Log.d("AUTOLOGIN", response.getData().toString());
                    GlobalDialog.showMessage(App.getCurrentActivity(), response.getStatusMessage());
                }
                Log.d("AUTOLOGIN", "OMG, ceci ne devrait jamais arriver. Le login a échoué ainsi que la creation d'un compte temporaire sachant que la connexion est disponible et le serveur accessible.");
                initAppUI(savedInstanceState);
            }
        });
    }

    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus returns null when nothing has focus; the resulting
            // NullPointerException is caught and logged only in DEV_MODE.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
            if(Config.DEV_MODE) {
                Log.e("Err", e.getMessage());
            }
            // Something went wrong but we are trying to hide the virtual keyboard ... nothing to be done here
        }
    }

    public RelativeLayout getTopBar() {
        return this.mainLinearLayout_top;
    }

    /**
     * Resetting first leaves at most one tagged view in the top bar; the tag lets resetTopBarTitle
     * find and remove it later.
     */
    public void changeTopBarTitle(View v) {
        this.resetTopBarTitle();
        logoImageView.setVisibility(View.GONE);
        v.setTag("temporary_topbar");

        this.mainLinearLayout_top.addView(v);
    }

    /**
     * The logo and the hidden star are always restored; the background colour and the back arrow
     * are reset only when a tagged view was actually there to remove.
     */
    public void resetTopBarTitle() {
        logoImageView.setVisibility(View.VISIBLE);
        setRightStar(View.GONE, false);
        View v = mainLinearLayout_top.findViewWithTag("temporary_topbar");

        if (v != null) {
            mainLinearLayout_top.setBackgroundResource(R.color.topbar_background_color);
            mainLinearLayout_top.removeView(v);

            leftMenuButtonBack.setVisibility(View.GONE);
        }
    }

    /**
     * Method to make a seamless repeatable background image
     *
     * @param view view whose background is tiled
     */
    public void fixBackgroundRepeat(View view) {

        Drawable bg = view.getBackground();
        if (bg != null) {
            // Only bitmap backgrounds can tile, so any other drawable is left unchanged.
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                // Without mutate, the tile mode would also apply to other drawables loaded from
                // the same resource.
                bmp.mutate(); // make sure that we aren't sharing state

                // anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            }
        }

    }


    public void displayOverlay() {
        overlay.applyOpacity();
    }

    public void hideOverlay() {
        overlay.removeOpacity();
    }

    /**
     * Calls openRegistrationPopup when MAIN_TAB_CHANGED_COUNT is a nonzero multiple of five.
     */
    private void popupRegistration() {
        /* Opening popup to force user for registering */
        if (MAIN_TAB_CHANGED_COUNT != 0 && MAIN_TAB_CHANGED_COUNT % 5 == 0) {

            openRegistrationPopup();
        }
    }

    private void openRegistrationPopup() {
    }

    @Override
    public void onPause() {
        super.onPause();


        // Handlers are paused after super, in insertion order.
        for (AuthHandler ah : Auths)
            ah.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Handlers are torn down after the activity's own onDestroy.
        for (AuthHandler ah : Auths)
            ah.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Handlers add their own state to the same bundle, which initAppUI later passes back to
        // their onCreate.
        for (AuthHandler ah : Auths)
            ah.onSaveInstanceState(outState);
    }
}
