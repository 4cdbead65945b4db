/*
 * A clickable text span that paints its range in one fixed colour without an underline. When
 * tapped, it passes the text given at construction to the registered HyperLinkClick listener. With
 * no listener set, a tap does nothing.
 */
package com.landario.app.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UsrAgreeClickSpan extends ClickableSpan{

    private String text;

    private HyperLinkClick listener;

    public UsrAgreeClickSpan(String text) {
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super first applies the default link colour and underline, and the two lines after it
        // override both.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#644b46"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(text);
        }
    }

    public HyperLinkClick getListener() {
        return listener;
    }

    public void setListener(HyperLinkClick listener) {
        this.listener = listener;
    }

    public interface HyperLinkClick {
        public void onLinkClick(String linkText);
    }
}
