/*
 * Nested bean tree for spending limits. Limits holds a list of departments; each DeptLimitsBean
 * has a name and a list of LimitsBean rules; each rule pairs a balance with a limit. Every level
 * has only getters and setters, so a list stays null when nothing sets it.
 */
package cn.gartania.biz.common.DTO;

import java.util.ArrayList;

public class Limits {

    private ArrayList<DeptLimitsBean> deptLimits;

    public ArrayList<DeptLimitsBean> getDeptLimits() {
        return deptLimits;
    }

    public void setDeptLimits(ArrayList<DeptLimitsBean> deptLimits) {
        this.deptLimits = deptLimits;
    }

    public static class DeptLimitsBean {
        /**
         * name : 1111
         * limits : [{"balance":104,"limit":200,"ruleName":"xihdi ","situationName":"bs1 "}]
         */

        private String name;
        /**
         * One department can carry several rules, and each rule is tied to a situation by name.
         */
        private ArrayList<LimitsBean> limits;

        public ArrayList<LimitsBean> getLimits() {
            return limits;
        }

        public String getName() {
            return name;
        }

        public void setLimits(ArrayList<LimitsBean> limits) {
            this.limits = limits;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class LimitsBean {
            /**
             * balance : 104
             * limit : 200
             * ruleName : xihdi
             * situationName : bs1
             */

            private long balance;
            /**
             * Amounts are longs stored as given, e.g. balance 104 and limit 200 in the sample.
             * Nothing requires the balance to stay at or below the limit.
             */
            private long limit;
            private String ruleName;
            private String situationName;

            public long getBalance() {
                return balance;
            }

            public long getLimit() {
                return limit;
            }

            public String getRuleName() {
                return ruleName;
            }

            public String getSituationName() {
                return situationName;
            }

            public void setBalance(long balance) {
                this.balance = balance;
            }

            public void setLimit(long limit) {
                this.limit = limit;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public void setSituationName(String situationName) {
                this.situationName = situationName;
            }
        }
    }
}
