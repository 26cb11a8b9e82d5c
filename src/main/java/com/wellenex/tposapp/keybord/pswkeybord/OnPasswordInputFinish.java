/*
 * Callback that receives the joined password digits once the sixth box is filled.
 */
package com.wellenex.tposapp.keybord.pswkeybord;

public interface OnPasswordInputFinish {
    void inputFinish(String values);
}
