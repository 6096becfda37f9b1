package com.velreno.cpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    @Test
    public void firstTapAsksTheNameAndTheNextOpensTheTest() throws Exception {
        MainActivity activity = TestSupport.startWithExamList();
        RecyclerView list = activity.findViewById(R.id.rv);

        TestSupport.tap(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.editText)).setText("Budi");
        TestSupport.clickInDialog(R.id.ok_btn);
        assertFalse(dialog.isShowing());
        assertEquals("Budi", activity.getSharedPreferences("name_pref", Context.MODE_PRIVATE).getString("name", null));

        TestSupport.tap(list, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleQuestionDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("tema_id"));
        assertEquals("45", started.getStringExtra("waktu"));
    }
}
