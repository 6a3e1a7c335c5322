/*
 * Backend stand-in (the school's backend can't be had): return-to-dorm checks, warnings and handling.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * 归寝：门禁记下的 sleepRecords（学生 studentId，daysAgo 天前，type 晚归/未归/请假/早出，晚归有通道 alley 和刷卡时刻 time），
 * 晚归与未归是违规：老师处理（state 0 未处理 → 1 已处理，solveUserId/solveContent/solveTime），
 * 学生写检讨（breakStatus 1 未处理 → 2 已处理，criticism）。记录的日期按 daysAgo 从今天算，所以"昨天"总有数据。
 * 统计按人数，只数住宿生（有床位的学生）：请假、未归、晚归、早出各数有该类记录的学生，预警 = 未归或晚归，正常 = 其余未请假的。
 * 院系与班级的统计表里，班级 id 写作 "bj" + 班级 id（学校系统里它们同在一棵机构树，id 不重；替身两表的 id 会重）。
 */
final class SleepApi {

	private static final String[] TYPES = {"请假", "leave", "未归", "notReturnNum", "晚归", "nightNum", "早出", "earlyNum"};

	/** 归寝/违章角色（GQ_FIND_ROLE）：参数 userId；GqRole {errorCode, role_tags, roleName}。 */
	@Route("buildsx/api/findUserRoleTags")
	static String findUserRoleTags(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		if (user == null) {
			return json(obj("errorCode", "0", "role_tags", null, "roleName", null));
		}
		return json(obj("errorCode", "1", "role_tags", Store.str(user, "role_tags"), "roleName", Store.str(user, "department")));
	}

