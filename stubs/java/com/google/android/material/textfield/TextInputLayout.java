// Stand-in for Material TextInputLayout (com.google.android.material:material): a field with an end icon and an error text under it.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    /** Hint enabled: the layout's hint is shown in its field. */
    public boolean B = true;
    private CharSequence hint;
    private EditText field;
    /** Holds the end icon and, above it, the field; the icon comes first so it is measured first. */
    private final FrameLayout inputFrame;
    private final ImageView endIcon;
    private final TextView errorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
        inputFrame = new FrameLayout(context);
        endIcon = new ImageView(context);
        endIcon.setImageResource(android.R.drawable.arrow_down_float);
        endIcon.setVisibility(GONE);
        inputFrame.addView(endIcon, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        errorView = new TextView(context);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(GONE);
        super.addView(inputFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The field goes into the input frame; it takes the layout's hint or gives it its own. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof EditText) || field != null) {
            super.addView(child, index, params);
            return;
        }
        field = (EditText) child;
        // read before adding: once inside, a field may answer with the layout's hint
        if (hint == null) hint = field.getHint();
        inputFrame.addView(child, new FrameLayout.LayoutParams(params));
        if (B) field.setHint(hint);
        if (child instanceof AutoCompleteTextView) {
            // drop-down field: the end icon is its arrow
            endIcon.setVisibility(VISIBLE);
            endIcon.setOnClickListener(v -> ((AutoCompleteTextView) child).showDropDown());
        }
    }

    /** Shows the error under the field; null or empty clears it. */
    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    public CharSequence getError() {
        return errorView.getVisibility() == VISIBLE ? errorView.getText() : null;
    }

    public CharSequence getHint() {
        return B ? hint : null;
    }

    public ImageView getEndIconView() {
        return endIcon;
    }
}
