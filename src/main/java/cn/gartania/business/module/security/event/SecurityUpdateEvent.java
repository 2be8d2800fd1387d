/*
 * Empty serializable type kept from shrinking; its class alone carries meaning, with no payload.
 */
package cn.gartania.business.module.security.event;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SecurityUpdateEvent implements Serializable {
}
