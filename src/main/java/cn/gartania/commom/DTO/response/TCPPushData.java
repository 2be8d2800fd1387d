/*
 * Generic push envelope that pairs a message id and type with a body of type T.
 */
package cn.gartania.commom.DTO.response;

public class TCPPushData<T> {
    /**消息唯一id**/
    public String id;
    /**消息类型**/
    public String pushType;
    /**消息体**/
    public T pushBody;
}
