/*
 * Stand-in for the app's own backend, which can't be had: taxi hailing (nearby taxis, booking, waiting for
 * any taxi, the open order, the taxi's position, history and rating).
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.km;
import static stubserver.State.now;
import static stubserver.State.obj;
import static stubserver.State.parse;
import static stubserver.State.round2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

final class TaxiApi {
	static void register(State st) {
		st.route("/IService/SearchVehicle", r -> {
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			int distance = r.i("distance", 3), type = r.i("vehicleType", -1), company = r.i("company", -1), color = r.i("color", -1),
					direct = r.i("direct", -1);
			List<State.Taxi> free = new ArrayList<>(), busy = new ArrayList<>();
			for (State.Taxi t : st.taxis)
				if (km(lat, lng, t.lat, t.lng) <= distance && (type == -1 || t.type == type) && (company == -1 || t.company == company)
						&& (color == -1 || t.color == color) && (direct == -1 || sector(t.direct) == direct)) {
					if (t.state.equals("空车"))
						free.add(t);
					else if (t.state.equals("重车"))
						busy.add(t);
				}
			// no free taxi: the occupied ones about to set down nearby are offered (status 2)
			List<State.Taxi> found = free.isEmpty() ? busy : free;
			if (found.isEmpty())
				return fail(0, "附近" + distance + "公里内没有找到出租车");
			found.sort(Comparator.comparingDouble(t -> km(lat, lng, t.lat, t.lng)));
			JSONArray result = new JSONArray();
			for (State.Taxi t : found)
				result.put(obj("vehicleId", t.vehicleId, "driverId", t.driverId, "loginName", t.loginName, "name", t.name, "number", t.number,
						"mobile", t.mobile, "lng", String.valueOf(t.lng), "lat", String.valueOf(t.lat), "color", State.COLORS[t.color - 1],
						"vehicleType", State.TYPES[t.type - 1], "distance", String.valueOf(round2(km(lat, lng, t.lat, t.lng))), "direct", t.direct,
						"state", t.state));
			return obj("status", free.isEmpty() ? 2 : 1, "result", result);
		});
		st.route("/IService/ZhaoChe", r -> book(st, r, 0));
		st.route("/ZhaoChe", r -> book(st, r, 0));
		st.route("/IService/WaitVehicle", r -> {
			State.User u = st.user(r.i("userId", -1));
			if (u == null)
				return fail(0, "请先登录");
			if (st.openOrder(u.id) != null)
				return fail(0, "您有未完成的招车");
			State.Order o = order(st, u.id, 1, 12, r);
			int count = 0;
			for (State.Taxi t : st.taxis)
				if (t.state.equals("空车") && km(parse(o.lat), parse(o.lng), t.lat, t.lng) <= 3)
					count++;
			return r.s("isPush").equals("1") && count > 0 ? obj("status", 2, "count", count) : obj("status", 1);
		});
		st.route("/WaitVehicle/CancelWaitVehicle", r -> {
			State.Order o = st.openOrder(r.i("userId", -1));
			if (o == null)
				return fail(0, "没有可取消的招车");
			if (o.state == 2)
				return fail(0, "乘客已上车，不能取消");
			State.Taxi t = st.taxi(o.vehicleId);
			if (t != null)
				t.state = "空车";
			o.state = -1;
			o.cancelTime = now();
			return obj("status", 1);
		});
		st.route("/UserStatus", r -> obj("status", st.openOrder(r.i("userId", -1)) != null ? 1 : 0));
		st.route("/IService/UserStatus", r -> {
			State.Order o = st.openOrder(r.i("userId", -1));
			if (o == null)
				return fail(0, "当前没有招车");
			State.Taxi t = st.taxi(o.vehicleId);
			return obj("status", 1, "rId", o.id, "vId", t == null ? "" : (Object) t.vehicleId, "dId", t == null ? "" : (Object) t.driverId,
					"vNum", t == null ? "" : t.number, "phone", t == null ? "" : t.mobile, "vState", t == null ? "" : t.state, "state", o.state,
					"rType", o.rType);
		});
		st.route("/IService/CurrentPostion", r -> {
			State.Taxi t = st.taxi(r.i("vehicleid", -1));
			return t == null ? fail(0, "车辆不存在")
					: obj("status", 1, "lng", String.valueOf(t.lng), "lat", String.valueOf(t.lat), "bj_state", t.state, "posinfo",
							st.nearestPlace(t.lat, t.lng).name + "附近", "direct", t.direct, "distance", distanceToPickup(st, t));
		});
		st.route("/IService/getDriverLoc", r -> {
			State.Taxi t = st.taxiBy(r.i("driverId", -1), null);
			return t == null ? fail(0, "司机不存在")
					: obj("status", 1, "lng", String.valueOf(t.lng), "lat", String.valueOf(t.lat), "direction", t.direct, "distance",
							distanceToPickup(st, t));
		});
		st.route("/MyRecruitCar", r -> {
			List<State.Order> mine = new ArrayList<>();
			for (State.Order o : st.orders)
				if (o.userId == r.i("userId", -1))
					mine.add(o);
			JSONArray result = new JSONArray();
			for (State.Order o : State.page(mine, r)) {
				State.Taxi t = st.taxi(o.vehicleId);
				result.put(obj("id", o.id, "vehicleId", t == null ? "" : (Object) t.vehicleId, "userId", o.userId, "phone", t == null ? "" : t.mobile,
						"startTime", o.startTime, "bookingTime", o.bookingTime, "cancelTime", o.cancelTime, "receiveTime", o.receiveTime, "endTime",
						o.endTime, "evaluated", o.evaluated, "state", o.stateText(), "vehicleNum", t == null ? "" : t.number, "rType", o.rType,
						"complaint", o.complaint));
			}
			return obj("status", 1, "result", result);
		});
		st.route("/IService/userEvaluate", r -> {
			for (State.Order o : st.orders)
				if (o.id == r.i("rentalLogId", -1)) {
					if (!o.evaluated.isEmpty())
						return fail(2, "此招车已被评价");
					if (o.receiveTime.isEmpty() || r.s("evaluated").isEmpty())
						return fail(0, "不能评价");
					o.evaluated = r.s("evaluated");
					return obj("status", 1);
				}
			return fail(0, "招车记录不存在");
		});
	}

	/** The direction filter's code (1 由北向南, 2 由东向西, 3 由西向东, 4 由南向北) of the 90° sector a heading falls in. */
	static int sector(int heading) {
		return heading >= 45 && heading < 135 ? 3 : heading >= 135 && heading < 225 ? 1 : heading >= 225 && heading < 315 ? 2 : 4;
	}

	/** Books one taxi for the user: an order in state 3 (预约) of the given type; the taxi is then 预约 too. */
	static Object book(State st, State.Req r, int rType) {
		State.User u = st.user(r.i("userId", -1));
		if (u == null)
			return fail(0, "请先登录");
		if (st.openOrder(u.id) != null)
			return fail(0, "您有未完成的招车");
		State.Taxi t = st.taxi(r.i("vehicleId", -1));
		if (t == null)
			return fail(0, "车辆不存在");
		if (!t.state.equals("空车"))
			return fail(0, "该车辆当前不能预约");
		State.Order o = order(st, u.id, rType, 3, r);
		o.vehicleId = t.vehicleId;
		o.bookingTime = o.startTime;
		t.state = "预约";
		return obj("status", 1, "rentalLogId", o.id);
	}

	private static State.Order order(State st, int userId, int rType, int state, State.Req r) {
		State.Order o = new State.Order();
		o.id = st.nextId++;
		o.userId = userId;
		o.rType = rType;
		o.state = state;
		o.money = r.i("money", 0);
		o.pinCount = r.i("pinCount", 0);
		o.lng = r.s("lng");
		o.lat = r.s("lat");
		o.dlng = r.s("dlng");
		o.dlat = r.s("dlat");
		o.startTime = now();
		st.orders.add(0, o);
		return o;
	}

	/** km from the taxi to the pickup of the open order it serves, "0" when it serves none. */
	private static String distanceToPickup(State st, State.Taxi t) {
		for (State.Order o : st.orders)
			if (o.open() && o.vehicleId == t.vehicleId && !Double.isNaN(parse(o.lat) + parse(o.lng)))
				return String.valueOf(round2(km(parse(o.lat), parse(o.lng), t.lat, t.lng)));
		return "0";
	}
}
