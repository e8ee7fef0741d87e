/*
 * Lets the signed-in user see and edit their name, email and mobile number, and set a new
 * password. onCreate applies fonts through setupViews, reads the token from UserPrefs, then asks
 * AuthViewModel for the profile and fills the three fields. A mobile value of "-1" is taken as a
 * failed load and replaces this screen with NoInternetInEdit. Two buttons read the fields when
 * tapped and call updateProfile or changePassword, each observed by a callback that hides the
 * shared progressBar and reports the outcome. Text read at tap time is kept in fields so the
 * callbacks can use it after the reply arrives.
 */
package com.rallaro.Views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.autofit.et.lib.AutoFitEditText;
import com.rallaro.R;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.MessageStatusResponse;
import com.rallaro.model.UserProfile;
import com.rallaro.model.UserSession;
import com.rallaro.viewmodel.AuthViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import j.a.a.e;

public class EditProfile extends AppCompatActivity {

    /**
     * Assigned in onCreate before either button listener is set, so both save handlers can use it.
     */
    private AuthViewModel profileViewModel;
    private String token;
    /**
     * Holds the name typed at the most recent save tap; the success callback reads this field when
     * the reply arrives, not the value from the tap that started that request.
     */
    private String name;
    private String mobile;
    private String email;
    /**
     * One spinner shared by the profile load, the profile save and the password change; each path
     * shows it, and every branch of its callback hides it again.
     */
    private ProgressBar progressBar;
    private String newPassword;
    private String confirmPassword;
    private FirebaseAnalytics analytics;
    /**
     * Loaded once in onCreate; it supplies the token and receives the new name after a save
     * succeeds.
     */
    UserSession userSession;
    UserPrefs session;

