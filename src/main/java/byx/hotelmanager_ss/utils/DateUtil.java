package byx.hotelmanager_ss.utils;

/**
 * 日期比较用的工具。
 */
public class DateUtil {

	/**
	 * 取日期的日部分（空格前的 "yyyy-MM-dd"），去掉 "-" 后得到 "yyyyMMdd" 的数字串，
	 * 便于用 Long.parseLong 比较先后。例如 "2017-12-01" 得 "20171201"。
	 */
	public static String dataFirst(String date) {
		// String.valueOf turns null into "null", so a null date returns "null" instead of throwing
		// here.
		String day = String.valueOf(date).split(" ")[0];
		return day.replace("-", "");
	}
}
