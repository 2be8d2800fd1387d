/*
 * Holds five integer settings as plain fields, each read and written through its own getter and
 * setter without checks.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.Keep;

@Keep
public class InvoiceConfig {
    /**
     * The has- and is-style values are int rather than boolean, so any integer is stored as given
     * and an unset field reads 0.
     */
    private int hasFirstRecharge;
    private int hasTrade;
    private int invoiceMode;
    private int isDefaultMode;
    private int isInvoiceTitleComplete;

    public int getHasFirstRecharge() {
        return this.hasFirstRecharge;
    }

    public int getHasTrade() {
        return this.hasTrade;
    }

    public int getInvoiceMode() {
        return this.invoiceMode;
    }

    public int getIsDefaultMode() {
        return this.isDefaultMode;
    }

    public int getIsInvoiceTitleComplete() {
        return this.isInvoiceTitleComplete;
    }

    public void setHasFirstRecharge(int hasFirstRecharge) {
        this.hasFirstRecharge = hasFirstRecharge;
    }

    public void setHasTrade(int hasTrade) {
        this.hasTrade = hasTrade;
    }

    public void setInvoiceMode(int invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    public void setIsDefaultMode(int isDefaultMode) {
        this.isDefaultMode = isDefaultMode;
    }

    public void setIsInvoiceTitleComplete(int isInvoiceTitleComplete) {
        this.isInvoiceTitleComplete = isInvoiceTitleComplete;
    }
}
