/*
 * Backend stand-in (the school's backend can't be had): sanitation and health checks.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 卫生检查。检查项目（checkItems）下有扣分小项（checkSubitems，points 为扣分）；宿舍卫生记录（healthChecks）
 * 存房间、检查人、批次、时间、备注、勾的小项（labels）、旧表单的 checkItem/checkPoint/grade 和图片名，
 * 成绩 = 100 − 所勾小项扣分之和；公共卫生记录（publicChecks）存区域、楼宇、楼层号、具体位置、扣分、备注和图片名。
 */
final class SanitationApi {

	/** 房间的扣分项目（GET_ROOM_KOU）：参数 roomId；{errorCode 1, totalPoint 项目数, list [{id, name}]}；没有这个房间则 errorCode 0。 */
	@Route("buildsx/api/cdgetCheckItem")
	static String roomCheckItems(Request req) {
		List<Object> list = new ArrayList<>();
		if (req.store.find("rooms", "id", req.param("roomId")) == null) {
			return json(obj("errorCode", 0, "errorMessage", "检查项目未配置", "list", list));
		}
		for (Map<String, Object> item : req.store.table("checkItems")) {
			list.add(obj("id", Store.str(item, "id"), "name", Store.str(item, "name")));
		}
		return json(obj("errorCode", 1, "errorMessage", "", "totalPoint", String.valueOf(list.size()), "list", list));
	}

