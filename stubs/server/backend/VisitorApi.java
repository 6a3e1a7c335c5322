/*
 * Backend stand-in (the school's backend can't be had): visitor and big-goods registration.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 访客登记：visitTypes 表（来访分类），学生访客存 visits，外来人员存 outsiderVisits。
 * 大件物品：学生的带出/带入存 goodsInOut，外来人员的存 outsiderGoods。
 * 保存的回答都是 {errorCode, errorMessage}：1 成功，0 不收（调用方有的只看回答里有没有“1”）。
 */
final class VisitorApi {

	/** 来访分类（COME_CLASSIFY）：[{id, name}]。 */
	@Route("buildsx/api/visittype")
	static String visitTypes(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> type : req.store.table("visitTypes")) {
			list.add(obj("id", Store.str(type, "id"), "name", Store.str(type, "name")));
		}
		return json(list);
	}

	/** 学生访客登记（COME_WRITE）：userId（登记人）、s_id（被访学生）、type（分类 id）及来访人信息、物品 name/count。 */
	@Route("buildsx/api/addVisit")
	static String addVisit(Request req) {
		if (req.store.find("students", "s_id", req.param("s_id")) == null) {
			return answer(0, "没有这个学生");
		}
		if (req.store.find("visitTypes", "id", req.param("type")) == null) {
			return answer(0, "请选择来访分类");
		}
		return save(req, "visits", "s_id", "type", "visitPerson", "visitMobile", "visitIdcard", "visitDate",
				"visitendDate", "visitCount", "remarks", "name", "count");
	}

	/** 外来人员登记（OUT_WRITE）：type 是分类名（保洁/维修/其他），另有居住地址 vistPlace。 */
	@Route("buildsx/api/outsidersSave")
	static String outsidersSave(Request req) {
		return save(req, "outsiderVisits", "type", "visitPerson", "visitMobile", "visitIdcard", "vistPlace",
				"visitDate", "visitendDate", "visitCount", "remarks", "name", "count");
	}

	/** 学生大件物品带出/带入（PUT_GOODS）：userId、s_id、name（物品）、times、state（带出/带入）、remarks。 */
	@Route("buildsx/api/goodsInOut")
	static String goodsInOut(Request req) {
		if (req.store.find("students", "s_id", req.param("s_id")) == null) {
			return answer(0, "没有这个学生");
		}
		return save(req, "goodsInOut", "s_id", "name", "times", "state", "remarks");
	}

	/** 外来人员大件物品（OUT_GOODS）：personName、mobile、idCard、goodsName、state、inputTime、remark。 */
	@Route("buildsx/api/bigGoodsSave")
	static String bigGoodsSave(Request req) {
		return save(req, "outsiderGoods", "personName", "mobile", "idCard", "goodsName", "state", "inputTime", "remark");
	}

	/** 把请求里的这些参数（及 userId）存成 table 的新一行。 */
	private static String save(Request req, String table, String... fields) {
		Map<String, Object> row = obj("id", req.store.nextId(table), "userId", req.param("userId"));
		for (String field : fields) {
			row.put(field, req.param(field));
		}
		req.store.table(table).add(row);
		return answer(1, "保存成功");
	}

	private static String answer(int code, String message) {
		return json(obj("errorCode", code, "errorMessage", message));
	}
}
