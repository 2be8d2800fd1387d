package belvivo.sdk.strategy.base.route;

/**
 * A route to plan: start and end, and who asks for what kind of ride. The stand-in route service plans
 * by the two points alone.
 */
public class CaocaoStrategyQuery {

    private CaocaoPoiLatLng start;
    private CaocaoPoiLatLng end;
    private int biz;
    private String userId;
    private int groupType;
    private int orderType;
    private String cityCode;
    private boolean useFerry;
    private long useTime;

    public CaocaoStrategyQuery startPoiPoint(CaocaoPoiLatLng start) {
        this.start = start;
        return this;
    }

    public CaocaoStrategyQuery endPoiPoint(CaocaoPoiLatLng end) {
        this.end = end;
        return this;
    }

    public CaocaoStrategyQuery biz(int biz) {
        this.biz = biz;
        return this;
    }

    public CaocaoStrategyQuery userId(String userId) {
        this.userId = userId;
        return this;
    }

    public CaocaoStrategyQuery setGroupType(int groupType) {
        this.groupType = groupType;
        return this;
    }

    public CaocaoStrategyQuery orderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public CaocaoStrategyQuery cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public void setUseFerry(boolean useFerry) {
        this.useFerry = useFerry;
    }

    /**
     * When the ride starts, in seconds.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public CaocaoPoiLatLng getStart() {
        return start;
    }

    public CaocaoPoiLatLng getEnd() {
        return end;
    }
}
