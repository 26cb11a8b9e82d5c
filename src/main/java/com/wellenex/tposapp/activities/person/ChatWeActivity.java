/*
 * Contact screen. initText shows a help sentence with the hotline number underlined and coloured
 * through HTML. initListeners attaches HotlineClickListener to that text. The bottom button, wired
 * in ChatWeActivity_ViewBinding, leads to onViewClicked and the feedback screen. Both init steps
 * use the bound view, so they run after ButterKnife.bind.
 */
package com.wellenex.tposapp.activities.person;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;

public class ChatWeActivity extends BaseActivity {
    TextView text1;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChatWeActivity.class);
        context.startActivity(intent);
    }

    /**
     * ACTION_CALL places the call at once rather than opening the dialer, which on Android
     * requires the CALL_PHONE permission.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    protected void initListeners() {
        text1.setOnClickListener(new HotlineClickListener(this));
    }

    protected void initText() {
        // Html.fromHtml turns the u and font tags into an underlined, coloured span around the
        // number.
        text1.setText(Html.fromHtml(" &emsp &emsp &emsp &emsp " + "在使用中遇到问题" + "可拨打" +
                "<u><font color=\"#D85650\">" + "4001234567" + "</font></u>" + "或点击下方按钮将问题反馈给我们"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_we);
        ButterKnife.bind(this);
        showTitle("联系我们");
        initText();
        initListeners();
    }

    /**
     * Target of the button click wired in the binding class.
     */
    public void onViewClicked() {
        FeedbackActivity.start(this);
    }

}
