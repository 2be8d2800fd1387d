/*
 * Plain holder for a photo address and a name, read and written only through its getters and
 * setters; both start null.
 */
package com.belvivo.im.imui.bean.response;

/**
 * The other side's avatar and name.
 */
public class PhotoUrl {
    private String photo;
    private String name;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
