/*
 * Registered via AutoService as a SkinProvider, it builds BsSkinConfig's five-entry skin list once
 * at construction and returns that same list on each call.
 */
package cn.gartania.business.config;

import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(SkinProvider.class)
public class BsSkinConfigGeneratedSkinProvider implements SkinProvider {
  private final List<Skin> config = new BsSkinConfig().getConfigs();

  @Override
  public List<Skin> getConfigs() {
    return config;
  }
}
