/*
 * Robolectric tests of start-up from the splash screen. launch builds the splash, advances the
 * main looper three seconds so its delayed start fires, and follows whatever it started. Stored
 * preferences decide whether that is the guide or the home screen. Other tests cover back on the
 * splash and the home screen after recreation.
 */
package com.example.songxianke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.example.Applacation.MineApplication;
import com.example.Entity.ShouYeFruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** The app's start from its launcher, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Activity launch() {
        Activity splash = Robolectric.buildActivity(Start_activity.class).setup().get();
        // Three seconds of looper time must be enough for the splash to start its successor and
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    @Test
    public void firstRunShowsGuideThenHomeWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MineApplication);
        // A fresh application has no stored preferences, so launch leads to the guide.
        Activity guide = launch();
        assertEquals(Guid_activity.class, guide.getClass());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        android.view.View button = guide.findViewById(R.id.t_guide);
        assertEquals(android.view.View.VISIBLE, button.getVisibility());
        button.performClick();
        // The guide's button goes back through the splash, so a second three-second idle comes
        // before home.
        Activity splash = follow(guide);
        assertEquals(Start_activity.class, splash.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity home = follow(splash);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(4, ((RadioGroup) home.findViewById(R.id.radiobutton)).getChildCount());
        final GridView grid = (GridView) home.findViewById(R.id.zhuye_gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        //inside the pull-to-refresh scroll view the grid lays out every row, not just the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
        // Lists the home products in the test output; nothing is asserted on them.
        System.out.println("首页 (home) shows:");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ShouYeFruit fruit = (ShouYeFruit) grid.getAdapter().getItem(i);
            System.out.println("  " + fruit.getProductName() + "  ¥" + fruit.getSellPrice() + "/份");
        }
    }

    @Test
    public void returningUserGoesStraightHome() {
        Application app = RuntimeEnvironment.getApplication();
        // These are committed before launch so the splash reads them: IsStart_Guid_page false
        // skips the guide, and a stored name and password mark a returning user.
        app.getSharedPreferences("AppSharedPreference", 0).edit().putBoolean("IsStart_Guid_page", false)
                .putString("User_Name", "13900000801").putString("Pass_Word", "pw801").commit();
        Activity home = launch();
        // No log line written during start-up may contain the stored password.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, String.valueOf(log.msg).contains("pw801"));
        }
        assertEquals(MainActivity.class, home.getClass());
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.radiobutton);
        tabs.check(R.id.wode_radio_button);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.mine_name).isShown());
        assertFalse(home.findViewById(R.id.zhuye_gridview).isShown());
    }

    @Test
    public void backOnTheSplashStartsNothing() {
        Activity splash = Robolectric.buildActivity(Start_activity.class).setup().get();
        // Back on the splash finishes it, and the delayed start must not fire afterwards: no
        // activity is started even after three seconds.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void turnedHomeShowsOnlyTheCheckedTab() {
        // recreate rebuilds the activity the way a configuration change such as rotation does.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        ViewGroup tabs = (ViewGroup) turned.get().findViewById(R.id.main_layout);
        // Only one child of main_layout, the home tab, is shown.
        assertEquals(1, shown(tabs));
        assertTrue(turned.get().findViewById(R.id.zhuye_gridview).isShown());
        ((RadioGroup) turned.get().findViewById(R.id.radiobutton)).check(R.id.wode_radio_button);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(tabs));
        assertTrue(turned.get().findViewById(R.id.mine_name).isShown());
        // A second recreate after choosing the mine tab must keep that tab rather than return to
        // home.
        turned.recreate();
        assertEquals(1, shown((ViewGroup) turned.get().findViewById(R.id.main_layout)));
        assertTrue(turned.get().findViewById(R.id.mine_name).isShown());
    }

    /**
     * Counts the direct children that are shown, which requires each child and all its ancestors
     * to be visible.
     */
    private static int shown(ViewGroup tabs) {
        int n = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) if (tabs.getChildAt(i).isShown()) n++;
        return n;
    }
}
