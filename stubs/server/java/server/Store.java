// Part of the backend stand-in (stubs/server): the app's HTTP server, which can't be had here,
// replaced by a small in-memory server on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * In-memory data of the backend stand-in (see {@link BackendServer}): users, sign-in codes,
 * addresses, orders, payments, coupons, ledgers, messages, point-mall exchanges. Static data
 * (cities, menu, mall goods, images, pages, tasks) comes from seed.json beside this class.
 * Everything is public so tests can look at what the server holds.
 */
public class Store {

    public static class User {
        public String no, phone, password, username = "", image = "image/avatar.png";
        public String city = "qz", role = "0", clientid = "", inviter;
        public double soMoney;
        public int integral, growth;
        public boolean online;
    }

    public static class Address {
        public int a_id;
        public String no, linkman, phone, address, x, y;
        public boolean selected;
    }

    public static class Product {
        public int product_id, amount, singleType, ifnew, ifspicy, iffacia;
        public String product_name, price, sort, remark = "";
    }

    public static class Item {
        public int productId, type, amount;
        public String name, price;
    }

    public static class Order {
        public int id, staffId, rewardIntegral, rewardGrowth, speed, attitude;
        public String no, time, state, critique = "0", payment, orderType, seatNum = "", cityid;
        public String linkMan, phone, address, x = "", y = "", remark = "", serviceTime = "", cId;
        /** evaluation: remark, levels: product ids and stars, labels: label indices */
        public String evaluation, levels, labels;
        public double total, freight, deduct, money;
        public boolean rewarded;
        public List<Item> items = new ArrayList<Item>();
        /** state code, time, text */
        public List<String[]> history = new ArrayList<String[]>();
    }

    public static class Payment {
        public String outTradeNo, no, payType;
        public int orderId;
        public double money;
        public boolean paid;
    }

    public static class Coupon {
        public String c_id, owner = "", userId = "", type = "x", amount, spend = "0";
        public String build, valid, productName = "";
        public boolean used;
        /** users who used a general (owner "") code */
        public Set<String> usedBy = new HashSet<String>();
    }

    /** One change of so_money, integral or growth. */
    public static class Entry {
        public String no, kind, type, datetime, remark = "", from;
        public double change, balance;
    }

    public static class Message {
        public String no, title, content, time, jump;
        public int orderId;
        public boolean read;
    }

    public static class MallAddress {
        public String linkname, linkphone, province, city, area, address;
    }

    public static class Exchange {
        public String no, productId, state = "n", cTime, linkname, linkphone, address;
        public String courier = "", courierKey = "", courierNum = "";
        public int point;
        /** The courier's events {time, text}, newest first, as its tracking query lists them. */
        public List<String[]> tracking = new ArrayList<String[]>();
    }

    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    /** last sign-in code sent to each phone */
    public final Map<String, String> codes = new HashMap<String, String>();
    /** phones that passed verify_code */
    public final Set<String> verified = new HashSet<String>();
    public final List<Address> addresses = new ArrayList<Address>();
    public final Map<Integer, Product> products = new LinkedHashMap<Integer, Product>();
    public final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    public final Map<String, Payment> payments = new LinkedHashMap<String, Payment>();
    public final List<Coupon> coupons = new ArrayList<Coupon>();
    public final List<Entry> ledger = new ArrayList<Entry>();
    public final List<Message> messages = new ArrayList<Message>();
    public final Map<String, MallAddress> mallAddresses = new HashMap<String, MallAddress>();
    public final List<Exchange> exchanges = new ArrayList<Exchange>();
    /** "no:t_id" of claimed task rewards */
    public final Set<String> claimed = new HashSet<String>();
    /** uploaded files by path ("upload/...") */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    public final Map<String, JsonObject> shops = new HashMap<String, JsonObject>();
    /** Feedback sent by SuggestActivity: {user no, text}. */
    public final List<String[]> suggestions = new ArrayList<String[]>();

