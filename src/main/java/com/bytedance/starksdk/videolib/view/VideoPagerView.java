/*
 * Turns a RecyclerView into a vertical pager showing one item per page: a LinearLayoutManager lays
 * items out and a PagerSnapHelper snaps each fling to a single item. When scrolling comes to rest
 * on an item whose position differs from the stored current position, that position is stored and
 * passed to the page listener.
 */
package com.bytedance.starksdk.videolib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class VideoPagerView extends RecyclerView {
    private LinearLayoutManager layoutManager;
    /**
     * Position of the last reported page; compared against the snapped item on each idle scroll
     * state, and also writable through setCurrentPosition.
     */
    private int currentPosition = 0;
    private SnapHelper snapHelper;
    private PageSelectedListener pageSelectedListener;

    public VideoPagerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void dispatchPageSelected(int position) {
        Log.d("RecyclerViewPager", "onPageSelected - position: " + position);
        currentPosition = position;
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int snapPosition = getSnapPosition();
            Log.d("RecyclerViewPager", "onScrollStateChanged - mCurrentPosition: " + currentPosition + ", snapPosition: " + snapPosition + ", newState: " + newState);
            // Pages are reported only when scrolling reaches SCROLL_STATE_IDLE, so drags and
            // settling in between report nothing, and coming back to rest on the same page reports
            // nothing either.
            if (currentPosition != snapPosition && newState == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchPageSelected(snapPosition);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Log.d("RecyclerViewPager", "onScrolled - dy: " + dy);
        }
    };

    private void init(Context context) {
        layoutManager = new LinearLayoutManager(context);
        snapHelper = new PagerSnapHelper();
        // The snap helper and getSnapPosition use the same layoutManager instance, so a snapped
        // view is mapped to its adapter position by the manager that laid it out.
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(scrollListener);
        setLayoutManager(layoutManager);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int getSnapPosition() {
        View view = snapHelper.findSnapView(layoutManager);
        if (view == null) {
            // -1 means no view can be snapped, for example when the list has no children.
            return -1;
        }
        return layoutManager.getPosition(view);
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        // Updates the stored position without scrolling or notifying the listener, which sets the
        // baseline for the next idle comparison.
        currentPosition = position;
    }

    public void setOnPageSelectedListener(PageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }
}
