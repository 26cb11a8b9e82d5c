/*
 * Shows one announcement whose id arrives in the launching intent. onCreate binds the views, sets
 * the title, then calls loadData, which starts a background task under REQUEST_MESSAGE_DETAIL.
 * doInBackground matches that code and calls queryMessageDetail with the stored id. onSuccess
 * parses the reply into a MessageBean and fills the views through showMessage. The views are
 * injected by ButterKnife.bind, so binding must finish before any reply is shown.
 */
package com.wellenex.tposapp.activities.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.MessageBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.http.base.Urls;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MessageDetailActivity extends BaseActivity {
    /**
     * One request code ties together the call in loadData, the branch in doInBackground and the
     * check in onSuccess.
     */
    private static final int REQUEST_MESSAGE_DETAIL = 142;

    /**
     * Stays null when the intent lacks the extra, and is then passed as null to
     * queryMessageDetail.
     */
    private String messageId;
    private MessageBean messageBean;

    TextView tvTitle;
    TextView tvIssuedBy;
    TextView tvTime;
    ImageView imgBig;
    TextView tvContent;
    TextView tvAddress;

    /**
     * The extra key "message_id" must match the key onCreate reads back.
     */
    public static void launch(Context context, String messageId) {
        Intent intent = new Intent();
        intent.setClass(context, MessageDetailActivity.class);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
    }

    protected void loadData() {
        showLoading();
        requestData(REQUEST_MESSAGE_DETAIL);
    }

    protected void initTitle() {
        showTitle("公告详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);

        // The id is read before loadData runs, because the background request uses it.
        if (getIntent().hasExtra("message_id")) {
            messageId = getIntent().getStringExtra("message_id");
        }

        initTitle();
        loadData();
    }

    @Override
    public void onFailure(int taskId, int statusCode, Object retObj) {
        super.onFailure(taskId, statusCode, retObj);
        dismissLoading();
        // Shows the failure object's text, or the default "请求失败" when there is none.
        DialogUtils.show(this, StringUtils.valueOrDefault(retObj, "请求失败"));
    }

    @Override
    public void onSuccess(int taskId, Object retObj) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(taskId, retObj);
        dismissLoading();

        // Only this task's reply is handled here; other codes are left to the base class call
        // above.
        if (taskId == REQUEST_MESSAGE_DETAIL) {
            // The result is turned into a string and parsed by fastjson into the bean that
            // showMessage renders.
            messageBean = JSON.parseObject(StringUtils.valueOf(retObj), MessageBean.class);
            showMessage(messageBean);
        }
    }

    private void showMessage(MessageBean messageBean) {
        tvTitle.setText(StringUtils.valueOf(messageBean.getTopic()));
        tvIssuedBy.setText(StringUtils.valueOrDefault(messageBean.getIssuedBy(), ""));
        tvTime.setText(StringUtils.valueOrDefault(messageBean.getSendTime(), ""));

        // An empty image name hides the view; otherwise the full address is Urls.URL_IMAGE with
        // the stored name appended.
        if (StringUtils.isEmpty(messageBean.getImageBig())) {
            imgBig.setVisibility(View.GONE);
        } else {
            ImageLoader2.load(this,
                    Urls.URL_IMAGE + messageBean.getImageBig(), imgBig);
        }

        tvContent.setText(StringUtils.valueOrDefault(messageBean.getContext(), ""));

        // The click listener is attached only when a link exists, so a hidden address is never
        // clickable.
        if (StringUtils.isEmpty(messageBean.getExtendUrl())) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(StringUtils.valueOf(messageBean.getExtendUrl()));
            tvAddress.setOnClickListener((v) -> {
                openExtendUrl();
            });
        }
    }

    private void openExtendUrl() {
        // Reads the displayed text rather than the bean, so it opens whatever showMessage wrote
        // there.
        String url = StringUtils.valueOf(tvAddress.getText());
        // Addresses without a scheme are opened over https
        if (!url.contains("http")) {
            url = "https://" + url;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {
            case REQUEST_MESSAGE_DETAIL:
                return httpRequest.queryMessageDetail(messageId);
            default:
                return super.doInBackground(requestCode, id);
        }
    }
}
