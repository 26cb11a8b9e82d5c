/*
 * Lists the onboarding record passed in by start as one text block. start puts the MerOpenBean
 * into the Intent under "merOpenBean", and onCreate reads it back under the same key. onCreate
 * pairs each label with its value in a fixed order and writes every pair as one line of a single
 * TextView, so no list adapter is involved.
 */
package com.wellenex.tposapp.activities.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.StringUtils;

/**
 * Shows the data the merchant submitted in the on-boarding steps, one "label: value" line each.
 */
public class MerchantDetailActivity extends BaseActivity {

    /**
     * The extra key written here must equal the one read in onCreate. MerOpenBean has to be
     * Serializable for putExtra to take it.
     */
    public static void start(Context context, MerOpenBean merOpenBean) {
        Intent intent = new Intent();
        intent.setClass(context, MerchantDetailActivity.class);
        intent.putExtra("merOpenBean", merOpenBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        showTitle("商户信息");

        // This key matches the one written in start. No other source fills this extra in the code
        // shown.
        MerOpenBean bean = (MerOpenBean) getIntent().getSerializableExtra("merOpenBean");
        // The array order is the display order. The address row joins province, city, county and
        // street with no separator between them.
        String[][] lines = {
                {"商户名称", bean.getMerName()},
                {"商户类别", bean.getCategory()},
                {"营业执照号", bean.getBusinessLicense()},
                {"法人代表", bean.getLegalPerson()},
                {"姓名", bean.getCustomerNm()},
                {"身份证号", bean.getIdCard()},
                {"身份证有效期", bean.getCardendtime()},
                {"经营地址", StringUtils.toSafeString(bean.getProvince()) + StringUtils.toSafeString(bean.getCity())
                        + StringUtils.toSafeString(bean.getCounty()) + StringUtils.toSafeString(bean.getAddress())},
                {"结算卡号", bean.getAccNo()},
                {"开户银行", bean.getBankNo()},
                {"联行号", bean.getContactLine()},
                {"预留手机号", bean.getBankTel()},
        };
        StringBuilder text = new StringBuilder();
        for (String[] line : lines) {
            // Each line uses the full-width colon and ends with a newline, including the last, so
            // the text ends with a blank line.
            text.append(line[0]).append("：").append(StringUtils.toSafeString(line[1])).append('\n');
        }
        ((TextView) findViewById(R.id.tv_merchant_detail)).setText(text);
    }
}
