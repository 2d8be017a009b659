// Stand-in for the InputTagView of TagView (com.cunoraz.tagview), written from this app's calls
// (addTags, getTags, focusInput, toString): tag chips followed by a text field; typing a comma, a space
// or the done key turns the typed text into a tag. toString() gives the tags joined with commas.
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputTagView extends ViewGroup {

    private final List<Tag> tags = new ArrayList<>();
    private final EditText input;
    private final int spacing;

    public InputTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setBackground(null);
        input.setMinWidth(dp(80));
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((v, actionId, event) -> {
            commitInput();
            return actionId == EditorInfo.IME_ACTION_DONE;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.endsWith(",") || text.endsWith(" ")) {
                    commitInput();
                }
            }
        });
        addView(input);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void commitInput() {
        String text = input.getText().toString().replace(",", "").trim();
        input.setText("");
        if (!TextUtils.isEmpty(text)) {
            Tag tag = new Tag(text);
            tag.isDeletable = true;
            addTag(tag);
        }
    }

    private void addTag(Tag tag) {
        tags.add(tag);
        TextView chip = new TextView(getContext());
        chip.setText(tag.isDeletable ? tag.text + "  \u2715" : tag.text);
        chip.setSingleLine(true);
        chip.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setColor(0xFFEEEEEE);
        chip.setBackground(background);
        if (tag.isDeletable) {
            chip.setOnClickListener(v -> {
                tags.remove(tag);
                removeView(chip);
            });
        }
        addView(chip, getChildCount() - 1);
    }

    public void addTags(List<Tag> newTags) {
        for (Tag tag : newTags) {
            addTag(tag);
        }
    }

    /**
     * The tag texts, with any text still in the field as the last tag.
     */
    public ArrayList<String> getTags() {
        ArrayList<String> texts = new ArrayList<>();
        for (Tag tag : tags) {
            texts.add(tag.text);
        }
        String pending = input.getText().toString().replace(",", "").trim();
        if (!TextUtils.isEmpty(pending)) {
            texts.add(pending);
        }
        return texts;
    }

    /**
     * Moves the focus to the text field.
     */
    public void focusInput() {
        input.requestFocus();
    }

    @Override
    public String toString() {
        return TextUtils.join(",", getTags());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
