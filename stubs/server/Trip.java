/*
 * Stand-in for the backend's in-trip page content: the message bars shown while the rider waits for
 * the driver (the documents seeded under "messageBars", one per scene, in the content service's
 * envelope commonDocDTO.docContentDTO.extendInfo).
 */
package server;

import com.alibaba.fastjson.JSONObject;

final class Trip {
    private Trip() {
    }

    static void register(Http h, Store s) {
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
    }
}
