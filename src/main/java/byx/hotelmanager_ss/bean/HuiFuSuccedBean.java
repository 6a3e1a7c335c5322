/*
 * Holds a response's error code and message, both as Strings.
 */
package byx.hotelmanager_ss.bean;

public class HuiFuSuccedBean {
    public String errorCode;
    public String errorMessage;//errorMessage
}
