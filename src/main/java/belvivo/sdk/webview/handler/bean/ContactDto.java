package belvivo.sdk.webview.handler.bean;

/**
 * A contact picked from the phone book: name and one phone number.
 */
public class ContactDto {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
