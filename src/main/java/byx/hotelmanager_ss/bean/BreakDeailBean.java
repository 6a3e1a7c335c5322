/*
 * A flat record of thirty-two String fields for one entry. They cover the student (studentName,
 * studentId, studentCode, studentMobile, studentimgUrl, portrait_url), the check (checkPerson,
 * checkDate), the handling (handler, handleroption, handerSrc, handerimgUrl), forensicsSrc with
 * forenimgUrl, peccancyId and peccancyName, and who added or updated the entry and when.
 */
package byx.hotelmanager_ss.bean;

public class BreakDeailBean {
    public String model;
    public String remarks;
    public String handerSrc;
    public String handerimgUrl;
    /**
     * isImport and power are Strings, so any test on them compares text rather than a boolean or a
     * number.
     */
    public String isImport;
    public String className;
    public String bedinformation;
    public String handleroption;
    public String power;
    public String portrait_url;
    public String checkPerson;
    public String peccancyId;
    public String id;
    public String bedinfo;
    public String studentName;
    public String updatePerson;
    public String type;
    public String checkDate;
    public String studentId;
    public String addPerson;
    public String createDate;
    public String studentimgUrl;
    public String handler;
    public String forenimgUrl;
    public String peccancyName;
    public String studentCode;
    public String forensicsSrc;
    public String purpose;
    public String tag;
    public String studentMobile;
    public String brand;
    public String modifyDate;
}
