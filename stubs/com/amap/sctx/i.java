// Stand-in for the AMap SCTX SDK's passenger route choice, under the obfuscated name the code imports: only
// its callback type.
package com.amap.sctx;

import java.util.List;

public class i {
    public interface a_2 {
        boolean onSelectRoute(List<e_2> paths);

        void onFocusRoute(e_2 path);

        void onError(int errorCode, String error);
    }
}
