package byx.hotelmanager_ss.bean;

/**
 * id is kept as a String though the sample shows 1.
 */
public class XingmTypeBean {

    /**
     * id : 1
     * name : 组织目标奖
     */

    public String id;
    public String name;
}
