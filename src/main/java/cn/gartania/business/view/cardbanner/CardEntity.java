/*
 * Holds one banner card's inputs: a layout resource inflated as the page container, a business id
 * and template id that pick the engine template, and a JSON object bound to that template as data.
 * CardBanner reads all four fields when it builds a page; the accessors do no checks.
 */
package cn.gartania.business.view.cardbanner;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import com.alibaba.fastjson.JSONObject;

/**
 * 卡片轮播banner数据item
 */
@Keep public class CardEntity {
  /**
   * card模板对应body 视图
   */
  @LayoutRes private int resource;
  /**
   * 业务id
   */
  private String cardBizId;
  /**
   * 模型id
   */
  private String templateId;
  /**
   * 卡片数据模型
   */
  private JSONObject data;

  public String getCardBizId() {
    return cardBizId;
  }

  public JSONObject getData() {
    return data;
  }

  public int getResource() {
    return resource;
  }

  public String getTemplateId() {
    return templateId;
  }

  public void setCardBizId(String cardBizId) {
    this.cardBizId = cardBizId;
  }

  public void setData(JSONObject data) {
    this.data = data;
  }

  public void setResource(int resource) {
    this.resource = resource;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }
}
