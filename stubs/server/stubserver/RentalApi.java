/*
 * Stand-in for the app's own backend, which can't be had: rental cars near a point, the fleet look-up in the
 * style of a Domino agent (/datong/...searchCar, answered wrapped in "(...)"), and valet drivers (代驾).
 */
package stubserver;

import static stubserver.State.any;
import static stubserver.State.fail;
import static stubserver.State.km;
import static stubserver.State.obj;
import static stubserver.State.round2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

final class RentalApi {
	static void register(State st) {
		st.route("/IService/RentalCar", r -> {
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			int type = r.i("vehicleType", -1), company = r.i("company", -1), distance = r.i("distance", 3);
			List<State.RentalCar> found = new ArrayList<>();
			for (State.RentalCar c : st.rentalCars)
				if (c.status.equals("空闲") && km(lat, lng, c.lat, c.lng) <= distance && (type == -1 || c.type == type)
						&& (company == -1 || c.company == company))
					found.add(c);
			if (found.isEmpty())
				return fail(0, "未找到空闲的租赁车辆");
			found.sort(Comparator.comparingDouble(c -> km(lat, lng, c.lat, c.lng)));
			JSONArray result = new JSONArray();
			for (State.RentalCar c : found)
				result.put(obj("number", c.number, "mobile", c.phone, "address", c.address, "distance", round2(km(lat, lng, c.lat, c.lng)),
						"lat", c.lat, "lng", c.lng));
			return obj("status", 1, "result", result);
		});
		st.route("/datong/mobilepos_interface.nsf/searchCar", r -> {
			String carNo = r.s("carNo"), carType = r.s("carType");
			int status = r.i("status", -1);
			List<State.RentalCar> found = new ArrayList<>();
			for (State.RentalCar c : st.rentalCars)
				if ((any(carNo) || c.number.contains(carNo)) && (any(carType) || State.TYPES[c.type - 1].equals(carType))
						&& (status == -1 || c.status.equals("出车") == (status == 1)))
					found.add(c);
			JSONArray cars = new JSONArray();
			for (State.RentalCar c : State.page(found, r))
				cars.put(obj("no", c.number, "type", State.TYPES[c.type - 1], "company", st.companyName(c.company), "phone", c.phone, "status",
						c.status, "color", State.COLORS[c.color - 1], "oil", c.oil, "totalMileage", c.totalMileage, "dayrent", c.dayRent,
						"hourrent", c.hourRent, "overfeer", c.overFee));
			return "(" + obj("status", 1, "cars", cars) + ")";
		});
		st.route("/ValetDriver/SearchValetDriver", r -> {
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			JSONArray result = new JSONArray();
			for (State.ValetDriver v : st.valetDrivers)
				if (km(lat, lng, v.lat, v.lng) <= r.i("distance", 3))
					result.put(obj("driverID", v.id, "loginName", v.loginName, "name", v.name, "phone", v.phone, "direction", v.direction,
							"distance", round2(km(lat, lng, v.lat, v.lng)), "lat", String.valueOf(v.lat), "lng", String.valueOf(v.lng)));
			return result.length() == 0 ? fail(0, "附近没有代驾司机") : obj("status", 1, "result", result);
		});
	}
}
