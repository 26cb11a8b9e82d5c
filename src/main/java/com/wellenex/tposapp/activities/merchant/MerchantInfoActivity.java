/*
 * Shows the signed-in user's merchant registration details and offers a link for changing the bank
 * card. Each onResume issues request 122, and doInBackground answers it by querying merchant
 * details for the saved user's id. onSuccess parses the reply into a MerOpenBean, keeps it in
 * merOpenInfo and fills the text views, masking the name, ID card, account, bank and phone values.
 * The modify link passes the current merOpenInfo and the value 1 to BankCardActivity; merOpenInfo
 * is null until the first reply arrives. The activity registers on the default EventBus in
 * onCreate and finishes when "EVE_FINISH_ACTIVITY" is posted.
 */
package com.wellenex.tposapp.activities.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.StringUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantInfoActivity extends BaseActivity {

    TextView tvMerchant;
    TextView tvMerchantType;
    TextView tvHyType;
    TextView tvMerchantName;

    TextView tvICName;
    TextView tvICCard;
    TextView tvICValidDate;
    TextView tvICAddress;

    TextView tvModifyBankCard;
    TextView tvBankAccName;
    TextView tvBankCardNo;
    TextView tvBankName;
    TextView tvPreMobileNo;

    /**
     * Holds the latest reply to request 122; it is replaced on each reply and handed on by the
     * modify-bank-card link.
     */
    private MerOpenBean merOpenInfo;


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MerchantInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {
            case 122:

                // The saved user's id is read again on every request, so it reflects whoever is
                // saved at that moment.
                User savedUser = PosApplication.getSavedUser(this);
                return httpRequest.queryMerchantDetailByUserId(savedUser.getId());
        }
        return super.doInBackground(requestCode, id);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish() runs there whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(Event event) {
        if ("EVE_FINISH_ACTIVITY".equals(event.action)) {
            this.finish();
        }
    }

    protected void initView() {
        showTitle("我的入网信息");

        tvModifyBankCard.setOnClickListener(v -> BankCardActivity.start(this, this.merOpenInfo, 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_merchant_info);
        ButterKnife.bind(this);

        // Needed for exit to receive EVE_FINISH_ACTIVITY posts, such as those sent from
        // MerNewSuccessActivity.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object objMsg) {
        super.onFailure(requestCode, errorCode, objMsg);
        // Only the loading indicator is closed; this class shows no error text.
        dismissLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running in onResume queries again each time the screen comes back to the foreground, for
        // example after returning from BankCardActivity.
        requestData(122);
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);

        dismissLoading();

        switch (requestCode) {
            case 122:
                String data = StringUtils.toText(result);
                // The reply text is parsed into a JSONObject and written back to JSON before being
                // bound to MerOpenBean.
                JSONObject json = JSON.parseObject(data);

                merOpenInfo = JSON.parseObject(json.toJSONString(), MerOpenBean.class);

                fillViews(merOpenInfo);
                break;
        }
    }

    private void fillViews(MerOpenBean merOpenInfo) {
        // accType 2 selects the licensed-merchant label; any other value, including 0, shows the
        // unlicensed label.
        tvMerchant.setText(StringUtils.toText(merOpenInfo.getAccType() == 2 ? "有营业执照商户" : "无营业执照商户"));
        // Joins category and type name with a hyphen. For example, category 5812 and name "Food"
        // give "5812-Food". The next line shows the same text.
        tvMerchantType.setText(StringUtils.toText(merOpenInfo.getCategory() + "-" + StringUtils.toText(merOpenInfo.getMchnttypeName())));
        tvHyType.setText(StringUtils.toText(merOpenInfo.getCategory() + "-" + StringUtils.toText(merOpenInfo.getMchnttypeName())));
        tvMerchantName.setText(StringUtils.toText(merOpenInfo.getMerName()));

        tvICName.setText(StringUtils.maskName(merOpenInfo.getCustomerNm()));
        tvICCard.setText(StringUtils.maskText(merOpenInfo.getIdCard(), true));
        tvICValidDate.setText(StringUtils.toText(merOpenInfo.getCardendtime()));
        tvICAddress.setText(StringUtils.toText(merOpenInfo.getCardPersionAddress()));

        // The account holder name reuses the customer name from the ID section and is masked the
        // same way.
        tvBankAccName.setText(StringUtils.maskName(merOpenInfo.getCustomerNm()));
        tvBankCardNo.setText(StringUtils.maskText(merOpenInfo.getAccNo(), true));
        // The bank number is masked with the same call used for the card numbers.
        tvBankName.setText(StringUtils.maskText(merOpenInfo.getBankNo(), true));
        tvPreMobileNo.setText(StringUtils.maskPhone(merOpenInfo.getBankTel()));
    }

    protected void initData() {
    }
}
