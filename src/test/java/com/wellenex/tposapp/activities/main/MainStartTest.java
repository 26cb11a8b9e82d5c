/*
 * Exercises MainActivity's start-up work against a running Backend. That work decides from the
 * device model whether the plug-in applies, stores the IC-card token and the GPS position in
 * PrefsHelper, and offers, downloads and installs the plug-in. The static helpers logIn,
 * prepareDevice and addMerchant are also used by HomeTest to set up a logged-in user with or
 * without a merchant. Tests set PosApplication.pluginSupported and the Build model before building
 * the activity, then poll with await for the prefs, dialogs and toasts that start-up produces.
 */
package com.wellenex.tposapp.activities.main;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MainActivity's start-up: the UnionPay plug-in query, the IC-card token, the location and the
 * plug-in download and install, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /**
     * A counter shared by every logIn call in the process, so each call gets a phone number that
     * was not registered before.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private Application app;

    /** Registers a new user and saves it as LoginActivity does after logging in. */
    static User logIn() throws Exception {
        // Four zero-padded digits follow the prefix; for example, the first call gives
        // 13600000001.
        String phone = "1360000" + String.format("%04d", PHONES.incrementAndGet());
        User user = Screens.loggedIn(phone);
        return user;
    }

    /** A device id, as a real device has, and the permissions MainActivity asks for, granted. */
    static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67");
        // Granting these up front means start-up does not stop for a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Gives the user a merchant on the backend, as merchant registration would. */
    static JSONObject addMerchant(User user) throws Exception {
        JSONObject merchant = new JSONObject();
        // The merchant id is derived from the username, so tests can predict it.
        merchant.put("merId", "M" + user.getUsername());
        merchant.put("merName", "商户" + user.getUsername());
        // Backend.start() is called here instead of taking a backend parameter, so this helper
        // relies on it returning the backend the test already runs against.
        Backend.start().merchants.put(user.getId(), merchant);
        return merchant;
    }

    @Before
    public void setUp() throws Exception {
        // Called for its effect only; the tests reach the backend again through Backend.start().
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        prepareDevice();
    }

    @After
    public void forgetFileProviderRoots() {
        // Runs after each test, because the first test's install goes through the file provider.
        Screens.forgetFileProviderRoots();
    }

    private String pref(String key) {
        return PrefsHelper.getInstance(app).getString(key);
    }

    private void locate(double latitude, double longitude) {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // The shadow LocationManager delivers this fix to listeners registered for the GPS
        // provider.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void startFindsThePluginSupportedGetsTheTokenLocatesAndInstallsThePlugin() throws Exception {
        // Starts from false, so the assertion after start-up proves that the query turned it on
        // for this model.
        PosApplication.pluginSupported = false;
        addMerchant(logIn());
        // This model is one the plug-in query accepts; the other tests use Robolectric's default
        // model or an empty one.
        ShadowBuild.setModel("PAX A920");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "检测您暂未安装插件，是否立即安装插件？".equals(dialogText()));
        assertTrue(PosApplication.pluginSupported);
        // The token is awaited by its length of 32 characters.
        await(() -> pref("ACH_IC_CARD_TOKEN").length() == 32);

        locate(30.25, 120.5);
        // Coordinates are stored as Double's text form, so 120.5 is saved as "120.5".
        await(() -> "30.25".equals(pref("ACH_LATITUDE")));
        assertEquals("120.5", pref("ACH_LONGITUDE"));

        List<View> dialogs = new ArrayList<>();
        // Registered after start-up, so only views of fragments created from here on are
        // collected: first the download dialog, then the install guide. Passing false leaves out
        // child fragments.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                dialogs.add(view);
            }
        }, false);
        // Accepting the offer starts the download.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> dialogs.size() == 2);
        View download = dialogs.get(0);
        assertEquals("下载插件成功，正在安装插件！", text(download, R.id.tvStatus));
        // 3 << 19 = 1,572,864 bytes, exactly 1.5 MB in 1024-based units, which is what both the
        // progress text and the saved file size check.
        assertEquals("1.5 MB/1.5 MB", text(download, R.id.tvSize));
        Intent install = shadowOf(main).getNextStartedActivity();
        // The install intent carries the APK MIME type and a content URI from the app's
        // FileProvider.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.wellenex.tposapp1.fileprovider", install.getData().getAuthority());
        assertEquals(3 << 19, new File(app.getFilesDir(), "download/银联控件服务.apk").length());
        // The manual-install link opens the download URL instead of the saved file.
        download.findViewById(R.id.tv_manual_install).performClick();
        assertEquals(Backend.start().address() + "/sjpimg/ylkj_pm.apk", shadowOf(main).getNextStartedActivity().getDataString());

        // Page index 4 is the fifth page of the guide.
        View guide = dialogs.get(1);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(4);
        assertEquals("第五步：重启【示例钱包】，允许权限", text(guide, R.id.tvStatus));
    }

    @Test
    public void aModelThePluginDoesNotSupportTurnsThePluginOffWithoutAnOffer() throws Exception {
        // pluginSupported starts true and the model stays at Robolectric's default, which the
        // query turns down.
        addMerchant(logIn());
        PosApplication.pluginSupported = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !PosApplication.pluginSupported);
        assertNull(dialogText());
    }

    @Test
    public void aPluginQueryTheServiceRefusesFailsAndKeepsThePluginSetting() throws Exception {
        addMerchant(logIn());
        PosApplication.pluginSupported = true;
        // An empty model makes the query fail, so the setting keeps its value and only a network
        // toast appears.
        ShadowBuild.setModel("");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> "网络问题请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PosApplication.pluginSupported);
        assertNull(dialogText());
    }

    @Test
    public void locatingGoesOnWhenTheMainScreenComesBack() throws Exception {
        addMerchant(logIn());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing, stopping, restarting and resuming checks that location updates still reach the
        // prefs after the screen comes back.
        main.pause().stop().restart().resume();
        locate(31.5, 121.25);
        await(() -> "31.5".equals(pref("ACH_LATITUDE")));
    }
}
