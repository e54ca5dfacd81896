/*
 * Defines the two drawer entries, puts HOME in the top list and ACCOUNT in the bottom one, and
 * maps a tapped entry to its action. Each getter builds a new array on every call.
 */
package com.lanvavel.mistinguette.layout.drawer;

import com.lanvavel.mistinguette.R;
import com.lanvavel.mistinguette.activity.MainActivity;
import com.lanvavel.mistinguette.fragment.HomeFragment;
import com.lanvavel.mistinguette.model.User;
import com.lanvavel.mistinguette.tools.global.App;
import com.lanvavel.mistinguette.tools.global.GlobalDialog;

/** The entries of the side drawer and what each one does. */
public class DrawerDatas {

    public enum Menu {
        HOME(R.string.menu_home),
        ACCOUNT(R.string.menu_account);

        /**
         * A string resource id, not text; DrawerAdapter hands it to setText.
         */
        public final int label;

        Menu(int label) {
            this.label = label;
        }
    }

    public static Menu[] getMenu() {
        return new Menu[]{Menu.HOME};
    }

    public static Menu[] getBottomMenu() {
        return new Menu[]{Menu.ACCOUNT};
    }

    public static void callback(MainActivity activity, Menu menu) {
        switch (menu) {
            case HOME:
                // Every tap pushes a new home fragment onto the back stack, so two taps add two
                // entries. This relies on App's fragment manager already being set.
                App.getFragmentManager().beginTransaction()
                        .replace(R.id.realtabcontent, new HomeFragment(), HomeFragment.class.toString())
                        .addToBackStack(HomeFragment.class.toString())
                        .commit();
                break;
            case ACCOUNT:
                // Without a signed-in user, the tap does nothing.
                User user = App.getCurrentUser();
                if (user != null)
                    GlobalDialog.showMessage(activity, activity.getString(R.string.account_message, user.getEmail(),
                            activity.getString(user.isGuest() ? R.string.yes : R.string.no)));
                break;
        }
    }
}
