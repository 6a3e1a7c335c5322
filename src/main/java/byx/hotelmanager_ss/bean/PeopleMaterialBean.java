package byx.hotelmanager_ss.bean;

/**
 * A broad person record; many of its fields overlap.
 */
public class PeopleMaterialBean {
	public String id; // 人员code

	public String id_type; // 证件类型
	public String id_card; // 身份证
	/**
	 * Holds a password; never log or display it.
	 */
	public String password;// 密码
	public String mobile;// 移动电话

	public String email;// 邮箱地址
	public String duties;// 职务
	public String zwName;//职位名称
	/**
	 * marital_status and marital_state are both present and separate.
	 */
	public String marital_status;// 婚姻状况

	public String marital_state;// 婚姻状况
	public String origin;// 籍贯
	public String education;// 文化程度
	public String technical;// 技术职称

	public String sex;// 性别
	public String nationals;// 民族
	public String bName;//班级名称
	public String graduation_school;// 毕业院校

	public String graduation_date;// 毕业时间
	public String admission_time;// 入学时间
	public String family_tel;// 家庭电话
	public String birthday; // 生日

	public String home_address;// 家庭地址
	public String inputUser; // 添加人
	public String inputTime; // 添加时间
	public String updateUser;// 更新人

	public String updateTime; // 最后更新时间
	public String remark;// 备注
	public String delFlag; // 删除标记
	public String code;

	/**
	 * del_flag and delFlag are both present and separate.
	 */
	public String del_flag;
	public String personnel_state;// 学员状态
	/**
	 * political_status and political_state are separate fields.
	 */
	public String political_status;
	public String political_state;// 政治面貌

	public String organize_id; // 组织机构id
	public String zName; // 职务名称
	public String yName;//院系名称
	/**
	 * portrait_url, img_url and imgUrl are three separate image fields.
	 */
	public String portrait_url;// 图像路径
	
	public String buildId; // 楼宇id
	public String areaId;// 校区id
	public String img_url;// 图像路径
	public String class_code;// 班级主键Id
	
	public String grade;// 年级
	public String update_date;// 更新时间
	public String create_date;// 创建时间
	public String entry_date;// 入职时间
	public String major;// 专业
	public String s_name;// 学生名字
	public String s_id;// 学号
	
	public String type;// 类型
	public String repairAddress;// 维修地址
	public String update_user;// 更新用户
	public String buildName;
	
	public String name;//姓名
	public String areaName;
	public String organizeName;
	
	public String bedName;//床号
	public String bedInfor; 
	public String imgUrl;//图片
	public String s_sex; //性别
}
