/*
 * Empty serializable type with no fields, so only its class identifies it.
 */
package cn.gartania.business.module.security.event;

import java.io.Serializable;

public class RefreshInterfaceDTO implements Serializable {
}
