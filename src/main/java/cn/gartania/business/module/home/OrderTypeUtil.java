/*
 * Turns an order type string into a number and into a display label. Any value that does not parse
 * as an integer, null included, is treated as type 1.
 */
package cn.gartania.business.module.home;

class OrderTypeUtil {

    /**
     * <p>现在：1 预约：2</p>
     * <p>接机：3 送机：4 包车：5</p>
     * <p>6将被转换为5</p>
     */
    public static int normalizeType(String orderType) {
        int intOrderType;
        try {
            intOrderType = Integer.valueOf(orderType);
        } catch (Exception e) {
            intOrderType = 1;
        }
        // 6 -> 5
        if (intOrderType == 6) {
            intOrderType = 5;
        }

        return intOrderType;
    }

    /**
     * @param orderType 订单类型值
     * @return 订单类型标签
     */
    public static String getTypeLabel(String orderType) {
        String typeLabel;
        int typeValue;
        try {
            typeValue = Integer.valueOf(orderType);
        } catch (Exception e) {
            typeValue = 1;
        }
        // Here 6 shares the label of 5, and any number outside 1 to 6, such as 9, falls to the
        // default label of type 1, unlike normalizeType, which returns it unchanged.
        switch (typeValue) {
            case 4:
                typeLabel = "送机";
                break;
            case 3:
                typeLabel = "接机";
                break;
            case 2:
                typeLabel = "预约";
                break;
            case 5:
            case 6:
                typeLabel = "包车";
                break;
            default:
            case 1:
                typeLabel = "现在";
                break;
        }
        return typeLabel;
    }
}
