package com.rallaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaro.Views.Intro;
import com.rallaro.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the stand-in server on 127.0.0.1, then Intro,
 * past the splash; prints the screen reached. Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.startForApp();
        Activity intro = Robolectric.buildActivity(Intro.class).setup().get();
        // Robolectric's paused main looper runs nothing by itself; idleFor moves its clock ahead
        // by 2.2 s and runs every task due by then, so delayed work posted during setup has
        // already run before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        StringBuilder texts = new StringBuilder();
        collect(intro.getWindow().getDecorView(), texts);
        System.out.println("Server: " + server.baseUrl());
        System.out.println("Screen: " + intro.getClass().getSimpleName() + texts);
        server.stop();
    }

    /**
     * Walks the tree depth first and appends each visible non-empty text on its own indented line,
     * in child order.
     */
    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped in one step.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
