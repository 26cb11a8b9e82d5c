/*
 * Profile screen that loads the user's profile, lets the user edit phone, nickname and avatar, and
 * sends the edited profile back to the server. Each server call starts with requestData and a
 * request code. doInBackground maps that code to an httpRequest call, and onSuccess or onFailure
 * then handles the result for the same code. While userInfo is still null, onResume fetches the
 * profile, and onSuccess stores it and fills the views. Row taps open a bottom edit dialog that
 * writes only into the on-screen TextViews; saveUserInfo later copies those texts into userInfo
 * and sends it.
 */
package com.wellenex.tposapp.activities.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.http.base.Urls;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;

import top.limuyang2.ldialog.LDialog;
import top.limuyang2.ldialog.base.BaseLDialog;
import top.limuyang2.ldialog.base.ViewHandlerListener;
import top.limuyang2.ldialog.base.ViewHolder;

/**
 * @说明：个人资料
 */

public class PersonInfoActivity extends BaseActivity {

    /**
     * Each request code selects one httpRequest call in doInBackground and the matching branch in
     * onSuccess. Codes that none of these cases match go to the base class.
     */
    private final static int GET_USER_INFO = 130;
    private final static int UPLOAD_HEAD = 131;
    private final static int UPDATE_USER_INFO = 132;
    private final static int UPLOAD_IMG = 141;

    /**
     * These fields are package-private so that PersonInfoActivity_ViewBinding can assign them
     * after setContentView and set them back to null in unbind.
     */
    ImageView imgHead;
    TextView tvMerName;
    TextView tvMobileNo;
    TextView tvNickname;
    LinearLayout llBandMobile;

    /**
     * Set from the image picker result. It is read when UPLOAD_IMG or UPLOAD_HEAD runs in
     * doInBackground, so it must be assigned before requestData is called.
     */
    private String selectedImagePath;
    /**
     * Stays null until GET_USER_INFO succeeds. After that, saveUserInfo edits this same object in
     * place, and UPDATE_USER_INFO sends it.
     */
    private HomeData.UserVo userInfo;
    /**
     * Holds the relative path returned by the upload. It is displayed with Urls.URL_IMAGE in front
     * but stored on the profile without that prefix.
     */
    private String uploadedHeadUrl;

