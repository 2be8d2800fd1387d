/*
 * Extends the common payment-way data with one nested channel bean that holds a discount flag, a
 * name, a channel type and two string lists. fastjson's JSONField annotation ties the bean's nameX
 * field to the JSON key "name".
 */
package belvivo.sdk.payui.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ThirdChannelPayWayDto extends PayWayBaseDto {

    /**
     * Null until setPayChannel runs or JSON supplies it, and toString prints it through
     * PayChannelBean.toString or as "null".
     */
    protected PayChannelBean payChannel;


    public PayChannelBean getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannelBean payChannel) {
        this.payChannel = payChannel;
    }

    @Override
    public String toString() {
        return "ThirdChannelPayWayDto{" +
                "payChannel=" + payChannel +
                ", name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", selected=" + selected +
                '}';
    }

    public static class PayChannelBean {
        private int hasDiscount;
        /**
         * Maps JSON "name" onto nameX in both directions, so parsing {"name":"X"} sets nameX to
         * "X" and serializing writes it back under "name".
         */
        @JSONField(name = "name")
        private String nameX;
        private int channelType;
        /**
         * Either list can be null when the JSON leaves it out, and the getters return the lists as
         * stored.
         */
        private List<String> discountDesc;
        private List<String> discountTag;

        public int getHasDiscount() {
            return hasDiscount;
        }

        public void setHasDiscount(int hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public List<String> getDiscountDesc() {
            return discountDesc;
        }

        public void setDiscountDesc(List<String> discountDesc) {
            this.discountDesc = discountDesc;
        }

        public List<String> getDiscountTag() {
            return discountTag;
        }

        public void setDiscountTag(List<String> discountTag) {
            this.discountTag = discountTag;
        }

        @Override
        public String toString() {
            return "PayChannelBean{" +
                    "hasDiscount=" + hasDiscount +
                    ", nameX='" + nameX + '\'' +
                    ", channelType=" + channelType +
                    ", discountDesc=" + discountDesc +
                    ", discountTag=" + discountTag +
                    '}';
        }
    }
}
