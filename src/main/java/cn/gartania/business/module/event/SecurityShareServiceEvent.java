/*
 * Serializable marker with no fields; only its type carries meaning.
 */
package cn.gartania.business.module.event;

import java.io.Serializable;

public class SecurityShareServiceEvent implements Serializable {
    public SecurityShareServiceEvent() {
    }
}
