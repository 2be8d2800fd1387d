/*
 * Row data for the payment-channel list: it adds an availability flag, a count and an amount to
 * the third-party channel data. setPayWayBaseDto pours a base payment way's common fields into a
 * row.
 */
package belvivo.sdk.payui.dto;

/**
 * 支付渠道列表的数据，重写了父类toString
 */

public class PayChannelAdapterDto extends ThirdChannelPayWayDto {

    private int isAvailable;
    private int intimateNum;
    private long availableAmount;

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getIntimateNum() {
        return intimateNum;
    }

    public void setIntimateNum(int intimateNum) {
        this.intimateNum = intimateNum;
    }

    public long getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(long availableAmount) {
        this.availableAmount = availableAmount;
    }

    //从基础支付方式实体复制字段
    public void setPayWayBaseDto(PayWayBaseDto baseDto) {
        this.name = baseDto.name;
        this.payWay = baseDto.payWay;
        this.sortIndex = baseDto.sortIndex;
        this.selected = baseDto.selected;
        availableDonateAmount = baseDto.availableDonateAmount;
        availableRealAmount = baseDto.availableRealAmount;
        donateAvailable = baseDto.donateAvailable;
        realAvailable = baseDto.realAvailable;
        isUsable = baseDto.isUsable;
    }

    /**
     * Prints the payChannel bean, but not availableAmount or the inherited amount fields.
     */
    @Override
    public String toString() {
        return "PayChannelAdapterDto{" +
                "isAvailable=" + isAvailable +
                ", intimateNum=" + intimateNum +
                ", payChannel=" + payChannel +
                ", name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", selected=" + selected +
                '}';
    }
}
