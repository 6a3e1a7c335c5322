/*
 * Bundles three lists: zhuanList of Change entries, paiList of Send entries, and repairList of
 * Repair entries, each Repair with its own image lists. Each list starts as an empty ArrayList, so
 * reading it before anything is set gives an empty list rather than null.
 */
package byx.hotelmanager_ss.bean;

import java.util.ArrayList;
import java.util.List;

public class SendDetailsBean {
    public ArrayList<Change> zhuanList = new ArrayList<>();
    public ArrayList<Send> paiList = new ArrayList<>();
    public ArrayList<Repair> repairList = new ArrayList<>();

    /**
     * Repair nests Repairh and Repairq inside itself, so creating either needs a Repair instance,
     * which in turn needs a SendDetailsBean.
     */
    public class Repair {
        public String id;
        public List<Repairh> repairH;
        public String date;
        public String person;
        public String type;
        public String response;
        public String areaName;
        public String description;
        public String address;
        public String buildingName;
        public String reson;
        public String telephone;
        public String applyPerson;
        public String workerId;
        public String workerName;
        public String lrepair;
        public String description_img;

        public List<Repairq> repairQ;

        public class Repairh {
            public String imgUrl;
        }

        public class Repairq {
            public String imgUrl;
        }
    }

    /**
     * Send and Change have identical fields but are distinct types, so an entry of one cannot be
     * placed in the other's list.
     */
    public class Send {
        public String id;
        public String name;
        public String createDate;
        public String modifyDate;
        public String remarks;
        public String address;
        public String management_no;
        public String ismaintenance;
    }

    public class Change {
        public String id;
        public String name;
        public String createDate;
        public String modifyDate;
        public String remarks;
        public String address;
        public String management_no;
        public String ismaintenance;
    }

}
