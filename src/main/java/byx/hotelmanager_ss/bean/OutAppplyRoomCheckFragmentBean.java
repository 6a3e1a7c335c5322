package byx.hotelmanager_ss.bean;

/**
 * Only proceId is numeric.
 */
public class OutAppplyRoomCheckFragmentBean {
	public String id;// 休假公寓编号
	public String studentId;// 学生id
	public String studentName;// 学生名字
	/**
	 * The notes on endTime and outTime read the opposite way to what the names suggest; check the
	 * data before relying on either.
	 */
	public String endTime;//预计外出时间
	public String outTime;//预计返回时间
	public String reason;// 请假理由
	public String inputUser;// 操作人id
	public String sId;// 学号
	public String facultName;//学院
	public String class_name;//班级
	public String majorName;//专业
	public String grade;//年级
	/**
	 * An int, so 0 stands for missing.
	 */
	public int proceId;// 进行时Id
	public String applyTime; // 申请时间
	public String passTime; // 批准时间
	public String isapply; // 是否申请过
	public String sex; //性别
}


/*
 * "id":"d0c8a78df5334a75a04c82b71c298572",
 * "studentId":"1000010", 
 * "studentName":"航空009", 
 * "outName":1506729600000, //预计外出时间
 * "outResource":1506297600000, //预计返回时间
 * "proceId":"", 
 * "reason":"剂量测", 
 * "isDel":"", 
 * "remarks":"", 
 * "inputUser":"17f298a3ff8441a887d425fbd8c2c5f3", 
 * "inputTime":1506393474000, 
 * "updateUser":"", 
 * "updateTime":"" 
 */

/*
无反出校申请，无离校申请，无返回申请 
已反出校申请，已离校申请
已返回申请*/
