/*
 * Holds one int constant, 0x7f0f0002, in a class that cannot be instantiated.
 */
package cn.gartania.user;

public final class R$raw {
  public static final int msgui_msg = 0x7f0f0002;
  
  private R$raw() {}
}
