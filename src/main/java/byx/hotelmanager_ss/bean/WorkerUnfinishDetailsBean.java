package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * 详情
 */
public class WorkerUnfinishDetailsBean {



    /**
     * Three independent lists; any of them may be null when its key is absent.
     */
    public List<RepairList> repairList;
    public List<GoodsList> goodsList;
    public List<HourList> hourList;

    /**
     * RepairList declares its own Repairq and Repairh, distinct from those in
     * WorkerFinishDetailsBean.
     */
    public class RepairList {
        /**
         * workerId :
         * date :
         * applyPerson :
         * workerName : null
         * areaName :
         * reson : null
         * address : null
         * id : 56c62a7f005b4664ac75a40b19fd6e70
         * telephone :
         * description :
         * response : null
         * buildingName : 41栋571
         * type :
         * description_img : null
         * person :
         * lrepair : null
         */

        public String workerId;
        public String date;
        public String applyPerson;
        public String workerName;
        public String areaName;
        public String reson;
        public String address;
        public String id;
        public String telephone;
        public String description;
        public String response;
        public String buildingName;
        public String type;
        public String description_img;
        public String person;
        public String lrepair;
        public List<Repairq> repairQ;
        public List<Repairh> repairH;

        public class Repairq {

            public String imgUrl;
        }

        public class Repairh {

            public String imgUrl;
        }
    }

    /**
     * remainNum is an int (85 in the sample), while price fields elsewhere are Strings.
     */
    public class GoodsList {
        /**
         * id : d9d8bd2b6u6bdf9fbbb
         * name : qwe
         * outPrice : null
         * inUser : null
         * remainNum : 85
         * goodsId : null
         */

        public String id;
        public String name;
        /**
         * outPrice, inUser and goodsId may be null.
         */
        public String outPrice;
        public String inUser;
        public int remainNum;
        public String goodsId;
    }

    public class HourList {
        /**
         * name : 水管整改
         * price : 20
         */

        public String name;
        /**
         * price is text, for example "20", and must be parsed before summing labour costs.
         */
        public String price;
    }
}
