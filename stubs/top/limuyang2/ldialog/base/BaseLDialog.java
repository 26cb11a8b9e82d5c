/*
 * Stand-in for LDialog's BaseLDialog (limuyang2 LDialog, not in a registry reached here): a DialogFragment
 * showing a layout, sized and placed by its setters.
 */
package top.limuyang2.ldialog.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A DialogFragment whose setters only record settings: the layout is inflated without a title,
 * viewHandlerListener gets the view, and onStart applies width (widthScale 0.8 of 1080 pixels
 * gives 864; 0 wraps), gravity, dim and keyboard focus on each start. show() needs fragmentManager
 * set first.
 */
public abstract class BaseLDialog<T extends BaseLDialog<T>> extends DialogFragment {

    protected FragmentManager fragmentManager;
    protected int layoutRes;
    protected ViewHandlerListener viewHandlerListener;
    private float widthScale;
    private int gravity = Gravity.CENTER;
    private float dimAmount = 0.5f;
    private boolean cancelableOutside = true;
    private int needKeyboardEditTextId;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * Dialog width as a share of the screen width; 0 leaves it wrapping its content.
     */
    public T setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    public T setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

    public T setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return self();
    }

    public T setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        return self();
    }

    /**
     * The EditText that gets the focus and the soft keyboard when the dialog opens.
     */
    public T setNeedKeyboardEditTextId(int editTextId) {
        this.needKeyboardEditTextId = editTextId;
        return self();
    }

    public T show() {
        show(fragmentManager, getClass().getSimpleName());
        return self();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewHandlerListener != null) {
            viewHandlerListener.convertView(new ViewHolder(view), this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(cancelableOutside);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = widthScale > 0
                ? (int) (getResources().getDisplayMetrics().widthPixels * widthScale)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
        if (needKeyboardEditTextId != 0) {
            View editText = getView().findViewById(needKeyboardEditTextId);
            editText.requestFocus();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
