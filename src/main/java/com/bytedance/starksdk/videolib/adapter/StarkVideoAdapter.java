/*
 * Feeds StarkVideo items into holders that each wrap one VideoItemView, and records which view was
 * last bound at each adapter position so callers can play, pause, prepare, stop or release the
 * video at a position. Binding is the only place the position map grows, and releaseAll empties
 * both the map and the item list. A detached view is paused, and each bound view receives the
 * listener stored at bind time.
 */
package com.bytedance.starksdk.videolib.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.starksdk.videolib.StarkVideo;
import com.bytedance.starksdk.videolib.view.VideoEventListener;
import com.bytedance.starksdk.videolib.view.VideoItemView;
import com.bytedance.thirdparty.exoplayer2.y0.l;

import java.util.HashMap;
import java.util.Map;

public class StarkVideoAdapter
        extends ArrayRecyclerAdapter<StarkVideo, StarkVideoAdapter.VideoViewHolder> {
    /**
     * Keyed by adapter position, written only in onBindViewHolder and emptied only in releaseAll.
     * Because holders are recycled, the same VideoItemView can stay under an old position after
     * being rebound to a new one, so a lookup by position returns whichever view was bound there
     * last.
     */
    private Map<Integer, VideoItemView> players = new HashMap<>();
    private Context context;
    private VideoEventListener videoListener;

    public StarkVideoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        l.a("StarkVideoAdapter", "onCreateViewHolder");
        // parent and viewType are not used; each holder gets a fresh VideoItemView built from the
        // adapter's context.
        return new VideoViewHolder(new VideoItemView(context));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        l.a("StarkVideoAdapter", "onViewAttachedToWindow - position: " + holder.videoView.getPosition());
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        l.a("StarkVideoAdapter", "onBindViewHolder - position: " + position);
        // The listener is attached before bindVideo, and only at bind time, so a listener set
        // later reaches already bound views only once they are bound again. getItem yields null
        // for a position outside the list.
        holder.videoView.setStarkVideoListener(videoListener);
        holder.videoView.bindVideo(getItem(position),position);
        players.put(position, holder.videoView);
    }

    public void setVideoListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    public void pauseAll() {
        l.a("StarkVideoAdapter", "pauseVideos - count: " + players.size());
        // A view recorded under several positions is paused once for each key.
        for (Integer position : players.keySet()) {
            VideoItemView videoView = players.get(position);
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        l.a("StarkVideoAdapter", "onViewDetachedFromWindow - position: " + holder.videoView.getPosition());
        // Pausing here stops playback in any view scrolled off screen, whether or not the caller
        // paused it.
        holder.videoView.pause();
    }

    public boolean isPlaying(int position) {
        boolean isPlaying = false;
        // Returns false when no view was ever bound at this position or the stored view is null.
        if (players.containsKey(position)) {
            VideoItemView videoView = players.get(position);
            if (videoView != null) {
                isPlaying = videoView.isPlaying();
            }
        }
        return isPlaying;
    }

    public void releaseAll() {
        l.a("StarkVideoAdapter", "releaseVideos - count: " + players.size());
        for (Integer position : players.keySet()) {
            VideoItemView videoView = players.get(position);
            if (videoView != null) {
                videoView.release();
            }
        }
        // The map and the items are emptied after every stored view is released, so the
        // position-based calls do nothing until items are bound again.
        players.clear();
        clear();
    }

    public void pauseVideo(int position) {
        if (players.containsKey(position)) {
            l.a("StarkVideoAdapter", "pauseVideo - position: " + position);
            VideoItemView videoItemView = players.get(position);
            if (videoItemView != null) {
                videoItemView.pause();
            }
        }
    }

    public void playVideo(int position) {
        if (players.containsKey(position)) {
            l.a("StarkVideoAdapter", "playVideo - position: " + position);
            VideoItemView videoItemView = players.get(position);
            if (videoItemView != null) {
                videoItemView.play();
            }
        }
    }

    public void prepareVideo(int position) {
        if (players.containsKey(position)) {
            l.a("StarkVideoAdapter", "prepareVideo - position: " + position);
            VideoItemView videoItemView = players.get(position);
            if (videoItemView != null) {
                videoItemView.prepare();
            }
        }
    }

    public void releaseVideo(int position) {
        if (players.containsKey(position)) {
            l.a("StarkVideoAdapter", "releaseVideo - position: " + position);
            VideoItemView videoItemView = players.get(position);
            if (videoItemView != null) {
                videoItemView.release();
            }
        }
    }


    public void stopVideo(int position) {
        if (players.containsKey(position)) {
            VideoItemView videoItemView = players.get(position);
            if (videoItemView != null) {
                videoItemView.stop();
            }
        }
    }


    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        VideoItemView videoView;
        public VideoViewHolder(VideoItemView itemView) {
            super(itemView);
            videoView = itemView;
        }
    }
}
