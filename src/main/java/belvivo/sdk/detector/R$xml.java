/*
 * Holds one int id, for the network_security_config XML resource.
 */
package belvivo.sdk.detector;

public final class R$xml {

    private R$xml() {

    }

    public static final int network_security_config = 2131951621;
}
