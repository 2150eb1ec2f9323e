// Part of the backend stand-in (stubs/server): the app's HTTP server, which can't be had here,
// replaced by a small in-memory server on 127.0.0.1.
package server;

import static server.BackendServer.answer;
import static server.BackendServer.flagAnswer;
import static server.BackendServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** UserSignInServlet, PhoneCodeServlet, UserServlet, and the avatar upload. */
class UserHandlers implements BackendServer.Servlet {

    public Object serve(String act, BackendServer.Req r) throws Exception {
        Store s = r.store;
        Store.User u = r.user();
        switch (act) {
            case "UserSignInServlet?checkUsetType":
                return answer(1, "", map("userType", s.userType(s.userByClient(r.get("clientid")))));
            case "UserSignInServlet?checkPhone":
                return answer(1, "", map("userType", s.userType(s.userByPhone(r.get("phone")))));
            case "UserSignInServlet?Login":
                if (r.get("action").equals("2")) {
                    if (u == null || u.password == null) {
                        return answer(0, "自动登录失败", null);
                    }
                } else {
                    u = s.userByPhone(r.get("phone"));
                    if (u == null) {
                        return answer(0, "该手机号还没有注册", null);
                    } else if (u.password == null) {
                        return answer(0, "请先设置密码", null);
                    } else if (!u.password.equals(r.get("password"))) {
                        return answer(0, "密码错误", null);
                    }
                }
                u.clientid = r.get("clientid");
                u.online = true;
                return answer(1, "登录成功", map("ssuid", u.no));
            case "UserSignInServlet?SignIn": {
                String phone = r.get("phone"), password = r.get("password");
                u = s.userByPhone(phone);
                if (!s.verified.contains(phone)) {
                    return answer(0, "请先验证手机号", null);
                } else if (password.length() < 6 || password.length() > 20) {
                    return answer(0, "密码长度为6-20位", null);
                } else if (u != null && u.password != null) {
                    return answer(0, "该手机号已注册", null);
                } else if (u == null) {
                    u = s.addUser(phone, password, r.get("clientid"));
                } else {
                    u.password = password;
                }
                return answer(1, "注册成功", map("ssuid", u.no));
            }
            case "UserSignInServlet?pwdOperation":
                if (r.get("action").equals("1")) {
                    u = s.userByPhone(r.get("phone"));
                    if (u != null && !s.verified.contains(u.phone)) {
                        return answer(0, "请先验证手机号", null);
                    }
                }
                if (u == null) {
                    return answer(0, "该手机号还没有注册", null);
                } else if (r.get("password").length() < 6 || r.get("password").length() > 20) {
                    return answer(0, "密码长度为6-20位", null);
                }
                u.password = r.get("password");
                return answer(1, "密码设置成功", null);
            case "UserSignInServlet?Logout":
                if (u == null) {
                    return answer(0, "退出失败", null);
                }
                u.online = false;
                return answer(1, "已退出登录", null);

            case "PhoneCodeServlet?get_code":
                if (!r.get("phone").matches("1\\d{10}")) {
                    return answer(0, "手机号码格式不正确", null);
                }
                s.sendCode(r.get("phone"));
                return answer(1, "验证码已发送", null);
            case "PhoneCodeServlet?verify_code": {
                String code = s.lastCode(r.get("phone"));
                if (code == null || !code.equals(r.get("code"))) {
                    return answer(0, "验证码错误", null);
                }
                s.codes.remove(r.get("phone"));
                s.verified.add(r.get("phone"));
                return answer(1, "验证成功", null);
            }

            case "UserServlet?userData":
                if (u == null) {
                    return answer(0, "用户不存在", null);
                }
                return map("state", 1, "result", map("userInfo", userInfo(u, r),
                        "qrcodeInfo", qrcodeInfo(r)));
            case "UserServlet?userno":
                return u == null ? map("state", "false", "resultMsg", "")
                        : map("state", "true", "resultMsg", "zhj_" + u.no);
            case "UserServlet?hpData":
                if (u == null) {
                    return answer(0, "用户不存在", null);
                }
                return map("state", 1, "result", hpData(u, s));
            case "UserServlet?userUpData": {
                if (u == null) {
                    return answer(0, "用户不存在", null);
                }
                Map<String, Object> info = map();
                for (String k : r.get("searchText").split(",")) {
                    if (k.equals("so_money")) {
                        info.put(k, u.soMoney);
                    } else if (k.equals("growth")) {
                        info.put(k, u.growth);
                    } else if (k.equals("integral")) {
                        info.put(k, u.integral);
                    }
                }
                return map("state", 1, "result", map("searchInfo", info));
            }
            case "UserServlet?userNewInfo":
                return map("state", u == null ? 0 : 1, "return_money", u == null ? "0" : Store.num(s.returnMoney(u.no)));
            case "UserServlet?reply": {
                List<Store.Message> all = u == null ? new ArrayList<Store.Message>() : s.messages(u.no);
                int page = r.getInt("page", 1);
                List<Object> rows = new ArrayList<Object>();
                for (int i = (page - 1) * 10; i >= 0 && i < all.size() && i < page * 10; i++) {
                    Store.Message m = all.get(i);
                    m.read = true;
                    rows.add(map("order_id", m.orderId, "jump", m.jump, "title", m.title,
                            "content", m.content, "time", m.time));
                }
                return rows.isEmpty() ? map("state", "false") : map("state", "true", "resultMsg", rows);
            }

            default:
                return null;
        }
    }

