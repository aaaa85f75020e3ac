/*
 * A new buyer holds one unused coupon, so MyYouHuiActivity shows its coupon panel and hides the
 * empty view. The test then deletes that coupon through the server. A fresh screen, built because
 * the first one loaded only once, flips to the empty view.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.example.Applacation.MineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons: the coupon panel while the buyer holds an unused coupon, the empty view once it is spent. */
@RunWith(RobolectricTestRunner.class)
public class MyYouHuiActivityTest {

    @Test
    public void couponPanelWhileUnusedThenEmptyView() {
        MineApplication app = TestSupport.loggedIn("13800072001", "pw2001");
        Activity screen = Robolectric.buildActivity(MyYouHuiActivity.class).setup().get();
        final View panel = screen.findViewById(R.id.linear_youhui_notempty);
        final View empty = screen.findViewById(R.id.linear_youhui_empty);
        // Visibility changes only when the coupon list answers, so it is polled.
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());

        String buyer = app.loginSuccessBack.getBuyerID();
        // The coupon's id is read from the same list endpoint and is needed for the delete call.
        String coupon = TestSupport.post("/buyerdiscountCoupon/buyerdiscountCouponList.do", "{\"buyerID\":\"" + buyer + "\"}")
                .optJSONArray("data").optJSONObject(0).optString("discountCouponID");
        TestSupport.post("/buyerdiscountCoupon/delDiscountCoupon.do", "{\"discountCouponID\":\"" + coupon + "\",\"buyerID\":\"" + buyer + "\"}");
        Activity again = Robolectric.buildActivity(MyYouHuiActivity.class).setup().get();
        final View emptyAgain = again.findViewById(R.id.linear_youhui_empty);
        waitUntil(() -> emptyAgain.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.linear_youhui_notempty).getVisibility());
    }
}
