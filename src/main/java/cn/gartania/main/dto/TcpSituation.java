/*
 * Types a TCPPushData message by its nested situation change. That change also serves as a
 * HomeTopData item that reports TYPE_SITUATIONCHANGE. It carries a title, a message, a rule id,
 * and a situation id and name, all stored and returned through plain accessors.
 */
package cn.gartania.main.dto;

import cn.gartania.biz.common.DTO.response.HomeTopData;
import cn.gartania.commom.DTO.response.TCPPushData;

/**
 * Binds TCPPushData's type parameter to the nested class, so code using that parameter sees
 * TcpSituationChange here without casts.
 */
public class TcpSituation extends TCPPushData<TcpSituation.TcpSituationChange> {
    public static class TcpSituationChange extends HomeTopData {
        private String message;
        private long ruleId;

        /**
         * An int here, unlike the long situationId in CommonRoutes and OrdersBean.
         */
        private int situationId;
        private String situationName;

        public String getMessage() {
            return this.message;
        }

        public long getRuleId() {
            return this.ruleId;
        }

        public int getSituationId() {
            return this.situationId;
        }

        public String getSituationName() {
            return this.situationName;
        }

        private String title;

        public String getTitle() {
            return this.title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public void setSituationId(int situationId) {
            this.situationId = situationId;
        }

        public void setSituationName(String situationName) {
            this.situationName = situationName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The body of a situation change is shown as a home card of type 40.
         */
        @Override
        public int getHomeTopType() {
            return TYPE_SITUATIONCHANGE;
        }
    }
}
