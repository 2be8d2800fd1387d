package common.core.math;

public class MathUtils {

    /** The value at the same place in [toLow, toHigh] as value in [fromLow, fromHigh]. */
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        return toLow + (value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow);
    }
}
