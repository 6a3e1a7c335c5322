/*
 * Holds one repair entry's details, with image URLs split into repairH and repairQ. Unlike
 * RepairDetailBean and ReturnDetailsBean, its id is a String, so an unset id is null rather than
 * 0.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class ReviewDetailsBean {
    public String id;
    public List<Repairh> repairH;
    public String date;
    public String person;
    public String type;
    public String response;
    public String areaName;
    public String description;
    public String address;
    public String reson;
    public String telephone;
    public String applyPerson;
    public String workerId;
    public String workerName;
    public String lrepair;
    public String audit_opinion;
    public String description_img;
    public String buildingName;

    public List<Repairq> repairQ;

    public class Repairh{
        public String imgUrl;

    }
    public class Repairq{
        public String imgUrl;
    }
}
