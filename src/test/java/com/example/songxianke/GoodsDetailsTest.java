/*
 * The product page is reached from the home grid or through CategoryTest's category path. The
 * tests check what the page displays, its quantity stepper, and what adding to the cart and going
 * to the cart do to the shared MineApplication state. Whether TestSupport.loggedIn has been called
 * decides whether adding to the cart opens the login screen or changes the cart. The share test
 * runs each platform through the sheet and reads the failure toast it produces.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.text;
import static com.example.songxianke.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.Applacation.MineApplication;
import com.example.Entity.Fruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** The product page: what it shows, its quantity, adding to the cart, going to the cart, sharing. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    /** Taps the home tab's product at {@code position}. */
    static GoodsDetailsActivity fromHome(Activity home, int position) {
        // The grid sits on the home screen itself, so no follow is needed before tapping.
        return (GoodsDetailsActivity) CategoryTest.tap(home, R.id.zhuye_gridview, position);
    }

    @Test
    public void homeProductShowsItsPageAndQuantityStaysAtLeastOne() {
        Activity page = fromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        assertEquals("烟台红富士苹果", text(page, R.id.fruitinfo_name));
        assertEquals("¥12.5/份", text(page, R.id.fruit_info_price));
        assertEquals("¥15.8/份", text(page, R.id.fruit_info_marketprice));
        assertEquals("规格：约500g", text(page, R.id.fruit_info_weight));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.goods_banner)).getAdapter().getCount());
        // There is one dot for each banner page.
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.goods_details_dots)).getChildCount());

        page.findViewById(R.id.add).performClick();
        page.findViewById(R.id.add).performClick();
        assertEquals("3", text(page, R.id.goods_text));
        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.reduce).performClick();
        }
        // The count stops at one: 3 → 2 → 1 → 1.
        assertEquals("1", text(page, R.id.goods_text));
    }

    @Test
    public void addToCartAsksForLoginThenMergesByProductId() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity apple = fromHome(home, 0);
        apple.findViewById(R.id.goods_addshoppingcart_button).performClick();
        // A logged-out buyer is sent to the login screen and the cart is left unchanged.
        assertEquals(Login_Activity.class, follow(apple).getClass());

        MineApplication app = TestSupport.loggedIn("13800050001", "pw500001");
        apple.findViewById(R.id.add).performClick();
        // After one extra tap, the page adds 2 apples.
        apple.findViewById(R.id.goods_addshoppingcart_button).performClick();
        assertEquals("添加商品成功", ShadowToast.getTextOfLatestToast());
        // Adding again merges into the existing entry by product id, so P001 reaches 2 + 2 = 4
        // instead of getting a second row.
        apple.findViewById(R.id.goods_addshoppingcart_button).performClick();
        Activity banana = fromHome(home, 1);
        // The banana page was just opened, so it adds its starting count of 1.
        banana.findViewById(R.id.goods_addshoppingcart_button).performClick();

        assertEquals(2, app.shoppingCartList.size());
        Fruit first = app.shoppingCartList.get(0);
        assertEquals("P001", first.getFruit_id());
        assertEquals(4, first.getNumber());
        assertEquals("P002", app.shoppingCartList.get(1).getFruit_id());
        assertEquals(1, app.shoppingCartList.get(1).getNumber());
    }

    @Test
    public void goToCartClosesTheCategoryScreensAndShowsTheCartTab() {
        TestSupport.loggedIn("13800050002", "pw500002");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        GoodsDetailsActivity page = CategoryTest.productOfType(home.get(), 2);
        assertEquals("规格：1个", text(page, R.id.fruit_info_weight));
        page.findViewById(R.id.goods_addshoppingcart_button).performClick();
        page.findViewById(R.id.fruitinfo_goutoshoppingcart).performClick();
        MineApplication app = (MineApplication) page.getApplication();
        // The two screens opened between home and the product page are recorded in activityList,
        // and go-to-cart finishes all of them along with the page.
        assertEquals(2, app.activityList.size());
        for (Activity a : app.activityList) {
            assertTrue(a.isFinishing());
        }
        assertTrue(page.isFinishing());

        // Pausing and resuming replays coming back to the home screen, which then switches to the
        // cart tab.
        home.pause().resume();
        assertTrue(((RadioButton) home.get().findViewById(R.id.gouwuche_radio_button)).isChecked());
        // Idling lets the cart list fill before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) home.get().findViewById(R.id.Shopping_Sart_List);
        assertTrue(rows.isShown());
        // The item added from type 2 is the first cart row.
        assertEquals("西瓜果切拼盘", ((Fruit) rows.getAdapter().getItem(0)).getName());
    }

    @Test
    public void shareSheetOffersFourPlatformsEachAnsweringWithItsFailure() {
        Activity page = fromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        String[] platforms = {SinaWeibo.NAME, Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        String[] labels = {"新浪微博", "微信好友", "微信朋友圈", "QQ"};
        for (int i = 0; i < 4; i++) {
            page.findViewById(R.id.goods_share).performClick();
            // Each click opens a new sheet, so the latest dialog is the one just shown.
            Dialog sheet = ShadowDialog.getLatestDialog();
            GridView grid = (GridView) sheet.findViewById(R.id.share_gridView);
            assertEquals(4, grid.getCount());
            // Row i's label pairs with platforms[i]; the rows are HashMaps whose label is stored
            // under "ItemText".
            assertEquals(labels[i], ((HashMap<?, ?>) grid.getItemAtPosition(i)).get("ItemText"));
            grid.performItemClick(null, i, i);
            // Choosing a platform closes the sheet at once.
            assertFalse(sheet.isShowing());
            // The failure toast is posted from the share callback, so the looper must run before
            // the toast can be read.
            shadowOf(Looper.getMainLooper()).idle();
            String toast = ShadowToast.getTextOfLatestToast();
            // The toast must start with the failure text, the platform's NAME and a space; the
            // rest of the text is not checked.
            assertTrue(toast, toast.startsWith("分享失败" + platforms[i] + " "));
        }
        page.findViewById(R.id.goods_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Cancel closes the sheet without a platform being chosen.
        sheet.findViewById(R.id.share_cancel).performClick();
        assertFalse(sheet.isShowing());
    }
}
