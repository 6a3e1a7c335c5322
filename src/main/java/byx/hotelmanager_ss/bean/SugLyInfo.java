/*
 * An errorCode and errorMessage with a list of Data id and name pairs.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class SugLyInfo {
    public String errorCode;
    public String errorMessage;
    public List<Data> data;

    public class Data{
        public String id;
        public String name;
    }
}
