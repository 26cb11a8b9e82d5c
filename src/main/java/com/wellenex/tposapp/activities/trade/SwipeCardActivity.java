/*
 * Takes a card payment for a trade passed in the intent: it fetches a PIN key, reads a contactless
 * card over NFC, collects the PIN on an on-screen keypad and submits the payment. Request 127 runs
 * at start and stores the decrypted key and its serial number. A tag delivered through foreground
 * dispatch goes to the card reader, whose verify-card success calls handleCardData to fill
 * noKPayRequest and show the keypad. Confirming the PIN encrypts it and sends request 123; a "00"
 * reply fetches the order with 138 and opens the sign screen, while "99" opens the waiting screen.
 */
package com.wellenex.tposapp.activities.trade;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorsario.nfc.sdk.AsyncCardReader;
import com.lorsario.nfc.sdk.CardReader;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.reqbean.ReqNoKPayBean;
import com.wellenex.tposapp.bean.reqbean.ReqTradeBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.PasswordKeyboardView;
import com.wellenex.tposapp.security.RsaKeyProvider;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.crypto.CryptoUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;

public class SwipeCardActivity extends BaseActivity {

    TextView tvAmount;
    PasswordKeyboardView passwordKeyboardView;

    private NfcAdapter nfcAdapter;
    /**
     * True while foreground dispatch is on; it prevents enabling twice and is reset in onPause.
     */
    private boolean foregroundEnabled = false;
    private IntentFilter[] intentFilters;
    private String[][] techLists;
    private ReqTradeBean tradeBean;
    /**
     * Back taps in the title bar post the trade-update event before finishing, the same as the
     * hardware back key.
     */
    private View.OnClickListener backClickListener = view -> finishWithUpdate();

    private void finishWithUpdate() {
        Event e = new Event(0, "EVE_TRADE_UPDATE");
        EventBus.getDefault().post(e);
        finish();
    }

