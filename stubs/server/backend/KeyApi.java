/*
 * Backend stand-in (the school's backend can't be had): key borrowing.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 借钥匙：keyLoans 表（userId 登记人，s_id 借钥匙的学生，keyDate 借出时间，state 0 未归还 / 1 已归还，backDate 归还时间）。
 */
final class KeyApi {

	/** 借钥匙登记（BORROW_KEY_WRITE）：userId、s_id、keyDate、remarks；{errorCode, errorMessage}。 */
	@Route("buildsx/api/keyRegister")
	static String keyRegister(Request req) {
		if (req.store.find("students", "s_id", req.param("s_id")) == null) {
			return answer(0, "没有这个学生");
		}
		req.store.table("keyLoans").add(obj("id", req.store.nextId("keyLoans"), "userId", req.param("userId"),
				"s_id", req.param("s_id"), "keyDate", req.param("keyDate"), "remarks", req.param("remarks"),
				"state", 0, "backDate", ""));
		return answer(1, "登记成功");
	}

	/** 未归还（BORROW_KEY_LIST）：userId 登记的、学号或姓名含 stuName 的；新的在前。 */
	@Route("buildsx/api/keyList")
	static String keyList(Request req) {
		return json(loans(req, 0));
	}

	/** 已归还（BORROW_GUIHUAN_LIST）：同上，已归还的。 */
	@Route("buildsx/api/keyBackList")
	static String keyBackList(Request req) {
		return json(loans(req, 1));
	}

	/** 归还（KET_Back_METHOD）：id；未归还的记下归还时间，移到已归还。 */
	@Route("buildsx/api/keyBack")
	static String keyBack(Request req) {
		Map<String, Object> loan = req.store.find("keyLoans", "id", req.param("id"));
		if (loan == null || Store.num(loan, "state") != 0) {
			return answer(0, "这把钥匙已归还");
		}
		loan.put("state", 1);
		loan.put("backDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return answer(1, "归还成功");
	}

	/** 详情（KET_DETAIL）：id；一条借还记录，查无回 {}。 */
	@Route("buildsx/api/keyDetail")
	static String keyDetail(Request req) {
		Map<String, Object> loan = req.store.find("keyLoans", "id", req.param("id"));
		return json(loan == null ? obj() : row(req.store, loan));
	}

	private static List<Object> loans(Request req, int state) {
		String key = req.param("stuName") == null ? "" : req.param("stuName");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> loan : req.store.table("keyLoans")) {
			Map<String, Object> row = row(req.store, loan);
			if (Store.num(loan, "state") == state && Store.str(loan, "userId").equals(req.param("userId"))
					&& (Store.str(row, "s_id").contains(key) || Store.str(row, "studentName").contains(key))) {
				list.add(0, row);
			}
		}
		return list;
	}

	/** 借还记录加上学生的姓名、电话、床位，以 ComeBean 的名字给出。 */
	private static Map<String, Object> row(Store store, Map<String, Object> loan) {
		Map<String, Object> student = CommonApi.studentRecord(store, store.find("students", "s_id", loan.get("s_id")));
		return obj("id", Store.str(loan, "id"), "state", Store.num(loan, "state") == 0 ? "未归还" : "已归还",
				"s_id", Store.str(loan, "s_id"), "studentName", student.get("s_name"),
				"studentMobile", student.get("mobile"), "bedinformation", student.get("bedinformation"),
				"keyDate", loan.get("keyDate"), "backDate", loan.get("backDate"), "remarks", loan.get("remarks"));
	}

	private static String answer(int code, String message) {
		return json(obj("errorCode", code, "errorMessage", message));
	}
}
