/*
 * Security-settings screen. It shows the saved username and the app version, and on every resume
 * it fetches the profile to load the avatar. Taps are routed by view id to the login-password or
 * trade-password screens, logout, cache clearing, the Bugly upgrade check or the profile screen.
 * The activity subscribes to EventBus and finishes when an EVE_LOG_OUT event arrives, including
 * the one its own logout posts.
 */
package com.wellenex.tposapp.activities.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tencent.bugly.beta.Beta;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.login.LoginActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.http.base.Urls;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.PrefsHelper;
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

/**
 * @说明：安全设置
 */

public class SafeSettingActivity extends BaseActivity {

    /**
     * Has the same value as PersonInfoActivity's GET_USER_INFO, and here too it selects
     * queryUserInfo in doInBackground.
     */
    private final static int GET_USER_INFO = 130;

    /**
     * These fields are assigned by SafeSettingActivity_ViewBinding and set to null in its unbind.
     */
    TextView tvUserName;
    TextView tvMerName;
    ImageView imgHead;
    LinearLayout llUpdate;
    TextView tvCurVersion;

    public static void start(Context context) {
        Intent it = new Intent();
        it.setClass(context, SafeSettingActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);
        ButterKnife.bind(this);
        // EventBus rejects registration of a class that has no @Subscribe method; exit is this
        // class's subscriber method.
        EventBus.getDefault().register(this);

        initTitle();
        showUserInfo();
    }

    /**
     * Runs on the main thread. Any Event whose action is not EVE_LOG_OUT is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(Event event) {
        if ("EVE_LOG_OUT".equals(event.action)) {
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    protected void showUserInfo() {
        // The username comes from the locally saved user; the profile fetch is used only for the
        // avatar.
        User user = PosApplication.getSavedUser(this);
        tvUserName.setText(StringUtils.toText(user.getUsername()));
        // The version name is shown after a literal "V" prefix.
        tvCurVersion.setText("当前版本：V" + StringUtils.getVersionName(this));
    }

    protected void initTitle() {
        showTitle("安全设置");
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_login_psw:
                ModifyLoginPswActivity.start(this);
                break;

            case R.id.ll_modify_trade_psw:
                ModifyTradePswActivity.start(this);
                break;

            // 退出登录
            case R.id.btn_logout:
                DialogUtils.showDialog(this, "是否要退出登录",
                        v -> {
                            // The saved user is overwritten with an empty User before the login
                            // screen opens. The EVE_LOG_OUT event then makes this activity and any
                            // other subscribers finish.
                            PrefsHelper.getInstance(this).put("ACH_USER_INFO", new User());
                            LoginActivity.open(this);
                            EventBus.getDefault().post(new Event(0, "EVE_LOG_OUT"));
                        });
                break;

            // 清除缓存
            case R.id.ll_clear_cache:
                DialogUtils.showDialog(this, "您确定要清除缓存吗？", "清除",
                        v -> new Handler().postDelayed(new ClearSuccessRunnable(this), 500L)
                        , "取消", v -> {
                        });
                break;

            case R.id.ll_update:
                // Asks the Bugly upgrade module to check for a newer version.
                Beta.checkUpgrade();
                break;

            // 个人资料
            case R.id.ll_user_info:
                PersonInfoActivity.start(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, for example after returning from
        // PersonInfoActivity. No loading indicator is shown, although onSuccess and onFailure
        // still call dismissLoading.
        requestData(GET_USER_INFO);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {
            case GET_USER_INFO:
                return httpRequest.queryUserInfo(PosApplication.getSavedUser(this).getId());
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        dismissLoading();
        DialogUtils.showDialog(this, StringUtils.toTextOrDefault(result, "请求失败"));
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);

        dismissLoading();
        if (requestCode == GET_USER_INFO) {
            // Only the head path is taken from the fetched profile, and it is loaded with
            // Urls.URL_IMAGE in front.
            HomeData.UserVo userInfo = JSON.parseObject(StringUtils.toText(result), HomeData.UserVo.class);
            ImageLoader2.load(this, Urls.URL_IMAGE + userInfo.getHead(), imgHead, R.drawable.default_person,
                    R.drawable.default_person);
        }
    }

}
