/*
 * Each test first seeds the application with a logged-in buyer, a shop and cart items, and only
 * then builds the checkout screen, which reads them as it starts. returnFrom runs the screens that
 * the checkout launches for a result and pushes their result back, so coupon choice and payment
 * follow the same path as on a device. Amounts are checked both as shown text and as the fen value
 * in the charge handed to the payment screen. Some tests query the server afterwards to see the
 * coupon's state.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.text;
import static com.example.songxianke.ShoppingCartTest.fruit;
import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.Applacation.MineApplication;
import com.example.Entity.DiscountCoupon;
import com.example.Entity.Fruit;
import com.example.Entity.Shop;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Checkout: shop, items and totals, the coupon, the channel, and paying through the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * The text after the semicolon in the second argument is what the checkout shows as the
     * street, so this shop's street row reads "裕华区裕华东路88号".
     */
    static final Shop YUHUA = new Shop("裕华路店", "热门专区;裕华区裕华东路88号", 38.0428f, 114.5149f, true, "08:00-21:00", "1", "0311-86001001");

    /** A new buyer (one coupon) with {@code shop} chosen and {@code fruits} in the cart. */
    static void buyer(String phone, Shop shop, Fruit... fruits) {
        // The password is derived from the phone: for example, "13800050011".substring(5) is
        // "050011", which gives "pw050011".
        MineApplication app = TestSupport.loggedIn(phone, "pw" + phone.substring(5));
        // Shop and cart are set on the application before any checkout is built, because the
        // screen reads them at setup; a null shop leaves the pick-up label with only its prefix.
        app.shop = shop;
        Collections.addAll(app.shoppingCartList, fruits);
    }

    static Pay_For_shopping checkout(String phone, Shop shop, Fruit... fruits) {
        buyer(phone, shop, fruits);
        Pay_For_shopping pay = Robolectric.buildActivity(Pay_For_shopping.class).setup().get();
        // The coupon count arrives asynchronously, and waiting for it keeps later coupon taps from
        // racing the load.
        waitUntil(() -> text(pay, R.id.foterView_youhuiPrice).equals("1张可用"));
        return pay;
    }

    /** Runs the screen {@code from} started for a result (after {@code use} acts on it) and hands the result back. */
    static Activity returnFrom(Activity from, Class<? extends Activity> screen, java.util.function.Consumer<Activity> use) {
        // peek leaves the request queued so that the following get can take it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        // The started screen is built with the very intent the checkout sent, so it sees the same
        // extras, such as the charge.
        Activity started = Robolectric.buildActivity(screen, next.intent).setup().get();
        use.accept(started);
        // use must leave the screen finishing; the payment screen passes with an empty use, so it
        // needs no action to get there.
        assertTrue(started.isFinishing());
        // Handing back the code and data set by the started screen triggers the checkout's
        // onActivityResult, as a device would.
        shadowOf(from).receiveResult(next.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    /** Opens the coupon picker from the coupon row, taps its coupon (ticking or unticking it) and confirms. */
    static DiscountCoupon tapCoupon(Pay_For_shopping pay) {
        pay.findViewById(R.id.pay_favourable_ticket).performClick();
        // Row 0 holds the buyer's only coupon and clicking it toggles the tick, so two calls tick
        // it and then untick it.
        Activity picker = returnFrom(pay, MineDiscountCoupon.class, p -> {
            ((ListView) p.findViewById(R.id.discountcoupon_listview)).performItemClick(null, 0, 0);
            p.findViewById(R.id.coupon_button).performClick();
        });
        // The item is read after the result went back, so its check image shows the state the
        // checkout just received.
        return (DiscountCoupon) ((ListView) picker.findViewById(R.id.discountcoupon_listview)).getItemAtPosition(0);
    }

    @Test
    public void cartPayOpensCheckoutWithShopItemsTotalsAndCouponCount() {
        buyer("13800050011", YUHUA);
        // The buyer is seeded with no items because cartTab supplies the two products through the
        // cart tab.
        Activity home = ShoppingCartTest.cartTab(fruit("P001", "烟台红富士苹果", "12.5", "15.8", 2), fruit("P002", "海南香蕉", "6.8", "8.0", 1));
        home.findViewById(R.id.shoping_cart_pay).performClick();
        Activity pay = follow(home);
        assertEquals("裕华路店", text(pay, R.id.payforshaoppingcart_shopname));
        assertEquals("裕华区裕华东路88号", text(pay, R.id.payforshaoppingcart_street));
        ListView list = (ListView) pay.findViewById(R.id.pay_list);
        // Two items give four rows, and the first item sits at index 1.
        assertEquals(4, list.getCount());
        View apple = list.getChildAt(1);
        assertEquals("烟台红富士苹果", text(apple, R.id.pay_fruit_name));
        assertEquals("¥12.5/份", text(apple, R.id.pay_fruit_sell));
        assertEquals("市场价：¥15.8/份", text(apple, R.id.pay_fruit_selloff));
        assertEquals("X 2", text(apple, R.id.pay_fruit_number));
        // The total is 12.5 × 2 + 6.8 = 31.8. Market prices give 15.8 × 2 + 8.0 = 39.6, and 39.6 −
        // 31.8 = 7.8 is the saving checked below.
        assertEquals("¥31.8", text(pay, R.id.pay_total));
        assertEquals("¥0.0", text(pay, R.id.pay_dikou));
        assertEquals("¥31.8", text(pay, R.id.pay_sell));
        assertEquals("(已优惠7.8)", text(pay, R.id.pay_selloff));
        waitUntil(() -> text(pay, R.id.foterView_youhuiPrice).equals("1张可用"));
    }

    @Test
    public void tickedCouponTakesFiveOffAndUntickingPutsItBack() {
        Pay_For_shopping pay = checkout("13800050012", YUHUA, fruit("P001", "烟台红富士苹果", "12.5", "15.8", 2));
        DiscountCoupon coupon = tapCoupon(pay);
        assertEquals("5元代金券", coupon.getPrice());
        // The check_button image marks the coupon as ticked.
        assertEquals(R.mipmap.check_button, coupon.getCheckbuttonImg());
        assertEquals("5元优惠券", text(pay, R.id.foterView_youhuiPrice));
        assertEquals("¥ 5.0", text(pay, R.id.pay_dikou));
        // With the coupon, 2 × 12.5 − 5 = 20.0 is paid and the saving is 31.6 − 20.0 = 11.6. After
        // the picker returns, amounts are written with a space after ¥ and a colon in the saving
        // label.
        assertEquals("¥ 20.0", text(pay, R.id.pay_sell));
        assertEquals("(已优惠:11.6)", text(pay, R.id.pay_selloff));

        assertEquals(R.mipmap.no_check_button, tapCoupon(pay).getCheckbuttonImg());
        assertEquals("1张可用", text(pay, R.id.foterView_youhuiPrice));
        assertEquals("¥ 0.0", text(pay, R.id.pay_dikou));
        // Unticking restores a price of 25.0 and a saving of 31.6 − 25.0 = 6.6.
        assertEquals("¥ 25.0", text(pay, R.id.pay_sell));
        assertEquals("(已优惠:6.6)", text(pay, R.id.pay_selloff));
    }

    @Test
    public void payingWithoutAShopAsksForOneWhichTheShopRowChooses() {
        buyer("13800050013", null, fruit("P001", "烟台红富士苹果", "12.5", "15.8", 1));
        ActivityController<Pay_For_shopping> checkout = Robolectric.buildActivity(Pay_For_shopping.class).setup();
        Pay_For_shopping pay = checkout.get();
        assertEquals("提货点：", text(pay, R.id.payforshaoppingcart_shopname));
        pay.findViewById(R.id.pay_for_all).performClick();
        assertEquals("请选择提货点", ShadowToast.getTextOfLatestToast());
        // The missing shop stops payment before any screen is started for a result.
        assertNull(shadowOf(pay).getNextStartedActivityForResult());

        pay.findViewById(R.id.payforshaoppingcart_choseshop).performClick();
        ListView shops = PickupShopTest.shopsOfRegion(follow(pay), 0);
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        // In this flow, the dialog's negative button is what accepts the tapped shop.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog click posted before the checkout is
        // resumed.
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming replays returning to the checkout, after which its rows show the
        // chosen shop.
        checkout.pause().resume();
        assertEquals("裕华路店", text(pay, R.id.payforshaoppingcart_shopname));
        assertEquals("裕华区裕华东路88号", text(pay, R.id.payforshaoppingcart_street));
    }

    @Test
    public void unpaidAlipayPaymentShowsPaymentFailed() throws Exception {
        Pay_For_shopping pay = checkout("13800050014", YUHUA, fruit("P001", "烟台红富士苹果", "12.5", "15.8", 1));
        pay.findViewById(R.id.pay_of_taobao).performClick();
        // Choosing Alipay shows its tick and hides the WeChat one.
        assertTrue(pay.findViewById(R.id.taobaopay_img).isShown());
        assertEquals(View.GONE, pay.findViewById(R.id.wechatpay_img).getVisibility());
        pay.findViewById(R.id.pay_for_all).performClick();
        Activity payment = returnFrom(pay, PaymentActivity.class, p -> { });
        JSONObject charge = new JSONObject(payment.getIntent().getStringExtra(PaymentActivity.EXTRA_CHARGE));
        assertEquals("alipay", charge.getString("channel"));
        // The charge amount is in fen, so one item at 12.5 is 1250.
        assertEquals(1250, charge.getInt("amount"));

        // No result was set for the payment screen, so the checkout treats the payment as
        // unfinished, finishes itself and opens the result screen.
        Activity result = follow(pay);
        assertTrue(pay.isFinishing());
        assertEquals("支付失败", text(result, R.id.pay_completeornot_text));
        assertEquals("未完成支付", text(result, R.id.pay_completeornot));
        assertEquals("支付宝", text(result, R.id.tpay_way));
        // This row shows the buyer's phone number.
        assertEquals("13800050014", text(result, R.id.the_number_of_goods));
        assertEquals("关闭", text(result, R.id.pay_complete_btn));
        result.findViewById(R.id.pay_complete_btn).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void paidWithTheCouponShowsDoneAndSpendsTheCouponOnTheServer() throws Exception {
        Pay_For_shopping pay = checkout("13800050015", YUHUA, fruit("P001", "烟台红富士苹果", "12.5", "15.8", 2));
        tapCoupon(pay);
        pay.findViewById(R.id.pay_of_wechat).performClick();
        pay.findViewById(R.id.pay_for_all).performClick();
        // This must be set before returnFrom builds the payment screen, so that the screen reports
        // success.
        PaymentActivity.setNextResult("success");
        Activity payment = returnFrom(pay, PaymentActivity.class, p -> { });
        JSONObject charge = new JSONObject(payment.getIntent().getStringExtra(PaymentActivity.EXTRA_CHARGE));
        assertEquals("wx", charge.getString("channel"));
        // (12.5 × 2 − 5) × 100 = 2000 fen.
        assertEquals(2000, charge.getInt("amount"));

        // The result screen is not started as soon as the payment returns, so the test polls for
        // it rather than following at once.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity().getComponent().getClassName().equals(Pay_Or_Not.class.getName()));
        Activity result = follow(pay);
        assertEquals("支付完成", text(result, R.id.pay_completeornot));
        assertEquals("微信", text(result, R.id.tpay_way));
        String buyer = "{\"buyerID\":\"" + ((MineApplication) pay.getApplication()).loginSuccessBack.getBuyerID() + "\"}";
        // A statecode of "0" from the buyer's coupon list is what this test takes as the coupon
        // having been spent.
        assertEquals("0", TestSupport.post("/buyerdiscountCoupon/buyerdiscountCouponList.do", buyer).getString("statecode"));
    }

    @Test
    public void couponLargerThanTheCartStillChargesOneFen() throws Exception {
        Pay_For_shopping pay = checkout("13800050016", YUHUA, fruit("P002", "海南香蕉", "3.0", "4.0", 1));
        tapCoupon(pay);
        pay.findViewById(R.id.pay_for_all).performClick();
        Activity payment = returnFrom(pay, PaymentActivity.class, p -> { });
        // 3.0 − 5 falls below zero, yet the charge sent is 1 fen.
        assertEquals(1, new JSONObject(payment.getIntent().getStringExtra(PaymentActivity.EXTRA_CHARGE)).getInt("amount"));
    }

    @Test
    public void paidWithACouponSpentMeanwhileStillShowsDone() throws Exception {
        Pay_For_shopping pay = checkout("13800050017", YUHUA, fruit("P001", "烟台红富士苹果", "12.5", "15.8", 2));
        tapCoupon(pay);
        // Built without braces so that it can start both request bodies below.
        String buyer = "\"buyerID\":\"" + ((MineApplication) pay.getApplication()).loginSuccessBack.getBuyerID() + "\"";
        String coupon = TestSupport.post("/buyerdiscountCoupon/buyerdiscountCouponList.do", "{" + buyer + "}").getJSONArray("data").getJSONObject(0).getString("discountCouponID");
        // Deleting the chosen coupon on the server before paying leaves the checkout holding a
        // coupon the server no longer lists.
        TestSupport.post("/buyerdiscountCoupon/delDiscountCoupon.do", "{" + buyer + ",\"discountCouponID\":\"" + coupon + "\"}");
        pay.findViewById(R.id.pay_for_all).performClick();
        PaymentActivity.setNextResult("success");
        returnFrom(pay, PaymentActivity.class, p -> { });
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity().getComponent().getClassName().equals(Pay_Or_Not.class.getName()));
        assertEquals("支付完成", text(follow(pay), R.id.pay_completeornot));
    }
}
