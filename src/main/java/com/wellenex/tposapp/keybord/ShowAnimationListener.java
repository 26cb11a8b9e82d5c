/*
 * Reacts to the keyboard's show animation by setting isShowStart and scheduling showEnd on
 * safeHandler. When the animation ends, it clears the flag and the container's animation.
 */
package com.wellenex.tposapp.keybord;

import android.view.animation.Animation;

/**
 * Show的动画监听
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final SafeKeyboard keyboard;

    ShowAnimationListener(SafeKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    // 开始动画
    public void onAnimationStart(Animation animation) {
        keyboard.isShowStart = true;
        // Removing first keeps one showEnd pending, restarting its 300 ms delay on each start.
        keyboard.safeHandler.removeCallbacks(keyboard.showEnd);
        keyboard.safeHandler.postDelayed(keyboard.showEnd, 300);
    }

    // 动画完成
    public void onAnimationEnd(Animation animation) {
        keyboard.isShowStart = false;
        keyboard.keyContainer.clearAnimation();
    }

    // 动画重复
    public void onAnimationRepeat(Animation arg0) {
    }
}
