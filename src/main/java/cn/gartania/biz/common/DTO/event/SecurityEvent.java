package cn.gartania.biz.common.DTO.event;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Description : 安全相关的事件
 */
@Keep
public class SecurityEvent implements Serializable {
}
