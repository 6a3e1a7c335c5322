/*
 * An int errorCode with a list of ZyList entries, each pairing majorName with majorId; it has the
 * same shape as ClassList.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class FacultyBeanList {
    public int errorCode;
    public List<ZyList> list;

    public class ZyList {
        public String majorName;
        public String majorId;
    }
}
