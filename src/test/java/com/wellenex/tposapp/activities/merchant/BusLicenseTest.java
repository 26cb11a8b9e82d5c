/*
 * Drives the business-licence step of merchant registration under Robolectric: validation order,
 * the province, city and county pickers, a region restored from preferences, the merchant name
 * check against the backend, OCR fill from a licence photo, and the hand-off to BankCardActivity.
 * Each test starts a backend, logs in a new phone from a class-wide counter, and clears the three
 * saved region keys so no region carries over from an earlier test. open() builds the screen with
 * a bean that carries accType 2 and the holder's name. The static scan helper builds a PNG with an
 * embedded text chunk and delivers it as an image-picker result; BankCardTest uses it as well.
 */
package com.wellenex.tposapp.activities.merchant;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.started;
import static com.wellenex.tposapp.Screens.type;
import static com.wellenex.tposapp.activities.merchant.MerchantTypeTest.openPicker;
import static com.wellenex.tposapp.activities.merchant.MerchantTypeTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/** The business licence step of a merchant with a licence: form, region pickers, name check, bank card step. */
@RunWith(RobolectricTestRunner.class)
public class BusLicenseTest {

    /**
     * Starts at 1000, so phones run 13000001001, 13000001002 and on, each eleven characters long;
     * the holder name uses the last four digits.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(1000);

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsHelper prefs = PrefsHelper.getInstance(app);
    /**
     * The holder's name, built from the phone; it is expected later as the account name and inside
     * the taken-name toast.
     */
    private String holder;
    private BusLicenseActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        String phone = "1300000" + PHONES.incrementAndGet();
        User user = Screens.loggedIn(phone);
        holder = "执照主" + phone.substring(7);
        // Empties the saved region so open() starts with none, unless a test stores one first.
        for (String key : new String[]{"ACH_PROVINCE", "ACH_CITY", "ACH_COUNTY"}) {
            prefs.putString(key, "");
        }
    }

    /** Opens the screen as the merchant type step leaves it, after the identity compare. */
    private void open() {
        MerOpenBean bean = new MerOpenBean();
        bean.setAccType(2);
        bean.setCustomerNm(holder);
        screen = Robolectric.buildActivity(BusLicenseActivity.class,
                new Intent(app, BusLicenseActivity.class).putExtra("merOpenBean", bean)).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the licence fields and the address; the region is left to the caller. */
    private void fill(String name, String legal, String licenceNo, String address) {
        type(screen, R.id.ed_mer_name, name);
        type(screen, R.id.ed_legal, legal);
        type(screen, R.id.ed_license_no, licenceNo);
        type(screen, R.id.ed_address_detail, address);
    }

    /**
     * Ticking the long-term box shows 长期 on screen, while the bean passed on carries 2099-12-31 as
     * the valid date; the holder name from the bean becomes the account name.
     */
    @Test
    public void aLongTermLicenceWithItsRegionGoesToTheBankCardStep() {
        open();
        openPicker(screen, R.id.tv_province);
        pick(1);
        openPicker(screen, R.id.tv_city);
        pick(0);
        openPicker(screen, R.id.tv_town);
        pick(0);
        fill("天河贸易有限公司", "李四", "91440106MA5CXXXX1A", "天河路1号");
        click(screen, R.id.cb_long_date);
        assertEquals("长期", text(R.id.tv_validity_date));
        click(screen, R.id.btn_next_step);
        await(() -> started(screen) != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of reading as 0.
        assertEquals(0, next.getIntExtra("IS_MODIFY", -1));
        MerOpenBean bean = (MerOpenBean) next.getSerializableExtra("merOpenBean");
        assertEquals("天河贸易有限公司/李四/91440106MA5CXXXX1A/2099-12-31",
                bean.getMerName() + "/" + bean.getLegalPerson() + "/" + bean.getBusinessLicense() + "/" + bean.getLicenseValidDate());
        assertEquals("广东省/广州市/天河区/天河路1号",
                bean.getProvince() + "/" + bean.getCity() + "/" + bean.getCounty() + "/" + bean.getAddress());
        assertEquals(holder, bean.getAccountName());
    }

    /**
     * Each row refills all four fields and expects the toast of the first rule that fails, which
     * fixes the check order: name empty, name over 30 characters (31 here), legal person empty,
     * legal person over 10 (11 here), a 17-character credit code, then no region.
     */
    @Test
    public void formIsCheckedFieldByFieldInScreenOrder() {
        open();
        String[][] steps = {
                {"", "", "", "", "商户全称不能为空！"},
                {"名称名称名称名称名称名称名称名称名称名称名称名称名称名称名称名", "", "", "", "商户全称最多只能30字！"},
                {"好店", "", "", "", "法人代表人不能为空！"},
                {"好店", "欧阳欧阳欧阳欧阳欧阳欧", "", "", "法人代表人不能大于10个字！"},
                {"好店", "欧阳", "91440106MA5CXXXX1", "", "请输入正确的统一社会信用代码！"},
                {"好店", "欧阳", "91440106MA5CXXXX1A", "", "请选择所在地区"},
        };
        for (String[] step : steps) {
            fill(step[0], step[1], step[2], step[3]);
            click(screen, R.id.btn_next_step);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the failed attempts may start the next screen.
        assertNull(started(screen));
    }

    /**
     * A region saved under the ACH keys appears on open, and an existing merchant whose
     * accountName equals the holder stops the step with a toast that names the holder.
     */
    @Test
    public void aSavedRegionIsUsedAndATakenNameStopsTheStep() throws Exception {
        prefs.putString("ACH_PROVINCE", "浙江省");
        prefs.putString("ACH_CITY", "杭州市");
        prefs.putString("ACH_COUNTY", "西湖区");
        JSONObject merchant = new JSONObject();
        merchant.put("accountName", holder);
        Backend.start().merchants.put("taken-" + holder, merchant);
        open();
        assertEquals("浙江省 杭州市 西湖区", text(R.id.tv_province) + " " + text(R.id.tv_city) + " " + text(R.id.tv_town));
        fill("西湖贸易有限公司", "王五", "91330106MA2XXXXX1B", "");
        click(screen, R.id.btn_next_step);
        assertEquals("请输入经营地址", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_address_detail, "文三路2号");
        click(screen, R.id.btn_next_step);
        String taken = "【" + holder + "】商户名称已被注册";
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(screen));

        // Another province asks for its own city and town.
        openPicker(screen, R.id.tv_province);
        pick(1);
        // Picking another province clears city and town, so the joined text is the province
        // followed by two spaces, and the next step again asks for the region.
        assertEquals("广东省  ", text(R.id.tv_province) + " " + text(R.id.tv_city) + " " + text(R.id.tv_town));
        click(screen, R.id.btn_next_step);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
    }

    /** Picks, through the screen's image picker, a photo whose tEXt chunk "ocr" carries these fields (read by the OCR stand-in). */
    static void scan(Activity screen, int button, JSONObject fields) throws Exception {
        // Camera and storage permissions are granted first, so the click goes to the image picker
        // instead of a permission request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.forgetFileProviderRoots();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 320x320 RGB image; only its PNG structure matters.
        ImageIO.write(new java.awt.image.BufferedImage(320, 320, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] text = ("ocr\0" + JSON.toJSONString(fields, SerializerFeature.BrowserCompatible)).getBytes("ISO-8859-1");
        // A chunk is a 4-byte length, a 4-byte type, the data and a 4-byte CRC, hence the 12 extra
        // bytes; the length counts only the data.
        ByteBuffer chunk = ByteBuffer.allocate(text.length + 12).putInt(text.length).put("tEXt".getBytes("ISO-8859-1")).put(text);
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data, so it starts at offset 4 and spans text.length + 4
        // bytes.
        crc.update(chunk.array(), 4, text.length + 4);
        // getValue returns the unsigned 32-bit CRC in a long; the int cast keeps those same 32
        // bits.
        chunk.putInt((int) crc.getValue());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The first 33 bytes are the 8-byte PNG signature and the 25-byte IHDR chunk (4 + 4 + 13 +
        // 4); the text chunk has to come after IHDR, so it is spliced in at that point.
        image.write(png.toByteArray(), 0, 33);
        image.write(chunk.array());
        image.write(png.toByteArray(), 33, png.size() - 33);
        File file = File.createTempFile("scan", ".png");
        Files.write(file.toPath(), image.toByteArray());
        click(screen, button);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Discards the picker's entry from the plain started-activity list, so a later look at the
        // next started activity sees only what follows.
        shadowOf(screen).getNextStartedActivity();
        // The temp file's URI comes back as the picked image.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs the work the result posted to the main looper before returning to the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The OCR fields fill the form, and 长期 as the validity also ticks the long-term box.
     */
    @Test
    public void aLicencePhotoFillsTheFormByOcr() throws Exception {
        open();
        scan(screen, R.id.iv_camera, new JSONObject().fluentPut("单位名称", "珠江贸易有限公司").fluentPut("法人", "赵六")
                .fluentPut("社会信用代码", "91440101MA5DXXXX2C").fluentPut("有效期", "长期").fluentPut("地址", "珠江路3号"));
        await(() -> !text(R.id.ed_mer_name).isEmpty());
        assertEquals("珠江贸易有限公司/赵六/91440101MA5DXXXX2C/长期/珠江路3号", text(R.id.ed_mer_name) + "/" + text(R.id.ed_legal)
                + "/" + text(R.id.ed_license_no) + "/" + text(R.id.tv_validity_date) + "/" + text(R.id.ed_address_detail));
        assertEquals(true, ((CheckBox) screen.findViewById(R.id.cb_long_date)).isChecked());
    }
}
