/*
 * Holds one repair entry's details, with image URLs in repairH and repairQ; it has
 * RepairDetailBean's fields except workerId and tpUrl. Its Repairh and Repairq are its own inner
 * types, so its lists cannot be assigned to or from RepairDetailBean's.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class ReturnDetailsBean {
    public int id;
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
    public String workerName;
    public String lrepair;
    public String wuliao;
    public String audit_opinion;
    public String gongshi;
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
