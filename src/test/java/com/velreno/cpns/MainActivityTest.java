/*
 * Checks the start screen against the stub server's exams, and the news tab's ad banner. Each test
 * starts from a MainActivity whose list already holds its three rows, so assertions can read row
 * views directly.
 */
package com.velreno.cpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velreno.cpns.fragment.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startWithExamList();
    }

    @Test
    public void startListsTheExamsAndTheSecondItemShowsNews() throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv);
        View first = list.getChildAt(0);
        assertEquals("Tryout SKD 1", ((TextView) first.findViewById(R.id.id_tema)).getText().toString());
        assertEquals("TWK, TIU dan TKP", ((TextView) first.findViewById(R.id.id_materi)).getText().toString());
        assertEquals("90 menit", ((TextView) first.findViewById(R.id.id_waktu)).getText().toString());
        // Each row shows waktu with the minutes suffix; the second exam lasts 45.
        assertEquals("45 menit", ((TextView) list.getChildAt(1).findViewById(R.id.id_waktu)).getText().toString());
        // The spinner is hidden once the list has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_news);
        // A fragment commit is posted, so the looper must run before the container holds the news
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);
    }

    @Test
    public void newsPlacesOneAdaptiveBanner() throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_news);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        // The banner arrives later than the fragment switch, so the test waits for it.
        TestSupport.waitFor(() -> container.getChildCount() == 1);
        AdView adView = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.ad_unit_id), adView.getAdUnitId());
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(container.getWidth() > 0);
        // An adaptive banner is sized in dp, so the container's pixel width is divided by density:
        // 1080 px at density 2.625 gives 411.
        assertEquals((int) (container.getWidth() / density), adView.getAdSize().getWidth());
    }
}
