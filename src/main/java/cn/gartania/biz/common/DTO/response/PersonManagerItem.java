/*
 * Abstract serializable base for list entries. Subclasses report their kind through getType, and
 * the constants TYPE_PERSON through TYPE_LEAVE hold the consecutive codes 10 to 14 to compare
 * against.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public abstract class PersonManagerItem implements Serializable {

    public static final int TYPE_PERSON = 10;
    public static final int TYPE_COM = 11;
    public static final int TYPE_DEPARTMENT = 12;
    public static final int TYPE_NO_DEPARTMENT = 13;
    public static final int TYPE_LEAVE = 14;

    public abstract int getType();
}
