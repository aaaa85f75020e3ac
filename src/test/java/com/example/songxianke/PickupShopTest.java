/*
 * Robolectric tests of choosing a pickup shop. Before each test one position is planted as the
 * last known fix of both location providers, so every distance on screen is measured from it. The
 * helpers wait on the main looper for the region and shop lists, which fill asynchronously, and
 * find the marker with an open info window. The tests tap through the lists, the map, the dialogs,
 * the shop card and the big map, then read back what the app stored or started.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.example.Applacation.MineApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Choosing the pickup shop: regions, shops with their distance, the shop card and its big map. */
@RunWith(RobolectricTestRunner.class)
public class PickupShopTest {

    /** The device's position: near 裕华路店 (38.0428,114.5149). */
    @Before
    public void deviceIsLocated() {
        // Both providers get the same fix, so the screen sees this position whichever provider it
        // queries.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(38.04228);
            here.setLongitude(114.51440);
            here.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provider, here);
        }
    }

    /** Opens the pickup-shop screen from the home tab and taps region {@code region}; returns the shop list. */
    static ListView shopsOfRegion(Activity screen, int region) {
        final ListView areas = (ListView) screen.findViewById(R.id.shop_area);
        // The region list fills asynchronously, so a click made before its adapter exists would
        // find nothing.
        waitUntil(() -> areas.getAdapter() != null);
        // A null view is passed, so the click has to work from position and id alone, and both
        // equal region.
        areas.performItemClick(null, region, region);
        final ListView shops = (ListView) screen.findViewById(R.id.shop_name);
        // Waiting for laid-out children, and not just the adapter, lets callers use getChildAt at
        // once.
        waitUntil(() -> shops.getAdapter() != null && shops.getChildCount() > 0);
        return shops;
    }

    /** The map's marker whose info window is open. */
    static Marker markerWithInfo(Activity screen) {
        AMap map = ((MapView) screen.findViewById(R.id.Location_View)).getMap();
        // Idling first lets work posted by the last tap run before the markers are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.isInfoWindowShown()) {
                return m;
            }
        }
        throw new AssertionError("no marker shows its window");
    }

    @Test
    public void regionListsItsShopsWithDistanceAndConfirmingStoresTheShop() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.zhuye_fanhui).performClick();
        Activity screen = follow(home);
        ListView areas = (ListView) screen.findViewById(R.id.shop_area);
        ListView shops = shopsOfRegion(screen, 0);
        assertEquals(2, areas.getCount());
        assertEquals("热门专区", text(areas.getChildAt(0), R.id.areanametext));
        assertEquals(2, shops.getCount());
        assertEquals("裕华路店", text(shops.getChildAt(0), R.id.listshopname));
        // From the planted fix (38.04228,114.51440) to 裕华路店 (38.0428,114.5149), 0.00052° of
        // latitude is about 58 m and 0.0005° of longitude is about 44 m at this latitude, so the
        // distance is roughly 73 m, shown as 0.07 km.
        assertEquals("0.07 km", text(shops.getChildAt(0), R.id.listdistence));
        assertEquals("中山路店", text(shops.getChildAt(1), R.id.listshopname));
        assertEquals("1.02 km", text(shops.getChildAt(1), R.id.listdistence));

        // Tapping the row, not its image, opens that shop's marker window at zoom 16 and raises
        // the confirm dialog; the image opens the shop card instead.
        shops.performItemClick(shops.getChildAt(1), 1, 1);
        Marker marker = markerWithInfo(screen);
        assertEquals("中山路店", marker.getTitle());
        assertEquals(38.0483, marker.getPosition().latitude, 1e-4);
        AMap map = ((MapView) screen.findViewById(R.id.Location_View)).getMap();
        assertEquals(16.0f, map.getCameraPosition().zoom, 0.01f);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已选定自提点为：中山路店", shadowOf(confirm).getTitle().toString());
        // The confirming button is the negative one: pressing it stores the shop and finishes the
        // screen.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineApplication app = (MineApplication) screen.getApplication();
        assertEquals("中山路店", app.shopName);
        assertEquals("2", app.shop.getMerchantID());
        // streetName joins the region name and the shop's address with a semicolon.
        assertEquals("热门专区;长安区中山东路166号", app.streetName);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shopImageOpensItsCardWhichCallsTheShopAndShowsTheBigMap() {
        // The screen is built directly rather than from the home tab, and the planted fix still
        // applies.
        Activity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView shops = shopsOfRegion(screen, 1);
        assertEquals("河北师大店", text(shops.getChildAt(0), R.id.listshopname));
        shops.getChildAt(0).findViewById(R.id.listimg).performClick();
        Activity card = follow(screen);
        assertEquals("河北师大店", text(card, R.id.store_shopname));
        assertEquals("裕华区南二环东路20号", text(card, R.id.store_streetname));
        assertEquals("10:00-20:00", text(card, R.id.store_opentime));
        assertEquals("4.37 km", text(card, R.id.store_distence));
        assertTrue(card.findViewById(R.id.store_iscreating).isShown());

        card.findViewById(R.id.store_button).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打电话给商家", shadowOf(call).getTitle().toString());
        assertEquals("电话：0311-86001003", shadowOf(call).getMessage().toString());
        // Here too the negative button acts: it starts a dial intent whose data is the tel: URI of
        // the number shown in the message.
        call.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:0311-86001003", shadowOf(card).getNextStartedActivity().getData().toString());

        // The card's store_changeshop opens the big map, which zooms to 17 rather than the pickup
        // screen's 16.
        card.findViewById(R.id.store_changeshop).performClick();
        Activity bigMap = follow(card);
        Marker marker = markerWithInfo(bigMap);
        assertEquals("河北师大店", marker.getTitle());
        assertEquals(17.0f, ((MapView) bigMap.findViewById(R.id.Location_View)).getMap().getCameraPosition().zoom, 0.01f);
        bigMap.findViewById(R.id.linear_large_map_back).performClick();
        assertTrue(bigMap.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bigMapOnAScreenLargerThan1080x1920ShowsTheShop() {
        // 400×700 dp at xxhdpi, three pixels per dp, is 1200×2100 px, beyond 1080×1920 on both
        // sides. The shop comes as the shopInfor extra, here CheckoutTest.YUHUA, which the
        // assertion shows to be 裕华路店.
        Activity bigMap = Robolectric.buildActivity(LargestShopMap.class, new Intent().putExtra("shopInfor", CheckoutTest.YUHUA)).setup().get();
        assertEquals("裕华路店", markerWithInfo(bigMap).getTitle());
    }

    @Test
    public void leavingTheShopScreenStopsLocating() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ActivityController<LocationActivity> screen = Robolectric.buildActivity(LocationActivity.class).setup();
        // Setting the screen up registers exactly one location listener.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // The wait allows the listener's removal to land on a later main-looper pass.
        screen.pause().stop().destroy();
        waitUntil(() -> shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
