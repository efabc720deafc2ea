/*
 * Stand-in for the app's own backend, which can't be had: return cars (返程车) — the return trips users
 * publish, each with its car waiting in the trip's start city — their search and booking.
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.km;
import static stubserver.State.minutes;
import static stubserver.State.now;
import static stubserver.State.obj;
import static stubserver.State.round2;
import static stubserver.State.shortCity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

final class ReturnCarApi {
	static void register(State st) {
		st.route("/IService/SearchReturnCar", r -> {
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			// the app sends its own city as endCity and the destination picked as startCity: either may name either end
			String startCity = shortCity(r.s("startCity")), endCity = shortCity(r.s("endCity"));
			int from = minutes(r.s("startTime")), to = minutes(r.s("endTime"));
			JSONArray result = new JSONArray();
			for (State.Post p : st.returnTrips) {
				State.Taxi t = st.taxi(Integer.parseInt(p.f("vehicleId")));
				if (p.isLock != 0 || Double.isNaN(t.lat) || !Double.isNaN(lat + lng) && km(lat, lng, t.lat, t.lng) > 20)
					continue;
				// a municipality (北京) is the province of its districts
				List<String> ends = Arrays.asList(shortCity(p.f("city")), shortCity(p.f("endCity")), p.f("endProvince"));
				int m = minutes(t.returnTime);
				if ((startCity.isEmpty() || ends.contains(startCity)) && (endCity.isEmpty() || ends.contains(endCity))
						&& (from < 0 || to < 0 || (from <= to ? m >= from && m <= to : m >= from || m <= to)))
					result.put(obj("vehicleId", t.vehicleId, "driverName", t.name, "driverId", t.driverId, "number", t.number, "lat",
							String.valueOf(t.lat), "lng", String.valueOf(t.lng), "mobile", t.mobile, "distance",
							Double.isNaN(lat + lng) ? 0 : round2(km(lat, lng, t.lat, t.lng)), "direction", t.direct, "state",
							"返回" + p.f("endCity") + " " + p.f("startDateTime")));
			}
			return result.length() == 0 ? fail(0, "当前未能搜索到返程车") : obj("status", 1, "result", result);
		});
		st.route("/IService/RZhaoChe", r -> {
			State.User u = st.user(r.i("userId", -1));
			if (u == null)
				return fail(0, "请先登录");
			if (st.openOrder(u.id) != null)
				return fail(0, "您有未完成的招车");
			if (trip(st, r.i("vehicleId", -1)) == null)
				return fail(0, "返程车不存在");
			// the car keeps its trip: more passengers may share it (pinCount)
			State.Order o = new State.Order();
			o.id = st.nextId++;
			o.userId = u.id;
			o.rType = 2;
			o.state = 3;
			o.vehicleId = r.i("vehicleId", -1);
			o.pinCount = r.i("pinCount", 0);
			o.lng = r.s("lng");
			o.lat = r.s("lat");
			o.startTime = o.bookingTime = now();
			st.orders.add(0, o);
			return obj("status", 1, "rentalLogId", o.id);
		});
		st.route("/UserReturnCar/Add", r -> {
			if (r.s("phone").isEmpty())
				return fail(0, "添加失败");
			// the trip's car, under the contact's name: it waits in the start city (the user's) until the time given
			State.City at = st.city(r.s("city"));
			State.Taxi t = new State.Taxi();
			t.vehicleId = st.taxis.size() + 1;
			t.driverId = 100 + t.vehicleId;
			t.loginName = "d" + t.driverId;
			t.name = t.number = r.s("contact");
			t.mobile = r.s("phone");
			t.state = "返程";
			t.color = t.type = 1; // none is sent; the fleet's lists need one
			t.city = at;
			t.lat = at == null ? Double.NaN : at.lat;
			t.lng = at == null ? Double.NaN : at.lng;
			t.returnTime = r.s("startDateTime").substring(r.s("startDateTime").indexOf(' ') + 1);
			st.taxis.add(t);
			st.addPost(st.returnTrips, r).f.put("vehicleId", String.valueOf(t.vehicleId));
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

	/** The published (not deleted) trip whose car this is. */
	private static State.Post trip(State st, int vehicleId) {
		for (State.Post p : st.returnTrips)
			if (p.isLock == 0 && p.f("vehicleId").equals(String.valueOf(vehicleId)))
				return p;
		return null;
	}
}
