/*
 * Robolectric tests for MerchantTypeActivity, from the industry picker to the step it starts next.
 * setUp waits until the screen has stored a non-empty ACC_KEY. openPicker retries its tap until
 * the picker's first column has rows, and pick checks one row per column and confirms.
 * chooseIdentity opens the LDialog fragment and presses one of its buttons, and passLiveness runs
 * the CameraActivity the compare opened, with a chosen face. The branch taken shows in the next
 * activity and in the MerOpenBean it carries: UploadPhotoActivity without a licence,
 * BusLicenseActivity with one, and none when the face differs.
 */
package com.wellenex.tposapp.activities.merchant;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.started;
import static com.wellenex.tposapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.Faces;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.activity.PasswordActivity;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.WebViewActivity;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The merchant type step: industry from the backend stand-in, licence choice, agreement, and the
 * identity compare that leads to the store photo or business licence step.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTypeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private JSONObject holder;
    private MerchantTypeActivity screen;

    /** A new user in this group's range, logged in, with an ID record whose photo shows the holder's face. */
    static JSONObject holder() throws Exception {
        return Faces.holder("1310000");
    }

    /** Checks these rows, one per column, in the picker showing now and confirms them. */
    static void pick(int... rows) {
        // The dialog content holds one root. Its child 1 has one ListView per column, and child 2
        // of its child 0 is tapped to confirm.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Column i gets rows[i]; for example, pick(2, 0) checks row 2 of the first column and row
        // 0 of the second.
        for (int i = 0; i < rows.length; i++) {
            ((ListView) ((ViewGroup) root.getChildAt(1)).getChildAt(i)).performItemClick(null, rows[i], 0);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // Lets the confirm's posted work update the screen's fields before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker behind this view once its first column has rows, that is once its request was answered. */
    static void openPicker(Activity activity, int id) {
        // The tap is repeated on each poll because the picker can open before its rows arrive. The
        // wait ends once the latest dialog's first column has an adapter with rows, leaving that
        // dialog showing.
        await(() -> {
            click(activity, id);
            ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ListView first = (ListView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
            return first.getAdapter() != null && first.getCount() > 0;
        });
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Faces.prepareDevice();
        holder = holder();
        // Cleared so that a key kept from an earlier test cannot end the wait below.
        PrefsHelper.getInstance(app).put("ACC_KEY", "");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(MerchantTypeActivity.class).setup().get();
        // The screen counts as ready only after it saves a new ACC_KEY; without this wait the
        // steps below would race its startup request.
        await(() -> !PrefsHelper.getInstance(app).getString("ACC_KEY").isEmpty());
    }

    /** Opens the ID-card dialog and presses one of its buttons. */
    private void chooseIdentity(int button) {
        click(screen, R.id.btn_next);
        // The identity choice is a DialogFragment added under the tag LDialog, and its buttons are
        // found in its view.
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LDialog")).getView();
        dialog.findViewById(button).performClick();
        // Runs the button's posted work so the activity it starts is recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Passes the liveness screen the compare opened with this face. */
    private void passLiveness(int face) {
        // Consumes this started activity, so the later started(screen) check sees only what
        // follows the compare.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        // Faces.drawn and passLiveness show the camera the face the caller chose, HOLDER or
        // STRANGER.
        Faces.drawn(camera);
        Faces.passLiveness(camera, face);
        // Polls until the camera finishes; idling the main looper then hands its outcome back to
        // the compare.
        Screens.awaitRunning(camera::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noLicenceMerchantWithAnIndustryPassesTheIdCardCompareToTheStorePhotoStep() {
        click(screen, R.id.tv_agreenMent);
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement is a bundled asset page opened in WebViewActivity.
        assertEquals("file:///android_asset/merchent_agreenment.html", agreement.getStringExtra("url"));

        openPicker(screen, R.id.tv_hy_confirm);
        // Row 2 then row 0 give the industry 服务-兽医服务. The bean later carries it as mchntType 0742
        // and category 兽医服务.
        pick(2, 0);
        assertEquals("服务-兽医服务", text(screen, R.id.tv_hy_type));
        // Choosing no licence fills the merchant type text and leads to accType 1 and the store
        // photo step.
        click(screen, R.id.rb_no_had);
        assertEquals("个体工商户", text(screen, R.id.tv_mer_type));
        click(screen, R.id.cb_check);
        chooseIdentity(R.id.btn_album);
        passLiveness(Faces.HOLDER);
        // The compare answers asynchronously, so the test waits until some activity has been
        // started.
        await(() -> started(screen) != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        MerOpenBean bean = (MerOpenBean) next.getSerializableExtra("merOpenBean");
        // The bean carries the saved user's id, plus the holder's name, ID number and card end
        // time from the ID record.
        assertEquals(1, bean.getAccType());
        assertEquals("0742", bean.getMchntType());
        assertEquals("兽医服务", bean.getCategory());
        assertEquals(PosApplication.getSavedUser(app).getId(), bean.getUserId());
        assertEquals(holder.getString("name"), bean.getCustomerNm());
        assertEquals(holder.getString("idnum"), bean.getCertifId());
        assertEquals(holder.getString("endTime"), bean.getCardendtime());
    }

    @Test
    public void licenceMerchantComparedByIcCardGoesToTheBusinessLicenceStep() {
        // With NFC present, the camera button leads through PasswordActivity before liveness.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        openPicker(screen, R.id.tv_hy_confirm);
        // Row 0 then row 1 give mchntType 5814. With rb_no_had left alone, the bean has accType 2.
        pick(0, 1);
        click(screen, R.id.cb_check);
        chooseIdentity(R.id.btn_camera);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.sdk_password_input)).setText("202406");
        // After the six-digit password is set, idling runs what PasswordActivity posts, which
        // leads to the liveness screen.
        shadowOf(Looper.getMainLooper()).idle();
        passLiveness(Faces.HOLDER);
        await(() -> started(screen) != null);

        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusLicenseActivity.class.getName(), next.getComponent().getClassName());
        MerOpenBean bean = (MerOpenBean) next.getSerializableExtra("merOpenBean");
        assertEquals(2, bean.getAccType());
        assertEquals("5814", bean.getMchntType());
        // In this branch the holder's ID number is checked in idCard.
        assertEquals(holder.getString("idnum"), bean.getIdCard());
    }

    @Test
    public void nextNeedsAnIndustryTheAgreementAndTheHoldersFace() {
        // The checks run in order: industry first, then the agreement, then the identity dialog.
        click(screen, R.id.btn_next);
        assertEquals("请选择商户行业类别", ShadowToast.getTextOfLatestToast());
        openPicker(screen, R.id.tv_hy_confirm);
        pick(1, 1);
        click(screen, R.id.btn_next);
        assertEquals("请先查阅新闪付商户入网协议", ShadowToast.getTextOfLatestToast());
        // While the agreement box is unticked, the LDialog is never added.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("LDialog"));
        click(screen, R.id.cb_check);
        chooseIdentity(R.id.btn_album);
        passLiveness(Faces.STRANGER);
        // A stranger's face fails the compare with a toast, and no next step is started.
        await(() -> "人证不一致，认证不通过".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(screen));
    }
}
