/*
 * Drives the group-buy screens under Robolectric against the server that the TestSupport helpers
 * reach. post sends JSON to a server path. paid marks an order paid the way the provider's notice
 * would. loggedIn signs a buyer in, follow hands back the screen a click just started, and
 * waitUntil polls until a load has answered. The private helpers build the shared starting states:
 * a tab with its list loaded, a group page, a paid group order, a fresh "my group buys" list, and
 * a finished payment. Each test signs in its own phone numbers, so the orders it counts are only
 * its own.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.text;

import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.loggedIn;
import static com.example.songxianke.TestSupport.paid;
import static com.example.songxianke.TestSupport.post;
import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.Applacation.MineApplication;
import com.example.Entity.Groups;
import com.example.Entity.Shop;
import com.pingplusplus.android.PaymentActivity;
import com.squareup.okhttp.ConnectionPool;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The group-buy jobs: the group tab, the group page, group checkout and my group buys. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /** The home screen switched to the tab, once the tab's list (if any) has rows. */
    private static Activity tab(int tabId, final int listId) {
        // setup() runs the activity through create, start and resume, so the tab bar is live
        // before a tab is checked.
        final Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.radiobutton)).check(tabId);
        // The list fills from a server call that answers later, so this polls until rows arrive. A
        // listId of 0 skips the wait for tabs without a list, as the mine tab at the call below.
        waitUntil(() -> listId == 0 || ((ListView) home.findViewById(listId)).getCount() > 0);
        return home;
    }

    /** The group page of the tab's row, as the tab opens it. */
    private static Activity groupPage(int row) {
        // Row indexes are passed as both position and id, with no row view, because only the click
        // listener is exercised.
        Activity home = tab(R.id.songxiantuan_radio_button, R.id.list_groups);
        ((ListView) home.findViewById(R.id.list_groups)).performItemClick(null, row, row);
        return follow(home);
    }

    /** A paid group order of a buyer, as the checkout and the provider's notice leave it. */
    private static void join(String buyerID, String productNo, String merchantID) throws Exception {
        // The checkout's own start-group request returns the charge under "data". Its order_no is
        // what the payment notice must name.
        JSONObject charge = post("/order/toStartGroup.do", "{\"productNo\":\"" + productNo + "\",\"buyerID\":\"" + buyerID
                + "\",\"merchantID\":\"" + merchantID + "\",\"paymentWay\":\"wx\"}").getJSONObject("data");
        paid(charge.getString("order_no"));
        // The short pause gives the next order a later time, so newest-first ordering between
        // orders made back to back is fixed.
        Thread.sleep(5);
    }

    /**
     * Builds a new GroupBuyActivity on each call, so the list reflects the server's current group
     * states rather than an earlier load. A set adapter marks that the load answered.
     */
    private static ListView myGroupBuys() {
        final ListView list = (ListView) Robolectric.buildActivity(GroupBuyActivity.class).setup().get()
                .findViewById(R.id.mine_thecond_menu_listview);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void groupTabListsTheServersGroupProductsAndARowOpensItsPage() {
        Activity home = tab(R.id.songxiantuan_radio_button, R.id.list_groups);
        ListView list = (ListView) home.findViewById(R.id.list_groups);
        // The server holds two group products. Row 0 is the 3-person one and row 1 (P006) the one
        // opened below.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("泰国山竹", text(row, R.id.text_name));
        assertEquals("¥39.9/份", text(row, R.id.text_price));
        assertEquals("3人团", text(row, R.id.Tv_tuanGouTotal_people));
        // The loading spinner is hidden again once the list has loaded.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.relative_tuangou_anim).getVisibility());
        list.performItemClick(row, 1, 1);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupPagesActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the product as a serializable "group" extra.
        assertEquals("P006", ((Groups) page.getSerializableExtra("group")).getProductID());
    }

    @Test
    public void groupTabHidesItsSpinnerWhenTheReloadFails() throws Exception {
        Activity home = tab(R.id.songxiantuan_radio_button, R.id.list_groups);
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.radiobutton);
        // Switching to another tab first is needed because RadioGroup.check on the already checked
        // id does nothing, so no reload would start.
        tabs.check(R.id.gouwuche_radio_button);
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port and closing it leaves a port nothing listens on, so
        // requests through the proxy fail fast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        //offline: the proxy's port is closed and no open connection is left
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        // Pooled keep-alive connections would let the reload still reach the server, so they are
        // dropped first.
        ConnectionPool.getDefault().evictAll();
        try {
            tabs.check(R.id.songxiantuan_radio_button);
            final View spinner = home.findViewById(R.id.relative_tuangou_anim);
            waitUntil(() -> spinner.getVisibility() == View.INVISIBLE);
        } finally {
            // Restoring the port in finally keeps later tests online even when the wait times out.
            System.setProperty("http.proxyPort", port);
        }
        // A failed reload keeps the two rows already shown instead of clearing the list.
        assertEquals(2, ((ListView) home.findViewById(R.id.list_groups)).getCount());
    }

    @Test
    public void groupPageShowsTheProductAndItsButtonsDoTheirJobs() {
        Activity page = groupPage(1);
        assertEquals("新疆哈密瓜", text(page, R.id.groups_fruitName));
        assertEquals("¥19.9/份", text(page, R.id.groups_fruitPrice));
        // Row 1 sells at 19.9 against an old price of 29.9; the checkout below shows the 10.0
        // difference as its discount.
        assertEquals("¥29.9/份", text(page, R.id.groups_fruitOldPrice));
        assertEquals("规格：1个", text(page, R.id.groups_fruitWeight));
        assertEquals("2人团", text(page, R.id.groupPeopleNum));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.goods_pages_viewpager)).getAdapter().getCount());

        page.findViewById(R.id.group_goodsinfo_share).performClick();
        assertEquals("分享好友", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.grouppagesinfo).performClick();
        Activity flow = follow(page);
        assertEquals(GroupFlowStepActivity.class, flow.getClass());
        flow.findViewById(R.id.groupstup).performClick();
        // The flow-step screen's own button closes it.
        assertTrue(flow.isFinishing());

        page.findViewById(R.id.groupbuy_button).performClick();
        // Without a login the buy button sends to Login_Activity. After loggedIn the same button
        // opens the checkout instead.
        assertEquals(Login_Activity.class, follow(page).getClass());
        loggedIn("13860060001", "pw6001");
        page.findViewById(R.id.groupbuy_button).performClick();
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupPayShoppingActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout reads the product from the "groups" extra, a different key from the page's
        // "group".
        assertEquals("P006", ((Groups) checkout.getSerializableExtra("groups")).getProductID());

        page.findViewById(R.id.group_goodsinfo_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** Pays on the checkout (the payment screen answers with the result a test set, or unpaid); the charge it paid. */
    private static JSONObject pay(Activity checkout) throws Exception {
        // The pay button sends the charge request first, and the payment screen starts only when
        // it answers, hence the wait.
        checkout.findViewById(R.id.pay_for_all).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent payment = shadowOf(checkout).getNextStartedActivity();
        // The provider's screen finishes during setup with the result chosen by
        // PaymentActivity.setNextResult, or an unpaid one when none was set.
        Activity provider = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        assertTrue(provider.isFinishing());
        // Delivers that result to the checkout's onActivityResult, the only path by which the
        // checkout learns the outcome and moves to the result screen.
        shadowOf(checkout).receiveResult(payment, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
        assertTrue(checkout.isFinishing());
        // The charge the provider got is read back from the intent, so the amount and order number
        // can be checked.
        return new JSONObject(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE));
    }

    @Test
    public void groupCheckoutNeedsAShopAndPaysThroughTheProvider() throws Exception {
        MineApplication app = loggedIn("13860060002", "pw6002");
        Activity page = groupPage(1);
        page.findViewById(R.id.groupbuy_button).performClick();
        ActivityController<GroupPayShoppingActivity> c = Robolectric.buildActivity(GroupPayShoppingActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        Activity checkout = c.get();
        assertEquals("¥19.9", text(checkout, R.id.pay_sell));
        assertEquals("(已优惠: 10.0)", text(checkout, R.id.pay_selloff));
        // With no shop chosen the label has nothing after it, and paying only raises a toast.
        assertEquals("提货点：", text(checkout, R.id.groupbuy_orderinfo_shopname));
        checkout.findViewById(R.id.pay_for_all).performClick();
        assertEquals("请选择提货点", ShadowToast.getTextOfLatestToast());

        checkout.findViewById(R.id.order_choiseshop).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        //what LocationActivity's 确定 leaves
        app.shop = new Shop("中山路店", "热门专区;长安区中山东路166号", 38.0483f, 114.5232f, true, "09:00-22:00", "2", "0311-86001002");
        // These three fields are all the checkout reads back on resume.
        app.shopName = app.shop.getName();
        app.streetName = app.shop.getStreetAndNumber();
        // pause then resume makes the checkout reread the chosen shop, as returning from
        // LocationActivity would.
        c.pause().resume();
        assertEquals("中山路店", text(checkout, R.id.groupbuy_orderinfo_shopname));
        assertEquals("长安区中山东路166号", text(checkout, R.id.groupbuy_orderinfo_streetname));
        checkout.findViewById(R.id.order_headview_taobaopay).performClick();
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.order_headview_taobaopayimg).getVisibility());
        assertEquals(View.GONE, checkout.findViewById(R.id.order_headview_wechatpayimg).getVisibility());

        // The amount is in fen: 19.9 × 100 = 1990.
        assertEquals(1990, pay(checkout).getInt("amount"));
        Activity result = follow(checkout);
        // No result was set, so the provider answers unpaid and the result screen reports failure
        // with Alipay as the way chosen above.
        assertEquals("支付失败", text(result, R.id.pay_completeornot_text));
        assertEquals("支付宝", text(result, R.id.tpay_way));
        c.destroy();

        page.findViewById(R.id.groupbuy_button).performClick();
        // A fresh checkout starts on WeChat, as the result below shows.
        checkout = follow(page);
        PaymentActivity.setNextResult("success");
        JSONObject charge = pay(checkout);
        result = follow(checkout);
        assertEquals("支付完成", text(result, R.id.pay_completeornot));
        assertEquals("微信", text(result, R.id.tpay_way));
        // A successful provider screen alone does not pay the order; only the provider's notice,
        // sent here, does.
        paid(charge.getString("order_no"));
        //only the paid one counts: one member of a 2-person group, still waiting
        JSONObject waiting = post("/group/findSuosOrder.do", "{\"buyerID\":\"" + app.loginSuccessBack.getBuyerID() + "\",\"usable\":\"0\"}");
        // The unpaid first checkout is not counted: one waiting member of a 2-person group.
        assertEquals(1, waiting.getJSONArray("data").length());
    }

    /**
     * Two buyers share P006's 2-person group, which completes. P005's 3-person group holds only
     * this buyer, so it stays open.
     */
    @Test
    public void myGroupBuysListsPaidGroupOrdersNewestFirstAndOpensTheirDetail() throws Exception {
        // The other buyer signs in first, so the app ends signed in as the buyer whose list is
        // opened.
        String other = loggedIn("13860060004", "pw6004").loginSuccessBack.getBuyerID();
        MineApplication app = loggedIn("13860060003", "pw6003");
        String me = app.loginSuccessBack.getBuyerID();
        join(me, "P006", "1");
        join(me, "P005", "1");
        // This P005 order is never paid, so it stays off the list: two rows, not three.
        post("/order/toStartGroup.do", "{\"productNo\":\"P005\",\"buyerID\":\"" + me + "\",\"merchantID\":\"1\",\"paymentWay\":\"wx\"}");
        join(other, "P006", "1");

        Activity home = tab(R.id.wode_radio_button, 0);
        home.findViewById(R.id.mine_myteam_buying).performClick();
        Activity mine = follow(home);
        final ListView list = (ListView) mine.findViewById(R.id.mine_thecond_menu_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("我的送鲜团", text(mine, R.id.mine_thecond_menu_top));
        // Rows are newest first: the later P005 order is row 0 and the P006 group row 1.
        assertEquals(2, list.getAdapter().getCount());
        View joined = list.getAdapter().getView(0, null, list);
        assertEquals("泰国山竹", text(joined, R.id.buygroup_name));
        assertEquals("已参团", text(joined, R.id.buygroup_groupBuySchedule));
        // An open group shows no pickup code. A completed group shows a numeric one, matched on
        // the detail below.
        assertEquals("", text(joined, R.id.buygroup_buycode));
        View complete = list.getAdapter().getView(1, null, list);
        assertEquals("新疆哈密瓜", text(complete, R.id.buygroup_name));
        assertEquals("团购成功", text(complete, R.id.buygroup_groupBuySchedule));
        assertEquals("¥19.9", text(complete, R.id.buygroup_price));
        final String code = text(complete, R.id.buygroup_buycode);
        assertTrue(code.matches("\\d+"));

        list.performItemClick(complete, 1, 1);
        final Activity info = follow(mine);
        // Shop name and code arrive from separate loads, so the wait covers both before the other
        // fields are read.
        waitUntil(() -> text(info, R.id.ordershopname).equals("裕华路店") && text(info, R.id.myorderpaycode).equals(code));
        assertEquals(1, ((ListView) info.findViewById(R.id.group_buy_listview)).getAdapter().getCount());
        assertTrue(info.findViewById(R.id.groupbuy_completeornot).isShown());
        assertEquals("13860060003", text(info, R.id.group_phoneNum));
        assertEquals("自提", text(info, R.id.group_tihuoWay));
        assertEquals("微信支付", text(info, R.id.group_payWay));
    }

    @Test
    public void aGroupIsCompleteOnlyAtItsSize() throws Exception {
        String second = loggedIn("13860060006", "pw6006").loginSuccessBack.getBuyerID();
        String third = loggedIn("13860060007", "pw6007").loginSuccessBack.getBuyerID();
        String me = loggedIn("13860060005", "pw6005").loginSuccessBack.getBuyerID();
        // All three orders go to merchant 3, so they form one group of size 3.
        join(me, "P005", "3");
        join(second, "P005", "3");
        ListView list = myGroupBuys();
        // Two of three members paid: still joined, not complete.
        assertEquals("已参团", text(list.getAdapter().getView(0, null, list), R.id.buygroup_groupBuySchedule));
        join(third, "P005", "3");
        list = myGroupBuys();
        // The buyer has one group order; the third member's payment turns it complete.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("团购成功", text(list.getAdapter().getView(0, null, list), R.id.buygroup_groupBuySchedule));
    }

    @Test
    public void myGroupBuysLeftWhileLoadingAndDetailWithoutOrderDoNotCrash() {
        loggedIn("13860060008", "pw6008");
        // Leaves the list screen before its load answers, and opens the detail screen with no
        // order extra. Neither may crash when their answers arrive.
        Robolectric.buildActivity(GroupBuyActivity.class).setup().destroy();
        Activity info = Robolectric.buildActivity(GroupBuyInfo.class).setup().get();
        //a second visit loads in full meanwhile; the loads of both screens above answer before it
        assertEquals(0, myGroupBuys().getAdapter().getCount());
        assertEquals(0, ((ListView) info.findViewById(R.id.group_buy_listview)).getAdapter().getCount());
    }
}
