/*
 * Sets the title from the "type" extra and loads the "url" extra into the WebView. The back arrow
 * finishes the activity.
 */
package com.rallaro.Views;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallaro.R;

/**
 * Shows the page at the "url" extra; "type" names the kind of page in the title.
 */
public class WebViewShow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_show);
        ((TextView) findViewById(R.id.textView68)).setText(getIntent().getStringExtra("type"));
        findViewById(R.id.imageView5).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        // The URL is loaded with the WebView's default settings; none are changed here.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
