package byx.hotelmanager_ss.bean;

/**
 * Plain id and name pair for a selection list.
 */
public class YuanXiBean {

    /**
     * id : 55bc5dba6b43e039087cf164caab09f5973b7
     * name : 已注销测试
     */

    public String id;
    public String name;
}
