package cn.gartania.business.DTO.response;

import java.util.ArrayList;

/**
 * Public fields with no accessors or logic: reason and time texts, a channel type, driver details
 * and a list of evaluation strings.
 */
public class BlackDTO {
    public String blackReason;
    public String blackTimeDesc;
    public String channelType;
    public String driverName;
    public String driverNo;
    public String driverPhotoUrl;
    public ArrayList<String> evaluationList;
}
