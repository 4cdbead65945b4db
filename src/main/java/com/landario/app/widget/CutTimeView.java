/*
 * A row of hour, minute and second text views that shows a remaining time and hides itself once
 * that time is not positive.
 */
package com.landario.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.utils.TimeUtils;

public class CutTimeView extends LinearLayout {

    TextView hourText;

    TextView minuteText;

    TextView secondText;

    public CutTimeView(Context context) {
        this(context, null);
    }

    public CutTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        View cutTimeView = inflate(context, R.layout.cut_time_view_layout, this);

        setGravity(Gravity.NO_GRAVITY);

        hourText = (TextView) cutTimeView.findViewById(R.id.seckill_hour_text);
        minuteText = (TextView) cutTimeView.findViewById(R.id.seckill_minute_text);
        secondText = (TextView) cutTimeView.findViewById(R.id.seckill_second_text);
    }

    /**
     * Each part is formatted from the same total by TimeUtils.formatTimePart, and negative input
     * is clamped to 0. The view is hidden for any value of 0 or less, so -5 hides it and formats 0
     * for all three parts.
     */
    public void updateTime(long time) {
        setVisibility(time > 0 ? VISIBLE : GONE);

        if (hourText != null) {
            hourText.setText(TimeUtils.formatTimePart(time < 0 ? 0 : time, "hour"));
        }

        if (minuteText != null) {
            minuteText.setText(TimeUtils.formatTimePart(time < 0 ? 0 : time, "minute"));
        }

        if (secondText != null) {
            secondText.setText(TimeUtils.formatTimePart(time < 0 ? 0 : time, "second"));
        }
    }
}
