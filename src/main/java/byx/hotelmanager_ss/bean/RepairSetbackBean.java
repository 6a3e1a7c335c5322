/*
 * Wraps one page of repair entries: total, totPage and currentpageNo give the paging, and rows
 * holds the entries.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;
import java.util.List;

public class RepairSetbackBean {

    public int total;
    public int totPage;
    public int currentpageNo;
    public List<Rows> rows;

    /**
     * Rows is an inner class, so creating one with new needs an enclosing RepairSetbackBean. Its
     * names, such as aname, bname, iname and tname, differ from the other repair beans, so shared
     * code must map fields one by one.
     */
    public class Rows implements Serializable{

        public String id;
        public String repairContent;
        public String aname;
        public String bname;
        public String name;
        public String wokerName;
        public String iname;
        public String tname;
        public String createDate;
        public String itemName;
        public String document_number;
        public String imgUrl;
        public String address;
        public String telephone;
        public String url;
        public String title;
        public String completion_input_time;
        public String state;
        public String manageName;
    }
}
