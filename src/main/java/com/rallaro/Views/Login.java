/*
 * Gates entry to the app behind a server version check, then shows either a phone-and-password
 * sign-in form or goes straight to MainActivity. After a short delay, onCreate asks TermsViewModel
 * for version info. A missing or failed answer leads to the NoInternet screen, a newer server
 * version raises a forced-update dialog, and otherwise the stored session token decides the path.
 * When the stored token is the placeholder "TOKEN", the form is wired up: a country-code picker
 * fed by the codes in the version response sets selectedPreCode, and the login button sends that
 * code joined with the typed number to LoginViewModel. A successful login stores the returned
 * token and opens MainActivity, finishing this screen so Back does not return to it.
 */
package com.rallaro.Views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.autofit.et.lib.AutoFitEditText;
import com.rallaro.R;
import com.rallaro.adapter.PrecodeAdapter;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.LoginPagesResponse;
import com.rallaro.model.PreCode;
import com.rallaro.model.UserSession;
import com.rallaro.model.VersionInfo;
import com.rallaro.viewmodel.LoginViewModel;
import com.rallaro.viewmodel.TermsViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import j.a.a.e;

import java.util.ArrayList;

public class Login extends AppCompatActivity {

    /**
     * Country calling code prefixed to the typed number at login. "+93" holds only until the
     * version response supplies a non-empty code list, whose first entry replaces it.
     */
    private String selectedPreCode = "+93";
    private TextView loginButton,forgotPassTextView,preCodeTextView;
    private AutoFitEditText numberInput, passwordInput;
    private ProgressBar progressBar;
    private LoginViewModel loginViewModel;
    private TermsViewModel versionViewModel;
    private LinearLayout mainContent;
    private ConstraintLayout loadContent;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The code-picker dialog currently shown. It is reassigned on each tap of the code label, so
     * the adapter's selection callback dismisses the dialog that is actually open.
     */
    private androidx.appcompat.app.AlertDialog precodeDialog;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Login_Page", null);

        // The form stays hidden and the loading layout visible until the version check decides the
        // form is needed; only then are the two swapped.
        mainContent=(LinearLayout)findViewById(R.id.maincontent);
        mainContent.setVisibility(View.INVISIBLE);

        loadContent=(ConstraintLayout)findViewById(R.id.loadcontent);
        loadContent.setVisibility(View.VISIBLE);

