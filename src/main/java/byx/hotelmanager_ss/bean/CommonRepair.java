/*
 * One item with title, content, itemName and typeName, the ids lserviceItemId and lserviceTypeId,
 * create and modify dates, and an isChecked flag that starts false.
 */
package byx.hotelmanager_ss.bean;

public class CommonRepair {
    public String title;
    public String createDate;
    public String modifyDate;
    public String itemName;
    public String lserviceItemId;
    public String lserviceTypeId;
    public boolean isChecked;
    public String content;
    public String typeName;
    public String id;
}
