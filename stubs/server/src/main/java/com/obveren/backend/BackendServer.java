/*
 * Stand-in for the app's backend server, which can't be had: a small in-memory server on
 * com.sun.net.httpserver + Gson that answers every path of reposition/HomePageReposition and
 * LoginReposition (each a PUT with a JSON body) with the JSON the app's result classes read.
 * Seed data: backend-seed.json (categories, users, guides, banner); areas: divisions.tsv.
 * The SMS code is written to the log; payments stay unpaid until markPaid is called.
 */
package com.obveren.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    interface Handler { JsonObject run(JsonObject p, User u); }

    static class Item { String id, userid; long time; }
    static class User extends Item { String tel, name, brief, avatar = "", openid = "", inviter; long end; boolean freeUsed; }
    static class Sort { String id, name, icon = ""; Sort parent; List<Sort> next = new ArrayList<>(); JsonArray fields, price; }
    static class Area { String code, name, level, parent, citycode; }
    static class Provide extends Item { String sortid, title, content, price, unit, area, address; List<String> images, info; }
    static class Follow extends Item { Filter filter; String status = "0"; }
    static class Collect extends Item { String proid; }
    static class Advert extends Item { String sortid, area, cover, mode, type, title, content, link; List<String> images; long end; boolean filled; }
    static class Order extends Item { String kind, money, sortid, area, advertId; boolean paid; }
    static class Notice extends Item { String type, content, status = "0"; }

    private static final long DAY = 24L * 3600 * 1000;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> needLogin = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Sort> sorts = new LinkedHashMap<>();
    private final Map<String, Area> areas = new LinkedHashMap<>();
    private final List<Sort> roots = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final List<Provide> provides = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Collect> collects = new ArrayList<>();
    private final List<Advert> adverts = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>(), guides = new ArrayList<>(), serves = new ArrayList<>();
    private JsonObject seed;
    private int seq;

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            System.out.println("[backend] listening on " + s.base);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        loadAreas();
        loadSeed();
        routes();
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for this phone (what the user would read on the phone). */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Test-only: the version code that index/refresh answers. */
    public synchronized void setVersion(int version) { seed.addProperty("version", version); }

    /** Marks an order paid (null: the newest unpaid one) and applies it; returns its number. */
    public synchronized String markPaid(String orderNo) {
        Order o = null;
        for (Order x : orders) if (orderNo == null ? !x.paid : x.id.equals(orderNo)) { o = x; break; }
        if (o == null || o.paid) return null;
        o.paid = true;
        long days = "2998".equals(o.money) ? 365 : 30;
        if (o.kind.equals("upgrade")) {
            User u = find(users, o.userid);
            u.end = Math.max(now(), u.end) + 365 * DAY;
        } else if (o.kind.equals("advert")) {
            Advert a = add(adverts, new Advert(), o.userid);
            a.sortid = o.sortid;
            a.area = o.area;
            a.end = now() + days * DAY;
        } else {
            Advert a = find(adverts, o.advertId);
            a.end = Math.max(now(), a.end) + days * DAY;
        }
        return o.id;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] out;
        boolean file = path.startsWith("files/");
        if (file) {
            synchronized (this) { out = files.get(path.substring(6)); }
        } else {
            JsonObject reply = call(path, new String(ex.getRequestBody().readAllBytes(), UTF_8));
            out = reply == null ? null : gson.toJson(reply).getBytes(UTF_8);
        }
        if (out == null) {
            System.out.println("[backend] 404 " + path);
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", file ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject call(String path, String body) {
        Handler h = routes.get(path);
        if (h == null) return null;
        System.out.println("[backend] PUT " + path + " " + (body.length() > 300 ? body.substring(0, 300) + "…" : body));
        try {
            JsonObject p = gson.fromJson(body, JsonObject.class);
            if (p == null) p = new JsonObject();
            String t = s(p, "_t");
            User u = t.isEmpty() ? null : find(users, tokens.get(t));
            if (u == null && !t.isEmpty() && path.equals("passport/info")) {
                // an unknown user: data that is no user object, which the app reads as a failed call
                JsonObject r = fail("该用户不存在");
                r.add("data", new JsonArray());
                return r;
            }
            if (u == null && (!t.isEmpty() || needLogin.contains(path))) return fail("请先登录");
            return h.run(p, u);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("系统繁忙，请稍后再试");
        }
    }

    private void on(String path, boolean login, Handler h) {
        routes.put(path, h);
        if (login) needLogin.add(path);
    }

    // ---- the endpoints ----

    private void routes() {
        on("phone/code", false, (p, u) -> {
            String tel = s(p, "tel");
            if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号");
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(tel, code);
            System.out.println("[backend] SMS code for " + tel + ": " + code);
            return done("验证码已发送");
        });
        on("passport/login", false, (p, u) -> {
            String tel = s(p, "tel"), code = s(p, "accesstoken");
            if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (code.isEmpty() || !code.equals(codes.get(tel))) return fail("验证码错误");
            User me = byTel(tel);
            if (me == null) {
                me = newUser(tel, "用户" + tel.substring(7), "");
                // registered through a card's invite link (h5/login?uid=): joins the inviter's team
                if (find(users, s(p, "uid")) != null) me.inviter = s(p, "uid");
                notice(me.id, "0", "欢迎使用商务秘书");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, me.id);
            return ok(obj("token", token, "userid", me.id));
        });
        on("index/bug", false, (p, u) -> {
            System.out.println("[backend] app log: " + s(p, "content"));
            return done("成功");
        });
        on("index/refresh", false, (p, u) -> ok(obj("version", seed.get("version").getAsInt(), "url", base + "files/app.apk")));
        on("index/area", false, (p, u) -> ok(areaTree()));

        // the user
        on("passport/info", true, (p, u) -> ok(obj("user", user(u))));
        on("passport/userinfo", false, (p, u) -> {
            User t = find(users, s(p, "id"));
            if (t == null) return fail("用户不存在");
            return ok(obj("user", user(t), "list", page(filter(provides, e -> e.userid.equals(t.id)), p, e -> entry(e, u))));
        });
        on("passport/free", true, (p, u) -> {
            if (u.freeUsed) return fail("您已领取过试用");
            u.freeUsed = true;
            u.end = Math.max(now(), u.end) + 3 * DAY;
            return done("领取成功");
        });
        on("passport/edittel", true, (p, u) -> {
            String tel = s(p, "phone");
            if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号");
            User other = byTel(tel);
            if (other != null && other != u) return fail("该手机号已被使用");
            u.tel = tel;
            return done("修改成功");
        });
        on("passport/updateavatar", true, (p, u) -> {
            if (s(p, "avatar").isEmpty()) return fail("请选择头像");
            u.avatar = s(p, "avatar");
            return done("修改成功");
        });
        on("passport/updatename", true, (p, u) -> {
            if (s(p, "name").isEmpty()) return fail("请输入昵称");
            u.name = s(p, "name");
            return done("修改成功");
        });
        on("passport/updatebrief", true, (p, u) -> {
            u.brief = s(p, "brief");
            return done("修改成功");
        });
        on("passport/getopenid", true, (p, u) -> {
            String id = s(p, "opneid");
            if (id.isEmpty()) return fail("授权失败");
            for (User x : users) if (x != u && id.equals(x.openid)) return fail("该微信已绑定其他账号");
            u.openid = id;
            if (u.avatar.isEmpty()) u.avatar = s(p, "avatar");
            return done("绑定成功");
        });

        // categories and their fields
        on("index/home", false, (p, u) -> ok(obj("advertisement", banners, "sort", map(roots,
                r -> obj("id", r.id, "name", r.name, "select", false, "next", map(r.next, this::sortBrief))))));
        on("index/sort", false, (p, u) -> {
            String id = s(p, "id");
            Sort s = sorts.get(id);
            List<Sort> kids = s != null ? s.next : any(id) ? roots : List.of();
            return ok(obj("sort", map(kids, this::sortBrief), "next", map(kids.isEmpty() ? List.of() : kids.get(0).next, this::sortBrief)));
        });
        on("release/getfield", false, (p, u) -> {
            Sort s = sorts.get(s(p, "sort"));
            if (s == null) return fail("分类不存在");
            JsonArray price = inherit(s, x -> x.price);
            boolean need = "2".equals(s(p, "type")) && price != null;
            List<JsonObject> fields = new ArrayList<>();
            JsonArray own = inherit(s, x -> x.fields);
            if (own != null) for (JsonElement f : own) fields.add(field(f.getAsJsonObject(), need));
            if (need) fields.add(field(obj("name", "价格", "form", "2", "option", price), true));
            return ok(obj("role", u == null ? "0" : role(u), "p_type", need ? "1" : "0", "fields", fields));
        });
        on("passport/sortlist", false, (p, u) -> {
            boolean need = "need".equals(s(p, "type"));
            return ok(obj("advertisement", banners, "sort", map(roots, r -> {
                int n = 0, m = 0;
                if (u != null && need) {
                    for (Follow f : follows) if (f.userid.equals(u.id) && under(f.filter.sortid, r.id)) { n++; m += supply(f).size(); }
                } else if (u != null) {
                    for (Provide e : provides) if (e.userid.equals(u.id) && under(e.sortid, r.id)) { n++; m += mates(e).size(); }
                }
                String say = n == 0 ? (need ? "暂无关注条件" : "暂无发布信息") : need ? "匹配到" + m + "条供应信息" : "匹配到" + m + "位用户";
                return obj("id", r.id, "name", r.name, "icon", r.icon, "count", "" + n, "new_describe", say, "red_word", n == 0 ? "" : "" + m);
            })));
        });

        // supply entries
        on("release/addprovide", true, (p, u) -> {
            Sort s = leaf(p);
            if (s == null) return fail("请选择分类");
            if (!role(u).equals("1")) return fail("暂无发布权限，请先开通会员");
            if (s(p, "title").isEmpty()) return fail("请输入标题");
            if (s(p, "area").isEmpty()) return fail("请选择区域");
            Provide e = add(provides, new Provide(), u.id);
            fill(e, p, s);
            for (Follow f : follows)
                if (!f.userid.equals(u.id) && f.filter.test(e)) notice(f.userid, "7", "您关注的「" + sortName(f.filter.sortid) + "」有新的匹配信息：" + e.title);
            return done("发布成功");
        });
        on("release/editprovide", true, (p, u) -> {
            Provide e = own(provides, p, u);
            if (e == null) return fail("信息不存在");
            Sort s = leaf(p);
            if (s == null) return fail("请选择分类");
            fill(e, p, s);
            return done("修改成功");
        });
        on("release/delprovide", true, (p, u) -> {
            Provide e = own(provides, p, u);
            if (e == null) return fail("信息不存在");
            provides.remove(e);
            return done("删除成功");
        });
        on("release/provideinfo", false, (p, u) -> {
            Provide e = find(provides, s(p, "id"));
            return e == null ? fail("信息已删除") : ok(obj("provide", entry(e, u)));
        });
        on("release/providelist", false, (p, u) -> {
            Filter f = new Filter(p);
            String att = "0";
            if (u != null) for (Follow x : follows) if (x.userid.equals(u.id) && x.filter.same(f)) att = x.id;
            List<Advert> ads = filter(adverts, a -> a.filled && a.end > now() && (any(f.sortid) || under(f.sortid, a.sortid))
                    && (any(f.area) || inArea(a.area, f.area) || inArea(f.area, a.area)));
            return ok(obj("list", page(filter(provides, f::test), p, e -> entry(e, u)), "is_att", att, "condition", f.cond(),
                    "advertisement", map(ads, a -> obj("id", a.id, "cover", a.cover))));
        });
        on("release/searchlist", false, (p, u) -> ok(obj("list", page(filter(provides, new Filter(p)::test), p, e -> entry(e, u)))));
        on("passport/providelist", true, (p, u) -> ok(obj("list", page(filter(provides,
                e -> e.userid.equals(u.id) && (any(s(p, "id")) || under(e.sortid, s(p, "id")))), p, e -> {
            JsonObject o = entry(e, u);
            o.addProperty("count", "" + mates(e).size());
            return o;
        }))));
        on("release/collection", true, (p, u) -> {
            String id = s(p, "id");
            if ("99".equals(s(p, "status"))) {
                collects.removeIf(c -> c.userid.equals(u.id) && c.proid.equals(id));
                return done("取消成功");
            }
            if (find(provides, id) == null) return fail("信息已删除");
            if (filter(collects, c -> c.userid.equals(u.id) && c.proid.equals(id)).isEmpty()) add(collects, new Collect(), u.id).proid = id;
            return done("收藏成功");
        });
        on("passport/mycollection", true, (p, u) -> ok(obj("list", page(mine(collects, u), p, c -> {
            Provide e = find(provides, c.proid);
            return obj("id", c.id, "proid", c.proid, "pro", e == null ? null : entry(e, u));
        }))));
        on("passport/delcollection", true, (p, u) -> {
            Collect c = own(collects, p, u);
            if (c == null) return fail("收藏不存在");
            collects.remove(c);
            return done("删除成功");
        });

        // needs and follows
        on("release/addneed", true, (p, u) -> {
            Sort s = leaf(p);
            if (s == null) return fail("请选择分类");
            if (!role(u).equals("1")) return fail("暂无发布权限，请先开通会员");
            if (s(p, "area").isEmpty()) return fail("请选择区域");
            Filter f = new Filter(p);
            for (String i : new ArrayList<>(f.info)) {
                if (i.startsWith("价格:")) {
                    double[] r = range(i.substring(3));
                    f.min = r[0];
                    f.max = r[1];
                    f.info.remove(i);
                }
            }
            follow(u, f);
            return done("发布成功");
        });
        on("release/attention", true, (p, u) -> {
            Filter f = new Filter(p);
            if (!sorts.containsKey(f.sortid)) return fail("请选择分类");
            for (Follow x : follows) if (x.userid.equals(u.id) && x.filter.same(f)) return fail("您已关注该条件");
            follow(u, f);
            return done("关注成功");
        });
        on("passport/needlist", true, (p, u) -> ok(obj("list", page(filter(follows,
                f -> f.userid.equals(u.id) && (any(s(p, "id")) || under(f.filter.sortid, s(p, "id")))), p,
                f -> obj("id", f.id, "sort", sortName(f.filter.sortid), "condition", f.filter.cond(), "count", "" + supply(f).size())))));
        on("passport/attentioninfo", true, (p, u) -> {
            Follow f = own(follows, p, u);
            if (f == null) return fail("关注不存在");
            return ok(obj("attention", obj("sort", sortName(f.filter.sortid), "condition", f.filter.cond(), "status", f.status),
                    "list", page(supply(f), p, e -> entry(e, u))));
        });
        on("passport/attentionstatus", true, (p, u) -> {
            Follow f = own(follows, p, u);
            if (f == null) return fail("关注不存在");
            String st = s(p, "status");
            if (st.equals("99")) follows.remove(f);
            else if (st.equals("0") || st.equals("3")) f.status = st;
            else return fail("状态错误");
            return done("操作成功");
        });
        on("release/mate", true, (p, u) -> {
            Provide e = own(provides, p, u);
            if (e == null) return fail("信息不存在");
            return ok(obj("list", page(mates(e), p, m -> obj("name", m.name, "avatar", m.avatar, "tel", m.tel))));
        });

        // adverts and payments
        on("release/advertpay", true, (p, u) -> {
            if (!sorts.containsKey(s(p, "sortid"))) return fail("请选择广告分类");
            if (s(p, "area").isEmpty()) return fail("请选择广告区域");
            Order o = order(u, "advert", s(p, "money"), s(p, "pay"));
            if (o == null) return fail("支付信息有误");
            o.sortid = s(p, "sortid");
            o.area = s(p, "area");
            return pay(o);
        });
        on("release/advertrenew", true, (p, u) -> {
            Advert a = own(adverts, p, u);
            if (a == null) return fail("广告不存在");
            Order o = order(u, "renew", s(p, "money"), s(p, "pay"));
            if (o == null) return fail("支付信息有误");
            o.advertId = a.id;
            return pay(o);
        });
        on("pay/upgrade", true, (p, u) -> {
            Order o = order(u, "upgrade", seed.get("upgrade_money").getAsString(), s(p, "pay"));
            return o == null ? fail("支付信息有误") : pay(o);
        });
        on("release/addadvert", true, (p, u) -> {
            List<Advert> slots = filter(adverts, a -> a.userid.equals(u.id) && !a.filled && a.sortid.equals(s(p, "sortid")));
            if (slots.isEmpty()) return fail("请先购买广告位");
            return advert(slots.get(0), p, "发布成功");
        });
        on("release/editadvert", true, (p, u) -> {
            Advert a = own(adverts, p, u);
            if (a == null) return fail("广告不存在");
            return advert(a, p, "修改成功");
        });
        on("release/advertinfo", false, (p, u) -> {
            Advert a = find(adverts, s(p, "id"));
            if (a == null || !a.filled) return fail("广告不存在");
            return ok(obj("advert", obj("type", a.type, "images", a.images, "link", a.link, "content", a.content,
                    "title", a.title, "create_time", time(a.time), "is_my", u != null && u.id.equals(a.userid) ? "1" : "0",
                    "sort", sortName(a.sortid), "sortid", a.sortid, "mode", a.mode, "cover", a.cover, "userid", a.userid,
                    "user", owner(a.userid))));
        });
        on("release/advertlist", true, (p, u) -> {
            List<Advert> open = filter(adverts, a -> a.userid.equals(u.id) && !a.filled);
            Advert slot = open.isEmpty() ? null : open.get(0);
            return ok(obj("is_have", slot == null ? "0" : "1",
                    "advert", obj("sort", slot == null ? "" : sortName(slot.sortid), "sortid", slot == null ? "" : slot.sortid),
                    "list", page(filter(adverts, a -> a.userid.equals(u.id) && a.filled), p, a -> obj("id", a.id, "cover", a.cover,
                            "sort", sortName(a.sortid), "area", areaName(a.area), "end_time", day(a.end), "status", a.end < now() ? "9" : "0"))));
        });
        on("passport/mycoin", true, (p, u) -> {
            JsonObject c = seed.getAsJsonObject("coin");
            return ok(obj("old", c.get("old"), "now", c.get("now"), "txt", c.get("txt"), "user", obj("m_end_time", endTime(u))));
        });
        on("passport/myorder", true, (p, u) -> ok(obj("list", page(filter(orders, o -> o.paid && o.userid.equals(u.id)), p,
                o -> obj("type", o.kind.equals("upgrade") ? "1" : "2", "money", o.money, "create_time", time(o.time))))));

        // the rest of "me"
        on("passport/mynotice", true, (p, u) -> {
            List<Notice> l = mine(notices, u);
            JsonObject r = ok(obj("list", page(l, p, n -> obj("type", n.type, "status", n.status, "content", n.content, "create_time", time(n.time)))));
            for (Notice n : l) n.status = "1";
            return r;
        });
        on("passport/myfrom", true, (p, u) -> ok(obj("list", page(shares(u, s(p, "date")), p,
                o -> obj("from", find(users, o.userid).name, "money", money(share(o)), "create_time", time(o.time))))));
        on("passport/teaminfo", true, (p, u) -> {
            List<User> team = filter(users, x -> u.id.equals(x.inviter));
            return ok(obj("count", "" + team.size(), "list", page(team, p, m -> obj("name", m.name, "avatar", m.avatar, "tel", m.tel,
                    "money", money(shares(u, "").stream().filter(o -> o.userid.equals(m.id)).mapToDouble(BackendServer::share).sum())))));
        });
        on("passport/mycard", true, (p, u) -> {
            JsonObject me = owner(u.id);
            me.addProperty("card", img("card" + u.id + ".png"));
            return ok(obj("title", u.name + "的名片", "content", u.brief.isEmpty() ? "商务秘书，让生意更简单" : u.brief, "user", me));
        });
        on("passport/guide", false, (p, u) -> ok(obj("tel", seed.get("tel"), "list", page(guides, p, g -> g))));
        on("passport/serve", false, (p, u) -> ok(obj("tel", seed.get("tel"), "list", page(serves, p, g -> g))));
        Handler feedback = (p, u) -> {
            if (s(p, "content").isEmpty()) return fail("请输入反馈内容");
            System.out.println("[backend] feedback from " + u.tel + ": " + p);
            return done("反馈成功");
        };
        on("passport/suggest", true, feedback);
        on("suggestion/advert", true, feedback);
        on("upload/Images", true, (p, u) -> {
            JsonArray a = p.has("image") && p.get("image").isJsonArray() ? p.getAsJsonArray("image") : new JsonArray();
            if (a.size() == 0) return fail("请选择图片");
            byte[] b = new byte[a.size()];
            for (int i = 0; i < b.length; i++) b[i] = a.get(i).getAsByte();
            String name = "img" + next() + ".png";
            files.put(name, b);
            return ok(obj("image", base + "files/" + name));
        });
    }

    // ---- the rules ----

    /** A search condition: category, area, price range, field options "name:option" and a title keyword. */
    class Filter {
        String sortid, area, title;
        double min, max;
        List<String> info;

        Filter(JsonObject p) {
            sortid = s(p, "sortid");
            area = s(p, "area");
            title = s(p, "title");
            min = num(s(p, "minprice"), 0);
            max = num(s(p, "maxprice"), 0);
            info = filled(list(p, "info"));
        }

        boolean test(Provide e) {
            if (!any(sortid) && !under(e.sortid, sortid)) return false;
            if (!any(area) && !inArea(e.area, area)) return false;
            if (min > 0 || max > 0) {
                double v = num(e.price, -1);
                if (v < 0 || (min > 0 && v < min) || (max > 0 && v > max)) return false;
            }
            if (!e.info.containsAll(info)) return false;
            return title.isEmpty() || e.title.contains(title) || String.join("|", e.info).contains(title);
        }

        boolean same(Filter o) {
            return sortid.equals(o.sortid) && area.equals(o.area) && min == o.min && max == o.max
                    && new HashSet<>(info).equals(new HashSet<>(o.info));
        }

        String cond() {
            List<String> l = new ArrayList<>();
            if (!any(area)) l.add(areaName(area));
            if (min > 0 || max > 0) l.add(money(min) + "-" + (max > 0 ? money(max) + "元" : "不限"));
            l.addAll(info);
            return l.isEmpty() ? "不限" : String.join(" ", l);
        }
    }

    private void follow(User u, Filter f) {
        add(follows, new Follow(), u.id).filter = f;
    }

    /** Supply entries of other users that match a follow. */
    private List<Provide> supply(Follow f) {
        return filter(provides, e -> !e.userid.equals(f.userid) && f.filter.test(e));
    }

    /** Other users whose shared follows (status "0") match an entry. */
    private List<User> mates(Provide e) {
        Set<String> ids = new LinkedHashSet<>();
        for (Follow f : follows) if (f.status.equals("0") && !f.userid.equals(e.userid) && f.filter.test(e)) ids.add(f.userid);
        return filter(users, x -> ids.contains(x.id));
    }

    /** Paid orders of the users u invited (of the day date, "yyyy-MM-dd", unless empty): u gets a tenth of each. */
    private List<Order> shares(User u, String date) {
        return filter(orders, o -> o.paid && u.id.equals(find(users, o.userid).inviter) && (date.isEmpty() || day(o.time).equals(date)));
    }

    private static double share(Order o) { return Math.round(num(o.money, 0) * 10) / 100.0; }

    private Order order(User u, String kind, String money, String pay) {
        if (!money.matches("\\d+(\\.\\d+)?") || !(pay.equals("1") || pay.equals("3"))) return null;
        Order o = add(orders, new Order(), u.id);
        o.kind = kind;
        o.money = money;
        System.out.println("[backend] order " + o.id + " (" + kind + ", " + money + "元) created, unpaid");
        return o;
    }

    private JsonObject pay(Order o) {
        String nonce = Long.toHexString(rnd.nextLong()), ts = "" + now() / 1000;
        // Alipay's app payment expects a signed order string that carries app_id, method and
        // biz_content. This one holds only the trade number, amount, subject and timestamp, with
        // no signature, so only a PayTask that does not check it will accept it.
        String alipay = "out_trade_no=" + o.id + "&total_amount=" + o.money + "&subject=商务秘书&timestamp=" + ts;
        // WeChat Pay checks sign against the other fields. Here it is a random hex number, and
        // appid and partnerid are fixed values, so this request would fail WeChat's check, which a
        // server-signed request has to pass.
        return ok(obj("order_no", o.id, "alipay", alipay, "pay", obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000000", "prepayid", "wx" + ts + o.id,
                "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", Long.toHexString(rnd.nextLong()).toUpperCase())));
    }

    private JsonObject advert(Advert a, JsonObject p, String msg) {
        if (s(p, "title").isEmpty()) return fail("请输入广告标题");
        if (s(p, "cover").isEmpty()) return fail("请上传广告封面");
        a.filled = true;
        a.time = now();
        a.cover = s(p, "cover");
        a.mode = s(p, "mode");
        a.type = s(p, "type");
        a.title = s(p, "title");
        a.content = s(p, "content");
        a.link = s(p, "link");
        a.images = list(p, "images");
        return done(msg);
    }

    private void fill(Provide e, JsonObject p, Sort s) {
        e.sortid = s.id;
        e.title = s(p, "title");
        e.content = s(p, "content");
        e.price = s(p, "price");
        e.unit = s(p, "unit");
        e.area = s(p, "area");
        e.address = s(p, "address");
        e.images = list(p, "images");
        e.info = list(p, "info");
    }

    private JsonObject entry(Provide e, User viewer) {
        boolean col = viewer != null && !filter(collects, c -> c.userid.equals(viewer.id) && c.proid.equals(e.id)).isEmpty();
        List<String> values = new ArrayList<>();
        for (String i : filled(e.info)) values.add(i.substring(i.indexOf(':') + 1));
        return obj("id", e.id, "sortid", e.sortid, "title", e.title, "info", String.join("|", values), "info_arr", e.info,
                "content", e.content, "price", e.price, "unit", e.unit, "area", areaName(e.area), "adcode", e.area,
                "address", e.address, "images", e.images, "is_my", viewer != null && viewer.id.equals(e.userid) ? "1" : "0", "is_col", col ? "1" : "0",
                "user", owner(e.userid));
    }

    private JsonObject owner(String userid) {
        User o = find(users, userid);
        return obj("id", o.id, "name", o.name, "brief", o.brief, "avatar", o.avatar, "tel", o.tel);
    }

    private JsonObject user(User u) {
        return obj("id", u.id, "name", u.name, "tel", u.tel, "avatar", u.avatar, "brief", u.brief, "role", role(u),
                "openid", u.openid, "free", u.freeUsed ? "1" : "0", "m_end_time", endTime(u));
    }

    /** "1" (member) while the paid or trial time runs, else "0". */
    private String role(User u) { return u.end > now() ? "1" : "0"; }

    private String endTime(User u) { return u.end == 0 ? "0" : day(u.end); }

    private User byTel(String tel) {
        for (User u : users) if (u.tel.equals(tel)) return u;
        return null;
    }

    private User newUser(String tel, String name, String brief) {
        User u = add(users, new User(), null);
        u.tel = tel;
        u.name = name;
        u.brief = brief;
        return u;
    }

    private void notice(String userid, String type, String content) {
        Notice n = add(notices, new Notice(), userid);
        n.type = type;
        n.content = content;
    }

    private JsonObject sortBrief(Sort s) { return obj("id", s.id, "name", s.name, "select", false); }

    /** The last-level category named by "sortid", else null. */
    private Sort leaf(JsonObject p) {
        Sort s = sorts.get(s(p, "sortid"));
        return s != null && s.next.isEmpty() ? s : null;
    }

    private String sortName(String id) {
        Sort s = sorts.get(id);
        return s == null ? "" : s.name;
    }

    private JsonArray inherit(Sort s, Function<Sort, JsonArray> get) {
        for (; s != null; s = s.parent) if (get.apply(s) != null) return get.apply(s);
        return null;
    }

    private JsonObject field(JsonObject f, boolean need) {
        List<JsonObject> opts = new ArrayList<>();
        if (f.has("option")) for (JsonElement o : f.getAsJsonArray("option")) opts.add(obj("name", o.getAsString(), "select", false));
        return obj("name", f.get("name"), "form", f.get("form"), "content", "", "p_type", need ? "1" : "0", "option", opts);
    }

    /** True when sort id lies in the subtree of ancestor (or is it). */
    private boolean under(String id, String ancestor) {
        for (Sort s = sorts.get(id); s != null; s = s.parent) if (s.id.equals(ancestor)) return true;
        return false;
    }

    /** True when area code lies in the area ancestor (a district lies in its city and province). */
    private boolean inArea(String code, String ancestor) {
        while (code != null && !code.isEmpty()) {
            if (code.equals(ancestor)) return true;
            Area a = areas.get(code);
            code = a == null ? null : a.parent;
        }
        return false;
    }

    private String areaName(String code) {
        Area a = areas.get(code);
        if (a == null) return code == null ? "" : code;
        Area up = areas.get(a.parent);
        if (up != null && up.name.endsWith("城区")) up = areas.get(up.parent);
        return "district".equals(a.level) && up != null ? up.name + a.name : a.name;
    }

    private JsonObject areaTree() {
        List<JsonObject> provinces = new ArrayList<>();
        for (Area pr : kids("")) {
            List<JsonObject> cities = new ArrayList<>();
            for (Area c : kids(pr.code)) {
                List<JsonObject> ds = map(kids(c.code), d -> obj("name", d.name, "adcode", d.code, "citycode", d.citycode, "id", d.code));
                cities.add(obj("name", c.name, "adcode", c.code, "citycode", c.citycode, "id", c.code, "parent_code", pr.code,
                        "area", List.of(obj("province", ds))));
            }
            provinces.add(obj("name", pr.name, "adcode", pr.code, "city", List.of(obj("province", cities))));
        }
        return obj("area", List.of(obj("province", provinces)));
    }

    private List<Area> kids(String parent) {
        return filter(new ArrayList<>(areas.values()), a -> a.parent.equals(parent));
    }

    /** A price label such as "5-10万" or "0.5-1万" as yuan {min, max}; the unit of the upper end applies to both. */
    private static double[] range(String label) {
        String[] s = label.split("-");
        if (s.length != 2) return new double[]{0, 0};
        double unit = s[1].contains("千万") ? 1e7 : s[1].contains("百万") ? 1e6 : s[1].contains("万") ? 1e4
                : s[1].contains("千") ? 1e3 : s[1].contains("百") ? 100 : 1;
        return new double[]{num(s[0].replaceAll("[^0-9.]", ""), 0) * unit, num(s[1].replaceAll("[^0-9.]", ""), 0) * unit};
    }

    // ---- seed data ----

    private void loadAreas() throws IOException {
        for (String line : read("divisions.tsv").split("\n")) {
            String[] c = line.split("\t", -1);
            Area a = new Area();
            a.code = c[0];
            a.name = c[1];
            a.level = c[2];
            a.parent = c[3];
            a.citycode = c[6];
            areas.put(a.code, a);
        }
    }

    private void loadSeed() throws IOException {
        seed = gson.fromJson(read("backend-seed.json"), JsonObject.class);
        for (JsonElement b : seed.getAsJsonArray("banner")) {
            JsonObject o = b.getAsJsonObject();
            o.addProperty("images", img(o.get("images").getAsString()));
            banners.add(o);
        }
        for (JsonElement g : seed.getAsJsonArray("guide")) guides.add(obj("id", "" + (guides.size() + 1), "title", g));
        for (JsonElement g : seed.getAsJsonArray("serve")) serves.add(obj("id", "" + (serves.size() + 1), "title", g));
        for (JsonElement r : seed.getAsJsonArray("sorts")) roots.add(sort(r.getAsJsonObject(), null));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            newUser(o.get("tel").getAsString(), o.get("name").getAsString(), o.get("brief").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("provides")) {
            JsonObject o = e.getAsJsonObject();
            List<String> images = new ArrayList<>();
            for (JsonElement i : o.getAsJsonArray("images")) images.add(img(i.getAsString()));
            o.add("images", gson.toJsonTree(images));
            Provide p = new Provide();
            p.id = next();
            p.userid = byTel(o.get("tel").getAsString()).id;
            p.time = now();
            fill(p, o, sortByName(o.get("sort").getAsString()));
            provides.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("sortid", sortByName(o.get("sort").getAsString()).id);
            follow(byTel(o.get("tel").getAsString()), new Filter(o));
        }
    }

    private Sort sort(JsonObject o, Sort parent) {
        Sort s = new Sort();
        s.id = next();
        s.name = o.get("name").getAsString();
        s.parent = parent;
        if (o.has("icon")) s.icon = img(o.get("icon").getAsString());
        s.fields = o.has("fields") ? o.getAsJsonArray("fields") : null;
        s.price = o.has("price") ? o.getAsJsonArray("price") : null;
        sorts.put(s.id, s);
        if (o.has("next")) for (JsonElement k : o.getAsJsonArray("next")) s.next.add(sort(k.getAsJsonObject(), s));
        return s;
    }

    private Sort sortByName(String name) {
        for (Sort s : sorts.values()) if (s.name.equals(name)) return s;
        throw new IllegalArgumentException("no category " + name);
    }

    /** A generated picture standing in for a seed image; returns its URL. */
    private String img(String name) {
        files.computeIfAbsent(name, n -> {
            int w = n.startsWith("banner") ? 750 : 300, h = 300;
            BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = b.createGraphics();
            g.setColor(Color.getHSBColor((n.hashCode() & 255) / 255f, 0.45f, 0.9f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.WHITE);
            g.fillRect(w / 10, h / 3, w * 8 / 10, h / 3);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(b, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
        return base + "files/" + name;
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/" + resource)) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    // ---- small helpers ----

    private String next() { return "" + (++seq); }

    private static long now() { return System.currentTimeMillis(); }

    private <T extends Item> T add(List<T> list, T item, String userid) {
        item.id = next();
        item.userid = userid;
        item.time = now();
        list.add(0, item);
        return item;
    }

    private static <T extends Item> T find(List<T> list, String id) {
        for (T t : list) if (t.id.equals(id)) return t;
        return null;
    }

    /** The item named by "id" if it is u's, else null. */
    private static <T extends Item> T own(List<T> list, JsonObject p, User u) {
        T t = find(list, s(p, "id"));
        return t != null && t.userid.equals(u.id) ? t : null;
    }

    private static <T extends Item> List<T> mine(List<T> list, User u) { return filter(list, t -> u.id.equals(t.userid)); }

    private static <T> List<T> filter(List<T> list, Predicate<T> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) { return list.stream().map(f).collect(Collectors.toList()); }

    /** Page "pn" (from 1) of 10. */
    private static <T, R> List<R> page(List<T> list, JsonObject p, Function<T, R> f) {
        int pn = Math.max(1, (int) num(s(p, "pn"), 1));
        return map(list.subList(Math.min(list.size(), (pn - 1) * 10), Math.min(list.size(), pn * 10)), f);
    }

    private static boolean any(String id) { return id == null || id.isEmpty() || id.equals("0"); }

    private static List<String> filled(List<String> info) { return filter(info, i -> i.contains(":") && !i.endsWith(":")); }

    private static double num(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String money(double v) { return v == Math.rint(v) ? "" + (long) v : "" + v; }

    private static String s(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static List<String> list(JsonObject p, String key) {
        List<String> l = new ArrayList<>();
        if (p.has(key) && p.get(key).isJsonArray()) for (JsonElement e : p.getAsJsonArray(key)) if (e.isJsonPrimitive()) l.add(e.getAsString());
        return l;
    }

    private static String time(long t) { return fmt("yyyy-MM-dd HH:mm", t); }

    private static String day(long t) { return fmt("yyyy-MM-dd", t); }

    private static String fmt(String pattern, long t) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(t));
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private JsonObject ok(JsonObject data) {
        JsonObject o = done("成功");
        o.add("data", data);
        return o;
    }

    private JsonObject done(String msg) { return obj("flag", "0", "msg", msg); }

    private JsonObject fail(String msg) { return obj("flag", "1", "msg", msg); }
}
