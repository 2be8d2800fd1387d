/*
 * Holds the identifier of a single xml resource as a compile-time constant.
 */
package belvivo.sdk.rp;

public final class R$xml {
  public static final int network_security_config = 0x7f130005;
  
  private R$xml() {}
}
