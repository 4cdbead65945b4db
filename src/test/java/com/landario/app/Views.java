package com.landario.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** What the job tests share: a shown text looked up on a screen, as the user would spot it. */
public final class Views {
    private Views() {
    }

    /** Waits as {@link AppHost#await} does, drawing the screen each round: a pager slides to its page only as it is drawn. */
    public static void awaitDrawn(View root, Callable<Boolean> done, long millis) throws Exception {
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        AppHost.await(() -> {
            root.draw(frame);
            return done.call();
        }, millis);
    }

    /**
     * The first TextView on screen under root (shown, with some of it inside the window) whose text
     * contains the given text, or null.
     */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && onScreen(root) && ((TextView) root).getText().toString().contains(text)) {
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

    /**
     * Taps the text shown under root as a user would: the nearest view holding it that answers a tap
     * (else a row of a ListView by its list). Returns whether anything took the tap.
     */
    public static boolean tap(View root, String text) {
        View view = find(root, text);
        while (view != null) {
            if (view.hasOnClickListeners()) {
                return view.performClick();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return false;
    }

    /** Scrolls the first list (RecyclerView) under root down to its last row, as a user would; false when there is none. */
    public static boolean scrollDown(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            ((RecyclerView) root).scrollToPosition(((RecyclerView) root).getAdapter().getItemCount() - 1);
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (scrollDown(((ViewGroup) root).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is shown and some of it lies inside the window, as a user would see it. */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Saves what the activity's window shows as a PNG (the test needs @GraphicsMode(NATIVE)). */
    public static void save(Activity activity, File file) throws Exception {
        save(activity, null, file);
    }

    /** Saves what the activity's window shows with the popup window (if any) shown over it, as a PNG. */
    public static void save(Activity activity, PopupWindow popup, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (popup != null && popup.isShowing()) {
            // the popup is a window of its own: drawn where it lies on the screen
            View over = popup.getContentView().getRootView();
            int[] at = new int[2];
            int[] under = new int[2];
            over.getLocationOnScreen(at);
            root.getLocationOnScreen(under);
            canvas.translate(at[0] - under[0], at[1] - under[1]);
            over.draw(canvas);
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
