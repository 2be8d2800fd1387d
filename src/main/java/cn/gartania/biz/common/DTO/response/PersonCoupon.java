/*
 * Holds one coupon as a plain bean: each private field has a getter and a setter that store and
 * return it unchanged, with no checks, defaults or conversion. The static constants name integer
 * codes for the terminal and couponType fields, but no method in the class compares against them.
 * Lists, maps and nested objects are kept by reference, so changing a list that was passed in or
 * handed back also changes the coupon. setExtendInfo is the one setter that returns the instance,
 * so only it can be chained.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.List;
import java.util.Map;

/**
 *
 * 优惠券数据
 */

public class PersonCoupon {
    /**
     * Codes for the terminal field. An unset terminal reads 0, which equals TERMINAL_0, so a
     * coupon whose terminal was never set cannot be told apart from one set to TERMINAL_0.
     */
    public static final int TERMINAL_0 = 0;//全平台
    public static final int TERMINAL_1 = 1;//仅限客户端
    public static final int TERMINAL_2 = 2;//仅限代客
    public static final int TERMINAL_9 = 9;//勋章专属优惠券
    /**
     * TYPE_1 to TYPE_4 carry the same values, 1 to 4, that the couponType field comment lists.
     * TYPE_CCCX and TYPE_NULL sit outside that range, at 101 and 100.
     */
    public static final int TYPE_1 = 1;//返现券
    public static final int TYPE_2 = 2;//兑换券
    public static final int TYPE_3 = 3;//挑战赛优惠券
    public static final int TYPE_4 = 4;//公务出行活动码兑换的优惠券
    public static final int TYPE_CCCX = 101;//差差出行发放的优惠券类型
    /**
     * No code in this class assigns TYPE_NULL, so a couponType that was never set reads 0, not
     * 100, and matches none of these constants.
     */
    public static final int TYPE_NULL = 100;//后台没有给这个字段的卷类型
    private int assemblyFlag; // 拼车标识
    private int bizLine; // 客户业务类型 0老商旅 1公务出行 2商务出行
    /**
     * canShowAddress, canShowCode and canShowOutLink are ints, not booleans, and stay 0 until set.
     * For canShowCode the field comment names 1 as the value that shows the service code, so the
     * default 0 does not show it.
     */
    private int canShowAddress; // 是否显示jump_url
    private int canShowCode; // 服务码展示 1显示
    private int canShowOutLink; // 是否显示outlink
    /**
     * The comment names only 1 and 2 for category; the default 0 is neither.
     */
    private int category; // 1-优惠券，2-白名单券
    /**
     * cityCodes and cityNames are separate lists. Nothing here keeps their sizes or order in step,
     * so pairing them by index is not guaranteed by this class.
     */
    private List<String> cityCodes; // 城市code列表
    private List<String> cityNames;
    private int combineStatus;
    private String companyId;
    private String companyLogo;
    private String companyName; // 联营活动所属企业名称
    private String couponId;
    private int couponKind;
    private String couponTitle; // 券名称
    private int couponType; // 券类型 1-返现券 2-兑换券 3-挑战赛 4-公务出行活动码
    private long couponsSetId;
    private long customerNo; // 供应商ID
    private int customerType;
    /**
     * Per its comment, 0 covers both usable and not shown, so a coupon whose disable was never set
     * reads as not expired.
     */
    private int disable; // 0-可用或不显示，1-失效
    private int discount; // 券折扣
    /**
     * Each date is kept twice, as a long and as a ready-made Desc string, and the two are set
     * separately, so changing effectDate or expireDate does not update effectDateDesc or
     * expireDateDesc.
     */
    private long effectDate; // 有效期起
    private String effectDateDesc; // 有效期起描述
    private String exchangeCode; // 兑换code
    private boolean existRange; // 是否有可用范围（限制线路）
    private long expireDate;
    private String expireDateDesc;
    private String extendInfo;
    private List<PoiDTO> getOff; // 可下车地点
    private List<PoiDTO> getOn; // 可上车地点
    private String limitCopyWriter; // 线路限制文案
    /**
     * Keys are route limits and values their explanations, per the comment. The map is stored by
     * reference and may be null until setLimitRule is called.
     */
    private Map<String, String> limitRule; // key-线路限制 value-限制说明
    private long money; // 返现券金额
    /**
     * Defaults to false, which the comment defines as a non-aggregated monthly-card coupon.
     */
    private boolean nannyOrderFlag; // 聚合建月卡券；false：非聚合的月卡券；true：聚合后的月卡券
    private String outLink; // H5跳转链接
    /**
     * The only public instance field and the only one without a getter or setter, so it is read
     * and written directly.
     */
    public int personCouponAdapterType;
    private long premium; // 兑换券专享价格
    private List<String> serviceCarName;
    private String serviceCarNameMap;
    private List<Integer> serviceCarType; // 可用车型列表
    private SponsorDTO sponsor;
    private String status; // 优惠券状态
    /**
     * Values are meant to match the TERMINAL_* constants; 9 is the medal-exclusive code.
     */
    private int terminal;
    private String title; // 优惠券标题
    private String titleOne; // 挑战赛
    private String titleTwo;
    private int type; // 可用领取类型
    private String useRule; // 使用说明
    private int useType; // 1-不可用于礼券抵用 2-可用于礼券抵用
    private List<String> useTypeStr;

    public int getAssemblyFlag() {
        return assemblyFlag;
    }

    public int getBizLine() {
        return bizLine;
    }

    public int getCanShowAddress() {
        return canShowAddress;
    }

