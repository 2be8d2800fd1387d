/*
 * Bundles three route messages into one object: the current route, the progress snapshot, and the
 * last route with its path id. Each field stays null until set, so readers must check every getter
 * before use.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

/**
 * @description：透传各路线
 */
@Keep
public class TencentRelayWrapperInfo {
    private TencentRelayCurrentRouterInfo currentInfo;
    private TencentRelayEtaInfo etaInfo;
    private TencentRelayLastRouterInfo lastInfo;

    public TencentRelayCurrentRouterInfo getCurrentInfo() {
        return currentInfo;
    }

    public TencentRelayEtaInfo getEtaInfo() {
        return etaInfo;
    }

    public TencentRelayLastRouterInfo getLastInfo() {
        return lastInfo;
    }

    public void setCurrentInfo(TencentRelayCurrentRouterInfo currentInfo) {
        this.currentInfo = currentInfo;
    }

    public void setEtaInfo(TencentRelayEtaInfo etaInfo) {
        this.etaInfo = etaInfo;
    }

    public void setLastInfo(TencentRelayLastRouterInfo lastInfo) {
        this.lastInfo = lastInfo;
    }
}
