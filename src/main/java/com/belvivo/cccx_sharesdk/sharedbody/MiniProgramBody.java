package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;

import com.belvivo.cccx_sharesdk.FlavourName;

/**
 * A WeChat mini-program page (original id and path); webPageUrl is what older WeChat opens instead.
 */
public class MiniProgramBody extends WebPageBody {

    public final String userName;
    public final String path;

    public MiniProgramBody(FlavourName flavourName, String userName, String path, String webPageUrl, String title,
                           String description, Bitmap thumb) {
        super(flavourName, description, webPageUrl, title, description, thumb);
        this.userName = userName;
        this.path = path;
    }
}
