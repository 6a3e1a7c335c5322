package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * Upper-case field names must match the source keys exactly, because Java field names are
 * case-sensitive.
 */
public class OneCardBean {
    public String errorCode;//errorCode
    /**
     * May be null; an error is signalled only through errorCode.
     */
    public List<ListBean> list;
    public class ListBean{
        /**
         * The notes name other keys, but mapping uses the field names.
         */
        public String FROMNAME;//objectName
        /**
         * A date in yyyyMMdd form, for example "20170731"; the sample also has values like
         * "20170600" with day 00, so strict date parsing will fail on them.
         */
        public String JDATETIME;//oeprateDate
        public String TONAME;
        /**
         * A signed decimal in text, for example "220.00" or "-1000.00"; parse it with BigDecimal
         * to avoid rounding.
         */
        public String TRANAMT;//totalPoint
    }
}
//"errorCode": "0","list": [ {
// "TOTALPOINT": "00", "FROMNAME": "锁舍费", "TONAME": "", "TRANAMT": "220.00", "JDATETIME": "20170731"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "水费和其他费", "TONAME": "", "TRANAMT": "10.00", "JDATETIME": "20170609"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "电费", "TONAME": "", "TRANAMT": "10.00", "JDATETIME": "20170609"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "水费和其他费", "TONAME": "", "TRANAMT": "10.00", "JDATETIME": "20170609"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "电费", "TONAME": "", "TRANAMT": "11.00", "JDATETIME": "20170600"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "电费", "TONAME": "", "TRANAMT": "11.00", "JDATETIME": "20170600"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "水费和其他费", "TONAME": "", "TRANAMT": "10.00", "JDATETIME": "20170500"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "电费", "TONAME": "", "TRANAMT": "10.00", "JDATETIME": "20170500"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "水费和其他费", "TONAME": "", "TRANAMT": "10.00", "JDATETIME": "20170500"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "电费", "TONAME": "", "TRANAMT": "-1000.00", "JDATETIME": "20170406"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "水费和其他费", "TONAME": "", "TRANAMT": "-10.00", "JDATETIME": "20170406"
// }, {
//         "TOTALPOINT": "00", "FROMNAME": "电费", "TONAME": "", "TRANAMT": "-1000.00", "JDATETIME": "20170405"
// } ]
// }