    private void initNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Returns without filters when the device has no NFC adapter or dispatch is already on;
        // enableForeground checks the same conditions and then does nothing.
        if (nfcAdapter == null || foregroundEnabled) {
            showToast("注册服务失败或已注册");
            return;
        }
        // Only tech-discovered intents are caught, and a tag matches if it supports any one of the
        // single-entry tech lists below.
        intentFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
        };

        techLists = new String[][]{
                new String[]{NfcA.class.getName()},
                new String[]{NfcB.class.getName()},
                new String[]{IsoDep.class.getName()},
                new String[]{Ndef.class.getName()},
                new String[]{MifareClassic.class.getName()},
        };
    }

    private void enableForeground() {
        if (nfcAdapter == null || foregroundEnabled) {
            return;
        }
        // The flag is set before dispatch is enabled, so a repeated onResume does not register
        // twice.
        foregroundEnabled = true;
        // NFC fills the tag into the intent, so it must be mutable (a flag Android 12+ requires).
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0,
                        new Intent(this, SwipeCardActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);

    }

    private void disableForeground() {
        if (nfcAdapter != null) {
            // Turned off in onPause because Android requires foreground dispatch to be disabled
            // before the activity pauses.
            foregroundEnabled = false;
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Card reader from the NFC SDK, created in initView. Tags and activity results are forwarded
     * to it, and its results come back through SwipeCardListener.
     */
    private CardReader nfcReader;

    @Override
    public Object doInBackground(int requestCode, String taskCode) throws Exception {
        // 127 fetches the PIN key for the trade's merchant, 123 submits the payment built from the
        // card and the PIN, and 138 looks up the order after a successful payment.
        switch (requestCode) {
            case 127:
                return httpRequest.getAccessKey(tradeBean.getMerId());
            case 123:
                return httpRequest.noKPay(noKPayRequest);
            case 138:
                return httpRequest.queryOrderById(tradeBean.getOrderId());
            default:
                return super.doInBackground(requestCode, taskCode);
        }
    }

    protected void startKeyRequest() {
        // Shows loading before request 127; onSuccess and onFailure both dismiss it.
        showLoading();
        requestData(127);
    }

    protected void initView() {
        // The amount is set before the NFC checks, so it appears even when the screen cannot read
        // cards.
        tvAmount.setText(StringUtils.formatAmount(tradeBean.getTxnAmt()));

        // Without NFC hardware, the dialog's action closes the screen; with NFC switched off, only
        // a message is shown. Either way the method returns before the reader and keypad are set
        // up, so no card is read.
        if (!StringUtils.isNfcSupported(this)) {
            DialogUtils.showMessageWithAction(this, "该设备不支持NFC，无法使用此功能！",
                    v -> finish());
            return;
        }
        if (!StringUtils.isNfcEnabled(this)) {
            DialogUtils.showMessage(this, "请启用NCF功能");
            return;
        }
        initNfc();
        passwordKeyboardView.attach(this, 0.4);

        passwordKeyboardView.setOkeyboardClickListener(password -> {
            try {
                // The PIN is encrypted with the key from request 127. The bytes become a String in
                // the platform charset and are URL-encoded as UTF-8, then set together with the
                // key's serial number. This relies on handleCardData having created noKPayRequest
                // before showing the keypad. Any exception is only printed, and no request is
                // sent.
                byte[] bytes = CryptoUtils.encrypt(password.getBytes(), key);
                String s = new String(bytes);
                String encode = URLEncoder.encode(s, "utf-8");
                noKPayRequest.setPin(encode);
                noKPayRequest.setSerialNo(serialNo);
                showLoading();
                requestData(123);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        passwordKeyboardView.setCancelClickLister(v -> finish());

        nfcReader = AsyncCardReader.newInstance(this);

        nfcReader.setCallback(new SwipeCardListener(this));// 监听

        getLeftButton().setOnClickListener(backClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        nfcReader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while card and
        // PIN input is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_swipe_card);
        ButterKnife.bind(this);

        showTitle("刷卡收款");
        setHeadImage(R.drawable.shiping);

        // Callers should use start(), which puts the "tradeBean" extra that initView and the
        // requests read.
        if (getIntent().hasExtra("tradeBean"))
            tradeBean = (ReqTradeBean) getIntent().getSerializableExtra("tradeBean");

        initView();

        startKeyRequest();
    }

    @Override
    public void onFailure(int requestCode, int state, Object error) {
        super.onFailure(requestCode, state, error);
        dismissLoading();
        // An empty error falls back to a generic request-failed message.
        DialogUtils.showMessage(this, StringUtils.defaultIfEmpty(error, "请求失败"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so leaving by back posts the trade-update event first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithUpdate();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 必须是TECH类型，通过：getParcelableExtra获取
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            // The tag is handed to the reader with the formatted trade amount, and the reader's
            // result arrives later through SwipeCardListener.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String amount = StringUtils.formatAmount(tradeBean.getTxnAmt());
            LogUtils2.log("\u2462", amount);
            nfcReader.readCard(amount, tag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        disableForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableForeground();
    }

    /**
     * PIN key and its serial number from request 127: key encrypts the PIN, and serialNo goes into
     * the payment request alongside it.
     */
    private String key;
    private String serialNo;

    @Override
    public void onSuccess(int requestCode, Object res) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, res);
        dismissLoading();

        switch (requestCode) {
            case 123:
                JSONObject jsonObject = JSON.parseObject(StringUtils.asString(res));
                // A null reply object, or one without respCode, is reported as a system error and
                // handled no further.
                if (jsonObject == null || !jsonObject.containsKey("respCode")) {
                    DialogUtils.showMessage(this, "系统异常");
                    return;
                }

                String respCode = jsonObject.getString("respCode");
                String respMsg = jsonObject.getString("respMsg");

                // "00" means the payment went through, and the order is fetched with 138 before
                // moving on. "99" hands the order id to the waiting screen and closes this one.
                // Any other code shows respMsg.
                if (Objects.equals(respCode, "00")) {// 成功了
                    requestData(138);

                } else if (Objects.equals(respCode, "99")) {
                    TradeWaitSuccessActivity.startByOrderId(this, tradeBean.getOrderId());
                    finish();

                } else {
                    DialogUtils.showMessage(this, StringUtils.asString(respMsg));
                }

                break;

            case 138:

                // The order details from 138 are parsed into a TradeBean and passed to the sign
                // screen, then this screen closes.
                TradeSignActivity.startWithBean(this, JSON.parseObject(StringUtils.asString(res), TradeBean.class));
                finish();

                break;

            case 127:
                JSONObject object = JSON.parseObject(StringUtils.asString(res));

                // For the key reply, key_id becomes serialNo. The context value is URL-decoded,
                // Base64-decoded and decrypted with the stored public key, and the decrypted bytes
                // become the PIN key string.
                serialNo = object.getString("key_id");

                String context = object.getString("context");

                // URL解码
                context = URLDecoder.decode(context, "UTF-8");

                // base64解码
                byte[] encryptedData = Base64.decode(context, Base64.DEFAULT);
                // 解密
                byte[] publicKey = Base64.decode(RsaKeyProvider.getPublicKey(this), Base64.DEFAULT);

                byte[] pinKey = CryptoUtils.decrypt(encryptedData, publicKey);

                key = new String(pinKey);
        }
    }

    public void onViewClicked() {
        finishWithUpdate();
    }

    void showToast(final String s) {
        // Toasts go through runOnUiThread, so the card-reader callbacks can call this from any
        // thread.
        runOnUiThread(() -> Toast.makeText(SwipeCardActivity.this, s, Toast.LENGTH_SHORT).show());
    }


    /**
     * Built by handleCardData from a card read, and null until a card has been verified.
     */
    private ReqNoKPayBean noKPayRequest;

    /**
     * Puts the trade bean in the "tradeBean" extra that onCreate reads.
     */
    public static void start(Context context, ReqTradeBean tradeBean) {
        Intent i = new Intent();
        i.setClass(context, SwipeCardActivity.class);
        i.putExtra("tradeBean", tradeBean);
        context.startActivity(i);
    }

    void handleCardData(Map<String, Object> map) {
        // Takes the card number, sequence number, track 2 and IC data from the reader's map. If
        // any of them is empty, it asks for a retry and returns before the request is replaced.
        String cardNum = StringUtils.asString(map.get("CardNum"));
        String cardSerial = StringUtils.asString(map.get("CardSerial"));
        String track2Data = StringUtils.asString(map.get("Track2"));

        String iccardData = StringUtils.asString(map.get("IcCardData"));

        if (StringUtils.isEmpty(cardNum) || StringUtils.isEmpty(cardSerial) || StringUtils.isEmpty(track2Data) || StringUtils.isEmpty(iccardData)) {

            ToastUtils.show(this, "读卡失败，请重试！");
            return;
        }
        // A new request is built for each complete read, so a second card replaces the first
        // card's data.
        noKPayRequest = new ReqNoKPayBean();
        noKPayRequest.setOrderId(tradeBean.getOrderId());
        noKPayRequest.setAccNo(cardNum);
        noKPayRequest.setIccardSeqNumber(cardSerial);
        noKPayRequest.setTrack2Data(track2Data);
        noKPayRequest.setIccardData(iccardData);

        // The header image changes and the keypad appears only after a complete read.
        setHeadImage(R.drawable.shiping_d);

        passwordKeyboardView.show();
    }
}
