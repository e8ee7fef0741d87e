/*
 * Keeps the chosen precode in selectedPreCode. It starts as the first entry of the "codes" list
 * and changes when a row in the picker dialog is clicked. The send button joins that precode with
 * the typed digits and posts the result to resetPassword. It then writes the answer's message, or
 * the failure answer's network-error text, into the result view.
 */
package com.rallaro.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.adapter.PrecodeAdapter;
import com.rallaro.data.ApiService;
import com.rallaro.model.MessageStatusResponse;
import com.rallaro.model.PreCode;
import com.rallaro.viewmodel.ApiViewModel;

import java.util.ArrayList;

/**
 * Asks the server to reset the password of a phone number, made of a code from the "codes" extra
 * and the typed digits, and shows its answer.
 */
public class ResetPassword extends AppCompatActivity {

    /**
     * Stays empty when the extra has no codes, so the number is then sent exactly as typed, with
     * nothing in front.
     */
    private String selectedPreCode = "";
    private AlertDialog precodeDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        findViewById(R.id.imageView5).setOnClickListener(v -> finish());
        // The cast is unchecked because the extra comes back as Serializable. A list of another
        // element type would fail only when an element is read as a PreCode.
        ArrayList<PreCode> codes = (ArrayList<PreCode>) getIntent().getSerializableExtra("codes");
        TextView preCodeTextView = findViewById(R.id.preCodeTextView);
        // With no codes, the text view gets no click listener, so the picker can never open.
        if (codes != null && codes.size() > 0) {
            selectedPreCode = codes.get(0).getPreCode();
            preCodeTextView.setText(selectedPreCode + " " + codes.get(0).getName());
            preCodeTextView.setOnClickListener(v -> {
                // A new adapter, list and dialog are built on each click. precodeDialog always
                // holds the latest dialog, which the row click dismisses.
                PrecodeAdapter adapter = new PrecodeAdapter(this);
                RecyclerView list = new RecyclerView(this);
                list.setLayoutManager(new LinearLayoutManager(this));
                list.setAdapter(adapter);
                adapter.replaceItems(codes, null);
                adapter.setClickListener(code -> {
                    selectedPreCode = code.getPreCode();
                    preCodeTextView.setText(code.getPreCode() + " " + code.getName());
                    // precodeDialog is assigned below before show, and rows can only be clicked
                    // after show, so the field is set by the time this runs.
                    precodeDialog.dismiss();
                });
                precodeDialog = new AlertDialog.Builder(this).setView(list).create();
                precodeDialog.show();
            });
        }
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        TextView result = findViewById(R.id.result);
        findViewById(R.id.button).setOnClickListener(button -> {
            progressBar.setVisibility(View.VISIBLE);
            // The two parts are joined with no separator: precode "12" and digits "345" give
            // "12345".
            String phone = selectedPreCode + ((EditText) findViewById(R.id.number)).getText().toString();
            MessageStatusResponse failure = new MessageStatusResponse();
            failure.setMessage("Network error");
            ApiViewModel.live(ApiService.create().resetPassword(phone), failure).observe(this, response -> {
                progressBar.setVisibility(View.INVISIBLE);
                result.setText(response.getMessage());
            });
        });
    }
}
