package belvivo.sdk.fragmentation;

/**
 * A fragment that the support helpers look for in a fragment manager.
 */
public interface ISupportFragment {
}
