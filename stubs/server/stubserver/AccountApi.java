/*
 * Stand-in for the app's own backend, which can't be had: accounts (register, log in, SMS codes, password,
 * name, sex, Suzhou real-name check), avatar and feedback.
 */
package stubserver;

import static stubserver.State.fail;
import static stubserver.State.obj;

import java.util.Base64;
import java.util.HashMap;
import java.util.Random;

final class AccountApi {
	private static final Random RANDOM = new Random();

	static void register(State st) {
		st.route("/IService/UExist", r -> {
			if (st.userBy(r.s("userName"), null) != null)
				return fail(2, "用户名已存在");
			if (st.userBy(null, r.s("phone")) != null)
				return fail(3, "手机号已存在");
			return obj("status", 1, "msg", smsCode(st, r.s("phone")));
		});
		st.route("/IService/UserRegister", r -> {
			String name = r.s("userName"), phone = r.s("phone"), password = r.s("password");
			if (name.isEmpty() || phone.isEmpty() || password.isEmpty())
				return fail(3, "注册失败");
			if (st.userBy(name, phone) != null)
				return fail(2, "用户名或手机号已存在");
			State.User u = new State.User();
			u.id = st.nextId++;
			u.name = name;
			u.phone = phone;
			u.password = password;
			st.users.add(u);
			st.onUserRegistered(u);
			return obj("status", 1);
		});
		st.route("/IService/userLogin", r -> {
			State.User u = st.userBy(r.s("name"), r.s("name"));
			if (u == null)
				return fail(4, "用户不存在");
			if (!u.password.equals(r.s("password")))
				return fail(0, "用户名或密码错误");
			if (u.flag != 0)
				return fail(u.flag, "帐号不可用");
			return obj("status", 1, "userId", u.id, "name", u.name, "realName", u.realName, "phone", u.phone, "sex", u.sex,
					"isVerify", u.isVerify);
		});
		st.route("/IService/UGetCode", r -> st.userBy(null, r.s("phone")) == null ? fail(2, "手机号不存在")
				: obj("status", 1, "msg", smsCode(st, r.s("phone"))));
		st.route("/IService/modifyPwd", r -> {
			State.User u = st.userBy(null, r.s("phone"));
			if (u == null || r.s("newPwd").isEmpty())
				return fail(0, "修改失败");
			String old = u.password;
			u.password = r.s("newPwd");
			try {
				Xmpp.password(u.name, old, u.password);
			} catch (Exception e) {
				System.err.println("chat password of " + u.name + " not changed: " + e);
			}
			return obj("status", 1);
		});
		st.route("/IService/modifyRealName", r -> {
			State.User u = st.user(r.i("userId", -1));
			if (u == null)
				return fail(0, "用户不存在");
			u.realName = r.s("realName");
			return obj("status", 1);
		});
		st.route("/IService/ModifySex", r -> {
			State.User u = st.user(r.i("userId", -1));
			if (u == null || r.s("sex").isEmpty())
				return fail(0, "修改失败");
			u.sex = r.s("sex");
			return obj("status", 1);
		});
		st.route("/IService/QueryVerificationCode", r -> {
			// the call centre takes any phone; a user's own phone also verifies the user
			State.User u = st.userBy(null, r.s("CustomerTel"));
			if (r.s("CustomerTel").trim().isEmpty() || r.s("CustomerName").trim().isEmpty())
				return fail(0, "验证失败");
			if (u != null) {
				u.realName = r.s("CustomerName").trim();
				u.sex = r.s("Sex");
				u.isVerify = 1;
			}
			return obj("status", 1);
		});
		st.route("/Feedback", r -> {
			if (r.s("content").isEmpty())
				return fail(0, "反馈内容为空");
			st.feedback.add(new HashMap<>(r.params));
			return obj("status", 1);
		});
		st.route("/IService/UploadAvatar", r -> {
			State.User u = st.user(r.i("userid", -1));
			if (u == null || r.s("bytestr").isEmpty())
				return fail(3, "更新失败");
			try { // the app sends lines of base64; the file is kept and sent back as one line (the app's decoder takes no breaks)
				u.photo = Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(r.s("bytestr")));
			} catch (IllegalArgumentException e) {
				return fail(2, "服务器保存文件失败");
			}
			u.photoId = u.id + ".jpg";
			return obj("status", 1, "photoId", u.photoId);
		});
		st.route("/IService/DownloadAvatar", r -> {
			State.User u = st.user(r.i("userid", -1));
			return u == null || u.photo.isEmpty() ? fail(0, "没有头像") : obj("status", 1, "photoId", u.photoId, "decode", u.photo);
		});
	}

	/** A new six-digit code for the phone, kept in st.smsCodes (the app compares what the user types with it). */
	private static int smsCode(State st, String phone) {
		int code = 100000 + RANDOM.nextInt(900000);
		st.smsCodes.put(phone, code);
		return code;
	}
}