    /**
     * Sets the medium font on the heading, the five input fields and both buttons, keeps the
     * progress bar for later use, and makes imageView5 close the screen.
     */
    private void setupViews() {


        // onCreate shows this spinner right after calling setupViews, so this assignment must
        // happen first.
        progressBar = findViewById(R.id.progressBar2);


        Typeface iransanswebmedium = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");


        TextView t2 = findViewById(R.id.t2);
        t2.setTypeface(iransanswebmedium);

        // These locals share names with the fields name, mobile and email but only hold views; the
        // fields are set later from the button handler.
        AutoFitEditText name = findViewById(R.id.name);
        name.setTypeface(iransanswebmedium);

        AutoFitEditText mobile = findViewById(R.id.mobile);
        mobile.setTypeface(iransanswebmedium);

        AutoFitEditText email = findViewById(R.id.email);
        email.setTypeface(iransanswebmedium);

        TextView button_send = findViewById(R.id.button_send);
        button_send.setTypeface(iransanswebmedium);

        TextView virayesh = findViewById(R.id.virayesh);
        virayesh.setTypeface(iransanswebmedium);

        AutoFitEditText newpass = findViewById(R.id.newpass);
        newpass.setTypeface(iransanswebmedium);

        AutoFitEditText newpass2 = findViewById(R.id.newpass2);
        newpass2.setTypeface(iransanswebmedium);

        TextView button_send2 = findViewById(R.id.button_send2);
        button_send2.setTypeface(iransanswebmedium);

        ImageView imageView5 = findViewById(R.id.imageView5);

        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_edit_profile);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "EditProfile", null);


        Typeface iransanswebmedium = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");


        TextView textView68 = findViewById(R.id.textView68);
        textView68.setTypeface(iransanswebmedium);


        setupViews();

        e.a settings = e.a.b();
        settings.d(true);
        settings.c(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
        settings.a();




        session = new UserPrefs(this);
        userSession = session.loadUser();
        token = userSession.getToken();



        profileViewModel = new ViewModelProvider(this).get(AuthViewModel.class);

        // Shown before the profile request starts and hidden in both branches of its observer.
        progressBar.setVisibility(ProgressBar.VISIBLE);

        profileViewModel.loadProfile(token).observe(this, new Observer<UserProfile>() {

            @Override
            public void onChanged(UserProfile response) {

                // The null check comes first so equals is never called on a missing number; "-1"
                // marks a failed load. finish only schedules this activity to close, so
                // startActivity on the next line still runs.
                if (response.getMobile() != null && response.getMobile().equals("-1")){
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    Intent intent = new Intent(EditProfile.this,NoInternetInEdit.class);
                    finish();
                    startActivity(intent);



                }else {

                    progressBar.setVisibility(ProgressBar.INVISIBLE);


                    // The views are looked up again by id because setupViews kept them only in
                    // local variables.
                    AutoFitEditText name = findViewById(R.id.name);
                    name.setText(response.getName());

                    AutoFitEditText mobile = findViewById(R.id.mobile);
                    mobile.setText(response.getMobile());

                    AutoFitEditText email = findViewById(R.id.email);
                    email.setText(response.getEmail());
                }

            }

        });


        TextView button_send = findViewById(R.id.button_send);
        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(ProgressBar.VISIBLE);

                // Values are read when the button is tapped, so edits made after the profile
                // loaded are the ones sent.
                name = ((AutoFitEditText)findViewById(R.id.name)).getText().toString();
                email = ((AutoFitEditText)findViewById(R.id.email)).getText().toString();
                mobile = ((AutoFitEditText)findViewById(R.id.mobile)).getText().toString();


                // The arguments are passed in the order token, name, email, mobile.
                profileViewModel.updateProfile(token,name,email,mobile).observe(EditProfile.this, new Observer<MessageStatusResponse>() {
                    @Override
                    public void onChanged(MessageStatusResponse response) {
                        // A message of "-1" marks a network failure and is checked before
                        // getStatus; otherwise a false status shows the server's message text as
                        // the reason.
                        if (response.getMessage() != null && response.getMessage().equals("-1")){
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            e.k(EditProfile.this, "Network error",Toast.LENGTH_SHORT).show();

                        }else {
                            if (response.getStatus()) {

                                progressBar.setVisibility(ProgressBar.INVISIBLE);
                                e.n(EditProfile.this, "Saved successfully",Toast.LENGTH_SHORT,false).show();



                                // Only the in-memory userSession gets the new name; email and
                                // mobile are not copied into it.
                                userSession.setName(name);

                            }else {
                                progressBar.setVisibility(ProgressBar.INVISIBLE);

                                e.j(EditProfile.this, response.getMessage(),Toast.LENGTH_SHORT,false).show();
                            }
                        }

                    }
                });


            }
        });

        TextView button_send2 = findViewById(R.id.button_send2);
        button_send2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(ProgressBar.VISIBLE);


                newPassword = ((AutoFitEditText)findViewById(R.id.newpass)).getText().toString();
                confirmPassword = ((AutoFitEditText)findViewById(R.id.newpass2)).getText().toString();

                // Checks run in order: an empty password first, then a mismatch, and only when
                // both pass is a request sent. For example, "abc" with "abd" fails the second
                // check, while an empty password fails the first one even when the confirmation
                // matches.
                if (newPassword.equals("")){
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    e.j(EditProfile.this, "Password field cannot be empty",Toast.LENGTH_SHORT,false).show();

                }else if (!newPassword.equals(confirmPassword)){
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    e.j(EditProfile.this, "Password and confirm password do not match",Toast.LENGTH_SHORT,false).show();

                }else {

                    // Both values are sent even though they are already known to be equal at this
                    // point.
                    profileViewModel.changePassword(token,newPassword, confirmPassword).observe(EditProfile.this, new Observer<MessageStatusResponse>() {
                        @Override
                        public void onChanged(MessageStatusResponse response) {
                            if (response.getMessage() != null && response.getMessage().equals("-1")){
                                progressBar.setVisibility(ProgressBar.INVISIBLE);
                                e.k(EditProfile.this, "Network error",Toast.LENGTH_SHORT).show();

                            }else {
                                if (response.getStatus()) {

                                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                                    e.n(EditProfile.this, "Password Changed successfully",Toast.LENGTH_LONG,false).show();



                                }else {
                                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                                    e.j(EditProfile.this, response.getMessage(),Toast.LENGTH_SHORT,false).show();
                                }
                            }

                        }
                    });


                }

            }
        });






    }

}
