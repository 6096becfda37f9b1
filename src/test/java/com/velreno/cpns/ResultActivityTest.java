/*
 * Runs a whole test on exam 1, submits it, and checks the result screen's scores, its review rows,
 * and that back closes both screens. It reuses the question screen's helpers, so the four
 * questions and their points come from the stub server.
 */
package com.velreno.cpns;

import static com.velreno.cpns.SingleQuestionDetailActivityTest.check;
import static com.velreno.cpns.SingleQuestionDetailActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void submittedTestIsScoredAndReviewedAndBackClosesIt() throws Exception {
        TestSupport.setUpDevice();
        SingleQuestionDetailActivity test = SingleQuestionDetailActivityTest.open("1", "90");
        check(test, R.id.radio1);   // TWK, right: 5
        click(test, R.id.nextButton);
        check(test, R.id.radio0);   // TIU, wrong: 0
        click(test, R.id.nextButton);
        check(test, R.id.radio2);   // TKP: 3
        click(test, R.id.nextButton);
        // On the last question Next reads Submit, so this press starts the submit dialogs.
        click(test, R.id.nextButton); // TWK, left unanswered
        // Two dialogs follow Submit; confirming both starts the result screen.
        TestSupport.clickInDialog(dev.shreyaspatil.MaterialDialog.R.id.button_positive);
        TestSupport.clickInDialog(dev.shreyaspatil.MaterialDialog.R.id.button_positive);

        Intent intent = shadowOf(test).getNextStartedActivity();
        // The result screen is started with the very intent the test screen sent.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        View screen = result.getWindow().getDecorView();
        // The total sums the three kategori scores: 5 + 0 + 3 = 8.
        assertEquals("Nilai: 8", text(screen, R.id.txt_nilai));
        assertEquals("TWK: 5", text(screen, R.id.txt_twk));
        assertEquals("TIU: 0", text(screen, R.id.txt_tiu));
        assertEquals("TKP: 3", text(screen, R.id.txt_tkp));

        RecyclerView review = result.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = review.getAdapter();
        // There is one row per question, the unanswered one included.
        assertEquals(4, adapter.getItemCount());
        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            // Rows are created and bound by hand so that all four can be read whether or not the
            // list has laid them out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(review, 0);
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        assertEquals("BENAR", text(rows[0], R.id.status_jawaban));
        assertEquals("18 Agustus 1945", text(rows[0], R.id.id_useranswer));
        assertEquals("SALAH", text(rows[1], R.id.status_jawaban));
        assertEquals("18", text(rows[1], R.id.id_useranswer));
        assertEquals("32", text(rows[1], R.id.id_answer));
        assertEquals("Setiap suku dikali dua.", text(rows[1], R.id.id_penjelasan));
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.penjelasan_img).getVisibility());
        // The TKP answer earned 3 points, yet its row still reads SALAH.
        assertEquals("SALAH", text(rows[2], R.id.status_jawaban));
        assertEquals("SALAH", text(rows[3], R.id.status_jawaban));
        assertEquals("Kamu tidak menjawab", text(rows[3], R.id.id_useranswer));
        assertEquals("Sutasoma", text(rows[3], R.id.id_answer));

        result.onBackPressed();
        // The finish broadcast is delivered on the looper, so the looper must run before the test
        // screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
        assertTrue(test.isFinishing());
    }
}
