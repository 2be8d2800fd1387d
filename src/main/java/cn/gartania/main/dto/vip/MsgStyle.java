package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One style entry of a VIP trumpet message; the app keeps the list as it comes and reads none of it.
 */
@Keep
public class MsgStyle implements Serializable {
}
