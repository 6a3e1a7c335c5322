package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * The summary uses Datanum and the per-grade rows use Gradelist, which share key names but not
 * types.
 */
public class YuanxiDetailsBean {

    /**
     * total : abc
     * notReturnNum : abc
     * leave : abc
     * earlyNum : abc
     * nightNum : abc
     * nobackNum : abc
     * normalNum : abc
     * notBrushNum : abc
     */

    public Datanum departDataNum;
    public List<Gradelist> gradeList;

    /**
     * total, leave and normalNum are float here, while the same keys in Gradelist are Strings, so
     * values cannot be copied field for field.
     */
    public class Datanum {
        /**
         * A float reads 0.0 when the key is missing, which cannot be told apart from a real zero.
         */
        public float total;
        public String notReturnNum;
        public float leave;
        public String earlyNum;
        public String nightNum;
        public String nobackNum;
        public float normalNum;
        public String notBrushNum;
    }

    /**
     * All counts here are Strings; parse them before comparing with Datanum values.
     */
    public class Gradelist {
        /**
         * total : abc
         * notReturnNum : abc
         * leave : abc
         * gradeName : 大二
         * earlyNum : abc
         * gradeId : 45bfd4e4aec24bd787259a809dedce9b973b7
         * nightNum : abc
         * nobackNum : abc
         * normalNum : abc
         * notBrushNum : abc
         */

        public String total;
        public String notReturnNum;
        public String leave;
        public String gradeName;
        public String earlyNum;
        public String gradeId;
        public String nightNum;
        public String nobackNum;
        public String normalNum;
        public String notBrushNum;
    }
}
