package com.example.songxianke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import com.example.Applacation.MineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The app's start from its launcher, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the activity that the last one started, as Android would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, next != null);
        try {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity launch() {
        Activity splash = Robolectric.buildActivity(Start_activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    @Test
    public void firstRunShowsGuideThenHomeWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MineApplication);
        Activity guide = launch();
        assertEquals(Guid_activity.class, guide.getClass());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        android.view.View button = guide.findViewById(R.id.t_guide);
        assertEquals(android.view.View.VISIBLE, button.getVisibility());
        button.performClick();
        Activity splash = follow(guide);
        assertEquals(Start_activity.class, splash.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity home = follow(splash);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(4, ((RadioGroup) home.findViewById(R.id.radiobutton)).getChildCount());
        assertEquals(1, home.getFragmentManager().getFragments().size());
    }

    @Test
    public void returningUserGoesStraightHome() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("AppSharedPreference", 0).edit().putBoolean("IsStart_Guid_page", false).commit();
        Activity home = launch();
        assertEquals(MainActivity.class, home.getClass());
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.radiobutton);
        tabs.check(R.id.wode_radio_button);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.getFragmentManager().getFragments().size());
    }
}
