package byx.hotelmanager_ss.bean;

import java.util.List;

/*
  发日志bean
 */
public class WithMeFaRiZhi {

    /**
     * ErrorCode :
     * ErrorMessage :
     * Data : [{"adminId":"b18a5e2bd718401","title":"份","sendTime":"2北京","sendText":"八成新","countNum":"100","readNum":"10","id":"4903d902d510493","sendInfo":"abc"}]
     */

    public String ErrorCode;
    public String ErrorMessage;
    /**
     * Each item carries countNum and readNum as Strings, for example 10 read out of 100; parse
     * both before computing a ratio.
     */
    public List<Datas> Data;

    /**
     * Fields after sendInfo are absent from the sample, so they may stay null.
     */
    public class Datas {
        /**
         * adminId : b18a5e2bd718401
         * title : 份
         * sendTime : 2北京
         * sendText : 八成新
         * countNum : 100
         * readNum : 10
         * id : 4903d902d510493
         * sendInfo : abc
         */

        public String adminId;
        public String title;
        public String sendTime;
        public String sendText;
        public String countNum;
        public String readNum;
        public String id;
        public String sendInfo;
        public String userName;
        public String portrait_url;
        public String readStatic;
    }
}
