/*
 * Loads the security questions through ProfileViewModel and shows them in a single-column list.
 * The adapter is attached before the request, so the observer only has to pass the returned data
 * to it. A progress bar covers the wait, and the back arrow finishes the screen.
 */
package com.rallaro.Views;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.adapter.QuestionAdapter;
import com.rallaro.model.SecurityQuestionsResponse;
import com.rallaro.viewmodel.ProfileViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import j.a.a.e;

public class QuestionAnswer extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView questionsList;
    private QuestionAdapter adapter;
    private ProfileViewModel viewModel;
    private ProgressBar progressBar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private void showNetworkError(){
        e.k(this, "Network error", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Question_Answer", null);

        Typeface myfont = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
        ((TextView) findViewById(R.id.textView68)).setTypeface(myfont);

        //Recycle items in recyclerview
        adapter = new QuestionAdapter(this);
        questionsList = findViewById(R.id.recyclerView_questions);
        layoutManager = new GridLayoutManager(this, 1);
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter the list's
        // own size, so it can skip resizing the view when items change.
        questionsList.setHasFixedSize(true);
        questionsList.setLayoutManager(layoutManager);
        questionsList.setAdapter(adapter);
        ((ImageView)findViewById(R.id.imageView5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        e.a toastConfig = e.a.b();
        toastConfig.d(true);
        toastConfig.c(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
        toastConfig.a();
        //ViewModel initials
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        progressBar = findViewById(R.id.progressBar2);
        // The bar is shown while waiting; only the success branch below hides it.
        progressBar.setVisibility(View.VISIBLE);
        viewModel.loadQuestions().observe(this, new Observer<SecurityQuestionsResponse>() {
            @Override
            public void onChanged(SecurityQuestionsResponse settingsResponse) {
                // On a false status, only the message is shown and nothing reaches the adapter, so
                // the list stays empty.
                if (!settingsResponse.isStatus()){
                    showNetworkError();
                }else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // The questions in the response's data are handed to the adapter through
                    // replaceQuestions.
                    adapter.replaceQuestions(settingsResponse.getData());
                    questionsList.setAdapter(adapter);
                }
            }
        });
    }
}
