/*
 * Holds one advisory post with its id, title, content, click_rate, thread_rate, reply and source
 * fields, plus two lists. listGt entries carry threadname, theardcontent, studentName and
 * theardtime, and listMsg entries carry only an imgUrl.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class AdvisoryReplyBean {
    public String id;
    public String content;
    public String click_rate;//访问率
    public String title;
    public List<Listgt> listGt;
    public List<Listmsg> listMsg;
    public String thread_rate;//回复率
    public String studentName;
    public String replyContent;
    public String release_source;
    public String ftUserName;
    public String checkType;

    public class Listgt {
        public String threadname;
        public String theardcontent;
        public String studentName;
        public String theardtime;
    }

    public class Listmsg {
        public String imgUrl;
    }
}
