/*
 * Page of RueDetailDTO entries with public paging counters and a hasNextPage flag.
 */
package cn.gartania.company.dto;

import java.util.ArrayList;

public class RuleListDTO {
    public long pageSize, totalCount, pageNo;
    public boolean hasNextPage;
    public ArrayList<RueDetailDTO> list;

    public static class RueDetailDTO {
        /**
         * Typed as the nested UpmsRuleInfo.UpmsRuleDto, not the top-level UpmsRuleDto of this
         * package.
         */
        public UpmsRuleInfo.UpmsRuleDto travelRuleVo, approvalRuleVo, universalRuleVo;

    }

}
