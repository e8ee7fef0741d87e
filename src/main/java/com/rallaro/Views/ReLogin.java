/*
 * Shows the page's username, reads a new password and sends it with the page id through
 * AddPage1.send. send handles the progress bar, the button and the outcome. Success and back both
 * end in the onBackPressed below, which restarts MainActivity.
 */
package com.rallaro.Views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallaro.R;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;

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
        findViewById(R.id.button).setOnClickListener(button -> {
            String password = ((EditText) findViewById(R.id.password)).getText().toString();
            // A missing "pageid" extra sends page 0.
            AddPage1.send(this, button, ApiService.create().reLogin(new UserPrefs(this).loadUser().getToken(),
                    getIntent().getIntExtra("pageid", 0), password));
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
