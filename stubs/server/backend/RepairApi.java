/*
 * Backend stand-in (the school's backend can't be had): repairs, their review, dispatch, completion,
 * return visit and statistics (the student's repair screens read the same tables).
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修。表 repairs 一行一单：id、document_number、title、description（报修内容）、userId（报修人的用户 id）、
 * applyPerson、telephone、areaName、buildingName、address、typeName、itemName、source（来源）、createDate、
 * imgUrl、images（申报的图片地址）、state（未审核、已审核、驳回、已派工、已转单、挂起、已完工、已回访、已评价）、
 * workerId、workerName。
 * 表 repairSteps 是每单的流程：repairId、type（与 state 同名的一步，另有“已催促”）、userId、person、date、reson
 * （审核意见、原因、回访意见或评价的满意度）、completion（评价的建议）、workerName、telephone（派工时维修工的电话）、
 * cxdwName、wuliao、gongshi、repairH（完工的图片 [{imgUrl}]）。
 * repairUnits 是维修单位，users.unitId 标出维修工所属单位，repairTypes.unitId 标出审核后接这类报修的单位；
 * repairGoods、repairHours 是用料和工时。
 * 日期都是 "yyyy-MM-dd HH:mm"。
 */
final class RepairApi {

	private static final int PAGE = 10;
	/** 待办的标签 → 行的状态（报修人自己的标签也在这里） */
	private static final Map<String, List<String>> STATES = new LinkedHashMap<>();
	/** 已办的标签 → 本人做过的那一步 */
	private static final Map<String, String> DONE = new LinkedHashMap<>();
	static {
		STATES.put("待审核", List.of("未审核"));
		STATES.put("待派工", List.of("已审核", "已转单"));
		STATES.put("已挂起", List.of("挂起"));
		STATES.put("待完工", List.of("已派工"));
		STATES.put("待回访", List.of("已完工"));
		STATES.put("待评价", List.of("已完工", "已回访"));
		STATES.put("已评价", List.of("已评价"));
		STATES.put("已驳回", List.of("驳回"));
		STATES.put("待维修", List.of("未审核", "已审核", "已派工", "已转单", "挂起"));
		DONE.put("已审核", "已审核");
		DONE.put("已驳回", "驳回");
		DONE.put("已派工", "已派工");
		DONE.put("已转单", "已转单");
		DONE.put("已完工", "已完工");
		DONE.put("已回访", "已回访");
	}

	// ---------------------------------------------------------------- 列表与计数

	/** 报修审核、回访的列表（NOT_PASS_REPAIR）：参数 userId、state（标签，缺省“待审核”）。 */
	@Route("service/api/getToenroll")
	static String getToenroll(Request req) {
		return json(staffRows(req, "待审核", false));
	}

	/** 旧列表的待回访（NOT_RETURN_REPAIR）。 */
	@Route("service/api/getRepay")
	static String getRepay(Request req) {
		return json(staffRows(req, "待回访", false));
	}

	/** 派工的列表（NOT_SEND）：userId、state（缺省“待派工”）。 */
	@Route("service/api/receivingRepairPageJson")
	static String receivingRepairPageJson(Request req) {
		return json(staffRows(req, "待派工", true));
	}

	/** 旧列表的已挂起（NOT_HANG）。 */
	@Route("service/api/hangupPageJson")
	static String hangupPageJson(Request req) {
		return json(staffRows(req, "已挂起", true));
	}

	/** 维修工的待完工/已完工（WORKER_UNFINISH）：userId、state（缺省“待完工”）。 */
	@Route("service/api/todoForWorker")
	static String todoForWorker(Request req) {
		return json(staffRows(req, "待完工", true));
	}

	/** 旧列表的维修工已完工（WORKER_FINISH）。 */
	@Route("service/api/doneForWorker")
	static String doneForWorker(Request req) {
		return json(staffRows(req, "已完工", false));
	}

