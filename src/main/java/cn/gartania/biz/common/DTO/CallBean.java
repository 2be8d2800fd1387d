/*
 * Mutable, Serializable carrier for the details of a car order request: addresses, times, price
 * choices, approval data and contact fields. Every field is public and the class has no methods,
 * so callers read and write fields directly and nothing validates them.
 */
package cn.gartania.biz.common.DTO;

import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.HomeOtherDTO;
import cn.gartania.biz.common.DTO.response.OrderCostList;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.commom.DTO.AddressInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class CallBean implements Serializable {

    /**
     * Three distinct codes, 1 to 3, shared by all instances because they are static.
     */
    public static int TYPE_HOME_CAR = 1;
    public static int TYPE_HOME_FIRST = 2;
    public static int TYPE_RECALL = 3;

    /**
     * Pinned so that objects written with Java serialization can still be read after compatible
     * field changes. Every field type must itself be Serializable, or writing a CallBean throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = -1176088971183273674L;
    public String allowCpDriver;
    public int acceptCPDriver;

    public ArrayList<ConfirmPrice> mConfirmPrices;
    public float mEstimateKm;
    public int mOrderType;
    public AddressInfo mStartAddressInfo;

    public AddressInfo mStartAddressFly;

    public AddressInfo mEndAddressInfo;
    public AddressInfo mEndAddressFLy;
    public long mTimeRecieve;
    public SituationsBean situationsBean;

    public AuthenticationBean mAuthenticationBean;
    public long mEstimateTime;
    public long mUseTime;
    public boolean isFixStart;
    public boolean isFixEnd;
    /**
     * mTimeRentString sits beside mTimeRent as a separate text form, and nothing here keeps the
     * two in step.
     */
    public Calendar mTimeRent;
    public String mTimeRentString;
    public Calendar mTimeSendFly;
    public Calendar mTimeLater;

    public int pregnantOrderFlag;
    public String pregnantOrderInfoStr;

    public StartEndLocation mStartEndLocation;
    public String startPoiCode;
    public String customizeRouteId;
    public String guide_routeName;
    public String guide_areaIndex;
    public String guide_ruleId;
    public long preRuleReceiptId;
    public String name;
    public String phone;
    public String remark;
    public String comment;
    public String realisticPic;
    public FixedAddress mFixedAddress;
    public HomeOtherDTO mHomeOtherDTO;

    public OrderCostList mCostCenterBean;
    public int flyTimeAfter;
    public String flyNum;
    public long fLyEndTime;
    public long fLyStartTime;

    public int serviceType;// 业务类型
    public int payType;// 支付方式
    public String callServiceType;// 底层owner

    // 审批相关
    public int sourceType; // 来源
    /**
     * Approval data travels as an int tag plus two free-form strings, so their inner format is up
     * to whoever fills them.
     */
    public int approvalRoundTripTag; // 是否有预约审批单
    public String bizExtInfo; // 预约相关信息
    public String startLocationExt; // 起点相关信息
}
