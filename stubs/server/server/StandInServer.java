// Stand-in for the shop's backend (every host the app posts to), its SMS gateway and the
// payment provider's paid notice. It listens as the JVM's http/https proxy: absolute-URL requests and
// requests inside a CONNECT tunnel (TLS with a key made at build time) are answered by path, any host.
// State lives in memory, seeded from data.json. Usage: StandInServer <port> <keystore> <password> <datafile>
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class StandInServer {

    private final JsonObject data;
    private final Map<String, JsonObject> buyers = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final List<String[]> outbox = new ArrayList<String[]>();
    private final List<JsonObject> coupons = new ArrayList<JsonObject>();
    private final List<JsonObject> orders = new ArrayList<JsonObject>();
    private final List<JsonObject> groupOrders = new ArrayList<JsonObject>();
    private final Map<String, List<JsonObject>> openTeams = new HashMap<String, List<JsonObject>>();
    private final Random random = new Random();
    private int seq = 100000;

    StandInServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(new FileInputStream(args[3]), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[1]), args[2].toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[2].toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        final SSLSocketFactory tls = context.getSocketFactory();
        final StandInServer server = new StandInServer(data);
        ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("stand-in server listening on 127.0.0.1:" + args[0]);
        while (true) {
            final Socket socket = listener.accept();
            new Thread(new Runnable() {
                public void run() {
                    server.serve(socket, tls);
                }
            }).start();
        }
    }

    /** One client connection: requests in turn while it keeps the connection, a CONNECT switching it to TLS. */
    void serve(Socket socket, SSLSocketFactory tls) {
        Socket current = socket;
        try {
            InputStream in = new BufferedInputStream(current.getInputStream());
            OutputStream out = current.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null) return;
                if (requestLine.isEmpty()) continue;
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new HashMap<String, String>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                if (parts[0].equals("CONNECT")) {
                    // Unlike a real proxy, nothing is opened onward to the named host: the tunnel
                    // ends here, and this server speaks TLS itself with its one key for every
                    // host.
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket inner = (SSLSocket) tls.createSocket(current, parts[1].split(":")[0], 443, true);
                    inner.setUseClientMode(false);
                    current = inner;
                    in = new BufferedInputStream(inner.getInputStream());
                    out = inner.getOutputStream();
                    continue;
                }
                // A body is read only by Content-Length; a chunked body, which HTTP/1.1 allows, is
                // taken as empty and its bytes are left in the stream.
                String length = headers.get("content-length");
                byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
                for (int n = 0; n < body.length; ) {
                    int r = in.read(body, n, body.length - n);
                    if (r < 0) return;
                    n += r;
                }
                String[] reply = answer(parts[0], parts[1], new String(body, StandardCharsets.UTF_8));
                // Any HTTP/1.0 request closes the connection, even one that sends Connection:
                // keep-alive.
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || parts[2].equals("HTTP/1.0");
                byte[] text = reply[2].getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 " + reply[0] + "\r\nContent-Type: " + reply[1] + "\r\nContent-Length: " + text.length
                        + "\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(text);
                out.flush();
                if (close) return;
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.size() == 0 ? null : line.toString("UTF-8");
            if (b != '\r') line.write(b);
        }
        return line.toString("UTF-8");
    }

    /** Returns {status line, content type, body}. */
    synchronized String[] answer(String method, String target, String body) throws IOException {
        String path = target;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int slash = path.indexOf('/', path.indexOf("//") + 2);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        Map<String, String> query = new HashMap<String, String>();
        int mark = path.indexOf('?');
        if (mark >= 0) {
            for (String pair : path.substring(mark + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            path = path.substring(0, mark);
        }
        if (method.equals("GET") && path.equals("/sms")) {
            String last = null;
            for (String[] sms : outbox) {
                if (sms[0].equals(query.get("phone"))) last = sms[1];
            }
            return last == null ? notFound() : new String[]{"200 OK", "text/plain;charset=UTF-8", last};
        }
        JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
        JsonObject req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject reply;
        // The paid notice is just an orderNo query on /paid, by any method, not Ping++'s signed
        // charge.succeeded event POSTed as JSON.
        if (path.equals("/paid")) reply = paid(query.get("orderNo"));
        else if (path.equals("/buyer/login.do")) reply = login(req);
        else if (path.equals("/buyer/sendVerificationCode.do")) reply = sendCode(req);
        else if (path.equals("/buyer/register.do")) reply = register(req);
        else if (path.equals("/buyer/updateBuyerPwd.do")) reply = updatePwd(req);
        else if (path.equals("/buyer/findBuyer.do")) reply = findBuyer(req);
        else if (path.equals("/buyer/updateBuyer.do")) reply = updateBuyer(req);
        else if (path.equals("/buyerdiscountCoupon/buyerdiscountCouponList.do")) reply = couponList(req);
        else if (path.equals("/buyerdiscountCoupon/delDiscountCoupon.do")) reply = delCoupon(req);
        else if (path.equals("/order/createOrder.do")) reply = createOrder(req);
        else if (path.equals("/order/toStartGroup.do")) reply = startGroup(req);
        else if (path.equals("/order/orderList.do")) reply = envelope("200", rows(orders, req, "isPaiy", "buyerID", "orderType", "state"));
        else if (path.equals("/group/findSuosOrder.do")) reply = groupOrderList(req);
        else if (path.equals("/product/productList.do")) reply = envelope("200", rows(list("products"), req, null, "isCommend", "groups", "productTypeID"));
        else if (path.equals("/product/productTypeList.do")) reply = envelope("200", data.getAsJsonArray("productTypes"));
        else if (path.equals("/merchant/merchantList.do")) reply = envelope("1", rows(list("merchants"), req, null, "region"));
        else if (path.equals("/merchant/regionMerchant.do")) reply = regions();
        else if (path.equals("/systemVersion/findSystemVersion.do")) reply = version(req);
        else return notFound();
        return new String[]{"200 OK", "application/json;charset=UTF-8", reply.toString()};
    }

    private static String[] notFound() {
        return new String[]{"404 Not Found", "text/plain;charset=UTF-8", "not found"};
    }

    private static JsonObject envelope(String statecode, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statecode", statecode);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(name)) rows.add(e.getAsJsonObject());
        return rows;
    }

    /** The rows whose fields equal every one of the keys the request carries; paidKey, when sent, compares with isPaid. */
    private static JsonArray rows(List<JsonObject> all, JsonObject req, String paidKey, String... keys) {
        JsonArray result = new JsonArray();
        for (JsonObject row : all) {
            boolean match = paidKey == null || !req.has(paidKey) || s(req, paidKey).equals(s(row, "isPaid"));
            for (String key : keys) {
                if (req.has(key) && !s(req, key).equals(s(row, key))) match = false;
            }
            if (match) result.add(row);
        }
        return result;
    }

    private JsonObject buyerByPhone(String phone) {
        for (JsonObject b : buyers.values()) {
            if (b.get("phone").getAsString().equals(phone)) return b;
        }
        return null;
    }

    private JsonObject byId(List<JsonObject> rows, String key, String id) {
        for (JsonObject row : rows) {
            if (row.get(key).getAsString().equals(id)) return row;
        }
        return null;
    }

    private static JsonObject profile(JsonObject buyer) {
        JsonObject p = buyer.deepCopy();
        p.remove("pwd");
        return p;
    }

    private String digits() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** A code is good once: the one last sent to that phone; using it forgets it. */
    private boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private JsonObject login(JsonObject req) {
        JsonObject buyer = buyerByPhone(s(req, "phone"));
        if (buyer == null) return envelope("202", null);
        if (!buyer.get("pwd").getAsString().equals(s(req, "pwd"))) return envelope("201", null);
        return envelope("200", profile(buyer));
    }

    private JsonObject sendCode(JsonObject req) {
        String phone = s(req, "phone");
        if (phone == null || !phone.matches("^1[3578]\\d{9}$")) return envelope("414", null);
        String code = digits();
        codes.put(phone, code);
        outbox.add(new String[]{phone, code});
        System.out.println("SMS to " + phone + ": verification code " + code);
        return envelope("200", null);
    }

    private JsonObject register(JsonObject req) {
        String phone = s(req, "phone");
        if (buyerByPhone(phone) != null) return envelope("201", null);
        if (!takeCode(phone, s(req, "code"))) return envelope("413", null);
        JsonObject buyer = new JsonObject();
        buyer.addProperty("buyerID", String.valueOf(10001 + buyers.size()));
        buyer.addProperty("phone", phone);
        buyer.addProperty("pwd", s(req, "pwd"));
        buyers.put(buyer.get("buyerID").getAsString(), buyer);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("discountCouponID", String.valueOf(++seq));
        coupon.addProperty("discountCouponName", "5元代金券");
        coupon.addProperty("buyerID", buyer.get("buyerID").getAsString());
        coupons.add(coupon);
        return envelope("200", null);
    }

    private JsonObject updatePwd(JsonObject req) {
        JsonObject buyer = buyerByPhone(s(req, "phone"));
        if (buyer == null) return envelope("202", null);
        if (!takeCode(s(req, "phone"), s(req, "code"))) return envelope("413", null);
        buyer.addProperty("pwd", s(req, "pwd"));
        return envelope("200", null);
    }

    private JsonObject findBuyer(JsonObject req) {
        boolean found = req.has("phone") ? buyerByPhone(s(req, "phone")) != null : userNameTaken(s(req, "userName"), null);
        return envelope(found ? "1" : "0", null);
    }

    private boolean userNameTaken(String userName, String exceptBuyerID) {
        for (JsonObject b : buyers.values()) {
            if (userName != null && userName.equals(s(b, "userName")) && !s(b, "buyerID").equals(exceptBuyerID)) return true;
        }
        return false;
    }

    private JsonObject updateBuyer(JsonObject req) {
        String buyerID = s(req, "buyerID");
        JsonObject buyer = buyerID == null ? null : buyers.get(buyerID);
        if (buyer == null) return envelope("202", null);
        if (req.has("phone")) {
            JsonObject owner = buyerByPhone(s(req, "phone"));
            if (owner != null && owner != buyer) return envelope("201", null);
            if (!takeCode(s(req, "phone"), s(req, "code"))) return envelope("413", null);
        }
        if (userNameTaken(s(req, "userName"), buyerID)) return envelope("201", null);
        for (String key : new String[]{"phone", "userName", "gender", "birthday", "professional"}) {
            if (req.has(key)) buyer.addProperty(key, s(req, key));
        }
        return envelope("200", profile(buyer));
    }

    private JsonObject couponList(JsonObject req) {
        JsonArray unspent = new JsonArray();
        for (JsonObject c : coupons) {
            if (c.get("buyerID").getAsString().equals(s(req, "buyerID")) && !c.has("spent")) {
                JsonObject row = new JsonObject();
                row.add("discountCouponID", c.get("discountCouponID"));
                row.add("discountCouponName", c.get("discountCouponName"));
                unspent.add(row);
            }
        }
        return envelope(unspent.size() > 0 ? "1" : "0", unspent);
    }

    private JsonObject delCoupon(JsonObject req) {
        JsonObject c = byId(coupons, "discountCouponID", s(req, "discountCouponID"));
        if (c == null || c.has("spent") || !c.get("buyerID").getAsString().equals(s(req, "buyerID"))) return envelope("202", null);
        c.addProperty("spent", "1");
        return envelope("200", null);
    }

    /** A Ping++-style charge for an unpaid order; amount in fen. */
    private static JsonObject charge(JsonObject order, BigDecimal yuan) {
        // Carries fewer fields than a Ping++ charge, for example no app, created, client_ip or
        // time_expire.
        JsonObject charge = new JsonObject();
        // Ping++ issues its own random charge ids; here the id is the order number with a ch_
        // prefix, so it is the same each time for one order.
        charge.addProperty("id", "ch_" + order.get("orderID").getAsString());
        charge.addProperty("object", "charge");
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("channel", s(order, "paymentWay"));
        charge.addProperty("order_no", order.get("orderID").getAsString());
        charge.addProperty("amount", yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue());
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", s(order, "productName"));
        charge.addProperty("body", s(order, "productName"));
        // Always empty, where a real Ping++ charge holds the channel's payment data under the
        // channel name.
        charge.add("credential", new JsonObject());
        return charge;
    }

    private JsonObject createOrder(JsonObject req) {
        JsonObject merchant = byId(list("merchants"), "merchantID", s(req, "merchantID"));
        if (merchant == null || !buyers.containsKey(s(req, "buyerID"))) return envelope("202", null);
        BigDecimal total = new BigDecimal(s(req, "totalPrice"));
        // Like the payment provider, no charge below one fen.
        if (total.movePointRight(2).setScale(0, RoundingMode.HALF_UP).signum() <= 0) return envelope("201", null);
        JsonObject order = new JsonObject();
        order.addProperty("orderID", String.valueOf(++seq));
        for (String key : new String[]{"buyerID", "productNo", "productName", "amount", "skuPrice", "payableFee", "paymentWay", "merchantID"}) {
            order.addProperty(key, s(req, key));
        }
        order.addProperty("merchantName", merchant.get("merchantName").getAsString());
        order.addProperty("totalPrice", total.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        order.addProperty("orderType", "0");
        order.addProperty("state", "0");
        order.addProperty("isPaid", "0");
        orders.add(order);
        return envelope("200", charge(order, total));
    }

    private JsonObject startGroup(JsonObject req) {
        JsonObject product = byId(list("products"), "productID", s(req, "productNo"));
        if (product == null || !product.get("groups").getAsString().equals("1")) return envelope("201", null);
        if (!buyers.containsKey(s(req, "buyerID"))) return envelope("202", null);
        JsonObject order = new JsonObject();
        order.addProperty("orderID", String.valueOf(++seq));
        for (String key : new String[]{"buyerID", "productNo", "merchantID", "paymentWay"}) {
            order.addProperty(key, s(req, key));
        }
        order.add("productName", product.get("productName"));
        order.addProperty("amount", "1");
        order.add("skuPrice", product.get("sellPrice"));
        order.add("totalPrice", product.get("sellPrice"));
        order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        order.addProperty("isPaid", "0");
        groupOrders.add(order);
        return envelope("200", charge(order, new BigDecimal(product.get("sellPrice").getAsString())));
    }

    /** The payment provider's notice: the order is paid; a paid group order joins its team, which is complete at the product's group size. */
    private JsonObject paid(String orderNo) {
        JsonObject order = byId(orders, "orderID", orderNo);
        JsonObject groupOrder = byId(groupOrders, "orderID", orderNo);
        JsonObject paid = order != null ? order : groupOrder;
        if (paid == null) return envelope("202", null);
        if (paid.get("isPaid").getAsString().equals("1")) return envelope("200", null);
        paid.addProperty("isPaid", "1");
        if (order != null) {
            order.addProperty("authCode", digits());
            return envelope("200", null);
        }
        String team = s(groupOrder, "productNo") + "@" + s(groupOrder, "merchantID");
        List<JsonObject> members = openTeams.get(team);
        if (members == null) openTeams.put(team, members = new ArrayList<JsonObject>());
        members.add(groupOrder);
        JsonObject product = byId(list("products"), "productID", s(groupOrder, "productNo"));
        if (members.size() >= Integer.parseInt(product.get("groupNumber").getAsString())) {
            for (JsonObject member : members) member.addProperty("authCode", digits());
            openTeams.remove(team);
        }
        return envelope("200", null);
    }

    /** The buyer's paid group orders: usable "1" those whose team is complete, "0" those still waiting. */
    private JsonObject groupOrderList(JsonObject req) {
        JsonArray result = new JsonArray();
        for (JsonObject o : groupOrders) {
            if (o.get("buyerID").getAsString().equals(s(req, "buyerID")) && o.get("isPaid").getAsString().equals("1")
                    && o.has("authCode") == "1".equals(s(req, "usable"))) result.add(o);
        }
        return envelope(result.size() > 0 ? "200" : "301", result);
    }

    private JsonObject regions() {
        Set<String> names = new LinkedHashSet<String>();
        for (JsonObject m : list("merchants")) names.add(m.get("region").getAsString());
        JsonArray result = new JsonArray();
        for (String name : names) {
            JsonObject region = new JsonObject();
            region.addProperty("region", name);
            result.add(region);
        }
        return envelope("1", result);
    }

    private JsonObject version(JsonObject req) {
        JsonArray found = rows(list("systemVersions"), req, null, "upgradeType", "id");
        return found.size() > 0 ? envelope("200", found.get(0)) : envelope("201", null);
    }
}
