/*
 * Exercises the test screen on exam 1 of the stub server, whose four questions are of kategori
 * TWK, TIU, TKP and TWK. open builds the screen as the list would and waits for its load, while
 * check and click act as the user. Each test then walks the questions, the navigation grid, the
 * countdown or the failure text. The screen keeps its questions in the static ListData, so the
 * unknown-exam test clears it first.
 */
package com.velreno.cpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.cpns.adapter.AdapterNavigasiSoal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SingleQuestionDetailActivityTest {

    private SingleQuestionDetailActivity activity;
    /** The screen that open started last. */
    private static ActivityController<SingleQuestionDetailActivity> controller;

    @Before
    public void setUp() {
        TestSupport.setUpDevice();
    }

    /** The test screen as QuizFragment opens it, once its load has ended. */
    static SingleQuestionDetailActivity open(String temaId, String waktu) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("tema_id", temaId).putExtra("waktu", waktu);
        // Names the screen's class explicitly, so the intent resolves to it.
        controller = Robolectric.buildActivity(SingleQuestionDetailActivity.class,
                intent.setClassName("com.velreno.cpns", SingleQuestionDetailActivity.class.getName())).setup();
        SingleQuestionDetailActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        TextView failed = activity.findViewById(R.id.txt_failed);
        // Either the grid has its question cells or the failure text shows; both mean the load has
        // ended.
        TestSupport.waitFor(() -> grid.getChildCount() > 0 || failed.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Marks an option as the user would, without a click event.
     */
    static void check(SingleQuestionDetailActivity activity, int radioId) {
        ((RadioButton) activity.findViewById(radioId)).setChecked(true);
    }

    static void click(SingleQuestionDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int checked() {
        // -1 means no option is checked.
        return ((RadioGroup) activity.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId();
    }

    @Test
    public void showsTheFirstQuestionAndKeepsAnswersWhileMoving() throws Exception {
        activity = open("1", "90");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_id).getVisibility());
        assertEquals("Pancasila disahkan pada tanggal ...", text(R.id.title));
        assertEquals("18 Agustus 1945", text(R.id.radio1));
        assertEquals("29 Mei 1945", text(R.id.radio4));
        assertEquals("TWK", text(R.id.txt_kategori));
        assertEquals("1", text(R.id.textView1));
        // There is no question before the first.
        assertFalse(activity.findViewById(R.id.previousButton).isEnabled());

        check(activity, R.id.radio1);
        click(activity, R.id.nextButton);
        assertEquals("2", text(R.id.textView1));
        assertEquals("TIU", text(R.id.txt_kategori));
        // The second question carries an image, so its view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ques_img).getVisibility());
        // A question not yet answered opens with nothing checked.
        assertEquals(-1, checked());

        check(activity, R.id.radio3);
        click(activity, R.id.previousButton);
        assertEquals("Pancasila disahkan pada tanggal ...", text(R.id.title));
        // Going back restores the answer kept for question 1, and going forward restores question
        // 2's.
        assertEquals(R.id.radio1, checked());
        click(activity, R.id.nextButton);
        assertEquals(R.id.radio3, checked());
        click(activity, R.id.nextButton);
        // The third of four still offers Next; only the last shows Submit.
        assertEquals("Next", text(R.id.nextButton));
        click(activity, R.id.nextButton);
        assertEquals("Submit", text(R.id.nextButton));
        assertEquals("Semboyan Bhinneka Tunggal Ika berasal dari kitab ...", text(R.id.title));
    }

    @Test
    public void gridJumpsToTheTappedQuestionAndTintsAnsweredOnes() throws Exception {
        activity = open("1", "90");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());

        check(activity, R.id.radio4);
        // The answer checked on question 1 is kept as the grid jumps to question 3.
        TestSupport.tap(grid, 2);
        // Half a second of clock lets the delayed work of the jump finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("3", text(R.id.textView1));
        assertEquals("TKP", text(R.id.txt_kategori));
        assertEquals("Membantunya menyelesaikan", text(R.id.radio4));
        assertTrue(activity.findViewById(R.id.previousButton).isEnabled());

        // Waits until all four cells are laid out so that each can be read.
        TestSupport.waitFor(() -> grid.getChildCount() == 4);
        int primary = activity.getColor(R.color.colorPrimary);
        // Answered questions are tinted with the primary colour, and the others are not.
        assertEquals(primary, ((CardView) grid.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
        assertTrue(((CardView) grid.getChildAt(1)).getCardBackgroundColor().getDefaultColor() != primary);

        AdapterNavigasiSoal adapter = (AdapterNavigasiSoal) grid.getAdapter();
        // A holder bound first to the answered cell and then to an unanswered one must lose the
        // tint, as happens when the grid recycles a cell.
        AdapterNavigasiSoal.ViewHolder reused = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        assertTrue(((CardView) reused.itemView).getCardBackgroundColor().getDefaultColor() != primary);
    }

    @Test
    public void timeUpScoresTheAnswersOnceAndOpensTheResult() throws Exception {
        activity = open("1", "90");
        check(activity, R.id.radio1);   // TWK, right: 5
        click(activity, R.id.nextButton);
        check(activity, R.id.radio3);   // TIU, right: 5, still on the screen when time runs out

        // At 89 of the 90 minutes, no dialog is showing yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(89));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Two more minutes pass the limit, and the Time UP dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("Time UP", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_title)).getText().toString());

        TestSupport.clickInDialog(dev.shreyaspatil.MaterialDialog.R.id.button_positive);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Both answers count, including the one still on screen when time ran out: 5 + 5 = 10.
        assertEquals("10", result.getStringExtra("nilai"));
        assertEquals("5", result.getStringExtra("nilai_twk"));
        assertEquals("5", result.getStringExtra("nilai_tiu"));

        // Submitting afterwards still reports 10, so the answers are not scored twice.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.nextButton);
        }
        TestSupport.clickInDialog(dev.shreyaspatil.MaterialDialog.R.id.button_positive);
        TestSupport.clickInDialog(dev.shreyaspatil.MaterialDialog.R.id.button_positive);
        assertEquals("10", shadowOf(activity).getNextStartedActivity().getStringExtra("nilai"));
    }

    @Test
    public void declinedSubmitStaysOnTheLastQuestionAndLeavingStopsTheCountdown() throws Exception {
        activity = open("1", "90");
        // Three presses reach the last question, and the fourth presses Submit.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.nextButton);
        }
        TestSupport.clickInDialog(dev.shreyaspatil.MaterialDialog.R.id.button_negative);
        ((RadioGroup) activity.findViewById(R.id.radioGroup1)).clearCheck();

        // Submit asks again even with no option checked.
        click(activity, R.id.nextButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.clickInDialog(dev.shreyaspatil.MaterialDialog.R.id.button_negative);
        check(activity, R.id.radio0);
        // Declining keeps the last question on screen, so previous goes to question 3.
        click(activity, R.id.previousButton);
        assertEquals("3", text(R.id.textView1));
        assertEquals("Rekan kerja Anda terlambat menyerahkan laporan. Anda ...", text(R.id.title));

        check(activity, R.id.radio0);
        // The screen is destroyed with time left; idling past the limit then must raise nothing,
        // which is all this test requires.
        controller.pause().stop().destroy(); // left before its time is up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(91));
    }

    @Test
    public void unknownExamShowsTheFailureTextAndCanBeLeft() throws Exception {
        // Clears the static question list that an earlier test may have filled, so only this load
        // can fill it.
        SingleQuestionDetailActivity.ListData = null;
        // Exam 99 yields no questions, so the failure text shows in place of the content.
        activity = open("99", "30");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_failed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_id).getVisibility());
        activity.sendBroadcast(new Intent("finish")); // ends in finish, as back does
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
