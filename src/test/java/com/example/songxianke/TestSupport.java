/*
 * Static helpers shared by the app's Robolectric tests. waitUntil and follow drive the main looper
 * and the queue of started activities, and text reads TextViews. post, sms and paid talk HTTP to
 * the backend: backend paths go by host name through the JVM proxy properties, and control paths
 * go straight to the local proxy port. loggedIn chains these calls to register a buyer and log
 * them in. Every failure surfaces as an AssertionError.
 */
package com.example.songxianke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.Applacation.MineApplication;
import com.example.Entity.LoginSuccessBack;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** What the app's tests share: waiting for worker threads, following started screens, the stand-in server. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (worker threads answer meanwhile), for at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The limit is wall-clock time, not looper time, because worker threads run in real time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // AssertionError is an Error, not an Exception, so the timeout escapes the catch
                // below with its own message.
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                // Sleeping lets worker threads post their results before the next idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that {@code from} started, created as Android would. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each follow takes the next
        // start, and a second follow of the same start fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, next != null);
        try {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent goes to the builder so its extras reach the activity; setup brings the
            // activity to resumed.
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the TextView {@code id} inside {@code parent}. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the TextView {@code id} on a screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Posts JSON to a path of the backend, through the proxy setting as the app does. */
    public static JSONObject post(String path, String json) {
        try {
            // A host name, not a local address, is used so the connection goes through the
            // http.proxyHost and http.proxyPort settings.
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // A non-success status makes getInputStream throw, which fails the test.
            return new JSONObject(read(c));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last verification code the server sent to a phone (its SMS outbox). */
    public static String sms(String phone) {
        return control("GET", "/sms?phone=" + phone);
    }

    /** The payment provider's notice that an order (or group order) is paid. */
    public static void paid(String orderNo) {
        control("POST", "/paid?orderNo=" + orderNo);
    }

    private static String control(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + path).openConnection();
            c.setRequestMethod(method);
            return read(c).trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String read(HttpURLConnection c) throws Exception {
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /** Registers a buyer on the server and logs the app in as that buyer, as a finished login leaves it. */
    public static MineApplication loggedIn(String phone, String pwd) {
        post("/buyer/sendVerificationCode.do", "{\"phone\":\"" + phone + "\"}");
        // The code is read from the SMS outbox, so sending must come before register.
        post("/buyer/register.do", "{\"phone\":\"" + phone + "\",\"code\":\"" + sms(phone) + "\",\"pwd\":\"" + pwd + "\"}");
        JSONObject data = post("/buyer/login.do", "{\"phone\":\"" + phone + "\",\"pwd\":\"" + pwd + "\"}").optJSONObject("data");
        MineApplication app = (MineApplication) RuntimeEnvironment.getApplication();
        // Only the buyer id and phone are filled; a login answer without data leaves data null and
        // throws here.
        app.loginSuccessBack = new LoginSuccessBack(data.optString("buyerID"), phone, null, null, null, null);
        app.isLogin = true;
        return app;
    }
}
