/*
 * Backend stand-in (the school's backend can't be had): the door-lock server of remote unlocking.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.util.Map;

/** 远程开锁的门锁服务器（地址由 hotel.lock 设置）：lockmange/api/openlock、closelock。 */
final class CampusApi {

	/** 参数 lock_sn。把这把锁的 state 记为 1（开）。 */
	@Route("lockmange/api/openlock")
	static String openlock(Request req) {
		return setLock(req, 1, "开锁成功");
	}

	/** 参数 lock_sn。把这把锁的 state 记为 0（关）。 */
	@Route("lockmange/api/closelock")
	static String closelock(Request req) {
		return setLock(req, 0, "关锁成功");
	}

	/** 成功：errorCode 1，errorMessage 说明，带锁号和新的 state；没有这把锁：errorCode 0。 */
	private static String setLock(Request req, int state, String done) {
		Map<String, Object> lock = req.store.find("locks", "lock_sn", req.param("lock_sn"));
		if (lock == null) {
			return json(obj("errorCode", 0, "errorMessage", "没有这把锁"));
		}
		lock.put("state", state);
		return json(obj("errorCode", 1, "errorMessage", done, "lock_sn", Store.str(lock, "lock_sn"), "state", state));
	}
}
