package com.belvivo.im.imui.preview;

/**
 * A picture to preview: its address, the local file when there is one, and its size when known.
 */
public class ImageInfo {
    private final String url;
    private final String path;
    private int width;
    private int height;
    private boolean local;

    public ImageInfo(String url, String path, int width, int height) {
        this.url = url;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public ImageInfo(String url, String path, boolean local) {
        this.url = url;
        this.path = path;
        this.local = local;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLocal() {
        return local;
    }
}
