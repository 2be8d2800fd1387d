package cn.belvivo.embedment.listener;

/**
 * Hears NetWorkStateReceiver's network type ("wifi" or "2g") when a network is usable.
 */
@Deprecated
public interface NetListener {
    void netChange(String netType);
}
