/*
 * Backend stand-in (the school's backend can't be had): leave (请假), holiday stay-at-school (假期留校)
 * and graduation leaving (毕业离校/毕业退宿).
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表：leavereasons（请假类型）、leaves（请假，state 未审核/已通过/已驳回）、holidays（假期，日期 yyyy-MM-dd）、
 * securityprotocol（安全协议）、holidayapply（留校申请，state "1" 待审核、"2" 已审核通过、"3" 已驳回）、
 * assets（房间的物品，有 studentId 的是该生个人物品，否则是公共物品）、inventory（毕业盘点）、
 * leaveflow（学生毕业离校各环节，state 未审核/已审核）。studentId 都指 students.id。
 */
final class LeaveApi {

	/** 盘点房间后由它办结的离校环节 */
	private static final String DORM_STEP = "宿管";

	// ---------------------------------------------------------------- 请假

	/** 请假类型（HOALAY_CLASSIFY）：[{id, name}]。 */
	@Route("buildsx/api/leaveReason")
	static String leaveReason(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("leavereasons")) {
			list.add(obj("id", Store.str(row, "id"), "name", Store.str(row, "name")));
		}
		return json(list);
	}

	/** 请假提交（Leave_METHOD）：studentId（USERID）、askType（类型 id）、leaveDate、endDate、reason；天数按首尾日计。 */
	@Route("buildsx/api/leaveSave")
	static String leaveSave(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		Map<String, Object> type = req.store.find("leavereasons", "id", req.param("askType"));
		if (student == null || type == null) {
			return json(obj("errorCode", 0, "errorMessage", student == null ? "学生信息不存在" : "请假类型不存在"));
		}
		String start = req.param("leaveDate");
		String end = req.param("endDate");
		req.store.table("leaves").add(obj("id", req.store.nextId("leaves"), "studentId", student.get("id"),
				"askType", Store.str(type, "name"), "leaveDate", start, "endDate", end, "reason", req.param("reason"),
				"fordays", ChronoUnit.DAYS.between(LocalDate.parse(start), LocalDate.parse(end)) + 1,
				"applyTime", CommonApi.now(), "state", "未审核"));
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/** 请假列表（LEAVE_CHECK_LIST）：参数 state（未审核/已通过/已驳回）；LeaveCheckApproveBean 的数组。 */
	@Route("buildsx/api/leavecheckList")
	static String leaveCheckList(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> leave : req.store.table("leaves")) {
			if (Store.str(leave, "state").equals(req.param("state"))) {
				Map<String, Object> student = CommonApi.studentRecord(req.store,
						req.store.find("students", "id", leave.get("studentId")));
				Map<String, Object> row = obj("studentName", student.get("s_name"), "sId", student.get("s_id"),
						"class_name", student.get("className"), "facultName", student.get("facultyName"),
						"sex", student.get("s_sex"));
				row.putAll(leave);
				list.add(row);
			}
		}
		return json(list);
	}

	/** 请假审核通过（LEAVE_CHECK_AGREE_LIST）：参数 id。 */
	@Route("buildsx/api/leavePassApply")
	static String leavePass(Request req) {
		return checkLeave(req, "已通过", "审核通过");
	}

	/** 请假驳回（LEAVE_CHECK_DIS_LIST）：参数 id、rejectReason。 */
	@Route("buildsx/api/leaveRejectApply")
	static String leaveReject(Request req) {
		return checkLeave(req, "已驳回", "已驳回");
	}

	private static String checkLeave(Request req, String state, String message) {
		Map<String, Object> leave = req.store.find("leaves", "id", req.param("id"));
		if (leave == null || !"未审核".equals(leave.get("state"))) {
			return json(obj("errorCode", 0, "errorMessage", leave == null ? "请假不存在" : "该请假已审核"));
		}
		leave.put("state", state);
		leave.put("checkTime", CommonApi.now());
		if (req.param("rejectReason") != null) {
			leave.put("rejectReason", req.param("rejectReason"));
		}
		return json(obj("errorCode", 1, "errorMessage", message));
	}

	// ---------------------------------------------------------------- 假期留校

	/** 能否申请留校（REQUEST_STAY）：有未结束的假期时 errorCode 1，否则 0。 */
	@Route("buildsx/api/checkHolidayApplyBoo")
	static String checkHolidayApply(Request req) {
		return openHolidays(req.store).isEmpty() ? json(obj("errorCode", 0, "errorMessage", "当前没有可申请留校的假期"))
				: json(obj("errorCode", 1, "errorMessage", "可以申请"));
	}

	/** 可申请留校的假期（SELECT_HODLAY）：未结束的假期，[{id, name, startDate, endDate, remark}]。 */
	@Route("buildsx/api/getHolidayApplyType")
	static String holidays(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> holiday : openHolidays(req.store)) {
			list.add(obj("id", Store.str(holiday, "id"), "name", holiday.get("name"), "startDate",
					holiday.get("startDate"), "endDate", holiday.get("endDate"), "remark", holiday.get("remark")));
		}
		return json(list);
	}

	/** 假期的起止日期（GET_TIME_QUANTUM）：参数 holiday_id；TimeQuanTum。 */
	@Route("buildsx/api/findHolidayArea")
	static String holidayArea(Request req) {
		Map<String, Object> holiday = req.store.find("holidays", "id", req.param("holiday_id"));
		if (holiday == null) {
			return json(obj("errorCode", "0", "errorMessage", "假期不存在", "data", null));
		}
		return json(obj("errorCode", "1", "errorMessage", "", "data",
				obj("startDate", holiday.get("startDate"), "endDate", holiday.get("endDate"))));
	}

	/**
	 * 留校申请（SELECT_METHOD）：student_id（USERID）、holidayId、startTime、endTime、applyResource、enterCard。
	 * 同一假期已有未驳回的申请时拒绝。
	 */
	@Route("buildsx/api/saveHolidayApply")
	static String saveHolidayApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("student_id"));
		if (student == null || req.store.find("holidays", "id", req.param("holidayId")) == null) {
			return json(obj("errorCode", 0, "errorMessage", student == null ? "学生信息不存在" : "假期不存在"));
		}
		for (Map<String, Object> apply : req.store.table("holidayapply")) {
			if (Store.str(apply, "studentId").equals(Store.str(student, "id"))
					&& Store.str(apply, "holidayId").equals(req.param("holidayId")) && !"3".equals(apply.get("state"))) {
				return json(obj("errorCode", 0, "errorMessage", "该假期已申请留校"));
			}
		}
		req.store.table("holidayapply").add(obj("id", req.store.nextId("holidayapply"), "studentId", student.get("id"),
				"holidayId", req.param("holidayId"), "startTime", req.param("startTime"),
				"endTime", req.param("endTime"), "applyResource", req.param("applyResource"),
				"enterCard", req.param("enterCard"), "applyTime", CommonApi.now(), "state", "1"));
		return json(obj("errorCode", 1, "errorMessage", "申请成功"));
	}

	/** 安全协议（GET_SP）：网页。 */
	@Route("buildsx/api/securityProtocol")
	static String securityProtocol(Request req) {
		List<Map<String, Object>> rows = req.store.table("securityprotocol");
		return rows.isEmpty() ? "" : Store.str(rows.get(rows.size() - 1), "content");
	}

	/**
	 * 留校审核列表（GET_QUERY_SCHOOL）：userId（审核人，有 facultyId 的只看本院）、state、
	 * 可选 stuInfo（学号或姓名）、yxId、zyId、bjId；AuditedBean 的数组。
	 */
	@Route("buildsx/api/jqlxCheckList")
	static String stayList(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		String ownFaculty = user == null ? null : Store.str(user, "facultyId");
		String stuInfo = req.param("stuInfo");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> apply : req.store.table("holidayapply")) {
			Map<String, Object> student = req.store.find("students", "id", apply.get("studentId"));
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			if (Store.str(apply, "state").equals(req.param("state"))
					&& (ownFaculty == null || ownFaculty.equals(Store.str(cls, "facultyId")))
					&& matches(req.param("yxId"), cls, "facultyId") && matches(req.param("zyId"), cls, "majorId")
					&& matches(req.param("bjId"), cls, "id")
					&& (stuInfo == null || stuInfo.equals(student.get("s_id"))
							|| Store.str(student, "s_name").contains(stuInfo))) {
				Map<String, Object> holiday = req.store.find("holidays", "id", apply.get("holidayId"));
				list.add(obj("id", Store.str(apply, "id"), "applyTime", apply.get("applyTime"),
						"sId", student.get("s_id"), "studentName", student.get("s_name"),
						"holidayName", holiday.get("name"), "imgUrl", "", "applyResource", apply.get("applyResource")));
			}
		}
		return json(list);
	}

	/** 留校申请详情（GET_QUERY_SCHOOL_DETAILS）：参数 id；CheckPendBean，查无回空文本。 */
	@Route("buildsx/api/jqlxDetail")
	static String stayDetail(Request req) {
		Map<String, Object> apply = req.store.find("holidayapply", "id", req.param("id"));
		if (apply == null) {
			return "";
		}
		Map<String, Object> student = req.store.find("students", "id", apply.get("studentId"));
		Map<String, Object> record = CommonApi.studentRecord(req.store, student);
		Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
		Map<String, Object> major = cls == null ? null : req.store.find("majors", "id", cls.get("majorId"));
		Map<String, Object> holiday = req.store.find("holidays", "id", apply.get("holidayId"));
		return json(obj("id", Store.str(apply, "id"), "sId", record.get("s_id"), "studentName", record.get("s_name"),
				"s_sex", record.get("s_sex"), "imgUrl", "", "yxName", record.get("facultyName"),
				"zyName", major == null ? "" : major.get("name"), "bjName", record.get("className"),
				"bedinfo", record.get("bedinfo"), "holidayName", holiday.get("name"),
				"startDate", apply.get("startTime"), "endDate", apply.get("endTime"),
				"enterCard", apply.get("enterCard"), "applyResource", apply.get("applyResource"),
				"applyTime", apply.get("applyTime"), "rejectReason", apply.get("rejectReason")));
	}

	/** 留校审核（GET_LIU_SAVE）：userId（教职工）、id、state "通过" 或 "驳回"（带 rejectReason）。 */
	@Route("buildsx/api/jqlxCheck")
	static String stayCheck(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		Map<String, Object> apply = req.store.find("holidayapply", "id", req.param("id"));
		String state = "通过".equals(req.param("state")) ? "2" : "驳回".equals(req.param("state")) ? "3" : null;
		if (user == null || Store.num(user, "type") != 1 || apply == null || state == null) {
			return json(obj("errorCode", 0, "errorMessage", "无法审核"));
		}
		if (!"1".equals(apply.get("state"))) {
			return json(obj("errorCode", 0, "errorMessage", "该申请已审核"));
		}
		apply.put("state", state);
		apply.put("checkUser", user.get("id"));
		apply.put("checkTime", CommonApi.now());
		if ("3".equals(state)) {
			apply.put("rejectReason", req.param("rejectReason"));
		}
		return json(obj("errorCode", 1, "errorMessage", "审核成功"));
	}

	// ---------------------------------------------------------------- 毕业退宿、毕业离校

	/** 楼层的房间（GET_BIYEROOM）：buildingId、floorNum；state "1" 表示已盘点，"0" 未盘点。 */
	@Route("buildsx/api/cdgetAllRoomByFloorGraduate")
	static String graduateRooms(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> room : req.store.table("rooms")) {
			Map<String, Object> floor = req.store.find("floors", "id", room.get("floorId"));
			if (Store.str(floor, "buildingId").equals(req.param("buildingId"))
					&& Store.str(floor, "name").equals(req.param("floorNum"))) {
				boolean done = req.store.find("inventory", "roomId", room.get("id")) != null;
				list.add(obj("id", Store.str(room, "id"), "name", room.get("name"), "state", done ? "1" : "0"));
			}
		}
		return json(list);
	}

	/** 房间的住宿学生与公共物品（GET_PUBLIC_PER）：roomId；PubAndPer。 */
	@Route("buildsx/api/findPubStuByRoomId")
	static String roomStudentsAndAssets(Request req) {
		List<Object> students = new ArrayList<>();
		for (Map<String, Object> student : CommonApi.studentsOfRoom(req.store, req.param("roomId"))) {
			students.add(obj("id", Store.str(student, "id"), "stuName", student.get("s_name")));
		}
		List<Object> assets = new ArrayList<>();
		for (Map<String, Object> asset : req.store.table("assets")) {
			if (Store.str(asset, "roomId").equals(req.param("roomId")) && asset.get("studentId") == null) {
				assets.add(obj("assetsId", Store.str(asset, "id"), "assetsName", asset.get("name")));
			}
		}
		return json(obj("listStu", students, "listAssets", assets));
	}

	/** 学生的个人物品（QUERRY_PER_INFO）：stuId；[{assetsId, assetsName}]。 */
	@Route("buildsx/api/findPerAssetsByStuId")
	static String studentAssets(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> asset : req.store.table("assets")) {
			if (req.param("stuId") != null && req.param("stuId").equals(Store.str(asset, "studentId"))) {
				list.add(obj("assetsId", Store.str(asset, "id"), "assetsName", asset.get("name")));
			}
		}
		return json(list);
	}

	/**
	 * 毕业盘点（SAVE_BIYE）：roomId、publicId（"1,2,"）、personalId（"学生id#物品id#...,"）、mark、照片。
	 * 存下盘点，并办结房间里每个学生的"宿管"离校环节。
	 */
	@Route("buildsx/api/saveInventory")
	static String saveInventory(Request req) {
		String roomId = req.param("roomId");
		if (req.store.find("rooms", "id", roomId) == null) {
			return json(obj("errorCode", 0, "errorMessage", "房间不存在"));
		}
		int photos = 0;
		for (List<Request.FilePart> parts : req.files.values()) {
			for (Request.FilePart part : parts) {
				photos += part.bytes.length > 0 ? 1 : 0;
			}
		}
		String time = CommonApi.now();
		req.store.table("inventory").add(obj("id", req.store.nextId("inventory"), "roomId", roomId,
				"publicId", req.param("publicId"), "personalId", req.param("personalId"), "mark", req.param("mark"),
				"photos", photos, "time", time));
		for (Map<String, Object> student : CommonApi.studentsOfRoom(req.store, roomId)) {
			for (Map<String, Object> step : req.store.table("leaveflow")) {
				if (Store.str(step, "studentId").equals(Store.str(student, "id"))
						&& DORM_STEP.equals(step.get("roleName"))) {
					step.put("state", "已审核");
					step.put("checkTime", time);
				}
			}
		}
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/** 毕业离校进度（BIYE_SCHOOL）：studentId（USERID）；[{roleName, state, checkTime}]。 */
	@Route("leaveschool/api/stuFlow")
	static String stuFlow(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> step : req.store.table("leaveflow")) {
			if (student != null && Store.str(step, "studentId").equals(Store.str(student, "id"))) {
				list.add(obj("roleName", step.get("roleName"), "state", step.get("state"),
						"checkTime", step.get("checkTime")));
			}
		}
		return json(list);
	}

	private static List<Map<String, Object>> openHolidays(Store store) {
		String today = LocalDate.now().toString();
		List<Map<String, Object>> open = new ArrayList<>();
		for (Map<String, Object> holiday : store.table("holidays")) {
			if (Store.str(holiday, "endDate").compareTo(today) >= 0) {
				open.add(holiday);
			}
		}
		return open;
	}

	/** 没选（null 或空）时不筛；否则班级的 field 要等于它。 */
	private static boolean matches(String value, Map<String, Object> cls, String field) {
		return value == null || value.isEmpty() || value.equals(Store.str(cls, field));
	}
}
