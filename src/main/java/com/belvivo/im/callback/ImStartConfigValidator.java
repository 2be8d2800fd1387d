package com.belvivo.im.callback;

import androidx.annotation.Nullable;

import com.belvivo.im.ImStartImConfig;

/**
 * IM全局配置检查器
 */
public interface ImStartConfigValidator {
    /**
     * 校验配置的正确性
     *
     * @param bizCode 业务线类型
     * @param config  本次配置
     * @return 校验结果
     */
    boolean checkStartConfig(@Nullable String bizCode, @Nullable ImStartImConfig config);

}
