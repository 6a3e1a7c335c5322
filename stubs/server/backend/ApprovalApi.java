/*
 * Backend stand-in (the school's backend can't be had): reviews of the accommodation applications.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * 住宿申请的审核：选房、调宿、退宿、延缓退宿、外宿、选室长。读改 AccommodationApi 存的申请表（state 1 审核中，
 * 2 通过，0 驳回）。列表的参数 userId（审核人，有 facultyId 的只看本院学生）、state；同意的参数 id、userId，
 * 驳回的参数 id。选房、调宿、退宿通过时学生随之搬床（students.bedId、beds.state）。
 */
final class ApprovalApi {

	/** 延缓退宿列表的 state 用文字，下标即 state 值。 */
	private static final List<String> DELAY_STATES = Arrays.asList("已驳回", "审核中", "已通过");

	/** 选房审核列表（SELECT_ROOM_CHECK_LIST）：SelecctRoomCheckBean，床位是所选的床。 */
	@Route("buildsx/api/wsxfCheckList")
	static String selectList(Request req) {
		return list(req, "roomSelectApplies", num(req.param("state")), (apply, student) -> place(req.store, apply));
	}

	/** 选房通过（SELECT_ROOM_CHECK_AGREE_LIST）：学生住进所选的床；床已有人则不能通过。 */
	@Route("buildsx/api/wsxfPassApply")
	static String selectPass(Request req) {
		return pass(req, "roomSelectApplies", (apply, student) -> {
			Map<String, Object> bed = req.store.find("beds", "id", apply.get("bedId"));
			if (student.get("bedId") != null || req.store.find("students", "bedId", bed.get("id")) != null) {
				return "该床位已被占，不可办理";
			}
			CheckInApi.moveTo(req.store, student, bed);
			student.put("checkinState", "未入住");
			return null;
		});
	}

	/** 选房驳回（SELECT_ROOM_CHECK_REJECT_LIST）。 */
	@Route("buildsx/api/wsxfRejectApply")
	static String selectReject(Request req) {
		return reject(req, "roomSelectApplies");
	}

	/** 调宿审核列表（TIAO_ROOM_CHECK_LIST）：TiaoRoomCheckFragmentBean，dqBed 原床位，ytBed 要调去的床位。 */
	@Route("buildsx/api/tssqCheckList")
	static String changeList(Request req) {
		return list(req, "roomChangeApplies", num(req.param("state")), (apply, student) -> obj(
				"applyName", student.get("s_name"), "sName", student.get("s_name"),
				"dqBed", bedInfo(req.store, apply.get("frontBedId")), "ytBed", bedInfo(req.store, apply.get("behindBedId"))));
	}

	/** 调宿通过（TIAO_ROOM_CHECK_AGREE_LIST）：与对方学生互换床位；两人已不在原床位则不能通过。 */
	@Route("buildsx/api/tssqPassApply")
	static String changePass(Request req) {
		return pass(req, "roomChangeApplies", (apply, student) -> {
			Map<String, Object> other = req.store.find("students", "bedId", apply.get("behindBedId"));
			if (other == null || other == student || !Store.str(apply, "frontBedId").equals(Store.str(student, "bedId"))) {
				return "床位已有变动，不可办理调宿";
			}
			other.put("bedId", apply.get("frontBedId"));
			student.put("bedId", apply.get("behindBedId"));
			return null;
		});
	}

	/** 调宿驳回（TIAO_ROOM_CHECK_REJECT_LIST）。 */
	@Route("buildsx/api/tssqRejectApply")
	static String changeReject(Request req) {
		return reject(req, "roomChangeApplies");
	}

	/** 退宿审核列表（TUI_SU_LIST）：TuiSuCheckFragmentBean，床位是申请时的床。 */
	@Route("buildsx/api/tsCheckList")
	static String checkOutList(Request req) {
		return list(req, "checkOutApplies", num(req.param("state")), (apply, student) -> {
			Map<String, Object> row = place(req.store, apply);
			row.put("outResource", apply.get("outReason"));
			return row;
		});
	}