    private int nextNo = 10001, nextOrder = 1001, nextAddress = 1, nextCoupon = 10001, nextPay = 1;
    private final Random random = new Random();

    public Store() {
        Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8);
        seed = new Gson().fromJson(r, JsonObject.class);
        List<Product> list = new Gson().fromJson(seed.get("products"),
                new TypeToken<List<Product>>() { }.getType());
        for (Product p : list) {
            products.put(p.product_id, p);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("shops").entrySet()) {
            shops.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("codes")) {
            Coupon c = coupon(e.getAsJsonObject(), null);
            c.c_id = e.getAsJsonObject().get("c_id").getAsString();
            c.build = e.getAsJsonObject().get("build").getAsString();
            c.valid = e.getAsJsonObject().get("valid").getAsString();
        }
    }

    // ---- time and numbers ----

    public long now() {
        return System.currentTimeMillis();
    }

    public String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    public String today(int addDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now() + addDays * 86400000L));
    }

    /** Money as text without a useless ".0". */
    public static String num(double d) {
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    // ---- users and codes ----

    public User user(String no) {
        return no == null ? null : users.get(no);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByClient(String clientid) {
        User found = null;
        for (User u : users.values()) {
            if (clientid != null && !clientid.equals("") && clientid.equals(u.clientid)) {
                found = u;
            }
        }
        return found;
    }

    /** 0 unknown phone, 1 known without a password (guest order), 2 registered. */
    public int userType(User u) {
        return u == null ? 0 : u.password == null ? 1 : 2;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Makes a code for the phone; the log line stands in for the text message gateway. */
    public String sendCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return code;
    }

    /** A user for the phone; a null password is a guest that still has to set one. */
    public User addUser(String phone, String password, String clientid) {
        User u = new User();
        u.no = String.valueOf(nextNo++);
        u.phone = phone;
        u.password = password;
        u.clientid = clientid == null ? "" : clientid;
        users.put(u.no, u);
        for (JsonElement e : seed.getAsJsonArray("welcomeCoupons")) {
            coupon(e.getAsJsonObject(), u);
        }
        message(u.no, "欢迎加入", "新人优惠券已放入您的账户", "yhj", 0);
        return u;
    }

    public String grade(User u) {
        return u.growth < 500 ? "0" : u.growth < 5000 ? "1" : "2";
    }

    /** Changes so_money, integral or growth of the user and writes the ledger row. */
    public void credit(User u, String kind, double change, String type, String remark, String from) {
        double balance;
        if (kind.equals("so_money")) {
            balance = u.soMoney = u.soMoney + change;
        } else if (kind.equals("integral")) {
            balance = u.integral = u.integral + (int) change;
        } else {
            balance = u.growth = u.growth + (int) change;
        }
        Entry e = new Entry();
        e.no = u.no;
        e.kind = kind;
        e.type = type;
        e.datetime = time(now());
        e.change = change;
        e.balance = balance;
        e.remark = remark;
        e.from = from;
        ledger.add(e);
    }

    public List<Entry> ledger(String no, String kind) {
        List<Entry> list = new ArrayList<Entry>();
        for (Entry e : ledger) {
            if (e.no.equals(no) && e.kind.equals(kind)) {
                list.add(0, e);
            }
        }
        return list;
    }

    public List<User> friends(String no) {
        List<User> list = new ArrayList<User>();
        for (User u : users.values()) {
            if (no.equals(u.inviter)) {
                list.add(u);
            }
        }
        return list;
    }

    public void message(String no, String title, String content, String jump, int orderId) {
        Message m = new Message();
        m.no = no;
        m.title = title;
        m.content = content;
        m.jump = jump;
        m.orderId = orderId;
        m.time = time(now());
        messages.add(m);
    }

    public List<Message> messages(String no) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.no.equals(no)) {
                list.add(0, m);
            }
        }
        return list;
    }

    // ---- addresses ----

    public List<Address> addresses(String no) {
        List<Address> list = new ArrayList<Address>();
        for (Address a : addresses) {
            if (a.no.equals(no)) {
                list.add(a);
            }
        }
        return list;
    }

    public Address address(String no, int aId) {
        for (Address a : addresses(no)) {
            if (a.a_id == aId) {
                return a;
            }
        }
        return null;
    }

    /** Adds (a_id 0) or changes an address; it becomes the user's default. */
    public Address saveAddress(String no, Address a) {
        if (a.a_id == 0) {
            a.a_id = nextAddress++;
            a.no = no;
            addresses.add(a);
        }
        for (Address o : addresses(no)) {
            o.selected = o == a;
        }
        return a;
    }

    // ---- coupons ----

    /** A coupon from a seed template {type, amount, spend, product_name, days} for the user. */
    public Coupon coupon(JsonObject t, User u) {
        Coupon c = new Coupon();
        c.c_id = "C" + nextCoupon++;
        c.type = t.get("type").getAsString();
        c.amount = t.get("amount").getAsString();
        c.spend = t.get("spend").getAsString();
        c.productName = t.has("product_name") ? t.get("product_name").getAsString() : "";
        c.build = today(0);
        c.valid = today(t.has("days") ? t.get("days").getAsInt() : 30);
        if (u != null) {
            c.owner = u.no;
            c.userId = u.phone;
        }
        coupons.add(c);
        return c;
    }

    public Coupon coupon(String cId) {
        for (Coupon c : coupons) {
            if (c.c_id.equalsIgnoreCase(cId)) {
                return c;
            }
        }
        return null;
    }

    /** Whether the user may use the coupon now on a bill of the given amount. */
    public boolean usable(Coupon c, String no, double payables) {
        String today = today(0);
        boolean mine = c.owner.equals("") ? !c.usedBy.contains(no) : c.owner.equals(no) && !c.used;
        return mine && c.build.compareTo(today) <= 0 && c.valid.compareTo(today) >= 0
                && payables >= Double.parseDouble(c.spend);
    }

    public void useCoupon(Coupon c, String no, boolean use) {
        if (c.owner.equals("")) {
            if (use) {
                c.usedBy.add(no);
            } else {
                c.usedBy.remove(no);
            }
        } else {
            c.used = use;
        }
    }

    // ---- orders ----

    public Order newOrder(String no) {
        Order o = new Order();
        o.id = nextOrder++;
        o.no = no;
        o.time = time(now());
        orders.put(o.id, o);
        return o;
    }

    public Order order(int id) {
        return orders.get(id);
    }

    public List<Order> orders(String no) {
        expireOrders();
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.no.equals(no)) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** Unpaid online orders older than 30 minutes are cancelled. */
    public void expireOrders() {
        for (Order o : orders.values()) {
            if (o.state.equals("l") && now() - parse(o.time) > 30 * 60000L) {
                cancel(o, "超时未支付，订单已取消");
            }
        }
    }

    long parse(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Moves an order on as the shop and courier would: "b" preparing, "p" on the way (a courier
     * is assigned), "o" delivered, "d" cancelled. Rewards are given when the order is placed or
     * paid ("n").
     */
    public void setOrderState(int id, String state) {
        Order o = orders.get(id);
        if (state.equals("d")) {
            cancel(o, "订单已取消");
            return;
        }
        o.state = state;
        if ((state.equals("p") || state.equals("o")) && o.staffId == 0) {
            o.staffId = seed.getAsJsonArray("staff").get(0).getAsJsonObject().get("staff_id").getAsInt();
        }
        if (state.equals("o")) {
            o.serviceTime = time(now());
        }
        if (state.equals("n") && !o.rewarded) {
            reward(o, 1);
        }
        String text = stateText(state);
        o.history.add(new String[] {state, time(now()), text});
        message(o.no, "订单" + o.id, text, "ddxq", o.id);
    }

    public static String stateText(String state) {
        if (state.equals("n")) {
            return "订单已提交，等待处理";
        } else if (state.equals("b")) {
            return "餐厅正在备餐";
        } else if (state.equals("p")) {
            return "配送员正在送餐";
        } else if (state.equals("o")) {
            return "订单已完成";
        } else if (state.equals("l")) {
            return "订单待支付";
        }
        return "订单已取消";
    }

    /** Cancels: stock, coupon, balance payment and rewards go back. */
    public void cancel(Order o, String text) {
        o.state = "d";
        for (Item i : o.items) {
            Product p = products.get(i.productId);
            if (p != null) {
                p.amount += i.amount;
            }
        }
        User u = users.get(o.no);
        if (o.cId != null && coupon(o.cId) != null) {
            useCoupon(coupon(o.cId), o.no, false);
        }
        if (u != null && o.payment.equals("s")) {
            credit(u, "so_money", o.money, "退款", "订单" + o.id, null);
        }
        if (o.rewarded) {
            reward(o, -1);
        }
        o.history.add(new String[] {"d", time(now()), text});
        message(o.no, "订单" + o.id, text, "ddxq", o.id);
    }

    /** Gives (sign 1) or takes back (-1) the order's points and growth, and the inviter's share. */
    void reward(Order o, int sign) {
        User u = users.get(o.no);
        if (u == null) {
            return;
        }
        o.rewardIntegral = (int) o.money;
        o.rewardGrowth = (int) o.money;
        o.rewarded = sign > 0;
        String what = sign > 0 ? "下单奖励" : "取消订单";
        credit(u, "integral", sign * o.rewardIntegral, what, "订单" + o.id, null);
        credit(u, "growth", sign * o.rewardGrowth, what, "订单" + o.id, null);
        User inviter = users.get(u.inviter == null ? "" : u.inviter);
        if (inviter != null && o.rewardIntegral >= 10) {
            credit(inviter, "integral", sign * (o.rewardIntegral / 10), "好友贡献", u.phone, u.no);
        }
    }

    public Payment newPayment(String no, int orderId, double money, String payType) {
        Payment p = new Payment();
        p.outTradeNo = "ZHJ" + (orderId > 0 ? orderId : 0) + "T" + (nextPay++);
        p.no = no;
        p.orderId = orderId;
        p.money = money;
        p.payType = payType;
        payments.put(p.outTradeNo, p);
        return p;
    }

    // ---- tasks ----

    /** How far the user got with the task's goal (capped at result_num). */
    public int progress(User u, JsonObject task) {
        String goal = task.get("goal").getAsString();
        int n = 0;
        if (goal.equals("nick")) {
            n = u.username.equals("") ? 0 : 1;
        } else if (goal.equals("avatar")) {
            n = u.image.startsWith("upload/") ? 1 : 0;
        } else if (goal.equals("address")) {
            n = addresses(u.no).size();
        } else if (goal.equals("friends")) {
            n = friends(u.no).size();
        } else {
            for (Order o : orders.values()) {
                if (o.no.equals(u.no) && (goal.equals("orders") ? "nbpo".contains(o.state) : o.critique.equals("1"))) {
                    n++;
                }
            }
        }
        return Math.min(n, task.get("result_num").getAsInt());
    }

    /** Tasks done whose reward is not yet claimed. */
    public int claimable(User u) {
        int n = 0;
        for (JsonElement e : tasks()) {
            JsonObject t = e.getAsJsonObject();
            if (progress(u, t) == t.get("result_num").getAsInt()
                    && !claimed.contains(u.no + ":" + t.get("t_id").getAsInt())) {
                n++;
            }
        }
        return n;
    }

    /** All money ever put into the balance (recharges, refunds). */
    public double returnMoney(String no) {
        double total = 0;
        for (Entry e : ledger(no, "so_money")) {
            total += e.change > 0 ? e.change : 0;
        }
        return total;
    }

    public JsonArray tasks() {
        return seed.getAsJsonArray("tasks");
    }
}
