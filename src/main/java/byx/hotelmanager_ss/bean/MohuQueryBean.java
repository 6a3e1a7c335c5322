package byx.hotelmanager_ss.bean;

/**
 * type "0" means failure, "1" means one match, and anything else means several; compare as text.
 */
public class MohuQueryBean {
    //0 查询失败 1 搜处一个 其他 搜处多个
    public String type;
    public String pushId;
    public String errorCode;
}
