/*
 * A BaseListDTO whose entries are the nested UpmsRuleDto, a serializable rule record with plain
 * getters and setters. Each record carries its own id and name plus the situationId it belongs to
 * and that situation's label, so a flat list can still be grouped by situation.
 */
package cn.gartania.biz.common.DTO.response;

import cn.gartania.commom.DTO.response.BaseListDTO;

import java.io.Serializable;

public class UpmsRuleInfo extends BaseListDTO<UpmsRuleInfo.UpmsRuleDto> {

    public static class UpmsRuleDto implements Serializable{
        /**
         * The only named type code here; compare it with getType().
         */
        public static final int TYPE_30 = 30;
        private long situationId;
        private long id;
        private String name;
        private String situationName;//规则lable
        /**
         * A type code such as TYPE_30; it defaults to 0 until set.
         */
        private int type;

        public long getSituationId() {
            return situationId;
        }

        public void setSituationId(long situationId) {
            this.situationId = situationId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSituationName() {
            return situationName;
        }

        public void setSituationName(String situationName) {
            this.situationName = situationName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
