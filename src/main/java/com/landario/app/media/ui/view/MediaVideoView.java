/*
 * Extends VideoView so that start and pause also notify an optional PlayPauseListener, letting
 * play and pause controls follow calls made from anywhere. Each callback fires after the VideoView
 * call returns; with no listener set, the overrides act like plain VideoView.
 */
package com.landario.app.media.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that tells a PlayPauseListener when playback is started or paused.
 */
public class MediaVideoView extends VideoView {

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }

    private PlayPauseListener playPauseListener;

    public MediaVideoView(Context context) {
        super(context);
    }

    public MediaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // onPlay follows super.start() with no check of the playing state, so it also fires on a
        // repeated start.
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }
}
