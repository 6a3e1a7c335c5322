/*
 * An errorCode and a list of stName and total pairs, all Strings.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class StBean {
    public String errorCode;
    public List<Lists> list;

    public class Lists{
        public String stName;
        public String total;
    }
}
