/*
 * Backend stand-in (the school's backend can't be had): early-out / late-return records.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 早出晚归登记（buildsx/api）。表 inout_records：s_id（学号）、type（"早出" 或 "晚归"）、time（登记时间）、remarks。
 * 校区就是 areas 表，学生的校区由床位一路查到。
 */
final class AttendanceApi {

	/** 校区列表（FIND_XIAOQU）：[{id, name}]。 */
	@Route("buildsx/api/findAllCampus")
	static String campuses(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> area : req.store.table("areas")) {
			list.add(obj("id", Store.str(area, "id"), "name", Store.str(area, "name")));
		}
		return json(list);
	}

	/** 登记（MORNING_NIGHT）：studentNo、time、type、reamrk；{errorCode 1 成功 / 0, errorMessage}。 */
	@Route("buildsx/api/inoutdormitorySave")
	static String save(Request req) {
		if (req.store.find("students", "s_id", req.param("studentNo")) == null) {
			return json(obj("errorCode", 0, "errorMessage", "学号不存在"));
		}
		if (!Arrays.asList("早出", "晚归").contains(req.param("type"))) {
			return json(obj("errorCode", 0, "errorMessage", "请选择类型"));
		}
		req.store.table("inout_records").add(obj("id", req.store.nextId("inout_records"), "s_id", req.param("studentNo"),
				"type", req.param("type"), "time", req.param("time"), "remarks", req.param("reamrk")));
		return json(obj("errorCode", 1, "errorMessage", "登记成功"));
	}

	/** 记录（MORNING_LIST）：type，可选 campusId（校区）、stuName（姓名或学号含它）；新的在前，[MorningNightListBean]。 */
	@Route("buildsx/api/inoutdormitoryList")
	static String list(Request req) {
		String campusId = req.param("campusId");
		String name = req.param("stuName") == null ? "" : req.param("stuName");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : req.store.table("inout_records")) {
			Map<String, Object> s = CommonApi.studentRecord(req.store,
					req.store.find("students", "s_id", r.get("s_id")));
			Map<String, Object> area = req.store.find("areas", "name", s.get("areaName"));
			if (!Store.str(r, "type").equals(req.param("type"))
					|| campusId != null && !campusId.isEmpty() && (area == null || !Store.str(area, "id").equals(campusId))
					|| !Store.str(s, "s_name").contains(name) && !Store.str(s, "s_id").contains(name)) {
				continue;
			}
			list.add(0, obj("id", Store.str(r, "id"), "type", Store.str(r, "type"), "inoutDate", Store.str(r, "time"),
					"remarks", Store.str(r, "remarks"), "s_id", Store.str(s, "s_id"), "s_name", Store.str(s, "s_name"),
					"studentId", Store.str(s, "id"), "studentName", Store.str(s, "s_name"), "areaName", s.get("areaName"),
					"buildingName", s.get("buildName"), "floorName", s.get("floorNum"), "roomName", s.get("roomName")));
		}
		return json(list);
	}
}
