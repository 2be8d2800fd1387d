package com.belvivo.im.imui.mvp;

/**
 * A page driven by a presenter of type P.
 */
public interface BaseView<P> {
}
