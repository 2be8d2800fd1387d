package belvivo.sdk.payui;

/**
 * The cashier's codes. A pay way of the list is one of the PAY_WAY_* values; a third-party way
 * names its channel by the channel type.
 */
public class UXPayUIConstant {
    public static final int PAY_WAY_WALLET = 10;
    public static final int PAY_WAY_COMPANY = 11;
    public static final int PAY_WAY_INTIMATE = 20;
    public static final int PAY_WAY_THIRD = 30;

    /** Third-party channel types. */
    public enum PayChannelEnum {
        ALI_PAY(1), WEI_XIN(2), YIN_LIAN(3), UP_QUICK_PASS(4), UP_SE(5), JIAN_SHE(6), ZHAO_SHANG(7), JING_DONG(8);

        private final int value;

        PayChannelEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
