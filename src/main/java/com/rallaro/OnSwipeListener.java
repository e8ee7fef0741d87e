/*
 * Turns one touch gesture into one of four direction callbacks. The down event records where the
 * finger started. The up event compares the total movement on each axis with a threshold scaled to
 * the screen density. Subclasses override only the empty callbacks they need.
 */
package com.rallaro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports swipes: the way from the touch down to its release, along the
 * longer axis, when it is longer than a small distance.
 */
public class OnSwipeListener implements View.OnTouchListener {

    /**
     * This is 50 density-independent pixels turned into screen pixels once, at construction. At
     * density 2.0 it is 100 px.
     */
    private final float minDistance;
    private float startX, startY;

    public OnSwipeListener(Context context) {
        minDistance = 50 * context.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - startX;
            float dy = event.getY() - startY;
            // The horizontal axis wins only when it is strictly longer. A tie, or a horizontal
            // move that is too short, falls through to the vertical test. For example, with a 100
            // px threshold, dx 120 and dy 120 is reported as a bottom swipe.
            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > minDistance) {
                if (dx > 0) onSwipeRight(); else onSwipeLeft();
            } else if (Math.abs(dy) > minDistance) {
                // Screen y grows downward, so a positive dy is a move toward the bottom.
                if (dy > 0) onSwipeBottom(); else onSwipeTop();
            }
        }
        // Every event is consumed, so the up event keeps coming to this listener. The view's own
        // touch handling does not run.
        return true;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
