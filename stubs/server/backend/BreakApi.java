/*
 * Backend stand-in (the school's backend can't be had): violations and the scanned room.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 违章：peccancies 表（s_id 学号，peccancyId → peccancyTypes，typeId → electricTypes，checkPerson 检查人的用户 id，
 * state 0 未处理 / 1 已处理，handler 处理人的用户 id，forensics / handerImgs 取证与处理的图片）。
 * 图片记作 CommonApi.uploads 的完整地址。
 */
final class BreakApi {

	/** 违章类型（BREAK_check）：[{id, name}]。 */
	@Route("buildsx/api/getPeccancyList")
	static String peccancyTypes(Request req) {
		return json(CommonApi.idNames(req.store, "peccancyTypes", null, null));
	}

	/** 电器类型（SAVE_ELETRICA_TYPE）：[{id, name}]。 */
	@Route("buildsx/api/findEletricType")
	static String electricTypes(Request req) {
		return json(CommonApi.idNames(req.store, "electricTypes", null, null));
	}

	/** 登记违章（带取证图片 f_file[]n）。 */
	@Route("buildsx/api/savePeccancy")
	static String savePeccancy(Request req) {
		return savePeccancy(req, CommonApi.uploads(req));
	}

	/** 登记违章（没有图片）。 */
	@Route("buildsx/api/savePeccancy2")
	static String savePeccancy2(Request req) {
		return savePeccancy(req, new ArrayList<>());
	}

	/** 未处理的违章（WEI_DEYLAY）：stuName 或 facultyId/majorId/classId 筛选，有 pageNum 时分页；新的在前。 */
	@Route("buildsx/api/electricalUnCheckList")
	static String unhandled(Request req) {
		return json(list(req, 0));
	}

	/** 已处理的违章（Yi_DEYLAY）：筛选同上。 */
	@Route("buildsx/api/electricalCheckList")
	static String handled(Request req) {
		return json(list(req, 1));
	}

	/** 一条违章（WEI_DEYLAY_DETAIL）：参数 id；BreakDeailBean，查无回 {}。 */
	@Route("buildsx/api/electricalCheckDetail")
	static String detail(Request req) {
		Map<String, Object> row = req.store.find("peccancies", "id", req.param("id"));
		if (row == null) {
			return json(obj());
		}
		Map<String, Object> record = row(req, row);
		Map<String, Object> type = req.store.find("electricTypes", "id", row.get("typeId"));
		record.putAll(obj("studentCode", Store.str(row, "s_id"), "peccancyId", Store.str(row, "peccancyId"),
				"type", type == null ? "" : Store.str(type, "name"), "brand", text(row, "brand"),
				"power", text(row, "power"), "remarks", text(row, "remarks"), "studentimgUrl", "",
				"checkPerson", userName(req, row.get("checkPerson")), "checkDate", row.get("createDate"),
				"forenimgUrl", first(row.get("forensics")), "handerimgUrl", first(row.get("handerImgs")),
				"modifyDate", row.get("handleDate")));
		return json(record);
	}

	/** 处理违章（带图片 f_file[]n）：id、userId、handleroption。 */
	@Route("buildsx/api/electricalHander")
	static String hand(Request req) {
		return hand(req, CommonApi.uploads(req));
	}

	/** 处理违章（没有图片）。 */
	@Route("buildsx/api/electricalHander2")
	static String hand2(Request req) {
		return hand(req, new ArrayList<>());
	}

