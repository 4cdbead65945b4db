/*
 * Ties a MediaPlayer's lifetime to both the path and the surface. setVideoSource and
 * onSurfaceTextureAvailable each call openVideo, which releases the old player and builds a new
 * one only when both are present. start and pause record the caller's wish in startRequested, so
 * the prepared callback can start playback late. Surface destruction releases the player and the
 * surface together.
 */
package com.landario.app.media.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Video view for list rows: plays a local video file on a TextureView, so it scrolls and fades
 * with the list like any view. The player is prepared once both the file and the surface are
 * there; a start asked for before that happens as soon as it is prepared.
 */
public class FastVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * True only between onPrepared and the next release or error; start and pause check it because
     * a MediaPlayer must not be started or paused before it is prepared.
     */
    private boolean prepared;
    /**
     * The caller's last wish, kept across player rebuilds so that a new player starts itself once
     * prepared if start came last.
     */
    private boolean startRequested;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    public FastVideoView(Context context) {
        this(context, null);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /** Plays this file from now on; the same as setVideoSource. */
    public void setVideoFile(String path) {
        setVideoSource(path);
    }

    public void setVideoSource(String path) {
        // Passing the same path while a player exists does nothing, so rebinding a row with its
        // current file does not restart it; a null path falls through and only releases the
        // player.
        if (path != null && path.equals(videoPath) && mediaPlayer != null) {
            return;
        }
        videoPath = path;
        openVideo();
    }

    public void start() {
        startRequested = true;
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        startRequested = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void openVideo() {
        // The old player is released before a new one replaces it, and prepared resets with it.
        release();
        // Until the surface exists, or while no path is set, no player is built;
        // onSurfaceTextureAvailable calls openVideo again later.
        if (videoPath == null || surface == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                // A start asked for before preparation happens here; a pause in between clears
                // startRequested, so the video stays stopped.
                if (startRequested) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Clearing prepared makes start and pause leave the failed player alone.
                prepared = false;
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // If setSurface, setDataSource or prepareAsync throws, the listener gets
            // MEDIA_ERROR_UNKNOWN with extra 0, and the half-built player is released, leaving
            // mediaPlayer null.
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            release();
        }
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wraps the texture for MediaPlayer; openVideo now runs for a path that was
        // set before the view was shown.
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the surface, so it no longer holds a surface that is about
        // to be released.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView it may release the SurfaceTexture now, since nothing
        // here uses it any longer.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
