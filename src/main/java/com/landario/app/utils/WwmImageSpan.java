/*
 * Draws one image inline in text as a replacement span. The image comes from a bitmap, a drawable,
 * a content Uri or a resource id, and is placed with one of three vertical alignments. Both
 * getSize and draw fetch the image through getCachedDrawable, which keeps the loaded drawable only
 * behind a weak reference and calls loadDrawable again once that reference is cleared. A drawable
 * passed in, or one built from the bitmap, is also held in a field, so a reload just returns it.
 * Uri and resource images are decoded again after each collection. The span is as wide as the
 * drawable's right bound, and its height becomes the line's ascent.
 */
package com.landario.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ReplacementSpan;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class WwmImageSpan extends ReplacementSpan {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;

    private Context context;
    private Drawable drawable;
    private Uri uri;
    private int resourceId;
    private WeakReference<Drawable> drawableRef;
    private String source;

    protected final int alignment;

    public WwmImageSpan(Context context, Bitmap bitmap) {
        this(context, bitmap, ALIGN_BOTTOM);
    }

    public WwmImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        this.alignment = verticalAlignment;
        this.context = context;
        Drawable drawable;
        if (context != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = new BitmapDrawable(bitmap);
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Bounds are the intrinsic size, and any negative width or height is clamped to zero. With
        // a context, the context's resources are used so the bitmap is scaled for screen density.
        drawable.setBounds(0, 0, width > 0 ? width : 0, height > 0 ? height : 0);
        this.drawable = drawable;
    }

    public WwmImageSpan(Drawable drawable) {
        this(drawable, ALIGN_BOTTOM);
    }

    /**
     * The drawable's existing bounds are used as they are, so the caller must set them. With
     * default empty bounds the span measures zero wide.
     */
    public WwmImageSpan(Drawable drawable,int verticalAlignment) {
        this.alignment = verticalAlignment;
        this.drawable = drawable;
    }

    public WwmImageSpan(Drawable drawable, String source) {
        this(drawable, source, ALIGN_BOTTOM);
    }

    public WwmImageSpan(Drawable drawable, String source,int verticalAlignment) {
        this.alignment = verticalAlignment;
        this.drawable = drawable;
        this.source = source;
    }

    public WwmImageSpan(Context context, Uri uri) {
        this(context, uri, ALIGN_BOTTOM);
    }

    public WwmImageSpan(Context context, Uri uri, int verticalAlignment) {
        this.alignment = verticalAlignment;
        this.context = context;
        this.uri = uri;
        // getSource returns the Uri's text form. The image itself is only decoded when the span is
        // first measured or drawn.
        this.source = uri.toString();
    }

    public WwmImageSpan(Context context, int resourceId) {
        this(context, resourceId, ALIGN_BOTTOM);
    }

    public WwmImageSpan(Context context, int resourceId, int verticalAlignment) {
        this.alignment = verticalAlignment;
        this.context = context;
        // Source stays null here, and the resource is only looked up when loadDrawable runs.
        this.resourceId = resourceId;
    }

    public int getAlignment() {
        return alignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getCachedDrawable();
        if (d == null) {
            // When no image can be loaded, the span takes no width and leaves the font metrics
            // untouched.
            return 0;
        }
        Rect rect = d.getBounds();

        // Reserves the drawable's full height above the baseline and nothing below it. With bounds
        // (0,0,48,48), ascent and top become -48, descent and bottom become 0, and the span is 48
        // wide.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = -rect.bottom;
            fontMetricsInt.descent = 0;

            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = 0;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        if (d == null) {
            return;
        }
        // Restore undoes the translation, so anything drawn after the span is not shifted.
        canvas.save();

        int transY = 0;

        // By default the drawable's bottom sits on the line bottom: with bottom 100 and a drawable
        // 48 high, transY is 52. Baseline alignment lifts it by the font descent, so a descent of
        // 10 gives 42.
        transY = bottom - d.getBounds().bottom;
        if (alignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        } else if (alignment == ALIGN_CENTER) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            float size = paint.getTextSize();
            float distenceDrawableText = fontHeight - size;
            // Center alignment discards the value above and offsets from the line top by half the
            // gap between font height and text size. For example, top 0, font height 60 and size
            // 48 give a gap of 12, so transY is 6 after rounding and integer division.
            transY = top + Math.round(distenceDrawableText)/2;
        }
        canvas.translate(x, transY);
        d.draw(canvas);

        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        Drawable d = null;
        if (null != drawableRef) {
            d = drawableRef.get();
        }
        if (null == d) {
            // A null result is wrapped too, so every measure or draw after a failed load tries to
            // load again.
            d = loadDrawable();

            drawableRef = new WeakReference<Drawable>(d);
        }
        return d;
    }

    /**
     * Uses the first available source in this order: the held drawable, then the Uri, then the
     * resource id. Load errors are caught and logged, and the method then returns null.
     */
    public Drawable loadDrawable() {
        Drawable d = null;
        if (drawable != null) {
            return drawable;
        } else if (uri != null) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                d = new BitmapDrawable(context.getResources(),
                        BitmapFactory.decodeStream(is));
                d.setBounds(0, 0, d.getIntrinsicWidth(),
                        d.getIntrinsicHeight());
            } catch (Exception e) {
                Log.e("sms", "Failed to loaded content " + uri, e);
            } finally {
                // The stream is closed in finally whether decoding succeeded or threw.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            try {
                d = context.getResources().getDrawable(resourceId);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            } catch (Exception e) {
                Log.e("sms", "Unable to find resource: " + resourceId);
            }
        }

        return d;
    }

    public String getSource() {
        return source;
    }
}
