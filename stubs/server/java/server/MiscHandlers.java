// Part of the backend stand-in (stubs/server): the app's HTTP server, which can't be had here,
// replaced by a small in-memory server on 127.0.0.1.
package server;

import static server.BackendServer.flagAnswer;
import static server.BackendServer.map;
import static server.BackendServer.withImage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AppImage, MallServlet, PointsMall (on api_buy), UFServlet, TaskServlet, StoreMapServlet, and the
 * courier's tracking query.
 */
class MiscHandlers implements BackendServer.Servlet {

    public Object serve(String act, BackendServer.Req r) throws Exception {
        Store s = r.store;
        Store.User u = r.user();
        switch (act) {
            case "AppImage?appHpImage": {
                Map<String, Object> result = map();
                for (String k : r.get("searchText").split(",")) {
                    if (s.seed.has(k)) {
                        List<Object> rows = new ArrayList<Object>();
                        for (JsonElement e : s.seed.getAsJsonArray(k)) {
                            rows.add(withImage(e, r));
                        }
                        result.put(k, rows);
                    }
                }
                return map("state", 1, "result", result);
            }
            case "AppImage?advertising": {
                List<Object> rows = new ArrayList<Object>();
                for (JsonElement e : s.seed.getAsJsonArray("ads")) {
                    rows.add(withImage(e, r));
                }
                return map("result", rows);
            }

            case "MallServlet?address":
                return map("AddressInfo", u == null ? null : s.mallAddresses.get(u.no));
            case "MallServlet?upaddress": {
                if (u == null || r.get("linkname").equals("") || r.get("linkphone").equals("")
                        || r.get("city").equals("") || r.get("address").equals("")) {
                    return map();
                }
                Store.MallAddress m = new Store.MallAddress();
                m.linkname = r.get("linkname");
                m.linkphone = r.get("linkphone");
                m.province = r.get("province");
                m.city = r.get("city");
                m.area = r.get("area");
                m.address = r.get("address");
                s.mallAddresses.put(u.no, m);
                return map("AddressInfo", m);
            }
            case "MallServlet?exchange": {
                JsonObject g = good(s, r.get("product_id"));
                if (u == null || g == null) {
                    return flagAnswer(false, "兑换失败");
                }
                int point = g.get("point").getAsInt();
                if (u.integral < point) {
                    return flagAnswer(false, "积分不足");
                }
                s.credit(u, "integral", -point, "兑换礼品", g.get("product_name").getAsString(), null);
                Store.Exchange x = new Store.Exchange();
                x.no = u.no;
                x.productId = r.get("product_id");
                x.point = point;
                x.cTime = s.time(s.now());
                x.linkname = r.get("linkname");
                x.linkphone = r.get("linkPhone");
                x.address = r.get("province") + r.get("city") + r.get("area") + r.get("address");
                s.exchanges.add(x);
                s.message(u.no, "兑换成功", g.get("product_name").getAsString() + "正在审核中", "wdjp", 0);
                return flagAnswer(true, "兑换成功");
            }
            case "MallServlet?history": {
                List<Object> rows = new ArrayList<Object>();
                List<Store.Exchange> mine = new ArrayList<Store.Exchange>();
                for (Store.Exchange x : s.exchanges) {
                    if (u != null && x.no.equals(u.no)) {
                        mine.add(0, x);
                    }
                }
                int page = r.getInt("page", 1);
                for (int i = (page - 1) * 6; i >= 0 && i < mine.size() && i < page * 6; i++) {
                    Store.Exchange x = mine.get(i);
                    JsonObject g = good(s, x.productId);
                    String image = r.abs("image/m" + x.productId + ".png");
                    rows.add(map("image", image, "product_name", g.get("product_name").getAsString(),
                            "point", String.valueOf(x.point), "c_time", x.cTime, "price", g.get("price").getAsString(),
                            "state", x.state, "url", image, "linkname", x.linkname, "linkphone", x.linkphone,
                            "address", x.address, "courier", x.courier, "courier_key", x.courierKey,
                            "courier_num", x.courierNum));
                }
                return map("ExchangeInfos", rows);
            }

            case "kuaidi100/query?": {
                List<Object> rows = new ArrayList<Object>();
                for (Store.Exchange x : s.exchanges) {
                    if (x.courierKey.equals(r.get("type")) && x.courierNum.equals(r.get("postid"))) {
                        for (String[] t : x.tracking) {
                            rows.add(map("time", t[0], "context", t[1]));
                        }
                    }
                }
                return map("message", rows.isEmpty() ? "查无结果" : "ok", "data", rows);
            }

            case "PointsMall?list":
            case "PointsMall?afford":
                return mall(act.endsWith("afford"), r);
            case "PointsMall?detail": {
                List<Object> rows = new ArrayList<Object>();
                JsonObject g = good(s, r.get("productId"));
                if (g != null) {
                    String id = g.get("product_id").getAsString();
                    StringBuilder longs = new StringBuilder();
                    for (int i = 1; i <= g.get("longimages").getAsInt(); i++) {
                        longs.append(i > 1 ? ";" : "").append(r.abs("image/m" + id + "_l" + i + ".png"));
                    }
                    rows.add(map("product_name", g.get("product_name").getAsString(),
                            "image", r.abs("image/m" + id + ".png"), "longimage", longs.toString(),
                            "price", g.get("price").getAsString(), "point", g.get("point").getAsString()));
                }
                return map("result", rows);
            }

            case "UFServlet?friends": {
                List<Object> rows = new ArrayList<Object>();
                if (u != null) {
                    for (Store.User f : s.friends(u.no)) {
                        rows.add(map("friend_id", f.no, "state", f.password == null ? "n" : "y",
                                "username", f.username, "user_id", f.phone, "image", r.abs(f.image),
                                "contribute", String.valueOf(contribute(s, u.no, f.no))));
                    }
                }
                return map("FriendInfos", rows);
            }
            case "UFServlet?friendInfo": {
                if (u == null) {
                    return map();
                }
                List<Object> rows = new ArrayList<Object>();
                for (Store.Entry e : s.ledger(u.no, "integral")) {
                    rows.add(map("type", e.type, "datetime", e.datetime, "integral", Store.num(e.change)));
                }
                return map("image", r.abs(u.image), "username", u.username, "user_id", u.phone,
                        "contribute", String.valueOf(u.inviter == null ? 0 : contribute(s, u.inviter, u.no)),
                        "integralInfos", rows);
            }

            case "TaskServlet?taskInfo": {
                List<Object> rows = new ArrayList<Object>();
                if (u != null) {
                    for (JsonElement e : s.tasks()) {
                        JsonObject t = e.getAsJsonObject();
                        int id = t.get("t_id").getAsInt();
                        rows.add(map("t_id", id, "task_name", t.get("task_name").getAsString(),
                                "reward_name", t.get("reward_name").getAsString(),
                                "reward_type", t.get("reward_type").getAsString(),
                                "remark", t.get("remark").getAsString(), "result", s.progress(u, t),
                                "result_num", t.get("result_num").getAsInt(),
                                "state", s.claimed.contains(u.no + ":" + id) ? "o" : "n",
                                "jump", t.get("jump").getAsString()));
                    }
                }
                return map("TaskInfos", rows);
            }

            case "StoreMapServlet?StoreScope": {
                List<Object> points = new ArrayList<Object>();
                JsonElement area = s.seed.getAsJsonObject("areas").get(r.get("city"));
                if (area != null) {
                    for (JsonElement p : area.getAsJsonArray()) {
                        points.add(map("x", p.getAsJsonArray().get(0).getAsString(),
                                "y", p.getAsJsonArray().get(1).getAsString()));
                    }
                }
                return map("StoreMap", map("points", points));
            }
            case "StoreMapServlet?staffPoint": {
                Store.Order o = OrderHandlers.mine(s, u, r.get("order_id"));
                if (o == null || o.staffId == 0) {
                    return map();
                }
                JsonObject st = null;
                for (JsonElement e : s.seed.getAsJsonArray("staff")) {
                    if (e.getAsJsonObject().get("staff_id").getAsInt() == o.staffId) {
                        st = e.getAsJsonObject();
                    }
                }
                return map("Userpoint", map("x", o.x, "y", o.y),
                        "Staffpoint", map("x", st.get("x").getAsString(), "y", st.get("y").getAsString()));
            }
            default:
                return null;
        }
    }

