package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * A picture file, with a text for the targets that take one (may be null).
 */
public class ImageBody extends SharedBody {

    public final File image;
    public final String text;

    public ImageBody(FlavourName flavourName, File image, String text) {
        super(flavourName);
        this.image = image;
        this.text = text;
    }

    @Override
    public String getText() {
        return text == null ? "" : text;
    }
}
