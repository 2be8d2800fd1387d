/*
 * Holds one integer identifier for an XML resource as a static constant.
 */
package belvivo.sdk.track;

public final class R$xml {
  public static final int network_security_config = 0x7f130005;

  /**
   * The private constructor stops other classes from creating instances.
   */
  private R$xml() {}
}
