/*
 * Drives the category flow as a user would: each step clicks a view, lets follow hand back the
 * screen that click started, and waits for a grid's adapter before reading or tapping rows,
 * because the rows arrive asynchronously. The tap and productOfType helpers are shared with the
 * other test classes, which reach product pages through them.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.text;
import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.example.Entity.Goods_Category;
import com.example.Entity.Goods_name;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Categories from the home tab: the server's product types, a type's products, a product's page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /** Waits for a grid's rows and taps the one at {@code position}; returns the screen it opens. */
    static Activity tap(Activity screen, int gridId, int position) {
        final GridView grid = (GridView) screen.findViewById(gridId);
        // Waiting for more rows than position ensures the clicked index exists; an adapter check
        // alone could pass while the data is still empty.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        // The view is null and the id equals the position, so the listener receives no information
        // beyond the index.
        grid.performItemClick(null, position, position);
        return follow(screen);
    }

    /** From the home tab's category icon to the category {@code type}'s first product page. */
    static GoodsDetailsActivity productOfType(Activity home, int type) {
        home.findViewById(R.id.zhuye_dotty).performClick();
        Activity names = tap(follow(home), R.id.Goods_Category_GV, type);
        // The cast throws ClassCastException if the first product opens something other than a
        // product page.
        return (GoodsDetailsActivity) tap(names, R.id.goods_gridview, 0);
    }

    @Test
    public void categoryIconListsTypesThenTheirProductsThenAProductPage() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.zhuye_dotty).performClick();
        Activity dotty = follow(home);
        final GridView types = (GridView) dotty.findViewById(R.id.Goods_Category_GV);
        waitUntil(() -> types.getAdapter() != null);
        // The server must supply three types, and the one at index 1 is the type tapped below.
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("进口水果", ((Goods_Category) types.getAdapter().getItem(1)).getGood_Name());

        Activity names = tap(dotty, R.id.Goods_Category_GV, 1);
        assertEquals(NameOfGoodsActivity.class, names.getClass());
        // The product list screen's title repeats the name of the type that was tapped.
        assertEquals("进口水果", text(names, R.id.dotty_name));
        GridView products = (GridView) names.findViewById(R.id.goods_gridview);
        waitUntil(() -> products.getAdapter() != null);
        assertEquals(2, products.getAdapter().getCount());
        assertEquals("智利车厘子", ((Goods_name) products.getAdapter().getItem(0)).getName());
        assertEquals("泰国山竹", ((Goods_name) products.getAdapter().getItem(1)).getName());

        Activity page = tap(names, R.id.goods_gridview, 0);
        assertEquals("智利车厘子", text(page, R.id.fruitinfo_name));
        // Prices are written with one decimal and the per-portion suffix, so 68 is shown as
        // "¥68.0/份".
        assertEquals("¥68.0/份", text(page, R.id.fruit_info_price));
        assertEquals("¥88.0/份", text(page, R.id.fruit_info_marketprice));
        assertEquals("规格：约500g", text(page, R.id.fruit_info_weight));
    }
}
