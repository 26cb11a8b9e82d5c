/*
 * Turns key events from a KeyboardView into edits on the shared SafeKeyboard's current EditText
 * and into layout changes on that keyboard. onKey reads the text and selection of
 * keyboard.mCurrentEditText. It then does one of four things: hides the keyboard through its
 * handler, deletes, switches layout by setting keyboardType and calling switchKeyboard, or inserts
 * the key code as a character. Afterwards it vibrates if the view allows it. onPress only decides
 * whether a key preview pops up. All state lives on the SafeKeyboard instance, which this handler
 * reads and writes directly.
 */
package com.wellenex.tposapp.keybord;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.text.Editable;

class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

    /**
     * Owner of every field touched here, including the current edit text, the handler,
     * keyboardType, the caps flags, the view and the vibrator.
     */
    final SafeKeyboard keyboard;

    KeyboardActionHandler(SafeKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        try {
            Editable editable = keyboard.mCurrentEditText.getText();
            int selStart = keyboard.mCurrentEditText.getSelectionStart();
            int selEnd = keyboard.mCurrentEditText.getSelectionEnd();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) { // 收起键盘
                // Both pending show and hide runnables are removed before hide is posted, so a
                // queued show cannot reopen the keyboard right after it is dismissed.
                keyboard.safeHandler.removeCallbacks(keyboard.hideRun);
                keyboard.safeHandler.removeCallbacks(keyboard.showRun);
                keyboard.safeHandler.post(keyboard.hideRun);
            } else if (primaryCode == Keyboard.KEYCODE_DELETE
                    || primaryCode == -35) { // 回退
                if (editable != null && editable.length() > 0) { // 有文字才需要回退
                    // With no selection, the character before the cursor is removed; with a
                    // selection, the whole range goes, e.g. selection 2..5 on "abcdef" leaves
                    // "abf".
                    if (selStart == selEnd) {
                        editable.delete(selStart - 1, selStart);
                    } else {
                        editable.delete(selStart, selEnd);
                    }
                }

            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
                // Shift flips letter case and forces keyboardType 1 before switchKeyboard redraws.
                keyboard.changeKeyboardLetterCase();
                keyboard.keyboardType = 1;
                keyboard.switchKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {

                // Mode change toggles between types 3 and 1; from type 2 it goes to 3, not to 1.
                if (keyboard.keyboardType == 3) {
                    keyboard.keyboardType = 1;
                } else {
                    keyboard.keyboardType = 3;
                }
                // 切換鍵盤
                keyboard.switchKeyboard();
            } else if (primaryCode == 100860) {
                // Code 100860 toggles between types 2 and 1 the same way; from type 3 it goes to
                // 2.
                if (keyboard.keyboardType == 2) {
                    keyboard.keyboardType = 1;
                } else {
                    keyboard.keyboardType = 2;
                }
                keyboard.switchKeyboard();
            } else if (primaryCode != 100861) { // 100861 键不输入字符
                // Any other code except 100861 is cast to a char and replaces the selection, or is
                // inserted at the cursor when the selection is empty, e.g. code 97 inserts "a".
                editable.replace(selStart, selEnd, Character.toString((char) primaryCode));

                // One-shot shift: if this field's stored type is 1 (the default when its id has no
                // entry) and caps lock is off, upper case is cleared after a single character and
                // the layout is redrawn in lower case.
                if (keyboard.mEditLastKeyboardTypeArray.get(keyboard.mCurrentEditText.getId(),
                        1) == 1 && !keyboard.isCapLock) {
                    if (SafeKeyboard.isCaps) {
                        keyboard.isCapLock = false;
                        SafeKeyboard.isCaps = false;
                        keyboard.toLowerCase();
                        keyboard.keyboardView.setCap(SafeKeyboard.isCaps);
                        keyboard.keyboardView.setCapLock(keyboard.isCapLock);
                        keyboard.switchKeyboard();
                    }
                }

            }

            // 执行适当的震动
            if (keyboard.keyboardView != null
                    && keyboard.keyboardView.isVibrateEnable()) {
                // The vibrator service is looked up once and cached on the keyboard; a 20 ms pulse
                // follows each key that gets this far, including hide, delete and layout switches.
                if (keyboard.mVibrator == null) {
                    keyboard.mVibrator = (Vibrator) keyboard.mContext
                            .getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (keyboard.mVibrator != null) {
                    keyboard.mVibrator.vibrate(20);
                }
            }
        } catch (Exception e) {
            // Exceptions, such as one from an unset edit text, are printed and swallowed, so the
            // key press ends without crashing.
            e.printStackTrace();
        }

    }

    @Override
    public void onPress(int primaryCode) {

        // Type 3 shows no preview, whatever forbidPreview says.
        if (keyboard.keyboardType == 3) {// 类型 3 的键盘禁用预览
            keyboard.keyboardView.setPreviewEnabled(false);
        } else {
            // 普通预览
            keyboard.keyboardView.setPreviewEnabled(!keyboard.forbidPreview);

            // 功能键禁用预览
            if (primaryCode == Keyboard.KEYCODE_SHIFT // 大小写切换键
                    || primaryCode == Keyboard.KEYCODE_DELETE // 删除键
                    || primaryCode == 32 // 空格键
                    || primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                    || primaryCode == 100860
                    || primaryCode == 100861
                    || primaryCode == -35

                    ) {

                // Shift, delete, space, mode change and codes -35, 100860 and 100861 show no
                // preview; other keys show one unless forbidPreview is set.
                keyboard.keyboardView.setPreviewEnabled(false);
            } else {
                keyboard.keyboardView.setPreviewEnabled(!keyboard.forbidPreview);
            }
        }

    }

    /**
     * The remaining callbacks do nothing, so release, text and swipe events are ignored.
     */
    @Override
    public void onRelease(int primaryCode) {


    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {


    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