	/** 旧列表的催促（NOT_PRESS）：被催促过、还没完工的单。 */
	@Route("service/api/pressPageJson")
	static String pressPageJson(Request req) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("repairs")) {
			if (STATES.get("待维修").contains(Store.str(row, "state")) && did(req.store, row, "已催促", null)) {
				out.add(view(row, false));
			}
		}
		return json(out);
	}

	/**
	 * 报修记录分页（REPAIR_JUORNAL）：state 标签（空为全部），pageNum；有 userId 时只取他报的或经手的单。
	 * 回 {total, totPage, currentpageNo, rows}。
	 */
	@Route("service/api/repairList")
	static String repairList(Request req) {
		String label = req.param("state") == null ? "" : req.param("state");
		String user = req.param("userId");
		List<Map<String, Object>> all = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("repairs")) {
			boolean inLabel = label.isEmpty() || (STATES.containsKey(label) ? STATES.get(label).contains(Store.str(row, "state"))
					: DONE.containsKey(label) && did(req.store, row, DONE.get(label), null));
			boolean involved = user == null || user.equals(Store.str(row, "userId")) || user.equals(Store.str(row, "workerId"))
					|| did(req.store, row, null, user);
			if (inLabel && involved) {
				all.add(view(row, false));
			}
		}
		int page = req.param("pageNum") == null ? 1 : Integer.parseInt(req.param("pageNum"));
		List<Map<String, Object>> rows = all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
		return json(obj("total", all.size(), "totPage", (all.size() + PAGE - 1) / PAGE, "currentpageNo", page, "rows", rows));
	}

	/** 各标签的单数（MY_REPAIR_CON）：tag=0 报修人自己的，tag=1 经办人的。 */
	@Route("service/api/myRepairCount")
	static String myRepairCount(Request req) {
		String user = req.param("userId");
		Map<String, Object> counts = new LinkedHashMap<>();
		if ("0".equals(req.param("tag"))) {
			String[][] names = { { "dpjCount", "待评价" }, { "ypjCount", "已评价" }, { "ybhCount", "已驳回" }, { "dwxCount", "待维修" } };
			for (String[] n : names) {
				int count = 0;
				for (Map<String, Object> row : req.store.table("repairs")) {
					if (user != null && user.equals(Store.str(row, "userId")) && STATES.get(n[1]).contains(Store.str(row, "state"))) {
						count++;
					}
				}
				counts.put(n[0], count);
			}
		} else {
			String[][] names = { { "dshCount", "待审核" }, { "yshCount", "已审核" }, { "ybhCount", "已驳回" }, { "dpgCount", "待派工" },
					{ "ypgCount", "已派工" }, { "yzdCount", "已转单" }, { "ygqCount", "已挂起" }, { "dwgCount", "待完工" },
					{ "ywgCount", "已完工" } };
			for (String[] n : names) {
				counts.put(n[0], staffRows(req.store, n[1], user, false).size());
			}
		}
		return json(counts);
	}

	// ---------------------------------------------------------------- 详情与选项

	/**
	 * 一单的流程（GANDB_DETAILS，也是各列表行的 url）：id。第一项是申报（type“未审核”），其后每步一项。
	 * tag=1 时回 {paiList, zhuanList（维修单位）, repairList（流程）, goodsList, hourList}（派工、完工界面读这种）。
	 */
	@Route("service/api/getRepairDetail")
	static String getRepairDetail(Request req) {
		Map<String, Object> row = req.store.find("repairs", "id", req.param("id"));
		List<Map<String, Object>> flow = new ArrayList<>();
		if (row != null) {
			Map<String, Object> first = info(row);
			first.putAll(obj("type", "未审核", "date", Store.str(row, "createDate"), "person", Store.str(row, "applyPerson")));
			flow.add(first);
			String last = Store.str(row, "createDate");
			for (Map<String, Object> step : steps(req.store, row)) {
				Map<String, Object> item = info(row);
				item.putAll(step);
				item.put("id", row.get("id"));
				item.put("response", minutes(last, Store.str(step, "date")));
				if ("已审核".equals(step.get("type"))) { // 审核后任务分给报修类型所属的维修单位
					Map<String, Object> type = req.store.find("repairTypes", "name", row.get("typeName"));
					item.put("cxdwName", RepairStudentApi.name(req, "repairUnits", type.get("unitId")));
				}
				flow.add(item);
				last = Store.str(step, "date");
			}
		}
		if (!"1".equals(req.param("tag"))) {
			return json(flow);
		}
		List<Map<String, Object>> units = req.store.table("repairUnits");
		return json(obj("paiList", units, "zhuanList", units, "repairList", flow,
				"goodsList", req.store.table("repairGoods"), "hourList", req.store.table("repairHours")));
	}

	/** 维修单位（REPAIR_DANWEI）。 */
	@Route("service/api/findCxdw")
	static String findCxdw(Request req) {
		return json(req.store.table("repairUnits"));
	}

	/** 单位的维修工（WORKER）：dwId。 */
	@Route("service/api/getWorkerBydw")
	static String getWorkerBydw(Request req) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> user : req.store.table("users")) {
			if (req.param("dwId") != null && req.param("dwId").equals(Store.str(user, "unitId"))) {
				out.add(obj("id", user.get("id"), "name", user.get("name")));
			}
		}
		return json(out);
	}

	// ---------------------------------------------------------------- 流转

	/** 审核通过（PASS_REPAIR）：userId、lrepairid、shenhereson。 */
	@Route("service/api/passReview")
	static String passReview(Request req) {
		return answer(move(req, List.of("未审核"), "已审核", req.param("shenhereson")));
	}

	/** 驳回（NOT_Agree_REPAIR）。 */
	@Route("service/api/rejectReview")
	static String rejectReview(Request req) {
		return answer(move(req, List.of("未审核"), "驳回", req.param("shenhereson")));
	}

	/** 派工（WORKER_Pai）：userId、lrepairid、workerId。 */
	@Route("service/api/receivingPaigong")
	static String receivingPaigong(Request req) {
		Map<String, Object> worker = req.store.find("users", "id", req.param("workerId"));
		if (worker == null) {
			return json(obj("errorCode", 0, "errorMessage", "请选择维修工"));
		}
		Map<String, Object> step = move(req, List.of("已审核", "已转单", "挂起"), "已派工", null);
		if (step != null) {
			Map<String, Object> row = req.store.find("repairs", "id", req.param("lrepairid"));
			row.put("workerId", worker.get("id"));
			row.put("workerName", worker.get("name"));
			step.put("workerName", worker.get("name"));
			step.put("telephone", worker.get("mobile"));
		}
		return answer(step);
	}

	/** 挂起（WORKER_Hang）：userId、lrepairid、completion（原因）。 */
	@Route("service/api/receivingGuaqi")
	static String receivingGuaqi(Request req) {
		return answer(move(req, List.of("已审核", "已转单"), "挂起", req.param("completion")));
	}

	/** 受理人转单（WORKER_SEND）：userId、lrepairid、completion、depart（转去的维修单位）。 */
	@Route("service/api/receivingZhuandan")
	static String receivingZhuandan(Request req) {
		Map<String, Object> step = move(req, List.of("已审核", "已转单", "挂起"), "已转单", req.param("completion"));
		Map<String, Object> unit = req.store.find("repairUnits", "id", req.param("depart"));
		if (step != null && unit != null) {
			step.put("cxdwName", unit.get("name"));
		}
		return answer(step);
	}

	/** 维修工转单（WORKER_Pai_Zhuan）：退回待派工。 */
	@Route("service/api/workerZhuandan")
	static String workerZhuandan(Request req) {
		Map<String, Object> step = move(req, List.of("已派工"), "已转单", req.param("completion"));
		if (step != null) {
			Map<String, Object> row = req.store.find("repairs", "id", req.param("lrepairid"));
			row.put("workerId", null);
			row.put("workerName", null);
		}
		return answer(step);
	}

	/** 完工并结算（WORKER_Yi_Pai_JieSuan）：completion，所选用料 ids/count（逗号分隔），所选工时 names。 */
	@Route("service/api/wangong")
	static String wangong(Request req) {
		return complete(req);
	}

	/** 完工（WORKER_Yi_Pai_JieSuan2）：completion。 */
	@Route("service/api/wangong2")
	static String wangong2(Request req) {
		return complete(req);
	}

	/** 回访（NOT_Return_REPAIR）：userId、lrepairid、huifangreson。 */
	@Route("service/api/passRepay")
	static String passRepay(Request req) {
		return answer(move(req, List.of("已完工"), "已回访", req.param("huifangreson")));
	}

	/** 催促（BAO_CUICU、WORKER_Cui_Cu）：userId、lrepairid；回 "1" 成功、"0" 失败。 */
	@Route("service/api/receivingCuicu")
	static String receivingCuicu(Request req) {
		Map<String, Object> row = req.store.find("repairs", "id", req.param("lrepairid"));
		if (row == null || !STATES.get("待维修").contains(Store.str(row, "state"))) {
			return "0";
		}
		addStep(req, row, "已催促", null).put("workerName", row.get("workerName"));
		return "1";
	}

	// ---------------------------------------------------------------- 统计

	/** 未完工按天数（BAO_NOFINISH）：bigCount 5 天以上，centerCount 3 到 4 天，littleCount 其余；wwcCount 合计。 */
	@Route("service/api/notOverCount")
	static String notOverCount(Request req) {
		int[] counts = new int[3];
		List<Map<String, Object>> open = unfinished(req.store);
		for (Map<String, Object> row : open) {
			counts[bucket(row)]++;
		}
		return json(obj("bigCount", counts[0], "centerCount", counts[1], "littleCount", counts[2], "wwcCount", open.size()));
	}

	/** 超时未完工的单（BAO_OUTTIME）：tag 0 5 天以上，1 3 到 4 天，2 其余。 */
	@Route("service/api/notOverList")
	static String notOverList(Request req) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : unfinished(req.store)) {
			if (String.valueOf(bucket(row)).equals(req.param("tag"))) {
				out.add(obj("id", row.get("id"), "title", row.get("title"), "content", row.get("description"),
						"giveDate", row.get("createDate"), "applyPerson", row.get("applyPerson"),
						"csTime", days(row) + "天", "imgUrl", row.get("imgUrl")));
			}
		}
		return json(out);
	}

	/** 完工数（BAO_FINISH）：overCount，overList 按维修工 {name, total}。 */
	@Route("service/api/overCount")
	static String overCount(Request req) {
		Map<String, Integer> byWorker = new LinkedHashMap<>();
		int total = 0;
		for (Map<String, Object> row : req.store.table("repairs")) {
			if (List.of("已完工", "已回访", "已评价").contains(Store.str(row, "state"))) {
				total++;
				byWorker.merge(Store.str(row, "workerName"), 1, Integer::sum);
			}
		}
		List<Map<String, Object>> list = new ArrayList<>();
		byWorker.forEach((name, n) -> list.add(obj("name", name, "total", n)));
		return json(obj("overCount", total, "overList", list));
	}

	/** 评价数（BAO_PINGJIA）：满意、非常满意算好评，不满意算差评，pjCount 全部评价。 */
	@Route("service/api/evaluationCount")
	static String evaluationCount(Request req) {
		List<Map<String, Object>> all = evaluations(req.store, null);
		return json(obj("goodCount", evaluations(req.store, "0").size(), "badCounnt", evaluations(req.store, "1").size(),
				"pjCount", all.size()));
	}

	/** 好评/差评的单（BAO_PINGJIA_LIST）：tag 0 好评，1 差评。 */
	@Route("service/api/evaluationList")
	static String evaluationList(Request req) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> step : evaluations(req.store, req.param("tag"))) {
			Map<String, Object> row = req.store.find("repairs", "id", step.get("repairId"));
			out.add(obj("id", row.get("id"), "title", row.get("title"), "content", row.get("description"),
					"completion", step.get("completion"), "pjTime", step.get("date"), "imgUrl", row.get("imgUrl"),
					"applyPerson", row.get("applyPerson")));
		}
		return json(out);
	}

	// ---------------------------------------------------------------- 内部

	private static List<Map<String, Object>> staffRows(Request req, String defaultLabel, boolean flow) {
		String label = req.param("state") == null ? defaultLabel : req.param("state");
		return staffRows(req.store, label, req.param("userId"), flow);
	}

	/** 经办人的标签：已办看本人做过的步，待完工看派给本人或本人派出的，其余看状态。 */
	static List<Map<String, Object>> staffRows(Store store, String label, String user, boolean flow) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : store.table("repairs")) {
			boolean in;
			if (DONE.containsKey(label)) {
				in = did(store, row, DONE.get(label), user);
			} else if ("待完工".equals(label)) {
				in = "已派工".equals(row.get("state")) && (String.valueOf(user).equals(Store.str(row, "workerId"))
						|| did(store, row, "已派工", user));
			} else {
				in = STATES.containsKey(label) && STATES.get(label).contains(Store.str(row, "state"));
			}
			if (in) {
				out.add(view(row, flow));
			}
		}
		return out;
	}

	/** 列表里的一行，各界面的 bean 取各自的字段；url 指向流程，flow 为真时是带单位、用料的那种。 */
	private static Map<String, Object> view(Map<String, Object> row, boolean flow) {
		Map<String, Object> v = info(row);
		v.putAll(obj("document_number", row.get("document_number"), "title", row.get("title"),
				"repairContent", row.get("description"), "name", row.get("applyPerson"), "typeName", row.get("typeName"),
				"createDate", row.get("createDate"), "state", row.get("state"),
				"url", CommonApi.baseUrl() + "service/api/getRepairDetail?id="
						+ row.get("id") + (flow ? "&tag=1" : "")));
		return v;
	}

	/** 单本身的字段（流程的每一项也带着）。 */
	private static Map<String, Object> info(Map<String, Object> row) {
		return obj("id", row.get("id"), "applyPerson", row.get("applyPerson"), "telephone", row.get("telephone"),
				"stutelphone", row.get("telephone"), "description", row.get("description"),
				"description_img", row.get("description"), "areaName", row.get("areaName"),
				"buildingName", row.get("buildingName"), "address", row.get("address"), "itemName", row.get("itemName"),
				"bxSource", row.get("source"), "bxResource", row.get("source"), "imgUrl", row.get("imgUrl"),
				"workerId", row.get("workerId"), "workerName", row.get("workerName"),
				"repairQ", CommonApi.imgUrls(row.get("images")), "repairH", new ArrayList<>());
	}

	/** lrepairid 那单在 from 里的某个状态时改成 to，记下这一步（reson 为意见或原因）并返回它；否则 null。 */
	private static Map<String, Object> move(Request req, List<String> from, String to, String reson) {
		Map<String, Object> row = req.store.find("repairs", "id", req.param("lrepairid"));
		if (row == null || !from.contains(Store.str(row, "state"))) {
			return null;
		}
		row.put("state", to);
		return addStep(req, row, to, reson);
	}

	private static String answer(Map<String, Object> step) {
		return step == null ? json(obj("errorCode", 0, "errorMessage", "该报修当前不能办理"))
				: json(obj("errorCode", 1, "errorMessage", step.get("type")));
	}

	private static String complete(Request req) {
		Map<String, Object> step = move(req, List.of("已派工"), "已完工", req.param("completion"));
		if (step != null) {
			step.put("workerName", req.store.find("repairs", "id", req.param("lrepairid")).get("workerName"));
			step.put("repairH", CommonApi.imgUrls(CommonApi.uploads(req)));
			List<String> ids = split(req.param("ids"));
			List<String> count = split(req.param("count"));
			List<String> wuliao = new ArrayList<>();
			for (int i = 0; i < ids.size(); i++) {
				Map<String, Object> goods = req.store.find("repairGoods", "id", ids.get(i));
				wuliao.add(goods.get("name") + "×" + (i < count.size() ? count.get(i) : "1"));
			}
			double gongshi = 0;
			for (String name : split(req.param("names"))) {
				gongshi += Double.parseDouble(Store.str(req.store.find("repairHours", "name", name), "price"));
			}
			step.put("wuliao", String.join(",", wuliao));
			step.put("gongshi", gongshi == (int) gongshi ? String.valueOf((int) gongshi) : String.valueOf(gongshi));
		}
		return answer(step);
	}

	private static Map<String, Object> addStep(Request req, Map<String, Object> row, String type, String reson) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		Map<String, Object> step = obj("id", req.store.nextId("repairSteps"), "repairId", row.get("id"), "type", type,
				"userId", req.param("userId"), "person", user == null ? null : user.get("name"),
				"date", CommonApi.now(), "reson", reson);
		req.store.table("repairSteps").add(step);
		return step;
	}

	private static List<Map<String, Object>> steps(Store store, Map<String, Object> row) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> step : store.table("repairSteps")) {
			if (Store.str(row, "id").equals(Store.str(step, "repairId"))) {
				out.add(step);
			}
		}
		return out;
	}

	/** 单里有 type 这一步（type 为 null 时任一步）且由 user 做的（user 为 null 时任何人）。 */
	private static boolean did(Store store, Map<String, Object> row, String type, String user) {
		for (Map<String, Object> step : steps(store, row)) {
			if ((type == null || type.equals(step.get("type"))) && (user == null || user.equals(Store.str(step, "userId")))) {
				return true;
			}
		}
		return false;
	}

	/** 评价那一步：tag 0 好评，1 差评，null 全部。 */
	private static List<Map<String, Object>> evaluations(Store store, String tag) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> step : store.table("repairSteps")) {
			String rate = Store.str(step, "reson");
			boolean good = "满意".equals(rate) || "非常满意".equals(rate);
			if ("已评价".equals(step.get("type")) && (tag == null || ("0".equals(tag) && good) || ("1".equals(tag) && "不满意".equals(rate)))) {
				out.add(step);
			}
		}
		return out;
	}

	private static List<Map<String, Object>> unfinished(Store store) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : store.table("repairs")) {
			if (STATES.get("待维修").contains(Store.str(row, "state"))) {
				out.add(row);
			}
		}
		return out;
	}

	private static long days(Map<String, Object> row) {
		return ChronoUnit.DAYS.between(LocalDateTime.parse(Store.str(row, "createDate"), CommonApi.TIME), LocalDateTime.now());
	}

	/** 0：5 天以上，1：3 到 4 天，2：其余 */
	private static int bucket(Map<String, Object> row) {
		long days = days(row);
		return days >= 5 ? 0 : days >= 3 ? 1 : 2;
	}

	private static long minutes(String from, String to) {
		return ChronoUnit.MINUTES.between(LocalDateTime.parse(from, CommonApi.TIME), LocalDateTime.parse(to, CommonApi.TIME));
	}

	private static List<String> split(String text) {
		return text == null || text.isEmpty() ? List.of() : Arrays.asList(text.split(","));
	}
}
