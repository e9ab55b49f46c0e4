/*
 * Robolectric tests that drive a VideoPagerView bound to a StarkVideoAdapter, as a feed app would,
 * and check playback state and the events the adapter's listener records. ShadowMediaPlayer is
 * told that two videos last 1000 ms and that a third fails to open. The main looper is idled by
 * hand, so delayed player callbacks run at chosen times. Each test starts from setUp's three-item
 * feed with no events.
 */
package com.bytedance.starksdk.videolib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bytedance.starksdk.videolib.adapter.StarkVideoAdapter;
import com.bytedance.starksdk.videolib.view.VideoEventListener;
import com.bytedance.starksdk.videolib.view.VideoPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A VideoPagerView with a StarkVideoAdapter, as an app joins them. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    /**
     * Events in arrival order, as "play N", "pause N" or "complete N"; each test compares the
     * whole list, so an extra or missing call fails it.
     */
    private final List<String> events = new ArrayList<>();
    private VideoPagerView pager;
    private StarkVideoAdapter adapter;

    @Before
    public void setUp() {
        // MediaInfo(1000, 0) gives a 1000 ms duration with no preparation delay, so preparing
        // finishes as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("videos/first.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("videos/second.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Opening this source throws the IOException, which VideoItemView.prepare catches.
        ShadowMediaPlayer.addException(DataSource.toDataSource("videos/broken.mp4"), new IOException("can't open"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new VideoPagerView(activity);
        adapter = new StarkVideoAdapter(activity);
        adapter.setVideoListener(new VideoEventListener() {
            @Override
            public void onVideoPlay(int position) {
                events.add("play " + position);
            }

            @Override
            public void onVideoPause(int position) {
                events.add("pause " + position);
            }

            @Override
            public void onVideoComplete(int position) {
                events.add("complete " + position);
            }
        });
        adapter.add(new StarkVideo("videos/first.mp4"));
        adapter.addAll(Arrays.asList(new StarkVideo("videos/second.mp4"), new StarkVideo("videos/broken.mp4")));
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        idleFor(0);
    }

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsPausesAndCompletesThePage() {
        adapter.prepareVideo(0);
        adapter.playVideo(0);
        idleFor(0);
        assertTrue(adapter.isPlaying(0));
        adapter.pauseVideo(0);
        assertFalse(adapter.isPlaying(0));
        adapter.playVideo(0);
        // 1100 ms passes the 1000 ms length, so completion fires and playback ends.
        idleFor(1100);
        assertFalse(adapter.isPlaying(0));
        assertEquals(Arrays.asList("play 0", "pause 0", "play 0", "complete 0"), events);
    }

    @Test
    public void stopThenPlayStartsFromTheBeginning() {
        adapter.playVideo(0);
        // Stop comes after 600 ms of the 1000 ms video and seeks back to the start, so the next
        // 600 ms still ends before completion and the video is playing; stop itself adds no event.
        idleFor(600);
        adapter.stopVideo(0);
        idleFor(0);
        assertFalse(adapter.isPlaying(0));
        adapter.playVideo(0);
        idleFor(600);
        assertTrue(adapter.isPlaying(0));
        assertEquals(Arrays.asList("play 0", "play 0"), events);
    }

    @Test
    public void pausesThePageThatLeavesAndIgnoresWhatCantPlay() {
        adapter.playVideo(0);
        // Position 5 is past the three items, and the expected events show it adds nothing.
        adapter.playVideo(5);
        // Scrolling away from page 0 pauses it, which gives "pause 0".
        pager.scrollToPosition(2);
        idleFor(0);
        assertFalse(adapter.isPlaying(0));
        // Item 2 fails to open, so it never plays and adds no "play 2" event.
        adapter.playVideo(2);
        idleFor(0);
        assertFalse(adapter.isPlaying(2));
        assertEquals(Arrays.asList("play 0", "pause 0"), events);
    }

    @Test
    public void releaseAllEmptiesTheFeed() {
        adapter.playVideo(0);
        idleFor(0);
        adapter.releaseAll();
        assertFalse(adapter.isPlaying(0));
        assertEquals(0, adapter.getItemCount());
        assertNull(adapter.getItem(0));
    }

    @Test
    public void aSettledScrollSelectsTheNextPage() {
        List<Integer> selected = new ArrayList<>();
        pager.setOnPageSelectedListener(selected::add);
        // A smooth scroll reports a page only once it settles, so the looper is run for 1000 ms;
        // only the settled page 1 is heard.
        pager.smoothScrollToPosition(1);
        idleFor(1000);
        assertEquals(Collections.singletonList(1), selected);
        assertEquals(1, pager.getCurrentItemPosition());
    }
}
