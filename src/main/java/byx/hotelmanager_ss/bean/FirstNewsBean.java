/*
 * One page of results, with totPage, currentpageNo and total as ints and rows holding each item's
 * title, keyword, source, author, content, url, imgUrl, createDate and id. isRead and click are
 * strings as well, so they must be parsed before use as a flag or a count.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class FirstNewsBean {
    public int totPage;
    public int currentpageNo;
    public int total;
    public List<Rows> rows;

    public class Rows {
        public String title;
        public String keyword;
        public String createDate;
        public String url;
        public String imgUrl;
        public String source;
        public String author;
        public String isRead;
        public String content;
        public String click;
        public String id;
    }
}
