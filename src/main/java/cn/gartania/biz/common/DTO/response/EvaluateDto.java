/*
 * Holds a list of labels, each carrying an integer score code, its description and a list of tags,
 * and each tag pairs an int code with a message. The nested classes are static and Serializable
 * themselves, so the whole tree can be serialized together with the outer object. No method
 * validates or copies anything.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.List;

public class EvaluateDto implements Serializable {
    /**
     * Null until setLabels is called. The getter hands back this same list, so changes made
     * through it are visible here.
     */
    private List<LabelsBean> labels;

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public static class LabelsBean implements Serializable {
        private int scoreCode;
        private String scoreDesc;
        private List<TagsBean> tags;

        public int getScoreCode() {
            return scoreCode;
        }

        public void setScoreCode(int scoreCode) {
            this.scoreCode = scoreCode;
        }

        public String getScoreDesc() {
            return scoreDesc;
        }

        public void setScoreDesc(String scoreDesc) {
            this.scoreDesc = scoreDesc;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public static class TagsBean implements Serializable {
            private int code;
            private String msg;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