	/** 全部院系（ALL_YUANXI）：[{id, pName}]。 */
	@Route("buildsx/api/findDepartments")
	static String departments(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> f : req.store.table("faculties")) {
			list.add(obj("id", Store.str(f, "id"), "pName", Store.str(f, "name")));
		}
		return json(list);
	}

	/** 默认院系（GET_MOREN_YX）：参数 user_id；用户的 facultyId，没有则第一个院系。 */
	@Route("buildsx/api/getCoachMajor")
	static String coachMajor(Request req) {
		Map<String, Object> f = defaultFaculty(req.store, req.store.find("users", "id", req.param("user_id")));
		return json(obj("errorCode", "1", "errorMessage", "", "data",
				obj("sdept_id", Store.str(f, "id"), "sdept_name", Store.str(f, "name"))));
	}

	/** 院系统计（ALL_CLASS_INFO）：参数 id（院系）、time（缺省为昨天）；院系合计与各班一行。 */
	@Route("buildsx/api/findSleepingByFaculty")
	static String byFaculty(Request req) {
		String day = day(req, "time");
		List<Object> grades = new ArrayList<>();
		for (Map<String, Object> c : req.store.table("classes")) {
			if (Store.str(c, "facultyId").equals(req.param("id"))) {
				Map<String, Object> row = obj("gradeId", "bj" + Store.str(c, "id"), "gradeName", Store.str(c, "name"));
				row.putAll(counts(req.store, studentsOfClass(req.store, Store.str(c, "id")), day));
				grades.add(row);
			}
		}
		return json(obj("departDataNum", counts(req.store, studentsOfFaculty(req.store, req.param("id")), day),
				"gradeList", grades));
	}

	/** 班级归寝（SINGLE_CLASS_INFO）：参数 id（"bj" + 班级 id）、time；合计与当天违规的学生。 */
	@Route("buildsx/api/findSleepingByGrade")
	static String byClass(Request req) {
		String day = day(req, "time");
		List<Map<String, Object>> students = studentsOfClass(req.store, req.param("id").replaceFirst("^bj", ""));
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : flagged(req.store, students, day)) {
			Map<String, Object> s = req.store.find("students", "id", r.get("studentId"));
			list.add(obj("recordId", Store.str(r, "id"), "studentId", Store.str(s, "id"), "s_id", Store.str(s, "s_id"),
					"studentName", Store.str(s, "s_name"), "breakMark", Store.num(r, "state") == 1 ? "已处理" : "未处理",
					"passType", Store.str(r, "type"), "passTime", clock(r), "imgUrl", ""));
		}
		return json(obj("dataNum", counts(req.store, students, day), "studentList", list));
	}

	/** 预警学生（ERROR_LIST）：参数 id（院系 id，或 "bj" + 班级 id）、time；当天未归、晚归的学生。 */
	@Route("buildsx/api/findNobackList")
	static String nobackList(Request req) {
		String id = req.param("id");
		List<Map<String, Object>> students = id.startsWith("bj") ? studentsOfClass(req.store, id.substring(2))
				: studentsOfFaculty(req.store, id);
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : flagged(req.store, students, day(req, "time"))) {
			Map<String, Object> s = CommonApi.studentRecord(req.store, req.store.find("students", "id", r.get("studentId")));
			list.add(obj("studentId", s.get("id"), "studentSId", s.get("s_id"), "studentName", s.get("s_name"),
					"bjName", s.get("className"), "noBackState", Store.str(r, "type"), "nobackTime", clock(r), "imgUrl", ""));
		}
		return json(list);
	}

	/** 预警详情（ERROR_LIST_DETAILS）：参数 id（学生 id）；学生资料，查无回空文本。 */
	@Route("buildsx/api/findStudentWarning")
	static String studentWarning(Request req) {
		Map<String, Object> s = req.store.find("students", "id", req.param("id"));
		if (s == null) {
			return "";
		}
		Map<String, Object> r = CommonApi.studentRecord(req.store, s);
		return json(obj("studentId", r.get("id"), "studentNo", r.get("s_id"), "studentName", r.get("s_name"),
				"studentSex", r.get("s_sex"), "studentGrade", r.get("grade"), "classinfo", r.get("classinfo"),
				"mobile", r.get("mobile"), "bedinfo", r.get("bedinfo"), "home_address", Store.str(s, "home_address")));
	}

	/** 个人查询（SINGLE_QUERY_DETAILS）：参数 id（学号）、time；当月 1 日到 time 各类的天数。 */
	@Route("buildsx/api/findStudentSleeping")
	static String studentSleeping(Request req) {
		Map<String, Object> s = req.store.find("students", "s_id", req.param("id"));
		LocalDate last = LocalDate.parse(day(req, "time"));
		Map<String, Integer> days = zeros();
		for (LocalDate d = last.withDayOfMonth(1); !d.isAfter(last); d = d.plusDays(1)) {
			Set<String> types = s == null ? new HashSet<>() : types(req.store, s, d.toString());
			add(days, types);
		}
		days.put("normalNum", last.getDayOfMonth() - days.get("leave") - days.get("nobackNum"));
		Map<String, Object> answer = obj("studentId", s == null ? null : Store.str(s, "id"),
				"studentName", s == null ? null : Store.str(s, "s_name"));
		days.forEach((k, v) -> answer.put(k, String.valueOf(v)));
		return json(answer);
	}

	/** 待处理/已处理的违规（GUI_DEALWITH）：参数 state（0/1），可有 stuinfo（学号或姓名所含）、date；新的在前。 */
	@Route("buildsx/api/illegalList")
	static String illegalList(Request req) {
		String info = req.param("stuinfo");
		String date = req.param("date") == null ? null : req.param("date").trim();
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : flagged(req.store, req.store.table("students"), null)) {
			Map<String, Object> s = CommonApi.studentRecord(req.store, req.store.find("students", "id", r.get("studentId")));
			if (Store.str(r, "state").equals(req.param("state")) && (date == null || date.equals(date(r)))
					&& (info == null || s.get("s_id").toString().contains(info) || s.get("s_name").toString().contains(info))) {
				list.add(obj("recordId", Store.str(r, "id"), "studentId", s.get("id"), "s_id", s.get("s_id"),
						"s_name", s.get("s_name"), "bjName", s.get("className"), "typeName", Store.str(r, "type"),
						"passTime", passTime(r), "bedinfo", s.get("bedinfo")));
			}
		}
		return json(list);
	}

	/** 处理一条违规（GUI_DEAL_SAVE）：参数 recordId、userId、solveContent。 */
	@Route("buildsx/api/problemSolve")
	static String problemSolve(Request req) {
		Map<String, Object> r = req.store.find("sleepRecords", "id", req.param("recordId"));
		if (r == null) {
			return json(obj("errorCode", 0, "errorMessage", "记录不存在"));
		}
		return solve(r, req.param("userId"), req.param("solveContent"), CommonApi.now());
	}

	/** 已处理详情（YI_DEAL_DETAILS）：参数 studentId、proTime（列表给的 passTime）。 */
	@Route("buildsx/api/illDetail")
	static String illDetail(Request req) {
		for (Map<String, Object> r : req.store.table("sleepRecords")) {
			if (Store.str(r, "studentId").equals(req.param("studentId")) && passTime(r).equals(req.param("proTime"))) {
				Map<String, Object> s = req.store.find("students", "id", r.get("studentId"));
				return json(obj("s_id", Store.str(s, "s_id"), "s_name", Store.str(s, "s_name"),
						"solveContent", Store.str(r, "solveContent"), "username", solver(req.store, r), "fjurl", ""));
			}
		}
		return json(obj());
	}

	/** 班级归寝率（Sleep_QUERY）：参数 classId、time。html1 正常、html2 晚归、html3 未归、html4 请假人数。 */
	@Route("buildsx/api/goSleepRate")
	static String sleepRate(Request req) {
		Map<String, Object> c = req.store.find("classes", "id", req.param("classId"));
		Map<String, Integer> n = counts(req.store, studentsOfClass(req.store, req.param("classId")), day(req, "time"));
		return json(obj("strName", c == null ? null : Store.str(c, "name"),
				"goSleepRate", String.format(Locale.ROOT, "%.2f%%", rate(n) * 100), "warnCount", n.get("nobackNum") + "",
				"html1", n.get("normalNum") + "", "html2", n.get("nightNum") + "", "html3", n.get("notReturnNum") + "",
				"html4", n.get("leave") + "", "imgUrl", ""));
	}

	/** 班级当天未处理的违规（Sleep_EVER_QUERY）：参数 classId、time，可有 stuName（姓名所含）；id 是学生 id。 */
	@Route("buildsx/api/goSleepList")
	static String sleepList(Request req) {
		String name = req.param("stuName");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : flagged(req.store, studentsOfClass(req.store, req.param("classId")), day(req, "time"))) {
			Map<String, Object> s = CommonApi.studentRecord(req.store, req.store.find("students", "id", r.get("studentId")));
			if (Store.num(r, "state") == 0 && (name == null || s.get("s_name").toString().contains(name))) {
				list.add(obj("id", s.get("id"), "state", Store.str(r, "type"), "studentName", s.get("s_name"),
						"studentCode", s.get("s_id"), "schoolInfo", s.get("classinfo"), "bedName", s.get("bedinfo"), "imgUrl", ""));
			}
		}
		return json(list);
	}

	/** 当天已处理的违规（Sleep_YI_QUERY）：参数 time。 */
	@Route("buildsx/api/goSleepLIstOver")
	static String sleepListOver(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : flagged(req.store, req.store.table("students"), day(req, "time"))) {
			Map<String, Object> s = CommonApi.studentRecord(req.store, req.store.find("students", "id", r.get("studentId")));
			if (Store.num(r, "state") == 1) {
				list.add(obj("id", Store.str(r, "id"), "studentId", s.get("id"), "studentName", s.get("s_name"),
						"studentCode", s.get("s_id"), "s_sex", s.get("s_sex"), "schoolInfo", s.get("classinfo"),
						"bedName", s.get("bedinfo"), "imgUrl", "", "proType", Store.str(r, "type"), "proTime", passTime(r),
						"solve", "已处理", "solveContent", Store.str(r, "solveContent"), "userId", Store.str(r, "solveUserId"),
						"username", solver(req.store, r)));
			}
		}
		return json(list);
	}

	/** 学生信息（Sleep_EVER_STUDENT_QUERY）：参数 id（学生 id）。 */
	@Route("buildsx/api/goSleepDetail")
	static String sleepDetail(Request req) {
		Map<String, Object> s = req.store.find("students", "id", req.param("id"));
		if (s == null) {
			return "";
		}
		Map<String, Object> r = CommonApi.studentRecord(req.store, s);
		return json(obj("id", r.get("id"), "studentName", r.get("s_name"), "studentCode", r.get("s_id"),
				"schoolInfo", r.get("classinfo"), "bedName", r.get("bedinfo"), "imgUrl", ""));
	}

	/** 处理学生某类的违规（Sleep_EVER_STUDENT_QUERY_METHOD）：参数 studentId、userId、proType、solveTime、solveContent。 */
	@Route("buildsx/api/Problemsolve")
	static String problemSolveByType(Request req) {
		String answer = json(obj("errorCode", 0, "errorMessage", "没有待处理的记录"));
		for (Map<String, Object> r : req.store.table("sleepRecords")) {
			if (Store.str(r, "studentId").equals(req.param("studentId")) && Store.str(r, "type").equals(req.param("proType"))
					&& Store.num(r, "state") == 0) {
				answer = solve(r, req.param("userId"), req.param("solveContent"), req.param("solveTime"));
			}
		}
		return answer;
	}

	/** 预警名单（WARNING_List）：有过未归、晚归的学生，id 是学生 id。 */
	@Route("buildsx/api/warnList")
	static String warnList(Request req) {
		Set<Object> seen = new HashSet<>();
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : flagged(req.store, req.store.table("students"), null)) {
			if (seen.add(r.get("studentId"))) {
				Map<String, Object> s = CommonApi.studentRecord(req.store, req.store.find("students", "id", r.get("studentId")));
				list.add(obj("id", Store.num(r, "studentId"), "studentCode", s.get("s_id"), "studentName", s.get("s_name"),
						"schoolInfo", s.get("classinfo"), "bedName", s.get("bedinfo"), "imgUrl", ""));
			}
		}
		return json(list);
	}

	/** 预警学生详情（WARNING_STUDENT）：参数 id（学生 id）；资料与最近一次违规的通道、方向、时间。 */
	@Route("buildsx/api/warnDetail")
	static String warnDetail(Request req) {
		Map<String, Object> s = req.store.find("students", "id", req.param("id"));
		if (s == null) {
			return "";
		}
		List<Map<String, Object>> records = flagged(req.store, List.of(s), null);
		Map<String, Object> last = records.isEmpty() ? null : records.get(0);
		Map<String, Object> m = CommonApi.studentRecord(req.store, s);
		return json(obj("id", Store.num(s, "id"), "studentName", m.get("s_name"), "studentCode", m.get("s_id"),
				"s_sex", m.get("s_sex"), "grade", m.get("grade"), "mobile", m.get("mobile"), "schoolInfo", m.get("classinfo"),
				"bedName", m.get("bedinfo"), "home_address", Store.str(s, "home_address"), "imgUrl", "",
				"alleyId", last == null ? null : Store.str(last, "alley"),
				"direction", last == null || last.get("time") == null ? null : "进", "times", last == null ? null : passTime(last)));
	}

	/** 楼宇归寝（SUG_WARNING）：参数 user_id、check_time；用户管的楼（校领导看全部），每楼一行。 */
	@Route("buildsx/api/getBuildingWarning")
	static String buildingWarning(Request req) {
		return warning(req, buildingsOf(req.store, req.param("user_id")), SleepApi::studentsOfBuilding);
	}

	/** 院系归寝（LEADER_YX）：参数 user_id、check_time；用户能看的院系，每院一行。 */
	@Route("buildsx/api/getSdeptWarning")
	static String facultyWarning(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("user_id"));
		List<Map<String, Object>> faculties = new ArrayList<>();
		for (Map<String, Object> f : req.store.table("faculties")) {
			if (user == null || user.get("facultyId") == null || Store.str(f, "id").equals(Store.str(user, "facultyId"))) {
				faculties.add(f);
			}
		}
		return warning(req, faculties, SleepApi::studentsOfFaculty);
	}

	/** 用户管的楼（SUGUAN_LY）：参数 user_id；{errorCode, errorMessage, data [{id, name}]}。 */
	@Route("buildsx/api/getDormResponsibleHouse")
	static String responsibleHouses(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> b : buildingsOf(req.store, req.param("user_id"))) {
			list.add(obj("id", Store.str(b, "id"), "name", Store.str(b, "name")));
		}
		return json(obj("errorCode", "1", "errorMessage", "", "data", list));
	}

	/** 一栋楼某天的归寝（SUGUAN_LY_DETAILS）：参数 build_id、check_time；合计与未归、晚归的学生。 */
	@Route("buildsx/api/getBuildingDataInfo")
	static String buildingData(Request req) {
		String day = day(req, "check_time");
		List<Map<String, Object>> students = studentsOfBuilding(req.store, req.param("build_id"));
		Map<String, Integer> n = counts(req.store, students, day);
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : flagged(req.store, students, day)) {
			Map<String, Object> s = req.store.find("students", "id", r.get("studentId"));
			list.add(obj("s_name", Store.str(s, "s_name"), "stu_no", Store.str(s, "s_id"), "pass_time", clock(r), "img_url", ""));
		}
		return json(obj("code", "1", "message", "", "data", obj("stu_count", n.get("total") + "",
				"no_back", n.get("notReturnNum") + "", "late_back", n.get("nightNum") + "", "warning_num", n.get("nobackNum") + "",
				"normal_scale", rate(n), "no_back_list", list)));
	}

	/** 学生本人的违规（PERS_SLEEP）：参数 s_id（登录的用户 id）、break_status（1 未写检讨，2 已写）。 */
	@Route("buildsx/api/getStuBackMsg")
	static String stuBackMsg(Request req) {
		Map<String, Object> s = CommonApi.studentOfUser(req.store, req.param("s_id"));
		List<Object> list = new ArrayList<>();
		if (s != null) {
			for (Map<String, Object> r : flagged(req.store, List.of(s), null)) {
				if (Store.str(r, "breakStatus").equals(req.param("break_status"))) {
					list.add(obj("id", Store.str(r, "id"), "stu_no", Store.str(s, "s_id"), "stu_name", Store.str(s, "s_name"),
							"break_type", Store.str(r, "type"), "pass_time", passTime(r), "break_admin", solver(req.store, r),
							"break_idea", Store.str(r, "solveContent"), "break_optime", Store.str(r, "solveTime"),
							"break_file", null, "break_self_criticism", Store.str(r, "criticism"), "listPicture", new ArrayList<>()));
				}
			}
		}
		return json(obj("code", "1", "message", "", "data", list));
	}

	/** 学生写检讨（DEAL_TIJ）：参数 id（记录）、break_self_criticism。 */
	@Route("buildsx/api/updateStuBackMsg")
	static String updateStuBackMsg(Request req) {
		Map<String, Object> r = req.store.find("sleepRecords", "id", req.param("id"));
		String criticism = req.param("break_self_criticism");
		if (r == null || criticism == null || criticism.trim().isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", r == null ? "记录不存在" : "请填写检讨内容"));
		}
		r.put("criticism", criticism.trim());
		r.put("breakStatus", 2);
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/** 记下处理：state 1 与处理人、意见、时间。 */
	private static String solve(Map<String, Object> r, String userId, String content, String time) {
		if (content == null || content.trim().isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "请输入处理意见"));
		}
		r.putAll(obj("state", 1, "solveUserId", userId, "solveContent", content.trim(), "solveTime", time));
		return json(obj("errorCode", 1, "errorMessage", "处理成功"));
	}

	/** 各楼或各院（dims，studentsOf 给出其学生）的归寝警告：合计与每个一行。 */
	private static String warning(Request req, List<Map<String, Object>> dims,
			BiFunction<Store, String, List<Map<String, Object>>> studentsOf) {
		String day = day(req, "check_time");
		Map<String, Integer> all = zeros();
		all.put("total", 0);
		all.put("normalNum", 0);
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> dim : dims) {
			Map<String, Integer> n = counts(req.store, studentsOf.apply(req.store, Store.str(dim, "id")), day);
			n.forEach((k, v) -> all.merge(k, v, Integer::sum));
			rows.add(obj("dim_id", Store.str(dim, "id"), "dim_name", Store.str(dim, "name"),
					"headcount", n.get("total") + "", "day_noback_count", n.get("notReturnNum") + "",
					"day_lateback_count", n.get("nightNum") + "", "day_warning_count", n.get("nobackNum") + "",
					"day_earlyout_count", n.get("earlyNum") + ""));
		}
		Map<String, Object> user = req.store.find("users", "id", req.param("user_id"));
		return json(obj("errorCode", "1", "errorMessage", "", "data", obj("user_name", user == null ? null : Store.str(user, "name"),
				"allStudent_num", all.get("total") + "", "noBack_num", all.get("notReturnNum") + "",
				"lateBack_num", all.get("nightNum") + "", "warningBack_num", all.get("nobackNum") + "",
				"tolay_rate", String.format(Locale.ROOT, "%.2f", rate(all)), "build_list", rows)));
	}

	/** 一群学生某天的人数：total、leave、notReturnNum、nightNum、earlyNum、nobackNum（未归或晚归）、normalNum。 */
	private static Map<String, Integer> counts(Store store, List<Map<String, Object>> students, String day) {
		Map<String, Integer> n = zeros();
		for (Map<String, Object> s : students) {
			add(n, types(store, s, day));
		}
		n.put("total", students.size());
		n.put("normalNum", students.size() - n.get("leave") - n.get("nobackNum"));
		return n;
	}

	private static Map<String, Integer> zeros() {
		Map<String, Integer> n = new LinkedHashMap<>();
		for (int i = 1; i < TYPES.length; i += 2) {
			n.put(TYPES[i], 0);
		}
		n.put("nobackNum", 0);
		return n;
	}

	/** 按一个学生（或一天）的记录类型加数。 */
	private static void add(Map<String, Integer> n, Set<String> types) {
		for (int i = 0; i < TYPES.length; i += 2) {
			if (types.contains(TYPES[i])) {
				n.merge(TYPES[i + 1], 1, Integer::sum);
			}
		}
		if (types.contains("未归") || types.contains("晚归")) {
			n.merge("nobackNum", 1, Integer::sum);
		}
	}

	/** 归寝率：正常 /（总数 − 请假），分母为 0 时为 0。 */
	private static float rate(Map<String, Integer> n) {
		int due = n.get("total") - n.get("leave");
		return due == 0 ? 0f : (float) n.get("normalNum") / due;
	}

	private static Set<String> types(Store store, Map<String, Object> student, String day) {
		Set<String> types = new HashSet<>();
		for (Map<String, Object> r : store.table("sleepRecords")) {
			if (Store.str(r, "studentId").equals(Store.str(student, "id")) && date(r).equals(day)) {
				types.add(Store.str(r, "type"));
			}
		}
		return types;
	}

	/** 这些学生（day 为 null 时不限日期）的未归、晚归记录，新的在前。 */
	private static List<Map<String, Object>> flagged(Store store, List<Map<String, Object>> students, String day) {
		Set<String> ids = new HashSet<>();
		for (Map<String, Object> s : students) {
			ids.add(Store.str(s, "id"));
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> r : store.table("sleepRecords")) {
			if (ids.contains(Store.str(r, "studentId")) && ("未归".equals(r.get("type")) || "晚归".equals(r.get("type")))
					&& (day == null || date(r).equals(day))) {
				list.add(r);
			}
		}
		list.sort((a, b) -> passTime(b).compareTo(passTime(a)));
		return list;
	}

	private static String date(Map<String, Object> r) {
		return LocalDate.now().minusDays(Store.num(r, "daysAgo")).toString();
	}

	/** 列表里的时间：日期加刷卡时刻（未归没有时刻，只有日期）。 */
	private static String passTime(Map<String, Object> r) {
		return r.get("time") == null ? date(r) : date(r) + " " + r.get("time");
	}

	/** 刷卡时间；未归没有。 */
	private static String clock(Map<String, Object> r) {
		return r.get("time") == null ? null : passTime(r);
	}

	/** 参数里的日期（去掉首尾空白），缺省为昨天。 */
	private static String day(Request req, String name) {
		String t = req.param(name);
		return t == null || t.trim().isEmpty() ? LocalDate.now().minusDays(1).toString() : t.trim();
	}

	private static String solver(Store store, Map<String, Object> r) {
		Map<String, Object> user = store.find("users", "id", r.get("solveUserId"));
		return user == null ? null : Store.str(user, "name");
	}

	private static Map<String, Object> defaultFaculty(Store store, Map<String, Object> user) {
		Map<String, Object> f = user == null ? null : store.find("faculties", "id", user.get("facultyId"));
		return f != null ? f : store.table("faculties").get(0);
	}

	private static List<Map<String, Object>> studentsOfClass(Store store, String classId) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> s : store.table("students")) {
			if (Store.str(s, "classId").equals(classId) && s.get("bedId") != null) {
				list.add(s);
			}
		}
		return list;
	}

	private static List<Map<String, Object>> studentsOfFaculty(Store store, String facultyId) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> s : store.table("students")) {
			Map<String, Object> c = store.find("classes", "id", s.get("classId"));
			if (c != null && s.get("bedId") != null && Store.str(c, "facultyId").equals(facultyId)) {
				list.add(s);
			}
		}
		return list;
	}

	/** 住在这栋楼的学生（床 → 房间 → 楼层 → 楼）。 */
	private static List<Map<String, Object>> studentsOfBuilding(Store store, String buildingId) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> s : store.table("students")) {
			Map<String, Object> bed = store.find("beds", "id", s.get("bedId"));
			Map<String, Object> room = bed == null ? null : store.find("rooms", "id", bed.get("roomId"));
			Map<String, Object> floor = room == null ? null : store.find("floors", "id", room.get("floorId"));
			if (floor != null && Store.str(floor, "buildingId").equals(buildingId)) {
				list.add(s);
			}
		}
		return list;
	}

	/** 用户管的楼：role_tags 为 1（校领导）的看全部，其余看 dormResponsibles 里登记的。 */
	private static List<Map<String, Object>> buildingsOf(Store store, String userId) {
		Map<String, Object> user = store.find("users", "id", userId);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> b : store.table("buildings")) {
			boolean mine = false;
			for (Map<String, Object> d : store.table("dormResponsibles")) {
				mine |= Store.str(d, "userId").equals(userId) && Store.str(d, "buildingId").equals(Store.str(b, "id"));
			}
			if (mine || user != null && "1".equals(user.get("role_tags"))) {
				list.add(b);
			}
		}
		return list;
	}
}
