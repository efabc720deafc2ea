/*
 * Stand-in for the app's own backend, which can't be had: carpool posts (拼车) — the filtered list, detail,
 * route, publishing and deleting, joining a taxi carpool and the user's current carpools.
 */
package stubserver;

import static stubserver.State.any;
import static stubserver.State.fail;
import static stubserver.State.km;
import static stubserver.State.minutes;
import static stubserver.State.now;
import static stubserver.State.obj;
import static stubserver.State.parse;
import static stubserver.State.round2;
import static stubserver.State.shortCity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class CarpoolApi {
	static void register(State st) {
		st.route("/Carpool", r -> {
			String type = r.s("carpoolType"), district = r.s("district").replace("区", ""), city = shortCity(r.s("city"));
			int wVehicle = r.i("wVehicle", -1), from = minutes(r.s("sTime")), to = minutes(r.s("eTime")), distance = r.i("distance", 0);
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			List<State.Post> found = new ArrayList<>();
			for (State.Post p : st.carpools) {
				int m = minutes(p.f("startTime"));
				if (p.isLock == 0 && (any(type) || p.f("carpoolType").equals(type)) && (any(district) || p.f("district").replace("区", "").equals(district))
						&& (wVehicle == -1 || p.f("whetherVehicle").equals(String.valueOf(wVehicle))) && (city.isEmpty() || shortCity(p.f("city")).equals(city))
						&& (from < 0 || to < 0 || m >= from && m <= to)
						&& (distance <= 0 || Double.isNaN(lat + lng) || km(lat, lng, parse(p.f("sLat")), parse(p.f("sLng"))) <= distance))
					found.add(p);
			}
			JSONArray result = new JSONArray();
			for (State.Post p : State.page(found, r))
				result.put(obj("id", p.id, "title", p.f("title"), "carpoolType", p.f("carpoolType"), "addTime", p.addTime, "city", p.f("city"),
						"district", p.f("district"), "sDistance", distance(lat, lng, p.f("sLat"), p.f("sLng")), "eDistance",
						distance(lat, lng, p.f("eLat"), p.f("eLng"))));
			return obj("status", 1, "result", result);
		});
		st.route("/Carpool/GetCarpool", r -> {
			State.Post p = State.post(st.carpools, r.i("Id", -1));
			if (p == null)
				return fail(0, "此信息不存在或已被删除");
			p.click++;
			return obj("status", 1, "title", p.f("title"), "district", p.f("district"), "business", p.f("business"), "startPoint",
					p.f("startPoint"), "endPoint", p.f("endPoint"), "carpoolType", p.f("carpoolType"), "vehicleType", p.f("vehicleType"),
					"startDate", p.f("startDate"), "startTime", p.f("startTime"), "whetherVehicle", p.f("whetherVehicle").equals("1") ? 1 : 0,
					"supplement", p.f("supplement"), "contact", p.f("contact"), "phone", p.f("phone"), "click", p.click, "addTime", p.addTime);
		});
		st.route("/Carpool/GetCarpoolMap", r -> {
			State.Post p = State.post(st.carpools, r.i("Id", -1));
			double[] c = p == null ? null : new double[] {parse(p.f("sLat")), parse(p.f("sLng")), parse(p.f("eLat")), parse(p.f("eLng"))};
			if (c == null || Double.isNaN(c[0] + c[1] + c[2] + c[3]))
				return fail(0, "没有路线");
			return obj("status", 1, "slat", c[0], "slng", c[1], "elat", c[2], "elng", c[3]);
		});
		st.route("/Carpool/Add", r -> {
			if (r.s("title").trim().isEmpty())
				return fail(0, "发布失败");
			st.addPost(st.carpools, r);
			return obj("status", 1);
		});
		st.route("/Carpool/DelCarpool", r -> State.delete(st.carpools, r));
		st.route("/UserCarpool", r -> {
			int userId = r.i("userId", -1), cid = r.i("cid", -1);
			if (st.user(userId) == null || State.post(st.carpools, cid) == null)
				return fail(0, "请求失败");
			st.joins.removeIf(j -> j.userId == userId && j.cid == cid);
			State.Join j = new State.Join();
			j.userId = userId;
			j.userType = r.i("userType", 0);
			j.cid = cid;
			j.lat = r.s("lat");
			j.lng = r.s("lng");
			j.addTime = now();
			st.joins.add(0, j);
			return obj("status", 1);
		});
		st.route("/UserCarpool/CurrentCarpool", r -> {
			JSONArray result = new JSONArray();
			for (State.Join j : st.joins) {
				State.Post p = State.post(st.carpools, j.cid);
				if (p != null && j.userId == r.i("userId", -1) && j.userType == r.i("userType", 0))
					result.put(obj("userId", p.userId, "userType", j.userType, "title", p.f("title"), "phone", p.f("phone"), "name",
							p.f("contact"), "addTime", j.addTime));
			}
			return obj("status", 1, "result", result);
		});
		st.route("/MyRelease/Carpool", r -> {
			JSONArray result = new JSONArray();
			for (State.Post p : State.mine(st.carpools, r))
				result.put(obj("id", p.id, "title", p.f("title"), "addTime", p.addTime));
			return obj("status", 1, "result", result);
		});
	}

	/** km from the asked point to a post's point, 0 when either is unknown. */
	private static double distance(double lat, double lng, String pLat, String pLng) {
		double d = km(lat, lng, parse(pLat), parse(pLng));
		return Double.isNaN(d) ? 0 : round2(d);
	}
}
