/*
 * Serializable wrapper that exposes a UserIdentityTemplate through a single data field, which is
 * null until set.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserIdentityTemplateData implements Serializable {
    private UserIdentityTemplate data;

    public UserIdentityTemplate getData() {
        return data;
    }

    public void setData(UserIdentityTemplate data) {
        this.data = data;
    }
}
