/*
 * Holds a contact's name and phone as two Strings with plain accessors. The phone is kept as text
 * with no format check, and both fields are null until set.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A frequent passenger contact of the user (upms/getUserContactInfo/1.0).
 */
@Keep
public class ContactInfo implements Serializable {
    private String contactName;
    private String contactPhone;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
