// Part of the backend stand-in (stubs/server): the app's HTTP server, which can't be had here,
// replaced by a small in-memory server on 127.0.0.1.
package server;

import static server.BackendServer.answer;
import static server.BackendServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** ProductServlet (cities, menu), OrderServlet, CouponServlet and Pay. */
class OrderHandlers implements BackendServer.Servlet {

    public Object serve(String act, BackendServer.Req r) throws Exception {
        Store s = r.store;
        Store.User u = r.user();
        switch (act) {
            case "ProductServlet?cityid":
            case "ProductServlet?city": {
                List<Object> cities = new ArrayList<Object>();
                for (JsonElement e : s.seed.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    cities.add(map("id", c.get("id").getAsInt(), "cityName", c.get("cityName").getAsString()));
                }
                return map("state", 1, "result", map("city", cities));
            }
            case "ProductServlet?poorPrice":
                return map("city", r.get("city"), "poorPrice",
                        s.seed.getAsJsonObject("poorPrice").get(r.get("city")));
            case "ProductServlet?productList": {
                Map<String, List<Object>> sorts = new LinkedHashMap<String, List<Object>>();
                for (Store.Product p : s.products.values()) {
                    if (!sorts.containsKey(p.sort)) {
                        sorts.put(p.sort, new ArrayList<Object>());
                    }
                    sorts.get(p.sort).add(map("product_id", p.product_id, "product_name", p.product_name,
                            "price", p.price, "amount", p.amount, "image", r.abs("image/p" + p.product_id + ".png"),
                            "bigImage", r.abs("image/p" + p.product_id + "_big.png"), "remark", p.remark,
                            "sort", p.sort, "singleType", p.singleType, "ifnew", p.ifnew,
                            "ifspicy", p.ifspicy, "iffacia", p.iffacia));
                }
                List<Object> menus = new ArrayList<Object>();
                int i = 0;
                for (Map.Entry<String, List<Object>> e : sorts.entrySet()) {
                    menus.add(map("keyRemark", e.getKey(), "appImage", r.abs("image/sort_" + (i++) + ".png"),
                            "sortProducts", e.getValue()));
                }
                return map("result", map("cityid", r.getInt("cityid", 1),
                        "restriction", s.seed.get("restriction"), "productList", menus));
            }
            case "ProductServlet?products": {
                List<Object> rows = new ArrayList<Object>();
                for (Store.Product p : s.products.values()) {
                    rows.add(map("product_id", p.product_id, "single", p.singleType, "product_name", p.product_name,
                            "amount", p.amount, "price", p.price, "image", r.abs("image/p" + p.product_id + ".png"),
                            "remark", p.remark, "singleMoney", "0", "singleName", "", "type", p.sort));
                }
                return map("products", rows);
            }

            case "OrderServlet?orders":
                return orderList(r);
            case "OrderServlet?order": {
                Store.Order o = mine(s, u, r.get("orderid"));
                return map("orderInfo", o == null ? null : detail(o, r));
            }
            case "OrderServlet?orderDetailInfo": {
                Store.Order o = mine(s, u, r.get("order_id"));
                List<Object> detail = new ArrayList<Object>(), staff = new ArrayList<Object>(),
                        reward = new ArrayList<Object>();
                if (o != null) {
                    detail.add(detail(o, r));
                    if (o.staffId > 0) {
                        staff.add(staff(s, o.staffId, r));
                    }
                    if (o.rewarded) {
                        reward.add(map("growth", o.rewardGrowth, "integral", o.rewardIntegral));
                    }
                }
                return map("result", map("OrderDetail", detail, "OrderStaff", staff, "OrderReward", reward));
            }
            case "OrderServlet?orderStateInfo": {
                Store.Order o = mine(s, u, r.get("order_id"));
                if (o == null) {
                    return answer(0, "订单不存在", null);
                }
                List<Object> rows = new ArrayList<Object>();
                for (String[] h : o.history) {
                    rows.add(0, map("state", h[0], "time", h[1], "remark", h[2]));
                }
                return map("state", 1, "result", map("orderState", rows));
            }
            case "OrderServlet?orderStaffSendInfo": {
                Store.Order o = s.order(r.getInt("order_id", -1));
                if (o == null || o.staffId == 0) {
                    return answer(0, "暂无配送员信息", null);
                }
                int times = 0;
                for (Store.Order x : s.orders.values()) {
                    times += x.no.equals(o.no) && x.staffId == o.staffId && x.state.equals("o") ? 1 : 0;
                }
                // A courier who is no longer on the staff list is left out; the order keeps his id.
                List<Object> staff = new ArrayList<Object>();
                Map<String, Object> courier = staff(s, o.staffId, r);
                if (courier != null) {
                    staff.add(courier);
                }
                List<Object> total = new ArrayList<Object>();
                total.add(map("total", times));
                return map("state", 1, "result", map("OrderStaff", staff, "stafflabel", labels(s, o.staffId),
                        "sendUserNum", total));
            }
            case "OrderServlet?orderSuggestInfo": {
                Store.Order o = mine(s, u, r.get("orderid"));
                List<Object> products = new ArrayList<Object>(), staff = new ArrayList<Object>();
                List<Object> labels = new ArrayList<Object>();
                if (o != null) {
                    for (Store.Item i : o.items) {
                        products.add(map("product_id", String.valueOf(i.productId), "product_name", i.name,
                                "image", r.abs("image/p" + i.productId + ".png"), "amount", String.valueOf(i.amount),
                                "price", i.price));
                    }
                    if (o.staffId > 0) {
                        staff.add(staff(s, o.staffId, r));
                        labels = labels(s, o.staffId);
                    }
                }
                return map("result", map("product", products, "staff", staff, "stafflabel", labels));
            }
            case "OrderServlet?orderSuggestLabel":
                return map("result", map("suggest_label", labels(s, 0)));
            case "OrderServlet?evaluate": {
                Store.Order o = mine(s, u, r.get("order_id"));
                if (o == null || !o.state.equals("o") || !o.critique.equals("0")) {
                    return answer(0, "该订单不能评价", null);
                }
                o.critique = "1";
                o.evaluation = r.get("remark");
                o.levels = r.get("product_id") + r.get("s_level");
                o.speed = r.getInt("speed", 5);
                o.attitude = r.getInt("attitude", 5);
                o.labels = r.get("label_id");
                return answer(1, "评价成功", null);
            }
            case "OrderServlet?cancelOrder": {
                Store.Order o = mine(s, u, r.get("order_id"));
                if (o == null || !(o.state.equals("n") || o.state.equals("l"))) {
                    return answer(0, "订单已在处理中，不能取消", null);
                }
                s.cancel(o, "订单已取消");
                return answer(1, "订单已取消", null);
            }
            case "OrderServlet?orderSendTime":
                return map("state", 1, "result", map("sendTime", sendTimes(s)));
            case "OrderServlet?orderSendWaitTime": {
                JsonElement base = s.seed.getAsJsonObject("waitMinutes").get(r.get("cityid"));
                if (base == null) {
                    return answer(0, "", "暂未开通");
                }
                int busy = 0;
                for (Store.Order o : s.orders.values()) {
                    busy += "nb".contains(o.state) ? 1 : 0;
                }
                return map("state", 1, "result", "预计" + (base.getAsInt() + 5 * busy) + "分钟送达");
            }
            case "OrderServlet?startOrder":
            case "OrderServlet?freeRegOrder":
                return placeOrder(act.endsWith("freeRegOrder"), r);

            case "CouponServlet?coupons": {
                List<Object> rows = new ArrayList<Object>();
                String state = r.get("state"), today = s.today(0);
                for (Store.Coupon c : s.coupons) {
                    if (u == null || !c.owner.equals(u.no)) {
                        continue;
                    }
                    boolean expired = c.valid.compareTo(today) < 0;
                    if (state.equals("e") ? !c.used && !expired && c.build.compareTo(today) <= 0
                            : state.equals("o") ? c.used
                            : state.equals("t") ? !c.used && expired
                            : !c.used && !expired) {
                        rows.add(SoqzHandler.coupon(c));
                    }
                }
                return map("result", rows);
            }

            case "Pay?AppPay": {
                double money;
                int orderId = r.getInt("b_id", 0);
                if (u == null) {
                    return map("state", 0, "result", map("resultMsg", "请先登录"));
                }
                if (orderId > 0) {
                    s.expireOrders();
                    Store.Order o = mine(s, u, r.get("b_id"));
                    if (o == null || !o.state.equals("l")) {
                        return map("state", 0, "result", map("resultMsg",
                                o != null && o.state.equals("d") ? "订单已过期" : "该订单不需要支付"));
                    }
                    money = o.money;
                } else {
                    try {
                        money = Double.parseDouble(r.get("money"));
                    } catch (NumberFormatException e) {
                        money = 0;
                    }
                    if (money <= 0) {
                        return map("state", 0, "result", map("resultMsg", "充值金额不正确"));
                    }
                }
                Store.Payment p = s.newPayment(u.no, orderId, money, r.get("payType"));
                String subject = orderId > 0 ? "订单" + orderId : "余额充值";
                return map("state", 1, "result", map("resultMsg", map("service", "mobile.securitypay.pay",
                        "partner", "", "seller_id", "", "_input_charset", "utf-8",
                        "notify_url", r.base + "Pay?act=notify", "out_trade_no", p.outTradeNo,
                        "subject", subject, "body", subject, "payment_type", "1",
                        "total_fee", Store.num(money), "it_b_pay", "30m", "sign", "", "sign_type", "RSA",
                        "appid", "", "partnerid", "", "prepayid", p.outTradeNo,
                        "noncestr", UUID.randomUUID().toString().replace("-", ""),
                        "timestamp", String.valueOf(s.now() / 1000), "package", "Sign=WXPay")));
            }
            case "Pay?AppPayResult": {
                Store.Payment p = s.payments.get(r.get("order_id"));
                return map("state", p != null && p.paid ? 1 : 0);
            }
            default:
                return null;
        }
    }

