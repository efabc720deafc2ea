/*
 * Stand-in for the app's own backend, which can't be had: the Suzhou phone dispatch (电调). A dispatch record
 * gets the nearest free taxi once st.dispatchDelayMs has passed. Requests carry the app's map positions (bd09ll);
 * answers give WGS-84, which the app converts.
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.km;
import static stubserver.State.now;
import static stubserver.State.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class SuzhouApi {
	static void register(State st) {
		st.route("/IService/ExternalTaxiRecord", r -> {
			if (r.s("CustomerTel").isEmpty())
				return fail(0, "招车请求失败");
			State.Dispatch d = new State.Dispatch();
			d.guid = UUID.randomUUID().toString();
			d.dataGuid = UUID.randomUUID().toString();
			d.userId = r.i("UserId", -1);
			d.tel = r.s("CustomerTel");
			d.name = r.s("CustomerName");
			d.sex = r.i("Sex", 0);
			d.address = r.s("TaxiAddress");
			d.direction = r.i("Direction", 0);
			d.lon = r.d("LON", Double.NaN);
			d.lat = r.d("LAT", Double.NaN);
			d.status = r.i("Status", 0);
			d.taxiType = r.i("TaxiType", 0);
			d.destination = r.s("Destination");
			d.flowType = r.i("FlowType", 0);
			d.createTime = now();
			d.created = System.currentTimeMillis();
			st.dispatches.add(0, d);
			return obj("status", 1, "guid", d.guid);
		});
		st.route("/IService/QueryTaxiResult", r -> {
			State.Dispatch d = dispatch(st, r.s("guid"));
			if (d == null)
				return fail(0, "招车记录不存在");
			if (d.taxi == null) {
				State.Taxi t = System.currentTimeMillis() - d.created < st.dispatchDelayMs ? null : st.nearestFree(d.lat, d.lon);
				if (t == null)
					return fail(0, "等待司机应答");
				t.state = "预约";
				d.taxi = t;
				d.resultId = st.nextId++;
			}
			double distance = km(d.lat, d.lon, d.taxi.lat, d.taxi.lng);
			// seconds the taxi needs at 30 km/h
			long countDown = Double.isNaN(distance) ? 60 : Math.max(60, Math.round(distance / 30 * 3600));
			return row(d).put("status", 1).put("ResultId", d.resultId).put("DataGuid", d.dataGuid).put("CountDown", String.valueOf(countDown));
		});
		st.route("/IService/ConfirmTaxiOrder", r -> {
			State.Dispatch d = dispatch(st, r.s("Guid"));
			if (d == null || d.taxi == null)
				return fail(0, "确认失败");
			d.confirmTime = now();
			return obj("status", 1);
		});
		st.route("/IService/CancelTaxiOrder", r -> {
			State.Dispatch d = dispatch(st, r.s("Guid"));
			if (d == null)
				return fail(0, "取消招车失败");
			d.cancelled = true;
			if (d.taxi != null)
				d.taxi.state = "空车";
			return obj("status", 1);
		});
		st.route("/IService/QueryTaxiLocation", r -> {
			State.Taxi t = st.taxiBy(-1, r.s("TaxiCard"));
			if (t == null)
				return fail(0, "车辆不存在");
			double[] wgs = State.bdToWgs(t.lat, t.lng);
			return obj("status", 1, "LON", wgs[1], "LAT", wgs[0]);
		});
		st.route("/IService/QueryDetailTaxiStatus", r -> {
			JSONArray result = new JSONArray();
			for (State.Taxi t : st.taxis)
				if (km(r.d("LAT", Double.NaN), r.d("LON", Double.NaN), t.lat, t.lng) <= 3) {
					double[] wgs = State.bdToWgs(t.lat, t.lng);
					result.put(obj("TaxiCard", t.number, "TaxiLevel", t.level, "LON", wgs[1], "LAT", wgs[0]));
				}
			return result.length() == 0 ? fail(0, "附近没有出租车") : obj("status", 1, "result", result);
		});
		st.route("/IService/QueryOrder", r -> {
			List<State.Dispatch> mine = new ArrayList<>();
			for (State.Dispatch d : st.dispatches)
				if (d.userId == r.i("UserId", -2))
					mine.add(d);
			JSONArray result = new JSONArray();
			for (State.Dispatch d : State.page(mine, r))
				result.put(row(d).put("ConfirmTime", d.confirmTime).put("LAT", Double.isNaN(d.lat) ? 0 : d.lat).put("LON",
						Double.isNaN(d.lon) ? 0 : d.lon));
			return obj("status", 1, "result", result);
		});
	}

	private static State.Dispatch dispatch(State st, String guid) {
		for (State.Dispatch d : st.dispatches)
			if (d.guid.equals(guid) && !d.cancelled)
				return d;
		return null;
	}

	private static JSONObject row(State.Dispatch d) {
		State.Taxi t = d.taxi;
		return obj("GUID", d.guid, "CustomerTel", d.tel, "CustomerName", d.name, "Sex", d.sex, "TaxiAddress", d.address, "RequestTime",
				d.createTime, "TaxiType", d.taxiType, "DriverName", t == null ? "" : t.name, "TaxiCard", t == null ? "" : t.number, "TaxiSIM",
				t == null ? "" : t.mobile, "CreateTime", d.createTime);
	}
}
