package com.wellenex.tposapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.http.base.HttpRequest;
import com.wellenex.tposapp.http.requestbean.RequestRegisterBean;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: waiting for background requests, reading dialogs, and accounts made
 * on the backend stand-in through the app's own requests.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds; requests answer on worker threads. */
    public static void await(BooleanSupplier condition) {
        // Up to 1000 steps; each runs pending main-looper work, then sleeps 10 ms so worker
        // threads can post their answers: about 10 s of real time at most.
        await(() -> shadowOf(Looper.getMainLooper()).idle(), 1000, condition);
    }

    /** Lets the main looper's clock run, 100 ms at a time, until the condition holds. */
    public static void awaitRunning(BooleanSupplier condition) {
        // Up to 500 steps of 100 ms: the looper clock may run up to 50 s.
        await(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)), 500, condition);
    }

    /** Takes up to this many steps of the main looper until the condition holds. */
    private static void await(Runnable step, int steps, BooleanSupplier condition) {
        for (int i = 0; i < steps; i++) {
            step.run();
            // Checked only after a step, so at least one step always runs.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test.
                throw new AssertionError(e);
            }
        }
        // Fails the test when the condition never held.
        throw new AssertionError("timed out");
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the newest dialog while it shows, else null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the newest dialog. */
    public static void pressDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // The newest dialog must be an androidx AlertDialog, or the cast throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the activity this one started last, or null. */
    public static String started(Activity activity) {
        // Peeking leaves the intent queued for a later getNextStartedActivity.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Takes the device's network away (the app's requests then fail at once, "当前网络不可用") or
     * gives it back.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is what makes the device offline.
        shadowOf(network).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** FileProvider keeps the roots of its first use, while each test has its own storage folder. */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    public static HttpRequest http() {
        return new HttpRequest(RuntimeEnvironment.getApplication());
    }

    /** Registers a user through the app's requests, with the code the backend sent to the phone. */
    public static void register(String phone, String password) throws Exception {
        String messageId = JSON.parseObject(http().getVerifyCode(phone)).getString("message_id");
        RequestRegisterBean bean = new RequestRegisterBean();
        bean.setPhone(phone);
        bean.setUsername(phone);
        bean.setPassword(password);
        bean.setMessage_id(messageId);
        // Read from the running backend; valid only after getVerifyCode above sent a code to this
        // phone.
        bean.setCode(Backend.start().lastSmsCode(phone));
        http().register(bean);
    }

    /** Registers a user of this phone (password abc12345), logs in through the app's request and keeps the user as the app does. */
    public static User loggedIn(String phone) throws Exception {
        register(phone, "abc12345");
        JSONObject login = JSON.parseObject(http().login(phone, "abc12345"));
        User user = login.getJSONObject("loginSysUserVo").toJavaObject(User.class);
        user.setAuthToken(login.getString("token"));
        // Saved as the app saves a logged-in user, so screens find it.
        PosApplication.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /**
     * Registers and logs in a user of this phone whose merchant ("M" + phone, card ending 5678) the
     * backend holds; returns the merchant.
     */
    public static JSONObject merchantUser(String phone) throws Exception {
        Backend backend = Backend.start();
        User user = loggedIn(phone);
        user.setMerId("M" + phone);
        // Saved again so the merchant id persists along with the user.
        PosApplication.saveUser(RuntimeEnvironment.getApplication(), user);
        JSONObject merchant = new JSONObject();
        merchant.put("id", user.getId());
        merchant.put("merId", "M" + phone);
        merchant.put("merName", "小店" + phone);
        merchant.put("accNo", "6222020000005678");
        merchant.put("tradingSmallRates", 0.0055);
        merchant.put("tradingSmallSurcharge", 50);
        merchant.put("tradingRates", 0.006);
        merchant.put("tradingSurcharge", 300);
        // The backend's request threads read this map while the test writes it.
        synchronized (backend) {
            backend.merchants.put(user.getId(), merchant);
        }
        return merchant;
    }
}
