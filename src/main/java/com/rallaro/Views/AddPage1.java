/*
 * Reads a username and password and posts them as a new page under the signed-in user's token. The
 * send step is shared with ReLogin through the static send method. send shows the progress bar and
 * disables the button while the call runs. It then restores both and either leaves for the
 * dashboard or passes the server's message on. Back always restarts MainActivity and finishes this
 * screen.
 */
package com.rallaro.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallaro.R;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.PageStatusResponse;
import com.rallaro.viewmodel.ApiViewModel;

import j.a.a.e;
import retrofit2.Call;

/**
 * Adds a page by its username and password, then returns to the dashboard. Its callers finish
 * the dashboard before opening it, so back reopens the dashboard.
 */
public class AddPage1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_page);
        findViewById(R.id.imageView5).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.button).setOnClickListener(button -> {
            String username = ((EditText) findViewById(R.id.username)).getText().toString().trim();
            // Only the username is trimmed; the password is sent exactly as typed, spaces
            // included.
            String password = ((EditText) findViewById(R.id.password)).getText().toString();
            send(this, button, ApiService.create().addPage(new UserPrefs(this).loadUser().getToken(), username, password));
        });
    }

    /**
     * Sends a page's sign-in; on success the activity goes back to the dashboard, else the
     * server's message shows.
     */
    static void send(AppCompatActivity activity, View button, Call<PageStatusResponse> call) {
        ProgressBar progressBar = activity.findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        // This is handed to ApiViewModel.live together with the call. Its message is set so that
        // the answer used on failure still carries text for the user.
        PageStatusResponse failure = new PageStatusResponse();
        failure.setMessage("Network error");
        ApiViewModel.live(call, failure).observe(activity, response -> {
            progressBar.setVisibility(View.INVISIBLE);
            button.setEnabled(true);
            if (response.getStatus()) {
                // Both callers, this class and ReLogin, override onBackPressed. So success reopens
                // MainActivity rather than only closing the screen.
                activity.onBackPressed();
            } else {
                e.j(activity, response.getMessage(), Toast.LENGTH_LONG, false).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started anew because the caller finished it. Finishing here keeps this
        // screen off the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
