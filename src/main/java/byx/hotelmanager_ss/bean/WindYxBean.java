/*
 * Holds one yxId entry with its totals and a listZy of per-zy entries, with every count stored as
 * a String.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * 学院页面bean
 */
public class WindYxBean {

    /**
     * yxId : dbdce101c40e4f7f97d5e7ec8560a37d
     * yxName : 信息工程学院
     * zyCount : 10
     * bjCount : 1
     * stuCount : 8
     * stuYrzCount : 1
     * stuWrzCount : 0
     * listZy : [{"zyXyrzCount":1,"zyXstuCount":2,"zyId":"死化梦","zyXbjCount":"2","zyXwrzCount":3,"zyName":"软件技术"},{"zyXyrzCount":0,"zyXstuCount":0,"zyId":"a4d2b82b18db4afc98d9171ac28fc99c","zyXbjCount":"1","zyXwrzCount":0,"zyName":""}]
     */

    public String yxId;
    public String yxName;
    /**
     * zyCount is sent separately from listZy and need not match its size: the sample has 10
     * against two entries.
     */
    public String zyCount;
    public String bjCount;
    public String stuCount;
    public String stuYrzCount;
    public String stuWrzCount;
    public List<Listzy> listZy;

    /**
     * Non-static inner class, so building one by hand needs an enclosing WindYxBean instance.
     */
    public class Listzy {
        /**
         * zyXyrzCount : 1
         * zyXstuCount : 2
         * zyId : 死化梦
         * zyXbjCount : 2
         * zyXwrzCount : 3
         * zyName : 软件技术
         */

        public String zyXyrzCount;
        /**
         * The sample mixes numeric and quoted values for these counts, so parse the strings before
         * doing arithmetic.
         */
        public String zyXstuCount;
        public String zyId;
        public String zyXbjCount;
        public String zyXwrzCount;
        public String zyName;
    }
}
