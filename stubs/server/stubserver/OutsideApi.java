/*
 * Stand-in for the app's own backend, which can't be had — here the two outside hosts the code names, served
 * on 127.0.0.1 through a hosts file: the push REST (api.jpush.cn:8800/sendmsg/v2/sendmsg), which checks the
 * verification code and keeps the message in st.pushMessages, and the phone-area look-up
 * (webservice.webxml.com.cn/WebServices/MobileCodeWS.asmx/getMobileCodeInfo), answered from the phone
 * prefixes of the seed cities.
 */
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.State.obj;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

final class OutsideApi {
	static void register(State st, Map<String, State.Endpoint> m) {
		m.put("/sendmsg/v2/sendmsg", r -> {
			String secret = env("TAXI_JPUSH_MASTER_SECRET"), key = env("TAXI_JPUSH_APP_KEY");
			byte[] md5 = MessageDigest.getInstance("MD5").digest((r.s("sendno") + r.s("receiver_type") + r.s("receiver_value") + secret).getBytes(UTF_8));
			if (r.s("receiver_value").isEmpty() || r.s("msg_content").isEmpty())
				return obj("sendno", r.s("sendno"), "errcode", 1, "errmsg", "receiver_value or msg_content missing");
			// With TAXI_JPUSH_APP_KEY unset, any app_key passes in this stub, while JPush itself
			// rejects an app_key it does not know.
			if (!key.isEmpty() && !key.equals(r.s("app_key")))
				return obj("sendno", r.s("sendno"), "errcode", 2, "errmsg", "unknown app_key");
			if (!String.format("%032x", new BigInteger(1, md5)).equals(r.s("verification_code")))
				return obj("sendno", r.s("sendno"), "errcode", 3, "errmsg", "verification_code does not match");
			st.pushMessages.add(new HashMap<>(r.params));
			// Here msg_id is only the count of kept messages and no device is reached, unlike
			// JPush, which delivers the message.
			return obj("sendno", r.s("sendno"), "msg_id", String.valueOf(st.pushMessages.size()), "errcode", 0, "errmsg", "Succeed");
		});
		m.put("/WebServices/MobileCodeWS.asmx/getMobileCodeInfo", r -> {
			String phone = r.s("mobileCode").trim(), text = "没有此号码记录";
			if (!phone.matches("1\\d{10}"))
				text = "手机号码错误";
			for (State.City c : st.cities)
				if (phone.matches("1\\d{10}") && phone.startsWith(c.phonePrefix))
					text = phone + "：" + c.province + " " + c.name + " " + c.province + carrier(phone) + "卡";
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string>" + text + "</string>";
		});
	}

	private static String carrier(String phone) {
		String p = phone.substring(0, 3);
		return "130 131 132 145 155 156 166 175 176 185 186".contains(p) ? "联通"
				: "133 149 153 173 177 180 181 189 199".contains(p) ? "电信" : "移动";
	}

	private static String env(String name) {
		String v = System.getenv(name);
		return v == null ? "" : v;
	}
}
