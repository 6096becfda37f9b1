/*
 * Drives the exam list through taps: the name prompt, the start of a test, a failed load, and a
 * reply that arrives after the list was left. Two tests swap ApiClient's shared Retrofit, and the
 * After hook restores it so that later tests reach the stub server again.
 */
package com.velreno.cpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velreno.cpns.rest.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    @After
    public void useTheStubServerAgain() throws Exception {
        TestSupport.useApi(null);
    }

    @Test
    public void firstTapAsksTheNameAndTheNextOpensTheTest() throws Exception {
        MainActivity activity = TestSupport.startWithExamList();
        RecyclerView list = activity.findViewById(R.id.rv);

        // No name is stored yet, so the first tap only opens the prompt and starts no activity.
        TestSupport.tap(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.editText)).setText("Budi");
        // OK closes the prompt and saves the name under name_pref.
        TestSupport.clickInDialog(R.id.ok_btn);
        assertFalse(dialog.isShowing());
        assertEquals("Budi", activity.getSharedPreferences("name_pref", Context.MODE_PRIVATE).getString("name", null));

        // With a name saved, the same tap starts the test screen and passes the exam's id and
        // minutes as strings.
        TestSupport.tap(list, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleQuestionDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("tema_id"));
        assertEquals("45", started.getStringExtra("waktu"));
    }

    @Test
    public void failedLoadHidesTheSpinner() throws Exception {
        // Nothing listens on port 1, so the request fails.
        TestSupport.useApi(new Retrofit.Builder().baseUrl("http://localhost:1/api/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        // useApi must run before the activity starts, since the fragment asks ApiClient for its
        // client while loading.
        TestSupport.setUpDevice();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View spinner = activity.findViewById(R.id.progressBar);
        TestSupport.waitFor(() -> spinner.getVisibility() == View.GONE);
        // The list stays visible after a failure.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv).getVisibility());
    }

    @Test
    public void listArrivingAfterTheUserLeftIsIgnored() throws Exception {
        // The callback executor parks every response callback in held instead of running it, so
        // the test decides when the list's reply is delivered. The list is written on Retrofit's
        // thread and read here, which is why it is a CopyOnWriteArrayList.
        List<Runnable> held = new CopyOnWriteArrayList<>();
        TestSupport.useApi(new Retrofit.Builder().baseUrl(ApiClient.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(held::add).build());
        TestSupport.setUpDevice();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waits until the reply has arrived and been parked.
        TestSupport.waitFor(() -> !held.isEmpty());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_news);
        // Running the looper commits the switch to news, which replaces the list fragment before
        // its reply is handed over.
        shadowOf(Looper.getMainLooper()).idle();
        held.get(0).run(); // the list's callback, as Retrofit would hand it on
    }
}
