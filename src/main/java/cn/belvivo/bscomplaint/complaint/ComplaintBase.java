/*
 * Declares an empty abstract base that ComplaintRequester extends.
 */
package cn.belvivo.bscomplaint.complaint;

public abstract class ComplaintBase {
}
