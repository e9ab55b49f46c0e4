/*
 * Fills its parent with a VideoPlayerView and, for the bound video, keeps at most one
 * SimplePlayer. The player is made lazily by prepare or play, and freed by release or by binding a
 * different video. Play, pause and completion go to the listener with the position last bound.
 * bindVideo must come before prepare, which reads the video's URL. If opening fails the player is
 * released, so play reports nothing and isPlaying stays false.
 */
package com.bytedance.starksdk.videolib.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.starksdk.videolib.StarkVideo;
import com.bytedance.thirdparty.exoplayer2.SimplePlayer;
import com.bytedance.thirdparty.exoplayer2.y0.l;

import java.io.IOException;

/**
 * One page of the feed: plays its video in a {@link VideoPlayerView}.
 */
public class VideoItemView extends FrameLayout {
    private final VideoPlayerView playerView;
    private StarkVideo video;
    /**
     * Stays -1 until bindVideo gives a position, so listener calls made before that report -1.
     */
    private int position = -1;
    private VideoEventListener listener;
    private SimplePlayer player;

    public VideoItemView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerView = new VideoPlayerView(context);
        addView(playerView);
    }

    public void bindVideo(StarkVideo video, int position) {
        // Videos are compared by reference: rebinding the same object only updates the position
        // and keeps the player, while any other object, even one with an equal URL, frees the
        // player first.
        if (this.video != video) {
            release();
        }
        this.video = video;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setStarkVideoListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        if (player != null) {
            return;
        }
        player = new SimplePlayer();
        playerView.setPlayer(player);
        // The lambda reads position when it fires, so a page rebound to a new position with the
        // same video reports the new one.
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onVideoComplete(position);
            }
        });
        try {
            player.prepare(video.getUrl());
        } catch (IOException e) {
            l.b("VideoItemView", "prepare - can't open " + video.getUrl() + ": " + e);
            release();
        }
    }

    public void play() {
        prepare();
        if (player != null) {
            player.setPlayWhenReady(true);
            if (listener != null) {
                listener.onVideoPlay(position);
            }
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            if (listener != null) {
                listener.onVideoPause(position);
            }
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
