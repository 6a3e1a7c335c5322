package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * Detail view of one repair, with before and after image lists.
 */
public class WorkerFinishDetailsBean {

    /**
     * workerId : abc
     * date : abc
     * applyPerson : abc
     * workerName : abc
     * areaName : abc
     * reson : abc
     * audit_opinion : abc
     * address : abc
     * id : aodc
     * telephone : abc
     * description : abc
     * response : abc
     * buildingName : abc
     * type : abc
     * description_img : abc
     * person : abc
     * gongshi : abc
     * lrepair : abc
     * wuliao : abc
     * repairQ : []
     * repairH : []
     */

    public String workerId;
    public String date;
    public String applyPerson;
    public String workerName;
    public String areaName;
    public String reson;
    public String audit_opinion;
    public String address;
    public String id;
    public String telephone;
    public String description;
    public String response;
    public String buildingName;
    public String type;
    public String description_img;
    public String person;
    /**
     * gongshi, lrepair and wuliao are Strings even when numeric.
     */
    public String gongshi;
    public String lrepair;
    public String wuliao;
    /**
     * repairQ and repairH are empty arrays in the sample; both may be empty or null, so guard
     * before indexing.
     */
    public List<Repairq> repairQ;
    public List<Repairh> repairH;

    /**
     * Repairq and Repairh have the same shape but are separate types, so their lists are not
     * interchangeable.
     */
    public class Repairq {
        /**
         * imgUrl : abc
         */

        public String imgUrl;
    }

    public class Repairh {
        /**
         * imgUrl : abc
         */

        public String imgUrl;
    }
}
