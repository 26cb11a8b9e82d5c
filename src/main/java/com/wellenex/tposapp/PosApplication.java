package com.wellenex.tposapp;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.location.LocationHelper;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;

/**
 * The application: holds the logged-in user, saved in the prefs under "ACH_USER_INFO".
 */
public class PosApplication extends Application {

    private static final String KEY_USER = "ACH_USER_INFO";

    /**
     * Set in onCreate. It is null before the application is created.
     */
    private static Context appContext;

    /**
     * The logged-in user's name, the tag of every log line.
     */
    public static String userName;

    /**
     * Set from the UnionPay plug-in's device check.
     */
    public static boolean pluginSupported;

    public LocationHelper locationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because initLogger below reads appContext.
        appContext = getApplicationContext();
        locationHelper = new LocationHelper(appContext);
        LogRecorder.init(this);
        initLogger();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Never null: with nobody logged in this is an empty User.
     */
    public static User getSavedUser(Context context) {
        String json = PrefsHelper.getInstance(context).getString(KEY_USER);
        // Missing or empty prefs, or a stored JSON null, give a fresh User.
        User user = StringUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
        return user == null ? new User() : user;
    }

    public static void saveUser(Context context, User user) {
        // Replaces the saved user. userName keeps its old value until initLogger runs again.
        PrefsHelper.getInstance(context).put(KEY_USER, user);
    }

    /**
     * Tags the log with the saved user.
     */
    public static void initLogger() {
        // Reads the saved user once, so it must be called again after saveUser for the tag to
        // follow.
        userName = getSavedUser(appContext).getUsername();
    }
}
