/*
 * Runs login, SMS code, register and password reset screens against the Backend server. Each test
 * takes a fresh phone number, so records the backend keeps across tests never clash. Accounts come
 * either from the app's requests in Screens or from filling in the screens. Results are read from
 * dialogs, toasts, started activities and the saved user. Requests answer on worker threads, so
 * every step that depends on the server waits with await before asserting. The code the backend
 * sent is read back with lastSmsCode.
 */
package com.wellenex.tposapp.activities.login;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.started;
import static com.wellenex.tposapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.main.MainActivity;
import com.wellenex.tposapp.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Log in, SMS code, register and forgotten password, driven through the screens against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Shared by all tests in the JVM and incremented before use, so the first phone is
     * 13800000101.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(100);

    private Backend backend;

    /** A phone number no other test uses. */
    private static String newPhone() {
        // Zero-padded to four digits: 101 gives "0101". Past 9999 the number grows to five digits.
        return "1380000" + String.format("%04d", PHONES.incrementAndGet());
    }

    @Before
    public void setUp() throws Exception {
        // Needed in each test both to answer requests and to read back the SMS codes it sent.
        backend = Backend.start();
    }

    /**
     * Fills both fields and presses login. Remember is clicked only when asked, and only then does
     * a later login screen show the saved credentials.
     */
    private LoginActivity logIn(String phone, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_login_username, phone);
        type(login, R.id.ed_login_password, password);
        if (remember) {
            click(login, R.id.tv_remember_lpwd);
        }
        click(login, R.id.bt_do_login);
        return login;
    }

    @Test
    public void logInSavesTheUserWithItsMerchantAndOpensMainThenFillsInTheSavedName() throws Exception {
        String phone = newPhone();
        String merId = Screens.merchantUser(phone).getString("merId");
        LoginActivity login = logIn(phone, "abc12345", true);
        // The reply arrives on a worker thread, and MainActivity is started only after it.
        await(() -> started(login) != null);

        assertEquals(MainActivity.class.getName(), started(login));
        User user = PosApplication.getSavedUser(RuntimeEnvironment.getApplication());
        assertEquals(phone, user.getUsername());
        assertEquals(merId, user.getMerId());
        assertNotNull(user.getId());
        // The saved token comes from the login reply and is 32 characters long.
        assertEquals(32, user.getAuthToken().length());
        assertEquals(phone, PosApplication.userName);

        // A new login screen is filled from what was saved because remember was chosen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, ((TextView) again.findViewById(R.id.ed_login_username)).getText().toString());
        assertEquals("abc12345", ((TextView) again.findViewById(R.id.ed_login_password)).getText().toString());
    }

    @Test
    public void logInRefusesWrongPasswordsAndEmptyFields() throws Exception {
        String phone = newPhone();
        Screens.register(phone, "abc12345");
        LoginActivity login = logIn(phone, "abc12399", false);
        await(() -> dialogText() != null);
        assertEquals("用户名或密码错误", dialogText());
        assertNull(started(login));

        // Empty fields are refused on the screen itself with a toast, with no wait for a request.
        LoginActivity empty = logIn("", "", false);
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        type(empty, R.id.ed_login_username, phone);
        click(empty, R.id.bt_do_login);
        assertEquals("请输入登录密码!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeButtonSendsACodeAndCountsDown() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_login_username, phone);
        click(login, R.id.tv_getValidCode);
        awaitCountdown(login);
        // The backend sent this phone a six-character code.
        assertEquals(6, backend.lastSmsCode(phone).length());
        // The code button stays unclickable while it counts down.
        assertTrue(!login.findViewById(R.id.tv_getValidCode).isClickable());
    }

    /** Waits until the screen holds the message id of its SMS code: its code button counts down. */
    private static void awaitCountdown(android.app.Activity screen) {
        TextView button = screen.findViewById(R.id.tv_getValidCode);
        // The text gets the countdown suffix only once the code request returns a message id. This
        // gives up after 1000 main-looper steps.
        await(() -> button.getText().toString().endsWith("秒再获取"));
    }

    private RegisterActivity fillRegister(String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.ed_login_username, phone);
        // Asks for a code at once, so callers can wait either for the countdown or for a refusal.
        click(register, R.id.tv_getValidCode);
        return register;
    }

    @Test
    public void registerMakesAUserWhoCanLogIn() throws Exception {
        String phone = newPhone();
        RegisterActivity register = fillRegister(phone);
        awaitCountdown(register);
        type(register, R.id.ed_login_validcode, backend.lastSmsCode(phone));
        type(register, R.id.ed_register_psw, "abc12345");
        type(register, R.id.ed_register_password2, "abc12345");
        click(register, R.id.cb_check);
        // Ticking the box opens an agreement fragment, which is waited for before its views are
        // used.
        await(() -> register.getSupportFragmentManager().getFragments().size() > 0);
        android.view.View agreement = register.getSupportFragmentManager().getFragments().get(0).getView();
        // Its text opens AgreementActivity, and its agree button ticks the box, which is then
        // awaited.
        agreement.findViewById(R.id.text_view).performClick();
        assertEquals(AgreementActivity.class.getName(), started(register));
        agreement.findViewById(R.id.agree).performClick();
        await(() -> ((android.widget.CheckBox) register.findViewById(R.id.cb_check)).isChecked());
        click(register, R.id.bt_do_regist);
        await(() -> "注册成功".equals(dialogText()));

        // A direct login request proves the account exists with this password.
        String login = Screens.http().login(phone, "abc12345");
        assertEquals(phone, JSON.parseObject(login).getJSONObject("loginSysUserVo").getString("username"));
    }

    @Test
    public void registerRefusesATakenPhoneAndAWrongCode() throws Exception {
        String taken = newPhone();
        Screens.register(taken, "abc12345");
        fillRegister(taken);
        // A phone already registered is refused with a toast right after the code is asked for.
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        String phone = newPhone();
        RegisterActivity register = fillRegister(phone);
        awaitCountdown(register);
        // A six-digit code certain to differ from the one sent: "111111" only when the sent code
        // is "000000".
        String wrong = backend.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        type(register, R.id.ed_login_validcode, wrong);
        type(register, R.id.ed_register_psw, "abc12345");
        type(register, R.id.ed_register_password2, "abc12345");
        ((android.widget.CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        click(register, R.id.bt_do_regist);
        await(() -> dialogText() != null);
        assertEquals("验证码错误", dialogText());
        try {
            // The app's login request throws with the server's message, so a refused registration
            // must leave no account behind.
            Screens.http().login(phone, "abc12345");
            fail("a refused user logged in");
        } catch (Exception e) {
            assertEquals("用户名或密码错误", e.getMessage());
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = newPhone();
        Screens.register(phone, "abc12345");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.ed_login_username, phone);
        click(forget, R.id.tv_getValidCode);
        awaitCountdown(forget);
        type(forget, R.id.ed_login_validcode, backend.lastSmsCode(phone));
        type(forget, R.id.ed_register_psw, "xyz98765");
        type(forget, R.id.ed_register_password2, "xyz98765");
        click(forget, R.id.bt_reset_password);
        await(() -> "密码重置成功".equals(dialogText()));

        // The new password must work for a login through the screen.
        LoginActivity login = logIn(phone, "xyz98765", false);
        await(() -> started(login) != null);
        assertEquals(MainActivity.class.getName(), started(login));
    }
}
