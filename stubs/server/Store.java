/*
 * Stand-in for the backend's database: the company, its departments, staff and rules, the users and
 * their sessions, the orders and whatever the app posts (blacklist, preferences, feedback, evaluations,
 * addresses). Seeded from server/data.json on the class path; every change lives in memory only.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Store {
    /** Order statuses as the app reads them. */
    static final int WAITING = 1, ASSIGNED = 9, ARRIVED = 12, IN_SERVICE = 3, TO_PAY = 5, CANCELLED = 4, PAID = 6, TO_EVALUATE = 7;

    final JSONObject seed;
    final JSONObject city;
    final JSONObject company;
    final Map<String, JSONObject> users = new LinkedHashMap<>();          // by phone
    final Map<String, String> sessions = new LinkedHashMap<>();           // token -> phone
    final Map<Long, JSONObject> depts = new LinkedHashMap<>();
    final Map<Long, JSONObject> staff = new LinkedHashMap<>();            // by empId
    final Map<Long, JSONObject> situations = new LinkedHashMap<>();
    final Map<Long, JSONObject> rules = new LinkedHashMap<>();
    final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    final Map<String, JSONObject> places = new LinkedHashMap<>();         // by poiId
    final Map<String, List<JSONObject>> lists = new LinkedHashMap<>();    // per user: blacklist, contacts, ...
    final Map<String, JSONObject> trades = new LinkedHashMap<>();         // third-party payments by trade no
    final Map<String, byte[]> files = new LinkedHashMap<>();              // uploads by name
    final Map<String, JSONObject> chats = new LinkedHashMap<>();          // chat sessions by id
    /** Told of each order whose status changed: (order, previous status). */
    final List<BiConsumer<JSONObject, Integer>> orderListeners = new CopyOnWriteArrayList<>();
    /** Told of each session token that ended. */
    final List<Consumer<String>> tokenListeners = new CopyOnWriteArrayList<>();
    private long nextId = System.currentTimeMillis() / 1000 * 10;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IllegalStateException("server/data.json is not on the class path");
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        city = seed.getJSONObject("city");
        company = seed.getJSONObject("company");
        for (JSONObject u : objects(seed.getJSONArray("users"))) {
            users.put(u.getString("phone"), u);
            JSONObject emp = new JSONObject(true);
            emp.put("empId", u.getLong("empId"));
            emp.put("customerNo", u.getLong("id"));
            emp.put("name", u.getString("name"));
            emp.put("phone", u.getString("phone"));
            emp.put("deptId", u.getLong("deptId"));
            emp.put("adminType", u.getIntValue("roleType"));
            emp.put("isLeave", false);
            emp.put("ruleIds", seed.getJSONObject("staffRules").getJSONArray(u.getString("empId")));
            staff.put(u.getLong("empId"), emp);
        }
        for (JSONObject d : objects(seed.getJSONArray("departments"))) depts.put(d.getLong("id"), d);
        for (JSONObject s : objects(seed.getJSONArray("situations"))) situations.put(s.getLong("situationId"), s);
        for (JSONObject r : objects(seed.getJSONArray("rules"))) rules.put(r.getLong("ruleId"), r);
        for (JSONObject p : objects(seed.getJSONArray("places"))) {
            JSONObject c = city(p.getString("cityCode"));
            p.put("cityCode", c.getString("cityCode"));
            p.put("cityName", c.getString("cityName"));
            p.put("province", c.getString("province"));
            places.put(p.getString("poiId"), p);
        }
    }

    /** The seeded city with this code (the company's city when the code is unknown or empty). */
    JSONObject city(String cityCode) {
        for (JSONObject c : objects(seed.getJSONArray("otherCities"))) if (c.getString("cityCode").equals(cityCode)) return c;
        return city;
    }

    /** The seeded driver of the order, or null when it has none. */
    JSONObject driverOf(JSONObject order) {
        for (JSONObject d : objects(seed.getJSONArray("drivers"))) if (d.getLongValue("driverNo") == order.getLongValue("driverNo")) return d;
        return null;
    }

    boolean knownCity(String cityCode) {
        return city.getString("cityCode").equals(cityCode) || city(cityCode) != city;
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.size(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    synchronized long newId() {
        return ++nextId;
    }

    // ---- sessions

    /** A new session; the user's older sessions end (one signed-in device per user). */
    String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        List<String> older = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(user.getString("phone"))) older.add(e.getKey());
            sessions.put(token, user.getString("phone"));
        }
        for (String t : older) expire(t);
        return token;
    }

    /** Ends a session: its token no longer signs in, and the listeners hear of it. */
    void expire(String token) {
        synchronized (this) {
            if (sessions.remove(token) == null) return;
        }
        for (Consumer<String> l : tokenListeners) l.accept(token);
    }

    /** Ends every session of this phone (a departed employee can no longer sign in). */
    void endSessionsOf(String phone) {
        List<String> tokens = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(phone)) tokens.add(e.getKey());
        }
        for (String t : tokens) expire(t);
    }

    synchronized JSONObject userByToken(String token) {
        String phone = token == null ? null : sessions.get(token);
        return phone == null ? null : users.get(phone);
    }

    void logout(String token) {
        expire(token);
    }

    synchronized String smsCode(JSONObject user) {
        if (user.getString("smsCode") == null) {
            user.put("smsCode", String.valueOf(1000 + ThreadLocalRandom.current().nextInt(9000)));
        }
        return user.getString("smsCode");
    }

    /** The list of one kind (blacklist, contacts, feedback, ...) kept for one user. */
    synchronized List<JSONObject> list(JSONObject user, String kind) {
        return lists.computeIfAbsent(kind + ":" + (user == null ? "" : user.getString("id")), k -> new CopyOnWriteArrayList<>());
    }

    // ---- orders

    synchronized void setStatus(JSONObject order, int status) {
        int before = order.getIntValue("orderStatus");
        if (before == status) return;
        order.put("orderStatus", status);
        order.put("orderStatusDesc", statusText(status));
        long now = System.currentTimeMillis();
        switch (status) {
            // the driver's service starts when he takes the order: the in-trip page times its waiting tips from it
            case ASSIGNED: order.put("receivedTime", now); order.put("startServiceTime", now); break;
            case ARRIVED:
            case IN_SERVICE: order.put("arrivedTime", now); break;
            case TO_PAY: order.put("checkOutTime", now); break;
            default: break;
        }
        for (BiConsumer<JSONObject, Integer> l : orderListeners) l.accept(order, before);
    }

    /** A driver has the order: on his way (9), waiting at the pick-up (12), or driving (3). */
    static boolean underway(int status) {
        return status == ASSIGNED || status == ARRIVED || status == IN_SERVICE;
    }

    /** Paid: waiting for the rider's evaluation (7), or evaluated (6). */
    static boolean paid(int status) {
        return status == TO_EVALUATE || status == PAID;
    }

    static String statusText(int status) {
        switch (status) {
            case WAITING: return "等待接单";
            case ASSIGNED: return "司机正在赶来";
            case ARRIVED: return "司机已到达";
            case IN_SERVICE: return "行程中";
            case TO_PAY: return "待支付";
            case CANCELLED: return "已取消";
            case TO_EVALUATE: return "待评价";
            case PAID: return "已完成";
            default: return "";
        }
    }

    /** Moves an order one step on: waiting, driver assigned, in service, to pay. Paying is the app's step. */
    synchronized JSONObject advance(JSONObject order) {
        switch (order.getIntValue("orderStatus")) {
            case WAITING: assignDriver(order); setStatus(order, ASSIGNED); break;
            case ASSIGNED:
            case ARRIVED: setStatus(order, IN_SERVICE); break;
            case IN_SERVICE: bill(order); setStatus(order, TO_PAY); break;
            default: break;
        }
        return order;
    }

    private void assignDriver(JSONObject order) {
        List<JSONObject> drivers = objects(seed.getJSONArray("drivers"));
        JSONObject driver = drivers.get(0);
        for (JSONObject d : drivers) if (d.getIntValue("carType") == order.getIntValue("serviceType")) driver = d;
        order.put("driverNo", driver.getLong("driverNo"));
        order.put("driverName", driver.getString("driverName"));
        order.put("driverPhone", driver.getString("driverPhone"));
        order.put("carNumber", driver.getString("carNumber"));
        order.put("carBrand", driver.getString("carBrand"));
        order.put("carColor", driver.getString("carColor"));
        order.put("carType", driver.getString("carBrand"));
        order.put("driverEvaluateRate", driver.getDoubleValue("evaluateRate"));
        order.put("driverServeCount", driver.getLongValue("serveCount"));
        order.put("driverTimeLt", driver.getDoubleValue("lat"));
        order.put("driverTimeLg", driver.getDoubleValue("lng"));
        order.put("canContactDriver", true);
        order.put("canDriverCancel", true);
    }

    /** The fare of a finished trip from its car type's prices and the straight-line distance. */
    private void bill(JSONObject order) {
        JSONObject fare = fare(order.getIntValue("serviceType"), order.getDoubleValue("orderStartLt"), order.getDoubleValue("orderStartLg"),
                order.getDoubleValue("orderEndLt"), order.getDoubleValue("orderEndLg"));
        order.put("totalFee", fare.getLongValue("total"));
        order.put("fare", fare);
    }

    JSONObject carType(int typeNo) {
        for (JSONObject t : objects(seed.getJSONArray("carTypes"))) if (t.getIntValue("typeNo") == typeNo) return t;
        return seed.getJSONArray("carTypes").getJSONObject(0);
    }

    /** Price in fen: start fee, per km and per minute of the car type; km and minutes from Places.route. */
    JSONObject fare(int typeNo, double lat1, double lng1, double lat2, double lng2) {
        JSONObject type = carType(typeNo);
        JSONObject route = Places.route(lat1, lng1, lat2, lng2);
        double km = route.getDoubleValue("km");
        long minutes = route.getLongValue("minutes");
        long kmFee = Math.round(km * type.getLongValue("perKm"));
        long minuteFee = minutes * type.getLongValue("perMinute");
        JSONObject fare = new JSONObject(true);
        fare.put("startFee", type.getLongValue("startFee"));
        fare.put("kmFee", kmFee);
        fare.put("minuteFee", minuteFee);
        fare.put("km", km);
        fare.put("minutes", minutes);
        fare.put("total", type.getLongValue("startFee") + kmFee + minuteFee);
        return fare;
    }

    synchronized List<JSONObject> ordersOf(JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders.values()) if (o.getLongValue("customerNo") == user.getLongValue("id")) out.add(0, o);
        return out;
    }

    JSONObject staffOf(JSONObject user) {
        return staff.get(user.getLong("empId"));
    }
}
