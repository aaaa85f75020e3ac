/*
 * Robolectric tests of the cart tab. Each test puts Fruit entries straight into MineApplication's
 * cart, marks the buyer logged in, then builds the home screen and switches to the cart tab. The
 * tests press row controls or open a product page, then read back the row texts, the total and
 * savings lines, and the application's cart list.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.text;

import static com.example.songxianke.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.Applacation.MineApplication;
import com.example.Entity.Fruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The cart tab: its rows, totals and savings, quantities, deleting, and a row's product page. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /**
     * The image path and the detail HTML both come from id: P001 gives /upload/P001.png and
     * /upload/P001.jpg.
     */
    static Fruit fruit(String id, String name, String price, String market, int number) {
        return new Fruit("1", "1", id, "/upload/" + id + ".png", name, price, market, number, "<img src=\"/upload/" + id + ".jpg\">");
    }

    /** The home screen on its cart tab, for a logged-in buyer whose cart holds {@code fruits}. */
    static Activity cartTab(Fruit... fruits) {
        MineApplication app = (MineApplication) RuntimeEnvironment.getApplication();
        app.isLogin = true;
        // The cart is filled before the activity is built, so the tab has these entries from
        // creation. Robolectric gives each test a new application, so nothing carries over between
        // tests.
        Collections.addAll(app.shoppingCartList, fruits);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.radiobutton)).check(R.id.gouwuche_radio_button);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Row {@code i} of the cart list as drawn on screen. */
    static View row(Activity home, int i) {
        // Idling first lets a redraw posted by the last click finish, so getChildAt returns the
        // current row; callers fetch rows again after each click.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) home.findViewById(R.id.Shopping_Sart_List)).getChildAt(i);
    }

    @Test
    public void cartTabShowsRowsAndTotalsThatFollowPlusAndMinus() {
        Activity home = cartTab(fruit("P001", "烟台红富士苹果", "12.5", "15.8", 2), fruit("P002", "海南香蕉", "6.8", "8.0", 1));
        assertEquals("请选择提货点", text(home, R.id.Shopping_Cart_shopname));
        home.findViewById(R.id.shoppingcart_choseshoplocation).performClick();
        // Only the started intent is checked; the pickup screen is never built.
        assertEquals(LocationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ((ListView) home.findViewById(R.id.Shopping_Sart_List)).getCount());
        View apple = row(home, 0);
        assertEquals("烟台红富士苹果", text(apple, R.id.shopping_cart_fruit_name));
        assertEquals("¥12.5元/份", text(apple, R.id.shopping_cart_fruit_price));
        assertEquals("2", text(apple, R.id.shopping_cart_fruit_number));
        // The total is 12.5×2 + 6.8×1 = 31.8; the savings are (15.8−12.5)×2 + (8.0−6.8)×1 = 6.6 +
        // 1.2 = 7.8.
        assertEquals("¥31.8", text(home, R.id.shoping_cart_sell));
        assertEquals("(已优惠: 7.8)", text(home, R.id.shoping_cart_selloff));

        apple.findViewById(R.id.shopping_cart_add).performClick();
        assertEquals("3", text(row(home, 0), R.id.shopping_cart_fruit_number));
        // After plus, the total is 12.5×3 + 6.8 = 44.3 and the savings are 3.3×3 + 1.2 = 11.1.
        assertEquals("¥44.3", text(home, R.id.shoping_cart_sell));
        assertEquals("(已优惠: 11.1)", text(home, R.id.shoping_cart_selloff));

        // Minus on the banana at 1 leaves it at 1, because a count does not go below one.
        row(home, 1).findViewById(R.id.shopping_cart_subtract).performClick();
        assertEquals("1", text(row(home, 1), R.id.shopping_cart_fruit_number));
        row(home, 0).findViewById(R.id.shopping_cart_subtract).performClick();
        assertEquals("2", text(row(home, 0), R.id.shopping_cart_fruit_number));
        assertEquals("¥31.8", text(home, R.id.shoping_cart_sell));
    }

    @Test
    public void deletingRowsRecomputesTotalsAndTheLastShowsTheEmptyCart() {
        Activity home = cartTab(fruit("P001", "烟台红富士苹果", "12.5", "15.8", 2), fruit("P002", "海南香蕉", "6.8", "8.0", 1));
        row(home, 0).findViewById(R.id.shopping_cart_fruit_delete).performClick();
        assertEquals("海南香蕉", text(row(home, 0), R.id.shopping_cart_fruit_name));
        assertEquals(1, ((ListView) home.findViewById(R.id.Shopping_Sart_List)).getCount());
        // Only the banana remains: the total is 6.8 and the savings are 8.0 − 6.8 = 1.2.
        assertEquals("¥6.8", text(home, R.id.shoping_cart_sell));
        assertEquals("(已优惠: 1.2)", text(home, R.id.shoping_cart_selloff));

        row(home, 0).findViewById(R.id.shopping_cart_fruit_delete).performClick();
        // After the last row goes, the empty-cart view is shown and the list's container is GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.shoping_cart_empty).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.shopping_cart_notempty).getVisibility());
    }

    @Test
    public void aRowOpensItsProductPageWhoseAddJoinsThatRow() {
        Activity home = cartTab(fruit("P004", "西瓜果切拼盘", "15.0", "18.0", 1));
        ListView list = (ListView) home.findViewById(R.id.Shopping_Sart_List);
        list.performItemClick(row(home, 0), 0, 0);
        Activity page = follow(home);
        assertEquals("西瓜果切拼盘", text(page, R.id.fruitinfo_name));
        assertEquals("¥15.0/份", text(page, R.id.fruit_info_price));
        assertEquals("规格：1个", text(page, R.id.fruit_info_weight));
        page.findViewById(R.id.add).performClick();
        page.findViewById(R.id.goods_addshoppingcart_button).performClick();
        assertEquals("添加商品成功", ShadowToast.getTextOfLatestToast());
        MineApplication app = (MineApplication) page.getApplication();
        assertEquals(1, app.shoppingCartList.size());
        // The cart still has one row: adding from the page joins the existing P004 row, whose
        // count becomes 3, the row's 1 plus the 2 chosen on the page.
        assertEquals(3, app.shoppingCartList.get(0).getNumber());
    }
}
