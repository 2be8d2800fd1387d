/*
 * Exposes an order number, a list of rule strings and one long value as public fields.
 */
package cn.gartania.main.dto;

import java.util.ArrayList;

public class SensitiveOrder {
	public long latestSensitiveOrderNo;
	public ArrayList<String> sensitiveOrderRuleList;
	public long sensitiveOrderNeedRemark;
}
