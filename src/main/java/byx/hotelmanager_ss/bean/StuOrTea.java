/*
 * Holds only an errorCode and an errorMessage, both Strings.
 */
package byx.hotelmanager_ss.bean;

public class StuOrTea {
    public String errorCode;
    public String errorMessage;
}
