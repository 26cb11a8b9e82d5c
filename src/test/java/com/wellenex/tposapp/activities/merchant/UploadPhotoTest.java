/*
 * Robolectric tests for UploadPhotoActivity, opened as MerchantTypeActivity leaves it for a
 * merchant without a licence. open() builds the screen from a MerOpenBean with accType 1 and the
 * holder's name. The region fields come either from MerchantTypeTest's openPicker and pick or from
 * the saved ACH_ location prefs, and the photo comes through the image picker that photo()
 * answers. Confirm checks the form field by field, then checks the name with the Backend and
 * uploads. On success it starts BankCardActivity with the filled bean, and the uploaded picture
 * can be read back under Urls.URL_IMAGE.
 */
package com.wellenex.tposapp.activities.merchant;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.started;
import static com.wellenex.tposapp.Screens.type;
import static com.wellenex.tposapp.activities.merchant.MerchantTypeTest.openPicker;
import static com.wellenex.tposapp.activities.merchant.MerchantTypeTest.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.http.base.Urls;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The store photo step of a merchant without licence: region pickers, photo, name check and upload
 * before the bank card step.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsHelper prefs = PrefsHelper.getInstance(app);
    private JSONObject holder;
    private UploadPhotoActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        holder = MerchantTypeTest.holder();
        // Empties the saved location, so open() starts with blank region fields unless a test
        // saves one first.
        for (String key : new String[]{"ACH_PROVINCE", "ACH_CITY", "ACH_COUNTY", "ACH_ADDRESS_DETAIL"}) {
            prefs.putString(key, "");
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.forgetFileProviderRoots();
    }

    /** Opens the screen as the merchant type step leaves it, after the identity compare. */
    private void open() {
        MerOpenBean bean = new MerOpenBean();
        // accType 1 matches the no-licence branch, and customerNm comes back later as the bean's
        // accountName.
        bean.setAccType(1);
        bean.setCustomerNm(holder.getString("name"));
        screen = Robolectric.buildActivity(UploadPhotoActivity.class,
                new Intent(app, UploadPhotoActivity.class).putExtra("merOpenBean", bean)).setup().get();
    }

    /** Takes a store photo through the image picker; returns its file. */
    private File photo() throws Exception {
        // A 320x320 image with one coloured pixel, written as PNG. The upload test compares its
        // exact bytes with what the server returns.
        BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0x336699);
        File file = File.createTempFile("store", ".png");
        ImageIO.write(image, "png", file);
        click(screen, R.id.ll_take_photo);
        // The picker is started for a result. The same start is also taken off the plain started
        // queue, so the next started activity the test sees is the step after this screen.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        // Answers with the file's Uri, then idles so the screen loads the picture.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void storeWithRegionAndPhotoIsCheckedUploadedAndGoesToTheBankCardStep() throws Exception {
        open();
        openPicker(screen, R.id.tv_province);
        pick(0);
        openPicker(screen, R.id.tv_city);
        pick(0);
        openPicker(screen, R.id.tv_town);
        pick(1);
        // Province row 0, city row 0 and town row 1 give 浙江省 杭州市 西湖区. Each picker is opened in
        // turn because openPicker waits for its rows.
        assertEquals("浙江省 杭州市 西湖区", text(R.id.tv_province) + " " + text(R.id.tv_city) + " " + text(R.id.tv_town));
        File file = photo();
        type(screen, R.id.ed_mer_name, "西湖小店");
        type(screen, R.id.ed_address_detail, "文三路1号");
        type(screen, R.id.ed_mobile_no, "13100009999");
        click(screen, R.id.btn_confirm);
        // Confirm checks the name and uploads the photo before starting the next step, so the test
        // waits for it.
        await(() -> started(screen) != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("IS_MODIFY", -1));
        MerOpenBean bean = (MerOpenBean) next.getSerializableExtra("merOpenBean");
        assertEquals("西湖小店", bean.getMerName());
        assertEquals(holder.getString("name"), bean.getAccountName());
        // The bean keeps province, city, county and address as separate fields.
        assertEquals("浙江省/杭州市/西湖区/文三路1号",
                bean.getProvince() + "/" + bean.getCity() + "/" + bean.getCounty() + "/" + bean.getAddress());
        assertEquals("13100009999", bean.getPhoneNo());
        // The stored picture is fetched over HTTP from the image address plus storepicImage and
        // must equal the file byte for byte.
        try (InputStream in = new URL(Urls.URL_IMAGE + bean.getStorepicImage()).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void formIsCheckedFieldByFieldInScreenOrder() throws Exception {
        open();
        click(screen, R.id.btn_confirm);
        // The checks run in this order: photo, store name, name length, then region. Each failure
        // shows one toast and stops the confirm.
        assertEquals("请上传门面照", ShadowToast.getTextOfLatestToast());
        photo();
        click(screen, R.id.btn_confirm);
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_mer_name, "店-名");
        // Typing 店-名 leaves the field empty, so the whole typed text is refused, not just the
        // hyphen.
        assertEquals("", text(R.id.ed_mer_name));
        // 51 characters, one over the limit of 50: new char[51] is all '\0', and each is replaced
        // by 店.
        type(screen, R.id.ed_mer_name, new String(new char[51]).replace('\0', '店'));
        click(screen, R.id.btn_confirm);
        assertEquals("门店名称不能超过50个字", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_mer_name, "小店");
        click(screen, R.id.btn_confirm);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // None of the failed confirms started a step.
        assertNull(started(screen));
    }

    @Test
    public void savedLocationFillsTheAddressAndATakenNameStopsTheStep() throws Exception {
        // The saved ACH_ keys prefill province, city, town and address detail when the screen
        // opens.
        prefs.putString("ACH_PROVINCE", "广东省");
        prefs.putString("ACH_CITY", "深圳市");
        prefs.putString("ACH_COUNTY", "南山区");
        prefs.putString("ACH_ADDRESS_DETAIL", "科技园路2号");
        JSONObject merchant = new JSONObject();
        merchant.put("accountName", holder.getString("name"));
        // A merchant whose accountName is the holder's name, stored under a key built from the
        // holder's id, makes the name check report the name as taken.
        Backend.start().merchants.put("taken-" + holder.getString("id"), merchant);
        open();
        assertEquals("广东省 深圳市 南山区 科技园路2号",
                text(R.id.tv_province) + " " + text(R.id.tv_city) + " " + text(R.id.tv_town) + " " + text(R.id.ed_address_detail));
        photo();
        type(screen, R.id.ed_mer_name, "南山小店");
        // 1310000 has seven digits, against the eleven of 13100009998, and is refused before any
        // request.
        type(screen, R.id.ed_mobile_no, "1310000");
        click(screen, R.id.btn_confirm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_mobile_no, "13100009998");
        click(screen, R.id.btn_confirm);
        String taken = "【" + holder.getString("name") + "】商户名称已被注册";
        // The refusal puts the holder's name in brackets, not the store name that was typed.
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(screen));

        // Another province asks for its own city and town instead of taking the saved ones.
        openPicker(screen, R.id.tv_province);
        pick(0);
        // Picking a new province clears city and town, so the three texts joined with spaces give
        // 浙江省 followed by two spaces.
        assertEquals("浙江省  ", text(R.id.tv_province) + " " + text(R.id.tv_city) + " " + text(R.id.tv_town));
        click(screen, R.id.btn_confirm);
        // With city and town cleared, confirm stops at the region check again.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
    }
}
