/*
 * Wraps one page of repair entries: total, totPage and currentpageNo describe the paging, and rows
 * holds the entries of that page.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class RepairJournalBean {

    public int total;
    public int totPage;
    public int currentpageNo;
    public List<Rows> rows;

    /**
     * Rows is an inner class, so each one needs an enclosing RepairJournalBean. Its id is a
     * String, unlike the int counters above.
     */
    public class Rows {

        public String state;
        public String completion_input_time;
        public String itemName;
        public String imgUrl;
        public String createDate;
        public String url;
        public String description;
        public String document_number;
        public String managementName;
        public String description_img;
        public String typeName;
        public String workerName;
        public String id;

    }
}
