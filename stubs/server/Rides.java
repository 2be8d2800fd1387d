/*
 * Stand-in for the backend's ride services (hermes-order, hermes-front trip calls, mesh-server,
 * trace-server, genius, security-center): car types and estimates, placing an order, its progress by a
 * plain rule (each status query moves it one step: waiting, driver assigned, in service, to pay), the
 * bill, payment by company account or wallet (settled here) or by a third party (left unpaid until the
 * billing stand-in reports a payment), cancelling, the order list and evaluation. It commands no driver.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Http.Call;
import server.Http.Fail;

/**
 * Each path is registered on the Http router with a handler that reads the call's parameters and
 * either answers a JSON object, array or text or throws Fail with a code and message. Orders are
 * mutable JSONObjects in Store.orders. The order helper refuses any order whose customerNo is not
 * the caller's id. Status moves through Store.advance on status queries and through
 * Store.setStatus on cancelling, evaluating and settling. The bill, fee-question and payment
 * handlers read and rewrite totalFee, questionStatus and questionQueries on that same order
 * object. Calling a car, when a rule is given, checks the rule, its statement confirmation and the
 * riders' real names, then refuses if a waiting or under-way order exists. Payment checks that the
 * amounts add up to totalFee, then, under the store's lock, either debits the company balance and
 * wallet and settles, or records a trade and throws Fail code 10 for a third-party payment.
 */
final class Rides {
    private Rides() {
    }

