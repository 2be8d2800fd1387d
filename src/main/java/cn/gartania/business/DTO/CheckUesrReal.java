/*
 * Holds the reply to a real-name check: one validation time and a list of results, each pairing an
 * identity number with an int pass value.
 */
package cn.gartania.business.DTO;

import java.util.List;

/**
 * 实名认证解析
 */
public class CheckUesrReal {

    /**
     * Defaults to 0 when absent, and this code does not fix its unit.
     */
    private long validateTime;
    private List<CheckResultsBean> checkResults;

    public List<CheckResultsBean> getCheckResults() {
        return checkResults;
    }

    public long getValidateTime() {
        return validateTime;
    }

    public void setCheckResults(List<CheckResultsBean> checkResults) {
        this.checkResults = checkResults;
    }

    public void setValidateTime(long validateTime) {
        this.validateTime = validateTime;
    }

    public static class CheckResultsBean {

        private String identityNo;
        /**
         * An int rather than a boolean; callers decide which values count as passed, not this
         * class.
         */
        private int pass;

        public String getIdentityNo() {
            return identityNo;
        }

        public int getPass() {
            return pass;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }
    }
}
