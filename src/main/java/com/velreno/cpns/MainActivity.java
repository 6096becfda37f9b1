/*
 * Keeps one fragment at a time in the container and swaps it on every bottom navigation pick. Each
 * pick builds a new fragment, so nothing of the old one's list or state survives a switch.
 */
package com.velreno.cpns;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velreno.cpns.fragment.NewsFragment;
import com.velreno.cpns.fragment.QuizFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The start: the exam list (QuizFragment) or NewsFragment, chosen by the bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item other than the quiz one opens news; returning true marks the picked
                // item as selected.
                return showFragment(item.getItemId() == R.id.nav_quiz ? new QuizFragment() : new NewsFragment());
            }
        });
        // On recreation the fragment manager restores the shown fragment itself, so only a fresh
        // start adds the exam list.
        if (savedInstanceState == null) {
            showFragment(new QuizFragment());
        }
    }

    private boolean showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }
}
