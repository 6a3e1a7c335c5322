/*
 * Backend stand-in (the school's backend can't be had): the start and the About tab:
 * log-in log, version check, news, notices, banner, service menus, repair role, phone and password changes.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** 登录后与“我的”页用到的接口。 */
final class StartApi {

	/** 服务菜单的各个宫格（DongTaiBean 的字段名）。 */
	private static final String[] GRIDS = {"listToDo", "listwork", "listSchool", "listservice", "listCheckService"};

	/** 登录日志（SAVE_LOG）：loginType、appVersion、deviceCode、userId 存入 loginLogs。 */
	@Route("Hall/api/saveLoginLog")
	static String saveLoginLog(Request req) {
		req.store.table("loginLogs").add(obj("id", req.store.nextId("loginLogs"), "userId", req.param("userId"),
				"loginType", req.param("loginType"), "appVersion", req.param("appVersion"),
				"deviceCode", req.param("deviceCode"),
				"time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
		return json(obj("errorCode", 1, "errorMessage", "保存成功"));
	}

	/**
	 * 学生的报修地址与身份（GET_PEOPLE1）：参数 studentId = 登录得到的 USERID；PeopleMaterialBean
	 * （s_id 学号、s_name、id、bName 班级、mobile、areaName、buildName、repairAddress 校区-楼宇-楼层-房间）。
	 * 不是学生回空文本。
	 */
	@Route("service/api/getRepairAddress")
	static String repairAddress(Request req) {
		Map<String, Object> student = CommonApi.studentOfUser(req.store, req.param("studentId"));
		if (student == null) {
			return "";
		}
		Map<String, Object> record = CommonApi.studentRecord(req.store, student);
		record.put("bName", record.get("className"));
		if (record.get("roomName") != null) {
			record.put("repairAddress", record.get("areaName") + "-" + record.get("buildName") + "-"
					+ record.get("floorNum") + "-" + record.get("roomName"));
		}
		return json(record);
	}

	/**
	 * 最新版本（VERSION_CODE）：appVersions 里 version_code 最大的一行；appUrl 指向本替身的下载
	 * （基地址见 CommonApi.baseUrl）。
	 */
	@Route("Hall/api/checkVersion")
	static String checkVersion(Request req) {
		Map<String, Object> latest = req.store.table("appVersions").stream()
				.max(Comparator.comparingInt(row -> Store.num(row, "version_code"))).orElse(null);
		if (latest == null) {
			return json(obj("errorCode", "0", "appmanage", obj("appUrl", "", "version_code", "0")));
		}
		String base = CommonApi.baseUrl();
		return json(obj("errorCode", "1", "appmanage", obj("appUrl",
				base + "Hall/api/downloadApp?id=" + Store.str(latest, "id"),
				"version_code", Store.str(latest, "version_code"))));
	}

	/** 安装包下载：参数 id，回该版本的文件内容（一个小文件）。 */
	@Route("Hall/api/downloadApp")
	static String downloadApp(Request req) {
		Map<String, Object> version = req.store.find("appVersions", "id", req.param("id"));
		return version == null ? "" : Store.str(version, "file");
	}

	/** 大厅新闻（BASR_NEWS_URL）：参数 pageNum、pageSize；FirstNewsBean。 */
	@Route("Hall/api/getHallNews")
	static String news(Request req) {
		return json(page(req, "news"));
	}

	/** 大厅公告（BASR_PUBLIC_NEWS_URL）：参数 pageNum、pageSize；FirstNewsBean。 */
	@Route("Hall/api/getHallNotices")
	static String notices(Request req) {
		return json(page(req, "notices"));
	}

	/** 首页轮播图（hotel.banner 下的 Hall/api/findAllBanner）：参数 tag；[{imgUrl}]。 */
	@Route("Hall/api/findAllBanner")
	static String banners(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> banner : req.store.table("banners")) {
			if (Store.str(banner, "tag").equals(req.param("tag"))) {
				list.add(obj("imgUrl", Store.str(banner, "imgUrl")));
			}
		}
		return json(list);
	}

	/**
	 * 服务菜单（SHOU_YE_DATA）：参数 userId（表单或查询串）。services 的每行是一种用户（type 1 教职工，2 学生）
	 * 在一个宫格里的服务名（逗号隔开）；回 DongTaiBean：每个宫格 [{code, name}]，该用户没有的宫格为空表。
	 */
	@Route("datadepot/api/findAllservice")
	static String services(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		Map<String, Object> answer = obj();
		for (String grid : GRIDS) {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> row : req.store.table("services")) {
				if (user != null && Store.str(row, "grid").equals(grid) && Store.num(row, "type") == Store.num(user, "type")) {
					for (String name : Store.str(row, "names").split(",")) {
						items.add(obj("code", items.size() + 1, "name", name));
					}
				}
			}
			answer.put(grid, items);
		}
		return json(answer);
	}

