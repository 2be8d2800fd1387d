/*
 * Pairs a display text with a long amount through plain getters and setters, with no checks.
 */
package cn.gartania.business.DTO.response;

public class OnlineShowDTO {

    /**
     * Typed as CharSequence, so styled text such as a Spannable can be stored as is.
     */
    private CharSequence mShowString;

    private long amount;

    public long getAmount() {
        return amount;
    }

    public CharSequence getShowString() {
        return mShowString;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setShowString(CharSequence showString) {
        mShowString = showString;
    }
}
