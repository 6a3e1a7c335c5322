package byx.hotelmanager_ss.bean;

import java.util.List;

/*
 * 维修审核bean
 */
public class repairShenHeBean {

    /*
     * id :
     * workerName : null
     * areaName :
     * buildingName : 高窗扇
     * type :
     * cxdwName :
     * wuliao : 2
     * person :
     * gongshi : 2
     * lrepair : 2
     * bxSource :
     * slrName : null
     * telephone :
     * address :
     * response : aaa
     * reson : sd
     * audit_opinion : sad
     * workerId : 7abffdc50dcd4bb8aa6ba0734cc16372
     * date : null
     * applyPerson :
     * description_img : aa
     * tpUrl :
     */

    public int id;
    public String workerName;
    public String areaName;
    public String buildingName;
    public String type;
    public String cxdwName;
    /**
     * wuliao, gongshi and lrepair are numeric in the sample ("2") but kept as text.
     */
    public String wuliao;
    public String person;
    public String gongshi;
    public String lrepair;
    public String bxSource;
    public String slrName;
    public String telephone;
    public String address;
    public String response;
    public String reson;
    public String audit_opinion;
    public String workerId;
    public String date;
    public String applyPerson;
    public String description_img;
    public String tpUrl;
    /**
     * itemName is not in the sample and may stay null.
     */
    public String itemName;
    /**
     * repairH is declared before repairQ here, the reverse of the other beans; order does not
     * affect mapping.
     */
    public List<Repairh> repairH;
    public List<Repairq> repairQ;

    public class Repairh {

        public String imgUrl;
    }

    public class Repairq {

        public String imgUrl;
    }
}
