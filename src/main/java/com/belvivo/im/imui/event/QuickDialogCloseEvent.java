package com.belvivo.im.imui.event;

/**
 * The add-quick-reply dialog closed.
 */
public class QuickDialogCloseEvent {
}
