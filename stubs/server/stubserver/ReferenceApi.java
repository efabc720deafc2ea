/*
 * Stand-in for the app's own backend, which can't be had: the dictionaries the app syncs on its first start
 * (vehicle colours, vehicle types, the taxi companies of a city). Each sync is noted in st.syncRequests.
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.obj;

import java.util.List;

import org.json.JSONArray;

final class ReferenceApi {
	static void register(State st) {
		st.route("/IService/GetVehicleColor", r -> list(st, "GetVehicleColor", st.colors));
		st.route("/IService/GetVehicleType", r -> list(st, "GetVehicleType", st.types));
		st.route("/IService/GetCompany", r -> {
			State.City c = st.city(r.s("cityName"));
			if (c == null) {
				st.syncRequests.add("GetCompany " + r.s("cityName"));
				return fail(0, "没有该城市的公司");
			}
			return list(st, "GetCompany " + r.s("cityName"), c.companies);
		});
	}

	private static Object list(State st, String what, List<State.Dict> rows) {
		st.syncRequests.add(what);
		JSONArray result = new JSONArray();
		for (State.Dict d : rows)
			result.put(obj("id", d.id, "name", d.name));
		return obj("status", 1, "result", result);
	}
}
