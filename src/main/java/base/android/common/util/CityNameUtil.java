package base.android.common.util;

/** City names as the address bars show them: without the trailing 市 ("北京市" gives "北京"). */
public class CityNameUtil {

    public static String format(String cityName) {
        if (cityName == null) {
            return "";
        }
        String name = cityName.trim();
        return name.length() > 2 && name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
