/*
 * Backend stand-in (the school's backend can't be had): consulting logistics and work opinions.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 咨询后勤：consultations 表（userId 发帖人，dxUserId 咨询对象的用户 id，逗号分隔）和 consultReplies 表（consultId）。
 * 工作意见：workOpinions 表（f_user_id 发送人，f_sendee 接收人的用户 id，“|”分隔）。
 * 图片记作 CommonApi.uploads 的完整地址。
 */
final class ConsultApi {

	/** userId、tag：tag 0（教职工）是咨询对象含本人的咨询，其余（学生）是本人发的；新的在前。 */
	@Route("buildsx/api/consultingLogisticsList")
	static String consultingLogisticsList(Request req) {
		String user = req.param("userId");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("consultations")) {
			boolean mine = "0".equals(req.param("tag"))
					? Arrays.asList(Store.str(row, "dxUserId").split(",")).contains(user)
					: Store.str(row, "userId").equals(user);
			if (mine) {
				list.add(0, obj("sId", Store.str(row, "userId"), "s_name", userName(req, row.get("userId")),
						"title", row.get("title"), "contype", row.get("contype"), "zcontent", row.get("zcontent"),
						"dxUserId", row.get("dxUserId"), "inputTime", row.get("inputTime"),
						"listImgUrl", row.get("listImgUrl")));
			}
		}
		return json(list);
	}

	/** 发布咨询（带图片 f_file[]n）。 */
	@Route("buildsx/api/consultingLogisticsSave")
	static String consultingLogisticsSave(Request req) {
		return saveConsultation(req, CommonApi.uploads(req));
	}

	/** 发布咨询（没有图片）。 */
	@Route("buildsx/api/consultingLogisticsSave2")
	static String consultingLogisticsSave2(Request req) {
		return saveConsultation(req, new ArrayList<>());
	}

	/** title、type、sId：按标题、类型和发帖人找到咨询，回一个数组：tag "0" 的咨询本身，再是 tag "1" 的各条回复。 */
	@Route("buildsx/api/consultingLogisticsConback")
	static String consultingLogisticsConback(Request req) {
		List<Object> list = new ArrayList<>();
		Map<String, Object> consult = findConsultation(req, req.param("title"), req.param("type"), req.param("sId"));
		if (consult != null) {
			list.add(obj("id", Store.str(consult, "id"), "tag", "0", "userId", Store.str(consult, "userId"),
					"sId", Store.str(consult, "userId"), "s_name", userName(req, consult.get("userId")),
					"title", consult.get("title"), "contype", consult.get("contype"),
					"zcontent", consult.get("zcontent"), "inputTime", consult.get("inputTime")));
			for (Map<String, Object> reply : req.store.table("consultReplies")) {
				if (Store.str(reply, "consultId").equals(Store.str(consult, "id"))) {
					list.add(obj("id", Store.str(reply, "id"), "tag", "1", "userId", Store.str(reply, "userId"),
							"name", userName(req, reply.get("userId")), "replyContent", reply.get("replyContent"),
							"inputTime", reply.get("inputTime")));
				}
			}
		}
		return json(list);
	}

	/** replyContent、replyUserId、contype、sId、title：回复 sId 发的、标题和类型相同的咨询。 */
	@Route("buildsx/api/consultingLogisticsReply")
	static String consultingLogisticsReply(Request req) {
		Map<String, Object> consult = findConsultation(req, req.param("title"), req.param("contype"), req.param("sId"));
		if (consult == null || isEmpty(req.param("replyContent"))) {
			return json(obj("errorCode", "0", "errorMessage", "没有这条咨询"));
		}
		req.store.table("consultReplies").add(obj("id", req.store.nextId("consultReplies"),
				"consultId", consult.get("id"), "userId", req.param("replyUserId"),
				"replyContent", req.param("replyContent"), "inputTime", CommonApi.now()));
		return json(obj("errorCode", "1", "errorMessage", "回复成功"));
	}

	/** 写意见（带图片 f_file[]n）。 */
	@Route("buildsx/api/workopionSave")
	static String workopionSave(Request req) {
		return saveOpinion(req, CommonApi.uploads(req));
	}

	/** 写意见（没有图片）。 */
	@Route("buildsx/api/workopionSave2")
	static String workopionSave2(Request req) {
		return saveOpinion(req, new ArrayList<>());
	}

	/** userId：本人发的和发给本人的意见，新的在前。 */
	@Route("buildsx/api/workopionList")
	static String workopionList(Request req) {
		String user = req.param("userId");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : req.store.table("workOpinions")) {
			if (Store.str(row, "f_user_id").equals(user)
					|| Arrays.asList(Store.str(row, "f_sendee").split("\\|")).contains(user)) {
				list.add(0, obj("f_id", Store.str(row, "id"), "sendUserName", userName(req, row.get("f_user_id")),
						"f_content", row.get("f_content"), "f_inputtime", row.get("f_inputtime")));
			}
		}
		return json(list);
	}

	/** f_id：一条意见；f_sendee 回接收人的名字（“|”分隔）。 */
	@Route("buildsx/api/workopionDetail")
	static String workopionDetail(Request req) {
		Map<String, Object> row = req.store.find("workOpinions", "id", req.param("f_id"));
		if (row == null) {
			return json(obj());
		}
		List<String> names = new ArrayList<>();
		for (String id : Store.str(row, "f_sendee").split("\\|")) {
			names.add(userName(req, id));
		}
		@SuppressWarnings("unchecked")
		List<String> images = (List<String>) row.get("listImgUrl");
		return json(obj("f_id", Store.num(row, "id"), "f_user_id", Store.str(row, "f_user_id"),
				"f_content", row.get("f_content"), "f_sendee", String.join("|", names),
				"f_imgurl", String.join("|", images), "f_inputtime", row.get("f_inputtime"), "listImgUrl", images));
	}

	private static String saveConsultation(Request req, List<String> images) {
		if (isEmpty(req.param("title")) || isEmpty(req.param("zcontent")) || isEmpty(req.param("dxUserId"))) {
			return json(obj("errorCode", "0", "errorMessage", "请完善咨询信息"));
		}
		req.store.table("consultations").add(obj("id", req.store.nextId("consultations"),
				"userId", req.param("userId"), "title", req.param("title"), "contype", req.param("contype"),
				"zcontent", req.param("zcontent"), "dxUserId", req.param("dxUserId"), "inputTime", CommonApi.now(),
				"listImgUrl", images));
		return json(obj("errorCode", "1", "errorMessage", "发布成功"));
	}

	private static String saveOpinion(Request req, List<String> images) {
		if (isEmpty(req.param("f_content")) || isEmpty(req.param("f_sendee"))) {
			return json(obj("errorCode", "0", "errorMessage", "请完善相关信息"));
		}
		req.store.table("workOpinions").add(obj("id", req.store.nextId("workOpinions"),
				"f_user_id", req.param("userId"), "f_content", req.param("f_content"),
				"f_sendee", req.param("f_sendee"), "f_inputtime", CommonApi.now(), "listImgUrl", images));
		return json(obj("errorCode", "1", "errorMessage", "提交成功"));
	}

	/** 标题和类型相同（给了 sId 时发帖人也相同）的第一条咨询；没有则 null。 */
	private static Map<String, Object> findConsultation(Request req, String title, String type, String sId) {
		for (Map<String, Object> row : req.store.table("consultations")) {
			if (Store.str(row, "title").equals(title) && Store.str(row, "contype").equals(type)
					&& (sId == null || Store.str(row, "userId").equals(sId))) {
				return row;
			}
		}
		return null;
	}

	private static String userName(Request req, Object userId) {
		Map<String, Object> user = req.store.find("users", "id", userId);
		return user == null ? null : Store.str(user, "name");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
