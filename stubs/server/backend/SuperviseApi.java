/*
 * Backend stand-in (the school's backend can't be had): service supervision.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务监督：学生发帖（superviseServiceTypes 的服务类型定下受理人 acceptorId、回复人 replyUserId、督导人 leaderId），
 * 受理人审核（checkState：未审核 → 已审核/驳回），回复人回复（replyState：未回复 → 已回复），督导人督促。
 * 参数 state 为“未回复”“已回复”时指已审核帖子的回复状态，其余指审核状态。
 */
final class SuperviseApi {


	/** 服务监督角色（LOGIN_SERV）：参数 userId；errorMessage 为用户的 roleName（回复人/督导人/受理人）。 */
	@Route("supervision/api/findRole")
	static String findRole(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		String role = user == null ? null : Store.str(user, "roleName");
		if (role == null || role.isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "无服务监督角色"));
		}
		return json(obj("errorCode", 1, "errorMessage", role));
	}

	/** 类别（GET_SERVICE_LEIBIE）：[{id, name}]。 */
	@Route("supervision/api/findCheckType")
	static String checkTypes(Request req) {
		return json(idNames(req.store.table("superviseCheckTypes"), null, null));
	}

	/** 服务类型（GET_SERVICE_LEIxing）：[{id, name}]。 */
	@Route("supervision/api/findServiceType")
	static String serviceTypes(Request req) {
		return json(idNames(req.store.table("superviseServiceTypes"), null, null));
	}

	/** 服务类型的条目（GET_SERVICE_xingm）：参数 type（服务类型 id）；[{id, name}]。 */
	@Route("supervision/api/findItemByType")
	static String items(Request req) {
		return json(idNames(req.store.table("superviseItems"), "typeId", req.param("type")));
	}

	/**
	 * 发帖（GET_SERVICE_BAO）：参数 userId、checkType（类别 id）、serviceType（服务类型 id）、item（条目 id）、content，
	 * 可带图片 f_file[]n（记作 images，CommonApi.uploads 的完整地址）。
	 */
	@Route("supervision/api/wantPost")
	static String wantPost(Request req) {
		Store store = req.store;
		Map<String, Object> checkType = store.find("superviseCheckTypes", "id", req.param("checkType"));
		Map<String, Object> type = store.find("superviseServiceTypes", "id", req.param("serviceType"));
		Map<String, Object> item = store.find("superviseItems", "id", req.param("item"));
		String content = req.param("content");
		if (checkType == null || type == null || item == null || content == null || content.trim().isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "请填写完整"));
		}
		store.table("supervisePosts").add(obj("id", store.nextId("supervisePosts"), "issuer_id", num(req.param("userId")),
				"checkType", Store.str(checkType, "name"), "serviceTypeId", Store.num(type, "id"),
				"title", Store.str(item, "name"), "content", content.trim(), "createDate", CommonApi.now(),
				"checkState", "未审核", "replyState", "未回复", "click_rate", 0,
				"acceptorId", type.get("acceptorId"), "replyUserId", type.get("replyUserId"), "leaderId", type.get("leaderId"),
				"images", CommonApi.uploads(req)));
		return json(obj("errorCode", 1, "errorMessage", "发布成功"));
	}

	/** 帖子列表（GET_SERVICE_lits）：参数 userId（发帖人）、state、type（类别 id）、content（所含文字），都可缺；新的在前。 */
	@Route("supervision/api/postList")
	static String postList(Request req) {
		String typeId = req.param("type");
		Map<String, Object> type = req.store.find("superviseCheckTypes", "id", typeId);
		String content = req.param("content");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> p : newestFirst(req.store.table("supervisePosts"))) {
			if (same(req.param("userId"), p, "issuer_id") && inState(p, req.param("state"))
					&& (typeId == null || type != null && Store.str(type, "name").equals(p.get("checkType")))
					&& (content == null || Store.str(p, "content").contains(content))) {
				list.add(post(req.store, p));
			}
		}
		return json(list);
	}

	/** 回复人的帖子（REPLY_PERSON）：参数 userId、state（未回复/已回复）。 */
	@Route("supervision/api/goReplyData")
	static String replyData(Request req) {
		return json(postsOf(req, "replyUserId"));
	}

	/** 督导人的帖子（LEDER_PERSON）：参数 userId、state（未审核/未回复）。 */
	@Route("supervision/api/goLederData")
	static String leaderData(Request req) {
		return json(postsOf(req, "leaderId"));
	}

	/** 受理人的帖子（SHOULI_PERSON）：参数 userId、state（未审核/已审核）。 */
	@Route("supervision/api/goCheckData")
	static String checkData(Request req) {
		return json(postsOf(req, "acceptorId"));
	}

	/** 审核（GET_SERVICE_SHENHE）：参数 id、state（已审核/驳回）、userId。 */
	@Route("supervision/api/postCheck")
	static String postCheck(Request req) {
		Map<String, Object> p = req.store.find("supervisePosts", "id", req.param("id"));
		if (p == null) {
			return json(obj("errorCode", 0, "errorMessage", "帖子不存在"));
		}
		p.put("checkState", req.param("state"));
		p.put("checkDate", CommonApi.now());
		return json(obj("errorCode", 1, "errorMessage", "审核成功"));
	}

	/**
	 * 帖子详情（FA_SERVICE_DETAILS、GET_SERVICE_LEIBIE_DETAIL）：参数 id；每看一次点击数加 1。
	 * 列表字段之外有 replyContent（没回复为 null）、跟帖 listGt、图片 listMsg。
	 */
	@Route("supervision/api/postDetail")
	static String postDetail(Request req) {
		Map<String, Object> p = req.store.find("supervisePosts", "id", req.param("id"));
		if (p == null) {
			return "";
		}
		p.put("click_rate", Store.num(p, "click_rate") + 1);
		Map<String, Object> detail = post(req.store, p);
		String replier = nameOf(req.store, p.get("replyUserId"));
		List<Object> threads = new ArrayList<>();
		for (Map<String, Object> t : threadsOf(req.store, p)) {
			String name = nameOf(req.store, t.get("userId"));
			threads.add(obj("id", t.get("id"), "threadname", name, "studentName", name,
					"theardcontent", t.get("content"), "theardtime", t.get("time")));
		}
		detail.putAll(obj("replyContent", p.get("replyContent"), "replyPerson", replier, "teachername", replier,
				"ftUserName", detail.get("ftName"), "studentName", detail.get("ftName"),
				"listGt", threads, "listMsg", CommonApi.imgUrls(p.get("images"))));
		return json(detail);
	}

	/** 跟帖（GET_SERVICE_LEIBIE_BAOCUN）：参数 userId、postId、theardcontent；帖子的回复人发的即为回复，帖子变为已回复。 */
	@Route("supervision/api/saveThread")
	static String saveThread(Request req) {
		Map<String, Object> p = req.store.find("supervisePosts", "id", req.param("postId"));
		String content = req.param("theardcontent");
		if (p == null || content == null || content.trim().isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "请输入回复内容"));
		}
		req.store.table("superviseThreads").add(obj("id", req.store.nextId("superviseThreads"), "postId", p.get("id"),
				"userId", num(req.param("userId")), "content", content.trim(), "time", CommonApi.now()));
		if (same(req.param("userId"), p, "replyUserId")) {
			p.put("replyContent", content.trim());
			p.put("replyState", "已回复");
		}
		return json(obj("errorCode", 1, "errorMessage", "回复成功"));
	}

	/** 我的消息（MY_DOPE）：参数 userId；别人在我的帖子下的跟帖，id 为帖子 id，新的在前。 */
	@Route("supervision/api/messageList")
	static String messageList(Request req) {
		String userId = req.param("userId");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> t : newestFirst(req.store.table("superviseThreads"))) {
			Map<String, Object> p = req.store.find("supervisePosts", "id", t.get("postId"));
			if (same(userId, p, "issuer_id") && !same(userId, t, "userId")) {
				list.add(obj("id", p.get("id"), "replyid", t.get("id"), "userId", t.get("userId"),
						"replyName", nameOf(req.store, t.get("userId")), "theardcontent", t.get("content"),
						"theardtime", t.get("time"), "title", p.get("title")));
			}
		}
		return json(list);
	}

	/** 评价（GET_SERVICE_LEIBIE_PINGJIAL）：参数 id、score（星数）。 */
	@Route("supervision/api/evelateSave")
	static String evaluate(Request req) {
		Map<String, Object> p = req.store.find("supervisePosts", "id", req.param("id"));
		int score = num(req.param("score"));
		if (p == null || score < 1) {
			return json(obj("errorCode", 0, "errorMessage", "请先评分"));
		}
		p.put("score", score);
		return json(obj("errorCode", 1, "errorMessage", "评价成功"));
	}

	/** 督促一条（SINGLE_DU）：参数 id（帖子）、userId、content（缺时记作“一键督促”）。 */
	@Route("supervision/api/goPressSave")
	static String pressOne(Request req) {
		String content = req.param("content");
		press(req.store, req.store.find("supervisePosts", "id", req.param("id")), req.param("userId"),
				content == null || content.trim().isEmpty() ? "一键督促" : content.trim());
		return json(obj("errorCode", 1, "errorMessage", "督促成功"));
	}

	/** 一键督促（ALL_DUCU）：参数 userId；督促这位督导人名下所有未审核、未回复的帖子。 */
	@Route("supervision/api/batcPress")
	static String pressAll(Request req) {
		int count = 0;
		for (Map<String, Object> p : new ArrayList<>(req.store.table("supervisePosts"))) {
			if (same(req.param("userId"), p, "leaderId") && (inState(p, "未审核") || inState(p, "未回复"))) {
				press(req.store, p, req.param("userId"), "一键督促");
				count++;
			}
		}
		return json(obj("errorCode", 1, "errorMessage", "督促" + count + "条"));
	}

	/** 督促记录（DUCU_LIST）：参数 id（帖子）、userId；[{sendDate, content}]，按时间先后。 */
	@Route("supervision/api/findPressList")
	static String pressList(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> d : req.store.table("supervisePresses")) {
			if (same(req.param("id"), d, "postId") && same(req.param("userId"), d, "userId")) {
				list.add(obj("sendDate", d.get("sendDate"), "content", d.get("content")));
			}
		}
		return json(list);
	}

	/** 某角色（field 为 acceptorId/replyUserId/leaderId）等于参数 userId、状态合参数 state 的帖子。 */
	private static List<Object> postsOf(Request req, String field) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> p : newestFirst(req.store.table("supervisePosts"))) {
			if (same(req.param("userId"), p, field) && inState(p, req.param("state"))) {
				list.add(post(req.store, p));
			}
		}
		return list;
	}

	/** 列表里的一条帖子：ServiceSuperviceListBean 与 ReplyPersonBean 的字段。 */
	private static Map<String, Object> post(Store store, Map<String, Object> p) {
		String name = nameOf(store, p.get("issuer_id"));
		Map<String, Object> type = store.find("superviseServiceTypes", "id", p.get("serviceTypeId"));
		String state = "已审核".equals(p.get("checkState")) ? Store.str(p, "replyState") : Store.str(p, "checkState");
		return obj("id", p.get("id"), "issuer_id", p.get("issuer_id"), "ftName", name, "postName", name,
				"title", p.get("title"), "content", p.get("content"), "checkType", p.get("checkType"),
				"service_name", type == null ? null : type.get("name"), "click_rate", Store.num(p, "click_rate"),
				"thread_rate", threadsOf(store, p).size(), "createDate", p.get("createDate"),
				"createtime", p.get("createDate"), "checkDate", p.get("checkDate"), "state", state);
	}

	/** 审核状态为 state，或 state 为未回复/已回复时：已审核且回复状态为 state；state 缺时都算。 */
	private static boolean inState(Map<String, Object> p, String state) {
		if (state == null || state.isEmpty()) {
			return true;
		}
		if ("未回复".equals(state) || "已回复".equals(state)) {
			return "已审核".equals(p.get("checkState")) && state.equals(p.get("replyState"));
		}
		return state.equals(p.get("checkState"));
	}

	private static void press(Store store, Map<String, Object> p, String userId, String content) {
		if (p != null) {
			store.table("supervisePresses").add(obj("id", store.nextId("supervisePresses"), "postId", p.get("id"),
					"userId", num(userId), "content", content, "sendDate", CommonApi.now()));
		}
	}

	private static List<Map<String, Object>> threadsOf(Store store, Map<String, Object> p) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> t : store.table("superviseThreads")) {
			if (same(Store.str(p, "id"), t, "postId")) {
				list.add(t);
			}
		}
		return list;
	}

	private static List<Object> idNames(List<Map<String, Object>> rows, String field, String value) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			if (field == null || same(value, row, field)) {
				list.add(obj("id", Store.str(row, "id"), "name", Store.str(row, "name")));
			}
		}
		return list;
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> list = new ArrayList<>(rows);
		list.sort((a, b) -> Store.num(b, "id") - Store.num(a, "id"));
		return list;
	}

	/** 参数缺时不作筛选；否则按文字比。 */
	private static boolean same(String value, Map<String, Object> row, String field) {
		return value == null || (row != null && value.equals(Store.str(row, field)));
	}

	private static String nameOf(Store store, Object userId) {
		Map<String, Object> user = store.find("users", "id", userId);
		return user == null ? null : Store.str(user, "name");
	}

	private static int num(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
