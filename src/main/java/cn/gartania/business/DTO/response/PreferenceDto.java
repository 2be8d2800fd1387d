/*
 * Carries the full list of preference labels and, separately, the names of the chosen labels. Each
 * label entry also has its own selected flag. Nothing here keeps the flags and the name list in
 * step, so code that fills or edits them must update both.
 */
package cn.gartania.business.DTO.response;

import java.util.ArrayList;

public class PreferenceDto {

    private ArrayList<PreferenceConfig> userLikesConfigVO;//偏好设置全部标签
    private ArrayList<String> userSelectedConfig;//已选的标签

    public ArrayList<PreferenceConfig> getUserLikesConfigVO() {
        return userLikesConfigVO;
    }

    public ArrayList<String> getUserSelectedConfig() {
        return userSelectedConfig;
    }

    public void setUserLikesConfigVO(ArrayList<PreferenceConfig> userLikesConfigVO) {
        this.userLikesConfigVO = userLikesConfigVO;
    }

    public void setUserSelectedConfig(ArrayList<String> userSelectedConfig) {
        this.userSelectedConfig = userSelectedConfig;
    }

    /**
     * Static nested class, so it can be created without a PreferenceDto. It holds one label name
     * and a boolean that is false by default.
     */
    public static class PreferenceConfig{
        /**
         * 标签名
         */
        private String labelName;
        /**
         * 是否选中
         */
        private boolean isSelected;

        public String getLabelName() {
            return labelName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
