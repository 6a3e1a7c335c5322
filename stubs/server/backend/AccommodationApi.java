/*
 * Backend stand-in (the school's backend can't be had): accommodation applications, student side.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 住宿申请（学生）：网上选房、调宿、退宿、延缓退宿、外宿、选室长。每类申请一张表
 * （roomSelectApplies、roomChangeApplies、checkOutApplies、delayCheckOutApplies、outStayApplies、roomHeadApplies），
 * 行里有 studentId（students.id）、state（1 审核中，2 通过，0 驳回）、time（申请时间）和提交的字段，供审批与“我发起的”读取。
 * 各接口的学生参数都是登录得到的 USERID（users.id）。
 */
final class AccommodationApi {


	/**
	 * 能否选房（REQUEST_SELECT_ROOM）：参数 userid。有审核中或已通过的选房申请：errorCode 2 与所选房间
	 * （roomId、roomInfo、roomType）；没有床位：errorCode 1；其余 errorCode 0 与原因。
	 */
	@Route("buildsx/api/checkSelectbedApplyBoo")
	static String checkSelectApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("userid"));
		if (student == null) {
			return json(obj("errorCode", 0, "errorMessage", "只有学生可以网上选房"));
		}
		Map<String, Object> apply = liveApply(req.store, "roomSelectApplies", student);
		if (apply != null) {
			Map<String, Object> room = req.store.find("rooms", "id",
					req.store.find("beds", "id", apply.get("bedId")).get("roomId"));
			return json(obj("errorCode", 2, "errorMessage", "已提交选房申请", "roomId", Store.str(room, "id"),
					"roomInfo", roomInfo(req.store, room), "roomType", Store.str(room, "type")));
		}
		if (student.get("bedId") != null) {
			return json(obj("errorCode", 0, "errorMessage", "你已有床位，不能网上选房"));
		}
		return json(obj("errorCode", 1, "errorMessage", "可以选房"));
	}

	/** 可选的楼（REQUEST_SELECT_LOU）：参数 userid；没有异性住着的楼，[{id, name, design 床位数, implement 空床数}]。 */
	@Route("buildsx/api/selectbedApplyBuilding")
	static String selectBuildings(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("userid"));
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> building : req.store.table("buildings")) {
			boolean open = student != null;
			int beds = 0;
			int free = 0;
			for (Map<String, Object> bed : req.store.table("beds")) {
				if (Store.str(building, "id").equals(Store.str(buildingOf(req.store, bed), "id"))) {
					Map<String, Object> occupant = occupant(req.store, bed);
					open &= occupant == null || Store.str(occupant, "s_sex").equals(Store.str(student, "s_sex"));
					beds++;
					free += "网上选房".equals(selectState(req.store, bed)) ? 1 : 0;
				}
			}
			if (open) {
				list.add(obj("id", Store.str(building, "id"), "name", Store.str(building, "name"),
						"design", String.valueOf(beds), "implement", String.valueOf(free)));
			}
		}
		return json(list);
	}

	/** 楼的楼层（REQUEST_SELECT_CEnG）：参数 id（楼 id）；[{id, name}]。 */
	@Route("buildsx/api/selectbedApplyFloor")
	static String selectFloors(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> floor : req.store.table("floors")) {
			if (Store.str(floor, "buildingId").equals(req.param("id"))) {
				list.add(obj("id", Store.str(floor, "id"), "name", Store.str(floor, "name")));
			}
		}
		return json(list);
	}

	/** 楼层的房间（REQUEST_SELECT_FANGJIAN）：参数 id（楼层 id）；[{id, name, roomStandard, bedInfo [空床 {id, name}]}]。 */
	@Route("buildsx/api/selectbedApplyRoom")
	static String selectRooms(Request req) {
		return json(rooms(req.store, req.param("id"), null));
	}

	/**
	 * 房间的床位（REQUEST_SELECT_LIKE）：参数 id（房间 id）；每张床一行，id 为床位 id，state：
	 * 有人住“已入住”，选房申请审核中“审核中”、已通过“待入住”，否则“网上选房”（可选），并附住的或申请的学生。
	 */
	@Route("buildsx/api/mySelectBedRoom2")
	static String selectBeds(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> bed : req.store.table("beds")) {
			if (Store.str(bed, "roomId").equals(req.param("id"))) {
				Map<String, Object> student = occupant(req.store, bed);
				Map<String, Object> apply = req.store.find("roomSelectApplies", "id", liveBedApplyId(req.store, bed));
				if (student == null && apply != null) {
					student = req.store.find("students", "id", apply.get("studentId"));
				}
				list.add(bedRow(req.store, bed, selectState(req.store, bed), student));
			}
		}
		return json(list);
	}

	/** 提交选房（REQUEST_SUBMIT_LIKE）：参数 loginid、bedid；存一条审核中的选房申请。 */
	@Route("buildsx/api/saveSelectbedApply")
	static String saveSelectApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("loginid"));
		Map<String, Object> bed = req.store.find("beds", "id", req.param("bedid"));
		if (student == null || bed == null) {
			return json(obj("errorCode", 0, "errorMessage", "请选择床位"));
		}
		if (student.get("bedId") != null) {
			return json(obj("errorCode", 0, "errorMessage", "你已有床位，不能网上选房"));
		}
		if (liveApply(req.store, "roomSelectApplies", student) != null) {
			return json(obj("errorCode", 0, "errorMessage", "你已提交过选房申请"));
		}
		if (!"网上选房".equals(selectState(req.store, bed))) {
			return json(obj("errorCode", 0, "errorMessage", "该床位已有人选"));
		}
		save(req.store, "roomSelectApplies", student, "bedId", Store.num(bed, "id"));
		return json(obj("errorCode", 1, "errorMessage", "选房申请已提交，等待审核"));
	}

	/**
	 * 可调入的楼（IS_CHANGE_HOTLE）：参数 studentId。有床位、没有审核中的调宿申请的学生，能与同性别的住宿生对调：
	 * 有这样床位的楼，[{id, name, design 床位数, delFlag 可对调床位数}]；否则空表。
	 */
	@Route("buildsx/api/isinPlan")
	static String changeBuildings(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		List<Object> list = new ArrayList<>();
		if (student == null || student.get("bedId") == null
				|| liveApply(req.store, "roomChangeApplies", student) != null) {
			return json(list);
		}
		for (Map<String, Object> building : req.store.table("buildings")) {
			int beds = 0;
			int partners = 0;
			for (Map<String, Object> bed : req.store.table("beds")) {
				if (Store.str(building, "id").equals(Store.str(buildingOf(req.store, bed), "id"))) {
					beds++;
					partners += exchangeable(req.store, student, bed) ? 1 : 0;
				}
			}
			if (partners > 0) {
				list.add(obj("id", Store.str(building, "id"), "name", Store.str(building, "name"),
						"design", String.valueOf(beds), "delFlag", String.valueOf(partners)));
			}
		}
		return json(list);
	}

	/** 可调入的楼层（IS_CHANGE_CENG_HOTLE）：参数 studentId、buildId；有可对调床位的楼层，[{id, name}]。 */
	@Route("buildsx/api/findExchangeFloor")
	static String changeFloors(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> floor : req.store.table("floors")) {
			if (Store.str(floor, "buildingId").equals(req.param("buildId"))
					&& !rooms(req.store, Store.str(floor, "id"), student).isEmpty()) {
				list.add(obj("id", Store.str(floor, "id"), "name", Store.str(floor, "name")));
			}
		}
		return json(list);
	}

	/** 可调入的房间（IS_CHANGE_CENG_ROOM_HOTLE）：参数 studentId、floorId；bedInfo 是可对调的床位。 */
	@Route("buildsx/api/findExchangeRoom")
	static String changeRooms(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		return json(student == null ? new ArrayList<>() : rooms(req.store, req.param("floorId"), student));
	}

	/** 房间住宿情况（IS_CHANGE_CENG_STUENT_HOTLE）：参数 roomId；每张床一行，state “已入住”（附学生）或“空床”。 */
	@Route("buildsx/api/findRoomDetail")
	static String roomDetail(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> bed : req.store.table("beds")) {
			if (Store.str(bed, "roomId").equals(req.param("roomId"))) {
				Map<String, Object> student = occupant(req.store, bed);
				list.add(bedRow(req.store, bed, student == null ? "空床" : "已入住", student));
			}
		}
		return json(list);
	}

	/** 提交调宿（IS_CHANGE_CENG_SUBMIT_HOTLE）：参数 studentId、bedId（对调的床位）；存一条审核中的调宿申请。 */
	@Route("buildsx/api/exchangeBed")
	static String saveChangeApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		Map<String, Object> bed = req.store.find("beds", "id", req.param("bedId"));
		if (student == null || student.get("bedId") == null) {
			return json(obj("errorCode", 0, "errorMessage", "你还没有床位，不能调宿"));
		}
		if (liveApply(req.store, "roomChangeApplies", student) != null) {
			return json(obj("errorCode", 0, "errorMessage", "你已提交过调宿申请"));
		}
		if (bed == null || !exchangeable(req.store, student, bed)) {
			return json(obj("errorCode", 0, "errorMessage", "该床位不能对调"));
		}
		save(req.store, "roomChangeApplies", student, "frontBedId", Store.num(student, "bedId"),
				"behindBedId", Store.num(bed, "id"));
		return json(obj("errorCode", 1, "errorMessage", "调宿申请已提交，等待审核"));
	}

	/** 退宿申请（APPLICATION_TUISU）：参数 student_id、outReason；存一条审核中的退宿申请（bedId 为现床位）。 */
	@Route("buildsx/api/RoomOut")
	static String saveCheckOutApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("student_id"));
		if (student == null || student.get("bedId") == null) {
			return json(obj("errorCode", 0, "errorMessage", "你没有床位，无需退宿"));
		}
		if (liveApply(req.store, "checkOutApplies", student) != null) {
			return json(obj("errorCode", 0, "errorMessage", "你已提交过退宿申请"));
		}
		save(req.store, "checkOutApplies", student, "bedId", Store.num(student, "bedId"),
				"outReason", req.param("outReason"));
		return json(obj("errorCode", 1, "errorMessage", "退宿申请已提交，等待审核"));
	}

	/** 延缓退宿类型（DELAY_TUISU_TYPE）：[{id, name}]。 */
	@Route("buildsx/api/findYhtsType")
	static String delayTypes(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> type : req.store.table("delayCheckOutTypes")) {
			list.add(obj("id", Store.str(type, "id"), "name", Store.str(type, "name")));
		}
		return json(list);
	}

	/** 延缓退宿的最大天数（DELAY_TUISU_TYPE_DAY）：{name 天数}，取自 delayCheckOutDays。 */
	@Route("buildsx/api/findYhtsDate")
	static String delayDays(Request req) {
		return json(obj("name", Store.num(req.store.table("delayCheckOutDays").get(0), "days")));
	}

	/**
	 * 延缓退宿申请（DELAY_TUISU）：参数 studentId、applyTime（起始日）、yhzDate（延缓至）、delayReason、yhtsTypeId；
	 * 延缓天数不得超过最大天数。存一条审核中的申请。
	 */
	@Route("buildsx/api/delayapplySave")
	static String saveDelayApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		Map<String, Object> type = req.store.find("delayCheckOutTypes", "id", req.param("yhtsTypeId"));
		if (student == null || student.get("bedId") == null) {
			return json(obj("errorCode", 0, "errorMessage", "你没有床位，无需延缓退宿"));
		}
		if (type == null) {
			return json(obj("errorCode", 0, "errorMessage", "请选择延缓类型"));
		}
		if (liveApply(req.store, "delayCheckOutApplies", student) != null) {
			return json(obj("errorCode", 0, "errorMessage", "你已提交过延缓退宿申请"));
		}
		save(req.store, "delayCheckOutApplies", student, "bedId", Store.num(student, "bedId"),
				"applyTime", req.param("applyTime"), "yhzDate", req.param("yhzDate"),
				"delayReason", req.param("delayReason"), "yhtsTypeId", Store.num(type, "id"));
		return json(obj("errorCode", 1, "errorMessage", "延缓退宿申请已提交，等待审核"));
	}

	/** 外宿申请（OUT_APPLY）：参数 studentId、reason、outTime、endTime（yyyy-MM-dd）；结束不得早于开始。 */
	@Route("buildsx/api/sleepOutSave")
	static String saveOutStayApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		if (student == null) {
			return json(obj("errorCode", 0, "errorMessage", "只有学生可以申请外宿"));
		}
		if (LocalDate.parse(req.param("endTime")).isBefore(LocalDate.parse(req.param("outTime")))) {
			return json(obj("errorCode", 0, "errorMessage", "结束时间不能早于开始时间"));
		}
		save(req.store, "outStayApplies", student, "reason", req.param("reason"), "outTime", req.param("outTime"),
				"endTime", req.param("endTime"));
		return json(obj("errorCode", 1, "errorMessage", "外宿申请已提交，等待审核"));
	}

	/** 选室长（SELECT_HEAD）：参数 student_id、reason；存一条审核中的申请（bedId 为现床位）。 */
	@Route("buildsx/api/saveChooseRoomLeader")
	static String saveRoomHeadApply(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("student_id"));
		if (student == null || student.get("bedId") == null) {
			return json(obj("errorCode", 0, "errorMessage", "你没有床位，不能申请室长"));
		}
		if (liveApply(req.store, "roomHeadApplies", student) != null) {
			return json(obj("errorCode", 0, "errorMessage", "你已提交过，不能重复提交"));
		}
		save(req.store, "roomHeadApplies", student, "bedId", Store.num(student, "bedId"), "reason", req.param("reason"));
		return json(obj("errorCode", 1, "errorMessage", "室长申请已提交，等待审核"));
	}

	/** 学生在表里审核中（1）或已通过（2）的申请；没有则 null。 */
	private static Map<String, Object> liveApply(Store store, String table, Map<String, Object> student) {
		for (Map<String, Object> row : store.table(table)) {
			if (Store.str(row, "studentId").equals(Store.str(student, "id")) && Store.num(row, "state") > 0) {
				return row;
			}
		}
		return null;
	}

	/** 存一条审核中的申请：id、studentId、state 1、time，再加 fields。 */
	private static void save(Store store, String table, Map<String, Object> student, Object... fields) {
		Map<String, Object> row = obj("id", store.nextId(table), "studentId", Store.num(student, "id"), "state", 1,
				"time", CommonApi.now());
		row.putAll(obj(fields));
		store.table(table).add(row);
	}

	/** 住在这张床上的学生；没有则 null。 */
	private static Map<String, Object> occupant(Store store, Map<String, Object> bed) {
		return store.find("students", "bedId", bed.get("id"));
	}

	/** 床位上审核中或已通过的选房申请的 id；没有则 null。 */
	private static Object liveBedApplyId(Store store, Map<String, Object> bed) {
		for (Map<String, Object> row : store.table("roomSelectApplies")) {
			if (Store.str(row, "bedId").equals(Store.str(bed, "id")) && Store.num(row, "state") > 0) {
				return row.get("id");
			}
		}
		return null;
	}

	/** 选房时床位的状态：已入住、审核中、待入住，或 网上选房（可选）。 */
	private static String selectState(Store store, Map<String, Object> bed) {
		if (occupant(store, bed) != null || Store.num(bed, "state") == 1) {
			return "已入住";
		}
		Map<String, Object> apply = store.find("roomSelectApplies", "id", liveBedApplyId(store, bed));
		return apply == null ? "网上选房" : Store.num(apply, "state") == 1 ? "审核中" : "待入住";
	}

	/** 学生能否与这张床的住客对调：住着另一位同性别的学生。 */
	private static boolean exchangeable(Store store, Map<String, Object> student, Map<String, Object> bed) {
		Map<String, Object> other = occupant(store, bed);
		return other != null && !Store.str(other, "id").equals(Store.str(student, "id"))
				&& Store.str(other, "s_sex").equals(Store.str(student, "s_sex"));
	}

	/** 楼层的房间；student 为 null 时 bedInfo 是可选的空床（选房），否则是可与他对调的床位（调宿），调宿时没有这样床位的房间不列。 */
	private static List<Object> rooms(Store store, String floorId, Map<String, Object> student) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> room : store.table("rooms")) {
			if (!Store.str(room, "floorId").equals(floorId)) {
				continue;
			}
			List<Object> beds = new ArrayList<>();
			for (Map<String, Object> bed : store.table("beds")) {
				if (Store.str(bed, "roomId").equals(Store.str(room, "id")) && (student == null
						? "网上选房".equals(selectState(store, bed)) : exchangeable(store, student, bed))) {
					beds.add(obj("id", Store.str(bed, "id"), "name", bedName(bed)));
				}
			}
			if (student == null || !beds.isEmpty()) {
				list.add(obj("id", Store.str(room, "id"), "name", Store.str(room, "name"),
						"roomStandard", Store.str(room, "type"), "bedInfo", beds));
			}
		}
		return list;
	}

	/** 床位页的一行（SelectRoomTuBean）：id 为床位 id，bedName 如“1号床位”，附学生的姓名、班级、爱好。 */
	private static Map<String, Object> bedRow(Store store, Map<String, Object> bed, String state,
			Map<String, Object> student) {
		Map<String, Object> room = store.find("rooms", "id", bed.get("roomId"));
		Map<String, Object> row = obj("id", Store.str(bed, "id"), "bedName", bedName(bed), "state", state,
				"roomName", Store.str(room, "name"), "roomInfor", roomInfo(store, room));
		if (student != null) {
			Map<String, Object> record = CommonApi.studentRecord(store, student);
			row.putAll(obj("studentName", record.get("s_name"), "s_id", record.get("s_id"),
					"organizeName", record.get("className"), "hobby", student.getOrDefault("hobby", ""), "img_url", ""));
		}
		return row;
	}

	/** 床位名按床号写成界面认的“N号床位”（种子里是“N号床”）。 */
	private static String bedName(Map<String, Object> bed) {
		return Store.str(bed, "name").replaceAll("\\D", "") + "号床位";
	}

	/** 床位所在的楼。 */
	private static Map<String, Object> buildingOf(Store store, Map<String, Object> bed) {
		Map<String, Object> room = store.find("rooms", "id", bed.get("roomId"));
		Map<String, Object> floor = store.find("floors", "id", room.get("floorId"));
		return store.find("buildings", "id", floor.get("buildingId"));
	}

	/** 房间的全称，如“东区1号楼101室”。 */
	private static String roomInfo(Store store, Map<String, Object> room) {
		Map<String, Object> floor = store.find("floors", "id", room.get("floorId"));
		Map<String, Object> building = store.find("buildings", "id", floor.get("buildingId"));
		Map<String, Object> area = store.find("areas", "id", building.get("areaId"));
		return Store.str(area, "name") + Store.str(building, "name") + Store.str(room, "name") + "室";
	}
}
