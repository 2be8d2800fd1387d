package cn.gartania.business.DTO.event;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 错过上车点，希望上车点
 */
@Keep
public class MissWayEvent implements Serializable {

}
