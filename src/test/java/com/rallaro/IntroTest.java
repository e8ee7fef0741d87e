/*
 * Tests Intro's first-run flow. A splash layout shows until the clock moves on, then two pages
 * switch by horizontal swipes or by the vorood buttons, and the flow ends in Login. A stored
 * seen-intro flag skips straight to Login. touch and tap are shared gesture helpers from the base
 * test class.
 */
package com.rallaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.rallaro.Views.Intro;
import com.rallaro.Views.Login;
import com.rallaro.data.UserPrefs;

import org.junit.Test;

import java.time.Duration;

public class IntroTest extends AppTest {

    @Test
    public void firstLaunchShowsSplashThenBothPagesThenLogin() {
        Intro intro = start(Intro.class);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.mainconst).getVisibility());
        // Advancing the main looper 2200 ms moves past the splash, so the first page shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        View one = intro.findViewById(R.id.mainconst1), two = intro.findViewById(R.id.mainconst2);
        assertEquals(View.VISIBLE, one.getVisibility());
        // A drag from x 600 to x 100 (right to left) moves forward to page two. The reverse drag
        // goes back to page one.
        touch(one, 600, 300, 100, 300);
        assertEquals(View.VISIBLE, two.getVisibility());
        touch(two, 100, 300, 600, 300);
        assertEquals(View.VISIBLE, one.getVisibility());
        tap(intro.findViewById(R.id.vorood1));
        assertEquals(View.VISIBLE, two.getVisibility());
        tap(intro.findViewById(R.id.vorood2));
        started(intro, Login.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToLogin() {
        new UserPrefs(context()).setSeenIntro("1");
        Intro intro = start(Intro.class);
        started(intro, Login.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void shortOrUpwardMovesAreNoSwipe() {
        Intro intro = start(Intro.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        View one = intro.findViewById(R.id.mainconst1);
        // A 20-pixel horizontal move, a vertical move and a rightward drag on the first page all
        // leave it showing. None of them counts as a forward swipe.
        touch(one, 300, 300, 280, 300);
        touch(one, 300, 600, 300, 100);
        touch(one, 300, 300, 600, 300);
        assertEquals(View.VISIBLE, one.getVisibility());
    }
}
