package widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * A TextWatcher that tells its listener the new text together with the view that it watches, so
 * that one listener can serve several fields of a form.
 */
public class TextChangeWatcher implements TextWatcher {

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, View view);
    }

    private final View view;
    private final OnTextChangedListener listener;

    public TextChangeWatcher(View view, OnTextChangedListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onTextChanged(s, view);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