	/** 退宿通过（TUI_SU_AGREE_LIST）：床位空出来，学生记为已退宿。 */
	@Route("buildsx/api/tsPassApply")
	static String checkOutPass(Request req) {
		return pass(req, "checkOutApplies", (apply, student) -> {
			if (student.get("bedId") == null) {
				return "该学生没有床位";
			}
			CheckInApi.moveTo(req.store, student, null);
			student.put("checkinState", "已退宿");
			return null;
		});
	}

	/** 退宿驳回（TUI_SU_DIS_LIST）。 */
	@Route("buildsx/api/tsRejectApply")
	static String checkOutReject(Request req) {
		return reject(req, "checkOutApplies");
	}

	/** 延缓退宿审核列表（DELAY_TUI_SU_LIST）：state 为 审核中/已通过/已驳回；DelayTuiSuCheckFragmentBean。 */
	@Route("buildsx/api/yhtsCheckList")
	static String delayList(Request req) {
		return list(req, "delayCheckOutApplies", DELAY_STATES.indexOf(req.param("state")), (apply, student) -> {
			Map<String, Object> row = place(req.store, apply);
			Map<String, Object> type = req.store.find("delayCheckOutTypes", "id", apply.get("yhtsTypeId"));
			row.putAll(obj("state", DELAY_STATES.get(Store.num(apply, "state")), "applyTime", apply.get("applyTime"),
					"yhzDate", apply.get("yhzDate"), "delayReason", apply.get("delayReason"),
					"yhtsType", Store.str(type, "id"), "yhtsTypeName", type.get("name"),
					"yxName", CommonApi.studentRecord(req.store, student).get("facultyName"),
					"rejectReason", apply.get("rejectReason"), "checkMan", apply.get("checkMan")));
			return row;
		});
	}

	/** 延缓退宿通过（DELAY_TUI_SU_AGREE_LIST）。 */
	@Route("buildsx/api/yhtsPassApply")
	static String delayPass(Request req) {
		return pass(req, "delayCheckOutApplies", (apply, student) -> null);
	}

	/** 延缓退宿驳回（DELAY_TUI_SU_REJECT_LIST）：另有参数 rejectReason。 */
	@Route("buildsx/api/yhtsRejectApply")
	static String delayReject(Request req) {
		return reject(req, "delayCheckOutApplies");
	}

	/** 外宿审核列表（OUT_APPLY_ROOM_CHECK_LIST）：OutAppplyRoomCheckFragmentBean。 */
	@Route("buildsx/api/wssqCheckList")
	static String outStayList(Request req) {
		return list(req, "outStayApplies", num(req.param("state")), (apply, student) -> {
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			Map<String, Object> major = req.store.find("majors", "id", cls.get("majorId"));
			Map<String, Object> record = CommonApi.studentRecord(req.store, student);
			return obj("outTime", apply.get("outTime"), "endTime", apply.get("endTime"), "reason", apply.get("reason"),
					"class_name", record.get("className"), "facultName", record.get("facultyName"),
					"majorName", Store.str(major, "name"), "grade", record.get("grade"));
		});
	}

	/** 外宿通过（OUT_APPLY_ROOM_CHECK_AGREE_LIST）。 */
	@Route("buildsx/api/wssqPpassApply")
	static String outStayPass(Request req) {
		return pass(req, "outStayApplies", (apply, student) -> null);
	}

	/** 外宿驳回（OUT_APPLY_ROOM_CHECK_REJECT_LIST）。 */
	@Route("buildsx/api/wssqRejectApply")
	static String outStayReject(Request req) {
		return reject(req, "outStayApplies");
	}

	/** 室长审核列表（HEAD_CHECK_LIST）：HeadCheckFragmentBean，sName、campusName 校区与申请人的房间。 */
	@Route("buildsx/api/xszCheckList")
	static String headList(Request req) {
		return list(req, "roomHeadApplies", num(req.param("state")), (apply, student) -> {
			Map<String, Object> row = place(req.store, apply);
			row.put("sName", student.get("s_name"));
			return row;
		});
	}

	/** 室长通过（HEAD_CHECK_AGREE_LIST）。 */
	@Route("buildsx/api/xszPassApplyNew")
	static String headPass(Request req) {
		return pass(req, "roomHeadApplies", (apply, student) -> null);
	}

