/*
 * Flat sanitation-check record with the same scalar fields as SanitationCheckHostoryBean but no
 * item or image lists; grade is an int and defaults to 0.
 */
package byx.hotelmanager_ss.bean;

public class SanitationHistoryBean {

    public String checkDate;
    public String checkPerson;
    public String imgUrl;
    public String batch;
    public String modifyDate;
    public String remarks;
    public String room;
    public String id;
    public String floor;
    public String createDate;
    public String area;
    public String addPerson;
    public String batchCode;
    public String building;
    public int grade;
    public String roomInfor;
    public String type;
    public String updatePerson;
}
