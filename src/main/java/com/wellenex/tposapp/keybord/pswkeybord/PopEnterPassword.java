/*
 * Shows the password pad as a full-width popup for confirming a transaction amount. The
 * constructor inflates the popup layout, passes the caller's finish listener to the PasswordView
 * and shows the amount text. It sets up two exits: the cancel image dismisses and then calls the
 * caller's click listener, while the keypad's back layout only dismisses. Size, focus, animation
 * and a translucent black background are all set in the constructor, so the popup is ready to show
 * once built.
 */
package com.wellenex.tposapp.keybord.pswkeybord;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sdk.interaction.interactionidentity.R;
import com.wellenex.tposapp.util.StringUtils;

public class PopEnterPassword extends PopupWindow {
    private View mMenuView;
    private PasswordView pwdView;
    private Activity mContext;
    public PopEnterPassword(final Activity context, String amountText, OnPasswordInputFinish pass,View.OnClickListener cancelBtnClick) {
        super(context);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_enter_password, null);

        pwdView = mMenuView.findViewById(R.id.passwordView);

        //设置密码输入完成监听
        pwdView.setOnFinishInput(pass);
        //设置取消键监听
        pwdView.getImgCancel().setOnClickListener(view -> {
            dismiss();
            // Runs after dismiss, so the caller is notified with the popup already closed.
            cancelBtnClick.onClick(view);
        });
        //设置交易金额
        pwdView.getAmountText().setText(StringUtils.valueOf(amountText));
        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(view -> {
            dismiss();
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_add_ainm);

        // 实例化一个ColorDrawable颜色为半透明

        ColorDrawable dw = new ColorDrawable(0x66000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
}