	/** 室长驳回（HEAD_CHECK_REJECT_LIST）。 */
	@Route("buildsx/api/xszRejectApplyNew")
	static String headReject(Request req) {
		return reject(req, "roomHeadApplies");
	}

	/**
	 * 表里 state 为给定值的申请，审核人 userId 有 facultyId 时只列本院学生的。每行有 id、studentId、sId、studentName、
	 * sex、applyTime（申请时间）、passTime，再加 fields 给出的字段。
	 */
	private static String list(Request req, String table, int state,
			BiFunction<Map<String, Object>, Map<String, Object>, Map<String, Object>> fields) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		String ownFaculty = user == null ? null : Store.str(user, "facultyId");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> apply : req.store.table(table)) {
			Map<String, Object> student = req.store.find("students", "id", apply.get("studentId"));
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			if (Store.num(apply, "state") == state && (ownFaculty == null || ownFaculty.equals(Store.str(cls, "facultyId")))) {
				Map<String, Object> row = obj("id", Store.str(apply, "id"), "studentId", Store.str(student, "id"),
						"sId", student.get("s_id"), "studentName", student.get("s_name"), "sex", student.get("s_sex"),
						"applyTime", apply.get("time"), "passTime", apply.get("passTime"));
				row.putAll(fields.apply(apply, student));
				list.add(row);
			}
		}
		return json(list);
	}

	/**
	 * 通过参数 id 的申请：须在审核中；move 做随之的改动，回不成的原因（null 为成）。成则 state 2，记下审核人与时间。
	 */
	private static String pass(Request req, String table,
			BiFunction<Map<String, Object>, Map<String, Object>, String> move) {
		Map<String, Object> apply = req.store.find(table, "id", req.param("id"));
		if (apply == null || Store.num(apply, "state") != 1) {
			return json(obj("errorCode", 0, "errorMessage", "该申请不在审核中"));
		}
		String refused = move.apply(apply, req.store.find("students", "id", apply.get("studentId")));
		if (refused != null) {
			return json(obj("errorCode", 0, "errorMessage", refused));
		}
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		apply.putAll(obj("state", 2, "passTime", CommonApi.now(),
				"checkMan", user == null ? null : user.get("name")));
		return json(obj("errorCode", 1, "errorMessage", "审核通过"));
	}

	/** 驳回参数 id 的申请（须在审核中）：state 0，有 rejectReason 的记下。 */
	private static String reject(Request req, String table) {
		Map<String, Object> apply = req.store.find(table, "id", req.param("id"));
		if (apply == null || Store.num(apply, "state") != 1) {
			return json(obj("errorCode", 0, "errorMessage", "该申请不在审核中"));
		}
		apply.putAll(obj("state", 0, "passTime", CommonApi.now(), "rejectReason", req.param("rejectReason")));
		return json(obj("errorCode", 1, "errorMessage", "已驳回"));
	}

	/** 申请行 bedId 所指床位的位置：bedId、bedName、roomId、roomName、buildingName、campusName（校区）。 */
	private static Map<String, Object> place(Store store, Map<String, Object> apply) {
		Map<String, Object> bed = store.find("beds", "id", apply.get("bedId"));
		Map<String, Object> room = store.find("rooms", "id", bed.get("roomId"));
		Map<String, Object> floor = store.find("floors", "id", room.get("floorId"));
		Map<String, Object> building = store.find("buildings", "id", floor.get("buildingId"));
		Map<String, Object> area = store.find("areas", "id", building.get("areaId"));
		return obj("bedId", Store.str(bed, "id"), "bedName", bed.get("name"), "roomId", Store.str(room, "id"),
				"roomName", room.get("name"), "buildingName", building.get("name"), "campusName", area.get("name"));
	}

	/** 床位的全称，如“东区1号楼101室1号床”。 */
	private static String bedInfo(Store store, Object bedId) {
		Map<String, Object> place = place(store, obj("bedId", bedId));
		return "" + place.get("campusName") + place.get("buildingName") + place.get("roomName") + "室" + place.get("bedName");
	}

	private static int num(String text) {
		return text == null ? -1 : Integer.parseInt(text.trim());
	}
}
