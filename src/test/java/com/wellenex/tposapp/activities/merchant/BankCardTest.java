/*
 * Drives the merchant settlement card screen under Robolectric against an in-process Backend, then
 * checks what the backend stored and which screen comes next. Each test gets a fresh backend and a
 * newly logged-in user whose phone number comes from a class-wide counter. setUp writes that
 * user's ID number and name into the backend record so the card check has data to compare. Screens
 * are opened through open(), which polls two private fields by reflection before any interaction.
 * Picker, scan and typing helpers are shared with MerchantTypeTest, BusLicenseTest and Screens.
 */
package com.wellenex.tposapp.activities.merchant;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.pressDialogButton;
import static com.wellenex.tposapp.Screens.setOnline;
import static com.wellenex.tposapp.Screens.started;
import static com.wellenex.tposapp.Screens.text;
import static com.wellenex.tposapp.Screens.type;
import static com.wellenex.tposapp.activities.merchant.BusLicenseTest.scan;
import static com.wellenex.tposapp.activities.merchant.MerchantTypeTest.openPicker;
import static com.wellenex.tposapp.activities.merchant.MerchantTypeTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.trade.GatherActivity;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The settlement card step (new and modify), the branch selector, the success screen, the merchant
 * info screen and the submitted data, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Shared by all tests in the class so each one logs in with a different phone; it starts at
     * zero, so the first phone ends in 0001.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * The backend record for the logged-in user, looked up by phone; tests put values into it and
     * read its id, username, name and idnum.
     */
    private JSONObject holder;
    /**
     * Set by open() and null until it runs.
     */
    private BankCardActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The counter is padded to four digits, so the number stays eleven characters long;
        // counter 7 gives 12900000007, and substring(7) then yields 0007.
        String phone = "1290000" + String.format("%04d", PHONES.incrementAndGet());
        User user = Screens.loggedIn(phone);
        holder = backend.users.get(phone);
        // The ID number and name end with the phone's last four digits, so they differ per test;
        // phone 12900000007 gives the ID number 440106199001010007.
        holder.put("idnum", "44010619900101" + phone.substring(7));
        holder.put("name", "卡主" + phone.substring(7));
    }

    /** The bean the store photo step passes on, after the merchant type and identity steps. */
    private MerOpenBean bean() {
        MerOpenBean bean = new MerOpenBean();
        bean.setAccType(1);
        // User id, name and ID number are read back from the backend record, so the bean agrees
        // with what setUp stored.
        bean.setUserId(holder.getString("id"));
        bean.setMchntType("5812");
        bean.setCustomerNm(holder.getString("name"));
        bean.setIdCard(holder.getString("idnum"));
        bean.setMerName("小店" + holder.getString("username"));
        bean.setProvince("广东省");
        bean.setCity("广州市");
        bean.setStorepicImage("store.png");
        return bean;
    }

    /** Opens the card step and waits for the bank list (114) and the user (130). */
    private void open(MerOpenBean bean, int isModify) {
        screen = Robolectric.buildActivity(BankCardActivity.class, new Intent(app, BankCardActivity.class)
                .putExtra("merOpenBean", bean).putExtra("IS_MODIFY", isModify)).setup().get();
        // setup() returns before the bank list and the user have arrived, so the wait keeps
        // polling the private fields until both are non-null.
        await(() -> field("userVo") != null && field("bankList") != null);
    }

    /**
     * Reads a private field of the current screen by reflection; a missing or inaccessible field
     * becomes an AssertionError, so the test fails instead of going on with no value.
     */
    private Object field(String name) {
        try {
            Field field = BankCardActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the whole new-merchant path: bank picked from the list, branch chosen in the selector,
     * card and phone typed, then the stored merchant and the success screen's next step are
     * checked.
     */
    @Test
    public void aCardWithItsBranchRegistersTheMerchantThenSuccessGoesCollecting() {
        MerOpenBean bean = bean();
        bean.setCardImage("card.png");
        open(bean, 0);
        openPicker(screen, R.id.ll_select_bank);
        pick(3);
        assertEquals("中国建设银行", text(screen, R.id.tv_fa_ka_bank));

        click(screen, R.id.ll_bank);
        // The selector intent is kept both to build the selector below and to deliver its result
        // back to the card screen.
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(546, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        OpenBankSelectorActivity selector = Robolectric.buildActivity(OpenBankSelectorActivity.class, search).setup().get();
        openPicker(selector, R.id.tv_province);
        pick(1);
        openPicker(selector, R.id.tv_city);
        pick(0);
        // Province index 1 and city index 0 give 广东省 广州市, the same region as the bean.
        assertEquals("广东省 广州市", text(selector, R.id.tv_province) + " " + text(selector, R.id.tv_city));
        RecyclerView list = selector.findViewById(R.id.recycle_view);
        // The branch list fills in asynchronously; this bank and city must give five rows.
        await(() -> list.getAdapter().getItemCount() == 5);
        // RecyclerView creates no child views until it is measured and laid out, so it is sized by
        // hand before child 2, the third row, is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(2).performClick();
        // Hands the selector's result code and intent back to the card screen as the answer to its
        // request, the way Android would when the selector finishes.
        shadowOf(screen).receiveResult(search, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        type(screen, R.id.ed_card_no, "6217000010001234567");
        type(screen, R.id.ed_mobile, holder.getString("username"));
        click(screen, R.id.btn_confirm);
        await(() -> started(screen) != null);

        assertEquals(MerNewSuccessActivity.class.getName(), started(screen));
        // The stored merchant is keyed by the user's id.
        JSONObject merchant = backend.merchants.get(holder.getString("id"));
        assertEquals("105581000003", merchant.getString("contactLine"));
        assertEquals("中国建设银行/6217000010001234567", merchant.getString("bankNo") + "/" + merchant.getString("accNo"));
        assertEquals(8, merchant.getString("activation_code").length());
        // The new merchant id must also be in the saved user.
        assertEquals(merchant.getString("merId"), PosApplication.getSavedUser(app).getMerId());
        // The id must be 89800005812 followed by four digits; the 5812 in it equals the bean's
        // mchntType.
        assertTrue(merchant.getString("merId").matches("89800005812\\d{4}"));

        // The success screen is started on its own; its collect button must open GatherActivity
        // and finish the screen.
        MerNewSuccessActivity success = Robolectric.setupActivity(MerNewSuccessActivity.class);
        click(success, R.id.btn_charge);
        assertEquals(GatherActivity.class.getName(), started(success));
        assertTrue(success.isFinishing());
    }

    /**
     * Registers a complete merchant straight through the HTTP client, checks the info screen's
     * masked fields, then changes the card number through the modify flow.
     */
    @Test
    public void merchantInfoShowsTheFieldsMaskedAndChangesTheCard() throws Exception {
        MerOpenBean bean = bean();
        bean.setAccNo("6217000010001234567");
        bean.setBankNo("中国建设银行");
        bean.setBankTel(holder.getString("username"));
        bean.setCardendtime("20331231");
        bean.setCardPersionAddress("广州市天河区1号");
        bean.setCategory("餐馆、餐厅");
        bean.setCardImage("card.png");
        // Skips the card screen so the info screen has a registered merchant to show.
        Screens.http().merOpenRegister(bean);
        MerchantInfoActivity info = Robolectric.setupActivity(MerchantInfoActivity.class);
        await(() -> !text(info, R.id.tv_merchant_name).isEmpty());
        int[] ids = {R.id.tv_merchant, R.id.tv_merchant_type, R.id.tv_hy_type, R.id.tv_merchant_name, R.id.tv_ic_name,
                R.id.tv_ic_card, R.id.tv_ic_valid_date, R.id.tv_ic_address, R.id.tv_bank_acc_name, R.id.tv_bank_card_no,
                R.id.tv_bank_name, R.id.tv_pre_mobile_no};
        StringBuilder shown = new StringBuilder();
        // Joins all twelve shown texts with '|' so that one assertion compares them in order.
        for (int id : ids) {
            shown.append(text(info, id)).append('|');
        }
        // n is the last four digits of the username; with username 12900000002, n is 0002, so the
        // name 卡主0002 shows as *****2, the ID number as 4401**********0002 and the phone as
        // 129****0002.
        String n = holder.getString("username").substring(7);
        assertEquals("无营业执照商户|餐馆、餐厅-餐饮|餐馆、餐厅-餐饮|小店" + holder.getString("username") + "|*****" + n.charAt(3) + "|4401**********" + n
                + "|20331231|广州市天河区1号|*****" + n.charAt(3) + "|6217***********4567|中国建设银行|129****" + n + "|", shown.toString());

        // The modify link must carry IS_MODIFY 1 and the merchant bean; that bean is then passed
        // to open() directly.
        click(info, R.id.tv_modify_bank_card);
        Intent change = shadowOf(info).getNextStartedActivity();
        assertEquals(1, change.getIntExtra("IS_MODIFY", 0));
        open((MerOpenBean) change.getSerializableExtra("merOpenBean"), 1);
        type(screen, R.id.ed_card_no, "6222020010009876543");
        // In modify mode the submit button is tv_submit, and the outcome is shown in a dialog;
        // confirming it finishes the screen, and the backend then holds the new account number.
        click(screen, R.id.tv_submit);
        await(() -> "修改商户信息成功".equals(dialogText()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals("6222020010009876543", backend.merchants.get(holder.getString("id")).getString("accNo"));
    }

    /**
     * Clicking the waiting dialog's loading text closes it and opens a detail screen that lists
     * the bean as it was submitted.
     */
    @Test
    public void closingThePlugInWaitShowsTheSubmittedData() {
        open(bean(), 0);
        screen.waitingDialog.show(screen);
        screen.waitingDialog.findViewById(R.id.loading_content).performClick();
        // Runs whatever the click posted to the main looper before the dialog and the started
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.waitingDialog.isShowing());
        Intent detail = shadowOf(screen).getNextStartedActivity();
        MerchantDetailActivity shown = Robolectric.buildActivity(MerchantDetailActivity.class, detail).setup().get();
        String text = text(shown, R.id.tv_merchant_detail);
        assertTrue(text, text.startsWith("商户名称：小店" + holder.getString("username") + "\n"));
        assertTrue(text, text.contains("\n姓名：" + holder.getString("name") + "\n身份证号：" + holder.getString("idnum") + "\n"));
        // No card was entered, so the card number line is present but empty, and the address is
        // province and city joined with no separator.
        assertTrue(text, text.contains("\n经营地址：广东省广州市\n结算卡号：\n"));
    }

    /** Opens the card step for a new merchant and submits a card, its bank typed, with the holder's phone. */
    private void submitCard(MerOpenBean bean) {
        bean.setCardImage("card.png");
        open(bean, 0);
        type(screen, R.id.ed_card_no, "6217000010001234567");
        // The bank is typed into the bank view instead of picked, and no branch is chosen.
        type(screen, R.id.tv_fa_ka_bank, "中国建设银行");
        type(screen, R.id.ed_mobile, holder.getString("username"));
        click(screen, R.id.btn_confirm);
    }

    /**
     * bean() copies the name containing '&' from the backend record into customerNm, and the check
     * must still pass and reach the success screen.
     */
    @Test
    public void aNameWithAnAmpersandPassesTheFourElementCheckAsWritten() {
        holder.put("name", "Anna&Lee");
        submitCard(bean());
        await(() -> started(screen) != null);
        assertEquals(MerNewSuccessActivity.class.getName(), started(screen));
    }

    /**
     * Offline, picking a province leaves it empty; after a city was picked online, going offline
     * and picking a province again leaves the city at its 请选择 placeholder.
     */
    @Test
    public void theBranchSearchPicksNothingFromAListThatDidNotLoad() {
        setOnline(false);
        try {
            OpenBankSelectorActivity selector = Robolectric.buildActivity(OpenBankSelectorActivity.class,
                    new Intent(app, OpenBankSelectorActivity.class).putExtra("BANK_NAME", "中国建设银行")).setup().get();
            click(selector, R.id.tv_province);
            pick();
            assertEquals("", text(selector, R.id.tv_province));

            setOnline(true);
            selector = Robolectric.buildActivity(OpenBankSelectorActivity.class,
                    new Intent(app, OpenBankSelectorActivity.class).putExtra("BANK_NAME", "中国建设银行")).setup().get();
            openPicker(selector, R.id.tv_province);
            pick(1);
            openPicker(selector, R.id.tv_city);
            pick(0);
            setOnline(false);
            click(selector, R.id.tv_province);
            pick(0);
            click(selector, R.id.tv_city);
            pick();
            assertEquals("请选择", text(selector, R.id.tv_city));
        } finally {
            // Restores the network even when an assertion fails, so later tests do not start
            // offline.
            setOnline(true);
        }
    }

    /**
     * A customer name that differs from the backend record fails the check: a toast appears, no
     * screen is started and no merchant is stored.
     */
    @Test
    public void aFailedFourElementCheckRegistersNothing() {
        MerOpenBean bean = bean();
        bean.setCustomerNm("别人");
        submitCard(bean);
        await(() -> "四要素信息不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(screen));
        assertFalse(backend.merchants.containsKey(holder.getString("id")));
    }

    /**
     * The scan with bank_card_type 2 is refused with a toast and fills nothing; the scan with type
     * 1 fills both the card number and the bank.
     */
    @Test
    public void aCreditCardPhotoIsRefusedAndADebitCardIsRead() throws Exception {
        open(bean(), 0);
        scan(screen, R.id.tv_camera, new JSONObject().fluentPut("bank_card_number", "6225 8800 1234 5678")
                .fluentPut("bank_name", "招商银行").fluentPut("bank_card_type", 2));
        await(() -> "请上传借记卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.ed_card_no));
        click(screen, R.id.btn_confirm);
        // The refused photo counts as no card photo, so confirming is stopped.
        assertEquals("请上传银行卡正面照！", ShadowToast.getTextOfLatestToast());
        scan(screen, R.id.tv_camera, new JSONObject().fluentPut("bank_card_number", "6217 0000 1000 7654 321")
                .fluentPut("bank_name", "中国建设银行").fluentPut("bank_card_type", 1));
        await(() -> !text(screen, R.id.ed_card_no).isEmpty());
        // The spaces in the scanned number are removed before it is shown.
        assertEquals("6217000010007654321/中国建设银行", text(screen, R.id.ed_card_no) + "/" + text(screen, R.id.tv_fa_ka_bank));
    }
}
