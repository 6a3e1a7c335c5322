/*
 * Backend stand-in (the school's backend can't be had): the student's repair form and the evaluation.
 * Rows go into RepairApi's tables repairs and repairSteps (see its header for their fields).
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网上报修与评价。repairTypes 是维修类型 {id, name, unitId}，repairItems 是维修项目 {id, name, typeId}，
 * commonRepairs 是常用报修 {id, title, content, typeId, itemId}；报修区域取 areas 与 buildings。
 * 上传的图片（CommonApi.uploads 的完整地址）记作 images，第一张也记作 imgUrl。
 */
final class RepairStudentApi {


	/** 维修类型（MINE_REPAIR_TYPE）：[{id, name}]。 */
	@Route("service/api/getAllServiceType")
	static String types(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> type : req.store.table("repairTypes")) {
			list.add(obj("id", Store.str(type, "id"), "name", type.get("name")));
		}
		return json(list);
	}

	/** 类型的维修项目（MINE_REPAIR_PROGECT）：参数 typeId；[{id, name, lservice_type_id}]。 */
	@Route("service/api/getItemByType")
	static String items(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> item : req.store.table("repairItems")) {
			if (Store.str(item, "typeId").equals(req.param("typeId"))) {
				list.add(obj("id", Store.str(item, "id"), "name", item.get("name"), "lservice_type_id", Store.str(item, "typeId")));
			}
		}
		return json(list);
	}

	/** 报修区域（MINE_REPAIR_AREA）：[{id, name, lbuilding [{id, name, lservice_areas_id}]}]。 */
	@Route("service/api/getAllArea")
	static String areas(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> area : req.store.table("areas")) {
			List<Object> buildings = new ArrayList<>();
			for (Map<String, Object> building : req.store.table("buildings")) {
				if (Store.str(building, "areaId").equals(Store.str(area, "id"))) {
					buildings.add(obj("id", Store.str(building, "id"), "name", building.get("name"),
							"lservice_areas_id", Store.str(area, "id")));
				}
			}
			list.add(obj("id", Store.str(area, "id"), "name", area.get("name"), "lbuilding", buildings));
		}
		return json(list);
	}

	/** 常用报修（MINE_COMMON_REPAIR）：[{id, title, content, typeName, itemName, lserviceTypeId, lserviceItemId}]。 */
	@Route("service/api/getCommonrepair")
	static String common(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("commonRepairs")) {
			list.add(obj("id", Store.str(row, "id"), "title", row.get("title"), "content", row.get("content"),
					"typeName", name(req, "repairTypes", row.get("typeId")), "itemName", name(req, "repairItems", row.get("itemId")),
					"lserviceTypeId", Store.str(row, "typeId"), "lserviceItemId", Store.str(row, "itemId")));
		}
		return json(list);
	}

	/**
	 * 提交报修（MINE_REPAIR_UPLOAD）：title、content、name、telephone、room、userId、booking_time、
	 * Lservice_areas_id、Lservice_buildings_id、Lservice_type_id、Lservice_item_id，图片 f_file[]n。
	 * 存成 repairs 的一行，状态“未审核”。
	 */
	@Route("service/api/repairSave")
	static String repairSave(Request req) {
		LocalDateTime now = LocalDateTime.now();
		String prefix = "BX" + now.format(DateTimeFormatter.BASIC_ISO_DATE);
		int seq = 1;
		for (Map<String, Object> row : req.store.table("repairs")) {
			if (String.valueOf(row.get("document_number")).startsWith(prefix)) {
				seq++;
			}
		}
		List<String> images = CommonApi.uploads(req);
		req.store.table("repairs").add(obj("id", req.store.nextId("repairs"), "document_number", prefix + String.format("%03d", seq),
				"title", req.param("title"), "description", req.param("content"), "userId", req.param("userId"),
				"applyPerson", req.param("name"), "telephone", req.param("telephone"),
				"areaName", name(req, "areas", req.param("Lservice_areas_id")),
				"buildingName", name(req, "buildings", req.param("Lservice_buildings_id")), "address", req.param("room"),
				"typeName", name(req, "repairTypes", req.param("Lservice_type_id")),
				"itemName", name(req, "repairItems", req.param("Lservice_item_id")), "source", "本人",
				"createDate", now.format(CommonApi.TIME), "bookingTime", req.param("booking_time"),
				"imgUrl", images.isEmpty() ? "" : images.get(0), "images", images, "state", "未审核"));
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	/**
	 * 评价（RATE_SUGG）：lrepairId、lsatisfaction（不满意、一般、满意、非常满意）、completion（建议）。
	 * 待评价（已完工、已回访）的单改为“已评价”，记一步 type“已评价”，reson 为满意度，由报修人评出。
	 */
	@Route("service/api/saveEvaluate")
	static String saveEvaluate(Request req) {
		Map<String, Object> row = req.store.find("repairs", "id", req.param("lrepairId"));
		if (row == null || !List.of("已完工", "已回访").contains(Store.str(row, "state"))) {
			return json(obj("errorCode", 0, "errorMessage", "该报修当前不能评价"));
		}
		String rate = req.param("lsatisfaction");
		if (rate == null || rate.isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "请选择满意度"));
		}
		row.put("state", "已评价");
		req.store.table("repairSteps").add(obj("id", req.store.nextId("repairSteps"), "repairId", row.get("id"),
				"type", "已评价", "userId", row.get("userId"), "person", row.get("applyPerson"),
				"date", CommonApi.now(), "reson", rate, "completion", req.param("completion")));
		return json(obj("errorCode", 1, "errorMessage", "评价成功"));
	}

	/** 表里 id 那一行的 name；没有则 null。 */
	static Object name(Request req, String table, Object id) {
		Map<String, Object> row = req.store.find(table, "id", id);
		return row == null ? null : row.get("name");
	}
}
