/*
 * Serializable wrapper for one config string, which is stored and returned as is without parsing.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class ConfigDTO implements Serializable {
    private String configString;

    public String getConfigString() {
        return configString;
    }

    public void setConfigString(String configString) {
        this.configString = configString;
    }
}
