/*
 * A ClickableSpan that paints its text in a set color with no underline and, when tapped, passes
 * its stored link text to an optional HyperLinkClick listener.
 */
package com.landario.app.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.landario.app.interf.HyperLinkClick;

public class CommentClickSpan extends ClickableSpan {

    private String color = "#323232";

    private String linkText;

    private HyperLinkClick listener;

    public CommentClickSpan(String linkText) {
        this.linkText = linkText;
    }

    public CommentClickSpan(String linkText, String color) {
        this.linkText = linkText;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // color given to the second constructor must be a valid color string.
        paint.setColor(Color.parseColor(color));
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null)
            listener.onLinkClick(linkText);
    }

    public HyperLinkClick getListener() {
        return listener;
    }

    public void setListener(HyperLinkClick listener) {
        this.listener = listener;
    }
}
