/*
 * Backend stand-in (the school's backend can't be had): my requests, related to me, to-do and done.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发起的、与我相关、待办、已办：不存自己的表，从别的区域的表算出。我发起的各类申请的 type 是类名
 * （qingjsq、tiaos...），详情的 applyId 是 “id,type”。
 */
final class MineApi {

	/** 申请的类 → 表（报修 baox 另取自 repairs） */
	private static final Map<String, String> TABLES = new LinkedHashMap<>();
	static {
		TABLES.put("qingjsq", "leaves");
		TABLES.put("tiaos", "roomChangeApplies");
		TABLES.put("tuis", "checkOutApplies");
		TABLES.put("xuansz", "roomHeadApplies");
		TABLES.put("wais", "outStayApplies");
		TABLES.put("jiaqlx", "holidayapply");
		TABLES.put("xuanf", "roomSelectApplies");
	}

	/** 待办（DEALBAN）：userId；[{id, name, data 件数}]，只列有件数的（名称即 WatingDealActivity 认的）。 */
	@Route("datadepot/api/todoList")
	static String todoList(Request req) {
		int checkIns = 0;
		for (Map<String, Object> student : req.store.table("students")) {
			checkIns += student.get("bedId") != null && !"已入住".equals(student.get("checkinState")) ? 1 : 0;
		}
		return counts("需要办理入住的", checkIns, "需要派工的", repairs(req, "待派工"), "需要报修审核", repairs(req, "待审核"),
				"需要完工的报修", repairs(req, "待完工"), "需要回访的", repairs(req, "待回访"),
				"需要报失审核的数据", losts(req.store, true));
	}

	/** 已办（YIDEAOBAN）：userId 做过的报修各步；报失审核不记审核人，数所有审核过的报失。 */
	@Route("datadepot/api/doOverList")
	static String doOverList(Request req) {
		return counts("已派工的报修", repairs(req, "已派工"), "已审核的报修", repairs(req, "已审核"),
				"已经完工的报修", repairs(req, "已完工"), "报修已回访", repairs(req, "已回访"),
				"报失已审核", losts(req.store, false));
	}

	/** 我发起的（MEFAQI）：studentId = USERID；MyFaQiBean，各类一个数组，新的在前。 */
	@Route("datadepot/api/iLaunchedIt")
	static String launched(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		Map<String, List<Object>> out = new LinkedHashMap<>();
		out.put("baox", new ArrayList<>());
		for (String kind : TABLES.keySet()) {
			out.put(kind, new ArrayList<>());
			for (Map<String, Object> row : req.store.table(TABLES.get(kind))) {
				if (student != null && Store.str(student, "id").equals(Store.str(row, "studentId"))) {
					out.get(kind).add(0, item(req.store, kind, row));
				}
			}
		}
		for (Map<String, Object> repair : req.store.table("repairs")) {
			if (Store.str(repair, "userId").equals(req.param("studentId"))) {
				out.get("baox").add(0, obj("tag", repair.get("title"), "state", repair.get("state"),
						"content", repair.get("description"), "time", repair.get("createDate")));
			}
		}
		return json(out);
	}

