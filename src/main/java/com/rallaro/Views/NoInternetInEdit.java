/*
 * Error screen whose retry label returns to EditProfile rather than Login, logged under its own
 * analytics screen name.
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

public class NoInternetInEdit extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_in_edit);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "No_Internet_Edit", null);

        // The regular font goes on the message and the bold one on the retry label.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "irsans.ttf");
        ((TextView) findViewById(R.id.textView3)).setTypeface(myfont);
        Typeface myfont3 = Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf");
        ((TextView) findViewById(R.id.textView4)).setTypeface(myfont3);
        ((TextView) findViewById(R.id.textView4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes first, so a retry replaces it with a new EditProfile
                // instead of leaving it behind on the back stack.
                Intent goToEdit = new Intent(NoInternetInEdit.this, EditProfile.class);
                finish();
                startActivity(goToEdit);
            }
        });
    }
}
