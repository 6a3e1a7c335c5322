/*
 * Holds one record's descriptive, cost and timing fields, every one typed as a String. That
 * includes values the samples show as numbers, such as baseArea, cost and the epoch-millisecond
 * times.
 */
package byx.hotelmanager_ss.bean;

/**
 * 描述：特色活动二级Bean
 */

public class HotleChangeActivityBean {

    public String address ;
    public String mainHigh ;
    public String structure ;
    public String inputTime ;//;//':1510889281000,
    public String isApartment;//公寓特色：
    public String design ;//创意施工：
    public String inputUser ;//;//':'admin',
    public String renderingSrc ;//;//':'',
    public String name ;//;//':'第一次留言',
    public String no ;//;//':'xiao',
    public String updateUser ;//;//':'admin',
    public String id ;//;//':'a6e7d89f835440e9ba1c9fde6f42a19c',
    public String planeSrc ;//;//':'',
    public String sex ;//;//':'男',
    public String ageLimit ;//;//':'2',
    public String investChannel ;//;//':'12',
    public String baseArea ;//;//':12,
    public String aId;
    public String cost ;//;//':11,
    public String approval ;//;//':'',
    public String implement ;//;//':'',
    /**
     * workTime and completedTime are Strings, so any date arithmetic needs the millisecond value
     * parsed first.
     */
    public String workTime ;//;//':1510819200000,
    public String completedTime;//;//':1510819200000,
    public String usedName ;//;//':'',
    public String remark ;//;//':'<p>11<br></p>',
    public String updateTime ;//;//':1510889281000,
    public String delFlag ;//;//':'0'
}
