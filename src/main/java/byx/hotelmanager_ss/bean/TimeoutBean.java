package byx.hotelmanager_ss.bean;

/*超期未结bean
 * */
public class TimeoutBean {

    /**
     * id : abc
     * title : abc
     * content : abc
     * giveDate : abc
     * applyPerson : abc
     * csTime : abc
     * imgUrl : abc
     */
    public String id;
    /**
     * Field names mirror the sample keys; renaming one changes which key it maps to.
     */
    public String title;
    public String content;
    public String giveDate;
    public String applyPerson;
    /**
     * Both dates are plain strings with no fixed format implied by this type.
     */
    public String csTime;
    public String imgUrl;
}
