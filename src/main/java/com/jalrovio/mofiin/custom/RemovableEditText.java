/*
 * Text field that shows a clear icon in the right compound drawable slot and empties its text when
 * that drawable is clicked. The icon is shown only while the field is enabled, non-empty and
 * focused, and clearButtonEnabled is true. Focus changes, text changes and setEnabled each
 * recompute this same condition. Clicks arrive through the parent class's drawable click listener.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.jalrovio.mofiin.R;

public class RemovableEditText extends DrawableClickableEditText implements TextWatcher {

    /**
     * Read only when the icon is recomputed, so changing it has no visible effect until the next
     * focus, text or enabled change.
     */
    private boolean clearButtonEnabled = true;

    public RemovableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * Uses the hasFocus value the focus listener passes in, rather than querying focus.
     */
    private void updateClearButton(View v, boolean hasFocus) {
        setDrawableLeft((isEnabled() && !TextUtils.isEmpty(getText()) && hasFocus));
    }

    /**
     * The drawable position is ignored, so any drawable click the parent reports clears the text.
     * Clearing fires afterTextChanged, which hides the icon because the text is now empty.
     */
    private void onClearClick(DrawableClickListener.DrawablePosition target) {
        if (isEnabled() && !TextUtils.isEmpty(getText())) {
            setText("");
        }
    }

    private void initListeners() {
        // Starts with the icon hidden before any listener is attached.
        setDrawableLeft(false);
        setDrawableClickListener(target -> onClearClick(target));
        addTextChangedListener(this);
        // A view holds only one focus listener, so a caller setting its own would stop the icon
        // from reacting to focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton(v, hasFocus));
    }

    private void setDrawableLeft(boolean show) {
        // Keeps the left, top and bottom drawables (slots 0, 1 and 3) and replaces only slot 2,
        // the right one, with the clear icon or null.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                show && isClearButtonEnabled() ? ContextCompat.getDrawable(getContext(), R.drawable.ic_clear) : null,
                getCompoundDrawables()[3]);
    }

    public boolean isClearButtonEnabled() {
        return clearButtonEnabled;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including setText(""), so the icon appears with the first
        // character and disappears when the text is emptied.
        setDrawableLeft((isEnabled() && !TextUtils.isEmpty(getText()) && hasFocus()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s,start,before,count);
    }

    public void setEnableClearButton(boolean clearButtonEnabled) {
        this.clearButtonEnabled = clearButtonEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The icon is recomputed after the state change, so disabling the field hides it
        // immediately.
        setDrawableLeft((isEnabled() && !TextUtils.isEmpty(getText()) && hasFocus()));
    }
}
