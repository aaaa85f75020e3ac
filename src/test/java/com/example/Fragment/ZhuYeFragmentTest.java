package com.example.Fragment;

import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.example.songxianke.MainActivity;
import com.example.songxianke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab's jobs through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZhuYeFragmentTest {

    @Test
    public void updateCheckOffersTheNewVersionInTheMarket() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.songxianke",
                shadowOf(home).getNextStartedActivity().getData().toString());
    }

    @Test
    public void pullingDownReloadsTheProducts() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = (GridView) home.findViewById(R.id.zhuye_gridview);
        waitUntil(() -> grid.getAdapter() != null);
        grid.setAdapter(null);
        View scroll = home.findViewById(R.id.firstpage_scrollview);
        long t = SystemClock.uptimeMillis();
        float pull = 400 * home.getResources().getDisplayMetrics().density;
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + pull / 2, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10 + pull, 0));
        assertNull(grid.getAdapter());
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 10 + pull, 0));
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
    }
}
