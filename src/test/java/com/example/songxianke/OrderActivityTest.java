/*
 * Writes a shop name and street into the application's fields, then builds OrderActivity. The
 * list's first view is a header that shows those two fields. Tapping Alipay in it shows Alipay's
 * tick and hides WeChat's.
 */
package com.example.songxianke;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Applacation.MineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OrderActivity (no screen starts it): its header shows the chosen shop; the pay choice toggles. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Test
    public void headerShowsChosenShopAndPayChoiceToggles() {
        MineApplication app = (MineApplication) RuntimeEnvironment.getApplication();
        // The header reads these application fields when it is built, so they must be set before
        // setup.
        app.shopName = "中山路店";
        app.streetName = "长安区中山东路166号";
        Activity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = (ListView) order.findViewById(R.id.ordergroupbuyinfolist);
        // Position 0 is the header view with the shop and pay choice.
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("中山路店", ((TextView) head.findViewById(R.id.groupbuy_orderinfo_shopname)).getText().toString());
        assertEquals("长安区中山东路166号", ((TextView) head.findViewById(R.id.groupbuy_orderinfo_streetname)).getText().toString());
        head.findViewById(R.id.order_headview_taobaopay).performClick();
        assertEquals(View.VISIBLE, head.findViewById(R.id.order_headview_taobaopayimg).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.order_headview_wechatpayimg).getVisibility());
    }
}
