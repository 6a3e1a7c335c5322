/*
 * Backend stand-in (the school's backend can't be had): canteen popularity.
 */
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 食堂人气：Hall/api/canteenPopularity。 */
final class CanteenApi {

	/**
	 * 参数 tag：本年、本月、本周（周一起）或本日。把 canteen_meals（各食堂每天的就餐人次）在这段时间里的行按食堂加总，
	 * 人次多的在前：{"errorCode":"1","list":[{"stName","total"}]}；没有行时 errorCode "0"、list 为空。
	 * 数据是一份快照，"今天"是表里最新的一天。
	 */
	@Route("Hall/api/canteenPopularity")
	static String canteenPopularity(Request req) {
		List<Map<String, Object>> meals = req.store.table("canteen_meals");
		LocalDate today = LocalDate.MIN;
		for (Map<String, Object> row : meals) {
			LocalDate day = LocalDate.parse(Store.str(row, "day"));
			today = day.isAfter(today) ? day : today;
		}
		String tag = req.param("tag");
		LocalDate from = "本年".equals(tag) ? today.withDayOfYear(1)
				: "本月".equals(tag) ? today.withDayOfMonth(1)
				: "本周".equals(tag) ? today.with(DayOfWeek.MONDAY) : today;
		Map<String, Integer> totals = new LinkedHashMap<>();
		for (Map<String, Object> row : meals) {
			LocalDate day = LocalDate.parse(Store.str(row, "day"));
			if (!day.isBefore(from) && !day.isAfter(today)) {
				totals.merge(Store.str(row, "stName"), Store.num(row, "total"), Integer::sum);
			}
		}
		List<Map<String, Object>> list = new ArrayList<>();
		totals.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
				.forEach(e -> list.add(obj("stName", e.getKey(), "total", e.getValue().toString())));
		return json(obj("errorCode", list.isEmpty() ? "0" : "1", "list", list));
	}
}
