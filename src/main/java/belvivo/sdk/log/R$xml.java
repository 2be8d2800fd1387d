/*
 * Holds one named int constant for an xml entry, in a class that cannot be instantiated.
 */
package belvivo.sdk.log;

public final class R$xml {

    private R$xml() {
    }

    public static final int network_security_config = 2131951621;
}
