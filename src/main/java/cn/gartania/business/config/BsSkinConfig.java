/*
 * Lists five views for automatic skin switching, each named by resource id and SkinType and built
 * with Skin.simple, 0 and true; BsSkinConfigGeneratedSkinProvider calls this once and keeps the
 * result.
 */
package cn.gartania.business.config;

import androidx.annotation.NonNull;

import belvivo.sdk.skin.annotations.SkinConfig;
import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;
import belvivo.sdk.skin.core.config.SkinType;

import cn.gartania.business.R;

import java.util.Arrays;
import java.util.List;

/**
 * 需要自动换肤的页面，添加注解@SkinConfig 注解
 */
@SkinConfig
public class BsSkinConfig implements SkinProvider {

    @NonNull
    @Override
    public List<Skin> getConfigs() {
        // R.id.tv_warn appears twice, once under TEXT_COLOR and once under TEXT, so both its color
        // and its text are listed; a new fixed-size list is built per call.
        return Arrays.asList(
                Skin.simple(SkinType.DRAWABLE, R.id.bg_map_mask, 0, true),//遮罩层
                Skin.simple(SkinType.TEXT_COLOR, R.id.tv_warn, 0, true),//报警文字色

                Skin.simple(SkinType.TEXT, R.id.tv_warn, 0, true),//报警文字
                Skin.simple(SkinType.DRAWABLE, R.id.iv_warn, 0, true),//报警图片
                Skin.simple(SkinType.DRAWABLE, R.id.bg_wait_card_top, 0, true)//等待卡片顶部背景
        );
    }
}
