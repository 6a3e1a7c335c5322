/*
 * String fields for one row: id, week, classname, classnum, jiaoshi, starttime, endtime and
 * studentId.
 */
package byx.hotelmanager_ss.bean;

public class ClassWriteBean {
    public String id;
    public String week;
    public String classname;
    public String starttime;
    public String classnum;
    public String jiaoshi;
    public String endtime;
    public String studentId;
}
