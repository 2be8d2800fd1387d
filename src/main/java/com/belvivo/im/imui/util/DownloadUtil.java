package com.belvivo.im.imui.util;

public class DownloadUtil {
}
