package com.jaldeza.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span drawn in the given colour, underlined or not. Subclasses say what a click does.
 */
public abstract class ModifySpannableTextView extends ClickableSpan {

    private final boolean isUnderline;
    private final int color;

    public ModifySpannableTextView(boolean isUnderline, int color) {
        this.isUnderline = isUnderline;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isUnderline);
        ds.setColor(color);
    }
}
