/*
 * Groups a summary object, dataNum, with a list of per-student pass records. Datanum mixes int
 * counters with the floats leave, total and normalNum.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class ClassGuiInfo {
    public Datanum dataNum;
    public List<Studentlist> studentList;

    /**
     * Because total is a float, dividing by it when it is zero gives NaN or Infinity instead of
     * throwing an ArithmeticException.
     */
    public class Datanum {
        public int notBrushNum;
        public float leave;
        public float total;
        public int nightNum;
        public int notReturnNum;
        public float normalNum;
        public int earlyNum;
        public int nobackNum;
    }

    /**
     * Each entry holds its ids (studentId, s_id, cardId, recordId, zyId, bjId, yxId, xqId,
     * alleyId), names, passType, passTime, passNo and breakMark, all as strings.
     */
    public class Studentlist {
        public String zyId;
        public String imgUrl;
        public String cardId;
        public String bjId;
        public String alleyName;
        public String passType;
        public String passTime;
        public String recordId;
        public String alleyId;
        public String studentId;
        public String s_id;
        public String yxId;
        public String breakMark;
        public String xqId;
        public String class_code;
        public String studentName;
        public String passNo;
        public String organizeName;
    }
}
