/*
 * Serializable pairing of a CustomExtendPop and a ContentConfig. Each is set and read on its own
 * through plain accessors. Neither field is initialized, so both read as null until a setter is
 * called.
 */
package cn.gartania.business.DTO.gaiax;

import cn.gartania.biz.common.DTO.response.ContentConfig;

import java.io.Serializable;

public class PopGradeData implements Serializable{

    private CustomExtendPop customExtend;

    private ContentConfig data;

    public CustomExtendPop getCustomExtend() {
        return customExtend;
    }

    public ContentConfig getData() {
        return data;
    }

    public void setCustomExtend(CustomExtendPop customExtend) {
        this.customExtend = customExtend;
    }

    public void setData(ContentConfig data) {
        this.data = data;
    }
}
