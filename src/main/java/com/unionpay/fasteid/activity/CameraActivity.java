/*
 * Full-screen capture screen around a ClipCamera view, with a shoot button and a cancel button.
 * Shoot calls takePicture on the view, and cancel finishes the activity. The activity also
 * registers itself as the view's autofocus hook and passes focus requests back to the view's
 * setAutoFocus.
 */
package com.unionpay.fasteid.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.sdk.interaction.interactionidentity.R;
import com.unionpay.fasteid.utils.LogUtils;
import com.unionpay.fasteid.widgets.ClipCamera;

public class CameraActivity extends Activity implements View.OnClickListener , ClipCamera.IAutoFocus {

    public ClipCamera camera;
    public Button shootButton;
    public Button cancelButton;
    /**
     * Must run after setContentView, because findViewById searches the inflated activity_camera2
     * layout.
     */
    private void initView() {
        camera = findViewById(R.id.surface_view);
        shootButton = findViewById(R.id.btn_shoot);
        cancelButton = findViewById(R.id.btn_cancle);
        shootButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        camera.setIAutoFocus(this);
    }

    /**
     * Called by the ClipCamera through the IAutoFocus registered in initView.
     */
    @Override
    public void autoFocus() {
        //这里是用来对焦的
        camera.setAutoFocus();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shoot) {//拍摄按钮
            LogUtils.e("btn_shoot");
            shootButton = null;
            takePhoto();
        } else if (id == R.id.btn_cancle) {//取消按钮
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // setStatusBarColor exists only from API 21 (LOLLIPOP), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0 改变状态栏的颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Set in onStart, so the window is full screen each time the activity becomes visible
        // again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public void takePhoto() {
        LogUtils.e("takePhoto_1");
        camera.takePicture();
    }
}
