/*
 * Stand-in for the backend's in-trip page services: the message bars shown while the rider waits
 * (the documents seeded under "messageBars", one per scene, in the content service's envelope
 * commonDocDTO.docContentDTO.extendInfo), the photos of the pick-up place (seeded under
 * "realPictures" by place name, served as images), whether the driver's phone still reports its
 * location, and the entrance to sharing the trip with the in-car camera; the bar of the trip in service
 * ("priorityMessageBar") and the security tips, where the rider stands while the driver comes and
 * the driver's way to the pick-up, and the smart cabin of the order's car.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Trip {
    /** The driver counts as offline when his last location is older than this. */
    static final long LOCATION_TIMEOUT = 3 * 60_000L;
    /** The rider counts as gone from the pick-up farther than this (metres); nearby places are offered within the radius. */
    static final long LOST_METRES = 50, PICK_UP_RADIUS = 500;

    private Trip() {
    }

    /** Plain-letter file names, whatever the place is called. */
    private static String pictureFile(String place, int i) {
        return "real/" + Integer.toHexString(place.hashCode()) + "-" + i + ".png";
    }

    static void register(Http h, Store s) {
        JSONObject pictures = s.seed.getJSONObject("realPictures");
        for (Map.Entry<String, Object> place : pictures.entrySet()) {
            JSONArray colours = ((JSONObject) place.getValue()).getJSONArray("images");
            for (int i = 0; i < colours.size(); i++) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    Assets.writePng(colours.getString(i), png);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                s.files.put(pictureFile(place.getKey(), i), png.toByteArray());
            }
        }
        // sceneListStr names the scenes wanted, comma separated; a scene with no document is left out
        h.on("hermes-front/queryMessageBar/1.0", c -> {
            Rides.order(c, c.need("orderNo"));
            JSONObject bars = new JSONObject(true);
            for (String scene : c.need("sceneListStr").split(",")) {
                JSONObject doc = s.seed.getJSONObject("messageBars").getJSONObject(scene.trim());
                if (doc == null) continue;
                JSONObject content = new JSONObject(true);
                content.put("extendInfo", doc.toJSONString());
                JSONObject common = new JSONObject(true);
                common.put("docContentDTO", content);
                JSONObject bar = new JSONObject(true);
                bar.put("commonDocDTO", common);
                bars.put(scene.trim(), bar);
            }
            return bars.isEmpty() ? "" : bars.toJSONString();
        });
        h.on("bps/realPicture/1.0", c -> {
            JSONObject o = Rides.order(c, c.need("orderNo"));
            JSONObject place = pictures.getJSONObject(o.getString("startLoc"));
            JSONObject d = new JSONObject(true);
            if (place == null) return d;
            JSONArray urls = new JSONArray();
            for (int i = 0; i < place.getJSONArray("images").size(); i++) {
                urls.add("http://" + c.header("Host") + "/files/" + pictureFile(o.getString("startLoc"), i));
            }
            d.put("realistPicList", urls.toJSONString());
            d.put("picTitle", place.getString("title"));
            return d;
        });
        // 1 when the driver's phone has not reported for LOCATION_TIMEOUT
        h.on("dc/queryDriverLastLocationTimeOut/1.0", c -> {
            JSONObject o = Rides.order(c, c.need("orderNo"));
            long last = o.getLongValue("driverLocationTime");
            JSONObject d = new JSONObject(true);
            d.put("lastLocation", last != 0 && System.currentTimeMillis() - last > LOCATION_TIMEOUT ? 1 : 0);
            return d;
        });
        // the bar shown during the trip: the seeded priority message with the dynamic card that shows it
        h.on("hermes-front/queryPriorityMessageBar/1.0", c -> {
            JSONObject o = Rides.order(c, c.need("orderNo"));
            JSONObject bar = s.seed.getJSONObject("messageBars").getJSONObject("priorityMessageBar");
            return bar == null || o.getIntValue("orderStatus") != Store.IN_SERVICE ? "" : bar.toJSONString();
        });
        // the security centre's tips (seeded under "securityTips"), in its plain style
        h.on("security-center/querySecTipsResource/2.0", c -> {
            JSONObject d = new JSONObject(true);
            d.put("bgColorType", 1);
            d.put("style", 1);
            d.put("icon", "");
            d.put("tipsList", s.seed.getJSONArray("securityTips"));
            return d;
        });
        // where the rider stands while his driver comes: he has left the pick-up (hasLost) once the place
        // his phone last reported with the driver's position (mesh-server/trackUpload) is LOST_METRES away
        h.on("bps/judgeCustomerOrderScene/1.0", c -> {
            JSONObject o = Rides.order(c, c.need("orderNo"));
            boolean lost = o.getIntValue("orderStatus") == Store.ASSIGNED && o.containsKey("riderLt") && Places.metres(o.getDoubleValue("riderLt"),
                    o.getDoubleValue("riderLg"), o.getDoubleValue("orderStartLt"), o.getDoubleValue("orderStartLg")) > LOST_METRES;
            JSONObject d = new JSONObject(true);
            d.put("userCurrentScene", lost ? "hasLost" : "normal");
            if (lost) {
                d.put("modifyPickUpMainTitle", "您已离开上车点");
                d.put("modifyPickUpSubTitle", "建议改为以下附近地点上车");
                d.put("pickUpRadiusLimit", PICK_UP_RADIUS);
            }
            return d;
        });
        // the driver's way to the pick-up (orderStatus 1): the straight line from where he is, in steps of
        // "lat,lng;lat,lng", as Base64 of the gzipped JSON; no way is kept of the trip itself
        h.on("trace-server/queryUploadPolyline/1.0", c -> {
            JSONObject o = Rides.order(c, c.need("orderId"));
            if (!"1".equals(c.p("orderStatus")) || o.getIntValue("orderStatus") != Store.ASSIGNED) return "";
            double lat1 = o.getDoubleValue("driverTimeLt"), lng1 = o.getDoubleValue("driverTimeLg");
            double lat2 = o.getDoubleValue("orderStartLt"), lng2 = o.getDoubleValue("orderStartLg");
            long metres = Places.metres(lat1, lng1, lat2, lng2);
            JSONArray steps = new JSONArray();
            for (int i = 0; i < 4; i++) {
                JSONObject step = new JSONObject(true);
                step.put("name", (lat1 + (lat2 - lat1) * i / 4) + "," + (lng1 + (lng2 - lng1) * i / 4) + ";"
                        + (lat1 + (lat2 - lat1) * (i + 1) / 4) + "," + (lng1 + (lng2 - lng1) * (i + 1) / 4));
                step.put("length", metres / 4);
                step.put("duration", 0);
                step.put("trafficLights", 0);
                steps.add(step);
            }
            JSONObject path = new JSONObject(true);
            path.put("steps", steps);
            path.put("length", metres);
            JSONArray paths = new JSONArray();
            paths.add(path);
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(paths.toJSONString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            JSONObject d = new JSONObject(true);
            d.put("steps", Base64.getEncoder().encodeToString(zipped.toByteArray()));
            return d;
        });
        // the order's car's cabin controls (seeded with its driver under "smartCabin"), shown as a dynamic card
        h.on("carspace-trip/querySmartCabinIconInfo/1.0", c -> {
            JSONObject o = Rides.order(c, c.need("orderNo"));
            JSONObject driver = s.driverOf(o);
            return driver != null && driver.containsKey("smartCabin") ? driver.getJSONObject("smartCabin") : new JSONObject();
        });
        // sharing the in-car camera is offered while the rider is with or waiting for a driver
        h.on("security-center/dualCameraGuardEntrance/1.0", c -> {
            JSONObject o = Rides.order(c, c.need("orderNo"));
            int status = o.getIntValue("orderStatus");
            JSONObject d = new JSONObject(true);
            d.put("entranceType", c.i("entranceType", 5));
            d.put("entranceSwitch", Store.underway(status));
            if (d.getBooleanValue("entranceSwitch")) {
                if (o.getString("cameraShareId") == null) o.put("cameraShareId", Long.toString(s.newId(), 36));
                JSONObject ext = new JSONObject(true);
                ext.put("shareId", o.getString("cameraShareId"));
                ext.put("shareTitle", "分享车内实况");
                ext.put("shareContent", "好友可查看车内实时画面");
                d.put("ext", ext);
            }
            return d;
        });
    }
}
