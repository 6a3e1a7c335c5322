package byx.hotelmanager_ss.bean;

/**
 * Result wrapper: ErrorCard is an int, while the message and the nested Data values are Strings.
 */
public class GuiErrorBean {
	public Data Data;
	public int ErrorCard;
	public String ErrorMessage;//errorMessage
	/**
	 * Non-static inner class, so creating one in Java needs an instance of GuiErrorBean.
	 */
	public class Data{
		public String facultyId;//教师或职工ID
		public String facultyName;//教师或职工名称
		/**
		 * Type codes are kept as a String, so compare them as text ("1", "2", "3"), not as
		 * numbers.
		 */
		public String facultyType;//教师或职工类型 1 -教师 2-职工 3- 管理员
	} 
}
