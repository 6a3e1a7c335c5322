/*
 * An int overCount plus overList, whose Overlist entries each pair a name with an int total.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class BaoFinishBean {
    public int overCount;
    public List<Overlist> overList;

    public class Overlist {
        public String name;
        public int total;
    }
}
