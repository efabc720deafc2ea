/*
 * Stand-in for the app's own backend, which can't be had: favourites (type 1 wedding car, 2 carpool).
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.now;
import static stubserver.State.obj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class FavoriteApi {
	static void register(State st) {
		st.route("/Favorite/Add", r -> {
			int userId = r.i("userId", -1), type = r.i("type", -1), cid = r.i("cId", -1);
			if (st.user(userId) == null || State.post(posts(st, type), cid) == null)
				return fail(0, "收藏失败");
			for (State.Favorite f : st.favorites)
				if (f.userId == userId && f.type == type && f.cid == cid)
					return obj("status", 1);
			State.Favorite f = new State.Favorite();
			f.id = st.nextId++;
			f.userId = userId;
			f.type = type;
			f.cid = cid;
			f.addTime = now();
			st.favorites.add(0, f);
			return obj("status", 1);
		});
		st.route("/Favorite", r -> {
			List<State.Favorite> mine = new ArrayList<>();
			for (State.Favorite f : st.favorites)
				if (f.userId == r.i("userId", -1))
					mine.add(f);
			JSONArray result = new JSONArray();
			for (State.Favorite f : State.page(mine, r)) {
				String title = "";
				for (State.Post p : posts(st, f.type))
					if (p.id == f.cid)
						title = p.f("title");
				result.put(obj("id", f.id, "cid", f.cid, "type", f.type, "title", title, "addTime", f.addTime));
			}
			return obj("status", 1, "result", result);
		});
		st.route("/Favorite/Deleted", r -> {
			List<String> ids = List.of(r.s("id").replace(" ", "").split(","));
			return st.favorites.removeIf(f -> ids.contains(String.valueOf(f.id))) ? obj("status", 1) : fail(0, "删除失败");
		});
	}

	private static List<State.Post> posts(State st, int type) {
		return type == 1 ? st.weddingCars : type == 2 ? st.carpools : List.of();
	}
}
