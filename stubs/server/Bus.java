/*
 * Stand-in for the backend's charter-bus service (bus/...): the cities where it runs, its buses and
 * their fees by days of hire, and the user's bus orders: made by the app's posts with a bill at the
 * cashier, listed in pages of 10, paid when the cashier reports the bill paid, sent a driver at the
 * next look at a paid order, under way from the start time, cancelled (a driver sent costs a breach
 * fee of a fifth), confirmed arrived, and refunded on request with a reason. Seeded by "bus" in
 * server/data.json.
 */
package server;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Http.Call;
import server.Http.Fail;

final class Bus {
    /** Order statuses as the app reads them. */
    static final int TO_PAY = 1, PAID = 11, DISPATCHED = 21, IN_SERVICE = 31, DONE = 41, CANCELLED = 51;
    private static final int PAGE = 10;
    private static final long HOUR = 3600L * 1000;

    private Bus() {
    }

    static void register(Http h, Store s) {
        JSONObject bus = s.seed.getJSONObject("bus");
        seedOrders(s, bus);
        h.on("bus/getRentDays/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject();
            d.put("daysList", bus.getJSONArray("rentDays"));
            return d;
        });
        h.on("bus/checkCity/1.0", c -> {
            JSONObject d = new JSONObject(true);
            boolean open = isOpen(bus, c.p("cityCode"));
            d.put("cityOpen", open);
            if (!open) d.put("text", bus.getString("closedCityText"));
            return d;
        });
        h.on("bus/checkSelectBus/1.0", c -> {
            JSONObject d = new JSONObject(true);
            boolean unpaid = orders(s, c).stream().anyMatch(o -> o.getIntValue("orderStatus") == TO_PAY);
            d.put("ok", !unpaid);
            if (unpaid) d.put("errorTip", "您有待支付的包车订单，请先支付或取消");
            return d;
        });
        h.on("bus/getBusList/1.0", c -> {
            c.user();
            if (!isOpen(bus, c.need("cityCode"))) throw new Fail(20001, bus.getString("closedCityText"));
            JSONArray list = new JSONArray();
            for (JSONObject b : Store.objects(bus.getJSONArray("buses"))) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"busId", "feeId", "busIcon", "busDesc"}) o.put(k, b.get(k));
                list.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("servicePhone", bus.getString("servicePhone"));
            d.put("busList", list);
            return d;
        });
        h.on("bus/queryFee/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject();
            d.put("totalFee", fee(bus(bus, c), (float) c.d("useDay", 0)));
            return d;
        });
        h.on("bus/createOrder/1.0", c -> create(s, bus, c));
        h.on("bus/queryPendingOrder/1.0", c -> {
            List<JSONObject> open = unfinished(s, c);
            JSONObject d = new JSONObject(true);
            d.put("count", open.size());
            d.put("orderId", open.isEmpty() ? 0 : open.get(0).getLongValue("orderId"));
            return d;
        });
        h.on("bus/checkPayStatus/1.0", c -> {
            JSONObject o = order(s, c);
            JSONObject d = new JSONObject(true);
            d.put("cashierBillNo", o.getString("billNo"));
            d.put("payToken", o.getString("billNo"));
            d.put("needPayFlag", o.getIntValue("orderStatus") == TO_PAY);
            d.put("tradeType", 1);
            return d;
        });
        h.on("bus/queryOrderList/1.0", c -> page(orders(s, c), c.i("pageIndex", 0)));
        h.on("bus/queryUnderwayOrderList/1.0", c -> page(unfinished(s, c), c.i("pageIndex", 0)));
        h.on("bus/queryOrderStatus/1.0", c -> {
            JSONObject o = advance(bus, order(s, c));
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"orderId", "orderStatus", "orderStatusDes"}) d.put(k, o.get(k));
            return d;
        });
        h.on("bus/queryOrderDetail/1.0", c -> detail(bus, advance(bus, order(s, c))));
        h.on("bus/cancelOrder/1.0", c -> {
            JSONObject o = order(s, c);
            int status = o.getIntValue("orderStatus");
            if (status == CANCELLED) throw new Fail(20031, "订单已取消");
            if (status != c.i("orderStatus", -1)) throw new Fail(20009, "订单状态已变化");
            if (status != TO_PAY && status != PAID && status != DISPATCHED) throw new Fail(20030, "订单当前不可取消");
            if (status != TO_PAY) {
                o.put("breachFee", breachFee(o));
                o.put("refundFee", o.getIntValue("totalFee") - breachFee(o));
            }
            setStatus(o, CANCELLED);
            return ok();
        });
        h.on("bus/queryStartTime/1.0", c -> {
            JSONObject o = order(s, c);
            String fee = "¥" + String.format("%.2f", breachFee(o) / 100.0);
            JSONObject d = new JSONObject(true);
            d.put("fullContent", "司机已安排，现在取消将收取违约金" + fee);
            d.put("lightContent", fee);
            d.put("contentType", 1);
            return d;
        });
        h.on("bus/confirmArrive/1.0", c -> {
            JSONObject o = order(s, c);
            if (o.getIntValue("orderStatus") != IN_SERVICE) throw new Fail(20020, "订单当前不可确认到达");
            setStatus(o, DONE);
            return ok();
        });
        h.on("bus/getRefundReasons/1.0", c -> {
            c.user();
            return bus.getJSONArray("refundReasons");
        });
        h.on("bus/requestRefund/1.0", c -> {
            JSONObject o = order(s, c);
            if (o.getIntValue("orderStatus") != DONE) throw new Fail(20041, "订单当前不可申请退款");
            if (o.getIntValue("refundStatus") != 0) throw new Fail(20040, "已申请退款，请勿重复提交");
            JSONObject reason = null;
            for (JSONObject r : Store.objects(bus.getJSONArray("refundReasons"))) {
                if (String.valueOf(r.getIntValue("reasonCode")).equals(c.p("reasonCode"))) reason = r;
            }
            if (reason == null) throw new Fail(400, "请选择退款原因");
            String other = c.p("otherReason", "").trim();
            if (reason.getBooleanValue("showOtherReason") && other.isEmpty()) throw new Fail(400, "请填写退款原因");
            o.put("refundStatus", 4);
            o.put("refundCode", reason.getIntValue("reasonCode"));
            o.put("refundContent", other.isEmpty() ? reason.getString("reason") : other);
            return ok();
        });
    }

    /** The cashier reports an order's bill paid: the order waits for its driver. */
    static void paid(Store s, JSONObject trade) {
        JSONObject user = null;
        for (JSONObject u : s.users.values()) if (u.getLongValue("id") == trade.getLongValue("uid")) user = u;
        for (JSONObject o : s.list(user, "busOrders")) {
            if (o.getLongValue("orderId") == trade.getLongValue("busOrderId") && o.getIntValue("orderStatus") == TO_PAY) {
                setStatus(o, PAID);
            }
        }
    }

    private static Object create(Store s, JSONObject bus, Call c) {
        JSONObject user = c.user();
        JSONObject b = bus(bus, c);
        float useDay = (float) c.d("useDay", 0);
        long startTime = c.l("startTime", 0);
        if (startTime <= System.currentTimeMillis()) throw new Fail(20011, "请选择当前时间之后的出发时间");
        JSONArray schedule = JSON.parseArray(c.need("schedule"));
        if (schedule == null || schedule.isEmpty()) throw new Fail(400, "缺少参数schedule");
        for (int i = 0; i < schedule.size(); i++) {
            JSONArray stops = schedule.getJSONObject(i).getJSONArray("locations");
            if (stops == null || stops.size() < 2 || empty(stops.getJSONObject(0)) || empty(stops.getJSONObject(stops.size() - 1))) {
                throw new Fail(20012, "请补全第" + (i + 1) + "天的起点和终点");
            }
        }
        String cityCode = schedule.getJSONObject(0).getJSONArray("locations").getJSONObject(0).getString("citycode");
        if (!isOpen(bus, cityCode)) throw new Fail(20001, bus.getString("closedCityText"));
        int fee = fee(b, useDay);
        if (fee != c.i("totalFee", -1)) throw new Fail(20010, "费用已更新，请重新选择车型");
        String name = c.need("contactName");
        String phone = c.need("contactPhone");
        JSONObject o = new JSONObject(true);
        o.put("orderId", s.newId());
        o.put("startTime", startTime);
        o.put("useDay", useDay);
        o.put("schedule", schedule);
        o.put("busId", b.getLongValue("busId"));
        o.put("carSeats", b.getIntValue("seats"));
        o.put("contactName", name);
        o.put("contactPhone", phone);
        o.put("remark", c.p("remark", ""));
        o.put("cityCode", cityCode);
        o.put("totalFee", fee);
        setStatus(o, TO_PAY);
        bill(s, o, user);
        s.list(user, "busOrders").add(0, o);
        JSONObject d = new JSONObject();
        d.put("orderId", o.getLongValue("orderId"));
        return d;
    }

    /** The order's bill at the cashier: a trade that waits until it is reported paid. */
    private static void bill(Store s, JSONObject o, JSONObject user) {
        JSONObject t = Wallet.trade(s, "B", o.getLongValue("totalFee"), 0);
        t.put("busOrderId", o.getLongValue("orderId"));
        t.put("uid", user.getLongValue("id"));
        o.put("billNo", t.getString("tradeNo"));
    }

    /** A paid order gets its driver at the next look; a sent one is under way from its start time. */
    private static JSONObject advance(JSONObject bus, JSONObject o) {
        int status = o.getIntValue("orderStatus");
        if (status == PAID) {
            o.putAll(bus.getJSONObject("driver"));
            setStatus(o, DISPATCHED);
        } else if (status == DISPATCHED && o.getLongValue("startTime") <= System.currentTimeMillis()) {
            setStatus(o, IN_SERVICE);
        }
        return o;
    }

    private static void setStatus(JSONObject o, int status) {
        o.put("orderStatus", status);
        o.put("orderStatusDes", statusText(status));
    }

    static String statusText(int status) {
        switch (status) {
            case TO_PAY: return "待支付";
            case PAID: return "待派车";
            case DISPATCHED: return "已派车";
            case IN_SERVICE: return "行程中";
            case DONE: return "已完成";
            case CANCELLED: return "已取消";
            default: return "";
        }
    }

    private static String statusContent(int status) {
        switch (status) {
            case TO_PAY: return "请尽快完成支付，支付后为您安排车辆";
            case PAID: return "正在为您安排车辆";
            case DISPATCHED: return "司机将按时到达上车点";
            case IN_SERVICE: return "到达目的地后请确认到达";
            case DONE: return "感谢您的使用";
            default: return "";
        }
    }

    private static int breachFee(JSONObject o) {
        return o.getIntValue("orderStatus") == DISPATCHED ? o.getIntValue("totalFee") / 5 : 0;
    }

    private static JSONObject detail(JSONObject bus, JSONObject o) {
        int status = o.getIntValue("orderStatus");
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"orderId", "orderStatus", "orderStatusDes", "driverName", "driverPhone", "carNo", "carSeats"}) {
            info.put(k, o.get(k));
        }
        info.put("orderStatusContent", statusContent(status));
        info.put("servicePhone", bus.getString("servicePhone"));
        info.put("leavingMessage", o.getString("remark"));
        info.put("startCityCode", o.getString("cityCode"));
        info.put("useDays", days(o));
        info.put("useCarDes", days(o) + "天包车");
        info.put("showRefund", status == DONE);
        JSONArray trips = new JSONArray();
        for (JSONObject day : Store.objects(o.getJSONArray("schedule"))) {
            List<JSONObject> stops = Store.objects(day.getJSONArray("locations"));
            JSONObject trip = new JSONObject(true);
            trip.put("useTimes", day.getLongValue("dateTime") > 0 ? day.getLongValue("dateTime") : o.getLongValue("startTime"));
            trip.put("startAddress", stops.get(0).getString("address"));
            trip.put("endAddress", stops.get(stops.size() - 1).getString("address"));
            JSONArray ways = new JSONArray();
            for (int i = 1; i < stops.size() - 1; i++) ways.add(stops.get(i).getString("address"));
            trip.put("wayPoints", ways);
            trips.add(trip);
        }
        info.put("useCarsList", trips);
        JSONObject bill = new JSONObject(true);
        for (String k : new String[]{"totalFee", "breachFee", "refundFee", "refundStatus", "refundCode", "refundContent"}) {
            bill.put(k, o.get(k));
        }
        JSONObject d = new JSONObject(true);
        d.put("orderInfo", info);
        d.put("billInfo", bill);
        return d;
    }

    private static JSONObject page(List<JSONObject> all, int pageIndex) {
        JSONArray rows = new JSONArray();
        for (int i = pageIndex * PAGE; i < all.size() && i < (pageIndex + 1) * PAGE; i++) {
            JSONObject o = all.get(i);
            JSONArray days = o.getJSONArray("schedule");
            JSONArray first = days.getJSONObject(0).getJSONArray("locations");
            JSONArray last = days.getJSONObject(days.size() - 1).getJSONArray("locations");
            JSONObject r = new JSONObject(true);
            for (String k : new String[]{"orderId", "orderStatus", "orderStatusDes", "startTime"}) r.put(k, o.get(k));
            r.put("startAddress", first.getJSONObject(0).getString("address"));
            r.put("endAddress", last.getJSONObject(last.size() - 1).getString("address"));
            r.put("useDays", days(o));
            rows.add(r);
        }
        JSONObject d = new JSONObject(true);
        d.put("orderList", rows);
        d.put("extraInfo", String.valueOf(pageIndex + 1));
        return d;
    }

    private static String days(JSONObject o) {
        float days = o.getFloatValue("useDay");
        return days == (int) days ? String.valueOf((int) days) : String.valueOf(days);
    }

    private static int fee(JSONObject b, float useDay) {
        if (useDay <= 0) throw new Fail(400, "缺少参数useDay");
        return useDay < 1 ? b.getIntValue("halfDayFee") : b.getIntValue("dayFee") * (int) Math.ceil(useDay);
    }

    private static JSONObject bus(JSONObject bus, Call c) {
        for (JSONObject b : Store.objects(bus.getJSONArray("buses"))) {
            if (b.getLongValue("busId") == c.l("busId", -1) && b.getLongValue("feeId") == c.l("feeId", -1)) return b;
        }
        throw new Fail(404, "车型不存在");
    }

    private static boolean isOpen(JSONObject bus, String cityCode) {
        return bus.getJSONArray("openCities").contains(cityCode);
    }

    private static boolean empty(JSONObject stop) {
        return stop.getString("address") == null || stop.getString("address").isEmpty();
    }

    private static List<JSONObject> orders(Store s, Call c) {
        return s.list(c.user(), "busOrders");
    }

    private static List<JSONObject> unfinished(Store s, Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders(s, c)) if (o.getIntValue("orderStatus") < DONE) out.add(o);
        return out;
    }

    private static JSONObject order(Store s, Call c) {
        long id = c.l("orderId", -1);
        for (JSONObject o : orders(s, c)) if (o.getLongValue("orderId") == id) return o;
        throw new Fail(404, "订单不存在");
    }

    private static JSONObject ok() {
        JSONObject d = new JSONObject();
        d.put("status", true);
        return d;
    }

    /**
     * The seeded orders: each entry gives the user's phone, the status, the start (hours from now)
     * and how many alike (a day apart, the later first). Their trip runs between the first two places.
     */
    private static void seedOrders(Store s, JSONObject bus) {
        List<JSONObject> places = new ArrayList<>(s.places.values());
        JSONObject b = bus.getJSONArray("buses").getJSONObject(0);
        for (JSONObject seed : Store.objects(bus.getJSONArray("orders"))) {
            JSONObject user = s.users.get(seed.getString("phone"));
            for (int i = 0; i < seed.getIntValue("count"); i++) {
                long start = System.currentTimeMillis() + seed.getLongValue("startHours") * HOUR - i * 24 * HOUR;
                JSONArray stops = new JSONArray();
                for (JSONObject p : places.subList(0, 2)) {
                    JSONObject stop = new JSONObject(true);
                    stop.put("seq", stops.size());
                    stop.put("address", p.getString("name"));
                    stop.put("citycode", p.getString("cityCode"));
                    stop.put("latitude", p.getString("lat"));
                    stop.put("longitude", p.getString("lng"));
                    stops.add(stop);
                }
                JSONObject day = new JSONObject(true);
                day.put("dateTime", start);
                day.put("locations", stops);
                JSONObject o = new JSONObject(true);
                o.put("orderId", s.newId());
                o.put("startTime", start);
                o.put("useDay", 1);
                JSONArray schedule = new JSONArray();
                schedule.add(day);
                o.put("schedule", schedule);
                o.put("busId", b.getLongValue("busId"));
                o.put("carSeats", b.getIntValue("seats"));
                o.put("cityCode", s.city.getString("cityCode"));
                o.put("totalFee", b.getIntValue("dayFee"));
                o.put("billNo", "");
                if (seed.getIntValue("status") >= DISPATCHED) o.putAll(bus.getJSONObject("driver"));
                setStatus(o, seed.getIntValue("status"));
                s.list(user, "busOrders").add(o);
            }
        }
    }
}