    /** Keeps the uploaded avatar under upload/ and makes it the user's image. */
    static Object upload(BackendServer.Req r) {
        Store.User u = r.user();
        if (u == null || r.body.length == 0) {
            return flagAnswer(false, "头像上传失败");
        }
        String path = "upload/" + u.no + "_" + System.currentTimeMillis() + ".jpg";
        r.store.uploads.put(path, image(r));
        u.image = path;
        return flagAnswer(true, r.abs(path));
    }

    static Map<String, Object> userInfo(Store.User u, BackendServer.Req r) {
        return map("user_id", u.phone, "username", u.username, "image", r.abs(u.image),
                "grade", r.store.grade(u), "so_money", Store.num(u.soMoney),
                "integral", String.valueOf(u.integral), "growth", String.valueOf(u.growth),
                "password", u.password == null ? "" : u.password, "city", u.city, "role", u.role);
    }

    static Map<String, Object> qrcodeInfo(BackendServer.Req r) {
        return map("download", r.abs(r.store.seed.get("download").getAsString()),
                "qrcode", r.abs("image/qrcode.png"));
    }

    /** Badge counts of the home screen. */
    static Map<String, Object> hpData(Store.User u, Store s) {
        int bill = 0, unpaid = 0, coupons = 0, unread = 0;
        for (Store.Order o : s.orders(u.no)) {
            if ("nbpl".contains(o.state)) {
                bill++;
            }
            if (o.state.equals("l")) {
                unpaid++;
            }
        }
        double big = Double.MAX_VALUE;
        for (Store.Coupon c : s.coupons) {
            if (c.owner.equals(u.no) && s.usable(c, u.no, big)) {
                coupons++;
            }
        }
        for (Store.Message m : s.messages(u.no)) {
            unread += m.read ? 0 : 1;
        }
        int tasks = s.claimable(u);
        int friends = s.friends(u.no).size();
        return map("bill", badge(bill, unpaid > 0), "yhj", badge(coupons, coupons > 0),
                "xtxx", badge(unread, unread > 0), "wdhy", badge(friends, false),
                "rwjl", badge(tasks, tasks > 0));
    }

    static Map<String, Object> badge(int num, boolean red) {
        return map("num", num, "isRed", red ? 1 : 0, "isShow", num > 0 ? 1 : 0);
    }

    /** The picture of an upload: the raw body, or the first file part of a multipart body. */
    static byte[] image(BackendServer.Req r) {
        String type = r.contentType == null ? "" : r.contentType;
        int bi = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || bi < 0) {
            return r.body;
        }
        byte[] boundary = ("\r\n--" + type.substring(bi + 9).replace("\"", "")).getBytes();
        int start = indexOf(r.body, "\r\n\r\n".getBytes(), 0) + 4;
        int end = indexOf(r.body, boundary, start);
        return java.util.Arrays.copyOfRange(r.body, start, end < 0 ? r.body.length : end);
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
