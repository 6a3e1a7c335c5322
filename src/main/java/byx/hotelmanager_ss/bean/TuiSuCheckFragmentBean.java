/*
 * Plain holder of one student's record, as public fields that mirror the keys of the sample
 * payload in the class comment, plus extra ones it does not show.
 */
package byx.hotelmanager_ss.bean;

public class TuiSuCheckFragmentBean {


    /**
     * id : 70804ca4d6824b54a29fc2cc87ca7dba_65
     * studentName :
     * studentId : 1701012022
     * sId : alocda
     * buildingName : null
     * bedId : 1701012022
     * ruBedId : null
     * bedName : null
     */

    public String isapply;
    public String id;
    public String studentName;
    public String studentId;
    public String sId;
    public String buildingName;
    public String bedId;
    public String ruBedId;
    public String bedName;
    /**
     * proceId is the only int field, so it reads 0 when never set, while every String field stays
     * null.
     */
    public int proceId;
    public String outType;
    public String outResource;
    public String outProcesId;
    public String passTime;
    public String applyTime;
    public String img_url;
    public String sex;
    public String keyboo;
    public String roomName;
}
