/*
 * Stand-in for the backend's user, session and app-config services (upms, cap, hermes-front home and
 * side-menu queries, feedback, preferences, blacklist, contacts) and the SDK endpoints that report or
 * fetch settings (push binding, skins, use-car scene, uploads, tracking, recovery, risk reports).
 */
package server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Http.Call;
import server.Http.Fail;

final class Accounts {
    private Accounts() {
    }

    static void register(Http h, Store s) {
        // ---- sign-in
        h.on("upms/checkBizUser/1.0", c -> {
            if (user(c, c.need("phone")) == null) throw new Fail(1001, "该手机号未开通企业用车，请联系企业管理员");
            return "";
        });
        h.on("upms/getBizUserVerifyCode/1.0", c -> {
            JSONObject u = user(c, c.need("phone"));
            if (u == null) throw new Fail(1001, "该手机号未开通企业用车，请联系企业管理员");
            // No text message goes out here: the code is only printed to standard output, so
            // whoever signs in must read it from the console.
            System.out.println("[stand-in server] SMS to " + u.getString("phone") + ": " + s.smsCode(u));
            return "";
        });
        h.on("upms/registerOrLogin/1.0", c -> {
            String phone = c.need("phone");
            String code = c.need("verifyCode");
            JSONObject u = user(c, phone);
            if (u == null) throw new Fail(1001, "该手机号未开通企业用车，请联系企业管理员");
            if (!code.equals(u.getString("smsCode"))) throw new Fail(1003, "验证码错误");
            return userView(s, u, s.login(u));
        });
        h.on("upms/logout/1.0", c -> {
            s.logout(c.p("reqToken", c.token()));
            return "";
        });
        h.on("upms/getRoleInfo/1.0", c -> roleInfo(s, c.user()));
        h.on("uic/authorize/1.0", c -> {
            c.user().put("allowTripTape", 1);
            return "";
        });
        h.on("upms/updatePushId/1.0", c -> {
            c.user().put("pushId", c.p("clientId"));
            return "";
        });
        h.on("notify-biz/bindPushInfo/1.0", c -> {
            JSONObject u = user(c, c.p("phone"));
            if (u == null) u = c.user();
            u.put("pushId", c.need("pushId"));
            return "";
        });
        h.on("upms/queryByDeviceId/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("list", s.list(c.user(), "situationChanges"));
            return d;
        });
        h.on("hermes-front/queryTemporaryLoginInfo/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("loginUrl", "");
            return d;
        });
        h.on("hermes-front/queryCompanyUserIdentity/1.0", c -> {
            JSONObject vip = new JSONObject();
            vip.put("userIdentityType", c.user().getIntValue("roleType") == 1 ? 2 : 1);
            JSONObject d = new JSONObject();
            d.put("vipDetail", vip);
            // the user's seeded VIP level, its page a full URL of this server as the card opens it
            JSONObject level = s.seed.getJSONObject("vipLevels").getJSONObject(c.user().getString("phone"));
            if (level != null) {
                JSONObject detail = level.clone();
                detail.put("jumpUrl", "http://" + c.header("Host") + "/" + level.getString("jumpUrl"));
                d.put("levelVipDetail", detail);
            }
            return d;
        });

        // ---- settings and time
        h.on("cap/syncTime/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("time", System.currentTimeMillis());
            return d;
        });
        h.on("upms/queryConfigParam/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("apm", false);
            return d;
        });
        h.on("hermes-order/batchBizConfig/1.0", c -> configs(s, c.p("templateKeys")));
        h.on("hermes-order/bizConfig/1.0", c -> {
            List<JSONObject> all = configs(s, c.p("templateKey"));
            if (all.isEmpty()) throw new Fail(404, "没有配置 " + c.p("templateKey"));
            return all.get(0);
        });
        h.on("upms/queryCompanySwitch/1.0", c -> "0");
        h.on("upms/agreementConfigShowCheck/1.0", c -> {
            int current = s.seed.getIntValue("agreementVersion");
            JSONObject show = new JSONObject();
            show.put("contentTitle", "隐私政策更新");
            show.put("lastAcceptVersion", current);
            show.put("simpleContent", "我们更新了隐私政策，请阅读并同意后继续使用。");
            JSONObject d = new JSONObject();
            d.put("needResign", c.l("agreementVersion", 0) < current);
            d.put("simpShowDTO", show);
            return d;
        });
        h.on("hermes-front/sidebarAggregatedQuery/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("personalCouponCount", Wallet.coupons(s, c.user(), true).size());
            return d;
        });
        h.on("hermes-front/homeAggregatedQuery/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("bizConfigDTOS", configs(s, c.p("templateKeys")));
            List<JSONObject> coupons = c.userOrNull() == null ? List.of() : Wallet.coupons(s, c.user(), true);
            d.put("personalBestCouponDesc", coupons.isEmpty() ? "" : coupons.get(0).getString("couponTitle"));
            return d;
        });
        h.on("bps/getUseCarScene/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("useCarScene", "default");
            d.put("configList", new JSONArray());
            return d;
        });
        h.on("bps/queryBpsAggregationPriority/1.0", c -> {
            // the seeded card of the scene (hermesWelcomePage: the home's welcome card) as its dynamic protocol
            JSONObject card = s.seed.getJSONObject("bpsAggregation").getJSONObject(c.p("functionScene", ""));
            JSONObject d = new JSONObject();
            if (card == null) return d;
            JSONObject protocol = new JSONObject();
            protocol.put("dynamicProtocolContent", List.of(card));
            d.put("dynamicProtocolDTO", protocol);
            return d;
        });
        h.on("hermes-front/queryCompanyUmpAdInfo/1.0", c -> {
            c.user();
            return new JSONObject();
        });
        h.on("upms/getInitPicture/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("companyId", s.company.getIntValue("id"));
            d.put("pictureUrl", "");
            return d;
        });
        h.on("upms/readTravel/1.0", c -> {
            s.list(c.user(), "readTravels").add(Accounts.record(c, "travelId"));
            return "";
        });
        h.on("bps/queryAllCityAndHotCitys/1.0", c -> {
            JSONObject city = new JSONObject(true);
            city.put("cityCode", s.city.getString("cityCode"));
            city.put("cityName", s.city.getString("cityName"));
            city.put("latitude", s.city.getDoubleValue("lat"));
            city.put("longitude", s.city.getDoubleValue("lng"));
            city.put("pinyin", "hangzhou");
            city.put("acronyms", "H");
            JSONObject d = new JSONObject();
            d.put("hotCityDTOList", List.of(city));
            d.put("openCityDTOList", List.of(city));
            d.put("refreshTimestamp", c.l("refreshTimestamp", 0) + 1);
            return d;
        });

        // ---- feedback, preferences, blacklist, contacts
        h.on("csc-cs/getFeedbackQuestionsV2/2.0", c -> {
            JSONObject d = new JSONObject();
            d.put("feedbackQuestions", s.seed.getJSONArray("feedbackQuestions"));
            return d;
        });
        h.on("csc-cs/feedbackWithImg/2.0", c -> {
            JSONObject f = record(c, "content", "imgs", "question", "cityCode", "appInfo");
            c.need("content");
            s.list(c.user(), "feedback").add(f);
            return "";
        });
        h.on("upms/userLikesConfig/1.0", c -> {
            List<String> chosen = likes(s, c.user());
            List<JSONObject> all = new ArrayList<>();
            for (Object label : s.seed.getJSONArray("preferences")) {
                JSONObject o = new JSONObject(true);
                o.put("labelName", label);
                o.put("isSelected", chosen.contains(label));
                all.add(o);
            }
            // the rider's own text: what is chosen beyond the preset tags
            List<String> custom = new ArrayList<>(chosen);
            custom.removeAll(s.seed.getJSONArray("preferences"));
            JSONObject d = new JSONObject();
            d.put("userLikesConfigVO", all);
            d.put("userSelectedConfig", custom);
            return d;
        });
        h.on("upms/userLikesCommonEdit/1.0", c -> {
            String likes = c.p("userLikes", "");
            List<String> chosen = likes(s, c.user());
            chosen.clear();
            // the tags and the custom text, joined with ";" as the preference page joins them
            for (String l : likes.split(";")) if (!l.trim().isEmpty()) chosen.add(l.trim());
            return "";
        });
        // the blacklist page (BlackListFragment) sends its page, counted from 0, as the offset
        h.on("upms/getUserBlackList/1.0", c -> Http.page(s.list(c.user(), "blacklist"), c.i("offset", 0) + 1, c.i("pageSize", 20)));
        h.on("hermes-front/addUserBlackList/1.0", c -> {
            JSONObject order = Rides.order(c, c.need("orderNo"));
            blacklist(s, c.user(), order, c.p("channelType", "1"), "");
            return "";
        });
        h.on("hermes-front/deleteUserBlackList/1.0", c -> {
            String driverNo = c.need("driverNo");
            if (!s.list(c.user(), "blacklist").removeIf(b -> driverNo.equals(b.getString("driverNo")))) {
                throw new Fail(404, "该司机不在黑名单中");
            }
            return "";
        });
        h.on("hermes-front/queryCanBlackDriverList/1.0", c -> {
            List<JSONObject> drivers = new ArrayList<>();
            for (JSONObject o : s.ordersOf(c.user())) {
                if (o.getLongValue("driverNo") == 0 || drivers.stream().anyMatch(d -> d.getLongValue("driverNo") == o.getLongValue("driverNo"))) continue;
                JSONObject d = new JSONObject(true);
                d.put("driverNo", o.getLongValue("driverNo"));
                d.put("driverName", o.getString("driverName"));
                d.put("orderNo", o.getLongValue("orderNo"));
                d.put("carNumber", o.getString("carNumber"));
                d.put("useTime", o.getLongValue("useTime"));
                d.put("cityName", o.getString("cityName"));
                d.put("timeDesc", java.time.format.DateTimeFormatter.ofPattern("MM月dd日 HH:mm").withZone(java.time.ZoneId.of("Asia/Shanghai")).format(java.time.Instant.ofEpochMilli(o.getLongValue("useTime"))));
                d.put("orderStatusStr", Store.statusText(o.getIntValue("orderStatus")));
                d.put("startLoc", o.getString("startLoc"));
                d.put("endLoc", o.getString("endLoc"));
                if (!c.user().getString("phone").equals(o.getString("whoTel"))) {
                    d.put("whoName", o.getString("whoName"));
                    d.put("whoPhone", o.getString("whoTel"));
                }
                drivers.add(d);
            }
            return Company.pageOf(drivers, c.i("pageNo", 1), c.i("pageSize", 20));
        });
        h.on("upms/getUserContactInfo/1.0", c -> {
            List<JSONObject> all = s.list(c.user(), "contacts");
            return all.subList(0, Math.min(all.size(), c.i("size", all.size())));
        });
        h.on("upms/addUserContactInfo/1.0", c -> {
            String phone = c.need("contactPhone");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            List<JSONObject> all = s.list(c.user(), "contacts");
            all.removeIf(x -> phone.equals(x.getString("contactPhone")));
            JSONObject o = new JSONObject(true);
            o.put("contactName", c.p("contactName", ""));
            o.put("contactPhone", phone);
            all.add(0, o);
            return "";
        });
        h.on("upms/deleteUserContactInfo/1.0", c -> {
            String phone = c.need("contactPhone");
            s.list(c.user(), "contacts").removeIf(x -> phone.equals(x.getString("contactPhone")));
            return "";
        });
        h.on("upms/recordAlive/1.0", c -> {
            s.list(c.user(), "alive").add(record(c, "orderNo", "driverNo"));
            return "";
        });

        // ---- SDK reports: uploads, tracking, recovery, risk
        h.on("v0/upload", c -> upload(c));
        h.on("3/upload", c -> upload(c));
        h.on("general/getTimestamp", c -> track(trackStatus(String.valueOf(System.currentTimeMillis()))));
        h.on("app/getKey/v2", c -> {
            String secret = java.util.UUID.randomUUID().toString().replace("-", "");
            s.list(null, "trackSecrets").add(trackStatus(secret));
            return track(trackStatus(secret));
        });
        h.on("app/event/v2", c -> trackEvents(s, c, "app_service_event", true));
        h.on("app/startup/v2", c -> trackEvents(s, c, "app_service_logic", false));
        h.on("config-center/app/configs/1.0", c -> s.seed.getJSONObject("remoteConfigs"));
        // log requests for a device: none are pending unless one was stored for it; the app hides
        // the id with XorCodec, undone here with the same setting
        h.on("apm-client-service/log/needUpload/1.0", c -> {
            String device = xor(c.p("uuid", ""), logKey());
            JSONObject d = new JSONObject(true);
            d.put("logId", "");
            d.put("logTime", new JSONArray());
            for (JSONObject r : s.list(null, "logRequests")) {
                if (device.equals(r.getString("uuid"))) d = r;
            }
            return d;
        });
        h.on("apm-client-service/log/upload/1.0", c -> {
            if (c.files.isEmpty()) throw new Fail(400, "没有日志文件");
            for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
                s.files.put("logs/" + f.getKey(), f.getValue());
                JSONObject log = record(c, "appId", "appKey", "deviceId", "userId", "logId");
                log.put("name", f.getKey());
                s.list(null, "logs").add(log);
            }
            return String.valueOf(c.files.size());
        });
        // the newest recovery that operations ordered, until the device reports it done; else cmd 0
        h.on("hot-patch-service/getRecoveryMode", c -> {
            List<JSONObject> orders = s.list(null, "recoveryOrders");
            JSONObject order = orders.isEmpty() ? null : orders.get(orders.size() - 1);
            JSONObject data = new JSONObject();
            data.put("cmd", 0);
            if (order != null && s.list(null, "recoveriesDone").stream().noneMatch(done -> order.getString("recoveryId")
                    .equals(done.getString("recoveryId")) && String.valueOf(c.p("deviceId")).equals(done.getString("deviceId")))) {
                data = order;
            }
            JSONObject r = new JSONObject();
            r.put("code", 0);
            r.put("data", data);
            return new Http.Raw(r);
        });
        h.on("hot-patch-service/recoverySuccess", c -> {
            s.list(null, "recoveriesDone").add(record(c, "recoveryId", "deviceId"));
            return new Http.Raw(Http.entity(0, "success", null));
        });
        h.on("risk-cap/queryRiskApps/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("riskApps", s.seed.getJSONArray("riskApps"));
            return d;
        });
        h.on("risk-cap/uploadAndroid/1.0", c -> {
            c.need("data");
            s.list(null, "riskReports").add(c.json("data"));
            return "";
        });
    }

    static JSONObject user(Call c, String phone) {
        return phone == null ? null : c.store.users.get(phone.replaceAll("\\D", ""));
    }

    static JSONObject userView(Store s, JSONObject u, String token) {
        JSONObject company = new JSONObject(true);
        company.put("id", s.company.getLongValue("id"));
        company.put("name", s.company.getString("name"));
        company.put("cityCode", s.city.getString("cityCode"));
        company.put("cityName", s.city.getString("cityName"));
        company.put("roleType", u.getIntValue("roleType"));
        JSONObject v = new JSONObject(true);
        v.put("id", u.getLongValue("id"));
        v.put("phone", u.getString("phone"));
        v.put("name", u.getString("name"));
        v.put("userName", u.getString("name"));
        v.put("reqToken", token);
        v.put("companyList", List.of(company));
        return v;
    }

    static JSONObject roleInfo(Store s, JSONObject u) {
        JSONObject r = new JSONObject(true);
        r.put("companyAuthStatus", 1);
        r.put("companyName", s.company.getString("name"));
        r.put("customerAllowTripTape", u.getIntValue("allowTripTape"));
        r.put("empName", u.getString("name"));
        r.put("companyAllowTripTape", true);
        r.put("companyWallet", true);
        r.put("roleType", u.getIntValue("roleType"));
        return r;
    }

    static List<JSONObject> configs(Store s, String keys) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject all = s.seed.getJSONObject("configs");
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if (keys != null && !keys.isEmpty() && !("," + keys + ",").contains("," + e.getKey() + ",")) continue;
            JSONObject o = new JSONObject(true);
            o.put("templateKey", e.getKey());
            o.put("configString", e.getValue());
            out.add(o);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> likes(Store s, JSONObject u) {
        List<JSONObject> holder = s.list(u, "likes");
        if (holder.isEmpty()) {
            JSONObject o = new JSONObject();
            o.put("labels", new ArrayList<String>());
            holder.add(o);
        }
        return (List<String>) holder.get(0).get("labels");
    }

    static void blacklist(Store s, JSONObject user, JSONObject order, String channel, String reason) {
        if (order.getLongValue("driverNo") == 0) throw new Fail(400, "订单尚未指派司机");
        String driverNo = order.getString("driverNo");
        List<JSONObject> list = s.list(user, "blacklist");
        for (Iterator<JSONObject> it = list.iterator(); it.hasNext(); ) if (driverNo.equals(it.next().getString("driverNo"))) return;
        JSONObject b = new JSONObject(true);
        b.put("driverNo", driverNo);
        b.put("driverName", order.getString("driverName"));
        b.put("driverPhotoUrl", "");
        b.put("channelType", channel);
        b.put("blackReason", reason);
        b.put("blackTimeDesc", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        b.put("evaluationList", new JSONArray());
        list.add(0, b);
    }

    static JSONObject record(Call c, String... names) {
        JSONObject o = new JSONObject(true);
        for (String n : names) if (c.p(n) != null) o.put(n, c.p(n));
        o.put("time", System.currentTimeMillis());
        return o;
    }

    /** Each part stored and answered as {name: its form field, fileId, url: files/<fileId>}. */
    private static Object upload(Call c) {
        if (c.files.isEmpty()) throw new Fail(400, "没有上传文件");
        if (c.header("token") == null || c.header("token").isEmpty()) throw new Fail(401, "token不能为空");
        JSONArray out = new JSONArray();
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
            String id = c.store.newId() + "-" + f.getKey().replaceAll("[^\\w.-]", "_");
            c.store.files.put(id, f.getValue());
            JSONObject r = new JSONObject(true);
            r.put("name", c.fileFields.get(f.getKey()));
            r.put("fileId", id);
            r.put("fileName", f.getKey());
            r.put("url", "files/" + id);
            r.put("size", f.getValue().length);
            out.add(r);
        }
        return out.toJSONString();
    }

    /**
     * Tracking uploads: key = Base64(AES(the client's key text)) under a secret this server gave out;
     * the payload is plain JSON or Base64(AES(Base64(JSON))) under the client's key. AES is ECB with
     * PKCS5 padding, its key the first 16 bytes of the SHA-256 of the key text.
     */
    private static Http.Raw trackEvents(Store s, Call c, String field, boolean batch) {
        String payload = c.p(field, "");
        try {
            String json;
            if (payload.trim().startsWith("{")) {
                json = payload;
            } else {
                String clientKey = null;
                for (JSONObject secret : s.list(null, "trackSecrets")) {
                    try {
                        clientKey = new String(aes(java.util.Base64.getDecoder().decode(c.need("key")), secret.getString("status")), StandardCharsets.UTF_8);
                        break;
                    } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
                        clientKey = null;
                    }
                }
                if (clientKey == null) return trackAnswer(1, null);
                byte[] inner = aes(java.util.Base64.getDecoder().decode(payload), clientKey);
                json = new String(java.util.Base64.getDecoder().decode(inner), StandardCharsets.UTF_8);
            }
            JSONObject o = JSON.parseObject(json);
            if (batch) {
                for (Object e : o.getJSONArray("app_event")) s.list(null, "trackEvents").add((JSONObject) e);
            } else {
                s.list(null, "trackEvents").add(o);
            }
            return track(trackStatus("ok"));
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return trackAnswer(1, null);
        }
    }

    private static byte[] aes(byte[] data, String keyText) throws java.security.GeneralSecurityException {
        byte[] key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8)), 16);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static JSONObject trackStatus(String status) {
        JSONObject d = new JSONObject();
        d.put("status", status);
        return d;
    }

    /** TrackResult reads message as a boolean. */
    private static Http.Raw track(Object data) {
        return trackAnswer(0, data);
    }

    private static Http.Raw trackAnswer(int code, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", code == 0);
        o.put("data", data);
        return new Http.Raw(o);
    }

    /** XorCodec's key, the app's setting logKey: the system property lanvedor.logKey, else src/main/assets/server.properties. */
    static String logKey() {
        String key = System.getProperty("lanvedor.logKey");
        if (key != null && !key.isEmpty()) return key;
        Properties file = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/server.properties")) {
            file.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.getProperty("logKey");
    }

    /** XorCodec's transform, which is its own inverse. */
    static String xor(String text, String key) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) out.append((char) (text.charAt(i) ^ key.charAt(i % 7)));
        return out.toString();
    }
}
