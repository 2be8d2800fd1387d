/*
 * Holds the loaded remark-page data for applyCostCenterData: the count that hides the cost-center
 * row, two cost-center lists and the remark tags.
 */
package cn.gartania.business.module.remark;

import cn.gartania.biz.common.DTO.response.OrderCostList;
import cn.gartania.business.DTO.response.RemarkTagsList;

import java.util.List;

public class RemarkPageData {
    public int costCenterCount;
    public List<OrderCostList> defaultCostCenters;
    public List<OrderCostList> costCenters;
    public RemarkTagsList remarkTags;
}
