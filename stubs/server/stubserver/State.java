/*
 * Stand-in for the app's own backend, which can't be had: the state it keeps in memory (filled by the
 * requests it gets), its own seed data (cities, taxi fleet, rental cars, valet drivers, dictionaries) and
 * the helpers its feature files share. Tests read the public lists to see what it holds.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class State {
	public interface Endpoint {
		Object answer(Req r) throws Exception;
	}

	/** One request as it came in: path and parameters (query and form body, names looked up case-blind). */
	public static final class Req {
		public final String path;
		public final Map<String, String> params;

		Req(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String s(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int i(String name, int def) {
			try {
				return Integer.parseInt(s(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public double d(String name, double def) {
			try {
				return Double.parseDouble(s(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		@Override
		public String toString() {
			return path + " " + params;
		}
	}

	public static final class Place {
		public String name;
		public double lat, lng;
		public City city;
	}

	public static final class City {
		public String name, province, plate, phonePrefix;
		public double lat, lng;
		public final List<Place> places = new ArrayList<>();
		public final List<Dict> companies = new ArrayList<>();
	}

	public static final class Dict {
		public int id;
		public String name;

		Dict(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static final class User {
		public int id, isVerify, flag; // flag: 0 ok, 2 blacklisted, 3 locked (as login answers)
		public String name, phone, password, realName = "", sex = "保密", photoId = "", photo = "";
	}

	public static final class Taxi {
		public int vehicleId, driverId, color, type, company, direct; // direct: heading in degrees, 0 north, 90 east
		public String loginName, name, number, mobile, state, level, returnTime;
		public double lat, lng;
		public City city;
	}

	public static final class RentalCar {
		public int id, type, company, color;
		public String number, phone, address, status, oil, totalMileage, dayRent, hourRent, overFee;
		public double lat, lng;
	}

	public static final class ValetDriver {
		public int id, direction;
		public String loginName, name, phone;
		public double lat, lng;
	}

	/** A hailing order. state: 3 预约, 12 候车, 2 有客 (open); 0 完成, -1 取消 (closed). rType: 0 招车, 1 候车, 2 返程车. */
	public static final class Order {
		public int id, userId, rType, state, vehicleId, money, pinCount;
		public String lng, lat, dlng, dlat, startTime, bookingTime = "", cancelTime = "", receiveTime = "", endTime = "",
				evaluated = "", complaint = "";

		public boolean open() {
			return state == 3 || state == 12 || state == 2;
		}

		public String stateText() {
			switch (state) {
			case 3: return "预约";
			case 12: return "候车";
			case 2: return "有客";
			case 0: return "完成";
			default: return "取消";
			}
		}
	}

	/** A Suzhou phone-dispatch record (电调), keyed by guid; lon/lat are the app's map position (bd09ll). */
	public static final class Dispatch {
		public String guid, dataGuid, tel, name, address, destination, createTime, confirmTime = "";
		public int resultId, userId, sex, direction, status, taxiType, flowType;
		public double lon, lat;
		public long created;
		public boolean cancelled;
		public Taxi taxi;
	}

	/** A carpool, wedding-car or return-trip post: the fields its Add sent, plus what the server keeps. */
	public static final class Post {
		public int id, userId, click, isLock;
		public String addTime;
		public Map<String, String> f;

		public String f(String name) {
			String v = f.get(name);
			return v == null ? "" : v;
		}
	}

	public static final class Join {
		public int userId, userType, cid;
		public String lat, lng, addTime;
	}

	public static final class Favorite {
		public int id, userId, type, cid;
		public String addTime;
	}

	public static final class Position {
		public int id, locType, radius, direction;
		public double lat, lng;
		public String recvTime;
	}

	static final String[] COLORS = {"白色", "黑色", "银色", "红色", "蓝色", "黄色", "绿色", "灰色", "金色", "橙色"};
	static final String[] TYPES = {"桑塔纳", "捷达", "伊兰特", "索纳塔", "帕萨特", "凯美瑞", "雅阁", "卡罗拉", "宝来", "朗逸",
			"速腾", "君威", "别克GL8", "奥迪A6", "奔驰E级", "宝马5系", "奥德赛", "普拉多", "途安"};
	static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴", "徐", "孙", "胡", "朱", "高",
			"林", "何", "郭", "马", "罗"};
	static final String[] LEVELS = {"三星", "四星", "五星"};

	public final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
	public final List<Req> requests = new CopyOnWriteArrayList<>();
	public final List<City> cities = new ArrayList<>();
	public final List<Dict> colors = new ArrayList<>(), types = new ArrayList<>();
	public final List<Taxi> taxis = new CopyOnWriteArrayList<>();
	public final List<RentalCar> rentalCars = new ArrayList<>();
	public final List<ValetDriver> valetDrivers = new ArrayList<>();
	public final List<User> users = new CopyOnWriteArrayList<>();
	public final Map<String, Integer> smsCodes = new ConcurrentHashMap<>();
	public final List<Order> orders = new CopyOnWriteArrayList<>();
	public final List<Dispatch> dispatches = new CopyOnWriteArrayList<>();
	public final List<Post> carpools = new CopyOnWriteArrayList<>(), weddingCars = new CopyOnWriteArrayList<>(),
			returnTrips = new CopyOnWriteArrayList<>();
	public final List<Join> joins = new CopyOnWriteArrayList<>();
	public final List<Favorite> favorites = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
	public final Map<Integer, Position> userPositions = new ConcurrentHashMap<>();
	public final List<String> udpLines = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> pushMessages = new CopyOnWriteArrayList<>();
	public final List<String> syncRequests = new CopyOnWriteArrayList<>();
	/** How long a Suzhou dispatch record waits before a taxi takes it. */
	public long dispatchDelayMs = 3000;
	int nextId = 1;

	State() {
		for (int i = 0; i < COLORS.length; i++)
			colors.add(new Dict(i + 1, COLORS[i]));
		for (int i = 0; i < TYPES.length; i++)
			types.add(new Dict(i + 1, TYPES[i]));
		city("苏州", "江苏", "苏E", "1391512", 31.300, 120.620, "苏州站", 31.330, 120.611, "观前街", 31.314, 120.630, "金鸡湖", 31.316, 120.680);
		city("南京", "江苏", "苏A", "1391400", 32.050, 118.790, "南京站", 32.093, 118.803, "新街口", 32.047, 118.785, "夫子庙", 32.026, 118.795);
		city("无锡", "江苏", "苏B", "1391520", 31.575, 120.305, "无锡站", 31.590, 120.306, "三阳广场", 31.580, 120.307, "鼋头渚", 31.520, 120.230);
		city("杭州", "浙江", "浙A", "1390571", 30.275, 120.165, "杭州东站", 30.296, 120.219, "西湖", 30.250, 120.155, "武林广场", 30.278, 120.170);
		city("北京", "北京", "京B", "1380000", 39.915, 116.410, "北京站", 39.909, 116.434, "天安门", 39.915, 116.404, "王府井", 39.915, 116.417);
		city("上海", "上海", "沪A", "1390210", 31.235, 121.480, "上海站", 31.256, 121.462, "人民广场", 31.238, 121.481, "外滩", 31.241, 121.496);
		String[] companyNames = {"第一出租汽车公司", "交运出租汽车公司", "新城出租汽车公司"};
		for (int c = 0; c < cities.size(); c++)
			for (int k = 0; k < 3; k++)
				cities.get(c).companies.add(new Dict(c * 10 + k + 1, cities.get(c).name + companyNames[k]));
		int n = 0;
		for (int c = 0; c < cities.size(); c++) {
			City city = cities.get(c);
			for (int i = 0; i < 8; i++) {
				Taxi t = taxi(city, city, ++n, city.lat + 0.003 * (i + 1) * Math.sin(i * 2.4), city.lng + 0.003 * (i + 1) * Math.cos(i * 2.4));
				t.state = i % 4 == 3 ? "重车" : "空车";
			}
			// return cars: a taxi of each other city now standing at this city's station, going home at its own time
			for (int k = 1; k < 6; k++) {
				City home = cities.get((c + k) % 6);
				Place at = city.places.get(0);
				Taxi t = taxi(home, city, ++n, at.lat + 0.001 * k, at.lng - 0.001 * k);
				t.returnTime = (7 + (c * 5 + k) % 14) + ":" + (k % 2 == 0 ? "00" : "30");
			}
			for (int i = 0; i < 4; i++) {
				Place p = city.places.get(i / 2);
				RentalCar r = new RentalCar();
				r.id = rentalCars.size() + 1;
				r.number = city.plate + "Z" + (100 + r.id);
				r.type = 1 + r.id * 5 % TYPES.length;
				r.company = city.companies.get(i % 3).id;
				r.color = 1 + r.id % COLORS.length;
				r.phone = city.phonePrefix + (5000 + r.id);
				r.address = p.name + "租车点";
				r.lat = Math.round((p.lat + 0.0005 * i) * 1e6) / 1e6;
				r.lng = p.lng;
				r.status = i == 3 ? "出车" : "空闲";
				r.oil = (50 + r.id * 7 % 50) + "%";
				r.totalMileage = String.valueOf(20000 + r.id * 1370);
				r.dayRent = String.valueOf(160 + r.type * 10);
				r.hourRent = String.valueOf(20 + r.type);
				r.overFee = "1.5";
				rentalCars.add(r);
			}
			for (int i = 0; i < 3; i++) {
				ValetDriver v = new ValetDriver();
				v.id = 500 + valetDrivers.size() + 1;
				v.loginName = "v" + v.id;
				v.name = SURNAMES[(v.id + 7) % SURNAMES.length] + "师傅";
				v.phone = city.phonePrefix + (7000 + v.id);
				v.lat = Math.round((city.lat - 0.004 * (i + 1)) * 1e6) / 1e6;
				v.lng = Math.round((city.lng + 0.003 * (i + 1)) * 1e6) / 1e6;
				v.direction = 1 + i % 4;
				valetDrivers.add(v);
			}
		}
	}

	private void city(String name, String province, String plate, String phonePrefix, double lat, double lng, Object... places) {
		City c = new City();
		c.name = name;
		c.province = province;
		c.plate = plate;
		c.phonePrefix = phonePrefix;
		c.lat = lat;
		c.lng = lng;
		for (int i = 0; i < places.length; i += 3) {
			Place p = new Place();
			p.name = (String) places[i];
			p.lat = (Double) places[i + 1];
			p.lng = (Double) places[i + 2];
			p.city = c;
			c.places.add(p);
		}
		cities.add(c);
	}

	private Taxi taxi(City home, City at, int n, double lat, double lng) {
		Taxi t = new Taxi();
		t.vehicleId = n;
		t.driverId = 100 + n;
		t.loginName = "d" + t.driverId;
		t.name = SURNAMES[n % SURNAMES.length] + "师傅";
		t.number = home.plate + "T" + (1000 + n);
		t.mobile = home.phonePrefix + (1000 + n);
		t.lat = Math.round(lat * 1e6) / 1e6;
		t.lng = Math.round(lng * 1e6) / 1e6;
		t.color = 1 + n * 3 % COLORS.length;
		t.type = 1 + n * 7 % TYPES.length;
		t.company = home.companies.get(n % 3).id;
		t.state = "空车";
		t.direct = n * 83 % 360;
		t.level = LEVELS[n % 3];
		t.city = at;
		taxis.add(t);
		return t;
	}

	/**
	 * A user has just registered: the chat account (prosody, domain aps1) with the same name and password, and once
	 * the drivers' accounts (loginName, Xmpp.DRIVER_PASSWORD). A chat server that can't be had only leaves chat out.
	 */
	public void onUserRegistered(User u) {
		Map<String, String> accounts = new HashMap<>();
		accounts.put(u.name, u.password);
		for (Taxi t : Xmpp.driversMade ? new ArrayList<Taxi>() : taxis)
			accounts.put(t.loginName, Xmpp.DRIVER_PASSWORD);
		try {
			Xmpp.accounts(accounts);
			Xmpp.driversMade = true;
		} catch (Exception e) {
			System.err.println("chat account of " + u.name + " not made: " + e);
		}
	}

	/** Test hook: moves an open order one step on: 12 候车 → 3 (nearest free taxi) → 2 有客 → 0 完成. */
	public synchronized void advanceOrder(int orderId) {
		for (Order o : orders) {
			if (o.id != orderId || !o.open())
				continue;
			Taxi t = taxi(o.vehicleId);
			if (o.state == 12) {
				t = nearestFree(parse(o.lat), parse(o.lng));
				if (t == null)
					return;
				t.state = "预约";
				o.vehicleId = t.vehicleId;
				o.bookingTime = now();
				o.state = 3;
			} else if (o.state == 3) {
				o.receiveTime = now();
				o.state = 2;
				if (t != null)
					t.state = "重车";
			} else {
				o.endTime = now();
				o.state = 0;
				if (t != null)
					t.state = "空车";
			}
		}
	}

	void route(String path, Endpoint e) {
		routes.put(path, e);
	}

	// ---- look-ups

	User user(int id) {
		for (User u : users)
			if (u.id == id)
				return u;
		return null;
	}

	User userBy(String name, String phone) {
		for (User u : users)
			if (u.name.equals(name) || u.phone.equals(phone))
				return u;
		return null;
	}

	Taxi taxi(int vehicleId) {
		for (Taxi t : taxis)
			if (t.vehicleId == vehicleId)
				return t;
		return null;
	}

	Taxi taxiBy(int driverId, String number) {
		for (Taxi t : taxis)
			if (t.driverId == driverId || t.number.equals(number))
				return t;
		return null;
	}

	Taxi nearestFree(double lat, double lng) {
		Taxi best = null;
		for (Taxi t : taxis)
			if (t.state.equals("空车") && (best == null || km(lat, lng, t.lat, t.lng) < km(lat, lng, best.lat, best.lng)))
				best = t;
		return best;
	}

	Order openOrder(int userId) {
		for (Order o : orders)
			if (o.userId == userId && o.open())
				return o;
		return null;
	}

	static Post post(List<Post> posts, int id) {
		for (Post p : posts)
			if (p.id == id && p.isLock == 0)
				return p;
		return null;
	}

	Post addPost(List<Post> posts, Req r) {
		Post p = new Post();
		p.id = nextId++;
		p.userId = r.i("userId", 0);
		p.f = new HashMap<>(r.params);
		p.addTime = now();
		posts.add(0, p);
		return p;
	}

	/** Del*: the csv ids are locked (they leave the lists and move to MyRelease isLock=1). */
	static Object delete(List<Post> posts, Req r) {
		int n = 0;
		for (String id : r.s("id").split(","))
			for (Post p : posts)
				if (String.valueOf(p.id).equals(id.trim()) && p.isLock == 0) {
					p.isLock = 1;
					n++;
				}
		return n == 0 ? fail(0, "删除失败") : obj("status", 1);
	}

	/** MyRelease/*: the user's posts on the asked tab (isLock 0 published, 1 deleted), one page. */
	static List<Post> mine(List<Post> posts, Req r) {
		List<Post> mine = new ArrayList<>();
		for (Post p : posts)
			if (p.userId == r.i("userId", -1) && p.isLock == r.i("isLock", 0))
				mine.add(p);
		return page(mine, r);
	}

	City city(String name) {
		for (City c : cities)
			if (c.name.equals(shortCity(name)))
				return c;
		return null;
	}

	Place nearestPlace(double lat, double lng) {
		Place best = null;
		for (City c : cities)
			for (Place p : c.places)
				if (best == null || km(lat, lng, p.lat, p.lng) < km(lat, lng, best.lat, best.lng))
					best = p;
		return best;
	}

	String companyName(int id) {
		for (City c : cities)
			for (Dict d : c.companies)
				if (d.id == id)
					return d.name;
		return "";
	}

	// ---- shared helpers

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static JSONObject fail(int status, String msg) {
		return obj("status", status, "msg", msg);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String shortCity(String name) {
		return name.replace("市", "").trim();
	}

	/** "" and -1 mean "any"; a list entry such as 类型不限 is taken as the value it is. */
	static boolean any(String filter) {
		return filter.isEmpty() || filter.equals("-1");
	}

	static double parse(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static <T> List<T> page(List<T> all, Req r) {
		int size = Math.max(1, r.i("pageSize", 20)), from = (Math.max(1, r.i("pageIndex", r.i("page", 1))) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** Minutes of an "H:MM" time, or -1. */
	static int minutes(String hm) {
		String[] p = hm.trim().split(":");
		try {
			return p.length < 2 ? -1 : Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---- coordinates: the fleet is kept in bd09ll (the app's own frame); the Suzhou endpoints speak WGS-84

	private static double[] gcjDelta(double lat, double lng) {
		double x = lng - 105.0, y = lat - 35.0, a = 6378245.0, ee = 0.00669342162296594323;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double rad = lat / 180.0 * Math.PI, magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
		return new double[] {dLat * 180.0 / ((a * (1 - ee)) / (magic * sq) * Math.PI), dLng * 180.0 / (a / sq * Math.cos(rad) * Math.PI)};
	}

	static double[] bdToWgs(double lat, double lng) {
		double x = lng - 0.0065, y = lat - 0.006, k = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k), th = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
		double gLat = z * Math.sin(th), gLng = z * Math.cos(th), d[] = gcjDelta(gLat, gLng);
		return new double[] {gLat - d[0], gLng - d[1]};
	}
}
