/*
 * Shows the four scores that the test screen put into its intent as strings, and lists every
 * question beside the answer given to it. The review reads the test screen's static question and
 * answer lists, so this screen must start while that screen still holds them.
 */
package com.velreno.cpns;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.cpns.adapter.AdapterPembahasan;

import java.util.ArrayList;

/**
 * Scores of a finished test and the review of each answer. Leaving it sends "finish", which
 * closes the test screen too.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.txt_nilai)).setText("Nilai: " + intent.getStringExtra("nilai"));
        ((TextView) findViewById(R.id.txt_twk)).setText("TWK: " + intent.getStringExtra("nilai_twk"));
        ((TextView) findViewById(R.id.txt_tiu)).setText("TIU: " + intent.getStringExtra("nilai_tiu"));
        ((TextView) findViewById(R.id.txt_tkp)).setText("TKP: " + intent.getStringExtra("nilai_tkp"));

        // Copies, since the test screen empties its lists when it finishes.
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Question i and answer i describe the same item, and the adapter receives them in that
        // aligned order.
        recyclerView.setAdapter(new AdapterPembahasan(this,
                new ArrayList<>(SingleQuestionDetailActivity.ListData),
                new ArrayList<>(SingleQuestionDetailActivity.useranswers)));
    }

    @Override
    public void onBackPressed() {
        // Broadcasts to every registered receiver of the "finish" action, then lets the default
        // back handling finish this screen.
        sendBroadcast(new Intent("finish"));
        super.onBackPressed();
    }
}
