/*
 * Holds optional look-and-feel overrides for the payment screens: a confirm-button drawable, a
 * selected-state icon and three color strings, each read and written through plain getters and
 * setters. Being Serializable, it can travel inside an Intent or Bundle as one object.
 */
package belvivo.sdk.payui.customui;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class CustomUiParam implements Serializable {
    /**
     * Drawable resource id that stays -1 until setConfirmBtnDrawable assigns one, while the color
     * fields start as null.
     */
    @DrawableRes
    private int confirmBtnDrawable = -1;
    /**
     * Colors are kept as raw strings with no format check, and null means none was given.
     */
    private String moneyTvColor;
    private String amountDesNoEnoughColor;
    private String amountDesDeductionColorl;
    /**
     * Has the same -1 default as confirmBtnDrawable until setSelectedIcon assigns a resource id.
     */
    @DrawableRes
    private int selectedIcon=-1;


    public String getMoneyTvColor() {
        return moneyTvColor;
    }

    public void setMoneyTvColor(String moneyTvColor) {
        this.moneyTvColor = moneyTvColor;
    }

    public String getAmountDesNoEnoughColor() {
        return amountDesNoEnoughColor;
    }

    public void setAmountDesNoEnoughColor(String amountDesNoEnoughColor) {
        this.amountDesNoEnoughColor = amountDesNoEnoughColor;
    }

    public String getAmountDesDeductionColorl() {
        return amountDesDeductionColorl;
    }

    public void setAmountDesDeductionColorl(String amountDesDeductionColorl) {
        this.amountDesDeductionColorl = amountDesDeductionColorl;
    }

    public int getConfirmBtnDrawable() {
        return confirmBtnDrawable;
    }

    public void setConfirmBtnDrawable(int confirmBtnDrawable) {
        this.confirmBtnDrawable = confirmBtnDrawable;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String toString() {
        return "CustomUiParam{" +
                "confirmBtnDrawable=" + confirmBtnDrawable +
                ", moneyTvColor='" + moneyTvColor + '\'' +
                ", amountDesNoEnoughColor='" + amountDesNoEnoughColor + '\'' +
                ", amountDesDeductionColorl='" + amountDesDeductionColorl + '\'' +
                ", selectedIcon=" + selectedIcon +
                '}';
    }
}
