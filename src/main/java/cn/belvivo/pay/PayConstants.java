package cn.belvivo.pay;

/**
 * The pay channels and the keys of the result map that the pay callbacks carry.
 */
public class PayConstants {

    /**
     * A channel of payment. The third-party channels carry the cashier's channelType as their value,
     * the balance and intimate payments the cashier's payWay.
     */
    public enum PayChannel {
        ALI_PAY("1"), WEIXIN_PAY("2"), YIN_LIAN("3"), UP_QUICK_PASS("4"), UP_SE("5"), JIAN_SHE("6"),
        ZHAO_SHANG("7"), JING_DONG("8"), YU_E_PAY("10"), INTIMATE_PAY("20");

        private final String value;

        PayChannel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /** The channel of this value, or null. */
        public static PayChannel of(String value) {
            for (PayChannel channel : values()) {
                if (channel.value.equals(value)) {
                    return channel;
                }
            }
            return null;
        }
    }

    /** Keys of the result map. */
    public enum ResultValue {
        TradeNo("tradeNo"), ResultCode("resultCode");

        private final String value;

        ResultValue(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
