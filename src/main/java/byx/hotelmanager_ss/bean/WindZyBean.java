/*
 * Holds one zy entry's counts and a listBj of per-class entries, with every count kept as a
 * String.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

/*
 *专业bean
 */
public class WindZyBean {
    /**
     * zyId : 09f2eda426b8429b9a6cbf62f6edd90a
     * zyName : 网络技术
     * bjCount : 4
     * stuCount : 237
     * stuYrzCount : 229
     * stuWrzCount : 8
     * listBj : [{"bjId":"fb117bcbdee04e0f8c2631ab0fcf541","bjName":"网络18(1)班","bjXstuCount":"59","bjXyrzCount":"57","bjXwrzCount":"2"},{"bjId":"fb117bcbdee04e0f8c2631ab0f541","bjName":"网络18(2)班","bjXstuCount":"59","bjXyrzCount":"56","bjXwrzCount":"3"},{"bjId":"fb117bcbdee04e0f8c2631ab01f","bjName":"网络18(3)班","bjXstuCount":"59","bjXyrzCount":"57","bjXwrzCount":"2"},{"bjId":"fb117fb173ee04e0f8c2631ab0011f","bjName":"网络18(4)班","bjXstuCount":"60","bjXyrzCount":"59","bjXwrzCount":"1"}]
     */

    public String zyId;
    public String zyName;
    public String bjCount;
    /**
     * In the sample stuYrzCount 229 plus stuWrzCount 8 gives stuCount 237, but nothing here checks
     * that they agree.
     */
    public String stuCount;
    public String stuYrzCount;
    public String stuWrzCount;
    /**
     * The sample bjCount of 4 matches its four listBj entries, though the field and the list are
     * set independently.
     */
    public List<Listbj> listBj;

    public class Listbj {
        /**
         * bjId : fb117bcbdee04e0f8c2631ab0fcf541
         * bjName : 网络18(1)班
         * bjXstuCount : 59
         * bjXyrzCount : 57
         * bjXwrzCount : 2
         */

        public String bjId;
        public String bjName;
        /**
         * Sample rows follow the same split, e.g. 57 plus 2 gives 59; parse the strings before
         * adding.
         */
        public String bjXstuCount;
        public String bjXyrzCount;
        public String bjXwrzCount;
    }
}
