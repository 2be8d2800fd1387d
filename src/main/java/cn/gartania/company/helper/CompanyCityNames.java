/*
 * Builds a comma-separated string of city names, either from JSON text parsed into CompanyCityDTO
 * objects or from an already parsed list.
 */
package cn.gartania.company.helper;

import android.text.TextUtils;

import cn.gartania.commom.util.JsonUtils;
import cn.gartania.company.dto.CompanyCityDTO;

import java.util.List;

public class CompanyCityNames {

    public static String joinCityNamesFromJson(String json) {
        // Null or empty input is returned as it is, and no parsing happens.
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        List<CompanyCityDTO> mCityDTOS = JsonUtils.parseList(json, CompanyCityDTO.class);

        return joinCityNames(mCityDTOS);
    }

    public static String joinCityNames(List<CompanyCityDTO> mCityDTOs) {
        // A null or empty list yields null, not an empty string.
        if (mCityDTOs == null || mCityDTOs.size() == 0) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        boolean isFirst = true;
        // Names are joined with a bare comma and no spaces, so Beijing and Shanghai give
        // "Beijing,Shanghai"; a null name is appended as "null".
        for (CompanyCityDTO item : mCityDTOs) {
            if (!isFirst) {
                s.append(",");
            }
            s.append(item.getCityName());
            isFirst = false;
        }
        return s.toString();
    }
}
