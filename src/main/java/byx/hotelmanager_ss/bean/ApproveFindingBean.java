/*
 * Public string fields for one entry: title, goodsDescription, place, type, imgUrl, lostUserId,
 * createDate, and the contact person, phone and address.
 */
package byx.hotelmanager_ss.bean;

public class ApproveFindingBean {
    public String place;
    public String contactPhone;
    public String goodsDescription;
    public String id;
    public String contactAddress;
    public String title;
    public String lostUserId;
    public String imgUrl;
    public String contactPerson;
    public String type;
    public String createDate;
    
}
