/*
 * Supplies GaiaX templates from files on disk, parsing each into a GXTemplate once and caching it
 * by template id. TemplateLoader validates the file on every call, before the cache is read. A
 * file that fails the check therefore returns null and also drops its cached entry, and
 * removeTemplate lets other code drop an entry directly.
 */
package belvivo.sdk.dynamic.gaiax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import belvivo.sdk.dynamic.data.template.TemplateLoader;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.data.assets.GXBinParser;
import com.alibaba.gaiax.template.GXTemplate;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 模板资源管理
 */
public class TemplateSourceExtension implements GXRegisterCenter.GXIExtensionTemplateSource {

  private static Map<String, GXTemplate> templateCache = new ArrayMap<>();

  public static void removeTemplate(String templateId) {
    templateCache.remove(templateId);
  }

  @Nullable
  @Override
  public GXTemplate getTemplate(@NonNull GXTemplateEngine.GXTemplateItem gxTemplateItem) {

    // The biz id is used as the parent directory and the template id as the file name, so bizId
    // "/data/t" with id "card" gives "/data/t/card"; a missing file returns null before any cache
    // lookup.
    File file = new File(gxTemplateItem.getBizId(), gxTemplateItem.getTemplateId());

    if (!file.exists()) {
      return null;
    }
    try {
      TemplateLoader.getInstance().checkTemplateFile(file);
    } catch (IOException e) {
      e.printStackTrace();
      templateCache.remove(gxTemplateItem.getTemplateId());
      return null;
    }
    GXTemplate gxTemplate = templateCache.get(gxTemplateItem.getTemplateId());
    if (gxTemplate != null) {
      return gxTemplate;
    }

    JSONObject jsonObject = GXBinParser.INSTANCE.parser(file);

    String layer = jsonObject.getString("layer");
    String css = jsonObject.getString("css");
    String databinding = jsonObject.getString("databinding");
    String js = jsonObject.getString("js");

    gxTemplate = new GXTemplate(gxTemplateItem.getTemplateId(), gxTemplateItem.getBizId(), -1,
        layer, css, databinding, js);
    templateCache.put(gxTemplateItem.getTemplateId(), gxTemplate);

    return gxTemplate;
  }
}
