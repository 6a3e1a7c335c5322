/*
 * Holds one detailed record, including two image lists, repairQ and repairH, whose elements hold a
 * single imgUrl each.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as are its inner Repairq and Repairh.
 */
public class PressDetailBean implements Serializable {

    /**
     * id is an int here, unlike the String id in PressBean, and it stays 0 until set.
     */
    public int id ;
    public String address;//null,
    public String applyPerson ;//"1", 申请人id
    public String lrepair ;//":2,
    public String type;//null,
    public String areaName;//"镜安住宅区（老校）",
    public String buildingName;//":"44号楼",
    public String date;//":"2018-03-17",
    public String telephone;
    public String person ;//":"1",
    public List<Repairq> repairQ ;
    public List<Repairh> repairH ;
    public String reson;
    public String description;
    public String description_img; //null,
    public String workerId;//null,
    public String workerName;//null,
    public String response;
    public String audit_opinion;

    /**
     * Being non-static, each Repairq and Repairh carries a hidden reference to its
     * PressDetailBean. Serializing one element therefore also writes the enclosing bean, which
     * works only because the outer class is Serializable too.
     */
    public class Repairq implements Serializable {
        public String imgUrl ;//":"null"
    }

    public class Repairh implements Serializable {
        public String imgUrl ;//"myImg/20170921/123.jpg",
    }

}
