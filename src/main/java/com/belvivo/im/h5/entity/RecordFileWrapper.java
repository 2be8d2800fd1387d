/*
 * Pairs a recording's File with its length in whole seconds; both are mutable, with the file null
 * and seconds 0 until set.
 */
package com.belvivo.im.h5.entity;

import java.io.File;

/**
 * A recorded file with its length in seconds.
 */
public class RecordFileWrapper {
    private File file;
    private int seconds;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
