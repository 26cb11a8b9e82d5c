/*
 * Base for the app's screens. onCreate installs the shared activity_base layout with its header
 * bar and content frame, and every later setContentView call from a subclass is routed into that
 * frame. Each instance adds itself to ActivityStack when created and removes itself when
 * destroyed, also unregistering from EventBus at that point. As an OnDataListener it sends
 * requestData through AsyncTaskManager and gets results back in doInBackground, onSuccess and
 * onFailure. onPublicFailure turns session codes into dialogs that open LoginActivity and post a
 * logout event, and finish plays the theme's close animations read in onCreate.
 */
package com.wellenex.tposapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.login.LoginActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.components.ActivityStack;
import com.wellenex.tposapp.components.ImageSizeFilter;
import com.wellenex.tposapp.components.LoadingDialog;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.http.async.AsyncTaskManager;
import com.wellenex.tposapp.http.async.OnDataListener;
import com.wellenex.tposapp.http.base.HttpRequest;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements OnDataListener {
    static {
        // Lets AppCompat load vector drawables from resources on older platforms; it runs once
        // when the class loads, before any subclass instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /* 返回按钮 */
    protected ImageButton leftButton;
    // 右边文字
    public TextView rightText;
    /* 头部布局 */
    protected LinearLayout headerLayout;
    /* 中间标题 */
    protected TextView titleText;
    protected TextView subTitleText;
    /**
     * Frame inside activity_base that receives every view passed to setContentView; it is null
     * until onCreate, so a setContentView call before super.onCreate would throw a
     * NullPointerException.
     */
    private FrameLayout contentContainer;
    /* 头部图片 */
    protected ImageView headImage;
    // 右侧按钮
    public ImageButton rightButton;
    /**
     * Set to this activity in onCreate and used as the Context for toasts and for httpRequest.
     */
    protected Context context;

    public RelativeLayout titleBar;
    /**
     * 页面跳转动画
     */
    protected int enterAnimRes;
    /**
     * Resource ids of the theme's activityCloseEnterAnimation and activityCloseExitAnimation, read
     * in onCreate; they stay 0 if the theme defines none, and overridePendingTransition treats 0
     * as no animation.
     */
    protected int exitAnimRes;

    /**
     * 检测某个界面是否销毁
     *
     * @param act
     *            检测的界面
     * @return true 已销毁,false 未销毁
     */
    public static boolean isActivityDestroyed(Activity act) {

        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone; a null
        // activity also counts as destroyed.
        if (act == null || act.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed())) {
            return true;
        }

        return false;

    }

    /**
     * 异步请求管理器
     */
    public AsyncTaskManager taskManager;
    protected HttpRequest httpRequest;

    /**
     * 提示框
     */
    public LoadingDialog loadingDialog;

    /**
     * 显示 Activity 标题
     *
     * @param title
     */
    public void showTitle(String title) {
        // Shows the back button, unlike setTitle(int), which hides it.
        updateTitle(title, true);
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /**
     * 关闭提示框
     */
    public void dismissLoading() {
        // The null check covers calls made before onCreate creates the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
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
     * 初始化状态栏
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setNavigationBarColor needs API 21, which is why the version check wraps it.
            window.setNavigationBarColor(Color.BLACK);

            com.jaeger.library.StatusBarUtil.setDarkMode(this);

        }
    }

    @Override
    public void finish() {
        // 退出动画
        super.finish();
        // Called after super.finish so that this exit uses the theme's close animations; before
        // onCreate has read them, both ids are 0.
        overridePendingTransition(enterAnimRes, exitAnimRes);

    }

    /**
     * 显示提示框
     */
    public void showLoading() {
        // Nothing is shown once the activity is finishing or destroyed, because its window can no
        // longer host a dialog.
        if (loadingDialog != null && !loadingDialog.isShowing() && !isActivityDestroyed(this)) {
            loadingDialog.show();
        }
    }

    /**
     * Passed to forResult, so the picker's result comes back to onActivityResult with code 900;
     * methods that take a requestCode parameter see that parameter, not this field.
     */
    public final int requestCode = 900;

    public void openImagePicker() {
        // Opens the Matisse picker for a single image, with camera capture and portrait
        // orientation; photos taken with the camera go through the given FileProvider authority.
        // The two listeners below only log.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .theme(R.style.ImagePickerTheme)
                // 视为(content://authority/path/to/file), 应用根据该FileProvider机制获取文件的path真实路径
                .captureStrategy(new CaptureStrategy(true, "com.wellenex.tposapp1.fileprovider", "tjmpos"))
                .maxSelectable(1)
                // 图片大小过滤
                .addFilter(new ImageSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)// 缩略图的缩放比例
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())// 加载图片的引擎
                .setOnSelectedListener((Uri, pathList) -> {// 已选择的图片回调
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                }).showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                }).forResult(requestCode);

    }

    @Override
    public void onBackPressed() {
        // Default back handling; the back key itself is also handled in onKeyDown, which finishes
        // the activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // Calls super directly so the base layout becomes the window content instead of going
        // through the override below, which would add it to contentContainer while that field is
        // still null.
        super.setContentView(R.layout.activity_base);
        // Removed again in onDestroy, and also in onKeyDown when the back key is pressed.
        ActivityStack.addActivity(this);
        loadingDialog = new LoadingDialog(this);
        context = BaseActivity.this;
        contentContainer = super.findViewById(R.id.layout_content);
        headerLayout = super.findViewById(R.id.layout_header);
        subTitleText = findViewById(R.id.tv_sub_title);
        leftButton = super.findViewById(R.id.btn_head_left);
        headImage = super.findViewById(R.id.img_head_image);
        titleText = super.findViewById(R.id.tv_head_title);
        rightButton = findViewById(R.id.btn_head_right);
        rightText = findViewById(R.id.tv_head_right);
        titleBar = findViewById(R.id.layout_title_bar);
        // Fetched with the application context rather than this activity.
        taskManager = AsyncTaskManager.getInstance(getApplicationContext());
        httpRequest = new HttpRequest(context);
        // Subclass hook called after the header views above are looked up, so it may set the
        // layout or the title.
        initViews();

        // 自定义一个窗口动画,在应用主题里面配置,用于转场动画
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});

        // Resource id of the theme's windowAnimationStyle, or 0 if unset; the array is recycled
        // before it is reused for the next lookup.
        int wid = a.getResourceId(0, 0);
        // Used for get anim resources;
        a.recycle();
        // 获取值
        a = getTheme().obtainStyledAttributes(wid,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        // Indexes 0 and 1 follow the order of the attribute array passed above.
        enterAnimRes = a.getResourceId(0, 0);
        exitAnimRes = a.getResourceId(1, 0);
        a.recycle();
        // On API 28 and later the header grows by the status bar height and gets the same amount
        // of top padding, so its contents sit below the status bar while its background extends
        // under it. For example, a 144px header with a 72px status bar becomes 216px with 72px of
        // top padding. The new LayoutParams replace the old ones, so any margins from the layout
        // are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewGroup.LayoutParams rootParams = headerLayout.getLayoutParams();
            int statusbarHeight = StringUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, rootParams.height + statusbarHeight);
            headerLayout.setLayoutParams(params);
            headerLayout.setPadding(0, statusbarHeight, 0, 0);
        }
    }

    /**
     * Called from onCreate after the header views are found, but before the window animations are
     * read and the header is resized; the default does nothing.
     */
    protected void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        // Because of this call, subclasses that register with EventBus do not have to unregister
        // themselves.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(int requestCode, int state, Object respond) {
        /**
         * 公共错误由子类实现，非公共错误由本类统一处理
         */
        switch (state) {
            // -200 shows a "network problem, try again later" toast, and -400 a "network
            // unavailable" toast.
            case -200:
                ToastUtils.show(context, "网络问题请稍后重试");
                break;
            case -400:
                ToastUtils.show(context, "当前网络不可用");
                break;
            // Any other state shows nothing here; subclasses override this method to handle it.
            default:
                break;
        }
    }

    /**
     * 返回上一页
     *
     * @param v
     */
    public void onHeadLeftButtonClick(View v) {
        // Goes through the overridden finish, so the close animation plays.
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key it removes this activity from ActivityStack, finishes it and returns
        // false; other keys are passed to super, but false is returned whatever super's result is.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.removeActivity(this);
            this.finish();
            return false;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPublicFailure(int requestCode, int state, Object respond) {
        /**
         * 公共错误为 respond=="-1001" 时提示登录
         */
        if (StringUtils.valueOf(respond).equals("-1001")) {
            // For "-1001" a two-button dialog appears: confirming opens LoginActivity and posts
            // EVE_LOG_OUT, and cancelling only finishes this activity.
            DialogUtils.showConfirmDialog(this, "请登录", "", "确定", view -> {
                LoginActivity.open(this);
                EventBus.getDefault().post(new Event(0, "EVE_LOG_OUT"));
            }, "取消", view -> {
                finish();
            });

        } else if (StringUtils.valueOf(respond).equals("-1002")) {
            // "-1002" and "非法访问" show one-button alerts whose click does the same as confirming
            // above; any other respond value does nothing.
            DialogUtils.showAlertDialog(this, "您的账号在其他设备登录", view -> {
                LoginActivity.open(this);
                EventBus.getDefault().post(new Event(0, "EVE_LOG_OUT"));
            });
        } else if (StringUtils.valueOf(respond).equals("非法访问")) {
            DialogUtils.showAlertDialog(this, "登录过期，请重新登录！", view -> {
                LoginActivity.open(this);
                EventBus.getDefault().post(new Event(0, "EVE_LOG_OUT"));
            });
        }
    }

    /**
     * 重新显示到最前端中
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Object doInBackground(int requestCode, String taskCode) throws Exception {
        // Default work for a requestData call: returns null; subclasses override it to do the
        // request for the given requestCode.
        return null;
    }

    /**
     * 右侧按钮行为
     */
    public void onHeadRightButtonClick(View v) {
    }

    @Override
    public void onSuccess(int requestCode, Object respond)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // On finger lift, if a view has focus, the soft keyboard is hidden and the hide call's
        // result is returned instead of passing the event to super.
        if (this.getCurrentFocus() != null && event.getAction() == MotionEvent.ACTION_UP) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

        }
        return super.onTouchEvent(event);
    }

    public void requestData(int requestCode) {
        // taskManager is null before onCreate, so a request made earlier is silently dropped;
        // otherwise this activity is the listener that receives the callbacks.
        if (taskManager != null) {
            taskManager.request(requestCode, this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        // Inflated with no parent, so the root's layout_ attributes are ignored; the LayoutParams
        // come from setContentView(View).
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        // Each call adds another child instead of replacing the content, so calling it twice
        // stacks two views in the frame.
        contentContainer.addView(view, params);
    }

    @Override
    public void setTitle(int resId) {
        // Hides the left button, unlike showTitle.
        updateTitle(getString(resId), false);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void updateTitle(String title, boolean showLeftBtn) {
        // Every title update also tints the status bar with colorTitleBar, using alpha 0.
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTitleBar), 0);
        titleText.setText(title);
        setHeaderVisibility(View.VISIBLE);
        if (showLeftBtn) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the title does not shift.
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setHeadImage(int head) {
        headImage.setImageDrawable(getResources().getDrawable(head));
    }
}
