package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import org.junit.Test;

/** The stand-in server's rules that the app's jobs rest on, asked through the JVM proxy as the app asks. */
public class StandInServerTest {

    private static final String SHOP = "http://www.shop.example";
    private static final String FRUIT = "http://www.fruitshop.example";

    private static String call(String method, String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
        }
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    private static JsonObject post(String url, String json) throws Exception {
        return JsonParser.parseString(call("POST", url, json)).getAsJsonObject();
    }

    private static String code(JsonObject reply) {
        return reply.get("statecode").getAsString();
    }

    private static String phone() {
        return "138" + (10000000 + new Random().nextInt(90000000));
    }

    private static String smsCode(String phone) throws Exception {
        assertEquals("200", code(post(SHOP + "/buyer/sendVerificationCode.do", "{\"phone\":\"" + phone + "\"}")));
        return call("GET", "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/sms?phone=" + phone, null);
    }

    private static JsonObject register(String phone, String pwd) throws Exception {
        return post("https://www.freshshop.example/buyer/register.do",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\",\"pwd\":\"" + pwd + "\"}");
    }

    private static String buyerID(String phone) throws Exception {
        assertEquals("200", code(register(phone, "pw")));
        return post("https://www.songxianke.com/buyer/login.do", "{\"phone\":\"" + phone + "\",\"pwd\":\"pw\"}")
                .getAsJsonObject("data").get("buyerID").getAsString();
    }

    private static void paid(JsonObject charge) throws Exception {
        String orderNo = charge.getAsJsonObject("data").get("order_no").getAsString();
        assertEquals("200", code(post("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/paid?orderNo=" + orderNo, "")));
    }

    @Test
    public void loginAnswersUnknownPhoneWrongPasswordAndTheBuyer() throws Exception {
        String phone = phone();
        String login = "https://www.songxianke.com/buyer/login.do";
        assertEquals("202", code(post(login, "{\"phone\":\"" + phone + "\",\"pwd\":\"secret\"}")));
        assertEquals("200", code(register(phone, "secret")));
        assertEquals("201", code(post(login, "{\"phone\":\"" + phone + "\",\"pwd\":\"wrong\"}")));
        JsonObject ok = post(login, "{\"phone\":\"" + phone + "\",\"pwd\":\"secret\"}");
        assertEquals("200", code(ok));
        assertEquals(phone, ok.getAsJsonObject("data").get("phone").getAsString());
        assertFalse(ok.getAsJsonObject("data").get("buyerID").getAsString().isEmpty());
    }

    @Test
    public void verificationCodeIsRefusedWhenWrongOrAlreadyUsed() throws Exception {
        String phone = phone();
        String code = smsCode(phone);
        String wrong = code.equals("000000") ? "000001" : "000000";
        String url = "https://www.freshshop.example/buyer/register.do";
        assertEquals("413", code(post(url, "{\"phone\":\"" + phone + "\",\"code\":\"" + wrong + "\",\"pwd\":\"a\"}")));
        assertEquals("200", code(post(url, "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\",\"pwd\":\"a\"}")));
        assertEquals("413", code(post("http://shop.example/buyer/updateBuyerPwd.do",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\",\"pwd\":\"b\"}")));
    }

