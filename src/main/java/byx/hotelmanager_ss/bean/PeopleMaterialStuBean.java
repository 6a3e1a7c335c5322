package byx.hotelmanager_ss.bean;

/**
 * A student record; its field set differs from PeopleMaterialBean.
 */
public class PeopleMaterialStuBean {

    public String grade;// 年级
    public String origin;

    public String id;// 学生id
    public String del_flag;
    public String home_address;//家庭地址

    /**
     * img_url and imgUrl are separate fields.
     */
    public String img_url;
    public String id_card;//身份证号
    public String birthday; //生日
    public String imgUrl;
    public String s_id;// 学号

    public String email;// 邮箱地址
    public String class_code; // 班级

    public String s_name;// 学生名字
    public String s_sex;// 性别

    public String type;

    public String create_date;// 创建时间
    public String bedName; // 床位名
    public String update_user;// 更新用户

    public String update_date;// 更新时间

    /**
     * Holds a password; keep it out of logs.
     */
    public String password;// 密码
    public String mobile;// 移动电话

    public String marital_status; // 婚姻状况
    public String nationals;// 民族
    public String facultyName;//学校名字

    public String repairAddress;// 维修地址

    public String portrait_url;// 图像路径

    public String family_tel;// 家庭电话
    public String remark;// 备注
    public String yName;

    public String admission_time;// 入学时间
    public String education; // 教育

    public String political_status;// 政治面貌
    public String zName; // 职务名称

    public String buildId;
    public String bedInfor; // 床位信息
    public String bName;

    public String areaId;// 校区id
    public String buildName;// 楼舍名称
    public String areaName; // 校区名称

    public String className;//班级名称
}