        // Shows the installed versionName. If the package lookup throws, the label keeps whatever
        // text the layout gave it.
        try {
            String version = "Version "+this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.versiontext)).setText(version);
        }catch (Exception ignored){}

        e.a toastConfig = e.a.b();
        toastConfig.d(true);
        toastConfig.c(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
        toastConfig.a();

//Here we load the stored user
        new UserPrefs(this).loadUser();

        // The view models and the version request are created only after a 600 ms delay, so the
        // loading layout stays on screen at least that long.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                versionViewModel = new ViewModelProvider(Login.this).get(TermsViewModel.class);
                loginViewModel = new ViewModelProvider(Login.this).get(LoginViewModel.class);
                // The installed versionCode is sent to the server as a string; it stays "1" if the
                // package lookup fails.
                String version = "1";
                try {
                    version = Login.this.getPackageManager().getPackageInfo(Login.this.getPackageName(), 0).versionCode+"";
                }catch (Exception ignored){}
                // The observer runs on every value the LiveData emits while this activity is
                // active, and everything it does, including every failure, goes through one try
                // block.
                versionViewModel.checkVersion(version).observe(Login.this, new Observer<VersionInfo>() {
                    @Override
                    public void onChanged(VersionInfo versionInfo) {
                        try {
                            // A null answer and a version of -1 are both failure answers that send
                            // the user to the error screen.
                            if (versionInfo == null) {
                                openErrorScreen(7);
                            } else {
                                if (versionInfo.getVersion() == -1) {
                                    openErrorScreen(3);
                                } else {
                                    int currentversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                    // A server version greater than the installed versionCode
                                    // forces an update. For example, server 12 against installed
                                    // 11 opens a dialog that cannot be cancelled and whose only
                                    // button opens versionInfo's URL; an equal or lower version
                                    // falls through to the session check.
                                    if (versionInfo.getVersion() > currentversion) {
                                        AlertDialog dialog = new AlertDialog.Builder(Login.this).setTitle("Force update")
                                                .setMessage("A new version of the app has been released and you must update the app to continue")
                                                .setPositiveButton("update", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getUrl()));
                                                        startActivity(intent);
                                                    }
                                                })
                                                .setCancelable(false).show();
                                        // The styling is applied after show(), because the message
                                        // and button views are looked up from the dialog once
                                        // show() has built them.
                                        Typeface myfont = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
                                        ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(myfont);
                                        ((TextView) dialog.findViewById(android.R.id.button1)).setTypeface(myfont);
                                        ((TextView) dialog.findViewById(android.R.id.button2)).setTypeface(myfont);

                                        ((TextView) dialog.findViewById(android.R.id.button1)).setTextColor(Color.parseColor("#00cc00"));
                                        ((TextView) dialog.findViewById(android.R.id.button2)).setTextColor(Color.parseColor("#00cc00"));
                                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.alertbg);

                                    } else {
                                        // A stored token equal to the literal "TOKEN" is treated
                                        // as no session, so the sign-in form is shown; any other
                                        // token skips straight to MainActivity in the else branch.
                                        if (new UserPrefs(Login.this).loadUser().getToken().equals("TOKEN")) {
                                            mainContent.setVisibility(View.VISIBLE);
                                            loadContent.setVisibility(View.INVISIBLE);

                                            preCodeTextView=(TextView)findViewById(R.id.preCodeTextView);
                                            loginButton=(TextView)findViewById(R.id.button);
                                            forgotPassTextView=(TextView)findViewById(R.id.forgotpass);

                                            // The codes arrive with the version response, and the
                                            // same list feeds the forgot-password screen, the
                                            // picker and its search. If getCodes() returns null,
                                            // size() below throws and the catch opens the error
                                            // screen.
                                            ArrayList<PreCode> preCodes = versionInfo.getCodes();

                                            ((TextView)findViewById(R.id.forgotpass)).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent goToforgotPassScreen = new Intent(Login.this, ResetPassword.class);
                                                    // ResetPassword receives the full, unfiltered code
                                                    // list under the "codes" extra.
                                                    goToforgotPassScreen.putExtra("codes", preCodes);
                                                    startActivity(goToforgotPassScreen);
                                                }
                                            });

                                            // With an empty list, the label keeps its layout text,
                                            // no picker is attached and selectedPreCode stays
                                            // "+93".
                                            if (preCodes.size()>0){
                                                selectedPreCode = preCodes.get(0).getPreCode();
                                                // The label text is the code and the name joined by
                                                // a space, e.g. "+93 " followed by that entry's
                                                // name.
                                                String preCodeName = preCodes.get(0).getPreCode()+" "+preCodes.get(0).getName();
                                                preCodeTextView.setText(preCodeName);
                                                preCodeTextView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A fresh view, adapter and dialog are built on
                                                        // every tap, so search text and filtering never
                                                        // carry over between openings.
                                                        View modalView = LayoutInflater.from(Login.this).inflate(R.layout.modal_select_precode, null);


                                                        EditText searchBox = modalView.findViewById(R.id.searchbox);
                                                        PrecodeAdapter adapter = new PrecodeAdapter(Login.this);
                                                        RecyclerView rv = modalView.findViewById(R.id.recyclerviewtwo);
                                                        rv.setLayoutManager(new LinearLayoutManager(Login.this));
                                                        rv.setAdapter(adapter);
                                                        adapter.replaceItems(preCodes,null);

                                                        // Picking a code updates both the value sent at
                                                        // login and the label, then closes the dialog held
                                                        // in precodeDialog.
                                                        adapter.setClickListener(new PreCodeSelectListener() {
                                                            @Override
                                                            public void onPreCodeSelected(PreCode code) {
                                                                selectedPreCode=code.getPreCode();
                                                                String preCodeName = code.getPreCode()+" "+code.getName();
                                                                preCodeTextView.setText(preCodeName);
                                                                precodeDialog.dismiss();
                                                            }
                                                        });


                                                        searchBox.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                // Filtering is a case-insensitive substring match on
                                                                // either the code or the title: typing "Af" becomes
                                                                // "af" and keeps every entry whose code or title
                                                                // contains "af". An empty box restores the full list
                                                                // with a null second argument, while a filtered list
                                                                // passes the search text along.
                                                                String searchText = s.toString().toLowerCase();
                                                                if (searchText.equals("")) {
                                                                    adapter.replaceItems(preCodes, null);
                                                                } else {
                                                                    ArrayList<PreCode> searchedList = new ArrayList<>();
                                                                    for (PreCode s_precode : preCodes) {
                                                                        if (s_precode.getPreCode().toLowerCase().contains(searchText) || s_precode.getTitle().toLowerCase().contains(searchText)) {
                                                                            searchedList.add(s_precode);
                                                                        }
                                                                    }
                                                                    adapter.replaceItems(searchedList, searchText);
                                                                }
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {

                                                            }
                                                        });


                                                        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(Login.this);
                                                        dialogBuilder.setView(modalView);
                                                        // precodeDialog is assigned before show(), which the
                                                        // selection callback relies on when it calls
                                                        // dismiss.
                                                        precodeDialog = dialogBuilder.create();
                                                        precodeDialog.show();
                                                    }
                                                });
                                            }


                                            // The bold font is applied to the domain label, both
                                            // inputs, the code label and the two text buttons.
                                            Typeface myfont = Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf");
                                            ((TextView) findViewById(R.id.domain)).setTypeface(myfont);
                                            ((EditText) findViewById(R.id.number)).setTypeface(myfont);
                                            ((EditText) findViewById(R.id.password)).setTypeface(myfont);
                                            ((TextView) findViewById(R.id.preCodeTextView)).setTypeface(myfont);
                                            loginButton.setTypeface(myfont);
                                            forgotPassTextView.setTypeface(myfont);

                                            ((LinearLayout) findViewById(R.id.hereisdoamin)).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Uri uri = Uri.parse("https://website.example/");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                                    startActivity(intent);
                                                }
                                            });
                                            ((LinearLayout) findViewById(R.id.hereisdoamin0)).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Uri uri = Uri.parse("https://website.example/");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                                    startActivity(intent);
                                                }
                                            });
                                            // A touch listener is used instead of a click listener
                                            // so the pressed look can be swapped by hand:
                                            // ACTION_DOWN sets the pressed background, and
                                            // ACTION_UP restores the normal one and submits.
                                            loginButton.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {

                                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                                        loginButton.setBackgroundResource(R.drawable.button_bg);
                                                        numberInput = findViewById(R.id.number);
                                                        passwordInput = findViewById(R.id.password);
                                                        // If either field is empty, a message is shown and
                                                        // control falls through to return false, since the
                                                        // action is not ACTION_DOWN.
                                                        if (numberInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) {
                                                            e.j(Login.this, "Please fill in required filds", Toast.LENGTH_LONG, false).show();
                                                        } else {
                                                            // The button is disabled and progress shown so a
                                                            // second press cannot send another request while
                                                            // this one is pending.
                                                            loginButton.setEnabled(false);
                                                            progressBar = findViewById(R.id.progressBar2);
                                                            progressBar.setVisibility(View.VISIBLE);
                                                            // The login id is the selected code followed by the
                                                            // typed number, e.g. "+93" and "700123456" give
                                                            // "+93700123456".
                                                            loginViewModel.login(selectedPreCode + numberInput.getText().toString(), passwordInput.getText().toString()).observe(Login.this, new Observer<LoginPagesResponse>() {
                                                                @Override
                                                                public void onChanged(LoginPagesResponse loginResponse) {
                                                                    // A token of "-1" marks a failed request and leaves
                                                                    // for the error screen with the button still
                                                                    // disabled. The null check keeps a response without
                                                                    // a token from throwing here.
                                                                    if (loginResponse.getToken() != null && loginResponse.getToken().equals("-1")) {
                                                                        openErrorScreen(5);
                                                                    } else {
                                                                        progressBar.setVisibility(View.INVISIBLE);
                                                                        loginButton.setEnabled(true);
                                                                        // On success, only the token goes into a new
                                                                        // UserSession before it is saved, and this screen
                                                                        // finishes before MainActivity starts with the
                                                                        // response's showPackage flag. A false status means
                                                                        // the credentials were rejected.
                                                                        if (loginResponse.getStatus()) {
                                                                            UserPrefs userPrefs = new UserPrefs(Login.this);
                                                                            UserSession userSession = new UserSession();
                                                                            userSession.setToken(loginResponse.getToken());
                                                                            userPrefs.saveUser(userSession);
                                                                            Login.this.finish();
                                                                            Intent goTO = new Intent(Login.this, MainActivity.class);
                                                                            goTO.putExtra("showpackage", loginResponse.getShowPackage());
                                                                            Login.this.startActivity(goTO);
                                                                        } else {
                                                                            e.j(Login.this, "Incorrect phone number or password", Toast.LENGTH_LONG, false).show();
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                            // Returning true consumes the release once the
                                                            // request has been sent.
                                                            return true;
                                                        }
                                                    }
                                                    // Consuming ACTION_DOWN is what lets this view
                                                    // receive the matching ACTION_UP at all.
                                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                        loginButton.setBackgroundResource(R.drawable.button_bgx);
                                                        return true;
                                                    }
                                                    return false;
                                                }
                                            });
                                        } else {
                                            // With an existing session, a "login" analytics event
                                            // is logged with no parameters and MainActivity opens
                                            // with showpackage set to true.
                                            Bundle params = new Bundle();
                                            mFirebaseAnalytics.logEvent("login", params);
                                            Login.this.finish();
                                            Intent goTO = new Intent(Login.this, MainActivity.class);
                                            goTO.putExtra("showpackage", true);
                                            Login.this.startActivity(goTO);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            // Any exception in the chain above, such as a failed package lookup or
                            // a null code list, ends on the error screen.
                            openErrorScreen(9);
                        }
                    }
                });
            }
        }, 600);
    }

    /**
     * Finishes this screen before opening NoInternet, so Back from there does not return to a
     * half-loaded login. NoInternet's retry starts a new Login that repeats the version check.
     */
    private void openErrorScreen(int i){
        Intent goTOError = new Intent(this, NoInternet.class);
        finish();
        startActivity(goTOError);
    }

    /**
     * Callback that PrecodeAdapter receives through setClickListener; Login's implementation takes
     * the tapped PreCode and applies it as the selected code.
     */
    public interface PreCodeSelectListener {
        void onPreCodeSelected(PreCode item);
    }

}
