// Stand-in for the SDK's shaded ExoPlayer player (a renderer, which can't be had): a b0 that hands on to
// android.media.MediaPlayer.
package com.bytedance.thirdparty.exoplayer2;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bytedance.thirdparty.exoplayer2.z0.i;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimplePlayer implements b0, b0.b, SurfaceHolder.Callback {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Looper looper = Looper.myLooper();
    private final List<i> videoListeners = new ArrayList<>();
    private boolean prepared;
    private boolean playWhenReady;

    public SimplePlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            setPlayWhenReady(playWhenReady);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (i listener : videoListeners) {
                listener.a(width, height, 0, 1f);
            }
        });
    }

    /** Loads the video at the URL; it plays once ready if {@link #setPlayWhenReady} asks for it. */
    public void prepare(String url) throws IOException {
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops playback; a later play starts from the beginning. */
    public void stop() {
        // Unlike ExoPlayer, whose stop() leaves the player idle until it is prepared again, this
        // stub stays prepared and seeks to the start.
        setPlayWhenReady(false);
        if (prepared) {
            mediaPlayer.seekTo(0);
        }
    }

    public void release() {
        mediaPlayer.release();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public b0.b a() {
        return this;
    }

    @Override
    public Looper f() {
        return looper;
    }

    @Override
    public void a(SurfaceView surfaceView) {
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void b(SurfaceView surfaceView) {
        surfaceView.getHolder().removeCallback(this);
        mediaPlayer.setDisplay(null);
    }

    @Override
    public void a(i listener) {
        videoListeners.remove(listener);
    }

    @Override
    public void b(i listener) {
        videoListeners.add(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }
}
