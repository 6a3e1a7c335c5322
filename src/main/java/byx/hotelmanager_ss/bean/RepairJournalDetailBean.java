/*
 * Holds the details of one repair entry, with image URLs split across the lists repairH and
 * repairQ. It follows RepairDetailBean's shape but adds slrName, cxdwName, bxSource and itemName
 * and has no workerId.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class RepairJournalDetailBean {
    /**
     * id is an int here, so it reads 0 when never set.
     */
    public int id;
    public List<Repairh> repairH;
    public String date;
    public String person;
    public String slrName;
    public String cxdwName;
    public String bxSource;
    public String applyPerson;
    public String type;
    public String itemName;
    public String response;
    public String areaName;
    public String buildingName;
    public String description;
    public String address;
    public String reson;
    public String telephone;
    public String workerName;
    public String lrepair;
    public String wuliao;
    public String audit_opinion;
    public String gongshi;
    public String tpUrl;
    public String description_img;

    public List<Repairq> repairQ;

    public class Repairh{
        public String imgUrl;
    }
    public class Repairq{
        public String imgUrl;
    }
}
