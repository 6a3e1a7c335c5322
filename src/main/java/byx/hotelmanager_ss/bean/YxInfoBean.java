/*
 * Response with errorCode, errorMessage and a Data holding sdept_id and sdept_name.
 */
package byx.hotelmanager_ss.bean;

public class YxInfoBean {
    public String errorCode;
    public String errorMessage;
    public Data data;

    public class Data {
        public String sdept_id;
        public String sdept_name;
    }
}
