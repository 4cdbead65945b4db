/*
 * Declares callbacks for showing a hint at one value or across a range of values.
 */
package com.landario.app.widget;

public interface HintView {

    void showHint(int endValue);

    void showHintRange(int startValue, int endValue);
}
