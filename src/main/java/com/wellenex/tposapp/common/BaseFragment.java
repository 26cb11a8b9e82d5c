/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the same activity_base layout, looks
 * up the header views, creates the loading dialog and fetches AsyncTaskManager, then hides the
 * header. Requests sent through requestData call back into doInBackground, onSuccess and onFailure
 * here. The session codes "-1001" and "-1002" show one-button alerts whose listeners open
 * LoginActivity and post the logout event.
 */
package com.wellenex.tposapp.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.LoadingDialog;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.http.async.AsyncTaskManager;
import com.wellenex.tposapp.http.async.OnDataListener;
import com.wellenex.tposapp.http.base.HttpRequest;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements OnDataListener {
    static {
        // Enables AppCompat vector drawables from resources once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /* 返回按钮 */
    protected ImageButton leftButton;
    /* 头部布局 */
    protected LinearLayout headerLayout;
    /* 中间标题 */
    protected TextView titleText;
    protected TextView subTitleText;
    /**
     * Content frame inside the inflated activity_base layout; it is set in onCreateView.
     */
    private FrameLayout contentContainer;
    /* 头部图片 */
    protected ImageView headImage;

    protected Context context;

    /**
     * 异步请求数据
     */
    public AsyncTaskManager taskManager;
    protected HttpRequest httpRequest;
    /**
     * 提示框
     */
    public LoadingDialog loadingDialog;

    public void requestData(int requestCode) {
        // taskManager is null until onCreateView, so a request made earlier is dropped.
        if (taskManager != null) {
            taskManager.request(requestCode, this);
        }
    }

    /**
     * 设置头部布局是否可见
     *
     * @param visibility
     */
    public void setHeaderVisibility(int visibility) {
        headerLayout.setVisibility(visibility);
    }

    /**
     * 关闭提示框
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示提示框
     */
    public void showLoading() {
        // loadingDialog is null until onCreateView creates it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The container is passed for its layout params but attachToRoot is false, because the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_base, container, false);
        loadingDialog = new LoadingDialog(getActivity());
        context = getActivity();
        contentContainer = view.findViewById(R.id.layout_content);
        headerLayout = view.findViewById(R.id.layout_header);
        subTitleText = view.findViewById(R.id.tv_sub_title);
        leftButton = view.findViewById(R.id.btn_head_left);
        headImage = view.findViewById(R.id.img_head_image);
        titleText = view.findViewById(R.id.tv_head_title);
        // Obtained with the host activity as context, unlike the activity version, which uses the
        // application context.
        taskManager = AsyncTaskManager.getInstance(getActivity());
        httpRequest = new HttpRequest(context);
        // The header starts hidden; subclasses call setHeaderVisibility to show it.
        setHeaderVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog when the view goes away, so it does not stay on screen after the
        // view is destroyed.
        dismissLoading();
    }

    @Override
    public void onFailure(int requestCode, int state, Object respond) {
        /**
         * 公共错误由子类实现，非公共错误由本类统一处理
         */
        switch (state) {
            // -200 gives a "try again later" network toast and -400 a "network unavailable" toast;
            // any other state is left to subclasses.
            case -200:
                ToastUtils.show(context, "网络问题请稍后重试");
                break;
            case -400:
                ToastUtils.show(context, "当前网络不可用");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPublicFailure(int requestCode, int state, Object respond) {
        /**
         * 公共错误为 respond=="-1001" 时提示登录
         */
        if (StringUtils.valueOf(respond).equals("-1001")) {
            // Unlike the activity, "-1001" here shows a single-button alert, and "非法访问" is not
            // matched at all.
            DialogUtils.showAlertDialog(getActivity(), "请登录", new LogoutClickListener(BaseFragment.this));

        } else if (StringUtils.valueOf(respond).equals("-1002")) {
            DialogUtils.showAlertDialog(getActivity(), "您的账号在其他设备登录", new OtherDeviceLogoutClickListener(BaseFragment.this));
        }
    }

    /**
     * 重新显示到最前端中
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Object doInBackground(int requestCode, String taskCode) {
        // Default work for a requestData call returns null; subclasses override it.
        return null;
    }

    /**
     * 右侧按钮行为
     */
    public void onHeadRightButtonClick(View v) {
    }

    @Override
    public void onSuccess(int requestCode, Object respond) {

    }
}
