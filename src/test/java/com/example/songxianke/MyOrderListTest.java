/*
 * Creates orders the way the checkout does: two marked paid, a few milliseconds apart, and one
 * left unpaid. MyOrderList must then show only the two paid ones, newest first, each with a
 * six-digit pickup code and a timestamp. The newest row opens a detail screen, which loads its
 * shop, code, total, phone, pay way and item rows. Its call-shop button raises a dialog, and the
 * dialog's negative button dials the shop number that matches the merchant.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.text;

import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Applacation.MineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My orders: the buyer's paid orders, newest first, and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

    /** Orders as the checkout sends them; answers the order number. */
    private static String order(String buyer, String phone, String no, String names, String amounts, String sku, String total) {
        // Products, names, quantities and unit prices go as comma-separated lists in the same
        // order. The answer's data.order_no is what paid expects.
        return TestSupport.post("/order/createOrder.do", "{\"payableFee\":\"" + total + "\",\"totalPrice\":\"" + total
                + "\",\"paymentWay\":\"wx\",\"buyerID\":\"" + buyer + "\",\"phone\":\"" + phone + "\",\"productNo\":\"" + no
                + "\",\"productName\":\"" + names + "\",\"skuPrice\":\"" + sku + "\",\"amount\":\"" + amounts
                + "\",\"merchantID\":\"1\",\"merchantName\":\"裕华路店\",\"address\":\"热门专区;裕华区裕华东路88号\",\"storeContactNumber\":\"0311-86001001\"}")
                .optJSONObject("data").optString("order_no");
    }

    @Test
    public void paidOrdersNewestFirstWithTotalsFromFenAndRowOpensDetail() throws Exception {
        String phone = "13800071001";
        MineApplication app = TestSupport.loggedIn(phone, "pw1001");
        String buyer = app.loginSuccessBack.getBuyerID();
        TestSupport.paid(order(buyer, phone, "P001", "烟台红富士苹果", "2", "12.5", "25"));
        // Keeps the two paid orders apart in time, so the newest one is fixed.
        Thread.sleep(5);
        // The unit prices shown on the detail do not come from this skuPrice: the apple row reads
        // ¥12.5 and the banana row ¥6.8.
        TestSupport.paid(order(buyer, phone, "P001,P002", "烟台红富士苹果,海南香蕉", "1,2", "0.05", "26.1"));
        // Left unpaid, so the list waits for exactly two rows.
        order(buyer, phone, "P003", "智利车厘子", "1", "68.0", "68");

        Activity list = Robolectric.buildActivity(MyOrderList.class).setup().get();
        assertEquals("我的订单", text(list.getWindow().getDecorView(), R.id.mine_thecond_menu_top));
        final ListView lv = (ListView) list.findViewById(R.id.mine_thecond_menu_listview);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        View newest = lv.getAdapter().getView(0, null, lv);
        // Row 0 is the later 26.1 order; row 1 is the first order, shown as ¥25.
        assertEquals("¥26.1", text(newest, R.id.orderlistprice));
        assertEquals("¥25", text(lv.getAdapter().getView(1, null, lv), R.id.orderlistprice));
        String code = text(newest, R.id.orderlistadapter_buycode);
        assertTrue(code.matches("\\d{6}"));
        assertTrue(text(newest, R.id.orderlistadapter_buydate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        lv.performItemClick(newest, 0, 0);
        Activity detail = follow(list);
        final ListView items = (ListView) detail.findViewById(R.id.myorderlistview);
        waitUntil(() -> items.getAdapter() != null);
        View d = detail.getWindow().getDecorView();
        assertEquals("裕华路店", text(d, R.id.ordershopname));
        assertEquals(code, text(d, R.id.myorderpaycode));
        assertEquals("¥26.1", text(d, R.id.totlaMoney));
        assertEquals(phone, text(d, R.id.tradePhoneNum));
        assertEquals("微信支付", text(d, R.id.payWay));
        ListAdapter rows = items.getAdapter();
        // A two-product order fills four rows, with the apple at position 1 and the banana at
        // position 2.
        assertEquals(4, rows.getCount());
        View banana = rows.getView(2, null, items);
        assertEquals("海南香蕉", text(banana, R.id.pay_fruit_name));
        assertEquals("¥6.8/份", text(banana, R.id.pay_fruit_sell));
        assertEquals("X 2", text(banana, R.id.pay_fruit_number));
        assertEquals("¥12.5/份", text(rows.getView(1, null, items), R.id.pay_fruit_sell));

        // 联系商家 dials the order's shop, whose number comes from the merchant list
        detail.findViewById(R.id.myorderfootcallshop).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("电话：0311-86001001", shadowOf(dialog).getMessage().toString());
        // On this dialog the negative button is the one that dials.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The call starts from work posted to the main thread, so the looper is run before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0311-86001001", call.getDataString());
    }
}
