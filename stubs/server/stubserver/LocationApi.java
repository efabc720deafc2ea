/*
 * Stand-in for the app's own backend, which can't be had: location sharing — positions users report (over
 * HTTP or as *DTIU lines on the UDP stream; before any, the pickup of their open order) and the drivers'
 * positions from the fleet.
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.now;
import static stubserver.State.obj;

import java.text.SimpleDateFormat;

public final class LocationApi {
	static void register(State st) {
		st.route("/UserLocation/UserPosition", r -> {
			State.Position p = st.userPositions.get(r.i("userId", -1));
			State.Order o = st.openOrder(r.i("userId", -1));
			if (p == null && o != null && !Double.isNaN(State.parse(o.lat) + State.parse(o.lng)))
				p = position(o.userId, o.startTime, State.parse(o.lat), State.parse(o.lng), 0, 0, 0);
			return p == null ? fail(0, "没有位置") : answer(st, p);
		});
		st.route("/UserLocation/DriverPosition", r -> {
			State.Taxi t = st.taxiBy(r.i("driverId", -1), null);
			return t == null ? fail(0, "没有位置") : answer(st, position(t.driverId, now(), t.lat, t.lng, 61, 0, t.direct));
		});
		st.route("/UserLocation/UpdateLocation", r -> {
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			if (st.user(r.i("userId", -1)) == null || Double.isNaN(lat + lng))
				return fail(0, "上传失败");
			st.userPositions.put(r.i("userId", -1), position(r.i("userId", -1), now(), lat, lng, 0, 0, 0));
			return obj("status", 1);
		});
	}

	/** One datagram: *DTIU,userId,yyMMddHHmmss,lng,lat,,locType,radius,direction,speed */
	public static void udp(State st, String line) {
		if (!line.startsWith("*DTIU"))
			return;
		st.udpLines.add(line);
		String[] f = line.split(",", -1);
		try {
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyMMddHHmmss").parse(f[2]));
			st.userPositions.put(Integer.parseInt(f[1]), position(Integer.parseInt(f[1]), time, Double.parseDouble(f[4]), Double.parseDouble(f[3]),
					Integer.parseInt(f[6]), (int) Math.round(Double.parseDouble(f[7])), (int) Math.round(Double.parseDouble(f[8]))));
		} catch (Exception e) {
			// a line that does not parse is kept in udpLines only
		}
	}

	private static State.Position position(int id, String time, double lat, double lng, int locType, int radius, int direction) {
		State.Position p = new State.Position();
		p.id = id;
		p.recvTime = time;
		p.lat = lat;
		p.lng = lng;
		p.locType = locType;
		p.radius = radius;
		p.direction = direction;
		return p;
	}

	private static Object answer(State st, State.Position p) {
		return obj("status", 1, "id", p.id, "recvtime", p.recvTime, "lng", p.lng, "lat", p.lat, "posinfo", st.nearestPlace(p.lat, p.lng).name + "附近",
				"locType", p.locType, "radius", p.radius, "direction", p.direction);
	}
}
