/*
 * Handles links in a TextView with a press highlight. The character under the finger is found once
 * on ACTION_DOWN, any ClickableSpan there is tinted grey, and that span is clicked on ACTION_UP.
 * The pressed buffer and offset live in one shared instance and carry over between calls for the
 * same gesture.
 */
package com.landario.app.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod instance;

    private Spannable spannable;

    private int pressedOffset;

    /**
     * Creates one instance on first use; every TextView that uses it shares that instance along
     * with its spannable and pressedOffset fields.
     */
    public static MovementMethod getInstance(){
        if(instance == null){
            instance = new CustomLinkMovementMethod();
        }
        return  instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Let's keep a reference to the spannable

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            spannable = buffer;

            int offset = (int) event.getX();
            int offsetY = (int) event.getY();
            // Touch coordinates are moved into layout space by removing padding and adding scroll;
            // for example, x of 50 with left padding 10 and no scroll gives 40.
            int offsetX = offset - widget.getTotalPaddingLeft();
            offsetY = offsetY - widget.getTotalPaddingTop();

            int scrollX = offsetX + widget.getScrollX();
            int scrollY = offsetY + widget.getScrollY();

            Layout layout = widget.getLayout();

            int line = layout.getLineForVertical(scrollY);
            pressedOffset = layout.getOffsetForHorizontal(line, scrollX);
        }

        if (spannable != null) {
            ClickableSpan[] link = spannable.getSpans(pressedOffset, pressedOffset, ClickableSpan.class);


            if (link.length != 0) {
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        link[0].onClick(widget);
                        spannable.setSpan(new BackgroundColorSpan(0x00000000), spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable = null;
                        pressedOffset = 0;
                        break;

                    case MotionEvent.ACTION_DOWN:
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#c8c8c8")), spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    // Moves are ignored: the offset stays where the press began, so sliding off
                    // the link does not cancel the click on release.
                    case MotionEvent.ACTION_MOVE:

                        break;

                    // Any other action, such as cancel, covers the link with a transparent
                    // background and forgets the press without clicking.
                    default: {
                        spannable.setSpan(new BackgroundColorSpan(0x00000000), spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable = null;
                        pressedOffset = 0;
                    }
                }

                return true;
            }
        }

        // Touches that hit no link return false and the superclass handler is never called.
        return false;
    }
}
