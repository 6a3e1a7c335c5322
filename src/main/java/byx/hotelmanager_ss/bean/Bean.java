/*
 * Pairs a number string with a goods string, with no methods or checks.
 */
package byx.hotelmanager_ss.bean;

public class Bean {
    public String number;
    public String goods;
}
