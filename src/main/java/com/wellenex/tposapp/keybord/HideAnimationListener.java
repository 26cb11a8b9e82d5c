/*
 * Reacts to the keyboard's hide animation by setting SafeKeyboard's isHideStart flag and by
 * scheduling or cancelling its hideEnd runnable on safeHandler.
 */
package com.wellenex.tposapp.keybord;

import android.view.animation.Animation;

/**
 * Hide动画监听
 */
class HideAnimationListener implements Animation.AnimationListener {
    final SafeKeyboard keyboard;

    HideAnimationListener(SafeKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    // 开始动画
    public void onAnimationStart(Animation animation) {
        keyboard.isHideStart = true;
        // Removing first keeps at most one hideEnd pending, so a repeated start restarts the 300
        // ms delay rather than stacking a second post.
        keyboard.safeHandler.removeCallbacks(keyboard.hideEnd);
        keyboard.safeHandler.postDelayed(keyboard.hideEnd, 300);
    }

    // 动画完成
    public void onAnimationEnd(Animation animation) {
        keyboard.safeHandler.removeCallbacks(keyboard.hideEnd);
        if (keyboard.isHideStart) {
            keyboard.doHideEnd();
        }
    }

    // 动画重复
    public void onAnimationRepeat(Animation arg0) {
    }
}
