/*
 * Feedback screen: the user picks one of five categories, types text and may attach pictures, and
 * the activity posts the result through httpRequest. Submission is a chain keyed by request code.
 * With pictures, request 141 uploads one, and its onSuccess stores the returned URL in
 * feedbackBean and then starts 140. Without pictures, 140 runs directly. The click handlers fill
 * feedbackBean, feedbackType and selectedImages, and doInBackground reads them later on a worker
 * thread.
 */
package com.wellenex.tposapp.activities.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.adapter.FaceBookedAdapter;
import com.wellenex.tposapp.bean.minbean.ImageBean;
import com.wellenex.tposapp.bean.reqbean.FaceBookBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.SpaceItemDecoration;
import com.wellenex.tposapp.util.DeviceUtil;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.inter.OnItemClickListener;
import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class FeedbackActivity extends BaseActivity implements OnItemClickListener<ImageBean> {
    CheckBox checkbox1;
    CheckBox checkbox2;
    CheckBox checkbox3;
    CheckBox checkbox4;
    CheckBox checkbox5;
    TextView tvNum;
    RecyclerView recyclerView;
    Button btnNext;
    EditText edContent;

    private FaceBookBean feedbackBean;
    /**
     * Category sent as the bean's type, 1 to 5 matching checkbox1 to checkbox5. It stays 1 until a
     * checkbox click changes it.
     */
    private int feedbackType = 1;
    private List<CheckBox> checkBoxes;
    /**
     * Appended to in onActivityResult and handed to the adapter. Its size decides whether
     * submission uploads a picture first.
     */
    private List<ImageBean> selectedImages;
    private FaceBookedAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Makes the checkboxes act as a radio group: the clicked box, found by reference in
     * checkBoxes, is checked and every other box is unchecked. Tapping the already-checked box
     * therefore leaves it checked, and a view not in the list leaves all five unchecked.
     */
    private void selectOnlyCheckBox(View view) {
        CheckBox checkBox = (CheckBox) view;
        for (CheckBox box : checkBoxes){
            if (checkBox == box){
                box.setChecked(true);
            }else {
                box.setChecked(false);
            }
        }
    }

    /**
     * Returns false, after a toast, only when the content is empty, and the caller then starts no
     * request. Fields set before that check are simply rewritten on the next attempt, and the
     * empty contact is replaced at the end by the saved user's username.
     */
    private boolean buildFeedback() {
        // The id is the clock in milliseconds as text, e.g. 1234567 ms gives "1234567".
        feedbackBean.setId(StringUtils.valueOf(new Date().getTime()));
        feedbackBean.setType(feedbackType);
        feedbackBean.setAppVersion(StringUtils.getAppVersion(this));//参数名appVersion参数内容APP软件版本
        feedbackBean.setContact("");//参数名contact参数内容用户联系方式
        String content = StringUtils.valueOf(edContent.getText());
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入意见反馈内容！");
            return false;
        }else
            feedbackBean.setContent(content);  //参数名content参数内容反馈内容
        String model = DeviceUtil.getModel();
        String brand = DeviceUtil.getBrand();
        String sysVersion = DeviceUtil.getSystemVersion();
        // Brand "B" and model "M1" give the device name "B-M1".
        feedbackBean.setDevicename(brand + "-" + model);
        feedbackBean.setMobileModel(model);
        feedbackBean.setMobileSystem(sysVersion);
        feedbackBean.setUserId(PosApplication.getSavedUser(this).getId());
        feedbackBean.setContact(PosApplication.getSavedUser(this).getUsername());
        return true;
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {
            case 140:
                return httpRequest.summitFaceBook(feedbackBean);
            case 141:
                // Only index 0 is uploaded, so at most one URL reaches the bean however many
                // pictures were picked. onViewClicked starts 141 only when the list is non-empty.
                String localPath = selectedImages.get(0).path;
                return httpRequest.uploadImg(localPath);
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    /**
     * Must run after initData, because it hands selectedImages to the adapter and the list has to
     * exist by then. Not named initViews: BaseActivity.onCreate calls that hook before the layout
     * is bound.
     */
    protected void initContentViews() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new FaceBookedAdapter(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter.setImages(selectedImages);
        // Item taps come back to this activity's onClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);


        edContent.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    /**
     * Runs before initContentViews; checkBoxes depends on the checkbox fields already being bound
     * by ButterKnife in onCreate.
     */
    protected void initData() {
        // One bean per activity instance, reused across retries.
        feedbackBean = new FaceBookBean();
        selectedImages = new ArrayList<>();
        checkBoxes = new ArrayList<>();
        checkBoxes.add(checkbox1);
        checkBoxes.add(checkbox2);
        checkBoxes.add(checkbox3);
        checkBoxes.add(checkbox4);
        checkBoxes.add(checkbox5);

        feedbackBean.setAppVersion(StringUtils.getAppVersion(this));
    }


    /**
     * Reads only request 900 with RESULT_OK and non-null data. Each path is appended as an
     * ImageBean of item type 0, so a second pick adds to the first. onClick ignores type 0 items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 900 && resultCode == RESULT_OK){
            List<String> pathList = Matisse.obtainPathResult(data);
            if (ListUtils.size(pathList) > 0){
                for (String path : pathList){
                    selectedImages.add(new ImageBean(path,0));
                    adapter.setImages(selectedImages);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, or the required-view lookups find nothing
     * and throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_feedback);
        ButterKnife.bind(this);
        showTitle("意见反馈");
        initData();
        initContentViews();
    }

    /**
     * Shared by both codes. A failed upload (141) ends the chain, so the feedback itself is never
     * posted. The message falls back to a fixed text through valueOfOrDefault.
     */
    @Override
    public void onFailure(int requestCode, int code, Object result) {
        super.onFailure(requestCode, code, result);
        dismissLoading();
        DialogUtils.showMessage(this, StringUtils.valueOfOrDefault(result, "请求失败"));
    }

    /**
     * The 141 branch leaves the loading indicator up because it starts 140 at once; only the 140
     * branch dismisses it, and confirming its dialog closes the screen.
     */
    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        switch (requestCode){
            case 140:
                dismissLoading();
                DialogUtils.showMessageWithButton(this, "意见反馈成功", "确定", view -> { finish();});
                break;
            case 141:
                // Expects a body shaped like {"data":{"imageUrl":"..."}}.
                JSONObject response = JSON.parseObject(StringUtils.valueOf(result));
                JSONObject data = response.getJSONObject("data");
                String imageUrl = data.getString("imageUrl");
                feedbackBean.setImg(imageUrl);
                requestData(140);
                break;
        }
    }

    /**
     * Checkbox ids set feedbackType 1 to 5 and fix the check marks; btnNext validates and starts
     * the request chain.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox1:
                feedbackType = 1;
                selectOnlyCheckBox(view);//给其他item设置未选中状态
                break;
            case R.id.checkbox2:
                feedbackType = 2;
                selectOnlyCheckBox(view);
                break;
            case R.id.checkbox3:
                feedbackType = 3;
                selectOnlyCheckBox(view);
                break;
            case R.id.checkbox4:
                feedbackType = 4;
                selectOnlyCheckBox(view);
                break;
            case R.id.checkbox5:
                feedbackType = 5;
                selectOnlyCheckBox(view);
                break;
            case R.id.btnNext:
                if (buildFeedback()){
                    // Stays visible until onSuccess for 140 or onFailure for either code.
                    showLoading();
                    // 有图片时先上传图片，上传成功后再提交反馈
                    if (ListUtils.size(selectedImages) > 0){
                        requestData(141);
                    }else {
                        requestData(140);
                    }

                }
                break;
        }
    }


    /**
     * Only itemType 1 reacts. Camera and both storage permissions are asked for in one request,
     * and RxPermissions emits true only if all are granted, so denying any one shows the toast.
     * The subscription is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view, ImageBean imageBean, int position) {
        int itemType = imageBean.itemType;
        if (itemType == 1) {
            RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openImagePicker(); // 获取权限则进入图片选择界面
                    } else {
                        // 权限拒绝 执行操作
                        Toast.makeText(FeedbackActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }
}
