/*
 * Holds the login state in static fields: the access token, mirrored in private preferences under
 * one key, and the current user, kept only in memory. init must run first with any context. It
 * keeps the application context and loads the saved token, and every other token method throws
 * IllegalStateException until then. Saving or clearing the token posts LoginStateChangedEvent on
 * the default EventBus.
 */
package com.ixrivo.ezu.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.event.LoginStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class UserCenter {

    private static Context appContext;
    private static String accessToken;
    private static User currentUser;

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void init(Context context) {
        // The application context is kept so no activity is held for the process lifetime.
        appContext = context.getApplicationContext();
        // Preloads the token so that isLoggedIn, which reads only the field, is correct from
        // startup.
        getAccessToken();
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    public static void saveAccessToken(String token) {
        if (appContext == null) {
            throw new IllegalStateException("You must call UserCenter.init() first.");
        }
        accessToken = token;
        appContext.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                .edit().putString("access_token", token).apply();
        // Posted after both the field and the preferences are updated, so subscribers that read
        // the token see the new value.
        EventBus.getDefault().post(new LoginStateChangedEvent());
    }

    public static String getAccessToken() {
        if (appContext == null) {
            throw new IllegalStateException("You must call UserCenter.init() first.");
        }
        if (accessToken == null) {
            // A missing key yields an empty string, which isLoggedIn treats as logged out.
            accessToken = appContext.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .getString("access_token", "");
        }
        return accessToken;
    }

    public static boolean isLoggedIn() {
        // False for a null or empty token.
        return !TextUtils.isEmpty(accessToken);
    }

    public static void logout() {
        if (appContext == null) {
            throw new IllegalStateException("You must call UserCenter.init() first.");
        }
        // Nulling the field makes the next getAccessToken reread preferences. apply has already
        // removed the key in memory, so that read returns an empty string.
        accessToken = null;
        appContext.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                .edit().remove("access_token").apply();
        currentUser = null;
        EventBus.getDefault().post(new LoginStateChangedEvent());
    }
}
