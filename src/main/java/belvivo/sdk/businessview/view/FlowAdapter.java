/*
 * An abstract hook that a BusinessFlowLayout hands itself to when set.
 */
package belvivo.sdk.businessview.view;

public abstract class FlowAdapter {
    public abstract void attach(BusinessFlowLayout layout);
}