    static Store.Order mine(Store s, Store.User u, String id) {
        Store.Order o;
        try {
            o = s.order(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        return o != null && u != null && o.no.equals(u.no) ? o : null;
    }

    /** Page "page" (10 rows) of the user's orders, newest first. */
    static Object orderList(BackendServer.Req r) {
        List<Object> rows = new ArrayList<Object>();
        Store.User u = r.user();
        if (u != null) {
            List<Store.Order> all = r.store.orders(u.no);
            int page = r.getInt("page", 1);
            for (int i = (page - 1) * 10; i >= 0 && i < all.size() && i < page * 10; i++) {
                Store.Order o = all.get(i);
                List<String> image = new ArrayList<String>(), name = new ArrayList<String>(),
                        amount = new ArrayList<String>(), price = new ArrayList<String>();
                for (Store.Item it : o.items) {
                    image.add(r.abs("image/p" + it.productId + ".png"));
                    name.add(it.name);
                    amount.add(String.valueOf(it.amount));
                    price.add(it.price);
                }
                rows.add(map("order_id", String.valueOf(o.id), "image", list(image), "product_name", list(name),
                        "amount", list(amount), "price", list(price), "money", Store.num(o.money),
                        "deduct", Store.num(o.deduct), "time", o.time, "state", o.state, "critique", o.critique));
            }
        }
        return map("orderInfos", rows);
    }

    static String list(List<String> l) {
        return "[" + String.join(",", l) + "]";
    }

    static Map<String, Object> detail(Store.Order o, BackendServer.Req r) {
        List<String> ids = new ArrayList<String>(), names = new ArrayList<String>(), amounts = new ArrayList<String>();
        for (Store.Item i : o.items) {
            ids.add(String.valueOf(i.productId));
            names.add(i.type == 1 ? i.name + "(单品)" : i.name);
            amounts.add(String.valueOf(i.amount));
        }
        Store.Coupon c = o.cId == null ? null : r.store.coupon(o.cId);
        return map("order_id", String.valueOf(o.id), "time", o.time, "user_name", o.linkMan, "phone", o.phone,
                "linkMan", o.linkMan, "linkpPhone", o.phone, "address", o.address, "remark", o.remark,
                "service_time", o.serviceTime, "bill_total_price", Store.num(o.total + o.freight),
                "money", Store.num(o.money), "freigt_money", Store.num(o.freight), "couponAmount", (int) o.deduct,
                "coupon", c == null ? null : SoqzHandler.coupon(c), "payment", o.payment,
                "dispatching", Store.num(o.freight), "payables", Store.num(o.total + o.freight),
                "disbursements", Store.num(o.money),
                "orderList", map("product_id", list(ids), "product_name", list(names), "amount", list(amounts)),
                "integral", o.rewarded ? String.valueOf(o.rewardIntegral) : null,
                "growth", o.rewarded ? String.valueOf(o.rewardGrowth) : null);
    }

    static Map<String, Object> staff(Store s, int id, BackendServer.Req r) {
        for (JsonElement e : s.seed.getAsJsonArray("staff")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("staff_id").getAsInt() == id) {
                int delivered = 0;
                for (Store.Order o : s.orders.values()) {
                    delivered += o.staffId == id && o.state.equals("o") ? 1 : 0;
                }
                return map("staff_id", id, "phone", st.get("phone").getAsString(),
                        "staff_name", st.get("staff_name").getAsString(),
                        "staff_image", r.abs("image/staff_" + id + ".png"),
                        "send_distance", st.get("send_distance").getAsFloat(),
                        "send_round", st.get("send_round").getAsFloat(),
                        "send_num", st.get("send_num").getAsFloat() + delivered,
                        "send_duration", st.get("send_duration").getAsFloat());
            }
        }
        return null;
    }

    /** The label list; with a courier, each label counts how often his orders were given it. */
    static List<Object> labels(Store s, int staffId) {
        List<Object> rows = new ArrayList<Object>();
        int i = 0;
        for (JsonElement e : s.seed.getAsJsonArray("labels")) {
            int n = 0;
            for (Store.Order o : s.orders.values()) {
                if (staffId > 0 && o.staffId == staffId && o.labels != null
                        && ("," + o.labels.replaceAll("[\\[\\] ]", "") + ",").contains("," + i + ",")) {
                    n++;
                }
            }
            i++;
            if (staffId == 0 || n > 0) {
                rows.add(map("label_name", e.getAsString(), "label_num", String.valueOf(n)));
            }
        }
        return rows;
    }

    /** "尽快送达" and the half-hour slots left today within the opening hours. */
    static List<String> sendTimes(Store s) {
        JsonObject hours = s.seed.getAsJsonObject("hours");
        int open = minutes(hours.get("open").getAsString()), close = minutes(hours.get("close").getAsString());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(s.now());
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        List<String> list = new ArrayList<String>();
        if (now >= open && now < close) {
            list.add("尽快送达");
        }
        for (int t = Math.max(open, (now + 30) / 30 * 30 + 30); t + 30 <= close; t += 30) {
            list.add(hhmm(t) + "-" + hhmm(t + 30));
        }
        return list;
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String hhmm(int m) {
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    static int[] ints(String list) {
        String t = list.replaceAll("[\\[\\] ]", "");
        if (t.equals("")) {
            return new int[0];
        }
        String[] p = t.split(",");
        int[] out = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            out[i] = Integer.parseInt(p[i]);
        }
        return out;
    }

    /** startOrder (a signed-in user) and freeRegOrder (a guest who verified the phone). */
    static Object placeOrder(boolean guest, BackendServer.Req r) {
        Store s = r.store;
        Store.User u;
        String phone = r.get("linkPhone").trim();
        if (guest) {
            u = s.userByPhone(phone);
            if (!s.verified.contains(phone)) {
                return fail("0", "请先验证手机号", null);
            } else if (u != null && u.password != null) {
                return fail("0", "该手机号已注册,请先登录后下单", null);
            }
        } else {
            u = r.user();
            if (u == null) {
                return fail("0", "请先登录", null);
            }
        }
        int[] ids, amounts;
        try {
            ids = ints(r.get("product_id"));
            amounts = ints(r.get("amount"));
        } catch (NumberFormatException e) {
            return fail("0", "商品信息有误", null);
        }
        int[] types = ints(r.get("product_type"));
        if (ids.length == 0 || ids.length != amounts.length) {
            return fail("0", "购物车是空的", null);
        }
        List<Object> soldOut = new ArrayList<Object>();
        double total = 0;
        for (int i = 0; i < ids.length; i++) {
            Store.Product p = s.products.get(ids[i]);
            if (p == null || p.amount < amounts[i] || amounts[i] <= 0) {
                soldOut.add(map("product_name", p == null ? String.valueOf(ids[i]) : p.product_name));
            } else {
                total += Double.parseDouble(p.price) * amounts[i];
            }
        }
        if (!soldOut.isEmpty()) {
            return fail("1", "部分商品已售完", soldOut);
        }
        boolean takeaway = guest || !r.get("order_type").equals("t");
        Store.Address ad = null;
        if (takeaway && !guest) {
            ad = s.address(u.no, r.getInt("a_id", -1));
            if (ad == null) {
                return fail("0", "请填写收货地址", null);
            }
        } else if (guest && (r.get("linkMan").equals("") || phone.equals("") || r.get("address").equals(""))) {
            return fail("0", "地址信息没有完整", null);
        }
        JsonObject rule = s.seed.getAsJsonObject("restriction");
        if (takeaway && total < rule.get("LOW_MONEY").getAsInt()) {
            return fail("0", "未达到起送金额" + rule.get("LOW_MONEY").getAsInt() + "元", null);
        }
        if (takeaway && r.get("time").equals("")) {
            return fail("0", "请选择配送时间", null);
        }
        double freight = takeaway && total < rule.get("FREIGHT").getAsInt() ? rule.get("FREIGHT_MONEY").getAsInt() : 0;
        Store.Coupon c = null;
        if (!r.get("c_id").equals("")) {
            c = s.coupon(r.get("c_id"));
            if (c == null || u == null || !s.usable(c, u.no, total)) {
                return fail("0", "优惠券不存在或该优惠券已过期", null);
            }
        }
        double deduct = c == null ? 0 : Double.parseDouble(c.amount);
        double money = Math.max(0, total + freight - deduct);
        String pay = guest ? "c" : r.get("state");
        if (!(pay.equals("c") || pay.equals("s") || pay.equals("l"))) {
            return fail("0", "支付方式有误", null);
        }
        if (pay.equals("s") && u.soMoney < money) {
            return fail("0", "余额不足", null);
        }
        if (u == null) {
            u = s.addUser(phone, null, r.get("clientid"));
        }
        Store.Order o = s.newOrder(u.no);
        for (int i = 0; i < ids.length; i++) {
            Store.Product p = s.products.get(ids[i]);
            p.amount -= amounts[i];
            Store.Item it = new Store.Item();
            it.productId = ids[i];
            it.type = i < types.length ? types[i] : p.singleType;
            it.amount = amounts[i];
            it.name = p.product_name;
            it.price = p.price;
            o.items.add(it);
        }
        o.total = total;
        o.freight = freight;
        o.deduct = deduct;
        o.money = money;
        o.payment = pay;
        o.cityid = r.get("cityid");
        o.orderType = takeaway ? "m" : "t";
        o.seatNum = r.get("seatNum");
        o.remark = r.get("remark");
        String when = r.get("time");
        o.serviceTime = when.equals("") || when.equals("尽快送达") ? "" : when;
        if (ad != null) {
            o.linkMan = ad.linkman;
            o.phone = ad.phone;
            o.address = ad.address;
            o.x = ad.x;
            o.y = ad.y;
        } else if (guest) {
            o.linkMan = r.get("linkMan");
            o.phone = phone;
            o.address = r.get("address");
            o.x = r.get("x");
            o.y = r.get("y");
        } else {
            o.linkMan = u.username.equals("") ? u.phone : u.username;
            o.phone = u.phone;
            o.address = "堂食 " + o.seatNum + "号桌";
        }
        if (c != null) {
            o.cId = c.c_id;
            s.useCoupon(c, u.no, true);
        }
        if (pay.equals("s") && money > 0) {
            s.credit(u, "so_money", -money, "下单", "订单" + o.id, null);
        }
        s.setOrderState(o.id, pay.equals("l") && money > 0 ? "l" : "n");
        return map("state", "true", "result", pay.equals("l") && money > 0 ? "下单成功，请尽快支付" : "下单成功",
                "order_id", String.valueOf(o.id), "order_money", Store.num(money));
    }

    static Object fail(String type, String msg, List<Object> products) {
        return map("state", "false", "result", msg, "type", type, "products", products);
    }
}
