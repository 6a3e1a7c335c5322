/*
 * Wraps a response: ErrorCode and ErrorMessage sit beside one Data record, whose comList holds
 * Comlist entries, each with its own id and a commentWorklogId.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class RizhiDetails {
    public Data Data;
    public String ErrorCode;
    public String ErrorMessage;

    public class Data{
        public String sendTime;
        public String sendInfo;
        public String title;
        public String sendText;
        public String adminId;
        public String id;
        public String userName;

        public List<Comlist> comList;
    }

    /**
     * Comlist is declared on the outer class, not inside Data, so creating one needs a
     * RizhiDetails instance.
     */
    public class Comlist{
        public String commentTime;
        public String commentWorklogId;
        public String commentInfo;
        public String commentAdminId;
        public String userName;
        public String id;
        public String portrait_url;
    }
}
