/*
 * Holds one identifier constant for an XML resource; never instantiated.
 */
package belvivo.sdk.devicefinger.interceptor;

public final class R$xml {
  public static final int network_security_config = 0x7f130005;

  private R$xml() {}
}