    static void register(Http h, Store s) {
        h.on("hermes-order/bizs/5.0", c -> {
            JSONArray bizs = new JSONArray();
            for (JSONObject t : Store.objects(s.seed.getJSONArray("carTypes"))) bizs.add(biz(t, bizs.isEmpty()));
            JSONObject d = new JSONObject(true);
            d.put("bizs", bizs);
            d.put("allowChooseRoute", s.seed.getIntValue("allowChooseRoute"));
            d.put("allowCpDriver", 0);
            d.put("defaultChooseCpDriver", 0);
            return d;
        });
        Http.Endpoint estimate = c -> estimate(c);
        h.on("hermes-order/estimatePrice/3.0", estimate);
        h.on("hermes-order/moreTypeEstimate/1.0", c -> {
            // the car types the waiting order has not called yet, priced on its own route
            JSONObject o = order(c, c.need("orderNo"));
            StringBuilder more = new StringBuilder();
            for (JSONObject t : Store.objects(s.seed.getJSONArray("carTypes"))) {
                if (!("," + o.getString("callServiceType") + ",").contains("," + t.getIntValue("typeNo") + ",")) more.append(more.length() == 0 ? "" : ",").append(t.getIntValue("typeNo"));
            }
            if (more.length() == 0) throw new Fail(400, "已呼叫全部车型");
            return estimate(c, o.getDoubleValue("orderStartLt"), o.getDoubleValue("orderStartLg"), o.getDoubleValue("orderEndLt"), o.getDoubleValue("orderEndLg"), more.toString());
        });
        Http.Endpoint call = c -> callOrder(c);
        h.on("hermes-order/callOrder/4.0", call);
        h.on("hermes-order/moreTypeCallOrder/1.0", c -> {
            // the added car types join the waiting order, which keeps its number and waits again from now
            JSONObject o = order(c, c.need("moreCallOldOrderNo"));
            if (o.getIntValue("orderStatus") != Store.WAITING) throw new Fail(1100050, "订单状态已变化");
            o.put("callServiceType", o.getString("callServiceType") + "," + c.need("callServiceType"));
            o.put("orderTime", System.currentTimeMillis());
            return callCar(o);
        });
        h.on("bps/flightAcquire/1.0", c -> {
            // the seeded flights of that number on that day (China time), landing at a seeded airport
            String no = c.need("flightNo").trim().toUpperCase();
            long day = java.time.LocalDate.parse(c.need("flightDate")).atStartOfDay(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
            JSONArray out = new JSONArray();
            for (JSONObject f : Store.objects(s.seed.getJSONArray("flights"))) {
                if (!f.getString("flightNo").equals(no)) continue;
                JSONObject airport = null;
                for (JSONObject p : Store.objects(s.seed.getJSONArray("places"))) if (p.getString("poiId").equals(f.getString("arrPoiId"))) airport = p;
                JSONObject d = new JSONObject(true);
                d.put("flightNo", no);
                d.put("flightCompany", f.getString("company"));
                d.put("flightDep", f.getString("depCity"));
                d.put("flightDepAirport", f.getString("depAirport"));
                d.put("flightArr", s.city.getString("cityName"));
                d.put("flightArrAirport", f.getString("arrAirport"));
                d.put("flightArrAirportFullName", airport.getString("name") + f.getString("arrAirport"));
                d.put("flightDeptimeDate", day + f.getLongValue("depMinute") * 60000);
                d.put("flightArrtimeDate", day + f.getLongValue("arrMinute") * 60000);
                d.put("cityCode", s.city.getString("cityCode"));
                d.put("destPoiId", airport.getString("poiId"));
                d.put("district", airport.getString("district"));
                d.put("districtCode", airport.getString("districtCode"));
                d.put("lat", airport.getDoubleValue("lat"));
                d.put("lng", airport.getDoubleValue("lng"));
                d.put("status", 0);
                out.add(d);
            }
            return out.toJSONString();
        });
        h.on("hermes-order/simplyUpmsRuleCheck/1.0", c -> {
            Company.checkRule(c, c.l("ruleId", 0));
            checkNoRideInProgress(c);
            return "";
        });
        h.on("hermes-order/callContinue/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            if (o.getIntValue("orderStatus") != Store.WAITING) throw new Fail(1100050, "订单状态已变化");
            o.put("orderTime", System.currentTimeMillis());
            return callCar(o);
        });
        h.on("hermes-order/orderStatus/2.0", c -> {
            JSONObject o = s.advance(order(c, c.need("orderNo")));
            JSONObject d = new JSONObject(true);
            d.put("orderStatus", o.getIntValue("orderStatus"));
            d.put("arrivedTime", o.getLongValue("arrivedTime"));
            d.put("driverWaitMinute", 0);
            d.put("whoRevoke", o.getIntValue("whoRevoke"));
            d.put("revokeReason", o.getString("revokeReason"));
            d.put("canDriverCancel", o.getBooleanValue("canDriverCancel"));
            return d;
        });
        h.on("hermes-order/queryOrderInfo/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            // the in-trip page polls with this search: a status query like orderStatus
            if ("appOrderBeforeGetOn".equals(c.p("searchParam"))) s.advance(o);
            o.put("currentTime", System.currentTimeMillis());
            return o;
        });
        h.on("hermes-order/queryQueueInfo/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            // a waiting order queues behind the earlier waiting orders of its car type; with none before it, there is no queue
            int rank = 0;
            for (JSONObject other : new ArrayList<>(s.orders.values())) {
                if (other.getIntValue("orderStatus") == Store.WAITING && other.getIntValue("serviceType") == o.getIntValue("serviceType")
                        && other.getLongValue("orderNo") < o.getLongValue("orderNo")) rank++;
            }
            JSONObject q = new JSONObject(true);
            q.put("rank", rank);
            q.put("estimateWaitMinutes", rank * 3);
            q.put("serviceType", o.getIntValue("serviceType"));
            JSONObject d = new JSONObject(true);
            d.put("orderNo", o.getLongValue("orderNo"));
            d.put("orderStatus", o.getIntValue("orderStatus"));
            d.put("queueInfo", rank == 0 || o.getIntValue("orderStatus") != Store.WAITING ? null : q);
            return d;
        });
        h.on("hermes-order/getNearByDrivers/3.0", c -> {
            double lat = c.d("lt", s.city.getDoubleValue("lat")), lng = c.d("lg", s.city.getDoubleValue("lng"));
            JSONArray near = new JSONArray();
            int minutes = Integer.MAX_VALUE;
            for (JSONObject d : Store.objects(s.seed.getJSONArray("drivers"))) {
                JSONObject v = new JSONObject(true);
                v.put("driverNo", d.getLongValue("driverNo"));
                v.put("lt", d.getDoubleValue("lat"));
                v.put("lg", d.getDoubleValue("lng"));
                v.put("direction", 0);
                v.put("icon", "");
                near.add(v);
                minutes = (int) Math.min(minutes, Places.route(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng")).getLongValue("minutes"));
            }
            JSONObject d = new JSONObject(true);
            d.put("nearByDriverVOs", near);
            d.put("time", Math.max(1, minutes));
            d.put("defaultIcon", "");
            d.put("fileDomain", "");
            return d;
        });
        h.on("hermes-order/cancelOrderByCustomer/2.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            int status = o.getIntValue("orderStatus");
            if (status != Store.WAITING && status != Store.ASSIGNED && status != Store.ARRIVED) throw new Fail(1100050, "当前订单状态不可取消");
            o.put("whoRevoke", 1);
            o.put("revokeReason", c.p("revokeCode", ""));
            s.setStatus(o, Store.CANCELLED);
            JSONObject common = new JSONObject(true);
            for (String k : new String[]{"orderNo", "orderStatus", "startLoc", "endLoc", "orderStartLt", "orderStartLg", "orderEndLt", "orderEndLg",
                    "orderType", "serviceType", "useTime", "whoName", "whoTel", "driverNo", "costCity", "customerNo", "owner"}) {
                common.put(k, o.get(k));
            }
            JSONObject d = new JSONObject(true);
            d.put("orderNo", o.getLongValue("orderNo"));
            d.put("orderCommonInfo", common);
            return d;
        });
        h.on("hermes-front/updateCancelReasonAndBlackDriver/1.0", c -> {
            JSONObject reason = c.json("updateCancelReasonParam");
            JSONObject o = order(c, reason.getString("orderNo"));
            o.put("revokeReason", reason.getString("revokeCode"));
            JSONObject black = c.json("userBlackListOperateRequest");
            if (!black.isEmpty()) Accounts.blacklist(s, c.user(), o, black.getString("channelType"), black.getString("blackReason"));
            return "";
        });
        h.on("hermes-order/modifyEndLocationCheck/1.0", c -> {
            int status = order(c, c.need("orderNo")).getIntValue("orderStatus");
            if (status == Store.TO_PAY || Store.paid(status) || status == Store.CANCELLED) throw new Fail(1100050, "行程已结束，不能修改目的地");
            // the in-trip page opens the change only on pass
            return "{\"pass\":true}";
        });
        h.on("hermes-order/modifyEndLocation/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            o.put("endLoc", c.p("endLocation", o.getString("endLoc")));
            o.put("orderEndLt", c.d("lt", o.getDoubleValue("orderEndLt")));
            o.put("orderEndLg", c.d("lg", o.getDoubleValue("orderEndLg")));
            JSONObject d = new JSONObject();
            d.put("pass", true);
            return d;
        });
        h.on("hermes-order/modifyStartLocationCheck/1.0", c -> {
            if (order(c, c.need("orderNo")).getIntValue("orderStatus") == Store.IN_SERVICE) throw new Fail(1100050, "行程已开始，不能修改上车点");
            return "";
        });
        h.on("hermes-order/modifyStartLocation/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            o.put("startLoc", c.p("startLocation", o.getString("startLoc")));
            o.put("orderStartLt", c.d("lt", o.getDoubleValue("orderStartLt")));
            o.put("orderStartLg", c.d("lg", o.getDoubleValue("orderStartLg")));
            return "";
        });
        h.on("hermes-order/deleteOrderFromAppList/1.0", c -> {
            order(c, c.need("orderNo")).put("hidden", true);
            return "";
        });
        h.on("hermes-order/queryCustomerHistory/3.0", c -> history(c));
        h.on("hermes-order/queryCalculateBill/1.0", c -> bill(c, order(c, c.need("orderNo"))));
        h.on("hermes-order/payOrder/2.0", c -> pay(c));
        h.on("hermes-order/billFeeAgree/1.0", c -> {
            order(c, c.need("orderNo")).put("questionStatus", 3);
            return "";
        });
        // the rider questions the driver's extra fees with the amounts he thinks right: customer
        // service takes it up (2) and settles it on the second bill query after, with his amounts
        h.on("hermes-order/billFeeQuestion/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            if (o.getIntValue("questionStatus") != 1) throw new Fail(1700001, "费用已确认，无需申诉");
            JSONObject asked = JSON.parseObject(c.need("questionFeeInfo"));
            JSONObject fees = o.getJSONObject("driverOtherFeeInfo");
            for (String k : asked.keySet()) {
                if (!fees.containsKey(k)) throw new Fail(1700004, "费用项不存在");
                if (asked.getLongValue(k) > fees.getLongValue(k)) throw new Fail(1700003, "申诉金额不能高于原金额");
            }
            o.put("questionFees", asked);
            o.put("questionStatus", 2);
            o.put("questionDesc", "费用申诉处理中");
            o.put("questionQueries", 0);
            return "";
        });
        h.on("hermes-order/queryPersonCouponPage/1.0", c -> {
            order(c, c.need("orderNo"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Wallet.coupons(s, c.user(), true)) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"couponId", "couponTitle", "money", "discount", "effectDate", "expireDate", "titleOne", "titleTwo", "type", "limitCopyWriter"}) {
                    o.put(k, p.get(k));
                }
                o.put("couponDeductibleAmount", String.valueOf(p.getLongValue("money")));
                o.put("customerNo", c.user().getLongValue("id"));
                out.add(o);
            }
            return out;
        });
        h.on("hermes-order/getEvaluateLabel/1.0", c -> {
            order(c, c.need("orderNo"));
            JSONObject labels = s.seed.getJSONObject("evaluateLabels");
            JSONArray out = new JSONArray();
            out.add(labels(1, "满意", labels.getJSONArray("good"), 100));
            out.add(labels(2, "不满意", labels.getJSONArray("bad"), 200));
            JSONObject d = new JSONObject();
            d.put("labels", out);
            return d;
        });
        h.on("hermes-front/evaluateDriverAndBlackDriver/1.0", c -> {
            JSONObject e = c.json("evaluateDriverParam");
            JSONObject o = order(c, e.getString("orderNo"));
            if (o.getIntValue("orderStatus") != Store.TO_EVALUATE) throw new Fail(25023, "该行程已评价");
            int score = e.getIntValue("customerScore");
            if (score == 0) throw new Fail(400, "缺少参数customerScore");
            o.put("customerScore", score);
            o.put("evaluateType", 0);
            s.setStatus(o, Store.PAID);
            o.put("evaluateItemContent", e.getString("evaluateContent"));
            o.put("evaluateRemark", e.getString("remark"));
            s.list(c.user(), "evaluations").add(e);
            JSONObject black = c.json("userBlackListOperateRequest");
            if (!black.isEmpty()) Accounts.blacklist(s, c.user(), o, black.getString("channelType"), black.getString("blackReason"));
            return "";
        });
        h.on("hermes-order/bindDriverVirtualPhone/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            if (o.getLongValue("driverNo") == 0) throw new Fail(400, "订单尚未指派司机");
            JSONObject d = new JSONObject();
            d.put("driverVirtualPhone", o.getString("driverPhone"));
            return d;
        });
        h.on("hermes-order/generateJourneyShareKey/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            if (o.getString("shareKey") == null) o.put("shareKey", Long.toString(s.newId(), 36));
            return o.getString("shareKey");
        });
        Http.Endpoint midPoints = c -> {
            JSONObject o = order(c, c.need("orderNo"));
            JSONObject d = new JSONObject(true);
            d.put("midPoints", track(o));
            d.put("orderStatus", o.getIntValue("orderStatus"));
            d.put("currentTime", System.currentTimeMillis());
            JSONObject left = remaining(o);
            d.put("distance", left.getDoubleValue("km"));
            d.put("minute", left.getLongValue("minutes"));
            d.put("price", o.getLongValue("totalFee"));
            return d;
        };
        h.on("hermes-order/midPoints/3.0", midPoints);
        h.on("hermes-order/midPoints/1.0", midPoints);
        // the points passed (midPoints) and the whole line driven (midPointsTwo), as one JSON text
        h.on("hermes-order/queryOverMidPoints/1.0", c -> {
            JSONArray passed = track(order(c, c.need("orderNo")));
            JSONObject d = new JSONObject(true);
            d.put("midPoints", passed);
            d.put("midPointsTwo", passed);
            return d.toJSONString();
        });
        h.on("mesh-server/trackUpload/1.0", c -> {
            JSONObject d = new JSONObject(true);
            long driverNo = c.l("driverNo", 0);
            JSONObject o = null;
            for (JSONObject x : s.ordersOf(c.user())) if (x.getLongValue("driverNo") == driverNo && o == null) o = x;
            // the rider's phone sends its own place with the ask (0 when it has none): kept on his trips under way
            if (c.d("lat", 0) != 0 && c.d("lng", 0) != 0) {
                for (JSONObject x : s.ordersOf(c.user())) {
                    if (!Store.underway(x.getIntValue("orderStatus"))) continue;
                    x.put("riderLt", c.d("lat", 0));
                    x.put("riderLg", c.d("lng", 0));
                }
            }
            d.put("lat", o == null ? 0 : o.getDoubleValue("driverTimeLt"));
            d.put("lng", o == null ? 0 : o.getDoubleValue("driverTimeLg"));
            d.put("direction", 0);
            d.put("orderStatus", o == null ? 0 : o.getIntValue("orderStatus"));
            d.put("currentTime", System.currentTimeMillis());
            return d;
        });
        h.on("trace-server/queryOrderEtaInfo/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            JSONObject left = remaining(o);
            JSONObject d = new JSONObject(true);
            d.put("remainDistance", left.getLongValue("meters"));
            d.put("remainTime", left.getLongValue("seconds"));
            d.put("lat", o.getDoubleValue("driverTimeLt"));
            d.put("lng", o.getDoubleValue("driverTimeLg"));
            d.put("routeStatus", o.getIntValue("orderStatus"));
            return d;
        });
        h.on("hermes-order/queryOrderTapeStatus/1.0", c -> {
            order(c, c.need("orderNo"));
            JSONObject d = new JSONObject();
            d.put("recordStatus", c.user().getIntValue("allowTripTape"));
            return d;
        });
        // what a cancelled trip is called again with: the order's parts, its rule and the company's switches
        h.on("hermes-front/queryReCallOrderInfoByOrderNo/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            JSONObject rule = null;
            for (JSONObject r : Company.rulesOf(s, c.user())) if (r.getLongValue("ruleId") == o.getLongValue("ruleId")) rule = r;
            JSONObject base = part(o, "orderNo", "owner", "orderType", "situationId", "ruleId", "useTime", "costName");
            base.put("companyNo", s.company.getLongValue("id"));
            base.put("situationName", rule == null ? "" : rule.getString("ruleName"));
            base.put("costId", o.getString("costId").isEmpty() ? 0 : Long.parseLong(o.getString("costId")));
            JSONObject region = part(o, "startLoc", "endLoc");
            region.put("startCityCode", o.getString("costCity"));
            region.put("endCityCode", o.getString("costCity"));
            JSONObject comment = new JSONObject(true);
            comment.put("companyReason", o.getString("companyReason"));
            comment.put("driverRemark", o.getString("remark"));
            JSONObject detail = new JSONObject(true);
            detail.put("orderBaseVo", base);
            detail.put("orderLocationVo", part(o, "orderStartLt", "orderStartLg", "orderEndLt", "orderEndLg", "startPoiId", "endPoiId"));
            detail.put("orderRegionVo", region);
            detail.put("orderCommentVo", comment);
            JSONObject switches = new JSONObject(true);
            switches.put("personalPaySwitch", true);
            switches.put("showRemarkPage", false);
            JSONObject d = new JSONObject(true);
            d.put("orderDetailVo", detail);
            d.put("upmsCustomerRuleDto", rule == null ? null : Company.customerRule(s, rule));
            d.put("companySwitchVo", switches);
            return d;
        });
        h.on("hermes-order/queryOrderSensitiveRule/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            JSONObject d = new JSONObject(true);
            d.put("isSensitiveOrder", !sensitiveRules(s, o).isEmpty());
            d.put("sensitiveOrderRuleList", sensitiveRules(s, o));
            d.put("sensitiveOrderUserReason", o.getString("sensitiveOrderUserReason"));
            return d;
        });
        h.on("hermes-order/saveSensitiveOrderReason/1.0", c -> {
            order(c, c.need("orderNo")).put("sensitiveOrderUserReason", c.need("sensitiveOrderUserReason"));
            return "";
        });
        h.on("hermes-order/chooseRouteHalfWay/1.0", c -> {
            order(c, c.need("orderNo")).put("pathId", c.p("pathId"));
            return "";
        });
        h.on("hermes-order/chooseFreeScheduleDriver/1.0", c -> {
            order(c, c.need("orderNo")).put("chosenDriverNo", c.p("driverNo"));
            return "";
        });
        h.on("trace-server/queryOptionalRoute/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("routes", new JSONArray());
            return d;
        });
        h.on("vss/polylineV3/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("steps", new JSONArray());
            return d;
        });
        h.on("genius/queryCollectRouteStatus/1.0", c -> {
            JSONObject d = new JSONObject(true);
            d.put("collectStatus", 2); // 1 collected, 2 not (or no longer) collected
            for (JSONObject r : s.list(c.user(), "routes")) {
                if (String.valueOf(r.get("start")).equals(c.p("start")) && String.valueOf(r.get("end")).equals(c.p("end"))) {
                    d.put("collectStatus", 1);
                    d.put("routeKey", r.getString("routeKey"));
                }
            }
            return d;
        });
        h.on("genius/collectRoute/1.0", c -> {
            JSONObject r = Accounts.record(c, "startAddr", "endAddr", "start", "end", "orderNo", "routeId", "routeType");
            c.need("start");
            c.need("end");
            r.put("routeKey", Long.toString(s.newId(), 36));
            r.put("collectStatus", 1);
            s.list(c.user(), "routes").add(r);
            return r;
        });
        h.on("genius/cancelCollectRoute/1.0", c -> {
            String key = c.need("routeKey");
            s.list(c.user(), "routes").removeIf(r -> key.equals(r.getString("routeKey")));
            return "";
        });
        h.on("hermes-order/homeAggregation/2.0", c -> {
            JSONArray unfinished = new JSONArray();
            for (JSONObject o : s.ordersOf(c.user())) {
                int st = o.getIntValue("orderStatus");
                if (st != Store.WAITING && !Store.underway(st) && st != Store.TO_PAY) continue;
                JSONObject u = new JSONObject(true);
                for (String k : new String[]{"orderNo", "startLoc", "endLoc", "costCity", "orderStatus", "orderStatusDesc", "orderType", "owner", "useTime", "driverName", "situationId"}) {
                    u.put(k, o.get(k));
                }
                u.put("carNo", o.getString("carNumber"));
                unfinished.add(u);
            }
            JSONObject multi = new JSONObject();
            multi.put("orders", unfinished);
            JSONArray routes = new JSONArray();
            for (JSONObject r : s.list(c.user(), "routes")) routes.add(savedRoute(s, r));
            JSONObject d = new JSONObject(true);
            d.put("multiOrderVo", multi);
            d.put("customerRouteVos", routes);
            // the latest trip over the company's standard still wanting the rider's reason, and how many do
            JSONObject sensitive = new JSONObject(true);
            for (JSONObject o : s.ordersOf(c.user())) {
                if (!wantsReason(s, o)) continue;
                if (o.getLongValue("orderNo") > sensitive.getLongValue("latestSensitiveOrderNo")) {
                    sensitive.put("latestSensitiveOrderNo", o.getLongValue("orderNo"));
                    sensitive.put("sensitiveOrderRuleList", sensitiveRules(s, o));
                }
                sensitive.put("sensitiveOrderNeedRemark", sensitive.getIntValue("sensitiveOrderNeedRemark") + 1);
            }
            d.put("sensitiveOrderVo", sensitive);
            return d;
        });
        h.on("complaint/queryComplaintList/1.0", c -> {
            c.user();
            JSONArray reasons = new JSONArray();
            JSONArray seeded = s.seed.getJSONArray("complaintReasons");
            for (int i = 0; i < seeded.size(); i++) {
                JSONObject r = new JSONObject(true);
                r.put("id", i + 1);
                r.put("content", seeded.getString(i));
                reasons.add(r);
            }
            JSONObject d = new JSONObject();
            d.put("complaintList", reasons);
            return d;
        });
        h.on("complaint/submitComplaint/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            c.need("content");
            if (o.getBooleanValue("hasComplained")) throw new Fail(200006, "该订单已投诉，请勿重复提交");
            o.put("hasComplained", true);
            s.list(c.user(), "complaints").add(Accounts.record(c, "orderNo", "bizNo", "content", "uType"));
            return "";
        });
        // a rule's statement, by its event code (the code an order under the rule is refused with)
        h.on("hermes-front/popUpContent/1.0", c -> {
            JSONObject d = new JSONObject(true);
            for (JSONObject r : s.rules.values()) {
                JSONObject st = r.getJSONObject("statement");
                if (st != null && st.getIntValue("eventCode") == c.i("pageCode", 0)) {
                    for (String k : new String[]{"title", "subTitle", "content"}) d.put(k, st.getString(k));
                }
            }
            return d;
        });
        // the finished trip's red flower for the driver: its card, while the rider may still send one;
        // and the count card of the driver's red flowers (flower_result), with whether this trip sent one
        h.on("bps/commonPopUpDynamic/1.0", c -> {
            JSONObject d = new JSONObject(true);
            String container = c.p("containerId", "");
            if (!container.matches("red_flower|flower_result") || c.p("orderNo") == null) return d;
            JSONObject o = order(c, c.p("orderNo"));
            if (container.equals("red_flower") ? o.getIntValue("redFlowerEquity") != 1 : o.getLongValue("driverNo") == 0) return d;
            if (container.equals("flower_result")) {
                JSONObject driver = s.driverOf(o);
                if (driver != null) d.put("redFlowerCount", driver.getIntValue("redFlowers"));
                d.put("driverName", o.getString("driverName"));
                d.put("redFlowerStatus", o.getIntValue("redFlowerStatus"));
            }
            JSONObject card = new JSONObject(true);
            card.put("containerId", container);
            card.put("conditionKey", container.equals("red_flower") ? "null_redFlower" : "null_flowerResult");
            JSONObject protocol = new JSONObject();
            protocol.put("dynamicProtocolContent", List.of(card));
            d.put("dynamicProtocolDTO", protocol.toJSONString());
            return d;
        });
        // a message to the order's driver; scene 1 sends the trip's red flower with it
        h.on("im-aggregate/sendMessage/1.0", c -> {
            JSONObject o = order(c, c.need("orderNo"));
            if ("1".equals(c.p("scene"))) {
                if (o.getIntValue("redFlowerEquity") != 1) throw new Fail(400, "该行程已送过小红花");
                JSONObject driver = s.driverOf(o);
                if (driver == null) throw new Fail(400, "司机不存在");
                synchronized (s) {
                    driver.put("redFlowers", driver.getIntValue("redFlowers") + 1);
                    o.put("redFlowerAccuCnt", driver.getIntValue("redFlowers"));
                    o.put("redFlowerEquity", 0);
                    o.put("redFlowerStatus", 1);
                }
            }
            s.list(c.user(), "driverMessages").add(Accounts.record(c, "orderNo", "toUid", "content", "scene"));
            return "";
        });
        h.on("hermes-front/userConfirm/1.0", c -> {
            s.list(c.user(), "confirmations").add(Accounts.record(c, "eventCode"));
            return "";
        });
        // the riders' real-name check: a rider named with a valid identity number passes, and is kept as checked
        h.on("risk-external/healthCodeValidate/1.0", c -> {
            c.user();
            JSONArray results = new JSONArray();
            JSONArray users = JSON.parseObject(c.p("userInfos", "{}")).getJSONArray("data");
            for (int i = 0; users != null && i < users.size(); i++) {
                JSONObject u = users.getJSONObject(i);
                boolean pass = u.getString("name") != null && !u.getString("name").trim().isEmpty() && identityValid(u.getString("identityNo"));
                if (pass) s.list(c.user(), "realNames").add(u);
                JSONObject r = new JSONObject(true);
                r.put("identityNo", u.getString("identityNo"));
                r.put("pass", pass ? 1 : 0);
                results.add(r);
            }
            JSONObject d = new JSONObject(true);
            d.put("validateTime", System.currentTimeMillis());
            d.put("checkResults", results);
            return d;
        });
        // the pop-up operations put on an order's in-trip page (StandInServer.popUp), given once when the page asks for its kind
        h.on("hermes-front/popUpContent/2.0", c -> {
            JSONObject o = c.p("orderNo", "").matches("\\d+") ? s.orders.get(Long.parseLong(c.p("orderNo"))) : null;
            JSONObject pop = o == null ? null : o.getJSONObject("popUp");
            if (pop == null || !c.p("params", "").contains("\"" + pop.getString("popCode") + "\"")) return nothingToShow(c);
            o.remove("popUp");
            return pop;
        });
        for (String p : new String[]{"bps/queryPopUpAggr/1.0",
                "hermes-front/specificPopUpContent/1.0",
                "security-center/dualCameraGuardAggregation/1.0", "security-center/dualCameraGuardInitTruncation/1.0",
                "hermes-order/guideStation/2.0", "carspace-trip/smartCabinAction/1.0", "bps/smartCarService/1.0"}) {
            h.on(p, c -> nothingToShow(c));
        }
    }

    /** Pop-ups, message bars and in-car extras: this backend has none to show, so each answers an empty object. */
    private static Object nothingToShow(Call c) {
        return new JSONObject();
    }

    static JSONObject order(Call c, String orderNo) {
        if (orderNo == null || orderNo.isEmpty()) throw new Fail(400, "缺少参数orderNo");
        JSONObject o;
        try {
            o = c.store.orders.get(Long.parseLong(orderNo.trim()));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null || o.getLongValue("customerNo") != c.user().getLongValue("id")) throw new Fail(404, "订单不存在");
        return o;
    }

    private static JSONObject point(String name, double lat, double lng, String cityCode) {
        JSONObject a = new JSONObject(true);
        a.put("title", name);
        a.put("name", name);
        a.put("address", name);
        a.put("lat", lat);
        a.put("lng", lng);
        a.put("cityCode", cityCode);
        return a;
    }

    private static JSONObject biz(JSONObject type, boolean first) {
        JSONObject b = new JSONObject(true);
        b.put("typeNo", type.getIntValue("typeNo"));
        b.put("tabName", type.getString("tabName"));
        b.put("typeLabel", type.getString("typeLabel"));
        b.put("carIconUrl", "");
        b.put("typeDefaultChoose", first);
        return b;
    }

    private static Object estimate(Call c) {
        double lat1 = c.d("startLt", c.d("orderStartLt", Double.NaN)), lng1 = c.d("startLg", c.d("orderStartLg", Double.NaN));
        double lat2 = c.d("endLt", c.d("orderEndLt", Double.NaN)), lng2 = c.d("endLg", c.d("orderEndLg", Double.NaN));
        if (Double.isNaN(lat1) || Double.isNaN(lng1)) throw new Fail(400, "缺少参数startLt");
        if (Double.isNaN(lat2) || Double.isNaN(lng2)) throw new Fail(400, "缺少参数endLt");
        return estimate(c, lat1, lng1, lat2, lng2, c.p("serviceType", c.p("serviceTypes", "")));
    }

    private static Object estimate(Call c, double lat1, double lng1, double lat2, double lng2, String types) {
        JSONObject user = c.user();
        List<JSONObject> wanted = new ArrayList<>();
        for (JSONObject t : Store.objects(c.store.seed.getJSONArray("carTypes"))) {
            if (types.isEmpty() || ("," + types + ",").contains("," + t.getIntValue("typeNo") + ",")) wanted.add(t);
        }
        if (wanted.isEmpty()) throw new Fail(400, "不支持的车型 " + types);
        List<JSONObject> coupons = Wallet.coupons(c.store, user, true);
        JSONArray list = new JSONArray();
        for (JSONObject t : wanted) {
            JSONObject fare = c.store.fare(t.getIntValue("typeNo"), lat1, lng1, lat2, lng2);
            long total = fare.getLongValue("total");
            JSONObject e = new JSONObject(true);
            e.put("bizVO", biz(t, list.isEmpty()));
            e.put("serviceType", t.getIntValue("typeNo"));
            e.put("serviceTypeStr", t.getString("tabName"));
            e.put("estimateKey", t.getIntValue("typeNo") + "-" + c.store.newId());
            e.put("startFee", fare.getLongValue("startFee"));
            e.put("travelKmFee", fare.getLongValue("kmFee"));
            e.put("travelMinuteFee", fare.getLongValue("minuteFee"));
            e.put("realCostFee", total);
            e.put("costFee", total);
            e.put("finalRealCostFee", total);
            e.put("couponAmount", 0);
            e.put("personalPayAmount", 0);
            e.put("isFixedPrice", false);
            if (t.containsKey("pregnantTags")) {
                // the seed's 孕妈专车: the car type's estimate carries the flag and the preference tags the rider may pick
                e.put("pregnantOrderFlag", 1);
                e.put("pregnantTagList", t.getJSONArray("pregnantTags"));
            }
            list.add(e);
        }
        JSONObject d = new JSONObject(true);
        d.put("estimatePriceList", list);
        d.put("couponDesc", coupons.isEmpty() ? "" : coupons.get(0).getString("couponTitle"));
        d.put("couponRiskFlag", false);
        return d;
    }

    private static Object callOrder(Call c) {
        JSONObject user = c.user();
        Store s = c.store;
        double lat1 = c.d("orderStartLt", Double.NaN), lng1 = c.d("orderStartLg", Double.NaN);
        if (Double.isNaN(lat1) || Double.isNaN(lng1)) throw new Fail(400, "缺少参数orderStartLt");
        String startLoc = c.need("startLoc");
        long ruleId = c.l("ruleId", 0);
        if (ruleId != 0) {
            JSONObject rule = Company.checkRule(c, ruleId);
            statementConfirmed(c, rule);
            realNamed(c, rule);
        }
        checkNoRideInProgress(c);
        String types = c.p("serviceType", c.p("serviceTypes", "1"));
        int type = Integer.parseInt(types.split(",")[0].trim().isEmpty() ? "1" : types.split(",")[0].trim());
        long now = System.currentTimeMillis();
        JSONObject o = new JSONObject(true);
        long orderNo = s.newId();
        o.put("orderNo", orderNo);
        o.put("customerNo", user.getLongValue("id"));
        o.put("orderStatus", Store.WAITING);
        o.put("orderStatusDesc", Store.statusText(Store.WAITING));
        o.put("orderType", c.i("orderType", 1));
        o.put("serviceType", type);
        o.put("callServiceType", types);
        o.put("startLoc", startLoc);
        o.put("endLoc", c.p("endLoc", ""));
        o.put("orderStartLt", lat1);
        o.put("orderStartLg", lng1);
        o.put("orderEndLt", c.d("orderEndLt", lat1));
        o.put("orderEndLg", c.d("orderEndLg", lng1));
        o.put("startPoiId", c.p("startPoiId", ""));
        o.put("costCity", c.p("startCityCode", s.city.getString("cityCode")));
        o.put("cityName", s.city.getString("cityName"));
        o.put("useTime", c.l("useTime", now) > 0 ? c.l("useTime", now) : now);
        o.put("orderTime", now);
        o.put("whoName", c.p("whoName", user.getString("name")));
        o.put("whoTel", c.p("whoTel", user.getString("phone")));
        o.put("customerDeviceId", c.p("customerDeviceId", ""));
        o.put("owner", c.i("owner", 2));
        o.put("remark", c.p("remark", ""));
        o.put("companyReason", c.p("companyReason", ""));
        o.put("costId", c.p("costId", ""));
        o.put("costName", c.p("costName", ""));
        o.put("ruleId", ruleId);
        o.put("situationId", c.l("situationId", 0));
        o.put("estimatePrice", c.l("estimatePrice", 0));
        o.put("pregnantOrderFlag", c.i("pregnantOrderFlag", 0));
        o.put("pregnantOrderInfoStr", c.p("pregnantOrderInfoStr", ""));
        o.put("origin", 2);
        o.put("lineType", 0);
        o.put("locations", new JSONArray());
        s.orders.put(orderNo, o);
        return callCar(o);
    }

    /** A saved route as the home page lists it: its two places ("lng,lat") and names, and the trip's situation and city. */
    private static JSONObject savedRoute(Store s, JSONObject r) {
        JSONObject o = s.orders.get(r.getLongValue("orderNo"));
        JSONObject v = new JSONObject(true);
        for (String side : new String[]{"start", "end"}) {
            String[] at = r.getString(side).split(",");
            v.put(side + "Lg", Double.parseDouble(at[0].trim()));
            v.put(side + "Lt", Double.parseDouble(at[1].trim()));
            v.put(side + "Location", r.getString(side + "Addr") != null ? r.getString(side + "Addr") : o == null ? "" : o.getString(side + "Loc"));
            v.put(side + "CityCode", o == null ? s.city.getString("cityCode") : o.getString("costCity"));
        }
        v.put("startPoiId", o == null ? "" : o.getString("startPoiId"));
        long situationId = o == null ? 0 : o.getLongValue("situationId");
        v.put("situationId", situationId);
        v.put("situationName", s.situations.containsKey(situationId) ? s.situations.get(situationId).getString("name") : "");
        return v;
    }

    /** An order under a rule with a statement waits until the rider has confirmed it once (userConfirm). */
    private static void statementConfirmed(Call c, JSONObject rule) {
        JSONObject st = rule.getJSONObject("statement");
        if (st == null) return;
        String code = st.getString("eventCode");
        for (JSONObject done : c.store.list(c.user(), "confirmations")) if (code.equals(done.getString("eventCode"))) return;
        throw new Fail(st.getIntValue("eventCode"), "请先阅读并确认" + st.getString("title"));
    }

    /** An order under a rule that checks real names waits until its riders (userInfos) have each passed the check. */
    private static void realNamed(Call c, JSONObject rule) {
        if (!rule.getBooleanValue("realName")) return;
        JSONObject infos = JSON.parseObject(c.p("userInfos", "{}"));
        JSONArray riders = infos == null ? null : infos.getJSONArray("data");
        boolean passed = riders != null && !riders.isEmpty();
        for (int i = 0; passed && i < riders.size(); i++) {
            String id = riders.getJSONObject(i).getString("identityNo");
            passed = c.store.list(c.user(), "realNames").stream().anyMatch(r -> r.getString("identityNo").equals(id));
        }
        if (!passed) throw new Fail(1100086, "该用车制度需先完成乘车人实名认证");
    }

    /** An 18-digit identity number's last character is its check digit (GB 11643); a 15-digit one has none. */
    private static boolean identityValid(String no) {
        if (no == null || !no.matches("\\d{17}[0-9Xx]|\\d{15}")) return false;
        int sum = 0;
        for (int i = 0; i < 17 && no.length() == 18; i++) sum += (no.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return no.length() == 15 || "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    /** The company standards a billed trip went over: its rule's amount per trip. Such a trip is sensitive and wants the rider's reason. */
    private static List<String> sensitiveRules(Store s, JSONObject o) {
        JSONObject rule = s.rules.get(o.getLongValue("ruleId"));
        int st = o.getIntValue("orderStatus");
        if (rule == null || (st != Store.TO_PAY && !Store.paid(st)) || o.getLongValue("totalFee") <= rule.getLongValue("amountLimit")) return List.of();
        return List.of("超出单笔限额" + rule.getLongValue("amountLimit") / 100 + "元");
    }

    private static boolean wantsReason(Store s, JSONObject o) {
        return !sensitiveRules(s, o).isEmpty() && o.getString("sensitiveOrderUserReason") == null;
    }

    private static void checkNoRideInProgress(Call c) {
        for (JSONObject o : c.store.ordersOf(c.user())) {
            int st = o.getIntValue("orderStatus");
            if (st == Store.WAITING || Store.underway(st)) throw new Fail(20005, "您有进行中的订单，请结束后再叫车", o.getLongValue("orderNo"));
        }
    }

    private static JSONObject callCar(JSONObject o) {
        JSONObject d = new JSONObject(true);
        d.put("orderNo", o.getLongValue("orderNo"));
        d.put("orderTime", o.getLongValue("orderTime"));
        d.put("dispatchedTime", 0);
        d.put("waitTime", 180);
        d.put("remainTime", 180);
        d.put("moreCallWaitTime", 60);
        return d;
    }

    private static Object history(Call c) {
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> processing = new ArrayList<>();
        for (JSONObject o : c.store.ordersOf(c.user())) {
            if (o.getBooleanValue("hidden")) continue;
            JSONObject item = new JSONObject(true);
            for (String k : new String[]{"orderNo", "cityName", "serviceType", "costCity", "startLoc", "endLoc", "whoTel", "whoName", "useTime", "orderType", "totalFee", "orderStatus"}) {
                item.put(k, o.get(k));
            }
            item.put("orderStatusStr", Store.statusText(o.getIntValue("orderStatus")));
            item.put("dayDescription", dayText(o.getLongValue("useTime")));
            all.add(item);
            int st = o.getIntValue("orderStatus");
            if (st == Store.WAITING || Store.underway(st) || st == Store.TO_PAY) processing.add(item);
        }
        String status = c.p("orderStatus", "");
        if (!status.isEmpty()) all.removeIf(i -> !("," + status + ",").contains("," + i.getIntValue("orderStatus") + ","));
        int pageNo = c.i("pageNo", 1), pageSize = c.i("pageSize", 20);
        JSONObject pager = new JSONObject(true);
        pager.put("pageNo", pageNo);
        pager.put("pageSize", pageSize);
        pager.put("totalCount", all.size());
        pager.put("hasNextPage", pageNo * pageSize < all.size());
        pager.put("list", Http.page(all, pageNo, pageSize));
        JSONObject d = new JSONObject(true);
        d.put("pager", pager);
        d.put("processing", processing);
        return d;
    }

    private static JSONObject part(JSONObject o, String... keys) {
        JSONObject p = new JSONObject(true);
        for (String k : keys) p.put(k, o.get(k));
        return p;
    }

    /** The trip's day as the order list labels it: 今天, 昨天, or the month and day. */
    private static String dayText(long time) {
        java.time.LocalDate day = java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        java.time.LocalDate today = java.time.LocalDate.now();
        if (day.equals(today)) return "今天";
        if (day.equals(today.minusDays(1))) return "昨天";
        return day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
    }

    private static JSONObject bill(Call c, JSONObject o) {
        int status = o.getIntValue("orderStatus");
        if (status != Store.TO_PAY && !Store.paid(status)) throw new Fail(400, "行程尚未结束，暂无账单");
        if (o.getIntValue("questionStatus") == 2 && o.getIntValue("questionQueries") >= 1) {
            settleQuestion(o);
        } else if (o.getIntValue("questionStatus") == 2) {
            o.put("questionQueries", o.getIntValue("questionQueries") + 1);
        }
        int question = o.getIntValue("questionStatus");
        long total = o.getLongValue("totalFee");
        JSONObject coupon = null;
        String couponId = c.p("couponId");
        boolean company = o.getIntValue("owner") == 2;
        if (couponId != null && !couponId.isEmpty()) {
            for (JSONObject p : Wallet.coupons(c.store, c.user(), true)) if (couponId.equals(p.getString("couponId"))) coupon = p;
            if (coupon == null) throw new Fail(400, "优惠券不可用");
        } else if (!company && status == Store.TO_PAY && "1".equals(c.p("useCouponType"))) {
            // none named on a bill the rider pays: his usable coupon that takes the most off (useCouponType 0: none)
            for (JSONObject p : Wallet.coupons(c.store, c.user(), true)) if (coupon == null || deduction(p, total) > deduction(coupon, total)) coupon = p;
        }
        long couponAmount = coupon == null ? 0 : deduction(coupon, total);
        JSONObject d = new JSONObject(true);
        d.put("orderInfo", o);
        d.put("totalFee", total);
        d.put("originalPrice", total);
        d.put("couponAmount", couponAmount);
        d.put("couponId", coupon == null ? "" : coupon.getString("couponId"));
        d.put("couponInfo", coupon == null ? "" : coupon.getString("couponTitle"));
        d.put("couponDescription", coupon == null ? "" : coupon.getString("couponTitle"));
        d.put("discountTotal", couponAmount);
        d.put("bizFee", company ? total - couponAmount : 0);
        d.put("personalFee", company ? 0 : total - couponAmount);
        d.put("canPay", status == Store.TO_PAY && question != 1 && question != 2 ? 1 : 0);
        d.put("questionStatus", o.getIntValue("questionStatus"));
        d.put("questionDesc", o.getString("questionDesc"));
        d.put("hasPersonalCoupon", !Wallet.coupons(c.store, c.user(), true).isEmpty());
        d.put("couponRiskFlag", false);
        d.put("driverOtherFeeInfo", o.containsKey("driverOtherFeeInfo") ? o.getJSONObject("driverOtherFeeInfo") : new JSONObject());
        return d;
    }

    /** What a coupon takes off a bill: its money (fen), or what its discount (percent) leaves out, up to its maxMoney. */
    private static long deduction(JSONObject coupon, long total) {
        long money = coupon.getLongValue("money"), discount = coupon.getIntValue("discount"), max = coupon.getLongValue("maxMoney");
        long off = money == 0 && discount > 0 ? total * (100 - discount) / 100 : money;
        return Math.min(total, max > 0 ? Math.min(off, max) : off);
    }

    /** The driver's extra fees (tolls, parking) added to a finished trip: the rider must confirm them. */
    static void addDriverFees(JSONObject o, Map<String, Long> fees) {
        JSONObject own = new JSONObject(true);
        long sum = 0;
        for (Map.Entry<String, Long> fee : fees.entrySet()) {
            own.put(fee.getKey(), fee.getValue());
            sum += fee.getValue();
        }
        o.put("driverOtherFeeInfo", own);
        o.put("totalFee", o.getLongValue("totalFee") + sum);
        o.put("questionStatus", 1);
        o.put("questionDesc", "司机添加了额外费用，请确认");
    }

    /** Customer service settles a fee question: the rider's amounts replace the driver's. */
    private static void settleQuestion(JSONObject o) {
        JSONObject fees = o.getJSONObject("driverOtherFeeInfo");
        JSONObject asked = o.getJSONObject("questionFees");
        for (String k : asked.keySet()) {
            o.put("totalFee", o.getLongValue("totalFee") - fees.getLongValue(k) + asked.getLongValue(k));
            fees.put(k, asked.getLongValue(k));
        }
        o.put("questionStatus", 3);
        o.put("questionDesc", "费用已按您的申诉调整");
    }

    /** Company and wallet amounts are settled here; a personal part paid by Alipay (2) or WeChat (5) goes to the billing stand-in. */
    private static Object pay(Call c) {
        JSONObject user = c.user();
        Store s = c.store;
        JSONObject o = order(c, c.need("orderNo"));
        checkPayable(o);
        if (wantsReason(s, o)) throw new Fail(1200009, "本次行程超出公司标准，请先填写说明");
        long company = Math.max(0, c.l("companyAmount", 0));
        long personal = Math.max(0, c.l("personalAmount", 0));
        int payType = c.i("payType", 8);
        long coupon = Math.max(0, c.l("couponAmount", 0));
        if (company + personal + coupon != o.getLongValue("totalFee")) throw new Fail(25006, "支付金额与账单不符");
        String couponId = coupon > 0 ? c.need("couponId") : null;
        if (couponId != null && Wallet.coupons(s, user, true).stream().noneMatch(p -> couponId.equals(p.getString("couponId")))) {
            throw new Fail(25006, "优惠券不可用");
        }
        personal += Math.max(0, c.l("fee", 0));
        synchronized (s) {
            if (company > s.company.getLongValue("balance")) throw new Fail(25006, "企业账户余额不足");
            if (personal > 0 && payType != 2 && payType != 5 && personal > user.getLongValue("wallet")) throw new Fail(25006, "钱包余额不足");
            if (personal > 0 && (payType == 2 || payType == 5)) {
                JSONObject trade = Wallet.trade(s, "T", personal, payType);
                String tradeNo = trade.getString("tradeNo");
                trade.put("orderNo", o.getLongValue("orderNo"));
                trade.put("companyAmount", company);
                trade.put("couponId", couponId);
                o.put("tradeNo", tradeNo);
                JSONObject message = new JSONObject(true);
                message.put("tradeNo", tradeNo);
                message.put("amount", personal);
                message.put("orderNo", o.getLongValue("orderNo"));
                JSONObject data = new JSONObject();
                data.put("payMessage", payType == 2 ? message.toJSONString() : message);
                throw new Fail(10, "请完成第三方支付", data.toJSONString());
            }
            s.company.put("balance", s.company.getLongValue("balance") - company);
            user.put("wallet", user.getLongValue("wallet") - personal);
            settle(s, o, company, personal, payType, couponId);
        }
        return "";
    }

    /** A billed trip may be paid once, and not while the rider questions its fees (every way of paying asks this). */
    static void checkPayable(JSONObject o) {
        if (Store.paid(o.getIntValue("orderStatus"))) throw new Fail(25006, "订单已支付");
        if (o.getIntValue("orderStatus") != Store.TO_PAY) throw new Fail(25006, "订单当前不可支付");
        int question = o.getIntValue("questionStatus");
        if (question == 1 || question == 2) throw new Fail(25006, "费用待确认，暂不能支付");
    }

    /** Marks the order paid; the amounts are already taken from the accounts. */
    static void settle(Store s, JSONObject o, long company, long personal, int payType, String couponId) {
        if (couponId != null) {
            JSONObject used = new JSONObject();
            used.put("couponId", couponId);
            for (JSONObject u : s.users.values()) if (u.getLongValue("id") == o.getLongValue("customerNo")) s.list(u, "usedCoupons").add(used);
        }
        o.put("payAmount", company + personal);
        o.put("companyPaid", company);
        o.put("personalPaid", personal);
        o.put("payType", payType);
        o.put("payTime", System.currentTimeMillis());
        o.put("redFlowerEquity", 1);
        s.setStatus(o, Store.TO_EVALUATE);
    }

    private static JSONObject labels(int code, String desc, JSONArray tags, int base) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < tags.size(); i++) {
            JSONObject t = new JSONObject(true);
            t.put("code", base + i);
            t.put("msg", tags.getString(i));
            out.add(t);
        }
        JSONObject l = new JSONObject(true);
        l.put("scoreCode", code);
        l.put("scoreDesc", desc);
        l.put("tags", out);
        return l;
    }

    /** The points passed so far: along the straight line from start to end, by status. */
    private static JSONArray track(JSONObject o) {
        JSONArray out = new JSONArray();
        int status = o.getIntValue("orderStatus");
        int steps = status == Store.IN_SERVICE ? 5 : status == Store.TO_PAY || Store.paid(status) ? 10 : 0;
        for (int i = 0; i <= steps && steps > 0; i++) {
            JSONObject p = new JSONObject(true);
            p.put("lt", o.getDoubleValue("orderStartLt") + (o.getDoubleValue("orderEndLt") - o.getDoubleValue("orderStartLt")) * i / 10);
            p.put("lg", o.getDoubleValue("orderStartLg") + (o.getDoubleValue("orderEndLg") - o.getDoubleValue("orderStartLg")) * i / 10);
            out.add(p);
        }
        return out;
    }

    private static JSONObject remaining(JSONObject o) {
        int status = o.getIntValue("orderStatus");
        if (status == Store.ASSIGNED) {
            return Places.route(o.getDoubleValue("driverTimeLt"), o.getDoubleValue("driverTimeLg"), o.getDoubleValue("orderStartLt"), o.getDoubleValue("orderStartLg"));
        }
        JSONObject r = Places.route(o.getDoubleValue("orderStartLt"), o.getDoubleValue("orderStartLg"), o.getDoubleValue("orderEndLt"), o.getDoubleValue("orderEndLg"));
        if (status != Store.IN_SERVICE) return r;
        r.put("km", r.getDoubleValue("km") / 2);
        r.put("minutes", r.getLongValue("minutes") / 2);
        return r;
    }
}
