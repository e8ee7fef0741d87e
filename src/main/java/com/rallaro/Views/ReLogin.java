package com.rallaro.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallaro.R;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.PageStatusResponse;
import com.rallaro.viewmodel.ApiViewModel;

import j.a.a.e;

/**
 * Signs a page ("pageid", "username") in again with its password, then returns to the dashboard,
 * which its caller finished.
 */
public class ReLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_login);
        ((TextView) findViewById(R.id.username)).setText(getIntent().getStringExtra("username"));
        findViewById(R.id.imageView5).setOnClickListener(v -> onBackPressed());
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        findViewById(R.id.button).setOnClickListener(button -> {
            String password = ((EditText) findViewById(R.id.password)).getText().toString();
            progressBar.setVisibility(View.VISIBLE);
            button.setEnabled(false);
            PageStatusResponse failure = new PageStatusResponse();
            failure.setMessage("Network error");
            ApiViewModel.live(ApiService.create().reLogin(new UserPrefs(this).loadUser().getToken(),
                    getIntent().getIntExtra("pageid", 0), password), failure).observe(this, response -> {
                progressBar.setVisibility(View.INVISIBLE);
                button.setEnabled(true);
                if (response.getStatus()) {
                    onBackPressed();
                } else {
                    e.j(this, response.getMessage(), 1, false).show();
                }
            });
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
