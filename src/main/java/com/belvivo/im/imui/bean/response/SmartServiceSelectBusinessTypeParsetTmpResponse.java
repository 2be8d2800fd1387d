/*
 * Intermediate bean for one business line as the server sends it: id, name, bot welcome text and a
 * nested bot record with title, icon and nickname. SmartServiceSelectBusinessTypeResponse is built
 * from it by copying only the id and name, so the welcome text and bot data must be read from this
 * object before it is dropped.
 */
package com.belvivo.im.imui.bean.response;

/**
 * A business line of the customer service as the server gives it, with its bot.
 */
public class SmartServiceSelectBusinessTypeParsetTmpResponse {
    private String typeId;
    private String typeName;
    private String smartWelcomeMsg;
    /**
     * Null until set; RobotDto's three fields are likewise null until their setters run.
     */
    private RobotDto robotDTO;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSmartWelcomeMsg() {
        return smartWelcomeMsg;
    }

    public void setSmartWelcomeMsg(String smartWelcomeMsg) {
        this.smartWelcomeMsg = smartWelcomeMsg;
    }

    public RobotDto getRobotDTO() {
        return robotDTO;
    }

    public void setRobotDTO(RobotDto robotDTO) {
        this.robotDTO = robotDTO;
    }

    public static class RobotDto {
        private String title;
        private String robotIcon;
        private String robotNick;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRobotIcon() {
            return robotIcon;
        }

        public void setRobotIcon(String robotIcon) {
            this.robotIcon = robotIcon;
        }

        public String getRobotNick() {
            return robotNick;
        }

        public void setRobotNick(String robotNick) {
            this.robotNick = robotNick;
        }
    }
}
