/*
 * Robolectric tests for the screens behind the mine tab, run against the Backend started in setUp.
 * Each test logs in a fresh phone and keeps the backend's account JSONObject for it. Effects are
 * then checked on the backend side as well as on screen: password, tradePassword on a merchant
 * record, head, nickname and feedbacks. Images pass through three helpers. picture writes a PNG,
 * pick answers the picker that a screen started for a result, and served reads the stored copy
 * back by its path.
 */
package com.wellenex.tposapp.activities.person;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.pressDialogButton;
import static com.wellenex.tposapp.Screens.started;
import static com.wellenex.tposapp.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.login.LoginActivity;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.http.base.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The person screens reached from the "mine" tab: safety settings, passwords, profile, feedback,
 * contact, QR code and scanner, driven against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

    /**
     * Starts at 0, so each test gets the next phone: 13300000001, 13300000002 and so on.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private String phone;
    /**
     * The backend's own record for the user, whose fields change as the screens' requests are
     * handled.
     */
    private JSONObject account;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        phone = "1330000" + String.format("%04d", PHONES.incrementAndGet());
        user = Screens.loggedIn(phone);
        account = backend.users.get(phone);
        Screens.forgetFileProviderRoots();
    }

    /** A picture the picker accepts (at least 320x320), as a file. */
    private File picture(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        // One pixel takes the given colour, so the avatar file and the screenshot file differ.
        image.setRGB(0, 0, rgb);
        File file = File.createTempFile("pick", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the image picker that the screen opened with this file. */
    private void pick(Activity activity, File file) {
        // Takes the picker that the last tap started for a result and answers it with the file's
        // Uri.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image the backend serves under the app's image address. */
    private static byte[] served(String path) throws Exception {
        // Reads the image over HTTP from Urls.URL_IMAGE plus the stored path.
        try (InputStream in = new URL(Urls.URL_IMAGE + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void theLoginPasswordChangedInSafetySettingsLogsInAfterwards() throws Exception {
        SafeSettingActivity safe = Robolectric.setupActivity(SafeSettingActivity.class);
        click(safe, R.id.ll_modify_login_psw);
        assertEquals(ModifyLoginPswActivity.class.getName(), started(safe));

        ModifyLoginPswActivity modify = Robolectric.setupActivity(ModifyLoginPswActivity.class);
        // abc12345 is the current password, the one the account still holds in the last test of
        // this class.
        type(modify, R.id.edOldPassword, "abc12345");
        type(modify, R.id.edNewPassword, "xyz98765");
        type(modify, R.id.edOkPassword, "xyz98765");
        click(modify, R.id.btnNext);
        await(() -> "修改登录密码成功".equals(dialogText()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(modify.isFinishing());
        // Both logins use the app's HTTP client: the new password works, and the old one now
        // throws.
        Screens.http().login(phone, "xyz98765");
        assertThrows(Exception.class, () -> Screens.http().login(phone, "abc12345"));
    }

    @Test
    public void theTradePasswordIsSetWithTheCodeSentToThePhone() {
        // The trade password belongs to a merchant, so the user is given one in the backend and
        // the matching merId in the saved user.
        JSONObject merchant = new JSONObject();
        merchant.put("merId", "M" + phone);
        synchronized (backend) {
            backend.merchants.put(user.getId(), merchant);
        }
        user.setMerId("M" + phone);
        PosApplication.saveUser(app, user);
        SafeSettingActivity safe = Robolectric.setupActivity(SafeSettingActivity.class);
        click(safe, R.id.ll_modify_trade_psw);
        assertEquals(ModifyTradePswActivity.class.getName(), started(safe));

        ModifyTradePswActivity modify = Robolectric.setupActivity(ModifyTradePswActivity.class);
        click(modify, R.id.tv_get_verify_code);
        // The countdown text appears once the code request has been answered, so the backend has
        // the code by then.
        await(() -> modify.tvGetVerifyCode.getText().toString().endsWith("秒再获取"));
        // lastSmsCode reads the code the backend sent to this phone.
        type(modify, R.id.ed_verify_code, backend.lastSmsCode(phone));
        type(modify, R.id.edNewPassword, "135790");
        type(modify, R.id.edOkPassword, "135790");
        click(modify, R.id.btnNext);
        await(() -> "修改交易密码成功".equals(dialogText()));
        // The backend sets the trade password on the shared merchant record.
        assertEquals("135790", merchant.getString("tradePassword"));
    }

    @Test
    public void logOutClearsTheSavedUserAndOpensTheLoginScreen() {
        SafeSettingActivity safe = Robolectric.setupActivity(SafeSettingActivity.class);
        // The user name row shows the phone number.
        assertEquals(phone, safe.tvUserName.getText().toString());
        click(safe, R.id.btn_logout);
        assertEquals("是否要退出登录", dialogText());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(safe));
        // Logging out leaves a saved user with no id.
        assertNull(PosApplication.getSavedUser(app).getId());
        assertTrue(safe.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        // A file under the cache dir, which clearing must delete.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/cached.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        SafeSettingActivity safe = Robolectric.setupActivity(SafeSettingActivity.class);
        click(safe, R.id.ll_clear_cache);
        assertEquals("您确定要清除缓存吗？", dialogText());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Advances the main looper by 500 ms, so delayed work posted by the clearing runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoShowsTheProfileAndSavesANewAvatarAndAnEditedNickname() throws Exception {
        SafeSettingActivity safe = Robolectric.setupActivity(SafeSettingActivity.class);
        click(safe, R.id.ll_user_info);
        assertEquals(PersonInfoActivity.class.getName(), started(safe));

        PersonInfoActivity info = Robolectric.setupActivity(PersonInfoActivity.class);
        // The profile loads through a request, and the phone number shows once it is done.
        await(() -> phone.equals(info.tvMobileNo.getText().toString()));
        // The phone binding row is disabled for this account.
        assertFalse(info.llBandMobile.isEnabled());
        // Granted before the tap, so the avatar tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.img_head);
        File avatar = picture(0xff0000);
        pick(info, avatar);
        // Once uploaded, the avatar's path is stored in the account's head field, and the served
        // bytes equal the picked file.
        await(() -> account.getString("head") != null);
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), served(account.getString("head")));
        await(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));

        editNickname(info, "小王");
        assertEquals("小王", info.tvNickname.getText().toString());
        click(info, R.id.btn_save);
        // Save sends the edited nickname to the backend.
        await(() -> "小王".equals(account.getString("nickname")));
    }

    /** Types this text into the nickname's edit dialog and taps its icon. */
    private static void editNickname(PersonInfoActivity info, String text) {
        click(info, R.id.ll_nickname);
        // Finds the one DialogFragment whose dialog is showing.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()).findFirst().get();
        ((EditText) dialog.getDialog().findViewById(R.id.ed_dialog_content)).setText(text);
        // In these tests, tapping img_dialog_cancel is what puts the typed text into tvNickname.
        dialog.getDialog().findViewById(R.id.img_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalInfoSavesNothingBeforeItsProfileAndKeepsEditsWhenTheScreenComesBack() throws Exception {
        account.put("nickname", "老王");
        // While offline the profile request cannot finish, so save is tried before any profile has
        // loaded.
        Screens.setOnline(false);
        ActivityController<PersonInfoActivity> screen = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        PersonInfoActivity info = screen.get();
        try {
            click(info, R.id.btn_save);
            assertEquals("用户信息未加载，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Back online even if the assert fails, so later steps and tests run online.
            Screens.setOnline(true);
        }
        // Pausing and resuming loads the profile again, now online.
        screen.pause().resume();
        await(() -> "老王".equals(info.tvNickname.getText().toString()));
        // An empty edit keeps the previous nickname.
        editNickname(info, "");
        assertEquals("老王", info.tvNickname.getText().toString());
        editNickname(info, "小李");
        // The second resume must not overwrite the local edit; half a second later the edited
        // nickname is still shown.
        screen.pause().resume();
        long end = System.currentTimeMillis() + 500;
        // Waits 500 ms of real time, so any reload started by the resume has a chance to finish.
        await(() -> System.currentTimeMillis() > end);
        assertEquals("小李", info.tvNickname.getText().toString());
        click(info, R.id.btn_save);
        await(() -> "小李".equals(account.getString("nickname")));
    }

    @Test
    public void feedbackUploadsItsImageAndThenSubmitsTheText() throws Exception {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        click(feedback, R.id.checkbox3);
        // Checking the third type unchecks the first, so only one type is chosen.
        assertFalse(feedback.checkbox1.isChecked());
        type(feedback, R.id.edContent, "扫码后没有声音");
        // The counter shows the length of the text, 7 characters.
        assertEquals("7", feedback.tvNum.getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Row 0 of the image list opens the picker for a picture.
        feedback.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File screenshot = picture(0x00ff00);
        pick(feedback, screenshot);
        click(feedback, R.id.btnNext);
        await(() -> "意见反馈成功".equals(dialogText()));

        // The backend keeps each feedback in the account's feedbacks array. Type 3 matches
        // checkbox3, and the contact is the phone.
        JSONObject sent = account.getJSONArray("feedbacks").getJSONObject(0);
        assertEquals(3, sent.getIntValue("type"));
        assertEquals("扫码后没有声音", sent.getString("content"));
        assertEquals(phone, sent.getString("contact"));
        // The uploaded screenshot is read back by its img path.
        assertArrayEquals(Files.readAllBytes(screenshot.toPath()), served(sent.getString("img")));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contactUsCallsTheHotlineAfterAskingAndLinksToFeedback() {
        ChatWeActivity chat = Robolectric.setupActivity(ChatWeActivity.class);
        click(chat, R.id.button);
        assertEquals(FeedbackActivity.class.getName(), started(chat));

        // With CALL_PHONE granted, the call starts as ACTION_CALL once the dialog is confirmed.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(chat, R.id.text1);
        assertEquals("是否要拨打热线：4001234567？", dialogText());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void myQrCodeEncodesTheReferralCodeOverTheChosenBackground() throws Exception {
        user.setReferralCode("R" + phone);
        PosApplication.saveUser(app, user);
        MyQrCodeActivity qr = Robolectric.setupActivity(MyQrCodeActivity.class);
        // The QR image is read back from its pixels and decoded with ZXing.
        Bitmap bitmap = ((BitmapDrawable) qr.imgQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Decoding must give the referral code saved for the user.
        assertEquals("R" + phone, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        click(qr, R.id.tv_next_bg);
        // The next and prev buttons move the background pager by one page each.
        assertEquals(1, qr.viewPager.getCurrentItem());
        click(qr, R.id.tv_prev_bg);
        assertEquals(0, qr.viewPager.getCurrentItem());
    }

    @Test
    public void theScannerReturnsTheCodeInACameraFrameUnderBarCode() throws Exception {
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // The fake holder's callbacks are called by hand, so the screen opens the camera as if its
        // surface had been created.
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        android.hardware.Camera.Parameters parameters = capture.camera.getParameters();
        // The 240x240 preview size matches the frame built below.
        parameters.setPreviewSize(240, 240);
        capture.camera.setParameters(parameters);
        // An NV21 frame: the code's black and white modules as luminance, then neutral colour.
        BitMatrix code = new QRCodeWriter().encode("AC" + phone, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds 240*240 luminance bytes, then 240*240/2 colour bytes, 86400 in all; 128 is
        // the neutral colour value.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Dark modules become luminance 0 and light ones 255, row by row.
                frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame as one preview callback. The screen decodes it and finishes with the
        // code.
        shadowOf(capture.camera).invokePreviewCallback(frame);
        await(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("AC" + phone, shadowOf(capture).getResultIntent().getStringExtra("barCode"));
    }

    @Test
    public void aWrongOldPasswordAndMismatchedNewPasswordsChangeNothing() {
        ModifyLoginPswActivity modify = Robolectric.setupActivity(ModifyLoginPswActivity.class);
        type(modify, R.id.edOldPassword, "abc99999");
        type(modify, R.id.edNewPassword, "xyz98765");
        type(modify, R.id.edOkPassword, "xyz98765");
        click(modify, R.id.btnNext);
        // The backend refuses a wrong old password with a dialog.
        await(() -> "原密码错误".equals(dialogText()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        type(modify, R.id.edOldPassword, "abc12345");
        // The new password field still holds xyz98765 from above, so only the confirmation
        // differs.
        type(modify, R.id.edOkPassword, "xyz98766");
        click(modify, R.id.btnNext);
        // The mismatch is caught on the screen before any request, so the dialog is there without
        // waiting.
        assertEquals("两次密码不一致", dialogText());
        // The account keeps the password it had after setup.
        assertEquals("abc12345", account.getString("password"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        click(feedback, R.id.btnNext);
        assertEquals("请输入意见反馈内容！", ShadowToast.getTextOfLatestToast());
        // No feedbacks array was created.
        assertNull(account.get("feedbacks"));
    }
}
