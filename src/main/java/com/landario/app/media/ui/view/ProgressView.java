package com.landario.app.media.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yixia.camera.model.MediaObject;

import java.util.Iterator;

/**
 * Progress bar of a video recording: each recorded part is a segment as wide as its share of
 * the longest allowed recording, parts apart by a thin gap, and a part marked for removal in
 * red. Each draw tells the listener the recorded time, so redrawing while recording keeps the
 * time shown up to date.
 */
public class ProgressView extends View {

    public interface MediaRecordTimeListener {
        void onRecordTime(int duration);
    }

    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final Paint removePaint = new Paint();
    private final Paint gapPaint = new Paint();
    private final int gapWidth;
    private MediaObject mediaObject;
    private int maxDuration = 10 * 1000;
    private MediaRecordTimeListener mediaRecordTimeListener;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundPaint.setColor(0xFF222222);
        progressPaint.setColor(0xFFFFCC42);
        removePaint.setColor(0xFFE25838);
        gapPaint.setColor(0xFF000000);
        gapWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
    }

    public void setData(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
        invalidate();
    }

    /** Longest allowed recording, in milliseconds. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMediaRecordTimeListener(MediaRecordTimeListener listener) {
        mediaRecordTimeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        int duration = 0;
        if (mediaObject != null && mediaObject.getMedaParts() != null && maxDuration > 0) {
            float left = 0;
            Iterator<MediaObject.MediaPart> iterator = mediaObject.getMedaParts().iterator();
            while (iterator.hasNext()) {
                MediaObject.MediaPart part = iterator.next();
                int partDuration = part.getDuration();
                duration += partDuration;
                float right = Math.min(width, left + width * 1f * partDuration / maxDuration);
                canvas.drawRect(left, 0, right, height, part.remove ? removePaint : progressPaint);
                if (iterator.hasNext() && right > gapWidth) {
                    canvas.drawRect(right - gapWidth, 0, right, height, gapPaint);
                }
                left = right;
            }
        }
        if (mediaRecordTimeListener != null) {
            mediaRecordTimeListener.onRecordTime(duration);
        }
    }
}
