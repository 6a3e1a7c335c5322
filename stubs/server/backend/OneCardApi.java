/*
 * Backend stand-in (the school's backend can't be had): campus-card records.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 一卡通：Hall/api/findYktInfo。 */
final class OneCardApi {

	/**
	 * 参数 stuInfo（学号）、date（yyyy-MM，可无）。学号不在 students：errorCode "0"；学生没有一卡通记录：
	 * "1"；否则 "2"，list 是该生 JDATETIME 在这个月（无 date 时全部）的记录。list 总是数组。
	 */
	@Route("Hall/api/findYktInfo")
	static String findYktInfo(Request req) {
		String stuNo = req.param("stuInfo");
		List<Map<String, Object>> list = new ArrayList<>();
		if (req.store.find("students", "s_id", stuNo) == null) {
			return json(obj("errorCode", "0", "list", list));
		}
		if (req.store.find("onecard", "s_id", stuNo) == null) {
			return json(obj("errorCode", "1", "list", list));
		}
		String month = req.param("date") == null ? "" : req.param("date").replace("-", "");
		for (Map<String, Object> row : req.store.table("onecard")) {
			if (stuNo.equals(Store.str(row, "s_id")) && Store.str(row, "JDATETIME").startsWith(month)) {
				list.add(obj("FROMNAME", row.get("FROMNAME"), "TONAME", row.get("TONAME"),
						"TRANAMT", row.get("TRANAMT"), "JDATETIME", row.get("JDATETIME")));
			}
		}
		return json(obj("errorCode", "2", "list", list));
	}
}
