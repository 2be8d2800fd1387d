/*
 * Stand-in for the backend's content delivery: skin packages (zips built here from the seed, with an
 * MD5 of the served bytes), GaiaX templates of the dynamic cards, the app-update check with its
 * package, and the hot-patch query. Everything is served from the store's files under files/.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class Assets {
    private Assets() {
    }

    static void register(Http h, Store s) {
        List<JSONObject> skins = new ArrayList<>();
        for (JSONObject skin : Store.objects(s.seed.getJSONArray("skins"))) {
            String file = "skins/" + skin.getString("name") + ".zip";
            s.files.put(file, skinZip(skin));
            JSONObject p = new JSONObject(true);
            p.put("name", skin.getString("name"));
            p.put("url", "files/" + file);
            p.put("md5", md5(s.files.get(file)));
            p.put("expireDate", skin.getLongValue("expireDate"));
            skins.add(p);
        }
        List<JSONObject> templates = new ArrayList<>();
        for (JSONObject t : Store.objects(s.seed.getJSONArray("dynamicTemplates"))) {
            String file = "dynamic/" + t.getString("bizId") + "/" + t.getString("templateId");
            s.files.put(file, t.getJSONObject("content").toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"containerId", "conditionKey", "bizId", "templateId"}) o.put(k, t.getString(k));
            o.put("url", "files/" + file);
            o.put("md5", md5(s.files.get(file)));
            templates.add(o);
        }
        JSONObject build = s.seed.getJSONObject("latestBuild");
        s.files.put(build.getString("file"), ("stand-in package " + build.getString("versionName")).getBytes(StandardCharsets.UTF_8));

        h.on("bps/getSkinTheme/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("skinPackages", skins);
            return d;
        });
        h.on("dynamic/queryTemplates/1.0", c -> {
            JSONObject d = new JSONObject();
            d.put("templates", templates);
            return d;
        });
        h.on("upgrade-service/app/checkUpdate/1.0", c -> {
            JSONObject d = new JSONObject(true);
            if (c.l("versionCode", 0) >= build.getIntValue("versionValue")) {
                d.put("hasUpdate", false);
                return d;
            }
            d.put("hasUpdate", true);
            d.put("title", build.getString("title"));
            d.put("msg", build.getString("msg"));
            d.put("forceUpdate", build.getBooleanValue("forceUpdate"));
            d.put("versionValue", build.getIntValue("versionValue"));
            d.put("downUrl", "http://" + c.header("Host") + "/files/" + build.getString("file"));   // the full URL, as the app downloads it
            d.put("md5", md5(s.files.get(build.getString("file"))));
            return d;
        });
        h.on("hot-patch-service/getPatch", c -> {
            List<JSONObject> patches = Store.objects(s.seed.getJSONArray("patches"));
            java.util.Collections.reverse(patches);   // the newest one published for the version
            for (JSONObject patch : patches) {
                if (patch.getLongValue("versionCode") != c.l("versionCode", -1)) continue;
                String file = "patches/" + patch.getString("patchVersion");
                s.files.putIfAbsent(file, patch.getString("content").getBytes(StandardCharsets.UTF_8));
                JSONObject d = new JSONObject(true);
                d.put("patchVersion", patch.getString("patchVersion"));
                d.put("patchUrl", "files/" + file);
                d.put("md5", md5(s.files.get(file)));
                return d;
            }
            return null;
        });
    }

    /** A small image of one colour ("#RRGGBB"). */
    static void writePng(String colour, java.io.OutputStream out) throws IOException {
        BufferedImage png = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.substring(1), 16);
        for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) png.setRGB(x, y, rgb);
        ImageIO.write(png, "png", out);
    }

    /** The skin's folder: skin_mapping.json and each image as a small solid PNG of its colour. */
    private static byte[] skinZip(JSONObject skin) {
        String dir = skin.getString("name") + "/";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(dir + "skin_mapping.json"));
            zip.write(JSON.toJSONString(skin.getJSONObject("mapping")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (Map.Entry<String, Object> image : skin.getJSONObject("images").entrySet()) {
                zip.putNextEntry(new ZipEntry(dir + image.getKey()));
                writePng(String.valueOf(image.getValue()), zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
