/*
 * Holds one summary record as plain fields and is Serializable. With no declared serialVersionUID,
 * adding or renaming fields changes the computed one.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

public class PressBean implements Serializable {

    public int res;
    public String document_number;
    public String typeName;
    public String url;
    public String itemName;
    public String buildingName;
    public String areaName;
    public String applyPerson;
    public String createDate;
    public String description;
    public String description_img;
    public String id;
}
