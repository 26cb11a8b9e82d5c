/*
 * Lets a merchant activate by typing or scanning an activation code and submitting it with the
 * merchant id from the launching intent. Tapping the scan icon opens CaptureActivity for a result,
 * and its "barCode" extra is copied into the input field. Tapping the activate button stores the
 * code, shows a loading indicator and issues request 133. doInBackground answers that request with
 * httpRequest.merActive(merId, activateCode), and onSuccess or onFailure closes the indicator and
 * shows a dialog with the rate or the error text. merId and activateCode must be set before
 * request 133 runs, because doInBackground reads the fields rather than taking arguments.
 */
package com.wellenex.tposapp.activities.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.person.CaptureActivity;
import com.wellenex.tposapp.bean.MerchantBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MerActivateActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife in onCreate through MerActivateActivity_ViewBinding, and set back to
     * null by that binding's unbind.
     */
    EditText edMerchant;

    /**
     * Stays null when the launching intent carries no "merId" extra.
     */
    private String merId;
    private String activateCode;

    /**
     * onActivityResult accepts a scan only when this same code comes back together with RESULT_OK.
     */
    private final int qrScanRequestCode = 0x123;


    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {
            // 133 is the shared request code: onViewClicked passes it to requestData, and
            // onSuccess checks it again before parsing the reply.
            case 133:
                return httpRequest.merActive(merId, activateCode);
        }
        // Any other request code is left to the base class.
        return super.doInBackground(requestCode, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == qrScanRequestCode && resultCode == RESULT_OK) {
            // A canceled scan, or one with no intent, leaves the field unchanged.
            if (data != null) {
                String qrResult = StringUtils.toText(data.getStringExtra("barCode"));
                edMerchant.setText(qrResult);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mer_activate);
        // Must run after setContentView so the views exist; it fills edMerchant and attaches both
        // click handlers.
        ButterKnife.bind(this);

        showTitle("商户激活");

        if (getIntent().hasExtra("merId")) {
            merId = getIntent().getStringExtra("merId");
        }

        initView();
        initData();
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object objMsg) {
        super.onFailure(requestCode, errorCode, objMsg);

        // Closes the indicator that onViewClicked showed before issuing request 133.
        dismissLoading();
        DialogUtils.showMessage(this, StringUtils.toText(objMsg));
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);

        dismissLoading();

        if (requestCode == 133) {
            // The result is parsed as a MerchantBean. The dialog shows the rate (a fraction) in percent and
            // the surcharge (fen) in yuan, e.g. "0.6% + 3.0", and closes the activity when dismissed.
            MerchantBean merchantBean = JSON.parseObject(StringUtils.toText(result), MerchantBean.class);
            DialogUtils.showMessage(this, "我的费率：" + StringUtils.toText(merchantBean.getTradingRates() * 100d) + "% + "
                    + StringUtils.toText(merchantBean.getTradingSurcharge() / 100d),
                    v -> finish());
        }
    }

    public void onViewClicked(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.iv_scan:
                startActivityForResult(new Intent(this, CaptureActivity.class), qrScanRequestCode);
                break;
            case R.id.btn_activate:
                // The local value shadows the field and is copied into it only after the empty
                // check, so a blank entry never reaches merActive.
                String activateCode = StringUtils.toText(edMerchant.getText());
                // Empty input shows a toast and returns before showLoading, so neither a request
                // nor a spinner starts.
                if (StringUtils.isEmpty(activateCode)) {
                    ToastUtils.showToast(this, "请输入激活码");
                    return;
                }
                this.activateCode = activateCode;

                showLoading();
                requestData(133);

                break;
        }
    }

    protected void initView() {
    }



    protected void initData() {
    }
}
