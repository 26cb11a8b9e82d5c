/*
 * Registers a user and logs in twice, so the first token is replaced by the second. It then opens
 * SafeSettingActivity once with a token the backend never issued and once with the replaced token.
 * Each time it presses the dialog's positive button and expects LoginActivity to be started.
 */
package com.wellenex.tposapp.common;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.pressDialogButton;
import static com.wellenex.tposapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.login.LoginActivity;
import com.wellenex.tposapp.activities.person.SafeSettingActivity;
import com.wellenex.tposapp.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A reply with code 700 asks to log in again, -1002 says the account logged in elsewhere; both lead
 * back to LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionErrorTest {

    /**
     * Writes the token into the saved user before the screen opens, so the screen's first request
     * carries it. A saved user must already exist.
     */
    private static SafeSettingActivity openWithToken(String token) {
        User user = PosApplication.getSavedUser(RuntimeEnvironment.getApplication());
        user.setAuthToken(token);
        PosApplication.saveUser(RuntimeEnvironment.getApplication(), user);
        return Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
    }

    @Test
    public void unknownTokenAsksToLogInAndAnOlderTokenSaysAnotherDevice() throws Exception {
        Backend.start();
        String phone = "13700000001";
        Screens.register(phone, "abc12345");
        // The second login makes the first token the older one, which the backend reports as use
        // from another device.
        String older = JSON.parseObject(Screens.http().login(phone, "abc12345")).getString("token");
        Screens.http().login(phone, "abc12345");

        SafeSettingActivity unknown = openWithToken("no-such-token");
        // The unknown token leads to a dialog. Its positive button starts LoginActivity and
        // finishes the screen.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(unknown));
        assertTrue(unknown.isFinishing());

        SafeSettingActivity replaced = openWithToken(older);
        await(() -> "您的账号在其他设备登录".equals(dialogText()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(replaced));
    }
}