    public static void start(Context context) {
        Intent it = new Intent();
        it.setClass(context, PersonInfoActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Binding must follow setContentView so the views exist, and it must precede any code that
        // touches the view fields.
        ButterKnife.bind(this);

        initTitle();
        initData();
    }

    protected void initTitle() {
        showTitle("个人资料");
    }

    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择图片后上传
        if (requestCode == 900 && resultCode == RESULT_OK) {
            // Only the first picked path is used. It goes into a field because doInBackground
            // reads selectedImagePath when UPLOAD_IMG runs.
            List<String> pathList = Matisse.obtainPathResult(data);
            selectedImagePath = pathList.get(0);

            showLoading();
            requestData(UPLOAD_IMG);

            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainResult(data)));
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        // Each case reads state set before requestData was called. For example, UPDATE_USER_INFO
        // sends the userInfo object that saveUserInfo has just edited.
        switch (requestCode) {
            case GET_USER_INFO:
                return httpRequest.queryUserInfo(PosApplication.getSavedUser(this).getId());

            case UPLOAD_HEAD:
                return httpRequest.uploadUserHead(PosApplication.getSavedUser(this).getId(), selectedImagePath);

            case UPDATE_USER_INFO:
                return httpRequest.updateUserInfo(userInfo);

            case UPLOAD_IMG:
                return httpRequest.uploadImg(selectedImagePath);
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request clears the loading indicator and shows the result text in a dialog,
        // or a default message if there is no text.
        super.onFailure(requestCode, state, result);
        dismissLoading();
        DialogUtils.showDialog(this, StringUtils.toTextOrDefault(result, "请求失败"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched until a profile is in, so coming back (from the image picker) keeps unsaved edits.
        if (userInfo == null) {
            showLoading();
            requestData(GET_USER_INFO);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);

        dismissLoading();
        switch (requestCode) {
            case GET_USER_INFO:
                // The response text is parsed directly into a UserVo. That same object is later
                // edited by saveUserInfo and sent by UPDATE_USER_INFO.
                userInfo = JSON.parseObject(StringUtils.toText(result), HomeData.UserVo.class);
                showUserInfo(userInfo);
                break;

            case UPLOAD_HEAD:
                // UPLOAD_HEAD loads its result text as a complete image address, whereas
                // UPLOAD_IMG and showUserInfo put Urls.URL_IMAGE in front of a stored path.
                ImageLoader2.load(this, StringUtils.toText(result), imgHead, R.drawable.default_person,
                        R.drawable.default_person);
                ToastUtils.showToast(this, "修改头像成功！");

                // 通知其他界面刷新用户信息
                EventBus.getDefault().post(new Event(0, "EVE_REFRESH_USER_INFO"));
                break;

            case UPDATE_USER_INFO:
                ToastUtils.showToast(this, "修改成功！");

                // This posts the same refresh event as an avatar change, so subscribers are told
                // about every successful save.
                EventBus.getDefault().post(new Event(0, "EVE_REFRESH_USER_INFO"));
                break;

            case UPLOAD_IMG:
                // The response must have the shape {"data":{"imageUrl":...}}. For example, an
                // imageUrl of "a/b.png" is stored as "a/b.png" and displayed from Urls.URL_IMAGE +
                // "a/b.png".
                uploadedHeadUrl = JSON.parseObject(StringUtils.toText(result)).getJSONObject("data").getString("imageUrl");
                ImageLoader2.load(this, Urls.URL_IMAGE + uploadedHeadUrl, imgHead, R.drawable.default_person,
                        R.drawable.default_person);

                // Saving right after the upload stores the new head path. It also sends whatever
                // phone and nickname the views show at that moment, including dialog edits that
                // were not saved yet.
                saveUserInfo();
                break;
        }
    }

    /**
     * Called by the binding's debounced listeners for every bound clickable view. The view id
     * picks the action, and an id with no case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveUserInfo();
                break;

            case R.id.img_head:
                // RxPermissions emits a single true only when all three permissions are granted.
                // Any single refusal yields false, which shows the toast.
                new RxPermissions(this).request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                openImagePicker();
                            } else {
                                Toast.makeText(this,
                                        "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                break;

            case R.id.ll_band_mobile:
                // The edit dialogs change only the displayed text. Nothing reaches the server
                // until saveUserInfo runs, either from the save button or after an avatar upload.
                showEditDialog(tvMobileNo);
                break;

            case R.id.ll_mer_name:
                // saveUserInfo never reads tvMerName, so text entered here changes only what is
                // displayed.
                showEditDialog(tvMerName);
                break;

            case R.id.ll_nickname:
                showEditDialog(tvNickname);
                break;
        }
    }

    /**
     * 保存修改的头像、手机号、昵称
     */
    private void saveUserInfo() {
        // Without the fetched profile there is nothing to save onto.
        if (userInfo == null) {
            ToastUtils.showToast(this, "用户信息未加载，请稍后重试");
            return;
        }
        // userVo is the same object as userInfo, not a copy. The setters below therefore change
        // the profile that doInBackground sends, and those changes stay on it even if the update
        // fails.
        HomeData.UserVo userVo = userInfo;
        // A field the user never edited sends whatever text the view currently shows.
        final String phone = StringUtils.toText(tvMobileNo.getText());
        final String nickname = StringUtils.toText(tvNickname.getText());

        // The head is replaced only after an upload has succeeded on this screen; otherwise the
        // fetched head value is sent back unchanged.
        if (!StringUtils.isEmpty(uploadedHeadUrl)) {
            userVo.setHead(uploadedHeadUrl);
        }
        userVo.setPhone(phone);
        userVo.setNickname(nickname);
        showLoading();
        requestData(UPDATE_USER_INFO);
    }

    private void showUserInfo(HomeData.UserVo userVo) {
        // Each value is shown only if it is non-empty; an empty value leaves the layout's default
        // content in place.
        if (!StringUtils.isEmpty(userVo.getHead())) {
            ImageLoader2.load(this, Urls.URL_IMAGE + userVo.getHead(), imgHead,
                    R.drawable.default_person, R.drawable.default_person);
        }

        if (!StringUtils.isEmpty(userVo.getPhone())) {
            tvMobileNo.setText(StringUtils.toText(userVo.getPhone()));
            // Once a phone number exists, the bind-mobile row is disabled, so a tap on it no
            // longer reaches onViewClicked and its edit dialog cannot open.
            llBandMobile.setEnabled(false);
        }

        if (!StringUtils.isEmpty(userVo.getNickname())) {
            tvNickname.setText(StringUtils.toText(userVo.getNickname()));
        }
    }

    private void showEditDialog(TextView textView) {
        // Opens a full-width bottom dialog that edits the given TextView. The lambda below
        // captures that view so it can write the entered text back into it.
        final LDialog dialog = LDialog.Companion.init(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.dialog_edit_content)
                .setWidthScale(1f)
                .setGravity(Gravity.BOTTOM)
                .setViewHandlerListener(new ViewHandlerListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseLDialog<?> dialog) {
                        final EditText etContent = holder.getView(R.id.ed_dialog_content);
                        // Focus is requested here, and setNeedKeyboardEditTextId names the same
                        // field, so the keyboard opens on this EditText.
                        etContent.requestFocus();
                        ImageView imgCancel = holder.getView(R.id.img_dialog_cancel);

                        imgCancel.setOnClickListener(v -> {
                            // Tapping this image commits the entered text to the target view, unless
                            // nothing was entered, and closes the dialog.
                            final String content = StringUtils.toText(etContent.getText());
                            if (!StringUtils.isEmpty(content)) {
                                textView.setText(content);
                            }
                            dialog.dismiss();
                        });
                    }
                })
                .setNeedKeyboardEditTextId(R.id.ed_dialog_content)
                .show();
    }
}
