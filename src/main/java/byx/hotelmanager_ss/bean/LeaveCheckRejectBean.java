package byx.hotelmanager_ss.bean;

/**
 * The same fields as LeaveCheckApproveBean except campus; the two types are not interchangeable.
 */
public class LeaveCheckRejectBean {
    public String id;
    public String studentId;// 学生Id
    public String studentName;// 学生姓名
    /**
     * Times in the sample are epoch milliseconds, for example 1506614400000.
     */
    public String leaveDate;// 离校时间
    public String endDate;// 结束时间
    public String reason;// 申请理由
    public String applyTime;// 申请时间
    public String checkTime; // 通过时间
    public String remark;// 备注
    public String state;// 状态
    public String rejectReason;//驳回理由
    public String addreason;//通过理由
    /**
     * A separate field from rejectReason, even though both hold a reason.
     */
    public String rejectaddReason;//拒绝理由
    public String sId;//学号
    public String askName;//询问单号
    public String askType;//询问类型 1 询问单  2 离校（假）  3 离校证明书
    public String facultName;//学院名称
    public String class_name;//班级名称
    public String majorName;// 专业名称
    public String grade;//  年级
    public String checkMen;//  审核人
    public String sex;//性别
    /**
     * An int, so a missing value reads as 0.
     */
    public int fordays;//天数

}


/*
 *"id": "8a9a145bed3641db8be5db8b1a7d5271", "studentId": "9f4aefb4fde44d61bb67be0d9e7580de",
 * "studentName": "航空010", "leaveDate": 1506614400000, "endDate": 1505750400000, "reason": "backout[被拒] proc[进行中]",
  "applyTime": 1506647880000, "checkTime":,"state":, "rejectReason":, "addreason":,
 *  "sId": "1000011", "askName":,"askType": , "remark": , "facultName":, "class_name": , "majorName": ,
 *   "grade": , "checkMen": ,"sex":, "fordays":*/
