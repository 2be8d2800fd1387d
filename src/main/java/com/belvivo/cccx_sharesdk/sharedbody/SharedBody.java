package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

/**
 * What is shared, and where to.
 */
public abstract class SharedBody {

    private final FlavourName flavourName;

    protected SharedBody(FlavourName flavourName) {
        this.flavourName = flavourName;
    }

    public FlavourName getFlavourName() {
        return flavourName;
    }

    /** The text a share sheet or a text message carries. */
    public abstract String getText();
}
