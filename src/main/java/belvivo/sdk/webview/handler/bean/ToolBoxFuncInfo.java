/*
 * Carries one entry's share settings as a bean filled through its setters, and turns them into the
 * share library's bodies. ToolBoxDialog reads channel to choose an action and shareImg as the
 * picture to save. Each to...Body method picks which fields its target gets. The bodies that carry
 * a picture decode the given file to a Bitmap.
 */
package belvivo.sdk.webview.handler.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;

/**
 * What a tool-box entry shares: the channel (HandlerShareUtils.CHANNEL_*), a link page
 * (shareContentType 0) or a picture (1), and an optional WeChat mini-program.
 */
public class ToolBoxFuncInfo {

    /**
     * Compared against the HandlerShareUtils.CHANNEL_* constants; ToolBoxMenu.createMenuByData
     * overwrites it based on the handler name.
     */
    private int channel;
    private int shareContentType;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * The picture's address; ToolBoxDialog downloads it when saving to the gallery.
     */
    private String shareImg;
    private String source;
    /**
     * Id and path are read only by toWXMiniBody.
     */
    private String miniProgramId;
    private String miniProgramPath;
    private String miniProgramImg;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(int shareContentType) {
        this.shareContentType = shareContentType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramImg() {
        return miniProgramImg;
    }

    public void setMiniProgramImg(String miniProgramImg) {
        this.miniProgramImg = miniProgramImg;
    }

    /**
     * The picture is decoded here, on the calling thread, and the bitmap is null when pic is null
     * or not a readable image.
     */
    public SharedBody toWebPageBody(FlavourName flavourName, File pic) {
        return new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, shareContent, bitmap(pic));
    }

    /** withText adds the content and the link, for targets that post a picture with words. */
    public SharedBody toImageBody(FlavourName flavourName, File pic, boolean withText) {
        // The text comes from a picture-less WebPageBody built from the same fields, so
        // picture-with-words targets get the same wording as a link share; without withText it is
        // null.
        return new ImageBody(flavourName, pic, withText ? new WebPageBody(flavourName, shareContent, shareUrl,
                shareTitle, shareContent, null).getText() : null);
    }

    public SharedBody toWXMiniBody(FlavourName flavourName, File pic) {
        return new MiniProgramBody(flavourName, miniProgramId, miniProgramPath, shareUrl, shareTitle, shareContent,
                bitmap(pic));
    }

    /**
     * Neither the SMS body nor the system body carries a picture; both are built the same way from
     * the same four fields.
     */
    public SharedBody toSMSWebPageBody(FlavourName flavourName) {
        return new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, shareContent, null);
    }

    public SharedBody toSystemWebPageBody(FlavourName flavourName) {
        return new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, shareContent, null);
    }

    /**
     * BitmapFactory.decodeFile returns null for a file it cannot decode, so callers get no
     * exception for a bad picture.
     */
    private static Bitmap bitmap(File pic) {
        return pic == null ? null : BitmapFactory.decodeFile(pic.getAbsolutePath());
    }
}
