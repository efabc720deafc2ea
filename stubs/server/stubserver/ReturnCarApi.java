/*
 * Stand-in for the app's own backend, which can't be had: return cars (返程车) — taxis of another city now
 * here and going home — their search and booking, and the return trips users publish.
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.km;
import static stubserver.State.minutes;
import static stubserver.State.obj;
import static stubserver.State.round2;
import static stubserver.State.shortCity;

import org.json.JSONArray;

final class ReturnCarApi {
	static void register(State st) {
		st.route("/IService/SearchReturnCar", r -> {
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			String a = shortCity(r.s("startCity")), b = shortCity(r.s("endCity"));
			int from = minutes(r.s("startTime")), to = minutes(r.s("endTime"));
			JSONArray result = new JSONArray();
			for (State.Taxi t : st.taxis) {
				if (t.returnTo == null || !Double.isNaN(lat + lng) && km(lat, lng, t.lat, t.lng) > 20)
					continue;
				// the trip joins the city the taxi stands in and its home city; either field may name either end
				boolean cities = (a.isEmpty() || a.equals(t.city.name) || a.equals(t.returnTo))
						&& (b.isEmpty() || b.equals(t.city.name) || b.equals(t.returnTo));
				int m = minutes(t.returnTime);
				boolean time = from < 0 || to < 0 || (from <= to ? m >= from && m <= to : m >= from || m <= to);
				if (cities && time)
					result.put(obj("vehicleId", t.vehicleId, "driverName", t.name, "driverId", t.driverId, "number", t.number, "lat",
							String.valueOf(t.lat), "lng", String.valueOf(t.lng), "mobile", t.mobile, "distance",
							Double.isNaN(lat + lng) ? 0 : round2(km(lat, lng, t.lat, t.lng)), "direction", t.direct, "state",
							"返回" + t.returnTo + " " + t.returnTime));
			}
			return result.length() == 0 ? fail(0, "当前未能搜索到返程车") : obj("status", 1, "result", result);
		});
		st.route("/IService/RZhaoChe", r -> TaxiApi.book(st, r, 2));
		st.route("/UserReturnCar/Add", r -> {
			if (r.s("phone").isEmpty())
				return fail(0, "添加失败");
			st.addPost(st.returnTrips, r);
			return obj("status", 1);
		});
		st.route("/UserReturnCar/DelReturnCar", r -> State.delete(st.returnTrips, r));
		st.route("/MyRelease/ReturnCar", r -> {
			JSONArray result = new JSONArray();
			for (State.Post p : State.mine(st.returnTrips, r))
				result.put(obj("id", p.id, "province", p.f("province"), "city", p.f("city"), "endProvince", p.f("endProvince"), "endCity",
						p.f("endCity"), "addTime", p.addTime));
			return obj("status", 1, "result", result);
		});
	}
}
