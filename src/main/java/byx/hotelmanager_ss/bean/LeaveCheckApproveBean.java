package byx.hotelmanager_ss.bean;

/**
 * Most fields are Strings; only fordays is numeric.
 */
public class LeaveCheckApproveBean {
    public String id;
    public String studentId;// 学生Id
    public String studentName;// 学生姓名
    public String leaveDate;// 离校时间
    public String endDate;// 结束时间
    public String reason;// 申请理由
    public String applyTime;// 申请时间
    public String checkTime; // 通过时间
    public String remark;// 备注
    /**
     * A text status; compare it as a String.
     */
    public String state;// 状态
    public String rejectReason;//驳回理由
    public String addreason;//通过理由
    /**
     * Both rejectReason and rejectaddReason exist, and they are different fields.
     */
    public String rejectaddReason;//驳回理由
    public String sId;//学号
    public String askName;//询问单号
    /**
     * Codes "1" to "3", compared as text.
     */
    public String askType;//询问类型 1 询问单  2 离校（假）  3 离校证明书
    public String facultName;//学院名称
    public String class_name;//班级名称
    public String majorName;// 专业名称
    public String grade;//  年级
    public String checkMen;//  审核人
    public String sex;//性别
    /**
     * An int that defaults to 0 when missing.
     */
    public int fordays;//天数
    public String campus;
}