	/**
	 * 房间信息（INT_ROOM_INFO）：参数 roomId。roomSta 是房型（六人间、八人间、四人间…，扫码后据此选房间图），
	 * list 是住在房里的学生；床位名给成“N号床位”、state 给“已入住”，房间图按这两个字标红。
	 */
	@Route("buildsx/api/findRuInfoByRoomId")
	static String roomInfo(Request req) {
		Map<String, Object> room = req.store.find("rooms", "id", req.param("roomId"));
		if (room == null) {
			return json(obj("list", new ArrayList<>()));
		}
		Map<String, Object> floor = req.store.find("floors", "id", room.get("floorId"));
		Map<String, Object> building = req.store.find("buildings", "id", floor.get("buildingId"));
		Map<String, Object> area = req.store.find("areas", "id", building.get("areaId"));
		String roomInfo = Store.str(area, "name") + Store.str(building, "name") + Store.str(room, "name") + "室";
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> student : CommonApi.studentsOfRoom(req.store, Store.str(room, "id"))) {
			Map<String, Object> bed = req.store.find("beds", "id", student.get("bedId"));
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			list.add(obj("id", Store.str(student, "id"), "s_id", Store.str(student, "s_id"),
					"studentName", Store.str(student, "s_name"), "organizeName", cls == null ? "" : Store.str(cls, "name"),
					"bedName", Store.str(bed, "name").replaceFirst("^(\\d+)号床.*$", "$1号床位"), "state", "已入住",
					"roomName", Store.str(room, "name"), "floorNum", Store.str(floor, "name"),
					"buildName", Store.str(building, "name"), "areaName", Store.str(area, "name"),
					"roomInfo", roomInfo, "img_url", ""));
		}
		return json(obj("roomInfo", roomInfo, "roomName", Store.str(room, "name"), "floorNum", Store.str(floor, "name"),
				"buildName", Store.str(building, "name"), "areaName", Store.str(area, "name"),
				"roomSta", Store.str(room, "type"), "list", list));
	}

	/** 房间的学生（GET_STULIST）：参数 roomId；[BreakCheckStuList]。 */
	@Route("buildsx/api/findStuList")
	static String roomStudents(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> student : CommonApi.studentsOfRoom(req.store, req.param("roomId"))) {
			list.add(CommonApi.studentRecord(req.store, student));
		}
		return json(list);
	}

	private static String savePeccancy(Request req, List<String> images) {
		Map<String, Object> student = req.store.find("students", "s_id", req.param("studentId"));
		if (student == null || req.store.find("peccancyTypes", "id", req.param("peccancyId")) == null) {
			return json(obj("errorCode", "0", "errorMessage", "请完善相关信息"));
		}
		req.store.table("peccancies").add(obj("id", req.store.nextId("peccancies"), "s_id", req.param("studentId"),
				"peccancyId", req.param("peccancyId"), "typeId", req.param("type"), "brand", req.param("brand"),
				"power", req.param("power"), "remarks", req.param("remarks"), "checkPerson", req.param("userId"),
				"createDate", CommonApi.now(), "state", 0, "forensics", images));
		return json(obj("errorCode", "1", "errorMessage", "提交成功"));
	}

	private static String hand(Request req, List<String> images) {
		Map<String, Object> row = req.store.find("peccancies", "id", req.param("id"));
		String option = req.param("handleroption");
		if (row == null || Store.num(row, "state") != 0 || option == null || option.trim().isEmpty()) {
			return json(obj("errorCode", "0", "errorMessage", "处理失败"));
		}
		row.putAll(obj("state", 1, "handler", req.param("userId"), "handleroption", option, "handleDate", CommonApi.now(),
				"handerImgs", images));
		return json(obj("errorCode", "1", "errorMessage", "处理成功"));
	}

	/** state 的违章，按参数筛选；新的在前。 */
	private static List<Object> list(Request req, int state) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("peccancies")) {
			Map<String, Object> student = req.store.find("students", "s_id", row.get("s_id"));
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			if (Store.num(row, "state") == state && matches(req.param("stuName"), Store.str(student, "s_name"), true)
					&& matches(req.param("facultyId"), Store.str(cls, "facultyId"), false)
					&& matches(req.param("majorId"), Store.str(cls, "majorId"), false)
					&& matches(req.param("classId"), Store.str(cls, "id"), false)) {
				list.add(0, row(req, row));
			}
		}
		if (req.param("pageNum") == null) {
			return list;
		}
		int size = Integer.parseInt(req.param("pageSize"));
		int from = Math.min(list.size(), (Integer.parseInt(req.param("pageNum")) - 1) * size);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	/** 列表与详情共有的字段（BreakDelayWeiBean / BreakDelayYiBean）。 */
	private static Map<String, Object> row(Request req, Map<String, Object> row) {
		Map<String, Object> student = CommonApi.studentRecord(req.store,
				req.store.find("students", "s_id", row.get("s_id")));
		Map<String, Object> type = req.store.find("peccancyTypes", "id", row.get("peccancyId"));
		return obj("id", Store.str(row, "id"), "sId", student.get("s_id"), "studentId", student.get("id"),
				"studentName", student.get("s_name"), "studentMobile", student.get("mobile"),
				"className", student.get("classinfo"), "bedinformation", student.get("bedinfo"),
				"bedinfo", student.get("bedinfo"), "peccancyName", Store.str(type, "name"),
				"createDate", row.get("createDate"), "handler", userName(req, row.get("handler")),
				"handleroption", row.get("handleroption"));
	}

	/** 条件没给（或空）时都算符合；partly 为真时按包含比，否则按相等比。 */
	private static boolean matches(String wanted, String value, boolean partly) {
		if (wanted == null || wanted.trim().isEmpty()) {
			return true;
		}
		return value != null && (partly ? value.contains(wanted.trim()) : value.equals(wanted));
	}

	private static String first(Object images) {
		return images instanceof List && !((List<?>) images).isEmpty() ? ((List<?>) images).get(0).toString() : "";
	}

	private static String text(Map<String, Object> row, String field) {
		return row.get(field) == null ? "" : Store.str(row, field);
	}

	private static String userName(Request req, Object userId) {
		Map<String, Object> user = req.store.find("users", "id", userId);
		return user == null ? null : Store.str(user, "name");
	}
}
