/*
 * Holds a response with errorCode, errorMessage and a nested Data carrying the startDate and
 * endDate strings of a query period.
 */
package byx.hotelmanager_ss.bean;

/*
 * 设置查询时间段bean
 */
public class TimeQuanTum {

    /**
     * errorCode :
     * errorMessage :
     * data : {"startDate":"","endDate":""}
     */

    public String errorCode;
    public String errorMessage;
    public Data data;

    public class Data {
        /**
         * startDate :
         * endDate :
         */

        public String startDate;
        public String endDate;
    }
}