    static JsonObject good(Store s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("mall")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Points the friend's orders earned the inviter. */
    static int contribute(Store s, String inviter, String friend) {
        int n = 0;
        for (Store.Entry e : s.ledger(inviter, "integral")) {
            n += friend.equals(e.from) ? (int) e.change : 0;
        }
        return n;
    }

    /** Whether the point value lies in an area such as "500-2000" or "5000+". */
    static boolean inArea(int point, String area) {
        if (area.equals("")) {
            return true;
        }
        if (area.endsWith("+")) {
            return point >= Integer.parseInt(area.substring(0, area.length() - 1));
        }
        String[] p = area.split("-");
        return point >= Integer.parseInt(p[0]) && point < Integer.parseInt(p[1]);
    }

    /** A page of point-mall goods filtered by area, sort and keywords ("afford": within points). */
    static Object mall(boolean affordOnly, BackendServer.Req r) {
        int points = r.getInt("points", 0), page = r.getInt("pn", 1), limit = r.getInt("limit", 10);
        String area = r.get("pointsarea"), sort = r.get("sort"), keywords = r.get("keywords");
        List<Object> rows = new ArrayList<Object>();
        Map<String, Integer> areas = new LinkedHashMap<String, Integer>(), sorts = new LinkedHashMap<String, Integer>();
        for (JsonElement e : r.store.seed.getAsJsonArray("pointareas")) {
            areas.put(e.getAsString(), 0);
        }
        int total = 0, afford = 0;
        for (JsonElement e : r.store.seed.getAsJsonArray("mall")) {
            JsonObject g = e.getAsJsonObject();
            int point = g.get("point").getAsInt();
            if (!g.get("product_name").getAsString().contains(keywords)) {
                continue;
            }
            for (String a : areas.keySet()) {
                if (inArea(point, a) && (sort.equals("") || sort.equals(g.get("sort").getAsString()))) {
                    areas.put(a, areas.get(a) + 1);
                }
            }
            if (!inArea(point, area)) {
                continue;
            }
            String gs = g.get("sort").getAsString();
            sorts.put(gs, (sorts.containsKey(gs) ? sorts.get(gs) : 0) + 1);
            if (!sort.equals("") && !sort.equals(gs)) {
                continue;
            }
            total++;
            afford += point <= points ? 1 : 0;
            if (affordOnly && point > points) {
                continue;
            }
            int index = affordOnly ? afford : total;
            if (index > (page - 1) * limit && index <= page * limit) {
                String id = g.get("product_id").getAsString();
                rows.add(map("product_id", id, "product_name", g.get("product_name").getAsString(),
                        "image", r.abs("image/m" + id + ".png"), "price", g.get("price").getAsString(),
                        "point", g.get("point").getAsString(), "afford", point <= points));
            }
        }
        List<Object> countinfo = new ArrayList<Object>(), pointList = new ArrayList<Object>(),
                sortList = new ArrayList<Object>();
        countinfo.add(map("totalcount", String.valueOf(total), "affordcount", String.valueOf(afford)));
        for (Map.Entry<String, Integer> e : areas.entrySet()) {
            pointList.add(map("pointarea", e.getKey(), "count", String.valueOf(e.getValue())));
        }
        for (Map.Entry<String, Integer> e : sorts.entrySet()) {
            sortList.add(map("sort", e.getKey(), "count", String.valueOf(e.getValue())));
        }
        return map("result", rows, "countinfo", countinfo, "points", pointList, "sort", sortList);
    }
}
