package byx.hotelmanager_ss.bean;

/**
 * Same key set as WorkerFinishBean, but the sample shows many null values for an order still open.
 */
public class WorkerUnfinishBean {

    /**
     * id : 99bfe6c3ca174404be05168f6869cabd
     * name :
     * deparment : 滴滴答答
     * Lservice_areas_id :
     * Lservice_buildings_id : 41栋571
     * Lservice_type_id : 土建
     * address : null
     * Lservice_item_id : 99985bd4ec954888811bbe2ae8b003b4
     * document_number : 20181210X000006
     * press_time : 1970-01-01 09:00:00
     * booking_time : 2018-12-10 09:55
     * arriveTime :
     * Lm_worker_time :
     * cost :
     * Lm_worker_id :
     * cost_hours :
     * wghphoto : null
     * wgqphoto :  "((360*360))
     * completion : null
     * repairtype :
     * nextflow : null
     * audit_opinion :
     * response :
     * description :
     * description_img : "((360*360))
     * hang_opinion : null
     * return_opinion : null
     * acceptance_opinion : null
     * bigapproval : 0
     * state : 1
     * repair_source : 室友
     * hang_person : null
     * return_person : null
     * acceptance_person : null
     * createDate :
     * give_person : 0aa23b792f1943b1bf4bcb4aa780b2f6
     * audit_person :
     * urgent :
     * telephones :
     * modifyDate : null
     * completion_Date : null
     * completion_input_time : null
     * completion_input_person : null
     * hang_time : null
     * return_time : null
     * acceptance_time : null
     * Lservice_management_id :
     * user_id :
     * lsatisfaction : null
     * zhuandan_reson : null
     * zhuandan_time : null
     * audit_date :
     * telephone :
     * telephone_input_person : null
     * telephone_input_time : null
     * picture : null
     * receiveOrder : null
     * url : null
     * bigapprovalperson : null
     * bigapprovaldate : null
     * budgetperson : null
     * budgetdate : null
     * budgetprice : null
     * paymentdate : null
     * chargedate : null
     * charge : null
     * dismissed : null
     * dismissed_person : null
     * dismissedDate : null
     * repairType : 0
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
    /**
     * press_time can hold an epoch-like default such as "1970-01-01 09:00:00", so do not treat a
     * present value as a real press time.
     */
    public String press_time;
    public String booking_time;
    public String arriveTime;
    public String Lm_worker_time;
    public String cost;
    public String Lm_worker_id;
    public String cost_hours;
    public String wghphoto;
    /**
     * The image fields may hold malformed text like "((360*360)), not a usable URL.
     */
    public String wgqphoto;
    public String completion;
    /**
     * repairtype differs only by case from the sample's repairType key; a case-sensitive mapper
     * fills only the exact match.
     */
    public String repairtype;
    public String nextflow;
    public String audit_opinion;
    public String response;
    public String description;
    public String description_img;
    public String hang_opinion;
    public String return_opinion;
    public String acceptance_opinion;
    /**
     * bigapproval and state are numeric codes held as text ("0", "1").
     */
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
     * giveDate has no key in the sample above and stays null unless the payload sends it.
     */
    public String giveDate;
}
