package com.belvivo.im.bean;

/**
 * A secret code to send automatically: the text sent and how many times.
 */
public class SecretCodeSendBean {
    private String suffix;
    private int count;

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
