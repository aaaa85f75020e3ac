/*
 * Opens MineMessage and checks its two fixed rows: their titles, and the first title's colour.
 * Each row opens its own screen, Buying_guide_Activity or MessageBody, and that screen must show a
 * decoded image. The back button of MessageBody finishes it. Last, the shared messageAdapter
 * instance is given new data. Rebinding the earlier row view must then show the new title, which
 * shows that a recycled row does not keep its old text.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Adapter.messageAdapter;
import com.example.Entity.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Messages: the two fixed messages; each opens its screen showing its image. */
@RunWith(RobolectricTestRunner.class)
public class MineMessageTest {

    /**
     * The cast fails unless the ImageView holds a bitmap drawable. The bitmap must also have a
     * width and must not yet be recycled.
     */
    private static void assertShowsImage(Activity screen, int id) {
        BitmapDrawable image = (BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable();
        assertTrue(image.getBitmap().getWidth() > 0 && !image.getBitmap().isRecycled());
    }

    @Test
    public void twoMessagesOpenGuideAndCouponMessage() {
        Activity messages = Robolectric.buildActivity(MineMessage.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.mine_thecond_menu_listview);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_list_name);
        assertEquals("[送鲜客购物指南]", first.getText().toString());
        // The first title is drawn in this exact ARGB colour, not the default text colour.
        assertEquals(0xffff684c, first.getCurrentTextColor());
        assertEquals("注册新用户—劲享优惠券",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.message_list_name)).getText().toString());

        list.performItemClick(null, 0, 0);
        Activity guide = follow(messages);
        assertEquals(Buying_guide_Activity.class, guide.getClass());
        assertShowsImage(guide, R.id.img_message_yonghuzhinan);
        list.performItemClick(null, 1, 1);
        Activity body = follow(messages);
        assertEquals(MessageBody.class, body.getClass());
        assertShowsImage(body, R.id.img_message_saomatupian);
        body.findViewById(R.id.message_back).performClick();
        assertTrue(body.isFinishing());
        // A recycled row bound to a message of another name shows that name.
        messageAdapter.getAdapterIntence().setDataForAdapter(Arrays.asList(new Message("新品上架")), messages, new DisplayMetrics());
        // The earlier row's root view is passed as convertView, so the adapter must rewrite the
        // reused row's name.
        assertEquals("新品上架", text(list.getAdapter().getView(0, first.getRootView(), list), R.id.message_list_name));
    }
}
