/*
 * Shows the policy text fetched through ProfileViewModel, rendered from HTML into a single
 * scrollable TextView. A progress bar covers the wait for that one request, and the back arrow
 * only finishes the screen.
 */
package com.rallaro.Views;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.rallaro.R;
import com.rallaro.model.DataResponse;
import com.rallaro.viewmodel.ProfileViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import j.a.a.e;

public class PolicyContent extends AppCompatActivity {
    private ProfileViewModel contentViewModel;
    private ProgressBar progressBar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private void showNetworkError(){
        e.k(this, "network error", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_content);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Policy_Content", null);

        Typeface myfont = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
        ((TextView) findViewById(R.id.textView68)).setTypeface(myfont);

        e.a toastConfig = e.a.b();
        toastConfig.d(true);
        toastConfig.c(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
        toastConfig.a();

        contentViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        progressBar = findViewById(R.id.progressBar2);

        ((ImageView)findViewById(R.id.imageView5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        contentViewModel.loadPolicy().observe(this, new Observer<DataResponse>() {
            @Override
            public void onChanged(DataResponse profileResponse) {
                // The bar is hidden before branching, so both success and failure end with it
                // gone.
                progressBar.setVisibility(View.INVISIBLE);
                // Data equal to "-1" marks a failed load. Null data is not caught here and goes on
                // to rendering.
                if (profileResponse.getData()!=null && profileResponse.getData().equals("-1")){
                    showNetworkError();
                }else {
                    Typeface myfont = Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf");
                    ((TextView) findViewById(R.id.textView5)).setTypeface(myfont);

                    ((TextView) findViewById(R.id.textView5)).setMovementMethod(new ScrollingMovementMethod());

                    // The Html.fromHtml overload that takes flags exists from API 24 (N); older
                    // devices fall back to the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ((TextView) findViewById(R.id.textView5)).setText(Html.fromHtml(profileResponse.getData(),Html.FROM_HTML_MODE_COMPACT));
                    }else {
                        ((TextView) findViewById(R.id.textView5)).setText(Html.fromHtml(profileResponse.getData()));
                    }
                }
            }
        });
    }
}
