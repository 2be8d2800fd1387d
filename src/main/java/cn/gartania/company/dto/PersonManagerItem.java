/*
 * Abstract base whose subclasses report their kind through getDtoType, which callers can compare
 * against the five distinct TYPE constants, 10 to 14.
 */
package cn.gartania.company.dto;

import java.io.Serializable;

public abstract class PersonManagerItem implements Serializable {
    public static final int TYPE_COM = 11;
    public static final int TYPE_DEPARTMENT = 12;
    public static final int TYPE_NO_DEPARTMENT = 13;
    public static final int TYPE_PERSON = 10;
    public static final int TYPE_LEAVE = 14;
    public abstract int getDtoType();
}
