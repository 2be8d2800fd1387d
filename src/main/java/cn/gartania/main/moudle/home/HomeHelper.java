/*
 * Holds a single static method with an empty body.
 */
package cn.gartania.main.moudle.home;

public class HomeHelper {
    public static void noop() {
    }

}
