package app.endpoint.recommend.control.sorter;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

/**
 * The point the map snaps to first, then nearest to the place asked about first.
 */
public class DefaultPointSorter extends SimplePointSorter {

    @Override
    protected boolean first(AEndPoint point) {
        return point.isAdsorb();
    }
}
