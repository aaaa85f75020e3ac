/*
 * Opens the mine tab of MainActivity and taps the customer-service entry. It checks the call
 * dialog's title and message, then checks that confirming starts an ACTION_CALL intent carrying
 * the same number as a tel: URI.
 */
package com.example.Listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import com.example.songxianke.MainActivity;
import com.example.songxianke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The customer-service call dialog, from the mine tab's entry (ShopListener's is in MyOrderListTest). */
@RunWith(RobolectricTestRunner.class)
public class KeFuListenerTest {

    @Test
    public void customerServiceDialogDialsServiceNumber() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.radiobutton)).check(R.id.wode_radio_button);
        // Idling commits the tab switch's fragment transaction, so the entry exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.mine_custom_service).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打电话给客服", shadowOf(dialog).getTitle().toString());
        assertEquals("电话：400-123-4567", shadowOf(dialog).getMessage().toString());
        // In this dialog the negative button is the dial action.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity only reads the recorded intent; nothing is dialled under
        // Robolectric.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-123-4567", call.getDataString());
    }
}
