/*
 * Stand-in for the backend's in-trip page services: the message bars shown while the rider waits
 * (the documents seeded under "messageBars", one per scene, in the content service's envelope
 * commonDocDTO.docContentDTO.extendInfo), the photos of the pick-up place (seeded under
 * "realPictures" by place name, served as images), whether the driver's phone still reports its
 * location, and the entrance to sharing the trip with the in-car camera.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Trip {
    /** The driver counts as offline when his last location is older than this. */
    static final long LOCATION_TIMEOUT = 3 * 60_000L;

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
