package belvivo.sdk.map.adapter.location.callback;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

/**
 * Each location result: errCode 0 with the located address, or an error code and null.
 */
public interface CaocaoLocationListener {

    void onLocationListener(int errCode, CaocaoAddressInfo location);
}
