/*
 * Backend stand-in (the school's backend can't be had): log-in.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.Map;

/** 登录：Hall/api/loginVerify。 */
final class LoginApi {

	/**
	 * 参数 username、password。成功：errorCode = 用户的 type（1 教职工，2 学生），errorMessage = 用户 id；
	 * 失败：errorCode 0，errorMessage 说明原因。
	 */
	@Route("Hall/api/loginVerify")
	static String loginVerify(Request req) {
		Map<String, Object> user = req.store.find("users", "username", req.param("username"));
		if (user == null) {
			return json(obj("errorCode", 0, "errorMessage", "用户不存在"));
		}
		if (!Store.str(user, "password").equals(req.param("password"))) {
			return json(obj("errorCode", 0, "errorMessage", "密码错误"));
		}
		return json(obj("errorCode", Store.num(user, "type"), "errorMessage", Store.str(user, "id")));
	}
}
