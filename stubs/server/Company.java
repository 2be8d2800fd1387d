/*
 * Stand-in for the backend's company management (upms departments, staff and leavers, hermes-front rule
 * details, situations, approvals, business travels and cost centres): the lists are computed from the store, and staff,
 * departments and rule assignments added, changed or deleted by the app show in them at once.
 */
package server;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Http.Call;
import server.Http.Fail;

final class Company {
    private Company() {
    }

    static void register(Http h, Store s) {
        h.on("upms/getCompanyInfo/1.0", c -> {
            admin(c);
            JSONObject d = new JSONObject(true);
            d.put("companyId", s.company.getLongValue("id"));
            d.put("companyName", s.company.getString("name"));
            d.put("superAdminName", s.company.getString("superAdminName"));
            JSONArray defaults = s.company.getJSONArray("defaultRuleIds");
            List<JSONObject> rules = new ArrayList<>();
            if (defaults != null) for (Object id : defaults) if (s.rules.containsKey(((Number) id).longValue())) rules.add(ruleRef(s, s.rules.get(((Number) id).longValue())));
            d.put("ruleList", rules);
            return d;
        });
        h.on("upms/updateCompanyInfo/1.0", c -> {
            admin(c);
            s.company.put("defaultRuleIds", ruleIds(s, c.p("ruleList", "[]")));
            return "";
        });
        h.on("upms/getCityCode/1.0", c -> {
            JSONObject city = new JSONObject(true);
            city.put("name", s.city.getString("cityName"));
            city.put("telCode", s.city.getString("cityCode"));
            JSONObject d = new JSONObject();
            d.put("cityCodeVos", List.of(city));
            return d;
        });
        h.on("upms/getDeptListByRole/1.0", c -> {
            admin(c);
            JSONObject leave = new JSONObject(true);
            leave.put("id", -1);
            leave.put("name", "离职员工");
            leave.put("pid", 0);
            leave.put("dtoType", 14);
            leave.put("companyId", s.company.getLongValue("id"));
            leave.put("empNumber", staff(s, true).size());
            leave.put("subDepts", new JSONArray());
            JSONObject d = new JSONObject(true);
            d.put("normalDept", dept(s, rootDept(s), 0));
            d.put("leaveDept", leave);
            return d;
        });
        h.on("upms/getDeptListByDeptId/1.0", c -> {
            admin(c);
            long id = c.l("deptId", rootDept(s));
            if (!s.depts.containsKey(id)) throw new Fail(404, "部门不存在");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : s.depts.values()) if (d.getLongValue("pid") == id) out.add(dept(s, d.getLongValue("id"), 1));
            return out;
        });
        h.on("upms/addDept/2.0", c -> {
            admin(c);
            String name = c.need("name");
            long pid = c.l("pid", rootDept(s));
            if (!s.depts.containsKey(pid)) throw new Fail(404, "上级部门不存在");
            for (JSONObject d : s.depts.values()) if (d.getLongValue("pid") == pid && name.equals(d.getString("name"))) throw new Fail(400, "部门名称已存在");
            JSONObject d = new JSONObject(true);
            d.put("id", s.newId());
            d.put("name", name);
            d.put("pid", pid);
            s.depts.put(d.getLong("id"), d);
            return d.getString("id");
        });
        h.on("upms/updateDept/2.0", c -> {
            admin(c);
            JSONObject d = s.depts.get(c.l("deptId", -1));
            if (d == null) throw new Fail(404, "部门不存在");
            d.put("name", c.need("name"));
            long pid = c.l("pid", d.getLongValue("pid"));
            if (pid != d.getLongValue("pid") && (pid == d.getLongValue("id") || !s.depts.containsKey(pid))) throw new Fail(400, "上级部门不正确");
            if (d.getLongValue("pid") != 0) d.put("pid", pid);
            return "";
        });
        h.on("upms/getEmpListByCondition/1.0", c -> {
            admin(c);
            String like = c.p("likeEmpName", "");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : staff(s, false)) if (e.getString("name").contains(like) || e.getString("phone").contains(like)) out.add(emp(e));
            return pageOf(out, c.i("pageNo", 1), c.i("pageSize", 20));
        });
        h.on("upms/getEmpListByDept/1.0", c -> {
            admin(c);
            long dept = c.l("deptId", rootDept(s));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : staff(s, false)) if (e.getLongValue("deptId") == dept) out.add(emp(e));
            return pageOf(out, c.i("pageNo", 1), c.i("pageSize", 20));
        });
        h.on("upms/getLeaveEmpList/1.0", c -> {
            admin(c);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : staff(s, true)) out.add(emp(e));
            return pageOf(out, c.i("pageNo", 1), c.i("pageSize", 20));
        });
        h.on("upms/getEmpInfoById/1.0", c -> {
            admin(c);
            JSONObject e = s.staff.get(c.l("empId", -1));
            if (e == null) throw new Fail(404, "员工不存在");
            JSONObject d = new JSONObject(true);
            d.put("empId", e.getLongValue("empId"));
            d.put("customerNo", e.getLongValue("customerNo"));
            d.put("name", e.getString("name"));
            d.put("phone", e.getString("phone"));
            d.put("outEmpId", e.getString("outEmpId"));
            d.put("deptId", e.getLongValue("deptId"));
            JSONObject dept = s.depts.get(e.getLong("deptId"));
            d.put("deptName", dept == null ? "" : dept.getString("name"));
            d.put("adminType", e.getIntValue("adminType"));
            d.put("isLeave", e.getBooleanValue("isLeave"));
            d.put("departureTime", e.getLongValue("departureTime"));
            d.put("autoDeparture", !e.getBooleanValue("isLeave") && e.getLongValue("departureTime") > 0 ? 1 : 0);
            d.put("leaveReason", e.getString("leaveReason"));
            d.put("costCenterNames", new JSONArray());
            d.put("permanentCities", e.getString("permanentCities"));
            List<JSONObject> rules = new ArrayList<>();
            for (Object id : e.getJSONArray("ruleIds")) {
                JSONObject r = s.rules.get(((Number) id).longValue());
                if (r != null) rules.add(ruleRef(s, r));
            }
            d.put("ruleList", rules);
            return d;
        });
        h.on("upms/addEmpInfo/1.0", c -> {
            admin(c);
            String name = c.need("name");
            String phone = c.need("phone").replaceAll("\\D", "");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            if (s.users.containsKey(phone)) throw new Fail(400, "该手机号已是企业员工");
            long deptId = c.l("deptId", rootDept(s));
            if (!s.depts.containsKey(deptId)) throw new Fail(404, "部门不存在");
            long empId = s.newId();
            JSONObject u = new JSONObject(true);
            u.put("id", s.newId());
            u.put("phone", phone);
            u.put("name", name);
            u.put("roleType", 0);
            u.put("deptId", deptId);
            u.put("empId", empId);
            u.put("wallet", 0);
            s.users.put(phone, u);
            JSONObject e = new JSONObject(true);
            e.put("empId", empId);
            e.put("customerNo", u.getLongValue("id"));
            e.put("name", name);
            e.put("phone", phone);
            e.put("deptId", deptId);
            e.put("adminType", 0);
            e.put("isLeave", false);
            e.put("outEmpId", c.p("outEmpId", ""));
            e.put("permanentCities", c.p("permanentCities", ""));
            e.put("departureTime", c.l("departureTime", 0));
            e.put("ruleIds", ruleIds(s, c.p("ruleList", "[]")));
            s.staff.put(empId, e);
            return String.valueOf(empId);
        });
        h.on("upms/updateEmpInfo/1.0", c -> {
            admin(c);
            JSONObject e = s.staff.get(c.l("empId", -1));
            if (e == null) throw new Fail(404, "员工不存在");
            String phone = c.p("phone", e.getString("phone")).replaceAll("\\D", "");
            if (!phone.equals(e.getString("phone"))) {
                if (s.users.containsKey(phone)) throw new Fail(400, "该手机号已是企业员工");
                JSONObject u = s.users.remove(e.getString("phone"));
                u.put("phone", phone);
                s.users.put(phone, u);
                e.put("phone", phone);
            }
            e.put("name", c.p("name", e.getString("name")));
            s.users.get(phone).put("name", e.getString("name"));
            e.put("outEmpId", c.p("outEmpId", e.getString("outEmpId")));
            e.put("permanentCities", c.p("permanentCities", e.getString("permanentCities")));
            if (c.p("deptId") != null) {
                if (!s.depts.containsKey(c.l("deptId", -1))) throw new Fail(404, "部门不存在");
                e.put("deptId", c.l("deptId", -1));
            }
            e.put("departureTime", c.l("departureTime", 0)); // an update without it clears the leave time
            if (c.p("ruleList") != null) e.put("ruleIds", ruleIds(s, c.p("ruleList")));
            return "";
        });
        h.on("upms/deleteEmpById/1.0", c -> {
            JSONObject me = admin(c);
            JSONObject e = s.staff.get(c.l("empId", -1));
            if (e == null) throw new Fail(404, "员工不存在");
            if (e.getLongValue("customerNo") == me.getLongValue("id")) throw new Fail(400, "不能删除自己");
            if ("true".equals(c.p("isLeave"))) {
                s.staff.remove(e.getLong("empId"));
            } else {
                e.put("isLeave", true);
                e.put("departureTime", System.currentTimeMillis());
                e.put("leaveReason", "离职");
            }
            JSONObject u = s.users.remove(e.getString("phone"));
            if (u != null) s.endSessionsOf(u.getString("phone"));
            return "";
        });

        // ---- rules and situations
        h.on("upms/getSituationListByCompany/1.0", c -> {
            c.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject st : s.situations.values()) {
                JSONObject o = new JSONObject(true);
                o.put("companyId", s.company.getLongValue("id"));
                o.put("situationId", st.getLongValue("situationId"));
                o.put("name", st.getString("name"));
                List<JSONObject> rules = new ArrayList<>();
                for (JSONObject r : s.rules.values()) if (r.getLongValue("situationId") == st.getLongValue("situationId")) rules.add(ruleRef(s, r));
                o.put("ruleList", rules);
                out.add(o);
            }
            return out;
        });
        h.on("hermes-front/listCompanyRuleDetail/1.0", c -> {
            admin(c);
            return ruleDetails(c, new ArrayList<>(s.rules.values()));
        });
        h.on("hermes-front/listEmpRuleDetail/1.0", c -> ruleDetails(c, rulesOf(s, c.user())));
        h.on("upms/queryCustomerRule/1.0", c -> customerRule(s, checkRule(c, c.l("ruleId", 0))));
        h.on("hermes-front/queryLastUsedRule/1.0", c -> {
            List<JSONObject> mine = rulesOf(s, c.user());
            long situation = c.l("situationId", 0);
            for (JSONObject r : mine) if (situation == 0 || r.getLongValue("situationId") == situation) return customerRule(s, r);
            throw new Fail(404, "没有可用的用车制度");
        });
        h.on("upms/upmsSituations/4.0", c -> {
            JSONObject u = c.user();
            List<JSONObject> mine = rulesOf(s, u);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject st : s.situations.values()) {
                JSONObject rule = null;
                int count = 0;
                for (JSONObject r : mine) if (r.getLongValue("situationId") == st.getLongValue("situationId")) { count++; if (rule == null) rule = r; }
                if (rule == null) continue;
                JSONObject o = new JSONObject(true);
                o.put("id", st.getLongValue("situationId"));
                o.put("name", st.getString("name"));
                o.put("hasPermission", true);
                o.put("hasMoreRules", count > 1);
                o.put("count", count);
                o.put("customerRule", customerRule(s, rule));
                out.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("situations", out);
            d.put("canPersonalPayApply", u.getBooleanValue("personalPay"));
            d.put("canBusApply", false);
            d.put("canMeetingApply", false);
            d.put("showRemarkPage", true);
            d.put("showCustomSituation", 0);
            return d;
        });
        h.on("upms/selectPersonRule/1.0", c -> {
            JSONObject rule = c.l("ruleId", 0) != 0 ? checkRule(c, c.l("ruleId", 0)) : null;
            if (rule == null) {
                for (JSONObject r : rulesOf(s, c.user())) if (r.getLongValue("situationId") == c.l("situationId", -1)) rule = r;
            }
            if (rule == null) throw new Fail(404, "没有可用的用车制度");
            JSONObject times = new JSONObject(true);
            times.put("1", List.of(rule.getString("timePeriods").split(",")));
            JSONObject limits = new JSONObject(true);
            limits.put("1", String.valueOf(rule.getLongValue("amountLimit")));
            JSONObject city = new JSONObject(true);
            city.put("cityName", s.city.getString("cityName"));
            city.put("cityCode", s.city.getString("cityCode"));
            JSONObject d = new JSONObject(true);
            d.put("timePeriods", times);
            d.put("balanceLimits", limits);
            d.put("permanentCityList", List.of(city));
            d.put("locations", new JSONArray());
            d.put("upmsRuleAddressLimitDto", addressLimit(s, rule));
            d.put("useCarCityLimit", 2); // served only in the cities listed: the company's city
            d.put("allowCrossCityFlag", 1);
            return d;
        });
        h.on("upms/ruleFixedAddress/1.0", c -> addressLimit(s, checkRule(c, c.l("ruleId", 0))));
        h.on("upms/queryRecentCostCenter/1.0", c -> {
            // the cost centres of the user's department, and those the user's orders went to, newest first
            JSONObject e = s.staffOf(c.user());
            List<JSONObject> choose = new ArrayList<>();
            for (JSONObject cc : Store.objects(s.seed.getJSONArray("costCenters"))) {
                if (e != null && cc.getLongValue("deptId") == e.getLongValue("deptId")) choose.add(cc);
            }
            List<JSONObject> recent = new ArrayList<>();
            for (JSONObject o : s.ordersOf(c.user())) {
                for (JSONObject cc : choose) if (cc.getString("id").equals(o.getString("costId")) && !recent.contains(cc)) recent.add(cc);
            }
            JSONObject d = new JSONObject(true);
            d.put("chooseCostCenter", choose);
            d.put("recentOrderCostList", recent);
            d.put("empCostCenterCount", choose.size());
            return d;
        });
        h.on("hermes-front/queryUserRemarkTag/1.0", c -> {
            c.user();
            JSONArray tags = new JSONArray();
            JSONArray seed = s.seed.getJSONArray("remarkTags");
            for (int i = 0; i < seed.size(); i++) {
                JSONObject t = new JSONObject(true);
                t.put("tagId", i + 1);
                t.put("remarkTag", seed.getString(i));
                t.put("isRequired", false);
                tags.add(t);
            }
            JSONObject d = new JSONObject(true);
            d.put("remarkTagsList", tags);
            d.put("historyRemark", "");
            d.put("tagType", 0);
            return d;
        });

        // ---- approvals and condition receipts: lists of the store (approvals added by hooks); business travels from the seed
        h.on("upms/listApprovalCard/1.0", c -> {
            JSONObject d = new JSONObject(true);
            d.put("approvalCards", s.list(c.user(), "approvals"));
            d.put("travelCards", travels(s, c.user()));
            d.put("pendingCount", s.list(c.user(), "approvals").size());
            d.put("rejectApprovalCount", 0);
            return d;
        });
        h.on("upms/approvalCardRead/1.0", c -> approval(c));
        h.on("upms/approvalWithDraw/1.0", c -> {
            JSONObject a = approval(c);
            s.list(c.user(), "approvals").remove(a);
            return "";
        });
        h.on("upms/upmsApprovalSituation/1.0", c -> approval(c));
        h.on("upms/upmsTravelSituation/1.0", c -> {
            // the situation of one city of an approved travel: its travel rule, from the day the travel was made
            String id = c.need("travelCityDetailId");
            for (JSONObject t : travels(s, c.user())) {
                for (JSONObject city : Store.objects(t.getJSONArray("travelCities"))) {
                    if (!id.equals(city.getString("travelCityDetailId"))) continue;
                    JSONObject rule = checkRule(c, t.getLongValue("ruleId"));
                    JSONObject d = new JSONObject(true);
                    d.put("id", rule.getLongValue("situationId"));
                    d.put("name", s.situations.get(rule.getLong("situationId")).getString("name"));
                    d.put("customerRule", customerRule(s, rule));
                    d.put("travelRuleId", rule.getLongValue("ruleId"));
                    d.put("travelCreateTime", t.getLongValue("startTime") - DAY);
                    return d;
                }
            }
            throw new Fail(404, "出差申请不存在");
        });
        h.on("upms/listConditionRuleReceipt/1.0", c -> s.list(c.user(), "conditionReceipts"));
        h.on("upms/conditionRuleReceiptRead/1.0", c -> {
            long id = c.l("conditionRuleReceiptIds", -1);
            for (JSONObject r : s.list(c.user(), "conditionReceipts")) if (r.getLongValue("conditionRuleReceiptId") == id) { r.put("status", 1); return ""; }
            throw new Fail(404, "回执不存在");
        });
    }

    /** Company management is for administrators (role type 1 or 2). */
    private static JSONObject admin(Call c) {
        JSONObject u = c.user();
        if (u.getIntValue("roleType") == 0) throw new Fail(403, "无管理权限");
        return u;
    }

    private static JSONObject approval(Call c) {
        String id = c.need("approvalId");
        for (JSONObject a : c.store.list(c.user(), "approvals")) if (id.equals(a.getString("approvalId"))) return a;
        throw new Fail(404, "审批单不存在");
    }

    private static final long DAY = 24 * 3600 * 1000L;

    /** The user's approved business travels (seeded) as the home's travel cards, from today's midnight plus startDays; the status by the time. */
    private static List<JSONObject> travels(Store s, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        java.time.ZonedDateTime today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault());
        for (JSONObject t : Store.objects(s.seed.getJSONArray("travels"))) {
            if (!user.getString("phone").equals(t.getString("phone"))) continue;
            long start = today.toInstant().toEpochMilli() + t.getLongValue("startDays") * DAY, end = start + t.getLongValue("travelDays") * DAY - 1;
            long now = System.currentTimeMillis();
            JSONObject rule = s.rules.get(t.getLong("ruleId"));
            JSONObject travelRule = new JSONObject(true);
            travelRule.put("amountLimit", rule.getLongValue("amountLimit"));
            travelRule.put("insideCityTimeBuffer", t.getIntValue("insideCityTimeBuffer"));
            travelRule.put("trafficHubTimeBuffer", t.getIntValue("trafficHubTimeBuffer"));
            List<JSONObject> cities = new ArrayList<>();
            for (JSONObject city : Store.objects(t.getJSONArray("cities"))) {
                JSONObject o = new JSONObject(true);
                o.put("travelCityDetailId", city.getString("travelCityDetailId"));
                o.put("cityCode", city.getString("cityCode"));
                o.put("cityName", s.city(city.getString("cityCode")).getString("cityName"));
                cities.add(o);
            }
            JSONObject card = new JSONObject(true);
            card.put("travelId", t.getLongValue("travelId"));
            card.put("approvalId", t.getLongValue("approvalId"));
            card.put("ruleId", t.getLongValue("ruleId"));
            card.put("customerName", user.getString("name"));
            card.put("customerPhone", user.getString("phone"));
            card.put("reason", t.getString("reason"));
            card.put("startTime", start);
            card.put("endTime", end);
            card.put("travelDays", t.getIntValue("travelDays"));
            card.put("status", 1);
            card.put("travelStatus", now < start ? 2 : now <= end ? 3 : 4);
            card.put("insideCities", 0);
            card.put("trafficTotalCount", t.getIntValue("trafficTotalCount"));
            card.put("trafficCarUsedCount", 0);
            card.put("travelCities", cities);
            card.put("travelRule", travelRule);
            out.add(card);
        }
        return out;
    }

    static long rootDept(Store s) {
        for (JSONObject d : s.depts.values()) if (d.getLongValue("pid") == 0) return d.getLongValue("id");
        return 1;
    }

    private static JSONObject dept(Store s, long id, int depth) {
        JSONObject src = s.depts.get(id);
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("name", src.getString("name"));
        d.put("pid", src.getIntValue("pid"));
        d.put("companyId", s.company.getLongValue("id"));
        d.put("dtoType", 12);
        d.put("treeDepth", depth);
        List<JSONObject> subs = new ArrayList<>();
        int count = 0;
        for (JSONObject e : staff(s, false)) if (e.getLongValue("deptId") == id) count++;
        for (JSONObject child : s.depts.values()) {
            if (child.getLongValue("pid") != id) continue;
            JSONObject sub = dept(s, child.getLongValue("id"), depth + 1);
            count += sub.getIntValue("empNumber");
            subs.add(sub);
        }
        d.put("subDepts", subs);
        d.put("empNumber", count);
        return d;
    }

    /** Staff or leavers; an employee whose set departure time has come leaves first (autoDeparture). */
    private static List<JSONObject> staff(Store s, boolean leavers) {
        List<JSONObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject e : s.staff.values()) {
            if (!e.getBooleanValue("isLeave") && e.getLongValue("departureTime") > 0 && e.getLongValue("departureTime") <= now) {
                e.put("isLeave", true);
                e.put("leaveReason", "到期自动离职");
                JSONObject u = s.users.remove(e.getString("phone"));
                if (u != null) s.endSessionsOf(u.getString("phone"));
            }
            if (e.getBooleanValue("isLeave") == leavers) out.add(e);
        }
        return out;
    }

    private static JSONObject emp(JSONObject e) {
        JSONObject o = new JSONObject(true);
        o.put("id", e.getLongValue("empId"));
        o.put("empId", e.getLongValue("empId"));
        o.put("name", e.getString("name"));
        o.put("phone", e.getString("phone"));
        o.put("deptId", e.getLongValue("deptId"));
        o.put("departureTime", e.getLongValue("departureTime"));
        o.put("autoDeparture", !e.getBooleanValue("isLeave") && e.getLongValue("departureTime") > 0 ? 1 : 0);
        return o;
    }

    static JSONObject pageOf(List<JSONObject> all, int pageNo, int pageSize) {
        JSONObject d = new JSONObject(true);
        d.put("list", Http.page(all, pageNo, pageSize));
        d.put("pageNo", pageNo);
        d.put("pageSize", pageSize);
        d.put("totalCount", all.size());
        d.put("hasNextPage", pageNo * Math.max(1, pageSize) < all.size());
        return d;
    }

    private static JSONArray ruleIds(Store s, String json) {
        JSONArray out = new JSONArray();
        JSONArray in;
        try {
            in = JSON.parseArray(json);
        } catch (RuntimeException e) {
            throw new Fail(400, "ruleList格式不正确");
        }
        if (in != null) {
            for (int i = 0; i < in.size(); i++) {
                long id = in.get(i) instanceof Number ? in.getLongValue(i) : in.getJSONObject(i).getLongValue("ruleId");
                if (!s.rules.containsKey(id)) throw new Fail(404, "用车制度不存在 " + id);
                if (!out.contains(id)) out.add(id);
            }
        }
        return out;
    }

    static List<JSONObject> rulesOf(Store s, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject e = s.staffOf(user);
        if (e == null) return out;
        for (Object id : e.getJSONArray("ruleIds")) {
            JSONObject r = s.rules.get(((Number) id).longValue());
            if (r != null) out.add(r);
        }
        return out;
    }

    /** The rule with this id if it is one of the user's; otherwise the error the order pages show. */
    static JSONObject checkRule(Call c, long ruleId) {
        for (JSONObject r : rulesOf(c.store, c.user())) if (r.getLongValue("ruleId") == ruleId) return r;
        throw new Fail(1100091, "当前用车制度不可用");
    }

    /** The places a rule limits its rides to (type 1 start, 2 end, 3 both), from its seeded addressLimit; none when it has none. */
    private static JSONObject addressLimit(Store s, JSONObject rule) {
        JSONObject limit = rule.getJSONObject("addressLimit");
        JSONArray places = new JSONArray();
        // a place with a radius (metres) is an area, any point in it allowed; one without is the exact point
        JSONObject radii = limit == null ? null : limit.getJSONObject("radii");
        if (limit != null) {
            for (Object id : limit.getJSONArray("poiIds")) {
                for (JSONObject p : Store.objects(s.seed.getJSONArray("places"))) {
                    if (!id.equals(p.getString("poiId"))) continue;
                    JSONObject a = new JSONObject(true);
                    a.put("addressName", p.getString("name"));
                    a.put("cityCode", p.getString("cityCode") == null ? s.city.getString("cityCode") : p.getString("cityCode"));
                    a.put("poiId", p.getString("poiId"));
                    a.put("lt", p.getDoubleValue("lat"));
                    a.put("lg", p.getDoubleValue("lng"));
                    a.put("radius", radii == null ? 0 : radii.getIntValue(p.getString("poiId")));
                    places.add(a);
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("type", limit == null ? 0 : limit.getIntValue("type"));
        d.put("addressList", places);
        d.put("routeList", new JSONArray());
        return d;
    }

    private static JSONObject ruleRef(Store s, JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("ruleId", r.getLongValue("ruleId"));
        o.put("id", r.getLongValue("ruleId"));
        o.put("ruleName", r.getString("ruleName"));
        o.put("name", r.getString("ruleName"));
        o.put("situationId", r.getLongValue("situationId"));
        o.put("situationName", s.situations.get(r.getLong("situationId")).getString("name"));
        o.put("type", 1);
        return o;
    }

    private static Object ruleDetails(Call c, List<JSONObject> rules) {
        long situation = c.l("situationId", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rules) {
            if (situation != 0 && r.getLongValue("situationId") != situation) continue;
            JSONObject full = ruleRef(c.store, r);
            full.put("amountStr", "单笔限额" + r.getLongValue("amountLimit") / 100 + "元");
            full.put("timeLimitStr", r.getString("timePeriods"));
            full.put("serviceTypeListStr", serviceNames(c.store, r.getString("serviceTypes")));
            full.put("orderTypeListStr", "1".equals(r.getString("orderTypes")) ? "实时" : "实时、预约");
            full.put("useCountStr", "每日" + r.getIntValue("useCount") + "次");
            full.put("cityTypeStr", c.store.city.getString("cityName"));
            JSONObject detail = new JSONObject();
            detail.put("travelRuleVo", full);
            out.add(detail);
        }
        // the rule lists (RuleListFragment, RuleListPersonFragment) count their pages from 0
        JSONObject page = pageOf(out, c.i("pageNo", 0) + 1, c.i("pageSize", 20));
        page.put("pageNo", c.i("pageNo", 0));
        return page;
    }

    private static String serviceNames(Store s, String types) {
        StringBuilder b = new StringBuilder();
        for (String t : types.split(",")) b.append(b.length() == 0 ? "" : "、").append(s.carType(Integer.parseInt(t.trim())).getString("tabName"));
        return b.toString();
    }

    static JSONObject customerRule(Store s, JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("ruleId", r.getLongValue("ruleId"));
        o.put("ruleName", r.getString("ruleName"));
        o.put("situationId", r.getLongValue("situationId"));
        o.put("serviceTypes", r.getString("serviceTypes"));
        o.put("orderTypes", r.getString("orderTypes"));
        o.put("useCount", r.getIntValue("useCount"));
        o.put("remainUseCount", r.getIntValue("useCount"));
        o.put("appprovalAmount", r.getLongValue("amountLimit"));
        o.put("isRemarkNeed", r.getIntValue("isRemarkNeed"));
        o.put("isCommentMust", r.getIntValue("isCommentMust"));
        o.put("callOthersFlag", r.getIntValue("callOthersFlag")); // 1: for the rider himself only
        o.put("travelType", r.containsKey("travelType") ? r.getIntValue("travelType") : 1);
        o.put("locationType", r.containsKey("locationType") ? r.getJSONArray("locationType") : new JSONArray());
        return o;
    }
}
