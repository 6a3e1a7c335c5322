/*
 * Four int counters, bigCount, centerCount, littleCount and wwcCount, each starting at zero.
 */
package byx.hotelmanager_ss.bean;

public class BaoXcountBean {
    public int bigCount;
    public int centerCount;
    public int littleCount;
    public int wwcCount;
}
