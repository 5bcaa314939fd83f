/*
 * Stands in for the app's backend web service (the DataHandler.ashx handler at HOST_URL and at the
 * handler address that login hands out), which cannot be had. A small HTTP server on 127.0.0.1
 * that does the work of every KIND the app sends on its own seed data,
 * /backend/seed.json, whose dates are stored relative to today ("-1 09:30:00" = yesterday 09:30,
 * "5m" = five minutes ago) and made real when the server starts. Reply shapes follow the app's
 * callers: list KINDs answer one leading character and a JSON array, the others a JSON object.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

public class BackendServer {

    public static final String HANDLER_PATH = "/MobileService1/HANDLER/DataHandler.ashx";
    public static final String APK_PATH = "/download/app.apk";
    /** A vehicle whose last fix is younger than this is online. */
    public static final int ONLINE_MINUTES = 24 * 60;
    private static final byte[] APK = "stand-in update package".getBytes(StandardCharsets.UTF_8);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** KIND 105 parameter -> Form field. */
    private static final String[] SAVE_KEYS = {"VEHICLEID:VEHICLEID", "LOADINGDATE:OUTTIME",
            "ENDDATE:BACKTIME", "ISDEFEND:MAINTAINSTATE", "TRAILERNUM:TRAILERNO", "DGNAME:DANGERNAME",
            "ISPOISON:ISPOISON", "DGCLASSPK:DANGERTYPE", "DISPOSALPROJECT:SCHEME", "LOADFULL:FULLLOAD",
            "LOADAMOUNT:LOADNUM", "TRUCKTYPE:truckType", "TRAFFICFEE:PRICE", "TRAFFICJL:DISTANCE",
            "TONNAGE:weight", "DRIVER:DRIVER", "DRIVERQUALCERT:driverCode", "DRIVERTEL:driverTel",
            "GUARD:SUPERCARGO", "GUARDQUALCERT:supercargoCode", "GUARDTEL:supercargoTel",
            "HAULAGECOMPANY:CHECKCOMPANY", "FILLCOMPANY:FILLCOMPANY", "FILLCOMPANYID:FILLCOMPANYID",
            "UNLOADCOMPANY:UNLOADCOMPANY", "ORIGIN:FROM", "DESTINATION:TO", "THROUGH:THROUGH",
            "DANGERGOODSID:DANGERGOODSID"};

    public static class Data {
        public Release release;
        public List<User> users;
        public List<Company> companies;
        public List<Vehicle> vehicles;
        /** XKFW (a truck's permitted range) -> names of its danger classes. */
        public Map<String, List<String>> dangerTypes;
        public List<Goods> goods;
        public List<Speeding> speeding;
        public List<Mileage> mileage;
        public List<TrackPoint> track;
        public List<Form> forms;
        public List<Feedback> feedback = new ArrayList<>();
    }

    /** URL is a path on this server. */
    public static class Release {
        public String APPID, VERSION, BSIZE, URL;
    }

    /** UUID is the device of the current single login (null = logged out). */
    public static class User {
        public String PHONE, PASSWORD, UUID;
        public int TYPE, PFROM, SGID;
    }

    /** DATA holds the KIND 102 lists; ZHCOMPANY the loading units found by KIND 116. */
    public static class Company {
        public int SGID;
        public String NAME;
        public JsonObject DATA;
        public JsonArray ZHCOMPANY;
    }

    public static class Vehicle {
        public int SGID;
        public String SUID, VNAME, PHONE = "", LASTLAT, LASTLON, LASTTIME, LASTMILEAGE = "",
                LASTADDRESS = "", SPEED = "0";
    }

    public static class Goods {
        public String ID, NAME, SZFL, SFJD, YJCZ;
    }

    public static class Speeding {
        public String SUID, GPSTIME, ADDRESS, SPEED;
    }

    public static class Mileage {
        public String SUID, DATE, MILEAGE;
    }

    public static class TrackPoint {
        public String SUID, GPSTIME, LAT, LON, SPEED, DIR;
    }

    /** A waybill; its fields are the FormInfo keys, plus the owning company. */
    public static class Form {
        public int SGID, FORMNO, VEHICLEID, FULLLOAD, EDITSTATE = 1, MAINTAINSTATE;
        public String APPLYNO = "", PLATENO = "", TRAILERNO = "", weight = "", truckType = "",
                ISPOISON = "0", DANGERNAME = "", DANGERTYPE = "", DGTYPE = "0", SCHEME = "", PRICE = "",
                DISTANCE = "", LOADNUM = "", OUTTIME = "", BACKTIME = "", CHECKCOMPANY = "",
                FILLCOMPANY = "", FILLCOMPANYID = "", UNLOADCOMPANY = "", DRIVER = "", driverCode = "",
                driverTel = "", SUPERCARGO = "", supercargoCode = "", supercargoTel = "", FROM = "",
                TO = "", THROUGH = "", DANGERGOODSID = "";
    }

    public static class Feedback {
        public String PHONE, REMARK, TYPE, TIME;
    }

    public Data data;
    private final HttpServer server;
    private final Gson gson = new Gson();

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        reset();
    }

    /** (Re)loads the seed data, dropping every change made since. */
    public synchronized void reset() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (Vehicle v : data.vehicles) v.LASTTIME = when(v.LASTTIME);
        for (Speeding s : data.speeding) s.GPSTIME = when(s.GPSTIME);
        for (Mileage m : data.mileage) m.DATE = when(m.DATE);
        for (TrackPoint t : data.track) t.GPSTIME = when(t.GPSTIME);
        for (Form f : data.forms) {
            f.OUTTIME = when(f.OUTTIME);
            f.BACKTIME = when(f.BACKTIME);
        }
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer s = new BackendServer(http);
        http.createContext(HANDLER_PATH, s::handle);
        http.createContext(APK_PATH, ex -> send(ex, APK));
        http.start();
        return s;
    }

    public String handlerUrl() {
        return base() + HANDLER_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).handlerUrl());
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "5m" = five minutes ago; "D" or "D time" = today plus D days (at that time). */
    static String when(String rel) {
        if (rel.endsWith("m")) {
            return LocalDateTime.now().minusMinutes(Long.parseLong(rel.substring(0, rel.length() - 1))).format(TIME);
        }
        String[] a = rel.split(" ", 2);
        String day = LocalDate.now().plusDays(Long.parseLong(a[0])).toString();
        return a.length > 1 ? day + " " + a[1] : day;
    }

    private void handle(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
            raw = b.toString("UTF-8");
        }
        String reply;
        try {
            reply = answer(decode(raw));
        } catch (RuntimeException e) {
            reply = msg(-1, "请求有误: " + e);
        }
        send(ex, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** P: percent-decode (no '+' to space), drop whitespace, base64, then split KEY=value pairs. */
    static Map<String, String> decode(String raw) {
        String p = raw.startsWith("P=") ? raw.substring(2) : raw;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (c == '%' && i + 2 < p.length()) {
                b.write(Integer.parseInt(p.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                b.write(c);
            }
        }
        String b64 = new String(b.toByteArray(), StandardCharsets.UTF_8).replaceAll("\\s", "");
        String text = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
        Map<String, String> m = new HashMap<>();
        for (String part : text.split("&(?=[A-Z]+=)")) {
            int eq = part.indexOf('=');
            if (eq > 0) m.put(part.substring(0, eq), part.substring(eq + 1));
        }
        return m;
    }

    private synchronized String answer(Map<String, String> p) {
        switch (s(p, "KIND")) {
            case "1": return login(p);
            case "2": return changePassword(p);
            case "3": return feedback(p);
            case "42": return update(p);
            case "100": return singleLogin(p);
            case "101": return singleLogout(p);
            case "102": return companyData(p);
            case "20": return overview(p);
            case "13": return offline(p);
            case "107": return list(page(filterVehicles(num(p, "SGID"), s(p, "VNAME")), p));
            case "15": return followed(p);
            case "5": return list(filter(data.vehicles, v -> v.SUID.equals(s(p, "SUID"))));
            case "108": case "111": case "9": return speeding(p);
            case "109": case "110": return mileage(p);
            case "36": return track(p);
            case "104": return forms(p);
            case "105": return saveForm(p);
            case "106": return deleteForm(p);
            case "113": return checkForm(p);
            case "103": return dangerTypes(p);
            case "114": return searchGoods(p);
            case "115": return goodsInfo(p);
            case "116": return loadingUnits(p);
            default: return msg(0, "未知请求");
        }
    }

    private String login(Map<String, String> p) {
        User u = user(s(p, "PHONE"));
        if (u == null || !u.PASSWORD.equals(s(p, "PASSWORD"))) return msg(2, "手机号或密码错误");
        JsonObject o = obj(1, "登录成功");
        o.addProperty("DATA", u.SGID);
        o.addProperty("ADDRESS", handlerUrl());
        o.addProperty("TYPE", u.TYPE);
        o.addProperty("PFROM", u.PFROM);
        return o.toString();
    }

    private String changePassword(Map<String, String> p) {
        User u = user(s(p, "PHONE"));
        if (u == null || !u.PASSWORD.equals(s(p, "OLDPASSWORD"))) return msg(2, "原密码错误");
        u.PASSWORD = s(p, "NEWPASSWORD");
        return msg(1, "密码修改成功");
    }

    private String feedback(Map<String, String> p) {
        Feedback f = new Feedback();
        f.PHONE = s(p, "PHONE");
        f.REMARK = s(p, "REMARK");
        f.TYPE = s(p, "TYPE");
        f.TIME = LocalDateTime.now().format(TIME);
        data.feedback.add(f);
        return "0";
    }

    private String update(Map<String, String> p) {
        Release r = data.release;
        if (!r.APPID.equals(s(p, "APPID"))) return msg(0, "未找到该应用");
        JsonObject o = obj(1, "");
        o.addProperty("APPID", r.APPID);
        o.addProperty("VERSION", r.VERSION);
        o.addProperty("BSIZE", r.BSIZE);
        o.addProperty("URL", base() + r.URL);
        return o.toString();
    }

    private String singleLogin(Map<String, String> p) {
        User u = user(s(p, "PHONE"));
        if (u == null || u.SGID != num(p, "SGID")) return msg(0, "账号信息有误,请重新登录");
        u.UUID = s(p, "UUID");
        return msg(1, "");
    }

    private String singleLogout(Map<String, String> p) {
        User u = user(s(p, "PHONE"));
        if (u == null || u.SGID != num(p, "SGID") || !s(p, "UUID").equals(u.UUID)) return msg(0, "登出失败");
        u.UUID = null;
        return msg(1, "");
    }

    private String companyData(Map<String, String> p) {
        User u = user(s(p, "PHONE"));
        Company c = company(num(p, "SGID"));
        if (u == null || c == null || u.SGID != c.SGID) return msg(1, "企业信息获取失败");
        JsonObject o = c.DATA.deepCopy();
        o.addProperty("CODE", 0);
        o.addProperty("MESSAGE", "");
        return o.toString();
    }

    private String overview(Map<String, String> p) {
        JsonObject o = new JsonObject();
        List<Vehicle> all = filterVehicles(num(p, "SGID"), "");
        for (int g = 1; g <= 2; g++) {
            int group = g;
            List<Vehicle> vs = filter(all, v -> group(v) == group);
            int on = filter(vs, this::online).size();
            String k = g == 1 ? "" : "2";
            o.addProperty("SINTOTAL" + k, "" + vs.size());
            o.addProperty("SINL" + k, "" + on);
            o.addProperty("SNOL" + k, "" + (vs.size() - on));
            o.addProperty("SINP" + k, vs.isEmpty() ? "0%" : String.format("%.1f%%", on * 100.0 / vs.size()));
        }
        return list(Arrays.asList(o));
    }

    private String offline(Map<String, String> p) {
        int group = num(p, "TYPE");
        return list(page(filter(filterVehicles(num(p, "SGID"), s(p, "VNAME")),
                v -> group(v) == group && !online(v)), p));
    }

    private String followed(Map<String, String> p) {
        List<Vehicle> vs;
        if (!s(p, "SUID").isEmpty()) {
            List<String> ids = Arrays.asList(s(p, "SUID").split(","));
            vs = filter(data.vehicles, v -> ids.contains(v.SUID) && v.VNAME.contains(s(p, "VNAME")));
        } else if (!s(p, "VNAME").isEmpty() && user(s(p, "PHONE")) != null) {
            vs = filterVehicles(user(s(p, "PHONE")).SGID, s(p, "VNAME"));
        } else {
            vs = new ArrayList<>();
        }
        return list(page(vs, p));
    }

    /** 108 per day, 111 per vehicle, 9 the records; of the company's vehicles matching VNAME. */
    private String speeding(Map<String, String> p) {
        Map<String, Vehicle> vs = vehicleMap(p);
        List<Speeding> recs = filter(data.speeding, r -> vs.containsKey(r.SUID)
                && between(r.GPSTIME, s(p, "STIME"), s(p, "ETIME")));
        recs.sort(Comparator.comparing(r -> r.GPSTIME));
        List<JsonObject> rows = new ArrayList<>();
        if (s(p, "KIND").equals("9")) {
            for (Speeding r : recs) {
                rows.add(row("VNAME", vs.get(r.SUID).VNAME, "GPSTIME", r.GPSTIME, "ADDRESS", r.ADDRESS, "SPEED", r.SPEED));
            }
            return list(page(rows, p));
        }
        boolean perDay = s(p, "KIND").equals("108");
        Map<String, List<Speeding>> groups = new TreeMap<>();
        for (Speeding r : recs) {
            String key = perDay ? r.GPSTIME.substring(0, 10) : vs.get(r.SUID).VNAME;
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
        }
        for (Map.Entry<String, List<Speeding>> e : groups.entrySet()) {
            Set<String> ids = new HashSet<>();
            int max = 0;
            for (Speeding r : e.getValue()) {
                ids.add(r.SUID);
                max = Math.max(max, Integer.parseInt(r.SPEED));
            }
            // RECORDCOUNT: the vehicles of that day (108), the highest speed of that vehicle (111).
            rows.add(row(perDay ? "STIME" : "VNAME", e.getKey(), "SPEEDCOUNT", "" + e.getValue().size(),
                    "RECORDCOUNT", "" + (perDay ? ids.size() : max)));
        }
        return list(page(rows, p));
    }

    /** 109 per day, 110 per vehicle: summed mileage of the company's vehicles matching VNAME. */
    private String mileage(Map<String, String> p) {
        Map<String, Vehicle> vs = vehicleMap(p);
        boolean perDay = s(p, "KIND").equals("109");
        Map<String, Double> sums = new TreeMap<>();
        for (Mileage m : data.mileage) {
            if (vs.containsKey(m.SUID) && between(m.DATE, day(s(p, "STIME")), day(s(p, "ETIME")))) {
                sums.merge(perDay ? m.DATE : vs.get(m.SUID).VNAME, Double.parseDouble(m.MILEAGE), Double::sum);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            rows.add(row(perDay ? "STIME" : "VNAME", e.getKey(), "MILEAGE", String.format("%.1f", e.getValue())));
        }
        return list(page(rows, p));
    }

    private String track(Map<String, String> p) {
        List<TrackPoint> ts = filter(data.track, t -> t.SUID.equals(s(p, "SUID"))
                && between(t.GPSTIME, s(p, "STIME"), s(p, "ETIME")));
        ts.sort(Comparator.comparing(t -> t.GPSTIME));
        return list(ts);
    }

    /** Account type 2 (a driver) sees only the waybills that carry its phone. */
    private String forms(Map<String, String> p) {
        String phone = s(p, "PHONE");
        boolean driver = num(p, "TYPE") == 2;
        List<Form> fs = filter(data.forms, f -> f.SGID == num(p, "SGID") && f.PLATENO.contains(s(p, "VNAME"))
                && between(day(f.OUTTIME), day(s(p, "STIME")), day(s(p, "ETIME")))
                && f.MAINTAINSTATE == num(p, "ISDEFEND")
                && (!driver || phone.equals(f.driverTel) || phone.equals(f.supercargoTel)));
        fs.sort(Comparator.comparing((Form f) -> f.FORMNO).reversed());
        JsonObject o = obj(1, "");
        o.add("FORMLIST", gson.toJsonTree(page(fs, p)));
        return o.toString();
    }

    private String saveForm(Map<String, String> p) {
        Form f;
        if (s(p, "RUNID").isEmpty()) {
            f = new Form();
            f.SGID = num(p, "SGID");
            f.FORMNO = 1;
            for (Form o : data.forms) f.FORMNO = Math.max(f.FORMNO, o.FORMNO + 1);
            f.APPLYNO = String.format("YD%s%04d", LocalDate.now().toString().replace("-", ""), f.FORMNO);
            data.forms.add(f);
        } else if ((f = form(p)) == null) {
            return msg(0, "运单不存在");
        }
        try {
            for (String k : SAVE_KEYS) {
                String[] kv = k.split(":");
                if (!p.containsKey(kv[0])) continue;
                Field field = Form.class.getField(kv[1]);
                field.set(f, field.getType() == int.class ? (Object) Integer.parseInt(p.get(kv[0])) : p.get(kv[0]));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Company c = company(f.SGID);
        for (JsonElement t : c == null ? new JsonArray() : c.DATA.getAsJsonArray("TRUCKINFO")) {
            if (t.getAsJsonObject().get("ID").getAsInt() == f.VEHICLEID) f.PLATENO = t.getAsJsonObject().get("NAME").getAsString();
        }
        for (Goods g : data.goods) {
            if (f.SCHEME.isEmpty() && g.ID.equals(f.DANGERGOODSID)) f.SCHEME = g.YJCZ;
        }
        return msg(1, "保存成功");
    }

    private String deleteForm(Map<String, String> p) {
        Form f = form(p);
        if (f == null) return msg(0, "运单不存在");
        data.forms.remove(f);
        return msg(1, "删除成功");
    }

    private String checkForm(Map<String, String> p) {
        Form f = form(p);
        if (f == null) return msg(0, "运单不存在");
        f.DGTYPE = "1";
        return msg(1, "检查成功");
    }

    private String dangerTypes(Map<String, String> p) {
        List<String> names = data.dangerTypes.get(s(p, "XKFW"));
        if (names == null) return msg(0, "未找到该车辆的经营范围");
        JsonObject o = obj(1, "");
        JsonArray a = new JsonArray();
        for (String n : names) a.add(row("NAME", n));
        o.add("DANGERTYPE", a);
        return o.toString();
    }

    /** Goods whose name holds GOODSNAME, within the classes listed in VEHICLE. */
    private String searchGoods(Map<String, String> p) {
        List<String> classes = Arrays.asList(s(p, "VEHICLE").split(","));
        JsonArray a = new JsonArray();
        for (Goods g : data.goods) {
            if (g.NAME.contains(s(p, "GOODSNAME")) && classes.contains(g.SZFL)) a.add(row("ID", g.ID, "NAME", g.NAME));
        }
        JsonObject o = obj(1, "");
        o.add("DANGERGOODS", a);
        return o.toString();
    }

    private String goodsInfo(Map<String, String> p) {
        for (Goods g : data.goods) {
            if (g.ID.equals(s(p, "ID"))) {
                JsonObject o = obj(1, "");
                o.addProperty("SFJD", g.SFJD);
                o.addProperty("YJCZ", g.YJCZ);
                o.addProperty("SZFL", g.SZFL);
                return o.toString();
            }
        }
        return msg(0, "未找到该危险品");
    }

    private String loadingUnits(Map<String, String> p) {
        Company c = company(num(p, "COMPANYID"));
        JsonArray a = new JsonArray();
        for (JsonElement e : c == null ? new JsonArray() : c.ZHCOMPANY) {
            if (e.getAsJsonObject().get("NAME").getAsString().contains(s(p, "NAME"))) a.add(e);
        }
        JsonObject o = obj(1, "");
        o.add("COMPANYLIST", a);
        return o.toString();
    }

    // ---- helpers

    private static String s(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k) : "";
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(s(p, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String day(String t) {
        return t.length() > 10 ? t.substring(0, 10) : t;
    }

    /** A bound without a date is open (the report popups send " 00:00:00" for an empty date). */
    private static boolean between(String t, String from, String to) {
        return (from.trim().length() < 10 || t.compareTo(from) >= 0) && (to.trim().length() < 10 || t.compareTo(to) <= 0);
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> keep) {
        List<T> r = new ArrayList<>();
        for (T t : l) if (keep.test(t)) r.add(t);
        return r;
    }

    /** PAGEINDEX is 1-based; without PAGESIZE the whole list. */
    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        if (!p.containsKey("PAGESIZE")) return l;
        long size = Long.parseLong(p.get("PAGESIZE"));
        long from = (Long.parseLong(p.get("PAGEINDEX")) - 1) * size;
        if (from < 0 || from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + size)));
    }

    private User user(String phone) {
        for (User u : data.users) if (u.PHONE.equals(phone)) return u;
        return null;
    }

    private Company company(int sgid) {
        for (Company c : data.companies) if (c.SGID == sgid) return c;
        return null;
    }

    private Form form(Map<String, String> p) {
        for (Form f : data.forms) if (("" + f.FORMNO).equals(s(p, "RUNID"))) return f;
        return null;
    }

    private List<Vehicle> filterVehicles(int sgid, String vname) {
        List<Vehicle> vs = filter(data.vehicles, v -> v.SGID == sgid && v.VNAME.contains(vname));
        vs.sort(Comparator.comparing(v -> v.SUID));
        return vs;
    }

    private Map<String, Vehicle> vehicleMap(Map<String, String> p) {
        Map<String, Vehicle> m = new HashMap<>();
        for (Vehicle v : filterVehicles(num(p, "SGID"), s(p, "VNAME"))) m.put(v.SUID, v);
        return m;
    }

    /** Group 1: the company's dangerous-goods trucks (its TRUCKINFO); group 2: its other vehicles. */
    private int group(Vehicle v) {
        Company c = company(v.SGID);
        for (JsonElement t : c == null ? new JsonArray() : c.DATA.getAsJsonArray("TRUCKINFO")) {
            if (t.getAsJsonObject().get("ID").getAsString().equals(v.SUID)) return 1;
        }
        return 2;
    }

    private boolean online(Vehicle v) {
        return v.LASTTIME.compareTo(LocalDateTime.now().minusMinutes(ONLINE_MINUTES).format(TIME)) >= 0;
    }

    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject obj(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("CODE", code);
        o.addProperty("MESSAGE", message);
        return o;
    }

    private static String msg(int code, String message) {
        return obj(code, message).toString();
    }

    /** The list replies: one leading character, then the JSON array. */
    private String list(List<?> rows) {
        return "1" + gson.toJson(rows);
    }
}
