/*
 * Lifecycle and visibility events that presenters push and bind transformers test.
 */
package cn.gartania.commom.base;

public enum Event {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
    ATTACH,
    CREATE_VIEW,
    DESTROY_VIEW,
    DETACH,
    HIDE,
    SHOW
}