	/** 申请详情（MEFAQI_DETAILS）：applyId “id,type”；各详情界面的 bean 取各自的字段，查无回空文本。 */
	@Route("buildsx/api/myapplyDetail")
	static String applyDetail(Request req) {
		String[] idType = String.valueOf(req.param("applyId")).split(",");
		String kind = idType.length > 1 ? idType[1] : "";
		Map<String, Object> row = TABLES.containsKey(kind) ? req.store.find(TABLES.get(kind), "id", idType[0]) : null;
		if (row == null) {
			return "";
		}
		Map<String, Object> student = req.store.find("students", "id", row.get("studentId"));
		Map<String, Object> me = CommonApi.studentRecord(req.store, student);
		Map<String, Object> item = item(req.store, kind, row);
		Map<String, Object> d = obj("s_name", me.get("s_name"), "s_id", me.get("s_id"), "stuId", me.get("id"),
				"studentId", me.get("id"), "imgUrl", "", "classInfo", me.get("classinfo"),
				"applyState", item.get("state"), "applyTime", item.get("time"));
		if ("qingjsq".equals(kind)) {
			d.putAll(obj("roomInfo", me.getOrDefault("bedinfo", ""), "fordays", Store.str(row, "fordays"),
					"askType", row.get("askType"), "reason", row.get("reason"), "leaveDate", row.get("leaveDate"),
					"endDate", row.get("endDate")));
		} else if ("tuis".equals(kind)) {
			d.putAll(obj("roomInfo", item.get("frontBed"), "outResource", item.get("reason")));
		} else if ("wais".equals(kind)) {
			d.putAll(obj("outTime", row.get("outTime"), "endTime", row.get("endTime"), "reason", row.get("reason")));
		} else if ("xuanf".equals(kind)) {
			d.put("bedInfo", item.get("frontBed"));
		} else if ("xuansz".equals(kind)) {
			d.putAll(obj("roomInfo", item.get("frontBed"), "haveMontitor", item.get("haveMontitor"),
					"roomId", Store.str(req.store.find("beds", "id", row.get("bedId")), "roomId")));
		} else if ("tiaos".equals(kind)) {
			Map<String, Object> other = req.store.find("students", "bedId", row.get("behindBedId"));
			d.putAll(obj("applyName", me.get("s_name"), "applySid", me.get("id"), "applyCode", me.get("s_id"),
					"imageUrl", "", "stuimgUrl", "", "applyBed", item.get("frontBed"), "exchangeBed", item.get("behindBed"),
					"exchName", other == null ? "" : other.get("s_name"), "exchCode", other == null ? "" : other.get("s_id"),
					"exReason", row.get("reason")));
		} else { // jiaqlx
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			Map<String, Object> major = cls == null ? null : req.store.find("majors", "id", cls.get("majorId"));
			Map<String, Object> checker = req.store.find("users", "id", row.get("checkUser"));
			d.putAll(obj("id", Store.str(row, "id"), "sId", me.get("s_id"), "studentName", me.get("s_name"),
					"s_sex", me.get("s_sex"), "yxName", me.get("facultyName"), "zyName", major == null ? "" : major.get("name"),
					"bjName", me.get("className"), "bedinfo", me.getOrDefault("bedinfo", ""), "holidayName", item.get("name"),
					"startDate", row.get("startTime"), "endDate", row.get("endTime"), "enterCard", row.get("enterCard"),
					"applyResource", row.get("applyResource"), "rejectReason", row.get("rejectReason"),
					"stepList", List.of(obj("id", 1, "roleName", checker == null ? "审核人" : checker.get("name"),
							"state", item.get("state")))));
		}
		return json(d);
	}

