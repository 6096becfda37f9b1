/*
 * Supports the screen tests: it prepares Robolectric like a device, swaps the Retrofit the screens
 * use, starts the exam list, and waits on asynchronous loads by turning real waits into looper
 * steps. Each tap or dialog click ends by idling the main looper, so its effects show before the
 * next assertion.
 */
package com.velreno.cpns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.velreno.cpns.rest.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/**
 * What a device does that Robolectric does not, and a user's taps. The screens' calls go to the
 * stub API server of stubs/server, which must be running.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Retrofit posts its callbacks to the main looper only on "Dalvik", read when its Platform is
     * first loaded; Robolectric creates no manifest provider, and Picasso needs its own.
     */
    static void setUpDevice() {
        System.setProperty("java.vm.name", "Dalvik");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Has the screens share retrofit; null has ApiClient build its own again, for the stub server. */
    static void useApi(Retrofit retrofit) throws ReflectiveOperationException {
        // Reaches ApiClient's private static field, which getClient builds only while it is null.
        Field shared = ApiClient.class.getDeclaredField("retrofit");
        shared.setAccessible(true);
        shared.set(null, retrofit);
    }

    /** MainActivity as the launcher starts it, once its list holds the stub server's three exams. */
    static MainActivity startWithExamList() throws InterruptedException {
        setUpDevice();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        // Three rows as children means the load has ended and the list has laid them out.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        return activity;
    }

    /** Runs the main looper, its clock moving 10 ms a step, until done holds (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Sleeping in real time lets the network thread answer; idling then moves the clock
            // and runs what that thread posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Fails the test when 1000 steps of 10 ms pass without done becoming true.
        assertTrue(done.getAsBoolean());
    }

    /** A finger's tap on the row at position, as the touch listeners of the lists see it. */
    static void tap(RecyclerView recyclerView, int position) {
        // The row must be laid out, or findViewByPosition gives null.
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends a down and, 50 ms later, an up at the row's centre, well short of the long-press
        // timeout, so the gesture detector sees a tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of the dialog shown last, by its id. */
    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
