/*
 * Per-student counts held as Strings, so they must be parsed before any arithmetic.
 */
package byx.hotelmanager_ss.bean;

public class SingleQueryBean {
    public String studentId;
    public String studentName;
    public String earlyNum;
    public String notReturnNum;
    public String nobackNum;
    //正常就寝
    public String normalNum;
    public String nightNum;
}