	/** 扣分项目的小项（GET_KOU_LIST）：参数 smallId；[{littleId, littleName, totalPoint 扣分, cfCount 0}]。 */
	@Route("buildsx/api/cdfindSubitme")
	static String subitems(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> sub : req.store.table("checkSubitems")) {
			if (Store.str(sub, "itemId").equals(req.param("smallId"))) {
				list.add(obj("littleId", Store.str(sub, "id"), "littleName", Store.str(sub, "name"),
						"totalPoint", Store.str(sub, "points"), "cfCount", 0));
			}
		}
		return json(list);
	}

	/** 房间的卫生标签（GET_LABLE）：参数 roomId；各项目及其小项 [{id, bigName, socorelabel [{littleId, littleName}]}]。 */
	@Route("buildsx/api/findSubitme")
	static String labels(Request req) {
		return json(labelGroups(req.store, false));
	}

	/** 床位（个人）的卫生标签（GET_PERSON_LABLE）：只有 person 项目，形状同 findSubitme。 */
	@Route("buildsx/api/findpersonSubitme")
	static String personLabels(Request req) {
		return json(labelGroups(req.store, true));
	}

	/** 房间的检查项（GET_CHECK_CLASS）：参数 roomId；[{id, name, point 项目满分 = 小项扣分之和}]。 */
	@Route("buildsx/api/getCheckItem")
	static String checkItems(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> item : req.store.table("checkItems")) {
			list.add(obj("id", Store.str(item, "id"), "name", Store.str(item, "name"), "point", fullMark(req.store, item)));
		}
		return json(list);
	}

	/** 查寝批次（GET_BESCH）：[{id, name}]。 */
	@Route("buildsx/api/findBatch")
	static String batches(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> batch : req.store.table("checkBatches")) {
			list.add(obj("id", Store.str(batch, "id"), "name", Store.str(batch, "name")));
		}
		return json(list);
	}

	/** 宿舍卫生打分，带图片（SAVE_WEISHENG）。 */
	@Route("buildsx/api/cdsaveCheck")
	static String saveCheck(Request req) {
		return saveHealthCheck(req);
	}

	/** 宿舍卫生打分，无图片（SAVE_WEISHENG2）。 */
	@Route("buildsx/api/cdsaveCheck2")
	static String saveCheck2(Request req) {
		return saveHealthCheck(req);
	}

	/**
	 * 宿舍卫生打分记录（SANITATION_CHECK_JILU）：参数 areaId、buildingId、floor（楼层号）、roomId、roomNo（房间号的一部分）、
	 * facultyId/majorId/classId（房间里住着该院系/专业/班级的学生），空的不限；pageNum、pageSize 分页。
	 * [{checkId, roomNo, roomInfor, checkDate, totalPoint}]，新的在前。
	 */
	@Route("buildsx/api/cdhealthCheckList")
	static String checkList(Request req) {
		List<Map<String, Object>> list = checks(req, null);
		String pageNum = req.param("pageNum");
		String pageSize = req.param("pageSize");
		if (pageNum != null && pageSize != null && !pageNum.isEmpty() && !pageSize.isEmpty()) {
			int size = Integer.parseInt(pageSize);
			int from = Math.min(list.size(), (Integer.parseInt(pageNum) - 1) * size);
			list = list.subList(from, Math.min(list.size(), from + size));
		}
		return json(list);
	}

	/**
	 * 打分记录详情（SANITATION_JILU_DETAILS）：参数 healthCheckId；{errorCode 1, detail {checkId, roomNo, roomInfor,
	 * checkDate, totalPoint, younouse 备注}, listKfItem [{bigId, bigName, listLittleItem [{littleName}]}], listPicture [{imgUrl}]}。
	 */
	@Route("buildsx/api/cdhealthCheckDetail")
	static String checkDetail(Request req) {
		Map<String, Object> check = req.store.find("healthChecks", "id", req.param("healthCheckId"));
		if (check == null) {
			return json(obj("errorCode", 0, "errorMessage", "记录不存在"));
		}
		Map<String, Object> record = record(req.store, check);
		List<Object> groups = new ArrayList<>();
		for (Map<String, Object> item : req.store.table("checkItems")) {
			List<Object> little = new ArrayList<>();
			for (Object label : (List<?>) check.get("labels")) {
				Map<String, Object> sub = req.store.find("checkSubitems", "id", label);
				if (sub != null && Store.str(sub, "itemId").equals(Store.str(item, "id"))) {
					little.add(obj("littleName", Store.str(sub, "name")));
				}
			}
			if (!little.isEmpty()) {
				groups.add(obj("bigId", Store.str(item, "id"), "bigName", Store.str(item, "name"), "listLittleItem", little));
			}
		}
		Map<String, Object> detail = obj("checkId", record.get("checkId"), "roomNo", record.get("roomNo"),
				"roomInfor", record.get("roomInfor"), "checkDate", record.get("checkDate"),
				"totalPoint", record.get("totalPoint"), "younouse", record.get("remarks"));
		return json(obj("errorCode", 1, "errorMessage", "", "detail", detail, "listKfItem", groups,
				"listPicture", record.get("newImageUrl")));
	}

	/**
	 * 卫生检查记录（SANITATION_CHECK_CLASS，旧的检查页）：参数同 cdhealthCheckList，另有 batchId；
	 * [{id, roomInfor, batchCode, createDate, remarks, grade, itemPoint [{name, total, point}], newImageUrl [{imgUrl}]}]。
	 */
	@Route("buildsx/api/healthCheckList")
	static String historyList(Request req) {
		return json(checks(req, null));
	}

	/** 学生的卫生成绩（SANITTION_CHECKt）：参数 studentId（登录的 USERID）、batchId；学生所住房间的记录，形状同 healthCheckList。 */
	@Route("buildsx/api/studentHealthCheckList")
	static String studentChecks(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		Map<String, Object> bed = student == null ? null : req.store.find("beds", "id", student.get("bedId"));
		return json(bed == null ? new ArrayList<>() : checks(req, Store.str(bed, "roomId")));
	}

	/** 卫生公告（findScoreList）：全部宿舍卫生成绩，新的在前，形状同 cdhealthCheckList。 */
	@Route("buildsx/api/findScoreList")
	static String scoreList(Request req) {
		List<Object> list = new ArrayList<>();
		List<Map<String, Object>> rows = new ArrayList<>(req.store.table("healthChecks"));
		Collections.reverse(rows);
		for (Map<String, Object> check : rows) {
			list.add(record(req.store, check));
		}
		return json(list);
	}

	/** 公共卫生打分，带图片（GG_WEISHENG）。 */
	@Route("buildsx/api/publiclareahealthSave")
	static String savePublic(Request req) {
		return savePublicCheck(req);
	}

	/** 公共卫生打分，无图片（GG_WEISHENG2）。 */
	@Route("buildsx/api/publiclareahealthSave2")
	static String savePublic2(Request req) {
		return savePublicCheck(req);
	}

	/**
	 * 公共卫生打分记录（PUBLIC_WEISHENG）：参数 address（具体位置的一部分），或 areaId、buildId、floornum；空的不限。
	 * [{pubLId, allinfo 完整地址, f_address 具体位置, f_total_point 扣分, f_input_time}]，新的在前。
	 */
	@Route("buildsx/api/publiclareahealthList")
	static String publicList(Request req) {
		List<Object> list = new ArrayList<>();
		List<Map<String, Object>> rows = new ArrayList<>(req.store.table("publicChecks"));
		Collections.reverse(rows);
		for (Map<String, Object> check : rows) {
			String address = req.param("address");
			if ((address == null || Store.str(check, "address").contains(address))
					&& same(req, "areaId", check) && same(req, "buildId", check) && same(req, "floornum", check)) {
				list.add(publicRecord(req.store, check));
			}
		}
		return json(list);
	}

	/** 公共卫生记录详情（SANITATION_PUB_DETAILS）：参数 pubLId；列表的字段加 f_floornum、f_remark、listPicture [图片]。 */
	@Route("buildsx/api/publiclareahealthDetail")
	static String publicDetail(Request req) {
		Map<String, Object> check = req.store.find("publicChecks", "id", req.param("pubLId"));
		return check == null ? json(obj()) : json(publicRecord(req.store, check));
	}

	/** 参数 userId、roomId、batch、checkDate、remarks、label（'小项id','小项id'）、grade、checkItem、checkPoint、bedId，f_file[]n 图片。 */
	private static String saveHealthCheck(Request req) {
		if (req.store.find("rooms", "id", req.param("roomId")) == null) {
			return json(obj("errorCode", 0, "errorMessage", "没有这个房间"));
		}
		List<Object> labels = new ArrayList<>();
		for (String label : (req.param("label") == null ? "" : req.param("label")).split(",")) {
			String id = label.replace("'", "").trim();
			if (!id.isEmpty()) {
				labels.add(id);
			}
		}
		String grade = req.param("grade");
		req.store.table("healthChecks").add(obj("id", req.store.nextId("healthChecks"), "userId", req.param("userId"),
				"roomId", req.param("roomId"), "batch", req.param("batch"), "checkDate", req.param("checkDate"),
				"remarks", req.param("remarks"), "labels", labels, "grade", grade == null || grade.isEmpty() ? 0 : Integer.parseInt(grade),
				"checkItem", req.param("checkItem"), "checkPoint", req.param("checkPoint"), "bedId", req.param("bedId"),
				"pictures", pictures(req)));
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/** 参数 userId、areaId、buildId、floornum、address、point、remarks、checkDate，f_file[]n 图片。 */
	private static String savePublicCheck(Request req) {
		if (req.store.find("buildings", "id", req.param("buildId")) == null) {
			return json(obj("errorCode", 0, "errorMessage", "没有这个楼宇"));
		}
		req.store.table("publicChecks").add(obj("id", req.store.nextId("publicChecks"), "userId", req.param("userId"),
				"areaId", req.param("areaId"), "buildId", req.param("buildId"), "floornum", req.param("floornum"),
				"address", req.param("address"), "point", req.param("point"), "remarks", req.param("remarks"),
				"checkDate", req.param("checkDate"), "pictures", pictures(req)));
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/** 合乎请求条件的宿舍卫生记录（roomId 不为 null 时只看该房间），新的在前。 */
	private static List<Map<String, Object>> checks(Request req, String roomId) {
		List<Map<String, Object>> list = new ArrayList<>();
		List<Map<String, Object>> rows = new ArrayList<>(req.store.table("healthChecks"));
		Collections.reverse(rows);
		for (Map<String, Object> check : rows) {
			Map<String, Object> record = record(req.store, check);
			String roomNo = req.param("roomNo");
			if ((roomId == null ? same(req, "roomId", check) : roomId.equals(Store.str(check, "roomId")))
					&& same(req, "areaId", record) && same(req, "buildingId", record) && same(req, "floor", record)
					&& same(req, "batchId", record) && (roomNo == null || Store.str(record, "roomNo").contains(roomNo))
					&& housesClass(req, Store.str(check, "roomId"))) {
				list.add(record);
			}
		}
		return list;
	}

	/** 房间里是否住着请求所选院系（facultyId）、专业（majorId）、班级（classId）的学生；三者都空则是。 */
	private static boolean housesClass(Request req, String roomId) {
		if (isEmpty(req.param("facultyId")) && isEmpty(req.param("majorId")) && isEmpty(req.param("classId"))) {
			return true;
		}
		for (Map<String, Object> student : req.store.table("students")) {
			Map<String, Object> bed = req.store.find("beds", "id", student.get("bedId"));
			Map<String, Object> cls = req.store.find("classes", "id", student.get("classId"));
			if (bed != null && cls != null && roomId.equals(Store.str(bed, "roomId"))
					&& same(req, "facultyId", cls) && same(req, "majorId", cls)
					&& (isEmpty(req.param("classId")) || req.param("classId").equals(Store.str(cls, "id")))) {
				return true;
			}
		}
		return false;
	}

	/** 一条宿舍卫生记录，以各调用方读的名字给出。 */
	private static Map<String, Object> record(Store store, Map<String, Object> check) {
		Map<String, Object> room = store.find("rooms", "id", check.get("roomId"));
		Map<String, Object> floor = store.find("floors", "id", room.get("floorId"));
		Map<String, Object> building = store.find("buildings", "id", floor.get("buildingId"));
		Map<String, Object> area = store.find("areas", "id", building.get("areaId"));
		Map<String, Object> batch = store.find("checkBatches", "id", check.get("batch"));
		Map<String, Object> user = store.find("users", "id", check.get("userId"));
		int deduction = 0;
		for (Object label : (List<?>) check.get("labels")) {
			Map<String, Object> sub = store.find("checkSubitems", "id", label);
			deduction += sub == null ? 0 : Store.num(sub, "points");
		}
		// 旧表单的检查项得分：checkItem 与 checkPoint 是逗号分隔、一一对应的项目 id 与得分
		List<Object> itemPoint = new ArrayList<>();
		String[] items = String.valueOf(check.get("checkItem")).split(",");
		String[] points = String.valueOf(check.get("checkPoint")).split(",");
		for (int i = 0; i < items.length && i < points.length; i++) {
			Map<String, Object> item = store.find("checkItems", "id", items[i].trim());
			if (item != null) {
				itemPoint.add(obj("name", Store.str(item, "name"), "total", fullMark(store, item), "point", points[i].trim()));
			}
		}
		List<Object> pictures = new ArrayList<>();
		for (Object name : (List<?>) check.get("pictures")) {
			pictures.add(obj("imgUrl", name));
		}
		String id = Store.str(check, "id");
		return obj("id", id, "checkId", id, "roomId", Store.str(room, "id"), "roomNo", Store.str(room, "name"),
				"room", Store.str(room, "name"), "floor", Store.str(floor, "name"), "buildingId", Store.str(building, "id"),
				"building", Store.str(building, "name"), "areaId", Store.str(area, "id"), "area", Store.str(area, "name"),
				"roomInfor", Store.str(area, "name") + Store.str(building, "name") + Store.str(floor, "name") + "层"
						+ Store.str(room, "name"),
				"batchId", batch == null ? "" : Store.str(batch, "id"), "batch", batch == null ? "" : Store.str(batch, "id"),
				"batchCode", batch == null ? "" : Store.str(batch, "name"), "checkDate", Store.str(check, "checkDate"),
				"createDate", Store.str(check, "checkDate"), "remarks", Store.str(check, "remarks"),
				"checkPerson", user == null ? "" : Store.str(user, "name"), "grade", Store.num(check, "grade"),
				"totalPoint", String.valueOf(100 - deduction), "itemPoint", itemPoint, "newImageUrl", pictures);
	}

	/** 一条公共卫生记录：allinfo 是区域、楼宇、楼层加具体位置。 */
	private static Map<String, Object> publicRecord(Store store, Map<String, Object> check) {
		Map<String, Object> area = store.find("areas", "id", check.get("areaId"));
		Map<String, Object> building = store.find("buildings", "id", check.get("buildId"));
		return obj("pubLId", Store.str(check, "id"), "allinfo", (area == null ? "" : Store.str(area, "name"))
				+ Store.str(building, "name") + Store.str(check, "floornum") + "层" + Store.str(check, "address"),
				"f_address", Store.str(check, "address"), "f_floornum", Store.str(check, "floornum"),
				"f_total_point", Store.str(check, "point"), "f_input_time", Store.str(check, "checkDate"),
				"f_remark", Store.str(check, "remarks"), "listPicture", check.get("pictures"));
	}

	/** 项目满分：其小项扣分之和。 */
	private static String fullMark(Store store, Map<String, Object> item) {
		int point = 0;
		for (Map<String, Object> sub : store.table("checkSubitems")) {
			if (Store.str(sub, "itemId").equals(Store.str(item, "id"))) {
				point += Store.num(sub, "points");
			}
		}
		return String.valueOf(point);
	}

	/** 各项目及其小项；onlyPerson 时只有 person 项目。 */
	private static List<Object> labelGroups(Store store, boolean onlyPerson) {
		List<Object> groups = new ArrayList<>();
		for (Map<String, Object> item : store.table("checkItems")) {
			if (onlyPerson && Store.num(item, "person") != 1) {
				continue;
			}
			List<Object> labels = new ArrayList<>();
			for (Map<String, Object> sub : store.table("checkSubitems")) {
				if (Store.str(sub, "itemId").equals(Store.str(item, "id"))) {
					labels.add(obj("littleId", Store.str(sub, "id"), "littleName", Store.str(sub, "name")));
				}
			}
			groups.add(obj("id", Store.str(item, "id"), "bigName", Store.str(item, "name"), "socorelabel", labels));
		}
		return groups;
	}

	/** 上传图片的文件名。 */
	private static List<Object> pictures(Request req) {
		List<Object> names = new ArrayList<>();
		for (List<Request.FilePart> parts : req.files.values()) {
			for (Request.FilePart part : parts) {
				names.add(part.fileName);
			}
		}
		return names;
	}

	/** 请求的参数 name 为空，或等于 row 的同名字段。 */
	private static boolean same(Request req, String name, Map<String, Object> row) {
		return isEmpty(req.param(name)) || req.param(name).equals(Store.str(row, name));
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
