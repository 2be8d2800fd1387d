/*
 * Wraps a list of PushData; getList returns null until setList is called.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.ArrayList;

public class SituationChangeDTO {
    private ArrayList<PushData> list;

    public ArrayList<PushData> getList() {
        return list;
    }

    public void setList(ArrayList<PushData> list) {
        this.list = list;
    }
}
