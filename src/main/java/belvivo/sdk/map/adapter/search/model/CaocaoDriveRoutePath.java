package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * A planned drive: the ways found, and the first way's figures.
 */
public class CaocaoDriveRoutePath extends CaocaoDrivePath {

    private List<CaocaoDrivePath> drivePaths;

    public List<CaocaoDrivePath> getDrivePaths() {
        return drivePaths;
    }

    public void setDrivePaths(List<CaocaoDrivePath> drivePaths) {
        this.drivePaths = drivePaths;
    }
}
