/*
 * Response with code and message plus a list of Data records. Each record holds the break_ fields,
 * stu_name, stu_no, pass_time and listPicture, which is a list of plain Strings.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class StuManagerDeal {
    public String code;
    public String message;
    public List<Data> data;

    public class Data{
        public String id;
        public String break_type;
        public String stu_name;
        public String break_admin;
        public String pass_time;
        public String break_idea;
        public String break_file;
        public String break_optime;
        public String stu_no;
        public String break_self_criticism;

        public List<String> listPicture;
    }
}
