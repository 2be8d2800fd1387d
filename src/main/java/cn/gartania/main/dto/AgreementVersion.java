/*
 * Pairs a resign flag with a nested holder of a title, a version number and a text, all reached
 * through plain getters and setters with no checks or derived values.
 */
package cn.gartania.main.dto;

public class AgreementVersion {

    /**
     * Stays null until setSimpShowDTO is called, so callers of getSimpShowDTO must handle null.
     */
    private SimpShowDTO simpShowDTO;
    public SimpShowDTO getSimpShowDTO() {
        return this.simpShowDTO;
    }

    /**
     * Reads false when never set.
     */
    private boolean needResign;
    public boolean isNeedResign() {
        return this.needResign;
    }

    public void setNeedResign(boolean needResign) {
        this.needResign = needResign;
    }

    public void setSimpShowDTO(SimpShowDTO simpShowDTO) {
        this.simpShowDTO = simpShowDTO;
    }

    /**
     * Static nested, so it can be created without an enclosing AgreementVersion instance.
     */
    public static class SimpShowDTO {
        public String getContentTitle() {
            return this.contentTitle;
        }

        public long getLastAcceptVersion() {
            return this.lastAcceptVersion;
        }

        public String getSimpleContent() {
            return this.simpleContent;
        }

        private String contentTitle;
        /**
         * Reads 0 when never set.
         */
        private long lastAcceptVersion;
        private String simpleContent;

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setLastAcceptVersion(long lastAcceptVersion) {
            this.lastAcceptVersion = lastAcceptVersion;
        }

        public void setSimpleContent(String simpleContent) {
            this.simpleContent = simpleContent;
        }
    }
}
