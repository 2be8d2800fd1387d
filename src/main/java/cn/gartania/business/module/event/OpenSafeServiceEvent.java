/*
 * Serializable marker with no fields; only its type carries meaning.
 */
package cn.gartania.business.module.event;

import java.io.Serializable;

/**
 * 开启安心行
 */
public class OpenSafeServiceEvent implements Serializable {
    public OpenSafeServiceEvent(){

    }
}
