/*
 * Covers MainActivity's third tab, Fragment3, with a freshly logged-in user in each test and a
 * merchant put straight into the Backend when a test needs one. Most tests open the tab with
 * openMine, which waits for the phone number in the header. They then click views and idle the
 * main looper so the work each click posts runs, and read dialogs, toasts and started activities
 * back through Robolectric's shadows. The merchant's rate fields produce the text in RATES, which
 * both activation and the rate row must show. The plug-in test instead sets a supported model and
 * installs a package named as the plug-in before switching tabs.
 */
package com.wellenex.tposapp.activities.main;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.WebViewActivity;
import com.wellenex.tposapp.activities.merchant.MerchantInfoActivity;
import com.wellenex.tposapp.activities.person.CaptureActivity;
import com.wellenex.tposapp.activities.person.ChatWeActivity;
import com.wellenex.tposapp.activities.person.MyPurseActivity;
import com.wellenex.tposapp.activities.person.MyQrCodeActivity;
import com.wellenex.tposapp.activities.person.SafeSettingActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The "mine" tab (Fragment3 in MainActivity): the profile header, merchant activation by a typed and
 * a scanned code, the rates dialog, the links and the plug-in reinstall.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Kept separate from MainStartTest's counter and paired with another prefix, so phone numbers
     * never clash with users registered there.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /**
     * Each rate is the merchant's fraction times 100 with three decimals, and each fee is its
     * number divided by 100 with one decimal; for example, tradingSmallRates 0.0055 and
     * tradingSmallSurcharge 50 give 0.550%+0.5. The ≤1000 lines come from the Small fields, and
     * the scan lines come from the fields ending in 1.
     */
    private static final String RATES = "刷卡费率（≤1000）：0.550%+0.5元/笔\n刷卡费率（>1000）：0.600%+3.0元/笔\n"
            + "扫码费率（≤1000）：0.250%+1.0元/笔\n扫码费率（>1000）：0.380%+2.0元/笔";

    private Backend backend;
    private String phone;
    private User user;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Off by default, so the plug-in row stays hidden in every test except the last, which
        // turns it on through start-up.
        PosApplication.pluginSupported = false;
        // Only a device id is set here and no permissions are granted, which is why the reinstall
        // test sees a permission request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9c1e2b4a675f3a0d");
        phone = "1340000" + String.format("%04d", PHONES.incrementAndGet());
        // Each test logs in a new user, so merchants and activation codes from earlier tests never
        // match.
        user = Screens.loggedIn(phone);
    }

    /** Gives the user a merchant, not activated yet, with an activation code issued to it. */
    private JSONObject addMerchant() {
        JSONObject merchant = new JSONObject();
        merchant.put("merId", "M" + phone);
        merchant.put("merName", "小店" + phone);
        merchant.put("tradingSmallRates", 0.0055);
        merchant.put("tradingSmallSurcharge", 50);
        merchant.put("tradingRates", 0.006);
        merchant.put("tradingSurcharge", 300);
        merchant.put("tradingSmallRates1", 0.0025);
        merchant.put("tradingSmallSurcharge1", 100);
        merchant.put("tradingRates1", 0.0038);
        merchant.put("tradingSurcharge1", 200);
        // The code issued to this merchant is "AC" followed by the phone; the typed and scanned
        // tests succeed with it.
        merchant.put("activation_code", "AC" + phone);
        // This same JSONObject stays in the backend's map, so a test can read activationNumber
        // from it later to see what the backend recorded.
        synchronized (backend) {
            backend.merchants.put(user.getId(), merchant);
        }
        return merchant;
    }

    /** Switches MainActivity to its third tab. */
    private Fragment3 mineTab() {
        click(main.findViewById(R.id.radio_3));
        // get() throws if no Fragment3 has been added, which fails the test at this point.
        return (Fragment3) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof Fragment3).findFirst().get();
    }

    /** Opens MainActivity on its third tab and waits for the profile header. */
    private Fragment3 openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment3 mine = mineTab();
        // The header fills in after a backend reply, so the tab is returned only once the phone
        // number shows.
        await(() -> phone.equals(mine.tvMobile.getText().toString()));
        return mine;
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted to the main thread before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogTitle() {
        // Reads the title view of an AppCompat AlertDialog; any other kind of dialog gives null
        // and a NullPointerException.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }

    private String clickStarts(View view) {
        click(view);
        // Throws a NullPointerException if the click started nothing, because the intent is not
        // checked for null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void headerShowsTheUserAndMerchantAndEachLinkStartsItsScreen() {
        addMerchant();
        Fragment3 mine = openMine();
        assertEquals("小店" + phone, mine.tvMerName.getText().toString());
        // The merchant has no activation number yet, so the activation box is shown; the plug-in
        // row stays hidden because pluginSupported is false.
        assertEquals(View.VISIBLE, mine.llActiveView.getVisibility());
        assertEquals(View.GONE, mine.llInstallPlug.getVisibility());

        assertEquals(MerchantInfoActivity.class.getName(), clickStarts(mine.llMyRWang));
        View page = mine.getView();
        ArrayList<View> userInfoRows = new ArrayList<>();
        // No view on the page may carry this text.
        page.findViewsWithText(userInfoRows, "个人资料", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(userInfoRows.isEmpty());
        assertEquals(MyQrCodeActivity.class.getName(), clickStarts(page.findViewById(R.id.rl_right_qr_code)));
        assertEquals(MyPurseActivity.class.getName(), clickStarts(page.findViewById(R.id.rl_my_purse)));
        // The customer-service row opens SafeSettingActivity.
        assertEquals(SafeSettingActivity.class.getName(), clickStarts(page.findViewById(R.id.rl_customer_service)));
        assertEquals(ChatWeActivity.class.getName(), clickStarts(page.findViewById(R.id.ll_chat_we)));
        click(page.findViewById(R.id.ll_express));
        Intent express = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), express.getComponent().getClassName());
        assertEquals("http://express.example/express/index.html", express.getStringExtra("url"));
        click(mine.imgScan);
        // The scan icon starts CaptureActivity for a result, so its intent is read from the
        // for-result queue.
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aTypedCodeIssuedToTheMerchantActivatesItAndShowsItsRatesAnotherIsRefused() {
        JSONObject merchant = addMerchant();
        Fragment3 mine = openMine();
        // Any text in the box swaps the scan icon for the confirm button.
        mine.edActivityCode.setText("AC00000000000");
        assertEquals(View.VISIBLE, mine.tvQrCodeOk.getVisibility());
        assertEquals(View.GONE, mine.imgScan.getVisibility());
        click(mine.tvQrCodeOk);
        await(() -> dialogText() != null);
        assertEquals("激活码无效", dialogText());
        // A code not issued to this merchant is refused and leaves the backend's merchant without
        // an activation number.
        assertEquals(null, merchant.getString("activationNumber"));

        mine.edActivityCode.setText("AC" + phone);
        click(mine.tvQrCodeOk);
        // The right code shows the rates under the success title and hides the activation box at
        // once.
        await(() -> RATES.equals(dialogText()));
        assertEquals("激活成功，费率如下", dialogTitle());
        assertEquals(View.GONE, mine.llActiveView.getVisibility());
        // The bean changes only after the following reload, and the box must still be hidden then.
        await(() -> ("AC" + phone).equals(mine.merchantBean.getActivationNumber()));
        assertEquals(View.GONE, mine.llActiveView.getVisibility());
    }

    @Test
    public void aScannedCodeFillsTheBoxAndActivatesAnEmptyScanIsRefused() {
        addMerchant();
        Fragment3 mine = openMine();
        click(mine.imgScan);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // receiveResult hands a scan result back the way CaptureActivity would. An empty barCode
        // is refused with a toast and leaves the box empty.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码无效或识别失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", mine.edActivityCode.getText().toString());

        // Reuses the same request intent, so the second result reaches the same scan handler.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", "AC" + phone));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AC" + phone, mine.edActivityCode.getText().toString());
        assertEquals(View.GONE, mine.imgScan.getVisibility());
        click(mine.tvQrCodeOk);
        await(() -> RATES.equals(dialogText()));
        assertEquals("激活成功，费率如下", dialogTitle());
    }

    @Test
    public void withoutAMerchantTheRatesAskToRegisterOnceOneIsOpenedTheyShowAfterTheReload() {
        Fragment3 mine = openMine();
        // With no merchant, the header shows the not-registered name and hides the activation box.
        await(() -> "商户未入网".equals(mine.tvMerName.getText().toString()));
        assertEquals(View.GONE, mine.llActiveView.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        click(mine.getView().findViewById(R.id.rl_rate));
        // Comparing with the dialog shown before the click proves that the rate row opened a new
        // one.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals("您还未注册商户，是否前往商户注册？", dialogText());

        addMerchant();
        // The refresh event reloads the user and merchant, and the short idle lets that start
        // before polling for the new name.
        EventBus.getDefault().post(new Event(0, "EVE_REFRESH_USER_INFO"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> ("小店" + phone).equals(mine.tvMerName.getText().toString()));
        click(mine.getView().findViewById(R.id.rl_rate));
        // Once the merchant exists, the same row shows the rates under its own title.
        assertEquals(RATES, dialogText());
        assertEquals("我的费率", dialogTitle());
    }

    @Test
    public void thePlugInRowShowsWhereThePlugInRunsAndReinstallsAfterAsking() {
        // A supported model plus an installed package named as the plug-in make start-up set
        // pluginSupported.
        ShadowBuild.setModel("PAX A920");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.unionpay.mobileposservice";
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        // A name and matching application info are enough for the package to be listed by the
        // PackageManager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
        await(() -> PosApplication.pluginSupported);
        Fragment3 mine = mineTab();
        assertEquals(View.VISIBLE, mine.llInstallPlug.getVisibility());

        click(mine.llInstallPlug);
        assertEquals("插件已安装，是否需要重新安装", dialogText());
        // Confirming the reinstall goes straight to the download.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The download asks for storage first, with no "install now?" question.
        List<String> download = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission list is compared in order: location, then read storage, then write
        // storage. The last request is null until one is made, hence the first check.
        await(() -> shadowOf(main).getLastRequestedPermission() != null
                && download.equals(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)));
    }
}