    public int getCanShowCode() {
        return canShowCode;
    }

    public int getCanShowOutLink() {
        return canShowOutLink;
    }

    public int getCategory() {
        return category;
    }

    public List<String> getCityCodes() {
        return cityCodes;
    }

    public List<String> getCityNames() {
        return cityNames;
    }

    public int getCombineStatus() {
        return combineStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponKind() {
        return couponKind;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public int getCouponType() {
        return couponType;
    }

    public long getCouponsSetId() {
        return couponsSetId;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public int getCustomerType() {
        return customerType;
    }

    public int getDisable() {
        return disable;
    }

    public int getDiscount() {
        return discount;
    }

    public long getEffectDate() {
        return effectDate;
    }

    public String getEffectDateDesc() {
        return effectDateDesc;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public String getExpireDateDesc() {
        return expireDateDesc;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * The getter repeats the get prefix because the field itself is named getOff; the same applies
     * to getGetOn.
     */
    public List<PoiDTO> getGetOff() {
        return getOff;
    }

    public List<PoiDTO> getGetOn() {
        return getOn;
    }

    public String getLimitCopyWriter() {
        return limitCopyWriter;
    }

    public Map<String, String> getLimitRule() {
        return limitRule;
    }

    public long getMoney() {
        return money;
    }

    public String getOutLink() {
        return outLink;
    }

    public long getPremium() {
        return premium;
    }

    public List<String> getServiceCarName() {
        return serviceCarName;
    }

    public String getServiceCarNameMap() {
        return serviceCarNameMap;
    }

    public List<Integer> getServiceCarType() {
        return serviceCarType;
    }

    public SponsorDTO getSponsor() {
        return sponsor;
    }

    public String getStatus() {
        return status;
    }

    public int getTerminal() {
        return terminal;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleOne() {
        return titleOne;
    }

    public String getTitleTwo() {
        return titleTwo;
    }

    public int getType() {
        return type;
    }

    public String getUseRule() {
        return useRule;
    }

    public int getUseType() {
        return useType;
    }

    public List<String> getUseTypeStr() {
        return useTypeStr;
    }

    /**
     * existRange is a separate flag; nothing ties it to limitRule or limitCopyWriter being set or
     * non-empty.
     */
    public boolean isExistRange() {
        return existRange;
    }

    public boolean isNannyOrderFlag() {
        return nannyOrderFlag;
    }

    public void setAssemblyFlag(int assemblyFlag) {
        this.assemblyFlag = assemblyFlag;
    }

    public void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }

    public void setCanShowAddress(int canShowAddress) {
        this.canShowAddress = canShowAddress;
    }

    public void setCanShowCode(int canShowCode) {
        this.canShowCode = canShowCode;
    }

    public void setCanShowOutLink(int canShowOutLink) {
        this.canShowOutLink = canShowOutLink;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCityCodes(List<String> cityCodes) {
        this.cityCodes = cityCodes;
    }

    public void setCityNames(List<String> cityNames) {
        this.cityNames = cityNames;
    }

    public void setCombineStatus(int combineStatus) {
        this.combineStatus = combineStatus;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponKind(int couponKind) {
        this.couponKind = couponKind;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponsSetId(long couponsSetId) {
        this.couponsSetId = couponsSetId;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEffectDate(long effectDate) {
        this.effectDate = effectDate;
    }

    public void setEffectDateDesc(String effectDateDesc) {
        this.effectDateDesc = effectDateDesc;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setExistRange(boolean existRange) {
        this.existRange = existRange;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setExpireDateDesc(String expireDateDesc) {
        this.expireDateDesc = expireDateDesc;
    }

    /**
     * Unlike every other setter, this one returns this, so a call such as
     * coupon.setExtendInfo(x).getExtendInfo() works in one expression.
     */
    public PersonCoupon setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
        return this;
    }

    public void setGetOff(List<PoiDTO> getOff) {
        this.getOff = getOff;
    }

    public void setGetOn(List<PoiDTO> getOn) {
        this.getOn = getOn;
    }

    public void setLimitCopyWriter(String limitCopyWriter) {
        this.limitCopyWriter = limitCopyWriter;
    }

    public void setLimitRule(Map<String, String> limitRule) {
        this.limitRule = limitRule;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setNannyOrderFlag(boolean nannyOrderFlag) {
        this.nannyOrderFlag = nannyOrderFlag;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public void setPremium(long premium) {
        this.premium = premium;
    }

    public void setServiceCarName(List<String> serviceCarName) {
        this.serviceCarName = serviceCarName;
    }

    public void setServiceCarNameMap(String serviceCarNameMap) {
        this.serviceCarNameMap = serviceCarNameMap;
    }

    public void setServiceCarType(List<Integer> serviceCarType) {
        this.serviceCarType = serviceCarType;
    }

    public void setSponsor(SponsorDTO sponsor) {
        this.sponsor = sponsor;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleOne(String titleOne) {
        this.titleOne = titleOne;
    }

    public void setTitleTwo(String titleTwo) {
        this.titleTwo = titleTwo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setUseTypeStr(List<String> useTypeStr) {
        this.useTypeStr = useTypeStr;
    }

    /**
     * Declares no members, so an entry of getOn or getOff exposes no data through this class. As a
     * non-static inner class, each instance belongs to an enclosing PersonCoupon.
     */
    private class PoiDTO {
    }

    /**
     * Also declares no members; the sponsor field can only be null or an instance without readable
     * state.
     */
    private class SponsorDTO {
    }
}
