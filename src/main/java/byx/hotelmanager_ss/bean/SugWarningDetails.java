/*
 * Holds errorCode, errorMessage and one Data summary of counts and a rate. Its build_list holds
 * BuildList entries, each carrying dim_id, dim_name, headcount and daily counts.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class SugWarningDetails {
    public String errorCode;
    public String errorMessage;
    public Data data;

    public class Data{
        public String warningBack_num;
        public String tolay_rate;
        public String user_name;
        public String allStudent_num;
        public String lateBack_num;
        public String noBack_num;

        public List<BuildList> build_list;

        /**
         * BuildList sits inside Data, which sits inside SugWarningDetails, so constructing one
         * directly needs both enclosing instances.
         */
        public class BuildList{
            public String day_noback_count;
            public String dim_id;
            public String day_lateback_count;
            public String headcount;
            public String dim_name;
            public String day_earlyout_count;
            public String day_warning_count;
        }
    }
}
