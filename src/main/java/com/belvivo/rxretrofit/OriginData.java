package com.belvivo.rxretrofit;

/**
 * Base of reply data that keeps the raw reply text it was parsed from.
 */
public class OriginData implements OriginDataReceiver {
    private String originData;

    public String getOriginData() {
        return originData;
    }

    @Override
    public void setOriginData(String originData) {
        this.originData = originData;
    }
}
