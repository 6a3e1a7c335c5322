/*
 * Plain public strings id, pid, pids, pName, organizeNo and pType, with no logic.
 */
package byx.hotelmanager_ss.bean;

public class AllYuanxiBean {
    public String id;
    public String pid;
    public String pids;
    public String pName;
    public String organizeNo;
    public String pType;
}
