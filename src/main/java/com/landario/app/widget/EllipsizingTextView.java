/*
 * A TextView that limits its text to a line count and ends the last shown line with an ellipsis
 * when text is cut. The full text is kept from onTextChanged. Every draw rebuilds the shown text
 * from it, splitting on newlines and, in ellipsize mode, wrapping over-wide lines by measured
 * width. The settingText flag marks the view's own setText call so it does not overwrite the
 * stored full text, and onDraw clears the flag after drawing.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class EllipsizingTextView extends TextView {
    private static final String ELLIPSIS = "...";

    private static final String TAG = "EllipsizeTextView";

    public static final int MODE_CLIP = 1;
    public static final int MODE_ELLIPSIZE = 2;

    private final ArrayList<String> lines = new ArrayList<String>();
    private CharSequence fullText;
    private int ellipsizeMode = MODE_ELLIPSIZE;

    /**
     * Mirrors the value passed to setMaxLines; 0 until it is called, which is read as 1.
     */
    private int maxLines;
    private boolean settingText = false;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Text set by ellipsizeText itself is skipped, so fullText keeps the untrimmed original.
        if (settingText) {
            return;
        }

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fullText = text;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

    public int getLineLimit() {
        return maxLines > 0 ? maxLines : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ellipsizeText();
        super.onDraw(canvas);
        settingText = false;
    }

    private void ellipsizeText() {
        if (fullText == null) {
            return;
        }

        // Available width leaves out horizontal padding; before layout, getWidth is 0, so this
        // value is 0 or negative.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        String[] words = fullText.toString().split("\n");
        int lineLimit = getLineLimit();

        lines.clear();
        for (int i = 0; i < words.length; i++) {
            lines.add(words[i]);
        }

        switch (ellipsizeMode) {
            case MODE_CLIP:
                break;
            default:
                // Only lines before the last allowed one are wrapped. A split inserts the
                // remainder right after the line, and because the loop reads lines.size() on each
                // pass, that remainder is checked and split again if it is still too wide.
                for (int i = 0; i < lines.size(); i++) {
                    if (i >= (lineLimit - 1)) {
                        break;
                    }

                    String line = lines.get(i);
                    float lineWidth = getPaint().measureText(line, 0, line.length());
                    if (lineWidth > width) {
                        // Starting one character short, the index walks back until the prefix
                        // fits, so the cut falls between characters, not at a word boundary.
                        int index = line.length() - 1;
                        boolean reSet = true;
                        while (reSet) {
                            if (getPaint().measureText(line.substring(0, index), 0, index) > width) {
                                index--;
                            } else {
                                reSet = false;
                            }
                        }
                        lines.set(i, line.substring(0, index));
                        lines.add(i + 1, line.substring(index, line.length()));
                    }
                }
                break;
        }

        int lastIndex = Math.min(lineLimit, lines.size());
        String lastLine = lines.get(lastIndex - 1);
        // The last shown line gets an ellipsis when it is too wide or when more lines follow it;
        // for example, with a limit of 2 and the three lines a, b and c, the result is a then b...
        // Characters are removed until the prefix plus three dots fits, which can leave only the
        // dots.
        if (getPaint().measureText(lastLine, 0, lastLine.length()) > width || lastIndex < lines.size()) {
            int index = lastLine.length();
            boolean reSet = true;
            while (reSet) {
                if (index > 0 && getPaint().measureText(lastLine.substring(0, index) + "...", 0, index + 3) > width) {
                    index--;
                } else {
                    reSet = false;
                }
            }

            lines.set(lastIndex - 1, lastLine.substring(0, index) + "...");
        }

        StringBuilder resultBuilder = new StringBuilder();
        for (int i = 0; i < lastIndex; i++) {
            resultBuilder.append(lines.get(i));
            if (i != lastIndex - 1) {
                resultBuilder.append('\n');
            }
        }

        if (!resultBuilder.toString().equals(getText())) {
            settingText = true;
            setText(resultBuilder.toString());
        }
    }

    /**
     * @param ellipsisMode one of {@link EllipsizingTextView#MODE_CLIP},
     *                     {@link EllipsizingTextView#MODE_ELLIPSIZE} (default)
     */
    public void setEllipsizeMode(int ellipsisMode) {
        this.ellipsizeMode = ellipsisMode;
    }
}
