/*
 * Collects a customer's handwritten signature for a trade and uploads it in two requests before
 * opening the result screen. onCreate reads the TradeBean extra and shows its amount and fee. The
 * submit button asks for storage permissions; saveSignature then writes the drawing to a
 * timestamped JPEG on external storage and issues request 141, which uploads the file. When that
 * succeeds, the returned imageUrl goes into uploadedUrl, the local file is deleted, and request
 * 149 links the url to the order. When 149 succeeds, TradeResultActivity opens by order id and
 * this screen closes. imagePath and uploadedUrl carry the data from one step to the next.
 */
package com.wellenex.tposapp.activities.trade;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.LinePathView;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class TradeSignActivity extends BaseActivity {

    /**
     * onCreate expects this extra, and showAmounts reads its amount and fee directly.
     */
    public static void startWithBean(Context context, TradeBean tradeBean) {
        Intent intent = new Intent();
        intent.setClass(context, TradeSignActivity.class);
        intent.putExtra("TRADE_BEAN_DATA", tradeBean);
        context.startActivity(intent);
    }

    TextView tvAmount;
    TextView tvFee;
    LinePathView pathView;
    private TradeBean tradeBean;
    /**
     * Set by saveSignature before request 141; doInBackground uploads from it and both the success
     * and failure paths delete that file.
     */
    private String imagePath = "";
    private Disposable signSubscription;

    /**
     * Image url returned by request 141; request 149 sends it together with the order id.
     */
    private String uploadedUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_sign);
        ButterKnife.bind(this);
        tradeBean = (TradeBean) getIntent().getSerializableExtra("TRADE_BEAN_DATA");
        initView();
        showAmounts();
    }

    @SuppressLint("SetTextI18n")
    protected void showAmounts() {
        tvAmount.setText("￥" + StringUtils.formatAmount(StringUtils.valueOrDefault(tradeBean.getTxnAmt(), "0")));
        tvFee.setText("￥" + StringUtils.formatAmount(StringUtils.valueOrDefault(tradeBean.getPaidFee(), "0")));
    }

    protected void initView() {
        showTitle("交易签名");
        setLeftButtonVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int requestId, Object object) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestId, object);
        if (requestId == 141) {
            JSONObject json = JSON.parseObject(StringUtils.valueOf(object));
            // Expects a JSON body with data.imageUrl. Once the url is kept, the local file is
            // deleted because the next step needs only the url.
            uploadedUrl = json.getJSONObject("data").getString("imageUrl");
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
            // 上传签名图片地址
            requestData(149);
        } else if (requestId == 149) {
            // The loading indicator shown in saveSignature stays up through both requests and is
            // dismissed here or in onFailure.
            dismissLoading();
            TradeResultActivity.startByOrderId(this, tradeBean.getOrderId());
            finish();
        }
    }

    @Override
    public void onFailure(int requestId, int httpCode, Object e) {
        super.onFailure(requestId, httpCode, e);
        // A failure in either step only shows a dialog. The user can press submit again, which
        // saves a new file and starts over from step 1; a file that failed to upload is deleted.
        if (requestId == 141) {
            new File(imagePath).delete();
        }
        dismissLoading();
        DialogUtils.showMessage(this, StringUtils.valueOrDefault(e, "未知错误"));
    }

    @Override
    public Object doInBackground(int requestId, String cacheKey) throws Exception {
        if (requestId == 141) {
            return httpRequest.uploadImg(imagePath);
        } else if (requestId == 149) {
            return httpRequest.uploadSignImg(uploadedUrl, tradeBean.getOrderId());
        }
        return super.doInBackground(requestId, cacheKey);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                pathView.clear();
                break;
            case R.id.btn_sign_submit:
                // Permissions are requested on every submit, and the subscription disposes itself
                // inside its own callback after the first result.
                signSubscription = new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (signSubscription != null && !signSubscription.isDisposed())
                        signSubscription.dispose();
                    if (granted) {
                        try {
                            saveSignature();
                        } catch (IOException e) {
                            dismissLoading();
                            DialogUtils.showMessage(this, "图片处理失败");
                        }
                    } else {
                        Toast.makeText(this, "未授权权限，无法下载插件", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void saveSignature() throws IOException {
        showLoading();
        // Each submit builds a new file name from the current time in milliseconds, so repeated
        // submissions write separate files.
        imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/电子签名"
                + (new Date().getTime()) + ".jpg";
        // If save throws an IOException, the submit callback dismisses loading and shows an error,
        // and no upload request is made.
        pathView.save(imagePath);
        // 上传签名图片
        requestData(141);
    }
}
