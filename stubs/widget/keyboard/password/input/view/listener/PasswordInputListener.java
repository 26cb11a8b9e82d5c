/*
 * Stand-in for the password keyboard library's listener (widget.keyboard.password.input, not in a registry
 * reached here): told the entry once it is complete.
 */
package widget.keyboard.password.input.view.listener;

public interface PasswordInputListener {
    void onInputFinished(String password);
}
