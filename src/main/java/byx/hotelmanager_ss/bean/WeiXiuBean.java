/*
 * Pairs an id with a name, both public strings.
 */
package byx.hotelmanager_ss.bean;

public class WeiXiuBean {

    /**
     * id : 099c01119e4a4ea9b23cb0ab1535c052
     * name :
     */

    public String id;
    public String name;
}
