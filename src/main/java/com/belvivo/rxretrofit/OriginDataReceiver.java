package com.belvivo.rxretrofit;

/**
 * Reply data that also wants the whole raw reply text.
 */
public interface OriginDataReceiver {

    void setOriginData(String originData);
}
