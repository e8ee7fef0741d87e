/*
 * Start screen that shows the app version and, on first run, a short tutorial before login. When
 * UserPrefs reports the intro flag as "0", the splash layout mainconst stays up for 2200 ms, then
 * two tutorial pages, mainconst1 and mainconst2, appear; the user moves between them with left and
 * right swipes or with the vorood buttons. Leaving the second page logs tutorial_complete and
 * opens Login. Any other flag value goes straight to Login. The flag is set to "1" as soon as the
 * delay is scheduled, before any tutorial page is shown.
 */
package com.rallaro.Views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallaro.OnSwipeListener;
import com.rallaro.R;
import com.rallaro.data.UserPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Intro extends AppCompatActivity {

    UserPrefs session;
    private String savedValue;
    private FirebaseAnalytics analytics;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Intro_Page", null);

        // The version label is optional: getPackageInfo declares a checked exception, and any
        // exception here is swallowed, leaving the label as the layout defines it.
        try {
            PackageInfo pInfo = Intro.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            TextView versiontext = findViewById(R.id.versiontext);
            // The label is "Version " followed by versionName as it is.
            versiontext.setText("Version " + version);

        } catch (Exception e) {
        }

        //Check the saved value....
        session = new UserPrefs(this);
        savedValue = session.getSeenIntro();

        // Only the exact string "0" starts the tutorial; "1" or any other value takes the else
        // branch to Login.
        if (savedValue.equals("0")) {

            Bundle bundle2 = new Bundle();
            // tutorial_begin is logged before the splash, so it is counted even if the user leaves
            // during the delay.
            analytics.logEvent("tutorial_begin", bundle2);
            ConstraintLayout mainconst = findViewById(R.id.mainconst);
            mainconst.setVisibility(ConstraintLayout.VISIBLE);


            // A Handler made with no arguments in onCreate posts to the main thread, so this
            // Runnable can change views directly; page 1 and every listener are set up only after
            // the 2200 ms splash.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void run() {


                    ConstraintLayout mainconst = findViewById(R.id.mainconst);
                    mainconst.setVisibility(ConstraintLayout.INVISIBLE);

                    ConstraintLayout mainconst1 = findViewById(R.id.mainconst1);
                    mainconst1.setVisibility(ConstraintLayout.VISIBLE);
                    // Page 1 reacts only to a left swipe, which moves to page 2; the other
                    // directions do nothing.
                    mainconst1.setOnTouchListener(new OnSwipeListener(Intro.this) {
                        @Override
                        public void onSwipeBottom() {

                        }

                        @Override
                        public void onSwipeLeft() {
                            ConstraintLayout mainconst1 = findViewById(R.id.mainconst1);
                            mainconst1.setVisibility(ConstraintLayout.INVISIBLE);
                            ConstraintLayout mainconst2 = findViewById(R.id.mainconst2);
                            mainconst2.setVisibility(ConstraintLayout.VISIBLE);
                        }

                        @Override
                        public void onSwipeRight() {

                        }

                        @Override
                        public void onSwipeTop() {

                        }
                    });


                    ConstraintLayout mainconst2 = findViewById(R.id.mainconst2);
                    // On page 2 a left swipe ends the tutorial and opens Login, and a right swipe
                    // goes back to page 1.
                    mainconst2.setOnTouchListener(new OnSwipeListener(Intro.this) {
                        @Override
                        public void onSwipeBottom() {

                        }

                        @Override
                        public void onSwipeLeft() {
                            Bundle bundle = new Bundle();
                            analytics.logEvent("tutorial_complete", bundle);
                            Intent i = new Intent(Intro.this,Login.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onSwipeRight() {
                            ConstraintLayout mainconst2 = findViewById(R.id.mainconst2);
                            mainconst2.setVisibility(ConstraintLayout.INVISIBLE);
                            ConstraintLayout mainconst1 = findViewById(R.id.mainconst1);
                            mainconst1.setVisibility(ConstraintLayout.VISIBLE);
                        }

                        @Override
                        public void onSwipeTop() {

                        }
                    });

                    TextView vorood1 = findViewById(R.id.vorood1);
                    vorood1.setTypeface(Typeface.createFromAsset(getAssets(),"iransanswebbold.ttf"));
                    TextView vorood2 = findViewById(R.id.vorood2);
                    vorood2.setTypeface(Typeface.createFromAsset(getAssets(),"iransanswebbold.ttf"));




                    // ACTION_DOWN swaps in the pressed background button_bgx, and ACTION_UP
                    // restores button_bg and moves to page 2. Returning true for DOWN is needed
                    // for the view to receive the later UP; other actions return false.
                    vorood1.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                TextView vorood1 = (TextView) findViewById(R.id.vorood1);
                                vorood1.setBackgroundResource(R.drawable.button_bg);
                                ConstraintLayout mainconst1 = findViewById(R.id.mainconst1);
                                mainconst1.setVisibility(ConstraintLayout.INVISIBLE);
                                ConstraintLayout mainconst2 = findViewById(R.id.mainconst2);
                                mainconst2.setVisibility(ConstraintLayout.VISIBLE);

                                return true;
                            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                TextView vorood1 = (TextView) findViewById(R.id.vorood1);
                                vorood1.setBackgroundResource(R.drawable.button_bgx);
                                return true;
                            }

                            return false;
                        }
                    });

                    vorood2.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // Releasing vorood2 has the same effect as a left swipe on page 2: it
                            // logs tutorial_complete, opens Login and closes this screen.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                TextView vorood2 = (TextView) findViewById(R.id.vorood2);
                                vorood2.setBackgroundResource(R.drawable.button_bg);
                                Bundle bundle = new Bundle();
                                analytics.logEvent("tutorial_complete", bundle);
                                Intent i = new Intent(Intro.this,Login.class);
                                startActivity(i);
                                finish();
                                return true;
                            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                TextView vorood2 = (TextView) findViewById(R.id.vorood2);
                                vorood2.setBackgroundResource(R.drawable.button_bgx);
                                return true;
                            }

                            return false;
                        }
                    });




                }

            }, 2200L);

            //Put the value
            session.setSeenIntro("1");




        } else {

            // Returning users skip the splash and tutorial, and finish removes Intro from the back
            // stack.
            Intent i = new Intent(this, Login.class);
            startActivity(i);
            finish();

        }


    }
}
