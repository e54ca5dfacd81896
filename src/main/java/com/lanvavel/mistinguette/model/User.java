/*
 * Signs a user in through the API server, either with an e-mail and password or as a new guest,
 * and builds the User from the reply's email and origin. Both paths go through signIn, which makes
 * the request off the main thread. Back on the main thread, it stores the credentials in
 * DataManager, makes the user App's current one and calls onSuccess. A failed reply reaches only
 * onFail and changes nothing.
 */
package com.lanvavel.mistinguette.model;

import com.lanvavel.mistinguette.tools.api.APIClient;
import com.lanvavel.mistinguette.tools.api.APIResponse;
import com.lanvavel.mistinguette.tools.global.App;
import com.lanvavel.mistinguette.tools.global.DataManager;

import org.json.JSONObject;

/** The signed-in user: a guest account, or one logged in with its e-mail and password. */
public class User {

    public interface OnLoginUser {
        void onSuccess();

        void onFail(APIResponse response);
    }

    public interface OnCreateAccount extends OnLoginUser {
    }

    private final String email;
    private final String origin;

    private User(String email, String origin) {
        this.email = email;
        this.origin = origin;
    }

    public String getEmail() {
        return email;
    }

    public boolean isGuest() {
        // Guest status comes only from the origin string the server returned.
        return "guest".equals(origin);
    }

    public static void login(String email, String password, OnLoginUser listener) {
        signIn(listener, password, "/login", "email", email, "password", password);
    }

    public static void createGuestAccount(OnCreateAccount listener) {
        // No password is sent here, so the server's reply has to supply one for signIn to store.
        signIn(listener, null, "/guest");
    }

    /**
     * On success the user becomes App's user and its credentials (a guest's come from the server)
     * are stored for the next start.
     */
    private static void signIn(final OnLoginUser listener, final String password, String path, String... params) {
        APIClient.request(new APIClient.Callback() {
            @Override
            public void onResponse(APIResponse response) {
                if (!response.isSuccess()) {
                    listener.onFail(response);
                    return;
                }
                JSONObject data = response.getData();
                User user = new User(data.optString("email"), data.optString("origin"));
                DataManager.setString("email", user.email);
                // A login keeps the password that was typed; a guest sign-in passes null and takes
                // the password from the reply.
                DataManager.setString("password", password != null ? password : data.optString("password"));
                DataManager.setString("origin", user.origin);
                App.setCurrentUser(user);
                listener.onSuccess();
            }
        }, path, params);
    }
}
