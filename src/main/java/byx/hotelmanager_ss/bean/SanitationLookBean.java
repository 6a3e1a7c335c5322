/*
 * Holds one sanitation check, with per-item scores in itemPoint and image URLs in newImageUrl.
 * Compared with SanitationCheckBean, it adds buildingName and roomName and lacks imgUrl,
 * roomInfor, name and point.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class SanitationLookBean {

    public String checkDate;
    public String checkPerson;
    public String batch;
    public String modifyDate;
    public String remarks;
    public String room;
    public String id;
    public String floor;
    public String createDate;
    public String area;
    public String addPerson;
    public String batchCode;
    public String buildingName;
    public String building;
    /**
     * grade defaults to 0 when unset.
     */
    public int grade;
    public String type;
    public String updatePerson;
    public String roomName;
    public List<Itempoint> itemPoint;
    public List<Newimageurl> newImageUrl;

    public class Itempoint {

        public String total;
        public String name;
        public String point;
    }

    public class Newimageurl {

        public String imgUrl;
    }
}
