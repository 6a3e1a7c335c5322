/*
 * Backend stand-in (the school's backend can't be had): look-ups that screens of many areas share
 * (students, staff, the campus's areas/buildings/floors/rooms/beds, faculties/majors/classes/grades).
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 多个区域共用的查询。 */
final class CommonApi {

	/** 各区域记下的时刻（保存、审核、处理）都是这个格式。 */
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	/**
	 * 学生信息（STUDENT_MESSAGE）：参数 s_id（学号）；扁平的 StudentMessageBean。查无此人回空对象 {}：
	 * 边输学号边查的界面（如 VacantBedActivity）不判空就读它的字段。
	 */
	@Route("buildsx/api/getStudentInfomation")
	static String studentInformation(Request req) {
		Map<String, Object> student = req.store.find("students", "s_id", req.param("s_id"));
		return json(student == null ? obj() : studentRecord(req.store, student));
	}

	/** 学生本人资料（GET_STU）：参数 studentId = 登录得到的 USERID；PeopleMaterialStuBean，查无回空文本。 */
	@Route("Hall/api/getStudentIofo")
	static String studentInfo(Request req) {
		Map<String, Object> student = studentOfUser(req.store, req.param("studentId"));
		return student == null ? "" : json(studentRecord(req.store, student));
	}

	/** 教职工资料（GET_PEOPLE）：参数 userId；PeopleMaterialBean（code 工号，organizeName 部门），查无回空文本。 */
	@Route("Hall/api/getPersonInformation")
	static String personInformation(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		if (user == null || Store.num(user, "type") != 1) {
			return "";
		}
		return json(obj("id", Store.str(user, "id"), "code", Store.str(user, "code"), "name", Store.str(user, "name"),
				"mobile", Store.str(user, "mobile"), "organizeName", Store.str(user, "department"), "imgUrl", ""));
	}

