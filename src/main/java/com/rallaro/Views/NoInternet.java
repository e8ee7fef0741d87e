/*
 * Error screen that Login opens when its version check or login request fails; tapping the retry
 * label reopens Login from the start.
 */
package com.rallaro.Views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallaro.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NoInternet extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "No_Internet", null);


        // The regular font goes on the message and the bold one on the retry label.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "irsans.ttf");
        ((TextView) findViewById(R.id.textView3)).setTypeface(myfont);
        Typeface myfont3 = Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf");
        ((TextView) findViewById(R.id.textView4)).setTypeface(myfont3);
        ((TextView) findViewById(R.id.textView4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting Login drops this screen from the back stack, and the
                // new Login runs its whole version check again.
                Intent goToLogin = new Intent(NoInternet.this, Login.class);
                finish();
                startActivity(goToLogin);
            }
        });
    }
}
