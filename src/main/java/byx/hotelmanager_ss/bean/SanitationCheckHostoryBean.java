/*
 * Holds one sanitation check with the same fields as SanitationCheckBean except name and point.
 * Its Itempoint and Newimageurl are separate inner types, so lists cannot pass between the two
 * beans.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class SanitationCheckHostoryBean {

    public String checkDate;
    public String checkPerson;
    public String imgUrl;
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
    public String building;
    /**
     * An unset grade reads 0, so a zero score and a missing score look the same.
     */
    public int grade;
    public String roomInfor;
    public String type;
    public String updatePerson;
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
