/*
 * Shows a level strip for a grade display. Values given through the setters are kept in fields and
 * pushed into text views that exist only while the view is attached. Each attach clears the
 * children, inflates the layout, binds the fields and reapplies the stored values through
 * updateViews. Detaching unbinds and leaves every view field null, so a setter called then only
 * records its value for the next attach. updateViews puts the current level in the middle label,
 * with up to two levels below and two above it, and posts a pass that spaces the labels across the
 * screen.
 */
package com.landario.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class GradeView extends RelativeLayout {

    @Bind(R.id.grade_level_layout)
    RelativeLayout gradeLevelLayout;

    @Bind(R.id.grade_point_text)
    TextView gradePointText;

    @Bind(R.id.grade_honour_text)
    TextView gradeHonourText;

    @Bind(R.id.grade_up_need_point_text)
    TextView gradeUpNeedPointText;

    @Bind(R.id.grade_1_text)
    TextView grade1Text;

    @Bind(R.id.grade_2_text)
    TextView grade2Text;

    @Bind(R.id.grade_3_text)
    TextView grade3Text;

    @Bind(R.id.grade_4_text)
    TextView grade4Text;

    @Bind(R.id.grade_5_text)
    TextView grade5Text;

    /**
     * Horizontal margin in pixels given to each child of the level layout; 0 means it has not been
     * computed yet.
     */
    private int margin;

    private int level;

    /**
     * Highest level that may be shown; updateViews hides labels above it.
     */
    private int levelCap;

    /**
     * Cached text for the point view, applied again by updateViews after each rebuild.
     */
    private String point;

    private String honour;

    private String gap;


    public GradeView(Context context) {
        this(context, null);
    }

    public GradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Rebuilding here rather than in the constructors inflates a fresh layout on every attach,
        // which matches the unbind in onDetachedFromWindow.
        rebuildViews();
    }

    private void rebuildViews() {

        // Clearing first stops a second attach from stacking another copy of the layout on top of
        // the old one.
        removeAllViews();

        final View view = inflate(getContext(), R.layout.grade_view, this);
        ButterKnife.bind(this, view);

        updateViews();
    }

    private void updateViews() {

        // Empty values are skipped, so a freshly inflated view keeps its layout text until a
        // setter supplies a value.
        if (!TextUtils.isEmpty(honour) && gradeHonourText != null) {
            gradeHonourText.setText(honour);
        }

        if (!TextUtils.isEmpty(gap) && gradeUpNeedPointText != null) {
            // gap is passed as the format argument of the grade_gap string resource.
            gradeUpNeedPointText.setText(getResources().getString(R.string.grade_gap, gap));
        }

        if (!TextUtils.isEmpty(point) && gradePointText != null) {
            gradePointText.setText(point);
        }

        // The spacing is computed once per view instance, while margin is 0, and reapplied to the
        // labels on later rebuilds.
        if (gradeLevelLayout != null) {
            // spread the level labels evenly once their widths are known
            gradeLevelLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the view may be detached and unbound before the posted
                    // runnable runs.
                    if (gradeLevelLayout != null) {
                        // Widths are read inside a posted runnable so that a layout pass has given
                        // the children real sizes.
                        int childCount = gradeLevelLayout.getChildCount();
                        int childWidth = 0;
                        for (int i = 0; i < childCount; i++) {
                            View child = gradeLevelLayout.getChildAt(i);
                            childWidth += child.getWidth();
                        }

                        if (margin == 0) {
                            // Splits the free width left after all the children into ten parts.
                            // For a screen width of 1080 and children totalling 480, margin is
                            // (1080 - 480) / 10 = 60, and with five children the ten side margins
                            // use the 600 pixels exactly. A result of 0 leaves the field at 0, so
                            // the next pass computes it again.
                            margin = Math.round(LandaRioApplication.screenWidth - childWidth) / 10;
                        }
                        for (int i = 0; i < childCount; i++) {
                            View child = gradeLevelLayout.getChildAt(i);
                            LayoutParams params = (LayoutParams) child.getLayoutParams();
                            params.leftMargin = margin;
                            params.rightMargin = margin;

                            // Setting the params back makes the layout apply the new margins.
                            child.setLayoutParams(params);
                        }

                    }
                }
            });
        }


        // With level 9 and levelCap 10 the labels read Lv7, Lv8, Lv9, Lv10 and Lv11, and the last
        // is invisible. The lower checks hide labels that would go below Lv0. INVISIBLE rather
        // than GONE keeps each label's space, so the others do not shift. Text is set even on
        // hidden labels.
        if (grade1Text != null) {
            grade1Text.setVisibility((level > 1) ? View.VISIBLE : View.INVISIBLE);
            grade1Text.setText("Lv" + (level - 2));
        }

        if (grade2Text != null) {
            grade2Text.setVisibility((level > 0) ? View.VISIBLE : View.INVISIBLE);
            grade2Text.setText("Lv" + (level - 1));
        }

        if (grade3Text != null) {
            grade3Text.setText("Lv" + level);
        }

        if (grade4Text != null) {
            grade4Text.setVisibility((level + 1 <= levelCap) ? View.VISIBLE : View.INVISIBLE);
            grade4Text.setText("Lv" + (level + 1));
        }

        if (grade5Text != null) {
            grade5Text.setVisibility((level + 2 <= levelCap) ? View.VISIBLE : View.INVISIBLE);
            grade5Text.setText("Lv" + (level + 2));
        }

    }


    /**
     * Both values are applied together by running updateViews again, which also posts another
     * spacing pass.
     */
    public void setLevel(int level, int levelCap) {
        this.level = level;
        this.levelCap = levelCap;

        updateViews();
    }

    public void setHonour(String honour) {
        this.honour = honour;

        // Unlike updateViews, this sets the text even when the value is empty or null.
        if (gradeHonourText != null) {
            gradeHonourText.setText(honour);
        }
    }

    public void setGap(String gap) {
        this.gap = gap;

        if (gradeUpNeedPointText != null) {
            gradeUpNeedPointText.setText(getResources().getString(R.string.grade_gap, gap));
        }
    }

    public void setPoint(String point) {
        this.point = point;

        if (gradePointText != null) {
            gradePointText.setText(point);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulls the bound fields, which is why every method null-checks them; the stored values
        // remain for the next attach.
        ButterKnife.unbind(this);
    }

}
