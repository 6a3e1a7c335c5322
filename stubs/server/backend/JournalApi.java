/*
 * Backend stand-in (the school's backend can't be had): work journal, personal schedule and class timetable.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 工作日志（buildsx/api）、日程与课程表（Hall/api）。
 * 表 worklogs：adminId 发送人（users.id），receivers / readers 为逗号分隔的 users.id，sendTime "yyyy-MM-dd HH:mm"；
 * worklog_comments：worklogId、adminId、commentInfo、commentTime；
 * schedules：userId、date "yyyy-MM-dd"、time "HH:mm"、title、content；
 * class_schedules：studentId、week（星期一…）、classnum（第一节…）、classname、jiaoshi、starttime、endtime。
 */
final class JournalApi {

	private static final String[] WEEKS = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
	private static final String[] CLASS_NUMS = {"", "第一节", "第二节", "第三节", "第四节", "第五节"};

	/** 选择发送人：教职工列表；带 code 时只留工号或姓名含它的。 */
	@Route("buildsx/api/findSender")
	static String findSender(Request req) {
		String code = req.param("code");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> u : req.store.table("users")) {
			if (Store.num(u, "type") != 1 || code != null
					&& !Store.str(u, "code").contains(code) && !Store.str(u, "name").contains(code)) {
				continue;
			}
			list.add(obj("id", Store.str(u, "id"), "personnelId", Store.str(u, "id"), "personnelName", Store.str(u, "name"),
					"code", Store.str(u, "code"), "sex", Store.str(u, "sex"), "portrait_url", Store.str(u, "portrait_url")));
		}
		return json(list);
	}

	/** 写日志：title、sendText、userId、ids（接收人 id，逗号分隔）。 */
	@Route("buildsx/api/saveWorklog")
	static String saveWorklog(Request req) {
		String ids = req.param("ids") == null ? "" : req.param("ids").replace(" ", "");
		if (blank(req.param("title")) || blank(req.param("sendText")) || ids.isEmpty()) {
			return json(obj("ErrorCode", "1", "ErrorMessage", "信息不完整"));
		}
		req.store.table("worklogs").add(obj("id", req.store.nextId("worklogs"), "adminId", req.param("userId"),
				"title", req.param("title"), "sendText", req.param("sendText"), "sendTime", CommonApi.now(),
				"receivers", ids, "readers", ""));
		return json(obj("ErrorCode", "0", "ErrorMessage", "提交成功"));
	}

	/** 我发出的日志：userId，可选 send_startTime、send_endTime（日期）、send_title（标题含）。 */
	@Route("buildsx/api/findSendWorklog")
	static String findSendWorklog(Request req) {
		return worklogs(req, true);
	}

	/** 我收到的日志：userId（在接收人里），筛选参数同上；readStatic 1 已读、0 未读。 */
	@Route("buildsx/api/findReceiveWorklog")
	static String findReceiveWorklog(Request req) {
		return worklogs(req, false);
	}

	/** 日志详情：workId，userId 是接收人时记为已读；带评论列表。 */
	@Route("buildsx/api/findWorklogById")
	static String findWorklogById(Request req) {
		Map<String, Object> log = req.store.find("worklogs", "id", req.param("workId"));
		if (log == null) {
			return json(obj("ErrorCode", "1", "ErrorMessage", "日志不存在"));
		}
		String userId = req.param("userId");
		if (ids(log, "receivers").contains(userId) && !ids(log, "readers").contains(userId)) {
			log.put("readers", blank(Store.str(log, "readers")) ? userId : Store.str(log, "readers") + "," + userId);
		}
		List<Object> comList = new ArrayList<>();
		for (Map<String, Object> c : req.store.table("worklog_comments")) {
			if (Store.str(c, "worklogId").equals(Store.str(log, "id"))) {
				Map<String, Object> author = req.store.find("users", "id", Store.str(c, "adminId"));
				comList.add(obj("id", Store.str(c, "id"), "commentWorklogId", Store.str(c, "worklogId"),
						"commentAdminId", Store.str(c, "adminId"), "userName", author == null ? null : Store.str(author, "name"),
						"commentInfo", Store.str(c, "commentInfo"), "commentTime", Store.str(c, "commentTime"),
						"portrait_url", author == null ? null : Store.str(author, "portrait_url")));
			}
		}
		Map<String, Object> data = row(req, log, userId);
		data.put("comList", comList);
		return json(obj("ErrorCode", "0", "ErrorMessage", "", "Data", data));
	}

	/** 点评日志：userId、worklogId、commentInfo。 */
	@Route("buildsx/api/saveWlogComment")
	static String saveWlogComment(Request req) {
		if (req.store.find("worklogs", "id", req.param("worklogId")) == null || blank(req.param("commentInfo"))) {
			return json(obj("ErrorCode", "1", "ErrorMessage", "点评失败"));
		}
		req.store.table("worklog_comments").add(obj("id", req.store.nextId("worklog_comments"),
				"worklogId", req.param("worklogId"), "adminId", req.param("userId"),
				"commentInfo", req.param("commentInfo"), "commentTime", CommonApi.now()));
		return json(obj("ErrorCode", "0", "ErrorMessage", "发表成功"));
	}

	/** 一天的日程：studentId（users.id）、time（日期，如 2024-9-2）；按时间排。 */
	@Route("Hall/api/scheduleList")
	static String scheduleList(Request req) {
		String day = day(req.param("time"));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> s : req.store.table("schedules")) {
			if (Store.str(s, "userId").equals(req.param("studentId")) && day(Store.str(s, "date")).equals(day)) {
				list.add(s);
			}
		}
		list.sort((a, b) -> Store.str(a, "time").compareTo(Store.str(b, "time")));
		return json(list);
	}

	/** 添加日程：studentId、time（"yyyy-MM-dd HH:mm"）、title、content。 */
	@Route("Hall/api/addSchedule")
	static String addSchedule(Request req) {
		String[] when = req.param("time").trim().split("\\s+");
		req.store.table("schedules").add(obj("id", req.store.nextId("schedules"), "userId", req.param("studentId"),
				"date", when[0], "time", when.length > 1 ? when[1] : "", "title", req.param("title"),
				"content", req.param("content")));
		return json(obj("errorCode", "0", "errorMessage", "添加成功"));
	}

	/** 修改日程：scheduleId、time、title、content。 */
	@Route("Hall/api/updateSchedule")
	static String updateSchedule(Request req) {
		Map<String, Object> s = req.store.find("schedules", "id", req.param("scheduleId"));
		if (s == null) {
			return json(obj("errorCode", "1", "errorMessage", "日程不存在"));
		}
		String[] when = req.param("time").trim().split("\\s+");
		s.put("date", when[0]);
		s.put("time", when.length > 1 ? when[1] : "");
		s.put("title", req.param("title"));
		s.put("content", req.param("content"));
		return json(obj("errorCode", "0", "errorMessage", "修改成功"));
	}

	/** 删除日程：scheduleId。 */
	@Route("Hall/api/deleteSchedule")
	static String deleteSchedule(Request req) {
		boolean removed = req.store.table("schedules").remove(req.store.find("schedules", "id", req.param("scheduleId")));
		return json(obj("errorCode", removed ? "0" : "1", "errorMessage", removed ? "删除成功" : "日程不存在"));
	}

	/** 一天的课程：studentId、week（星期一…）。 */
	@Route("Hall/api/queryClassSchedule")
	static String queryClassSchedule(Request req) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : req.store.table("class_schedules")) {
			if (Store.str(c, "studentId").equals(req.param("studentId")) && Store.str(c, "week").equals(req.param("week"))) {
				list.add(c);
			}
		}
		return json(list);
	}

	/**
	 * 保存课程：studentId、cla。cla 是以 "*" 结尾的各节，每节 "课程名,开始-结束,教师,_周_节"（如 _3_4 为星期三第四节），
	 * 空节跳过；同一周同一节已有的课被替换。
	 */
	@Route("Hall/api/addClassSchedule")
	static String addClassSchedule(Request req) {
		String studentId = req.param("studentId");
		List<Map<String, Object>> table = req.store.table("class_schedules");
		for (String part : req.param("cla").split("\\*")) {
			String[] f = part.split(",");
			if (f.length < 4) {
				continue;
			}
			String[] tag = f[f.length - 1].split("_");
			String week = WEEKS[Integer.parseInt(tag[1])];
			String classnum = CLASS_NUMS[Integer.parseInt(tag[2])];
			table.removeIf(c -> Store.str(c, "studentId").equals(studentId) && week.equals(Store.str(c, "week"))
					&& classnum.equals(Store.str(c, "classnum")));
			int dash = f[1].indexOf('-');
			table.add(obj("id", req.store.nextId("class_schedules"), "studentId", studentId, "week", week,
					"classnum", classnum, "classname", f[0], "jiaoshi", f[f.length - 2],
					"starttime", dash < 0 ? f[1] : f[1].substring(0, dash), "endtime", dash < 0 ? "" : f[1].substring(dash + 1)));
		}
		return json(obj("errorCode", "0", "errorMessage", "提交成功"));
	}

	private static String worklogs(Request req, boolean sent) {
		String userId = req.param("userId");
		String from = day(req.param("send_startTime"));
		String to = day(req.param("send_endTime"));
		String title = req.param("send_title");
		List<Object> data = new ArrayList<>();
		List<Map<String, Object>> logs = new ArrayList<>(req.store.table("worklogs"));
		logs.sort((a, b) -> Store.str(b, "sendTime").compareTo(Store.str(a, "sendTime")));
		for (Map<String, Object> log : logs) {
			String day = day(Store.str(log, "sendTime"));
			boolean mine = sent ? Store.str(log, "adminId").equals(userId) : ids(log, "receivers").contains(userId);
			if (mine && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
					&& (blank(title) || Store.str(log, "title").contains(title))) {
				data.add(row(req, log, userId));
			}
		}
		return json(obj("ErrorCode", "0", "ErrorMessage", "", "Data", data));
	}

	/** 列表与详情共用的日志字段。 */
	private static Map<String, Object> row(Request req, Map<String, Object> log, String userId) {
		Map<String, Object> sender = req.store.find("users", "id", Store.str(log, "adminId"));
		int comments = 0;
		for (Map<String, Object> c : req.store.table("worklog_comments")) {
			if (Store.str(c, "worklogId").equals(Store.str(log, "id"))) {
				comments++;
			}
		}
		return obj("id", Store.str(log, "id"), "adminId", Store.str(log, "adminId"), "title", Store.str(log, "title"),
				"sendText", Store.str(log, "sendText"), "sendTime", Store.str(log, "sendTime"),
				"userName", sender == null ? null : Store.str(sender, "name"),
				"portrait_url", sender == null ? null : Store.str(sender, "portrait_url"),
				"readNum", ids(log, "readers").size() + "", "countNum", comments + "",
				"readStatic", ids(log, "readers").contains(userId) ? "1" : "0");
	}

	private static List<String> ids(Map<String, Object> row, String field) {
		String v = Store.str(row, field);
		return blank(v) ? new ArrayList<>() : Arrays.asList(v.split(","));
	}

	/** 日期写成可比的 "yyyy-MM-dd"（接受 2024-9-2、2024-09-02 08:30 等）；空则 ""。 */
	private static String day(String text) {
		if (blank(text)) {
			return "";
		}
		String[] f = text.trim().split("\\D+");
		return String.format("%04d-%02d-%02d", Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
