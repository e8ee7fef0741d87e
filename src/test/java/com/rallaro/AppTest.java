/*
 * Base for the Robolectric tests: each test gets a fresh server and an empty page-id list, then
 * drives activities built by Robolectric. The helpers share the paused main looper: waitFor, the
 * toast waits and touch advance it, while requests finish on other threads and are polled for.
 * signIn writes the same preference keys that UserPrefs uses, so activities start as a returning
 * user.
 */
package com.rallaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.rallaro.Views.MainActivity;
import com.rallaro.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced before each test and stopped after it.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForApp();
        // MainActivity.pageIds is static and outlives one test; clearing it keeps ids from an
        // earlier test out of this one.
        MainActivity.pageIds.clear();
        // Android creates the app's content providers at its start; Robolectric only on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.rallaro.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is in wall-clock time; each round also moves the looper's clock on by 100
        // ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted callbacks, such as LiveData updates, that fall due within the
            // next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A short real sleep gives network threads time to finish before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a signed-in user as the app does after its first dashboard. */
    protected static void signIn(String token) {
        // Uses the same file and keys as UserPrefs, and "FALS" is the state that updateSession
        // writes; commit() is synchronous, so the next activity reads these values.
        context().getSharedPreferences("rallaro", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("loginState", "FALS").commit();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start and resume and makes it visible.
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /** The activity that the given one started last, checked by class. */
    protected static Intent started(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return intent;
    }

    protected static void waitForStart(Activity activity, Class<?> expected) {
        waitFor(() -> {
            // Peeks without removing, so started() can still take the same intent later; the
            // component check covers implicit intents such as a browser view.
            Intent intent = shadowOf(activity).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(expected.getName());
        });
    }

    protected static void waitForToast(String text) {
        // Only the latest toast's text is compared, so an earlier matching toast satisfies the
        // wait at once unless ShadowToast was reset.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the toast, then half a second more, and checks that it was the only one. */
    protected static void waitForOnlyToast(String text) {
        waitForToast(text);
        // Ten rounds of 50 ms give half a second of real time, and the looper is idled each round
        // so that late toasts get shown.
        for (int i = 0; i < 10; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Counts every toast shown since the last reset.
        org.junit.Assert.assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A press and release on the view, as a finger would make them. */
    protected static void tap(View view) {
        touch(view, 5, 5, 5, 5);
    }

    protected static void touch(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        // Down at the first point and up at the second 100 ms later, both in the view's own
        // coordinates; different points let a caller make a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        // Idling runs any click handlers the view posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at the position of a laid-out list. */
    protected static View row(RecyclerView list, int position) {
        // A fixed 1080 width and up to 20000 height lay out every row of the short test lists, so
        // their holders can be found; a position that was not bound gives a null holder and a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
