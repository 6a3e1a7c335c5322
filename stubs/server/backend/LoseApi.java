/*
 * Backend stand-in (the school's backend can't be had): lost and found and its review.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 失物招领：losts 表，kind 报失 / 招领，state 未审核 / 已审核 / 驳回，lostUserId 登记人的用户 id。
 * 报失登记后待审核，审核通过才进报失列表；招领（教职工登记）直接进招领列表。
 * 物品类型 loseGoodTypes，领取地点 loseReceivePlaces。
 */
final class LoseApi {

	/** 物品类型（PUT_LOSE_CLASSIFY）：[{id, name}]。 */
	@Route("Hall/api/findGoodType")
	static String findGoodType(Request req) {
		return json(CommonApi.idNames(req.store, "loseGoodTypes", null, null));
	}

	/** 领取地点（PUT_LOSE_ADDRESSY）：[{id, name}]。 */
	@Route("Hall/api/findReceviePlace")
	static String findReceviePlace(Request req) {
		return json(CommonApi.idNames(req.store, "loseReceivePlaces", null, null));
	}

	/** 报失（PUT_LOSE_ISSUSE）：userId、title、type、place、goodsDescription、contactPerson、contactPhone、contactAddress；待审核。 */
	@Route("Hall/api/lostSave")
	static String lostSave(Request req) {
		return save(req, "报失", "未审核");
	}

	/** 招领（PUT_LOSE_SAVE）：参数同报失；直接发布。 */
	@Route("Hall/api/foundSave")
	static String foundSave(Request req) {
		return save(req, "招领", "已审核");
	}

	/** 列表（PUT_LOSE_ISSUSE_LIst）：type 报失 / 招领，已审核的，新的在前；LoseGoodsListBean。 */
	@Route("Hall/api/findAllLost")
	static String findAllLost(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("losts")) {
			if (Store.str(row, "kind").equals(req.param("type")) && "已审核".equals(Store.str(row, "state"))) {
				Map<String, Object> item = item(row);
				item.put("imgList", new ArrayList<>());
				list.add(0, item);
			}
		}
		return json(list);
	}

	/** 待审核的报失（PUT_LOSE_Check_LIST），新的在前；ApproveFindingBean。 */
	@Route("Hall/api/lostUncheckList")
	static String lostUncheckList(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("losts")) {
			if ("报失".equals(Store.str(row, "kind")) && "未审核".equals(Store.str(row, "state"))) {
				Map<String, Object> item = item(row);
				item.putAll(obj("contactAddress", Store.str(row, "contactAddress"),
						"lostUserId", Store.str(row, "lostUserId"), "imgUrl", ""));
				list.add(0, item);
			}
		}
		return json(list);
	}

	/** 审核一条（PUT_LOSE_Check_LIST_METHOD）：lostId、state（已审核 / 驳回）、checkOption。 */
	@Route("Hall/api/lostCheck")
	static String lostCheck(Request req) {
		Map<String, Object> row = unchecked(req, req.param("lostId"));
		if (row == null) {
			return json(obj("errorCode", 0, "errorMessage", "该报失不存在或已审核"));
		}
		row.put("state", req.param("state"));
		row.put("checkOption", req.param("checkOption"));
		return json(obj("errorCode", 1, "errorMessage", "审核成功"));
	}

	/** 批量审核（PUT_LOSE_Check_LIST_MORE）：state，lostIdBatch 形如 'a','b'。 */
	@Route("Hall/api/lostCheckBatch")
	static String lostCheckBatch(Request req) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (String id : String.valueOf(req.param("lostIdBatch")).split(",")) {
			Map<String, Object> row = unchecked(req, id.trim().replace("'", ""));
			if (row != null) {
				rows.add(row);
			}
		}
		if (rows.isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "所选报失不存在或已审核"));
		}
		for (Map<String, Object> row : rows) {
			row.put("state", req.param("state"));
		}
		return json(obj("errorCode", 1, "errorMessage", "审核成功：" + rows.size() + "条"));
	}

	/** 是否学生（STU_OR_TEA）：lostUserId；errorCode 是用户的 type（1 教职工，2 学生），查无此人 0。 */
	@Route("Hall/api/isStudent")
	static String isStudent(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("lostUserId"));
		if (user == null) {
			return json(obj("errorCode", "0", "errorMessage", "用户不存在"));
		}
		int type = Store.num(user, "type");
		return json(obj("errorCode", String.valueOf(type), "errorMessage", type == 2 ? "学生" : "教职工"));
	}

	private static String save(Request req, String kind, String state) {
		String[] required = {"userId", "title", "type", "place", "contactPerson", "contactPhone"};
		for (String name : required) {
			String value = req.param(name);
			if (value == null || value.trim().isEmpty()) {
				return json(obj("errorCode", 0, "errorMessage", "请完善相关信息"));
			}
		}
		req.store.table("losts").add(obj("id", req.store.nextId("losts"), "kind", kind, "state", state,
				"lostUserId", req.param("userId"), "title", req.param("title"), "type", req.param("type"),
				"place", req.param("place"), "goodsDescription", req.param("goodsDescription"),
				"contactPerson", req.param("contactPerson"), "contactPhone", req.param("contactPhone"),
				"contactAddress", req.param("contactAddress"),
				"createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return json(obj("errorCode", 1, "errorMessage", "提交成功"));
	}

	private static Map<String, Object> unchecked(Request req, String id) {
		Map<String, Object> row = req.store.find("losts", "id", id);
		return row != null && "报失".equals(Store.str(row, "kind")) && "未审核".equals(Store.str(row, "state"))
				? row : null;
	}

	private static Map<String, Object> item(Map<String, Object> row) {
		return obj("id", Store.str(row, "id"), "title", Store.str(row, "title"), "type", Store.str(row, "type"),
				"place", Store.str(row, "place"), "createDate", Store.str(row, "createDate"),
				"goodsDescription", Store.str(row, "goodsDescription"),
				"contactPerson", Store.str(row, "contactPerson"), "contactPhone", Store.str(row, "contactPhone"));
	}
}
