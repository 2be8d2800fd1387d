/*
 * Stand-in for the backend's money, coupon and message services (ump-coupon, hermes-data, pay-cashier,
 * bps recharge, advert-bss, the message list): balances and flows computed from the store, coupons by
 * their dates, third-party trades that stay unpaid until the billing stand-in reports a payment.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Http.Call;
import server.Http.Fail;

final class Wallet {
    private static final long DAY = 24L * 3600 * 1000;
    /** The cashier's pay ways, and what a payer who pays for others may pay a month (cents). */
    private static final int PAY_WAY_WALLET = 10, PAY_WAY_COMPANY = 11, PAY_WAY_INTIMATE = 20, PAY_WAY_THIRD = 30;
    private static final int CHANNEL_YIN_LIAN = 3;
    private static final long INTIMATE_LIMIT = 50000;

    private Wallet() {
    }

    static void register(Http h, Store s) {
        h.on("ump-coupon/queryAvailableCouponList/1.0", c -> Http.page(coupons(s, c.user(), true), c.i("curPage", 1), c.i("rowSize", 20)));
        h.on("ump-coupon/queryInvalidCouponList/1.0", c -> Http.page(coupons(s, c.user(), false), c.i("curPage", 1), c.i("rowSize", 20)));
        h.on("hermes-front/queryPersonalBestCouponInfo/1.0", c -> {
            List<JSONObject> all = coupons(s, c.user(), true);
            JSONObject d = new JSONObject(true);
            if (all.isEmpty()) return d;
            JSONObject best = all.get(0);
            for (JSONObject p : all) if (p.getLongValue("money") > best.getLongValue("money")) best = p;
            d.put("couponId", best.getString("couponId"));
            d.put("money", String.valueOf(best.getLongValue("money")));
            d.put("number", String.valueOf(all.size()));
            d.put("bestCouponDesc", best.getString("couponTitle"));
            return d;
        });
        h.on("hermes-data/queryAvailableCoupon/1.0", c -> companyCoupons(c, true));
        h.on("hermes-data/queryUnAvailableCoupon/1.0", c -> companyCoupons(c, false));
        h.on("hermes-data/queryUseCouponAmount/1.0", c -> {
            c.user();
            long sum = 0;
            for (JSONObject p : Store.objects(s.seed.getJSONArray("companyCoupons"))) sum += p.getLongValue("money");
            return String.valueOf(sum);
        });
        h.on("upms/consumption/1.0", c -> {
            c.user();
            return "0";
        });
        h.on("upms/userBalanceSummary/2.0", c -> {
            JSONObject u = c.user();
            JSONObject d = new JSONObject(true);
            d.put("companyBalance", s.company.getLongValue("balance"));
            d.put("personalBalance", u.getLongValue("wallet"));
            d.put("totalLimit", s.company.getLongValue("limitAmount"));
            d.put("noRule", Company.rulesOf(s, u).isEmpty());
            List<JSONObject> pays = payments(s, u);
            d.put("payList", Http.page(pays, 1, 10));
            d.put("hasNextPage", pays.size() > 10);
            return d;
        });
        h.on("upms/payList/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("payList", Http.page(payments(s, c.user()), c.i("pageNo", 1), c.i("pageSize", 20)));
            return d;
        });
        h.on("hermes-data/queryCompanyAccountFlow/1.0", c -> {
            c.user();
            List<JSONObject> flow = s.list(null, "accountFlow");
            int page = c.i("pageIndex", 1), size = c.i("pageSize", 10);
            JSONObject d = new JSONObject(true);
            d.put("data", Http.page(flow, page, size));
            d.put("currentPage", page);
            d.put("hasNextPage", page * size < flow.size());
            return d;
        });
        h.on("hermes-front/getCompanyAccount/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject(true);
            d.put("availableAmount", s.company.getLongValue("balance"));
            d.put("principalAmount", s.company.getLongValue("balance") - s.company.getLongValue("donateAmount"));
            d.put("donateAmount", s.company.getLongValue("donateAmount"));
            d.put("frozenAmount", s.company.getLongValue("frozenAmount"));
            d.put("limitAmount", s.company.getLongValue("limitAmount"));
            return d;
        });
        h.on("hermes-front/queryCompanyRechargeAmountOption/2.0", c -> {
            c.user();
            JSONArray options = new JSONArray();
            for (long amount : new long[]{100000, 500000, 1000000}) {
                JSONObject o = new JSONObject(true);
                // the app reads the presets in whole yuan
                o.put("amount", String.valueOf(amount / 100));
                o.put("donateAmount", 0);
                options.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("rechargeOptionList", options);
            d.put("needAuditPopUp", 0);
            return d;
        });
        h.on("upms/queryCompanyBankAccount/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject(true);
            d.put("accountCompanyName", s.company.getString("accountName"));
            d.put("bankAccountNo", s.company.getString("bankAccount"));
            d.put("bankName", s.company.getString("bankName"));
            d.put("companyNo", s.company.getLongValue("id"));
            d.put("authStatus", 1);
            d.put("openAccountDistrict", s.city.getString("cityName"));
            return d;
        });
        h.on("hermes-front/invoiceConfig/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject(true);
            d.put("hasTrade", s.list(null, "accountFlow").isEmpty() ? 0 : 1);
            d.put("hasFirstRecharge", 0);
            // the company's invoice type, once chosen on the type page (offical/invoice/company/type)
            d.put("invoiceMode", s.company.getIntValue("invoiceMode") == 0 ? 1 : s.company.getIntValue("invoiceMode"));
            d.put("isDefaultMode", s.company.containsKey("invoiceMode") ? 0 : 1);
            d.put("isInvoiceTitleComplete", 1);
            return d;
        });
        // the H5 page where the company chooses its invoice type: 1 by consumption, 2 by recharge
        h.on("offical/invoice/company/type", c -> {
            c.user();
            String[] types = {"按消费开票", "按充值开票"};
            int chosen = c.i("invoiceMode", 0);
            if (chosen == 1 || chosen == 2) s.company.put("invoiceMode", chosen);
            int mode = s.company.getIntValue("invoiceMode");
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>开票方式</title></head><body><h1>开票方式</h1><p>"
                    + (mode == 0 ? "请选择开票方式" : "已选择：" + types[mode - 1] + "，返回即可充值") + "</p>");
            for (int i = 1; i <= types.length; i++) {
                page.append("<p><a href=\"/offical/invoice/company/type?token=").append(c.token()).append("&invoiceMode=").append(i).append("\">")
                        .append(types[i - 1]).append("</a></p>");
            }
            return new Http.Raw(page.append("</body></html>").toString());
        });
        // recharges of the company account go through a third party too: unpaid until reported
        h.on("pay-cashier/rechargeOnline/1.0", c -> recharge(c));
        h.on("bps/rechargeOnline/1.0", c -> recharge(c));
        h.on("pay-cashier/queryRechargeResult/1.0", c -> {
            JSONObject t = s.trades.get(c.need("cashierRechargeNo"));
            if (t == null) throw new Fail(404, "充值单不存在");
            if (t.getIntValue("status") != 1) throw new Fail(3, "充值未完成");
            return "1";
        });
        h.on("pay-cashier/queryPayResult/1.0", c -> tradeStatus(s, c.need("paySerialNo")));
        h.on("pay-cashier/queryTradeStatus/1.0", c -> {
            String tradeNo = c.p("tradeNo");
            if (tradeNo == null || !s.trades.containsKey(tradeNo)) {
                JSONObject o = c.p("orderId") == null ? null : s.orders.get(c.l("orderId", -1));
                tradeNo = o == null ? tradeNo : o.getString("tradeNo");
            }
            return tradeStatus(s, tradeNo);
        });
        // the cashier sheet: the ways to pay a trade (or an order's bill) and their balances; a
        // company-paid order may take the company account, others the wallet, a payer who pays for
        // the user (intimate pay) or a third party
        h.on("pay-cashier/queryPayWays/1.0", c -> {
            JSONObject u = c.user();
            String billNo = c.need("billNo");
            JSONObject t = s.trades.get(billNo);
            JSONObject o = t == null ? Rides.order(c, billNo) : null;
            long amount = t != null ? t.getLongValue("amount") : o.getLongValue("totalFee");
            JSONArray ways = new JSONArray();
            if (o != null && o.getIntValue("owner") == 2) {
                ways.add(payWay(PAY_WAY_COMPANY, "企业账户", s.company.getLongValue("balance"), amount, 1));
            }
            ways.add(payWay(PAY_WAY_WALLET, "余额", u.getLongValue("wallet"), amount, 2));
            if (o != null) {
                JSONObject intimate = payWay(PAY_WAY_INTIMATE, "亲密付", -1, amount, 3);
                JSONArray payers = new JSONArray();
                for (JSONObject p : s.users.values()) {
                    if (p.getLongValue("id") == u.getLongValue("id")) continue;
                    JSONObject payer = new JSONObject(true);
                    payer.put("userNo", p.getString("id"));
                    payer.put("userName", p.getString("name"));
                    payer.put("userType", 1);
                    payer.put("availableAmount", intimateLeft(p));
                    payer.put("isAvailable", intimateLeft(p) >= amount ? 1 : 0);
                    payers.add(payer);
                }
                intimate.put("intimateNum", payers.size());
                intimate.put("intimateUsers", payers);
                ways.add(intimate);
            }
            ways.add(thirdPayWay(1, "支付宝", amount, 4));
            ways.add(thirdPayWay(2, "微信支付", amount, 5));
            ways.add(thirdPayWay(CHANNEL_YIN_LIAN, "银联支付", amount, 6));
            // chosen at first: the first way that pays the bill by itself (intimate pay waits for a payer)
            for (JSONObject w : Store.objects(ways)) {
                if (w.getIntValue("isUsable") == 1 && w.getIntValue("payWay") != PAY_WAY_INTIMATE) {
                    w.put("selected", 1);
                    break;
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("billNo", billNo);
            d.put("payAmount", amount);
            d.put("onlinePayAmount", amount);
            d.put("payWayList", ways);
            return d;
        });
        h.on("pay-cashier/checkPayActivity/1.0", c -> {
            JSONObject d = new JSONObject(true);
            d.put("canJoin", false);
            d.put("confirmCopyWriter", "");
            return d;
        });
        // UnionPay quick pay: the trade waits for the bank (the billing stand-in) like any third-party payment
        h.on("bps/unionPayCreateTrade/1.0", c -> {
            // a bus order's bill is already a trade at the cashier
            for (JSONObject bus : s.list(c.user(), "busOrders")) {
                if (bus.getString("orderId").equals(c.need("orderNo")) && bus.getIntValue("orderStatus") == Bus.TO_PAY) {
                    JSONObject d = new JSONObject();
                    d.put("tradeNo", bus.getString("billNo"));
                    return d;
                }
            }
            JSONObject o = Rides.order(c, c.need("orderNo"));
            if (o.getIntValue("orderStatus") != Store.TO_PAY) throw new Fail(25006, "订单当前不可支付");
            JSONObject t = trade(s, "T", o.getLongValue("totalFee"), c.i("payType", 0));
            t.put("orderNo", o.getLongValue("orderNo"));
            t.put("companyAmount", 0);
            o.put("tradeNo", t.getString("tradeNo"));
            JSONObject d = new JSONObject();
            d.put("tradeNo", t.getString("tradeNo"));
            return d;
        });
        h.on("pay-cashier/sendUnionPaySMS/1.0", c -> {
            if (boundCard(c, c.need("unionPayToken")) == null) throw new Fail(91105, "银行卡授权已失效，请重新绑卡");
            JSONObject d = new JSONObject();
            d.put("tradeNo", c.p("tradeNo", "S" + s.newId()));
            return d;
        });
        h.on("pay-cashier/pay/1.0", c -> {
            if (c.i("channelType", 0) == CHANNEL_YIN_LIAN && c.p("bankCardNo") != null) return unionPay(c);
            String tradeNo = c.p("tradeNo", c.p("cashierPayNo"));
            if (tradeNo == null && c.p("billNo") != null) return cashierPay(c);
            JSONObject t = tradeNo == null ? null : s.trades.get(tradeNo);
            if (t == null) throw new Fail(404, "交易不存在");
            JSONObject d = new JSONObject(true);
            d.put("cashierPayNo", tradeNo);
            d.put("payInfo", "");
            d.put("orderNo", t.getString("orderNo"));
            return d;
        });
        // the billing stand-in reports a payment it was told had succeeded
        h.on("pay-cashier/notify/1.0", c -> {
            paid(s, c.need("tradeNo"));
            return "";
        });
        h.on("pay-cashier/queryUserBankCardList/1.0", c -> s.list(c.userOrNull(), "bankCards"));
        h.on("pay-cashier/unbindToken/1.0", c -> {
            String token = c.need("unionPayToken");
            s.list(c.userOrNull(), "bankCards").removeIf(b -> token.equals(b.getString("unionPayToken")));
            return "";
        });

        // ---- ads and messages
        h.on("advert-bss/pullAdvert/1.0.0", c -> ads(s, c.p("position", "")));
        h.on("advert-bss/pullAdvertPager/1.0.0", c -> {
            List<JSONObject> groups = ads(s, c.p("position", ""));
            JSONObject d = new JSONObject(true);
            d.put("position", c.p("position", ""));
            d.put("pageNum", c.i("pageNum", 1));
            d.put("detail", groups.isEmpty() ? new JSONArray() : Http.page(Store.objects(groups.get(0).getJSONArray("detail")), c.i("pageNum", 1), c.i("pageSize", 10)));
            return d;
        });
        h.on("hermes-order/queryMessageListByCustomerNo/1.0", c -> {
            List<JSONObject> all = ChatSocket.summaries(s, c.user());
            int page = c.i("pageNo", 1), size = c.i("pageSize", 20);
            JSONObject d = new JSONObject(true);
            d.put("list", Http.page(all, page, size));
            d.put("hasNextPage", page * size < all.size());
            return d;
        });
        h.on("hermes-order/hasUnreadMessage/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("hasUnreadMessage", ChatSocket.summaries(s, c.user()).stream().anyMatch(m -> m.getIntValue("isRead") == 0));
            return d;
        });
    }

    /** A third-party payment reported done: settles the order or credits the recharge, once. */
    static void paid(Store s, String tradeNo) {
        JSONObject t = s.trades.get(tradeNo);
        if (t == null) throw new Fail(404, "交易不存在");
        synchronized (s) {
            if (t.getIntValue("status") == 1) return;
            t.put("status", 1);
            if (t.containsKey("busOrderId")) {
                Bus.paid(s, t);
            } else if (t.containsKey("orderNo")) {
                JSONObject o = s.orders.get(t.getLong("orderNo"));
                s.company.put("balance", s.company.getLongValue("balance") - t.getLongValue("companyAmount"));
                Rides.settle(s, o, t.getLongValue("companyAmount"), t.getLongValue("amount"), t.getIntValue("payType"), t.getString("couponId"));
            } else {
                s.company.put("balance", s.company.getLongValue("balance") + t.getLongValue("amount"));
                s.list(null, "accountFlow").add(0, flow(t.getLongValue("amount"), "1", "充值"));
            }
        }
    }

    /** The user's coupons: usable ones (now within their dates, not used) or the others. */
    static List<JSONObject> coupons(Store s, JSONObject user, boolean usable) {
        long now = System.currentTimeMillis();
        long today = now - now % DAY;
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> used = s.list(user, "usedCoupons");
        for (JSONObject p : Store.objects(s.seed.getJSONArray("coupons"))) {
            long effect = today + p.getLongValue("effectDays") * DAY, expire = today + p.getLongValue("expireDays") * DAY;
            boolean isUsed = used.stream().anyMatch(u -> p.getString("couponId").equals(u.getString("couponId")));
            if ((effect <= now && now < expire && !isUsed) != usable) continue;
            JSONObject o = new JSONObject(true);
            o.put("couponId", p.getString("couponId"));
            o.put("couponTitle", p.getString("title"));
            o.put("title", p.getString("title"));
            o.put("titleOne", p.getString("title"));
            o.put("titleTwo", p.getString("useRule"));
            o.put("money", p.getLongValue("money"));
            o.put("discount", p.getIntValue("discount"));
            o.put("maxMoney", p.getLongValue("maxMoney"));
            o.put("type", p.getIntValue("type"));
            o.put("couponType", p.getIntValue("type"));
            o.put("effectDate", effect);
            o.put("expireDate", expire);
            o.put("effectDateDesc", new SimpleDateFormat("yyyy.MM.dd").format(new Date(effect)));
            o.put("expireDateDesc", new SimpleDateFormat("yyyy.MM.dd").format(new Date(expire)));
            o.put("useRule", p.getString("useRule"));
            o.put("limitCopyWriter", p.getString("useRule"));
            o.put("extendInfo", couponValue(p));
            o.put("customerNo", user.getLongValue("id"));
            o.put("disable", usable ? 0 : 1);
            o.put("status", usable ? "1" : isUsed ? "2" : "3");
            // terminal 2: used in this app (0 and 1 name the other app)
            o.put("terminal", 2);
            out.add(o);
        }
        return out;
    }

    private static Object companyCoupons(Call c, boolean available) {
        c.user();
        long now = System.currentTimeMillis();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : Store.objects(c.store.seed.getJSONArray("companyCoupons"))) {
            boolean valid = p.getLongValue("expireDays") > 0;
            if (valid != available) continue;
            JSONObject o = new JSONObject(true);
            o.put("showName", p.getString("title"));
            o.put("effectiveBegin", new SimpleDateFormat("yyyy.MM.dd").format(new Date(now)));
            o.put("effectiveEnd", new SimpleDateFormat("yyyy.MM.dd").format(new Date(now + p.getLongValue("expireDays") * DAY)));
            o.put("remark", "面额" + p.getLongValue("money") / 100 + "元");
            o.put("instructions", "全公司可用");
            o.put("totalStock", 100);
            o.put("usedStock", 0);
            o.put("availStock", 100);
            o.put("invalidStock", 0);
            o.put("extendInfo", couponValue(p));
            all.add(o);
        }
        int page = c.i("pageIndex", 1), size = c.i("pageSize", 10);
        JSONObject d = new JSONObject(true);
        d.put("data", Http.page(all, page, size));
        d.put("totalCount", all.size());
        d.put("hasNextPage", page * size < all.size());
        return d;
    }

    /** A coupon's face value as the coupon rows read it: "10" 元 off (money in fen), or "8" 折 (discount in percent). */
    private static String couponValue(JSONObject coupon) {
        boolean discount = coupon.getLongValue("money") == 0 && coupon.getIntValue("discount") > 0;
        JSONObject v = new JSONObject(true);
        v.put("couponValueStr", java.math.BigDecimal.valueOf(discount ? coupon.getIntValue("discount") : coupon.getLongValue("money"))
                .movePointLeft(discount ? 1 : 2).stripTrailingZeros().toPlainString());
        v.put("couponValueUnit", discount ? "折" : "元");
        return v.toJSONString();
    }

    private static List<JSONObject> payments(Store s, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.ordersOf(user)) {
            if (!Store.paid(o.getIntValue("orderStatus"))) continue;
            JSONObject p = new JSONObject(true);
            p.put("orderNo", o.getLongValue("orderNo"));
            p.put("bizFee", o.getLongValue("companyPaid"));
            p.put("onlinePayAmount", o.getLongValue("personalPaid"));
            p.put("onlinePayMethod", o.getIntValue("payType"));
            p.put("onlinePayMethodDesc", payTypeText(o.getIntValue("payType")));
            p.put("payTime", o.getLongValue("payTime"));
            p.put("dayDescription", new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(o.getLongValue("payTime"))));
            out.add(p);
        }
        return out;
    }

    static String payTypeText(int payType) {
        return payType == 2 ? "支付宝" : payType == 5 ? "微信" : "余额";
    }

    private static Object recharge(Call c) {
        JSONObject u = c.user();
        long amount = c.l("amount", c.l("rechargeAmount", 0));
        if (amount <= 0) throw new Fail(400, "缺少参数amount");
        JSONObject t = trade(c.store, "R", amount, c.i("payType", 0));
        t.put("uid", u.getLongValue("id"));
        String no = t.getString("tradeNo");
        JSONObject d = new JSONObject(true);
        d.put("cashierPayNo", no);
        d.put("payCashierNo", no);
        d.put("cashierRechargeNo", no);
        d.put("paySerialNo", no);
        d.put("rechargeType", 1);
        d.put("payInfo", t.toJSONString());
        d.put("rechargeTime", System.currentTimeMillis());
        return d;
    }

    /** A third-party trade, waiting (status 3) until the billing stand-in reports it paid. */
    static JSONObject trade(Store s, String prefix, long amount, int payType) {
        JSONObject t = new JSONObject(true);
        t.put("tradeNo", prefix + s.newId());
        t.put("amount", amount);
        t.put("payType", payType);
        t.put("status", 3);
        s.trades.put(t.getString("tradeNo"), t);
        return t;
    }

    /**
     * Pays a bill the way chosen on the cashier sheet: the company account, the wallet and an
     * intimate payer at once; a third party through a trade that waits for the billing stand-in.
     */
    private static Object cashierPay(Call c) {
        JSONObject u = c.user();
        Store s = c.store;
        String billNo = c.need("billNo");
        int way = c.i("payWay", PAY_WAY_COMPANY);
        JSONObject t = s.trades.get(billNo);
        JSONObject o = t == null ? Rides.order(c, billNo) : null;
        JSONObject d = new JSONObject(true);
        synchronized (s) {
            if (o != null) Rides.checkPayable(o);
            long amount = o != null ? o.getLongValue("totalFee") : t.getLongValue("amount");
            if (way == PAY_WAY_THIRD) {
                int channelType = c.i("channelType", 0);
                if (t == null) {
                    t = trade(s, "T", amount, channelType == 2 ? 5 : 2);
                    t.put("orderNo", o.getLongValue("orderNo"));
                    t.put("companyAmount", 0);
                    o.put("tradeNo", t.getString("tradeNo"));
                }
                JSONObject message = new JSONObject(true);
                message.put("tradeNo", t.getString("tradeNo"));
                message.put("amount", amount);
                d.put("cashierPayNo", t.getString("tradeNo"));
                d.put("payInfo", message.toJSONString());
                return d;
            }
            if (o == null) throw new Fail(25006, "该账单只能在线支付");
            String tradeNo = "C" + s.newId();
            if (way == PAY_WAY_COMPANY) {
                if (o.getIntValue("owner") != 2) throw new Fail(25006, "该订单不可企业支付");
                if (amount > s.company.getLongValue("balance")) throw new Fail(25006, "企业账户余额不足");
                s.company.put("balance", s.company.getLongValue("balance") - amount);
                Rides.settle(s, o, amount, 0, 8, null);
            } else if (way == PAY_WAY_WALLET) {
                if (amount > u.getLongValue("wallet")) throw new Fail(25006, "钱包余额不足");
                u.put("wallet", u.getLongValue("wallet") - amount);
                Rides.settle(s, o, 0, amount, 8, null);
            } else if (way == PAY_WAY_INTIMATE) {
                JSONObject payer = null;
                for (JSONObject p : s.users.values()) if (p.getString("id").equals(c.p("payerNo"))) payer = p;
                if (payer == null || payer == u) throw new Fail(25006, "请选择代付人");
                if (amount > intimateLeft(payer)) throw new Fail(25006, "代付额度不足");
                payer.put("intimatePaid", payer.getLongValue("intimatePaid") + amount);
                Rides.settle(s, o, 0, amount, 20, null);
            } else {
                throw new Fail(400, "不支持的支付方式");
            }
            d.put("cashierPayNo", tradeNo);
            d.put("payInfo", "");
            return d;
        }
    }

    /** The user's bound card of a UnionPay token; null when the token is not (or no longer) bound. */
    private static JSONObject boundCard(Call c, String token) {
        for (JSONObject b : c.store.list(c.userOrNull(), "bankCards")) if (token.equals(b.getString("unionPayToken"))) return b;
        return null;
    }

    /**
     * UnionPay with a card. A new card number is bound to the user and paid on the bank's page, whose
     * HTML comes back as payInfo; a bound card (its token) pays with the SMS code sent for its trade.
     * Neither settles here: the bank's notification (the billing stand-in's) does, as for the other
     * third-party payments.
     */
    private static Object unionPay(Call c) {
        String token = c.p("unionPayToken");
        JSONObject d = new JSONObject(true);
        if (token != null) {
            if (boundCard(c, token) == null) throw new Fail(60011, "银行卡授权已失效，请重新绑卡");
            c.need("smsCode");
            d.put("cashierPayNo", c.need("unionPayNo"));
            d.put("payInfo", "");
            return d;
        }
        String cardNo = c.need("bankCardNo");
        List<JSONObject> cards = c.store.list(c.user(), "bankCards");
        synchronized (c.store) {
            if (cards.stream().noneMatch(b -> cardNo.equals(b.getString("bankCardNo")))) {
                JSONObject card = new JSONObject(true);
                card.put("bankCardNo", cardNo);
                card.put("bankName", "银联");
                card.put("cardType", 1);
                card.put("phoneNo", c.user().getString("phone"));
                card.put("unionPayToken", "U" + c.store.newId());
                cards.add(card);
            }
        }
        JSONObject trade = (JSONObject) cashierPay(c);
        d.put("cashierPayNo", trade.getString("cashierPayNo"));
        d.put("payInfo", "<html><body><p>银联在线支付 尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + "</p>"
                + "<button onclick=\"UXJSBridge.callHandler('nativeFinish',{})\">确认支付</button></body></html>");
        return d;
    }

    /** What a payer may still pay for others this month. */
    private static long intimateLeft(JSONObject payer) {
        return INTIMATE_LIMIT - payer.getLongValue("intimatePaid");
    }

    private static JSONObject thirdPayWay(int channelType, String name, long amount, int sort) {
        JSONObject w = payWay(PAY_WAY_THIRD, name, -1, amount, sort);
        JSONObject channel = new JSONObject(true);
        channel.put("name", name);
        channel.put("channelType", channelType);
        channel.put("hasDiscount", 0);
        w.put("payChannel", channel);
        return w;
    }

    private static JSONObject payWay(int payWay, String name, long balance, long amount, int sort) {
        JSONObject w = new JSONObject(true);
        w.put("payWay", payWay);
        w.put("name", name);
        w.put("sortIndex", sort);
        w.put("selected", 0);
        boolean usable = balance < 0 || balance >= amount;
        w.put("isUsable", usable ? 1 : 0);
        w.put("isAvailable", usable ? 1 : 0);
        if (balance >= 0) {
            w.put("availableRealAmount", balance);
            w.put("availableAmount", balance);
            w.put("realAvailable", usable ? 1 : 0);
        }
        return w;
    }

    /** 1 paid, 3 waiting: the PayService status codes. */
    private static Object tradeStatus(Store s, String tradeNo) {
        JSONObject t = tradeNo == null ? null : s.trades.get(tradeNo);
        if (t == null) throw new Fail(404, "交易不存在");
        JSONObject d = new JSONObject(true);
        d.put("status", t.getIntValue("status"));
        d.put("message", t.getIntValue("status") == 1 ? "支付成功" : "等待支付结果");
        d.put("tradeNo", tradeNo);
        d.put("payStatus", t.getIntValue("status"));
        return d;
    }

    private static JSONObject flow(long amount, String type, String text) {
        JSONObject f = new JSONObject(true);
        f.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        f.put("serialAmount", String.format("%d.%02d", amount / 100, amount % 100));
        f.put("type", text);
        f.put("flag", type);
        return f;
    }

    private static List<JSONObject> ads(Store s, String position) {
        JSONArray detail = new JSONArray();
        for (JSONObject a : Store.objects(s.seed.getJSONArray("ads"))) {
            if (!position.isEmpty() && !position.equals(a.getString("position"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("campaignsId", a.getLongValue("id"));
            o.put("position", a.getString("position"));
            o.put("positionId", a.getString("position"));
            o.put("cityCode", s.city.getString("cityCode"));
            o.put("materialName", a.getString("title"));
            o.put("materialUrl", a.getString("imgUrl"));
            o.put("linkUrl", a.getString("linkUrl"));
            o.put("linkWord", a.getString("title"));
            o.put("displaySeconds", 3);
            // the campaign starts effectDays from today (negative: before)
            o.put("effectiveTime", System.currentTimeMillis() / DAY * DAY + a.getLongValue("effectDays") * DAY);
            detail.add(o);
        }
        List<JSONObject> out = new ArrayList<>();
        if (detail.isEmpty()) return out;
        JSONObject group = new JSONObject(true);
        group.put("position", position);
        group.put("detail", detail);
        out.add(group);
        return out;
    }
}
