/*
 * Backend stand-in (the school's backend can't be had): check-in, electronic roster, apartment and faculty windows,
 * information report.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 入住办理看 students.checkinState（已入住/未入住/已退宿）；“已住”= 学生有床位（students.bedId），
 * 没有 bedId 的学生还没分床位；床位的 state 随之改（1 有人，0 空）。students.education 是学历，即院系视窗的学生类别。
 * 调宿、对调记入 bedExchanges，信息上报记入 infoReports。
 * 没给、给了空串或 "null" 的条件不过滤。
 */
final class CheckInApi {

	/**
	 * 入住学生列表（PUT_BANLI）：facuId 学院、lassId 班级、grade 年级、sId 学号；只列有床位的学生。
	 * 一个条件也不带（待办“需要办理入住的”）时只列还没入住的。
	 */
	@Route("buildsx/api/getCheckInStudentListNew")
	static String checkInStudents(Request req) {
		boolean todo = req.param("facuId") == null && req.param("lassId") == null && req.param("grade") == null
				&& req.param("sId") == null;
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> student : req.store.table("students")) {
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			if (student.get("bedId") == null || todo && "已入住".equals(Store.str(student, "checkinState"))
					|| !matches(req, "facuId", cls, "facultyId") || !matches(req, "lassId", cls, "id")
					|| !matches(req, "grade", cls, "grade") || !matches(req, "sId", student, "s_id")) {
				continue;
			}
			Map<String, Object> r = CommonApi.studentRecord(req.store, student);
			Map<String, Object> major = req.store.find("majors", "id", cls.get("majorId"));
			list.add(obj("id", r.get("id"), "s_id", r.get("s_id"), "s_name", r.get("s_name"),
					"checkinState", Store.str(student, "checkinState"), "bedInfo", r.get("bedinfo"),
					"className", r.get("className"), "facultyName", r.get("facultyName"),
					"majorName", major == null ? "" : Store.str(major, "name"), "campusName", r.get("areaName"),
					"campusNames", r.get("areaName"), "buildingName", r.get("buildName"),
					"floorNum", r.get("floorNum"), "roomName", r.get("roomName"), "bedName", r.get("bedName")));
		}
		return json(list);
	}

	/** 办理入住（HOALAY_BANLI）：studentId、state（0 入住，1 未入住）、inputUser。 */
	@Route("buildsx/api/stuCheckIn")
	static String checkIn(Request req) {
		Map<String, Object> student = req.store.find("students", "id", req.param("studentId"));
		if (student == null || student.get("bedId") == null) {
			return json(obj("errorCode", 0, "errorMessage", "该学生没有床位"));
		}
		student.put("checkinState", "0".equals(req.param("state")) ? "已入住" : "未入住");
		student.put("checkinUser", req.param("inputUser"));
		student.put("checkinTime", CommonApi.now());
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/** 电子花名册（ROOM_NUMBER）：areaId、buildingId、floorNum、roomId 逐级缩小，s_id 是学号或姓名的一部分。 */
	@Route("buildsx/api/getElectronicRegister")
	static String roster(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> student : req.store.table("students")) {
			Map<String, Object> bed = req.store.find("beds", "id", student.get("bedId"));
			Map<String, Object> at = place(req.store, bed);
			String key = param(req, "s_id");
			if (matches(req, "areaId", at, "areaId") && matches(req, "buildingId", at, "buildingId")
					&& matches(req, "floorNum", at, "floorNum") && matches(req, "roomId", at, "roomId")
					&& (key == null || Store.str(student, "s_id").contains(key)
							|| Store.str(student, "s_name").contains(key))) {
				Map<String, Object> r = CommonApi.studentRecord(req.store, student);
				list.add(obj("s_id", r.get("s_id"), "s_name", r.get("s_name"), "classinfo", r.get("classinfo"),
						"bedinfo", r.containsKey("bedinfo") ? r.get("bedinfo") : "", "img_url", ""));
			}
		}
		return json(list);
	}

	/** 公寓视窗（GY_LOUY）：各校区及其楼宇的床位统计；buildName 只留名字含它的楼宇（没有楼宇的校区不列）。 */
	@Route("buildsx/api/cdlyWindow")
	static String apartmentWindow(Request req) {
		String name = param(req, "buildName");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> area : req.store.table("areas")) {
			List<Object> buildings = new ArrayList<>();
			List<Map<String, Object>> beds = new ArrayList<>();
			for (Map<String, Object> building : req.store.table("buildings")) {
				if (Store.str(building, "areaId").equals(Store.str(area, "id"))
						&& (name == null || Store.str(building, "name").contains(name))) {
					List<Map<String, Object>> own = beds(req.store, Store.str(building, "id"), null, null);
					beds.addAll(own);
					int[] c = bedCounts(req.store, own);
					buildings.add(obj("buildId", Store.str(building, "id"), "buildName", Store.str(building, "name"),
							"lyXcwCount", "" + own.size(), "lyXyrzCount", "" + c[0], "lyXwrzCount", "" + c[1],
							"lyXyxCount", "" + c[2]));
				}
			}
			if (!buildings.isEmpty()) {
				int[] c = bedCounts(req.store, beds);
				list.add(obj("areaId", Store.str(area, "id"), "areaName", Store.str(area, "name"),
						"lyCount", "" + buildings.size(), "cwCount", "" + beds.size(), "yxCount", "" + c[2],
						"stuYrzCount", "" + c[0], "stuWrzCount", "" + c[1], "listLy", buildings));
			}
		}
		return json(list);
	}

	/** 公寓视窗的楼层（GY_LOUC）：buildId 的统计和各楼层；roomLc 只留这一层（没有这层则空数组）。 */
	@Route("buildsx/api/cdlcWindow")
	static String floorWindow(Request req) {
		Map<String, Object> building = req.store.find("buildings", "id", req.param("buildId"));
		List<Object> list = new ArrayList<>();
		if (building == null) {
			return json(list);
		}
		List<Object> floors = new ArrayList<>();
		for (Map<String, Object> floor : req.store.table("floors")) {
			if (Store.str(floor, "buildingId").equals(Store.str(building, "id")) && matches(req, "roomLc", floor, "name")) {
				int[] c = bedCounts(req.store, beds(req.store, Store.str(building, "id"), Store.str(floor, "name"), null));
				floors.add(obj("floorNum", Store.str(floor, "name"), "lcXyrzCount", "" + c[0], "lcXwrzCount", "" + c[1]));
			}
		}
		if (!floors.isEmpty()) {
			List<Map<String, Object>> beds = beds(req.store, Store.str(building, "id"), null, null);
			int[] c = bedCounts(req.store, beds);
			list.add(obj("buildId", Store.str(building, "id"), "buildName", Store.str(building, "name"),
					"lyXcwCount", "" + beds.size(), "lyXyrzCount", "" + c[0], "lyXwrzCount", "" + c[1],
					"lyXyxCount", "" + c[2], "listLc", floors));
		}
		return json(list);
	}

	/** 楼层各房间的床位（GY_NULL_CW）：buildId、roomLc（楼层号）、roomName（房间名的一部分）。 */
	@Route("buildsx/api/cdlcfjWindow")
	static String roomBeds(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> room : req.store.table("rooms")) {
			Map<String, Object> floor = req.store.find("floors", "id", room.get("floorId"));
			String name = param(req, "roomName");
			if (!Store.str(floor, "buildingId").equals(req.param("buildId")) || !matches(req, "roomLc", floor, "name")
					|| name != null && !Store.str(room, "name").contains(name)) {
				continue;
			}
			List<Object> beds = new ArrayList<>();
			for (Map<String, Object> bed : req.store.table("beds")) {
				if (Store.str(bed, "roomId").equals(Store.str(room, "id"))) {
					Map<String, Object> student = req.store.find("students", "bedId", bed.get("id"));
					beds.add(obj("bedId", Store.str(bed, "id"), "bedName", Store.str(bed, "name"),
							"studentId", student == null ? "" : Store.str(student, "id"), "imgUrl", "",
							"state", student == null ? "空置" : "已入住"));
				}
			}
			Map<String, Object> building = req.store.find("buildings", "id", floor.get("buildingId"));
			Map<String, Object> area = req.store.find("areas", "id", building.get("areaId"));
			list.add(obj("roomId", Store.str(room, "id"), "roomInfo", Store.str(area, "name")
					+ Store.str(building, "name") + Store.str(room, "name") + "室", "bedList", beds));
		}
		return json(list);
	}

	/** 床位上的学生（GY_STU_INFO）：bedId。 */
	@Route("buildsx/api/cdxsWindow")
	static String bedStudent(Request req) {
		return json(studentInfo(req.store, req.store.find("students", "bedId", req.param("bedId"))));
	}

	/** 院系视窗的学生信息（STU_INFO）：studentId。 */
	@Route("buildsx/api/cdyxxsWindow")
	static String facultyStudent(Request req) {
		return json(studentInfo(req.store, req.store.find("students", "id", req.param("studentId"))));
	}

	/** 分配空床位（FP_BED）：studentId、bedId；学生原有的床位空出来，入住状态回到未入住。 */
	@Route("buildsx/api/emptyBedCheckin")
	static String assignBed(Request req) {
		Map<String, Object> student = req.store.find("students", "id", req.param("studentId"));
		Map<String, Object> bed = req.store.find("beds", "id", req.param("bedId"));
		if (student == null || bed == null || req.store.find("students", "bedId", bed.get("id")) != null) {
			return json(obj("errorCode", 0, "errorMessage", "床位不是空的或学生不存在"));
		}
		moveTo(req.store, student, bed);
		student.put("checkinState", "未入住");
		return json(obj("errorCode", 1, "errorMessage", "分配成功"));
	}

	/** 退宿（BED_TUISU）：studentId、userId；床位空出来。 */
	@Route("buildsx/api/checkinOut")
	static String checkOut(Request req) {
		Map<String, Object> student = req.store.find("students", "id", req.param("studentId"));
		if (student == null || student.get("bedId") == null) {
			return json(obj("errorCode", 0, "errorMessage", "该学生没有床位"));
		}
		moveTo(req.store, student, null);
		student.put("checkinState", "已退宿");
		student.put("checkoutUser", req.param("userId"));
		return json(obj("errorCode", 1, "errorMessage", "退宿成功"));
	}

	/** 调宿（TS_SAVE）：bedIdNow 上的学生搬到空床 bedIdGo；reason、userId 记入 bedExchanges。 */
	@Route("buildsx/api/cdSaveBedExchange")
	static String moveBed(Request req) {
		Map<String, Object> student = req.store.find("students", "bedId", req.param("bedIdNow"));
		Map<String, Object> go = req.store.find("beds", "id", req.param("bedIdGo"));
		if (student == null || go == null || req.store.find("students", "bedId", go.get("id")) != null) {
			return json(obj("errorCode", 0, "errorMessage", "原床位没有学生或目标床位不是空的"));
		}
		exchange(req, "调宿", student);
		moveTo(req.store, student, go);
		return json(obj("errorCode", 1, "errorMessage", "调宿成功"));
	}

	/** 对调床位（TD_SAVE）：bedIdNow 与 bedIdGo 上的两个学生互换床位；reason、userId 记入 bedExchanges。 */
	@Route("buildsx/api/cdDuiTiaoBedExchange")
	static String swapBeds(Request req) {
		Map<String, Object> one = req.store.find("students", "bedId", req.param("bedIdNow"));
		Map<String, Object> other = req.store.find("students", "bedId", req.param("bedIdGo"));
		if (one == null || other == null || one == other) {
			return json(obj("errorCode", 0, "errorMessage", "两个床位上要各有一个学生"));
		}
		exchange(req, "对调", one);
		Object bed = one.get("bedId");
		one.put("bedId", other.get("bedId"));
		other.put("bedId", bed);
		return json(obj("errorCode", 1, "errorMessage", "对调成功"));
	}

	/**
	 * 院系视窗（WIND_FACULTY）：yxId 的学院，不给则是操作人 userId 有权看的学院；zyName 只留名字含它的专业
	 * （没有这样专业的学院不列）。
	 */
	@Route("buildsx/api/cdyxWindow")
	static String facultyWindow(Request req) {
		List<Map<String, Object>> faculties = new ArrayList<>();
		if (param(req, "yxId") != null) {
			Map<String, Object> faculty = req.store.find("faculties", "id", req.param("yxId"));
			if (faculty != null) {
				faculties.add(faculty);
			}
		} else {
			faculties = faculties(req.store, req.param("userId"));
		}
		String name = param(req, "zyName");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> faculty : faculties) {
			List<Object> majors = new ArrayList<>();
			List<Map<String, Object>> students = new ArrayList<>();
			int classes = 0;
			for (Map<String, Object> major : req.store.table("majors")) {
				if (Store.str(major, "facultyId").equals(Store.str(faculty, "id"))
						&& (name == null || Store.str(major, "name").contains(name))) {
					List<Map<String, Object>> own = students(req.store, "majorId", Store.str(major, "id"));
					int ownClasses = count(req.store, "classes", "majorId", Store.str(major, "id"));
					students.addAll(own);
					classes += ownClasses;
					majors.add(obj("zyId", Store.str(major, "id"), "zyName", Store.str(major, "name"),
							"zyXbjCount", "" + ownClasses, "zyXstuCount", "" + own.size(),
							"zyXyrzCount", "" + housed(own), "zyXwrzCount", "" + (own.size() - housed(own))));
				}
			}
			if (name == null || !majors.isEmpty()) {
				list.add(obj("yxId", Store.str(faculty, "id"), "yxName", Store.str(faculty, "name"),
						"zyCount", "" + majors.size(), "bjCount", "" + classes, "stuCount", "" + students.size(),
						"stuYrzCount", "" + housed(students), "stuWrzCount", "" + (students.size() - housed(students)),
						"listZy", majors));
			}
		}
		return json(list);
	}

	/** 专业的班级（WIND_ZY）：zyId；bjName 只留名字含它的班级（没有则空数组）。 */
	@Route("buildsx/api/cdzyWindow")
	static String majorWindow(Request req) {
		Map<String, Object> major = req.store.find("majors", "id", req.param("zyId"));
		List<Object> list = new ArrayList<>();
		if (major == null) {
			return json(list);
		}
		String name = param(req, "bjName");
		List<Object> classes = new ArrayList<>();
		List<Map<String, Object>> students = new ArrayList<>();
		for (Map<String, Object> cls : req.store.table("classes")) {
			if (Store.str(cls, "majorId").equals(Store.str(major, "id"))
					&& (name == null || Store.str(cls, "name").contains(name))) {
				List<Map<String, Object>> own = students(req.store, "id", Store.str(cls, "id"));
				students.addAll(own);
				classes.add(obj("bjId", Store.str(cls, "id"), "bjName", Store.str(cls, "name"),
						"bjXstuCount", "" + own.size(), "bjXyrzCount", "" + housed(own),
						"bjXwrzCount", "" + (own.size() - housed(own))));
			}
		}
		if (!classes.isEmpty()) {
			list.add(obj("zyId", Store.str(major, "id"), "zyName", Store.str(major, "name"),
					"bjCount", "" + classes.size(), "stuCount", "" + students.size(),
					"stuYrzCount", "" + housed(students), "stuWrzCount", "" + (students.size() - housed(students)),
					"listBj", classes));
		}
		return json(list);
	}

	/** 班级的学生（WIND_BJSTU）：bjId；stuName 是姓名或学号的一部分。state “是”有床位，“否”没有。 */
	@Route("buildsx/api/cdbjWindow")
	static String classWindow(Request req) {
		String name = param(req, "stuName");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> student : students(req.store, "id", req.param("bjId"))) {
			if (name == null || Store.str(student, "s_name").contains(name) || Store.str(student, "s_id").contains(name)) {
				Map<String, Object> r = CommonApi.studentRecord(req.store, student);
				list.add(obj("studentId", r.get("id"), "s_name", r.get("s_name"), "bjName", r.get("className"),
						"state", student.get("bedId") == null ? "否" : "是",
						"bedInfo", r.containsKey("bedinfo") ? r.get("bedinfo") : ""));
			}
		}
		return json(list);
	}

	/** 院系视窗的模糊查询（YUANXI_MOHU_QUEER）：judgmentName 依次找专业、班级、学生。 */
	@Route("buildsx/api/judgmentType")
	static String facultySearch(Request req) {
		String name = req.param("judgmentName");
		Map<String, Object> major = like(req.store, "majors", "name", name);
		if (major != null) {
			return found("0", "专业", major.get("id"));
		}
		Map<String, Object> cls = like(req.store, "classes", "name", name);
		if (cls != null) {
			return found("1", "班级", cls.get("majorId"));
		}
		Map<String, Object> student = like(req.store, "students", "s_name", name);
		if (student == null) {
			student = like(req.store, "students", "s_id", name);
		}
		return student != null ? found("2", "学生", student.get("classId")) : found("3", "无", "");
	}

	/** 公寓视窗的模糊查询（GY_MOHU_QUEER）：judgmentName 依次找楼宇、房间。 */
	@Route("buildsx/api/judgmentTypeBuild")
	static String buildingSearch(Request req) {
		String name = req.param("judgmentName");
		Map<String, Object> building = like(req.store, "buildings", "name", name);
		if (building != null) {
			return found("0", "楼宇", building.get("id"));
		}
		Map<String, Object> room = like(req.store, "rooms", "name", name);
		return room != null ? found("1", "房间", room.get("id")) : found("3", "无", "");
	}

	/** 操作人有权看的专业（YUANXI_ZHUANYE）：userId；[{id, name}]。 */
	@Route("buildsx/api/userMajor")
	static String userMajors(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> faculty : faculties(req.store, req.param("userId"))) {
			for (Map<String, Object> major : req.store.table("majors")) {
				if (Store.str(major, "facultyId").equals(Store.str(faculty, "id"))) {
					list.add(obj("id", Store.str(major, "id"), "name", Store.str(major, "name")));
				}
			}
		}
		return json(list);
	}

	/** 专业的班级（YUANXI_CLASS）：majorId；[{id, name}]。 */
	@Route("buildsx/api/userClass")
	static String userClasses(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> cls : req.store.table("classes")) {
			if (Store.str(cls, "majorId").equals(req.param("majorId"))) {
				list.add(obj("id", Store.str(cls, "id"), "name", Store.str(cls, "name")));
			}
		}
		return json(list);
	}

	/** 学生类别（YUANXI_TYPE）：学生的学历，[{id, name}]，id 与 name 都是学历。 */
	@Route("buildsx/api/stuType")
	static String studentTypes(Request req) {
		Set<String> types = new LinkedHashSet<>();
		for (Map<String, Object> student : req.store.table("students")) {
			types.add(Store.str(student, "education"));
		}
		List<Object> list = new ArrayList<>();
		for (String type : types) {
			list.add(obj("id", type, "name", type));
		}
		return json(list);
	}

	/**
	 * 院系视窗查学生（YUANXI_QUEER）：userId 有权看的学院里，按 sId（学号或姓名的一部分）、majorId、classId、
	 * grade、stuType（学历）筛选。
	 */
	@Route("buildsx/api/yxWindow")
	static String facultyStudents(Request req) {
		Set<String> allowed = new LinkedHashSet<>();
		for (Map<String, Object> faculty : faculties(req.store, req.param("userId"))) {
			allowed.add(Store.str(faculty, "id"));
		}
		String key = param(req, "sId");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> student : req.store.table("students")) {
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			if (allowed.contains(Store.str(cls, "facultyId")) && matches(req, "majorId", cls, "majorId")
					&& matches(req, "classId", cls, "id") && matches(req, "grade", cls, "grade")
					&& matches(req, "stuType", student, "education")
					&& (key == null || Store.str(student, "s_id").contains(key) || Store.str(student, "s_name").contains(key))) {
				Map<String, Object> r = CommonApi.studentRecord(req.store, student);
				list.add(obj("s_id", r.get("s_id"), "s_name", r.get("s_name"), "classinfo", r.get("classinfo"),
						"bedinfo", r.containsKey("bedinfo") ? r.get("bedinfo") : "", "img_url", "",
						"educationName", Store.str(student, "education")));
			}
		}
		return json(list);
	}

	/** 院系视窗的角色（YUANXI_FIND_ROLE）：userId；回原文：教职工的部门（department），其余回 "0"。 */
	@Route("buildsx/api/findUserRole")
	static String userRole(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		if (user == null || Store.num(user, "type") != 1 || param(user, "department") == null) {
			return "0";
		}
		return Store.str(user, "department");
	}

	/** 信息上报（MESSAGE_METHOD）：userId、content，存入 infoReports。 */
	@Route("buildsx/api/infosubSave")
	static String infoReport(Request req) {
		if (req.store.find("users", "id", req.param("userId")) == null || param(req, "content") == null) {
			return json(obj("errorCode", 0, "errorMessage", "提交失败"));
		}
		req.store.table("infoReports").add(obj("id", req.store.nextId("infoReports"), "userId", req.param("userId"),
				"content", req.param("content"), "inputTime", CommonApi.now()));
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/** 参数的值；没给、空串或 "null" 则 null。 */
	private static String param(Request req, String name) {
		String v = req.param(name);
		return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
	}

	private static String param(Map<String, Object> row, String field) {
		String v = Store.str(row, field);
		return v == null || v.isEmpty() ? null : v;
	}

	/** 参数 name 没给（见 param），或 row 的 field 与它相同。 */
	private static boolean matches(Request req, String name, Map<String, Object> row, String field) {
		String v = param(req, name);
		return v == null || row != null && v.equals(Store.str(row, field));
	}

	/** 床位所在：roomId、floorNum、buildingId、areaId；没有床位则 null。 */
	private static Map<String, Object> place(Store store, Map<String, Object> bed) {
		if (bed == null) {
			return null;
		}
		Map<String, Object> room = store.find("rooms", "id", bed.get("roomId"));
		Map<String, Object> floor = store.find("floors", "id", room.get("floorId"));
		Map<String, Object> building = store.find("buildings", "id", floor.get("buildingId"));
		return obj("roomId", Store.str(room, "id"), "floorNum", Store.str(floor, "name"),
				"buildingId", Store.str(building, "id"), "areaId", Store.str(building, "areaId"));
	}

	/** 楼宇的床位，floorNum、roomId 不为 null 时只要那一层、那一间。 */
	private static List<Map<String, Object>> beds(Store store, String buildingId, String floorNum, String roomId) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> bed : store.table("beds")) {
			Map<String, Object> at = place(store, bed);
			if (at.get("buildingId").equals(buildingId) && (floorNum == null || floorNum.equals(at.get("floorNum")))
					&& (roomId == null || roomId.equals(at.get("roomId")))) {
				list.add(bed);
			}
		}
		return list;
	}

	/** 床位的统计：{有人的, 空的, 住着的学生来自几个学院}。 */
	private static int[] bedCounts(Store store, List<Map<String, Object>> beds) {
		int taken = 0;
		Set<String> faculties = new LinkedHashSet<>();
		for (Map<String, Object> bed : beds) {
			Map<String, Object> student = store.find("students", "bedId", bed.get("id"));
			if (student != null) {
				taken++;
				faculties.add(Store.str(store.find("classes", "id", student.get("classId")), "facultyId"));
			}
		}
		return new int[] {taken, beds.size() - taken, faculties.size()};
	}

	/** 用户有权看的学院：有 facultyId 的教职工只看本院，其余教职工看全部，学生没有。 */
	private static List<Map<String, Object>> faculties(Store store, String userId) {
		Map<String, Object> user = store.find("users", "id", userId);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> faculty : store.table("faculties")) {
			if (user != null && Store.num(user, "type") == 1
					&& (user.get("facultyId") == null || Store.str(faculty, "id").equals(Store.str(user, "facultyId")))) {
				list.add(faculty);
			}
		}
		return list;
	}

	/** 班级的 field（id 或 majorId）等于 value 的那些班级里的学生。 */
	private static List<Map<String, Object>> students(Store store, String field, String value) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> student : store.table("students")) {
			Map<String, Object> cls = store.find("classes", "id", student.get("classId"));
			if (cls != null && Store.str(cls, field).equals(value)) {
				list.add(student);
			}
		}
		return list;
	}

	private static int housed(List<Map<String, Object>> students) {
		int n = 0;
		for (Map<String, Object> student : students) {
			if (student.get("bedId") != null) {
				n++;
			}
		}
		return n;
	}

	private static int count(Store store, String table, String field, String value) {
		int n = 0;
		for (Map<String, Object> row : store.table(table)) {
			if (Store.str(row, field).equals(value)) {
				n++;
			}
		}
		return n;
	}

	/** 表里 field 含 text 的第一行；text 为空则 null。 */
	private static Map<String, Object> like(Store store, String table, String field, String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		for (Map<String, Object> row : store.table(table)) {
			if (Store.str(row, field).contains(text.trim())) {
				return row;
			}
		}
		return null;
	}

	private static String found(String errorCode, String type, Object pushId) {
		return json(obj("errorCode", errorCode, "type", type, "pushId", String.valueOf(pushId)));
	}

	/** 学生搬到床位 bed（null 即退宿）：原床位空出，新床位有人。 */
	static void moveTo(Store store, Map<String, Object> student, Map<String, Object> bed) {
		Map<String, Object> old = store.find("beds", "id", student.get("bedId"));
		if (old != null) {
			old.put("state", 0);
		}
		if (bed == null) {
			student.remove("bedId");
		} else {
			student.put("bedId", bed.get("id"));
			bed.put("state", 1);
		}
	}

	private static void exchange(Request req, String type, Map<String, Object> student) {
		req.store.table("bedExchanges").add(obj("id", req.store.nextId("bedExchanges"), "type", type,
				"studentId", student.get("id"), "bedIdNow", req.param("bedIdNow"), "bedIdGo", req.param("bedIdGo"),
				"reason", req.param("reason"), "userId", req.param("userId"), "inputTime", CommonApi.now()));
	}

	/** 床位上学生的资料（KBedStuInfo / BjStuInfo 的名字）；没有学生则空对象。 */
	private static Map<String, Object> studentInfo(Store store, Map<String, Object> student) {
		if (student == null) {
			return obj();
		}
		Map<String, Object> r = CommonApi.studentRecord(store, student);
		return obj("s_name", r.get("s_name"), "stuNo", r.get("s_id"), "s_sex", r.get("s_sex"), "grade", r.get("grade"),
				"xlName", Store.str(student, "education"), "rxTime", "", "mobile", r.get("mobile"), "id_card", "",
				"classInfo", r.get("classinfo"), "bedInfo", r.containsKey("bedinfo") ? r.get("bedinfo") : "", "imgUrl", "");
	}
}