	/** 报修角色（LOGIN_REPAIR）：参数 teacherId；errorMessage 为用户的 repairRole（受理人/维修工）。 */
	@Route("service/api/findRole")
	static String repairRole(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("teacherId"));
		String role = user == null ? null : Store.str(user, "repairRole");
		if (role == null || role.isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "无报修角色"));
		}
		return json(obj("errorCode", 1, "errorMessage", role));
	}

	/** 教职工改手机号（PHONE_NUMBER）：参数 userId、mobile，改 users.mobile。 */
	@Route("Hall/api/updatePhoneForPerson")
	static String updateStaffPhone(Request req) {
		return changed(user(req, 1), "mobile", req.param("mobile"));
	}

	/** 学生改手机号（PHONE_NUMBER1）：参数 userId、mobile，改该学生的 students.mobile。 */
	@Route("Hall/api/updatePhone")
	static String updateStudentPhone(Request req) {
		return changed(CommonApi.studentOfUser(req.store, req.param("userId")), "mobile", req.param("mobile"));
	}

	/** 校验原密码（PWS_NUMBER）：参数 userId、password；与 users.password 相同则 errorCode 1，否则 0。 */
	@Route("service/api/validPasswordForPerson")
	static String checkPassword(Request req) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		if (user == null || !Store.str(user, "password").equals(req.param("password"))) {
			return json(obj("errorCode", 0, "errorMessage", "密码错误"));
		}
		return json(obj("errorCode", 1, "errorMessage", "密码正确"));
	}

	/** 教职工改密码（PASSWORD）：参数 userId、password（新密码），改 users.password，登录随即用新密码。 */
	@Route("Hall/api/updatePasswordForPerson")
	static String updateStaffPassword(Request req) {
		return changed(user(req, 1), "password", req.param("password"));
	}

	/** 学生改密码（PASSSTUWORD）：参数 userId、password（新密码），改 users.password。 */
	@Route("Hall/api/updatePassword")
	static String updateStudentPassword(Request req) {
		return changed(user(req, 2), "password", req.param("password"));
	}

	/** 参数 userId 所指、type 为给定值的用户；没有则 null。 */
	private static Map<String, Object> user(Request req, int type) {
		Map<String, Object> user = req.store.find("users", "id", req.param("userId"));
		return user != null && Store.num(user, "type") == type ? user : null;
	}

	/** 把行的 field 改成 value（行存在、value 不空时）：{errorCode 1 修改成功 / 0 修改失败}。 */
	private static String changed(Map<String, Object> row, String field, String value) {
		if (row == null || value == null || value.isEmpty()) {
			return json(obj("errorCode", 0, "errorMessage", "修改失败"));
		}
		row.put(field, value);
		return json(obj("errorCode", 1, "errorMessage", "修改成功"));
	}

	/** 表的一页，新的在前（createDate、id 倒序）：FirstNewsBean {totPage, currentpageNo, total, rows}。 */
	private static Map<String, Object> page(Request req, String table) {
		int pageNum = number(req.param("pageNum"), 1);
		int pageSize = number(req.param("pageSize"), 10);
		List<Map<String, Object>> all = new ArrayList<>(req.store.table(table));
		all.sort(Comparator.comparing((Map<String, Object> row) -> Store.str(row, "createDate"))
				.thenComparingInt(row -> Store.num(row, "id")).reversed());
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> row : all.subList(Math.min(all.size(), (pageNum - 1) * pageSize),
				Math.min(all.size(), pageNum * pageSize))) {
			Map<String, Object> item = obj();
			for (String field : Arrays.asList("id", "title", "keyword", "createDate", "url", "imgUrl", "source",
					"author", "content", "click")) {
				item.put(field, Store.str(row, field));
			}
			rows.add(item);
		}
		return obj("totPage", (all.size() + pageSize - 1) / pageSize, "currentpageNo", pageNum, "total", all.size(),
				"rows", rows);
	}

	private static int number(String text, int otherwise) {
		try {
			return Math.max(1, Integer.parseInt(text.trim()));
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
