/*
 * Holds the fields shared by every payment-way variant: display name, way id, sort order,
 * selection state, two amounts with matching availability flags, a usability flag and optional UI
 * overrides. The fields are protected so subclasses can copy them directly, as IntimatePayWayDto's
 * copy constructor and PayChannelAdapterDto.setPayWayBaseDto do.
 */
package belvivo.sdk.payui.dto;

import belvivo.sdk.payui.customui.CustomUiParam;

public class PayWayBaseDto {

    protected String name;
    protected int payWay;
    protected int sortIndex;
    /**
     * This class uses int flags, not booleans, and only hasDonateAmount and hasRealAmount
     * interpret a flag value.
     */
    protected int selected;
    /**
     * The amounts and their flags are set independently, so a flag can read 1 while its amount is
     * 0.
     */
    protected long availableDonateAmount;
    protected long availableRealAmount;
    protected int donateAvailable;
    protected int realAvailable;
    protected int isUsable;


    /**
     * Null unless setUiParam is called, and PayChannelAdapterDto.setPayWayBaseDto does not carry
     * it over.
     */
    protected CustomUiParam uiParam;


    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }


    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


    public long getAvailableRealAmount() {
        return availableRealAmount;
    }

    public void setAvailableRealAmount(long availableRealAmount) {
        this.availableRealAmount = availableRealAmount;
    }

    public long getAvailableDonateAmount() {
        return availableDonateAmount;
    }

    public void setAvailableDonateAmount(long availableDonateAmount) {
        this.availableDonateAmount = availableDonateAmount;
    }

    public int getDonateAvailable() {
        return donateAvailable;
    }

    public void setDonateAvailable(int donateAvailable) {
        this.donateAvailable = donateAvailable;
    }

    public int getRealAvailable() {
        return realAvailable;
    }

    public void setRealAvailable(int realAvailable) {
        this.realAvailable = realAvailable;
    }

    public int getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(int isUsable) {
        this.isUsable = isUsable;
    }

    /**
     * True only for exactly 1, so 0, 2 or -1 all give false, and hasRealAmount applies the same
     * rule to realAvailable.
     */
    public boolean hasDonateAmount() {
        return donateAvailable == 1;
    }

    public boolean hasRealAmount() {
        return realAvailable == 1;
    }

    public CustomUiParam getUiParam() {
        return uiParam;
    }

    public void setUiParam(CustomUiParam uiParam) {
        this.uiParam = uiParam;
    }

    @Override
    public String toString() {
        return "PayWayBaseDto{" +
                "name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", selected=" + selected +
                '}';
    }
}
