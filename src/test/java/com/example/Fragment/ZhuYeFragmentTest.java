/*
 * Drives the home tab inside a full MainActivity: the update dialog, pull-to-refresh of the
 * product grid, a tap during a refresh, price parsing in getList, and the banner after the screen
 * is destroyed. Data arrives from background loads, so the tests poll with waitUntil until the
 * grid has an adapter.
 */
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
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.example.Entity.ShouYeFruit;
import com.example.songxianke.MainActivity;
import com.example.songxianke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        // The negative button is the one that opens the store page. Idling the main looper lets
        // its click run before the started intent is read.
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
        // Nulling the adapter makes a reload visible as the adapter coming back.
        grid.setAdapter(null);
        MotionEvent release = pull(home);
        // Nothing reloads before the release, because the refresh starts on ACTION_UP and not
        // during the pull.
        assertNull(grid.getAdapter());
        home.findViewById(R.id.firstpage_scrollview).dispatchTouchEvent(release);
        waitUntil(() -> grid.getAdapter() != null);
        // The reload fills the grid with the three products from the backend reply.
        assertEquals(3, grid.getAdapter().getCount());
    }

    /** Pulls the home tab's scroll view down far enough to refresh; returns the release that ends the pull. */
    private static MotionEvent pull(Activity home) {
        View scroll = home.findViewById(R.id.firstpage_scrollview);
        long t = SystemClock.uptimeMillis();
        // 400 dp converted to pixels. At density 1.0 the moves reach y 210 and 410; at 2.0 they
        // reach y 410 and 810.
        float pull = 400 * home.getResources().getDisplayMetrics().density;
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + pull / 2, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10 + pull, 0));
        // The release is returned undispatched, so the caller can check state mid-pull or dispatch
        // it later.
        return MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 10 + pull, 0);
    }

    @Test
    public void aProductTappedWhileTheGridRefreshesOpens() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = (GridView) home.findViewById(R.id.zhuye_gridview);
        waitUntil(() -> grid.getAdapter() != null);
        // Position 2 is the third and last of the three products.
        ShouYeFruit last = (ShouYeFruit) grid.getAdapter().getItem(2);
        home.findViewById(R.id.firstpage_scrollview).dispatchTouchEvent(pull(home));
        // The 300 ms wait lets the tap land while the reload is under way. The opened product must
        // match the one captured before the pull.
        Thread.sleep(300);
        grid.performItemClick(null, 2, 2);
        ShouYeFruit opened = (ShouYeFruit) shadowOf(home).getNextStartedActivity().getSerializableExtra("fruitInfo");
        assertEquals(last.getProductName(), opened.getProductName());
    }

    @Test
    public void aPriceThatIsNoNumberEndsTheListThere() {
        String reply = "{\"data\":[{\"productName\":\"a\",\"sellPrice\":\"5\"},{\"productName\":\"b\",\"sellPrice\":\"面议\"}]}";
        // Parsing the second price fails, and the entry before it is kept: one of two.
        assertEquals(1, new ZhuYeFragment().getList(reply).size());
    }

    @Test
    public void nothingRunsOnAfterTheHomeScreenCloses() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        final GridView grid = (GridView) screen.get().findViewById(R.id.zhuye_gridview);
        waitUntil(() -> grid.getAdapter() != null);
        screen.get().findViewById(R.id.firstpage_scrollview).dispatchTouchEvent(pull(screen.get()));
        ViewPager banner = (ViewPager) screen.get().findViewById(R.id.banner_viewpager);
        int page = banner.getCurrentItem();
        // After destroy, the main looper is idled 200 times, 20 ms apart, about 4 s in all. That
        // is long enough for a banner timer to move the page if it were still running.
        screen.pause().stop().destroy();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, banner.getCurrentItem());
    }
}
