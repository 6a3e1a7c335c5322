/*
 * One room with its beds: bedInfo lists Bedinfo id and name pairs, while bedInfo2 is a separate
 * plain String.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class SelectRoomCengFangjianBean {

    public String name;
    public String id;
    public String bedInfo2;
    public String roomStandard;
    public List<Bedinfo> bedInfo;

    public class Bedinfo {

        public String name;
        public String id;
    }
}
