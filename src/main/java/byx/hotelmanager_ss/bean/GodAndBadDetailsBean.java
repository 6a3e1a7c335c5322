/*
 * One detailed entry covering who applied and how to reach them (applyPerson, person, telephone,
 * address), where (areaName, buildingName), the itemName and type, and the assigned worker by id
 * and name. It also has audit_opinion, response, reson, wuliao, gongshi and bxSource. Two image
 * lists, repairQ and repairH, hold entries that have only an imgUrl, next to the single image
 * fields tpUrl and description_img.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class GodAndBadDetailsBean {

    public List<Repairh> repairH;
    public String slrName;
    public String id;
    public List<Repairq> repairQ;
    public String tpUrl;
    public String person;
    public String description_img;
    public String address;
    public String response;
    public String lrepair;
    public String telephone;
    public String workerName;
    public String buildingName;
    public String cxdwName;
    public String wuliao;
    public String date;
    public String areaName;
    public String gongshi;
    public String audit_opinion;
    public String applyPerson;
    public String workerId;
    public String reson;
    public String itemName;
    public String type;
    public String bxSource;

    public class Repairh {
        public String imgUrl;

    }

    public class Repairq {
        public String imgUrl;

    }
}