	/** 与我相关（WITHME）：studentId = USERID；本人和同寝室同学报的修，[WithMeBean]，新的在前。 */
	@Route("datadepot/api/relateToMe")
	static String relateToMe(Request req) {
		Map<String, Object> me = CommonApi.studentOfUser(req.store, req.param("studentId"));
		String myRoom = me == null ? null : roomOf(req.store, me);
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> repair : req.store.table("repairs")) {
			Map<String, Object> reporter = CommonApi.studentOfUser(req.store, Store.str(repair, "userId"));
			if (me != null && reporter != null && (Store.str(me, "id").equals(Store.str(reporter, "id"))
					|| myRoom != null && myRoom.equals(roomOf(req.store, reporter)))) {
				out.add(0, obj("id", Store.str(repair, "id"), "type", "报修", "tag", repair.get("title"),
						"state", repair.get("state"), "content", repair.get("description"),
						"time", repair.get("createDate"), "studentname", repair.get("applyPerson")));
			}
		}
		return json(out);
	}

	/** 列表里的一行（MyFaQiBean 的各类）：id、type、state（文字）、time，再加该类的字段。 */
	private static Map<String, Object> item(Store store, String kind, Map<String, Object> row) {
		String state;
		if ("qingjsq".equals(kind)) {
			state = Store.str(row, "state");
		} else if ("jiaqlx".equals(kind)) {
			state = "2".equals(Store.str(row, "state")) ? "已通过" : "3".equals(Store.str(row, "state")) ? "已驳回" : "待审核";
		} else {
			state = Store.num(row, "state") == 2 ? "已通过" : Store.num(row, "state") == 0 ? "已驳回" : "审核中";
		}
		Map<String, Object> item = obj("id", Store.str(row, "id"), "type", kind, "state", state,
				"time", row.containsKey("applyTime") ? row.get("applyTime") : row.get("time"));
		if ("qingjsq".equals(kind)) {
			item.putAll(obj("askType", row.get("askType"), "startTime", row.get("leaveDate"), "endTime", row.get("endDate")));
		} else if ("tiaos".equals(kind)) {
			item.putAll(obj("frontBed", bedInfo(store, row.get("frontBedId")), "behindBed",
					bedInfo(store, row.get("behindBedId")), "reason", row.get("reason")));
		} else if ("tuis".equals(kind)) {
			item.putAll(obj("sId", Store.str(store.find("students", "id", row.get("studentId")), "s_id"),
					"frontBed", bedInfo(store, row.get("bedId")), "reason", row.get("outReason")));
		} else if ("xuansz".equals(kind)) {
			String room = Store.str(store.find("beds", "id", row.get("bedId")), "roomId");
			String head = "否";
			for (Map<String, Object> other : store.table("roomHeadApplies")) {
				if (Store.num(other, "state") == 2 && room.equals(Store.str(store.find("beds", "id", other.get("bedId")), "roomId"))) {
					head = "是";
				}
			}
			item.putAll(obj("frontBed", bedInfo(store, row.get("bedId")), "haveMontitor", head));
		} else if ("wais".equals(kind)) {
			item.putAll(obj("startTime", row.get("outTime"), "endTime", row.get("endTime"), "reason", row.get("reason")));
		} else if ("jiaqlx".equals(kind)) {
			item.putAll(obj("name", Store.str(store.find("holidays", "id", row.get("holidayId")), "name"),
					"startTime", row.get("startTime"), "endTime", row.get("endTime")));
		} else {
			Map<String, Object> bed = store.find("beds", "id", row.get("bedId"));
			item.putAll(obj("tag", Store.str(store.find("rooms", "id", bed.get("roomId")), "type"),
					"frontBed", bedInfo(store, row.get("bedId"))));
		}
		return item;
	}

	/** 床位的全称（与学生信息的 bedinfo 同样写法，如“西区2号楼101室1号床”）；没有则空。 */
	private static String bedInfo(Store store, Object bedId) {
		Object info = CommonApi.studentRecord(store, obj("bedId", bedId)).get("bedinfo");
		return info == null ? "" : info.toString();
	}

	private static String roomOf(Store store, Map<String, Object> student) {
		Map<String, Object> bed = store.find("beds", "id", student.get("bedId"));
		return bed == null ? null : Store.str(bed, "roomId");
	}

	/** 经办人 userId 的报修标签的单数（与报修各列表同一算法）。 */
	private static int repairs(Request req, String label) {
		return RepairApi.staffRows(req.store, label, req.param("userId"), false).size();
	}

	/** 报失：待审核的，或审核过（通过或驳回）的件数。 */
	private static int losts(Store store, boolean unchecked) {
		int count = 0;
		for (Map<String, Object> row : store.table("losts")) {
			count += "报失".equals(row.get("kind")) && unchecked == "未审核".equals(row.get("state")) ? 1 : 0;
		}
		return count;
	}

	/** 名称、件数交替；件数为 0 的不列。 */
	private static String counts(Object... namesAndCounts) {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < namesAndCounts.length; i += 2) {
			if ((Integer) namesAndCounts[i + 1] > 0) {
				list.add(obj("id", String.valueOf(list.size() + 1), "name", namesAndCounts[i],
						"data", String.valueOf(namesAndCounts[i + 1])));
			}
		}
		return json(list);
	}
}
