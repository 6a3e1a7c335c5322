package byx.hotelmanager_ss.bean;

/**
 * Every value is a String, including stuNo and rxTime.
 */
public class KBedStuInfo {
    public String bedInfo;//床位信息
    public String classInfo;//班级
    public String s_name;//学生姓名
    public String mobile;//学生电话
    /**
     * Holds an ID card number; keep it out of logs.
     */
    public String id_card;//身份证
    public String imgUrl;//图片
    public String s_sex;//性别
    public String xlName;//寝室
    public String grade;//年级
    public String stuNo;//床号
    public String rxTime;//入校时间
}