    /** Ids of the rows whose fields hold the given key/value pairs. */
    private static List<String> ids(JsonArray rows, String... pairs) {
        List<String> ids = new ArrayList<String>();
        for (JsonElement row : rows) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) match &= row.getAsJsonObject().get(pairs[i]).getAsString().equals(pairs[i + 1]);
            if (match) ids.add(row.getAsJsonObject().get("productID").getAsString());
        }
        return ids;
    }

    @Test
    public void productListFiltersByWhicheverKeysItGets() throws Exception {
        String url = SHOP + "/product/productList.do";
        JsonArray all = post(url, "{\"a\":\"b\"}").getAsJsonArray("data");
        String[][] cases = {{"{\"isCommend\":\"1\",\"groups\":\"0\"}", "isCommend", "1", "groups", "0"},
                {"{\"groups\":1}", "groups", "1"}, {"{\"productTypeID\":\"2\"}", "productTypeID", "2"}};
        for (String[] c : cases) {
            List<String> expected = ids(all, Arrays.copyOfRange(c, 1, c.length));
            assertTrue(c[0], !expected.isEmpty() && expected.size() < all.size());
            assertEquals(c[0], expected, ids(post(url, c[0]).getAsJsonArray("data")));
        }
    }

    @Test
    public void newBuyersCouponIsSpentOnce() throws Exception {
        String buyer = buyerID(phone());
        String list = FRUIT + "/buyerdiscountCoupon/buyerdiscountCouponList.do";
        JsonObject coupons = post(list, "{\"buyerID\":\"" + buyer + "\"}");
        assertEquals("1", code(coupons));
        String del = "{\"discountCouponID\":\"" + coupons.getAsJsonArray("data").get(0).getAsJsonObject()
                .get("discountCouponID").getAsString() + "\",\"buyerID\":\"" + buyer + "\"}";
        assertEquals("200", code(post(FRUIT + "/buyerdiscountCoupon/delDiscountCoupon.do", del)));
        assertEquals("202", code(post(FRUIT + "/buyerdiscountCoupon/delDiscountCoupon.do", del)));
        assertEquals("0", code(post(list, "{\"buyerID\":\"" + buyer + "\"}")));
    }

    @Test
    public void orderIsListedOnlyAfterThePaidNotice() throws Exception {
        String buyer = buyerID(phone());
        JsonObject charge = post(FRUIT + "/order/createOrder.do", "{\"payableFee\":\"25.0\",\"totalPrice\":\"20.5\","
                + "\"paymentWay\":\"wx\",\"buyerID\":\"" + buyer + "\",\"productNo\":\"P001\",\"productName\":\"烟台红富士苹果\","
                + "\"skuPrice\":\"12.5\",\"amount\":\"2\",\"merchantID\":\"1\"}");
        assertEquals(2050, charge.getAsJsonObject("data").get("amount").getAsInt());
        String query = "{\"orderType\":\"0\",\"buyerID\":\"" + buyer + "\",\"isPaiy\":\"1\",\"state\":\"0\"}";
        assertEquals(0, post("https://www.shop.example/order/orderList.do", query).getAsJsonArray("data").size());
        paid(charge);
        JsonArray orders = post("https://www.shop.example/order/orderList.do", query).getAsJsonArray("data");
        assertEquals(1, orders.size());
        assertEquals("2050", orders.get(0).getAsJsonObject().get("totalPrice").getAsString());
        assertTrue(orders.get(0).getAsJsonObject().has("authCode"));
    }

    @Test
    public void groupCompletesAtItsProductsGroupSize() throws Exception {
        JsonObject product = post(SHOP + "/product/productList.do", "{\"groups\":1}").getAsJsonArray("data").get(0).getAsJsonObject();
        int size = product.get("groupNumber").getAsInt();
        String start = "\",\"productNo\":\"" + product.get("productID").getAsString() + "\",\"merchantID\":\"3\",\"paymentWay\":\"alipay\"}";
        String first = buyerID(phone());
        String usable = SHOP + "/group/findSuosOrder.do";
        for (int i = 0; i < size; i++) {
            String buyer = i == 0 ? first : buyerID(phone());
            paid(post("https://www.fruitshop.example/order/toStartGroup.do", "{\"buyerID\":\"" + buyer + start));
            boolean complete = i == size - 1;
            assertEquals(complete ? "301" : "200", code(post(usable, "{\"buyerID\":\"" + first + "\",\"usable\":\"0\"}")));
            assertEquals(complete ? "200" : "301", code(post(usable, "{\"buyerID\":\"" + first + "\",\"usable\":\"1\"}")));
        }
        JsonObject done = post(usable, "{\"buyerID\":\"" + first + "\",\"usable\":\"1\"}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(done.has("authCode"));
    }
}
