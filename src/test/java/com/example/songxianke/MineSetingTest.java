/*
 * Checks the settings screen. To make the cache label non-zero, it writes a 4096-byte file into
 * Glide's photo cache directory. The clear action sits on the dialog's negative button; it deletes
 * the file and sets the label to "0 B" once the work finishes. The about row opens
 * AboutSongXianKe, whose back icon finishes it. Logout, confirmed with the positive button, clears
 * isLogin and finishes settings. The mine tab, after a pause and resume, shows the signed-out
 * label.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Applacation.MineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: the cache size label, clearing the image cache, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineSetingTest {

    @Test
    public void clearCacheEmptiesDiskCacheAndUpdatesLabel() throws Exception {
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "image.0");
        FileOutputStream out = new FileOutputStream(cached);
        // The file must hold bytes, or the label could already read zero and the clear step would
        // prove nothing.
        out.write(new byte[4096]);
        out.close();
        Activity settings = Robolectric.buildActivity(MineSeting.class).setup().get();
        final TextView size = (TextView) settings.findViewById(R.id.cache_size);
        // Before clearing, the label shows a size with two decimals and a KB, MB or GB unit.
        assertTrue(size.getText().toString().matches("\\d+\\.\\d\\d [KMG]B"));

        settings.findViewById(R.id.setting_clear).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清空当前图片缓存", shadowOf(confirm).getTitle().toString());
        // On this dialog the negative button is the one that clears.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Clearing finishes after the click returns, so the label is polled.
        waitUntil(() -> size.getText().toString().equals("0 B"));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutOpensAboutScreen() {
        Activity settings = Robolectric.buildActivity(MineSeting.class).setup().get();
        settings.findViewById(R.id.setting_about_songxianke).performClick();
        Activity about = follow(settings);
        assertEquals(AboutSongXianKe.class, about.getClass());
        about.findViewById(R.id.about_icon_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void logoutLeavesMineTabNotLoggedIn() {
        MineApplication app = TestSupport.loggedIn("13800073001", "pw3001");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) home.get().findViewById(R.id.radiobutton)).check(R.id.wode_radio_button);
        // Runs the work posted to the main thread, so the mine tab has filled in the signed-in
        // name.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) home.get().findViewById(R.id.mine_name);
        assertEquals("13800073001", name.getText().toString());

        home.get().findViewById(R.id.mine_setting).performClick();
        Activity settings = follow(home.get());
        settings.findViewById(R.id.setting_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出登录", shadowOf(confirm).getTitle().toString());
        // Here the positive button confirms the logout.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isLogin);
        assertTrue(settings.isFinishing());
        // The mine tab rereads the login state only when resumed; the same TextView is checked
        // again.
        home.pause().resume();
        assertEquals("未登录", name.getText().toString());
    }
}
