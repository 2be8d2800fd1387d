/*
 * Pairs a template key with a config string, both plain Strings stored and returned as given.
 * Being Serializable with only String fields, it goes through default Java serialization whole.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class ConfigDTO implements Serializable {


    private String configString;

    private String templateKey;

    public String getConfigString() {
        return configString;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void setConfigString(String configString) {
        this.configString = configString;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }
}
