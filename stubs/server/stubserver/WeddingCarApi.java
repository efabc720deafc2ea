/*
 * Stand-in for the app's own backend, which can't be had: wedding-car posts (婚车) — the filtered list,
 * detail, publishing and deleting.
 */
package stubserver;

import static stubserver.State.any;
import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.shortCity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class WeddingCarApi {
	static void register(State st) {
		st.route("/WeddingCar", r -> {
			List<State.Post> found = new ArrayList<>();
			for (State.Post p : st.weddingCars)
				if (p.isLock == 0 && (r.s("city").isEmpty() || shortCity(p.f("city")).equals(shortCity(r.s("city"))))
						&& matches(p, r, "vehicleType") && matches(p, r, "color") && matches(p, r, "fineness") && matches(p, r, "district"))
					found.add(p);
			JSONArray result = new JSONArray();
			for (State.Post p : State.page(found, r))
				result.put(obj("id", p.id, "userId", p.userId, "city", p.f("city"), "title", p.f("title"), "district", p.f("district"),
						"business", p.f("business"), "vehicleType", p.f("vehicleType"), "color", p.f("color"), "fineness", p.f("fineness"),
						"addTime", p.addTime));
			return obj("status", 1, "result", result);
		});
		st.route("/WeddingCar/GetWeddingCar", r -> {
			State.Post p = State.post(st.weddingCars, r.i("Id", -1));
			if (p == null)
				return fail(0, "此信息不存在或已被删除");
			p.click++;
			return obj("status", 1, "district", p.f("district"), "business", p.f("business"), "title", p.f("title"), "vehicleType",
					p.f("vehicleType"), "color", p.f("color"), "fineness", p.f("fineness"), "cost", p.f("cost").isEmpty() ? "0" : p.f("cost"),
					"supplement", p.f("supplement"), "contact", p.f("contact"), "phone", p.f("phone"), "click", p.click, "addTime", p.addTime);
		});
		st.route("/WeddingCar/Add", r -> {
			if (r.s("title").trim().isEmpty())
				return fail(0, "发布失败");
			st.addPost(st.weddingCars, r);
			return obj("status", 1);
		});
		st.route("/WeddingCar/DelWeddingCar", r -> State.delete(st.weddingCars, r));
		st.route("/MyRelease/WeddingCar", r -> {
			JSONArray result = new JSONArray();
			for (State.Post p : State.mine(st.weddingCars, r))
				result.put(obj("id", p.id, "title", p.f("title"), "addTime", p.addTime));
			return obj("status", 1, "result", result);
		});
	}

	private static boolean matches(State.Post p, State.Req r, String field) {
		return any(r.s(field)) || p.f(field).equals(r.s(field));
	}
}
