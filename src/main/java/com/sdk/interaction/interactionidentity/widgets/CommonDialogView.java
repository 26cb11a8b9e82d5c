/*
 * 用于显示对话框的View: the constructor inflates a layout found by name through MResource and keeps
 * references to the title, message text, positive button, extra layout and message layout. Callers
 * then fill it in: setTitleAndMsg sets the text, addExtraMsgView inserts a custom view, setButton
 * attaches the click listener, and setMaxHeight sizes the message area. Every setter relies on
 * these references, so the inflation in the constructor must finish first.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.utils.MResource;

/**
 * Description：用于显示对话框的View
 */
public class CommonDialogView extends RelativeLayout {
    public Context mContext;
    public TextView mTitleText;
    public TextView mInfoText;
    public TextView mPositive;
    public RelativeLayout mExtraLayout;
    public LinearLayout mMsgLayout;

    /**
     * Created from the constructor's context and used only by initView to inflate the dialog
     * layout.
     */
    public LayoutInflater mInflater;

    public CommonDialogView(Context context) {
        this(context, null);
    }

    /**
     * The single-argument constructor also ends up here, so every view field is set once
     * construction returns.
     */
    public CommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mInflater = LayoutInflater.from(context);

        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children directly under this
     * RelativeLayout, so the following findViewById calls search those children.
     */
    private void initView() {
        //提醒对话框的布局id
        int layoutId = MResource.getIdByName(mContext, "layout", "sdk_view_common_dialog");

        //加载布局，并添加到当前的RelativeLayout中
        mInflater.inflate(layoutId, this);

        //提醒对话框的标题id
        int titleId = MResource.getIdByName(mContext, "id", "title");

        //从布局中获取标题View
        mTitleText = findViewById(titleId);

        //提醒对话框的提示信息id
        int infoId = MResource.getIdByName(mContext, "id", "msg");

        //从布局中获取提示信息View
        mInfoText = findViewById(infoId);

        //该View做出滚动操作
        mInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());

        //提醒对话框的确定按钮id
        int positiveId = MResource.getIdByName(mContext, "id", "positive");

        //从布局中获取确定按钮View
        mPositive = findViewById(positiveId);

        //提醒对话框的额外布局id
        int extraId = MResource.getIdByName(mContext, "id", "extraLayout");

        //从布局中获取额外布局View
        mExtraLayout = findViewById(extraId);

        //提醒对话框的消息布局id
        int msgLayoutId = MResource.getIdByName(mContext, "id", "msgLayout");

        //从布局中获取消息布局View
        mMsgLayout = findViewById(msgLayoutId);
    }

    /**
     * 设置需要显示的额外布局View
     */
    public void addExtraMsgView(View view) {
        // A null view is ignored, and mExtraLayout keeps its current visibility.
        if (view != null) {
            //获取父布局
            ViewParent parent = view.getParent();

            // A View can have only one parent, and addView throws IllegalStateException if the
            // child already has one, so the view is detached first.
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) view.getParent();
                //从父布局中删除该View
                vp.removeView(view);
            }

            //强制为可见状态
            mExtraLayout.setVisibility(VISIBLE);

            //将view添加到mExtraLayout中
            mExtraLayout.addView(view);
        }
    }

    /**
     * 设置OnClickListener
     */
    public void setButton(OnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null) {
            mPositive.setOnClickListener(listener);
        }
    }

    /**
     * 设置最大高度
     */
    public void setMaxHeight(int height) {
        //提示消息布局
        RelativeLayout.LayoutParams layoutParams
                = (LayoutParams) mMsgLayout.getLayoutParams();

        //设置高度
        layoutParams.height = height;

        //设置布局属性
        mMsgLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置标题和提示信息文字
     */
    public void setTitleAndMsg(boolean isShow, CharSequence title, CharSequence message) {
        // When isShow is false the message is hidden whatever its content. An empty message with
        // isShow true, or an empty title, keeps whatever text was set before.
        if (isShow) {
            mInfoText.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                mInfoText.setText(message);
            }
        } else {
            mInfoText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
        }
    }
}
