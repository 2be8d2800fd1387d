package com.belvivo.rxretrofit;

/**
 * The backend's reply: code 0 is success, any other code a business error described by message.
 */
public class BaseEntity<T> {
    public int code;
    public String message;
    public T data;
}
