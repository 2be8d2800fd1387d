/*
 * Serializable list type whose elements are the nested UpmsRuleDto, a rule that carries
 * ready-to-display strings and structured RuleContentDTO blocks. RuleContentDTO groups a showType,
 * a summary string and a list of ShowDTO type/value pairs. All fields are public and mutable.
 */
package cn.gartania.company.dto;

import android.annotation.SuppressLint;

import cn.gartania.commom.DTO.response.BaseListDTO;

import java.io.Serializable;
import java.util.List;

@SuppressLint("Serializable")
public class UpmsRuleInfo extends BaseListDTO<UpmsRuleInfo.UpmsRuleDto> implements Serializable {

    public static class UpmsRuleDto implements Serializable {
        public static final int TYPE_30 = 30;

        public String amountStr;
        public RuleContentDTO balanceLimits;
        public RuleContentDTO timePeriods;
        public long ruleId;
        public String routeStr;
        public String cityTypeStr;
        public RuleContentDTO locations;
        public long situationId;
        public String zoneStr;
        public String orderTypeListStr;
        public String serviceTypeListStr;
        public String useCountStr;
        public String callOthers;
        public String useCarCountLimitStr;
        public String timeLimitStr;
        public RuleContentDTO useCarCityLimit;
        public String ruleName;
        public String situationName;
        public RuleContentDTO crossCityLimit;
        public int type;
        /**
         * Sub-rules of the same class, so a rule can contain further rules; Java serialization
         * follows these references recursively.
         */
        public UpmsRuleDto trafficHubSub;
        public UpmsRuleDto insideCitySub;

        public boolean nativeIsOpen;

        public boolean nativeIsSelect;
    }

    /**
     * Implements Serializable because the nested UpmsRuleDto holds it, and serializing a non-null
     * field of a non-serializable type fails with NotSerializableException.
     */
    public static class RuleContentDTO implements Serializable {
        public int showType;
        public String showStr;
        public List<ShowDTO> showVos;
    }

    public static class ShowDTO implements Serializable {
        public String type;
        public String value;
    }
}
