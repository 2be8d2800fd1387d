/*
 * Holds no data: a class with only an empty no-argument constructor.
 */
package cn.gartania.login.dto;

public class CloseLogin {

    public CloseLogin() {
    }

}
