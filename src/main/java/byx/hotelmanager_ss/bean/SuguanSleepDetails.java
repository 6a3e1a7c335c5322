/*
 * A code and message with one Data summary and its no_back_list of NoBackList entries.
 * normal_scale is a boxed Float, so when unset it is null, not 0, and unboxing it then throws a
 * NullPointerException.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class SuguanSleepDetails {
    public String code;
    public String message;
    public Data data;

    public class Data{
        public String no_back;
        public String stu_count;
        public String late_back;
        public Float normal_scale;
        public String warning_num;

        public List<NoBackList> no_back_list;
    }

    public class NoBackList{
        public String pass_time;
        public String s_name;
        public String img_url;
        public String stu_no;
    }
}
