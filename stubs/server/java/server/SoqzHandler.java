// Part of the backend stand-in (stubs/server): the app's HTTP server, which can't be had here,
// replaced by a small in-memory server on 127.0.0.1.
package server;

import static server.BackendServer.answer;
import static server.BackendServer.flagAnswer;
import static server.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** SoqzServlet: version, session check, account, addresses, history, coupons, tasks, shop. */
class SoqzHandler implements BackendServer.Servlet {

    public Object serve(String act, BackendServer.Req r) throws Exception {
        Store s = r.store;
        Store.User u = r.user();
        switch (act) {
            case "SoqzServlet?app": {
                JsonObject v = s.seed.getAsJsonObject("version").deepCopy();
                v.addProperty("url", r.abs(v.get("url").getAsString()));
                return v;
            }
            case "SoqzServlet?checkNO":
                return map("state", u != null && u.online ? "true" : "false");
            case "SoqzServlet?autoauthuser":
                return u != null && u.online ? map("state", "true", "no", u.no) : map("state", "false", "no", "");
            case "SoqzServlet?ifpwd": {
                Store.User c = s.userByClient(r.get("clientid"));
                return map("result", s.userType(c) == 1 ? "1" : "0", "phone", c == null ? "" : c.phone);
            }
            case "SoqzServlet?userInfo": {
                List<Object> list = new ArrayList<Object>();
                int x = 0, q = 0;
                if (u != null) {
                    list.add(UserHandlers.userInfo(u, r));
                    for (Store.Coupon c : s.coupons) {
                        if (c.owner.equals(u.no) && s.usable(c, u.no, Double.MAX_VALUE)) {
                            x += c.type.equals("x") ? 1 : 0;
                            q += c.type.equals("q") ? 1 : 0;
                        }
                    }
                }
                return map("userInfo", list, "qrcodeInfo", UserHandlers.qrcodeInfo(r),
                        "upInfo", map("task", u != null && s.claimable(u) > 0 ? "true" : "false", "integral", "false"),
                        "coupons", map("x", String.valueOf(x), "q", String.valueOf(q)), "coupon", x + q,
                        "return_money", u == null ? "0" : Store.num(s.returnMoney(u.no)));
            }
            case "SoqzServlet?upPwd": {
                Store.User p = s.userByPhone(r.get("phone"));
                if (r.get("password").length() < 6 || r.get("password").length() > 20) {
                    return flagAnswer(false, "密码长度为6-20位");
                }
                if (p == null) {
                    p = s.addUser(r.get("phone"), r.get("password"), r.get("clientid"));
                }
                p.password = r.get("password");
                p.clientid = r.get("clientid");
                p.online = true;
                return flagAnswer(true, p.no);
            }
            case "SoqzServlet?modifyPwd":
                if (u == null || r.get("password").length() < 6) {
                    return flagAnswer(false, "修改失败");
                }
                u.password = r.get("password");
                return flagAnswer(true, "修改成功");
            case "SoqzServlet?task":
                return flagAnswer(u != null, "");
            case "SoqzServlet?login":
                return s.userByPhone(r.get("phone")) == null ? flagAnswer(true, "") : flagAnswer(false, "该手机号码已被绑定");
            case "SoqzServlet?get_codes":
                if (!r.get("phone").matches("1\\d{10}")) {
                    return flagAnswer(false, "手机号码格式不正确");
                }
                return flagAnswer(true, s.sendCode(r.get("phone")));
            case "SoqzServlet?bphone":
                if (u == null) {
                    return flagAnswer(false, "修改失败");
                } else if (s.userByPhone(r.get("phone")) != null) {
                    return flagAnswer(false, "该手机号码已被绑定");
                } else if (!r.get("code").equals(s.lastCode(r.get("phone")))) {
                    return flagAnswer(false, "验证码错误");
                }
                s.codes.remove(r.get("phone"));
                u.phone = r.get("phone");
                for (Store.Coupon c : s.coupons) {
                    if (c.owner.equals(u.no)) {
                        c.userId = u.phone;
                    }
                }
                return flagAnswer(true, "手机号码修改成功");
            case "SoqzServlet?upcity":
                for (JsonElement e : s.seed.getAsJsonArray("cities")) {
                    if (u != null && e.getAsJsonObject().get("code").getAsString().equals(r.get("city"))) {
                        u.city = r.get("city");
                        return flagAnswer(true, "已切换到" + e.getAsJsonObject().get("cityName").getAsString());
                    }
                }
                return flagAnswer(false, "切换城市失败");
            case "SoqzServlet?upuserinfo":
                if (u == null || r.get("name").trim().equals("")) {
                    return flagAnswer(false, "昵称修改失败");
                }
                u.username = r.get("name").trim();
                return flagAnswer(true, "昵称修改成功");
            case "SoqzServlet?detail": {
                List<Object> rows = new ArrayList<Object>();
                if (u != null) {
                    List<Store.Entry> all = s.ledger(u.no, r.get("state"));
                    int page = r.getInt("page", 1);
                    for (int i = (page - 1) * 10; i >= 0 && i < all.size() && i < page * 10; i++) {
                        Store.Entry e = all.get(i);
                        rows.add(map("type", e.type, "datetime", e.datetime, "balance", Store.num(e.balance),
                                "changeNum", Store.num(e.change), "remark", e.remark));
                    }
                }
                return map("DetailsInfos", rows);
            }
            case "SoqzServlet?address": {
                List<Object> rows = new ArrayList<Object>();
                if (u != null) {
                    // With a_id (the address an order uses) that row is the selected one.
                    for (Store.Address ad : s.addresses(u.no)) {
                        boolean selected = r.get("a_id").equals("") ? ad.selected
                                : r.get("a_id").equals(String.valueOf(ad.a_id));
                        rows.add(map("a_id", ad.a_id, "linkman", ad.linkman, "phone", ad.phone,
                                "address", ad.address, "ifselect", selected ? "true" : "false",
                                "x", ad.x, "y", ad.y));
                    }
                }
                return map("AddressInfo", rows);
            }
            case "SoqzServlet?iaddress":
            case "SoqzServlet?upaddress": {
                boolean add = act.endsWith("iaddress");
                Store.Address ad = add ? new Store.Address() : u == null ? null : s.address(u.no, r.getInt("a_id", -1));
                if (u == null || ad == null) {
                    return flagAnswer(false, add ? "地址添加失败" : "地址不存在");
                } else if (r.get("linkMan").trim().equals("") || r.get("linkPhone").trim().equals("")
                        || r.get("address").trim().equals("")) {
                    return flagAnswer(false, "地址信息没有完整");
                }
                ad.linkman = r.get("linkMan").trim();
                ad.phone = r.get("linkPhone").trim();
                ad.address = r.get("address").trim();
                ad.x = r.get("x");
                ad.y = r.get("y");
                s.saveAddress(u.no, ad);
                return flagAnswer(true, add ? "地址添加成功" : "地址修改成功");
            }
            case "SoqzServlet?checkCoupon": {
                Store.Coupon c = s.coupon(r.get("c_id"));
                double payables;
                try {
                    payables = Double.parseDouble(r.get("payables"));
                } catch (NumberFormatException e) {
                    payables = 0;
                }
                if (u == null || c == null || !s.usable(c, u.no, payables)) {
                    return map("state", "false");
                }
                return map("state", "true", "result", coupon(c));
            }
            case "SoqzServlet?shareInfo":
                return map("SharInfo", s.seed.get("share"));
            case "SoqzServlet?take": {
                if (u == null) {
                    return flagAnswer(false, "领取失败");
                }
                for (JsonElement e : s.tasks()) {
                    JsonObject t = e.getAsJsonObject();
                    String key = u.no + ":" + t.get("t_id").getAsInt();
                    if (t.get("t_id").getAsString().equals(r.get("t_id"))) {
                        if (s.claimed.contains(key)) {
                            return flagAnswer(false, "奖励已领取");
                        } else if (s.progress(u, t) < t.get("result_num").getAsInt()) {
                            return flagAnswer(false, "任务还没有完成");
                        }
                        s.claimed.add(key);
                        if (t.has("integral")) {
                            s.credit(u, "integral", t.get("integral").getAsInt(), "任务奖励",
                                    t.get("task_name").getAsString(), null);
                        } else {
                            s.coupon(t.getAsJsonObject("coupon"), u);
                        }
                        return flagAnswer(true, "领取成功");
                    }
                }
                return flagAnswer(false, "任务不存在");
            }
            case "SoqzServlet?shopstate": {
                JsonObject shop = s.shops.get(r.get("city"));
                return shop != null ? shop : map("state", "off", "p_remark", "该城市暂未开通");
            }
            case "SoqzServlet?suggest":
                if (r.get("content").trim().isEmpty()) {
                    return flagAnswer(false, "请填写您的意见");
                }
                s.suggestions.add(new String[] {r.get("no"), r.get("content")});
                return flagAnswer(true, "提交成功");
            case "SoqzServlet?upimage":
                return UserHandlers.upload(r);
            case "SoqzServlet?buyingsprees": {
                List<Object> rows = new ArrayList<Object>();
                JsonArray all = s.seed.getAsJsonArray("deals");
                int page = r.getInt("page", 1);
                for (int i = (page - 1) * 10; i >= 0 && i < all.size() && i < page * 10; i++) {
                    JsonObject d = BackendServer.withImage(all.get(i), r);
                    Store.Product p = s.products.get(d.get("product_id").getAsInt());
                    d.addProperty("state", p != null && p.amount > 0 ? "n" : "o");
                    rows.add(d);
                }
                return map("BuyingSprees", rows);
            }
            case "SoqzServlet?buyingspree":
                for (JsonElement e : s.seed.getAsJsonArray("deals")) {
                    JsonObject d = e.getAsJsonObject();
                    Store.Product p = s.products.get(d.get("product_id").getAsInt());
                    if (!d.get("product_id").getAsString().equals(r.get("product_id"))) {
                        continue;
                    } else if (u == null) {
                        return answer(0, "请先登录", null);
                    } else if (p == null || p.amount <= 0) {
                        return answer(0, "已抢光", null);
                    }
                    p.amount--;
                    JsonObject t = new JsonObject();
                    t.addProperty("type", "q");
                    t.addProperty("amount", d.get("discountPrice").getAsString());
                    t.addProperty("spend", "0");
                    t.addProperty("product_name", p.product_name);
                    s.coupon(t, u);
                    return answer(1, "抢购成功", null);
                }
                return answer(0, "活动不存在", null);
            default:
                return null;
        }
    }

    static Map<String, Object> coupon(Store.Coupon c) {
        return map("c_id", c.c_id, "type", c.type, "amount", c.amount, "spend", c.spend, "build", c.build,
                "valid", c.valid, "product_name", c.productName, "user_id", c.userId);
    }
}
