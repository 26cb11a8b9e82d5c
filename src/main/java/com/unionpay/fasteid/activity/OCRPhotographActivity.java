/*
 * Collects two photos of an identity document, the portrait side and the emblem side, and returns
 * them through the FastEidSDK result callback. Tapping either picture sets control to 1 or 2 and
 * opens CameraActivity. Captured bytes come back through the picture callback this activity
 * registers on the shared instance; it Base64-encodes them, stores the text in positive or
 * the_other_side according to control, and shows the image in the matching button. Upload needs
 * both strings, fills ocrInfo and reports SUCCESS, while back reports CANCELED.
 */
package com.unionpay.fasteid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.Base64Util;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.base.BaseActivity;
import com.unionpay.fasteid.utils.ActivityUtils;
import com.unionpay.fasteid.utils.FileUtil;
import com.unionpay.fasteid.utils.LogUtils;
import com.unionpay.fasteid.vo.EquipmentInformation;

public class OCRPhotographActivity extends BaseActivity implements View.OnClickListener {
    public ImageButton humanFace;//头部半身像
    public ImageButton nationalEmblem;//国徽
    public TextView versionText;

    public String the_other_side;//国徽面
    public String positive;//人面
    public EquipmentInformation ocrInfo;

    public FastEidSDK.FastEidCallback mEidCallback ;
    /**
     * Still 0 before any tap, and a picture delivered while it is 0 is dropped.
     */
    public int control = 0;//1: 人面, 2: 国徽面
    public Button upload;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView looks up the views that initOnclick and initData then use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocrphotograph);
        StatusBarUtil.immerse(this, -1);
        initView();
        initOnclick();
        initData();
        initCallBack();
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //注册回调
    private void initCallBack() {
        // Reads control when the bytes arrive, so the picture goes to whichever side was tapped
        // last.
        FastEidSDK.pictureInformationCallback pictureCallback = new FastEidSDK.pictureInformationCallback(){
            @Override
            public void onSuccess(byte[] pInfo) {
                // The bytes are Base64-encoded once for display here, and the same encoding is
                // what gets stored below.
                Bitmap bitmap = FileUtil.base64ToBitmap(Base64Util.encodeString(pInfo));
                if (control == 1) {
                    positive = (Base64Util.encodeString(pInfo));
                    LogUtils.i("initCallBack" + pInfo.length);
                    humanFace.setImageBitmap(bitmap);

                } else if (control == 2) {
                    LogUtils.i("initCallBack" + pInfo.length);
                    the_other_side = (Base64Util.encodeString(pInfo));
                    nationalEmblem.setImageBitmap(bitmap);
                }
            }
        };

        // Replaces any picture callback registered earlier on the shared instance.
        FastEidSDK.getInstance().setpInfocallback(pictureCallback);
    }

    private void initData() {
        ocrInfo = new EquipmentInformation();
        ActivityUtils.verifyRequestPermissions_OCRPhotographActivity(this);
        // Read once at creation, so a result callback set later is not seen here; if none was set,
        // this stays null.
        mEidCallback = FastEidSDK.getInstance().getEidCallback();
        versionText.setText("v1.0.0");
        //设置头部半身像的长
        humanFace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = humanFace.getHeight();
                LogUtils.e("height_imag_1:\t" + height);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) humanFace.getLayoutParams();
                // The width is 1.6 times the measured height, truncated; for example, a height of
                // 300 gives a width of 480.
                int width = (int) (height * 1.6);
                layoutParams.width = width;
                humanFace.setLayoutParams(layoutParams);
                // The listener removes itself after the first layout pass, so the relayout caused
                // by setLayoutParams does not resize the image again.
                humanFace.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //设置国徽面的长
        nationalEmblem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = nationalEmblem.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nationalEmblem.getLayoutParams();
                //宽度取高度的1.6倍
                int width = (int) (height * 1.6);
                layoutParams.width = width;
                //添加宽度
                nationalEmblem.setLayoutParams(layoutParams);
                nationalEmblem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    private void initOnclick() {
        humanFace.setOnClickListener(this);
        nationalEmblem.setOnClickListener(this);
        upload.setOnClickListener(this);
    }


    private void initView() {
        humanFace = findViewById(R.id.image_1);
        nationalEmblem = findViewById(R.id.image_2);
        versionText = findViewById(R.id.tv_1);
        upload = findViewById(R.id.upload);
    }

    /*
    以字符串形式打印日志
     */
    public static void show(String text) {
        //设置长度
        int max = 3000;
        // Logs text in pieces of at most max characters, each with the "aa:" prefix. For example,
        // 7000 characters give count 3: [0,3000), [3000,6000) and [6000,7000).
        text = text.trim();
        if (text.length() < max) {
            LogUtils.i("aa:" + text);
        } else {
            int count = text.length() / max + 1;
            for (int ii = 0; ii < count; ii++) {
                //最后一次了
                if (count - 1 == ii) {
                    LogUtils.i("aa:" + text.substring(max * ii, text.length()));
                } else {
                    //中间
                    LogUtils.i("aa:" + text.substring(max * ii, max * (ii + 1)));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The callback gets CANCELED with a message only when one is registered; setResult runs
        // either way.
        super.onBackPressed();
        if (mEidCallback != null) {
            ocrInfo.setResMsg("用户取消操作");
            mEidCallback.onResult(FastEidSDK.ResCode.CANCELED,ocrInfo);
        }
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // control must be set before the camera opens, so that the returning picture callback
        // knows which side it belongs to.
        if (id == R.id.image_1) {
            control = 1;
            startActivity(new Intent(this, CameraActivity.class));
        } else if (id == R.id.image_2) {
            control = 2;
            startActivity(new Intent(this, CameraActivity.class));
        } else if (id == R.id.upload) {
            //如果有一样为空那么提示信息
            if (TextUtils.isEmpty(positive) || TextUtils.isEmpty(the_other_side)) {

                // Shown while either side is still missing; the dialog's button listener has an
                // empty body.
                showMessageDialog(getString(R.string.sdk_msg_title),
                        getString(R.string.sdk_btn_sure),
                        getString(R.string.sdk_msg_nfc_not_opened_ocr),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
            }
            //ture则上传信息，并且关闭当前的这个类
            else {

                // Only the lengths are logged; the pictures are identity documents.
                LogUtils.e("positive\t" + positive.length());
                LogUtils.e("the_other_side\t" + the_other_side.length());
                // Both strings are non-empty at this point.
                ocrInfo.setPositive(positive);
                ocrInfo.setThe_other_side(the_other_side);
                // Reports SUCCESS with both encoded images and then closes this screen.
                mEidCallback.onResult(FastEidSDK.ResCode.SUCCESS, ocrInfo);
                finish();
            }
        }
    }
}
