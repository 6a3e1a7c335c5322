package byx.hotelmanager_ss.bean;

/**
 * Holds a full repair order; times and costs are all Strings because sample values mix formats
 * such as "2018 - 08 - 24 09: 57" and "1.5".
 */
public class WorkerFinishBean {


    /**
     * id : 75d2bd415ea1445b9eb72a556394b35b
     * name : 8月24日
     * deparment : 静化中心点
     * Lservice_areas_id : 北区
     * Lservice_buildings_id : 12栋401
     * Lservice_type_id : 土建
     * address : abc
     * Lservice_item_id : ab
     * document_number : 12
     * press_time : 30
     * booking_time : 2018 - 08 - 24 09: 57
     * arriveTime : 30
     * Lm_worker_time : 1.5
     * cost : 30
     * Lm_worker_id : 6b0af81c4b414695a5274129da0ed67a
     * cost_hours : f53897180346477b89a28e32c5b59e4b
     * wghphoto : 施工中图片
     * wgqphoto : 报修图片
     * completion : 养护列
     * repairtype : 养护列
     * nextflow : 养护列
     * audit_opinion : 养护列
     * response : 养护列
     * description : 养护列
     * description_img : 养护列
     * hang_opinion : 养护列
     * return_opinion : 养护列
     * acceptance_opinion : 养护列
     * bigapproval : 养护列
     * state : 养护列
     * repair_source : abc
     * hang_person :
     * return_person :
     * acceptance_person :
     * createDate : 2018 - 09 - 25
     * give_person :
     * audit_person :
     * urgent : ef57f88d04664362be9d89fdd94eddb2
     * telephones :
     * modifyDate : abc
     * completion_Date : abc
     * completion_input_time : abc
     * completion_input_person : abc
     * hang_time : abc
     * return_time : abc
     * acceptance_time : abc
     * Lservice_management_id : abc
     * user_id : abc
     * lsatisfaction : abc
     * zhuandan_reson : 专单原因
     * zhuandan_time : 2018-12-21
     * audit_date : 2018-12-21
     * telephone :
     * telephone_input_person : abc
     * telephone_input_time : abc
     * picture : abc
     * receiveOrder : abc
     * url : abc
     * bigapprovalperson : abc
     * bigapprovaldate : abc
     * budgetperson : abc
     * budgetdate : abc
     * budgetprice : abc
     * paymentdate : abc
     * chargedate : abc
     * charge : abc
     * dismissed : abc
     * dismissed_person : abc
     * dismissedDate : abc
     * giveDate : abc
     */
    public String id;
    public String name;
    public String deparment;
    public String Lservice_areas_id;
    public String Lservice_buildings_id;
    public String Lservice_type_id;
    public String address;
    public String Lservice_item_id;
    public String document_number;
    public String press_time;
    public String booking_time;
    public String arriveTime;
    /**
     * Lm_worker_time may be fractional, for example 1.5, so parse it as a decimal, not an int.
     */
    public String Lm_worker_time;
    public String cost;
    public String cost_hours;
    /**
     * wghphoto and wgqphoto carry image references as raw text.
     */
    public String wghphoto;
    public String wgqphoto;
    public String completion;
    public String repairtype;
    public String nextflow;
    public String audit_opinion;
    public String response;
    public String description;
    public String description_img;
    public String hang_opinion;
    public String return_opinion;
    public String acceptance_opinion;
    public String bigapproval;
    public String state;
    public String repair_source;
    public String hang_person;
    public String return_person;
    public String acceptance_person;
    public String createDate;
    public String give_person;
    public String audit_person;
    public String telephones;
    public String modifyDate;
    public String completion_Date;
    public String completion_input_time;
    public String completion_input_person;
    public String hang_time;
    public String return_time;
    public String acceptance_time;
    public String Lservice_management_id;
    public String user_id;
    public String lsatisfaction;
    public String zhuandan_reson;
    public String zhuandan_time;
    public String audit_date;
    public String telephone;
    public String telephone_input_person;
    public String telephone_input_time;
    public String picture;
    public String receiveOrder;
    public String url;
    public String bigapprovalperson;
    public String bigapprovaldate;
    public String budgetperson;
    public String budgetdate;
    public String budgetprice;
    public String paymentdate;
    public String chargedate;
    public String charge;
    public String dismissed;
    public String dismissed_person;
    public String dismissedDate;
    /**
     * Declared near the end, but field order has no effect on name-based mapping.
     */
    public String Lm_worker_id;
    /**
     * giveDate has no counterpart in the sample beyond its key name.
     */
    public String giveDate;
}
