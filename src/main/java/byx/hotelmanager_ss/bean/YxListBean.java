/*
 * Lists yxId and yxName entries; errorCode is an int here, so it reads 0 when unset.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class YxListBean {
    public int errorCode;
    public List<YxList> list;
    public class YxList{
        public String yxId;
        public String yxName;
    }
}
