package byx.hotelmanager_ss.bean;

/**
 * Market item awaiting approval; click is an int count and the other fields are strings.
 */
public class ApprovceMarketBean {
    public String title;//标题
    public String createDate;
    public String phone;//电话
    public String price;//价格
    public String userid;
    public String modifyDate;
    public String release_source;//发布源
    public String auditpeople;//审核人
    public String qq;//qq
    public String goods;
    public String id;//id
    public int click;//查看次数
    public String auditopinion;
    public String state;//状态
    public String people;//  谁发布的
    public String type;//类型
    public String del_flag;//下架
    public String auditdate;//审核时间

}
