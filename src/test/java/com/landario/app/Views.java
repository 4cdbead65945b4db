package com.landario.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the job tests share: a shown text looked up on a screen, as the user would spot it. */
public final class Views {
    private Views() {
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
