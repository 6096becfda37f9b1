/*
 * Prints the title and each exam row's tema, materi and minutes once the stub server's three exams
 * are listed, so a run shows the screen's content without a device.
 */
package com.velreno.cpns;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: MainActivity under Robolectric against the stub API server, printing
 * what the screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestSupport.startWithExamList();
        RecyclerView list = activity.findViewById(R.id.rv);
        System.out.println("\n" + activity.getTitle() + " - daftar ujian:");
        // Only rows that are laid out are children, which here means all three exams.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.id_tema)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.id_materi)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.id_waktu)).getText());
        }
    }
}