	/** 校区列表（GET_APartment）：[{id, name}]。 */
	@Route("buildsx/api/getAllArea")
	static String areas(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> area : req.store.table("areas")) {
			list.add(obj("id", Store.str(area, "id"), "name", Store.str(area, "name")));
		}
		return json(list);
	}

	/** 校区的楼宇（GET_BUild）：参数 areaId；[{id, name}]。 */
	@Route("buildsx/api/getAllBuildingByArea")
	static String buildings(Request req) {
		return json(idNames(req.store, "buildings", "areaId", req.param("areaId")));
	}

	/** 楼宇的楼层（GET_Ceng）：参数 buildingId；[{id, name}]，name 是楼层号，调用方拿它当 floorNum。 */
	@Route("buildsx/api/getAllFloor")
	static String floors(Request req) {
		return json(idNames(req.store, "floors", "buildingId", req.param("buildingId")));
	}

	/** 楼层的房间（GET_Room）：参数 buildingId、floorNum。 */
	@Route("buildsx/api/getAllRoomByFloor")
	static String roomsByFloor(Request req) {
		return json(rooms(req));
	}

	/** 楼层的房间（GET_Room_WEI，查寝、调宿用）：参数 buildingId、floorNum（batchId 不影响房间）。 */
	@Route("buildsx/api/getAllRoomByFloorBatche")
	static String roomsByFloorBatch(Request req) {
		return json(rooms(req));
	}

	/** 楼层的房间（GET_ROOM，宿舍卫生、入住用）：参数 buildingId、floorNum；state 1 = 已有卫生打分记录，0 = 还没有。 */
	@Route("buildsx/api/cdgetAllRoomByFloorBatche")
	static String roomsForCheck(Request req) {
		List<Map<String, Object>> rooms = rooms(req);
		for (Map<String, Object> room : rooms) {
			room.put("state", req.store.find("healthChecks", "roomId", room.get("id")) == null ? "0" : "1");
		}
		return json(rooms);
	}

	/** 房间的床位（GET_BED_INFO）：参数 roomId；[{id, name, rid, state}]（state 1 有人，0 空）。 */
	@Route("buildsx/api/getBedByRoom")
	static String beds(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> bed : req.store.table("beds")) {
			if (Store.str(bed, "roomId").equals(req.param("roomId"))) {
				list.add(obj("id", Store.str(bed, "id"), "name", Store.str(bed, "name"), "rid", Store.str(bed, "roomId"),
						"state", Store.str(bed, "state")));
			}
		}
		return json(list);
	}

	/** 全部学院（YX_NORMAL_LIST）：{errorCode 1, list [{yxId, yxName}]}。 */
	@Route("buildsx/api/findFacultyList")
	static String facultyList(Request req) {
		return json(obj("errorCode", 1, "list", faculties(req.store.table("faculties"))));
	}

	/** 操作人有权看的学院（YX_LIST）：参数 userId。有 facultyId 的教职工只看本院，其余教职工看全部；学生无权（errorCode 0）。 */
	@Route("buildsx/api/cdUserFacullty")
	static String userFaculties(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		if (user == null || Store.num(user, "type") != 1) {
			return json(obj("errorCode", 0, "list", new ArrayList<>()));
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> faculty : req.store.table("faculties")) {
			if (user.get("facultyId") == null || Store.str(faculty, "id").equals(Store.str(user, "facultyId"))) {
				rows.add(faculty);
			}
		}
		return json(obj("errorCode", 1, "list", faculties(rows)));
	}

	/** 学院的专业（YUANXI_NORMAL_ZHUANYE）：参数 facultyId；{errorCode 1, list [{majorId, majorName}]}。 */
	@Route("buildsx/api/findMajorList")
	static String majorList(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> major : req.store.table("majors")) {
			if (Store.str(major, "facultyId").equals(req.param("facultyId"))) {
				list.add(obj("majorId", Store.str(major, "id"), "majorName", Store.str(major, "name")));
			}
		}
		return json(obj("errorCode", 1, "list", list));
	}

	/** 专业的班级（YUANXI_NORMAL_CLASS）：参数 majorId；{errorCode 1, list [{classId, className}]}。 */
	@Route("buildsx/api/findClassList")
	static String classList(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> cls : req.store.table("classes")) {
			if (Store.str(cls, "majorId").equals(req.param("majorId"))) {
				list.add(obj("classId", Store.str(cls, "id"), "className", Store.str(cls, "name")));
			}
		}
		return json(obj("errorCode", 1, "list", list));
	}

	/** 年级（GET_NIANJIS）：班级里出现过的年级，[{id, name}]，id 与 name 都是年级。 */
	@Route("buildsx/api/findAllGrade")
	static String grades(Request req) {
		Set<String> grades = new LinkedHashSet<>();
		for (Map<String, Object> cls : req.store.table("classes")) {
			grades.add(Store.str(cls, "grade"));
		}
		List<Object> list = new ArrayList<>();
		for (String grade : grades) {
			list.add(obj("id", grade, "name", grade));
		}
		return json(list);
	}

	/** 有 facultyId 时是该学院的班级，否则是全部学院（GET_YUANXIS）：[{id, name}]。 */
	@Route("buildsx/api/findFacultyClass")
	static String facultyClasses(Request req) {
		String facultyId = req.param("facultyId");
		return json(facultyId == null ? idNames(req.store, "faculties", null, null)
				: idNames(req.store, "classes", "facultyId", facultyId));
	}

	/** 现在，TIME 格式。 */
	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/**
	 * 上传的图片（f_file[]1、f_file[]2… 的顺序，空的不算）存进 uploads 表 {id, name, bytes}，回各自的完整地址：
	 * 本替身基地址（baseUrl）下的 upload/名字，BackendServer 在那里送回文件。
	 */
	static List<String> uploads(Request req) {
		List<String> urls = new ArrayList<>();
		for (int i = 1; req.files.containsKey("f_file[]" + i); i++) {
			Request.FilePart part = req.files.get("f_file[]" + i).get(0);
			if (part.bytes.length > 0) {
				int id = req.store.nextId("uploads");
				String name = id + part.fileName.replaceAll("^.*?(\\.\\w+)?$", "$1");
				req.store.table("uploads").add(obj("id", id, "name", name, "bytes", part.bytes));
				urls.add(baseUrl() + "upload/" + name);
			}
		}
		return urls;
	}

	/** 图片地址 → [{imgUrl}]（报修的 repairQ、repairH，帖子的 listMsg 读这种）；不是列表时为空。 */
	static List<Object> imgUrls(Object urls) {
		List<Object> out = new ArrayList<>();
		if (urls instanceof List) {
			for (Object url : (List<?>) urls) {
				out.add(obj("imgUrl", url));
			}
		}
		return out;
	}

	/** 本替身的基地址：hotel.server，如测试与启动命令所设；独立运行时是默认的 8080 端口。 */
	static String baseUrl() {
		return System.getProperty("hotel.server", "http://127.0.0.1:8080/");
	}

	/** 住在房间 roomId 里的学生。 */
	static List<Map<String, Object>> studentsOfRoom(Store store, String roomId) {
		List<Map<String, Object>> students = new ArrayList<>();
		for (Map<String, Object> student : store.table("students")) {
			Map<String, Object> bed = store.find("beds", "id", student.get("bedId"));
			if (bed != null && Store.str(bed, "roomId").equals(roomId)) {
				students.add(student);
			}
		}
		return students;
	}

	/** 用户（users.id）对应的学生行；不是学生则 null。 */
	static Map<String, Object> studentOfUser(Store store, String userId) {
		Map<String, Object> user = store.find("users", "id", userId);
		return user == null ? null : store.find("students", "id", user.get("studentId"));
	}

	/**
	 * 学生的一条完整记录：学生表的字段，加上班级、专业、学院、床位所在的校区/楼宇/楼层/房间（没有床位时 bedInfor 为空），
	 * 以 StudentMessageBean 与 PeopleMaterialStuBean 两种调用方读的名字给出。
	 */
	static Map<String, Object> studentRecord(Store store, Map<String, Object> student) {
		Map<String, Object> cls = store.find("classes", "id", student.get("classId"));
		Map<String, Object> faculty = cls == null ? null : store.find("faculties", "id", cls.get("facultyId"));
		Map<String, Object> major = cls == null ? null : store.find("majors", "id", cls.get("majorId"));
		Map<String, Object> bed = store.find("beds", "id", student.get("bedId"));
		Map<String, Object> room = bed == null ? null : store.find("rooms", "id", bed.get("roomId"));
		Map<String, Object> floor = room == null ? null : store.find("floors", "id", room.get("floorId"));
		Map<String, Object> building = floor == null ? null : store.find("buildings", "id", floor.get("buildingId"));
		Map<String, Object> area = building == null ? null : store.find("areas", "id", building.get("areaId"));
		String className = cls == null ? "" : Store.str(cls, "name");
		String facultyName = faculty == null ? "" : Store.str(faculty, "name");
		String bedInfo = building == null ? "" : Store.str(area, "name") + Store.str(building, "name")
				+ Store.str(room, "name") + "室" + Store.str(bed, "name");
		Map<String, Object> record = obj("id", Store.str(student, "id"), "studentId", Store.str(student, "id"),
				"s_id", Store.str(student, "s_id"), "s_name", Store.str(student, "s_name"),
				"s_sex", Store.str(student, "s_sex"), "mobile", Store.str(student, "mobile"),
				"grade", cls == null ? "" : Store.str(cls, "grade"), "className", className, "facultyName", facultyName,
				"classinfo", facultyName + className, "zName", major == null ? "" : Store.str(major, "name"),
				"bedInfor", bedInfo, "imgUrl", "");
		if (bed != null) {
			record.putAll(obj("bedId", Store.str(bed, "id"), "bedName", Store.str(bed, "name"),
					"roomName", Store.str(room, "name"), "floorNum", Store.str(floor, "name"),
					"buildName", Store.str(building, "name"), "bName", Store.str(building, "name"),
					"areaName", Store.str(area, "name"), "bedinfo", bedInfo, "bedinformation", bedInfo));
		}
		return record;
	}

	private static List<Map<String, Object>> rooms(Request req) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> room : req.store.table("rooms")) {
			Map<String, Object> floor = req.store.find("floors", "id", room.get("floorId"));
			if (Store.str(floor, "buildingId").equals(req.param("buildingId"))
					&& Store.str(floor, "name").equals(req.param("floorNum"))) {
				list.add(obj("id", Store.str(room, "id"), "name", Store.str(room, "name"),
						"roomType", Store.str(room, "type"), "floorNum", Store.str(floor, "name"),
						"bId", Store.str(floor, "buildingId")));
			}
		}
		return list;
	}

	/** 表 table 里 field 等于 value 的行（field 为 null 则全部），[{id, name}]。 */
	static List<Object> idNames(Store store, String table, String field, String value) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : store.table(table)) {
			if (field == null || Store.str(row, field).equals(value)) {
				list.add(obj("id", Store.str(row, "id"), "name", Store.str(row, "name")));
			}
		}
		return list;
	}

	private static List<Object> faculties(List<Map<String, Object>> rows) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> faculty : rows) {
			list.add(obj("yxId", Store.str(faculty, "id"), "yxName", Store.str(faculty, "name")));
		}
		return list;
	}
}
