/*
 * Holds one rule string and an int isRegex flag; the bean stores the flag but never uses it to
 * interpret the rule.
 */
package cn.gartania.biz.common.DTO.response;

public class RulerWord {
    private int isRegex;

    private String rule;

    public int getIsRegex() {
        return this.isRegex;
    }

    public String getRule() {
        return this.rule;
    }

    public void setIsRegex(int isRegex) {
        this.isRegex = isRegex;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
