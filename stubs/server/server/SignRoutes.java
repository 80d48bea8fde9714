/*
 * The API server stand-in's sign-in paths: SMS codes it issues (kept in its outbox, where a test
 * reads the "sent" text) and checks, registration, sign-in by mobile and password or by a
 * third-party account, password reset by SMS code, and the reset mail.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SignRoutes {
    /** Seconds before another code may be asked for the same mobile. */
    static final int WAIT = 60;

    static class Sms {
        final String code;
        final String type;
        final long sentAt;

        Sms(String code, String type, long sentAt) {
            this.code = code;
            this.type = type;
            this.sentAt = sentAt;
        }
    }

    private static final Map<ApiServer, Map<String, Sms>> CODES = new HashMap<ApiServer, Map<String, Sms>>();
    private static final Map<ApiServer, List<String[]>> OUTBOX = new HashMap<ApiServer, List<String[]>>();
    private static final Random RANDOM = new Random();

    /** The text of the last SMS (or mail) sent to a mobile (or address), or null. */
    public static String lastSms(ApiServer s, String mobile) {
        synchronized (s.store) {
            String text = null;
            for (String[] sms : OUTBOX.get(s)) {
                if (sms[0].equals(mobile)) {
                    text = sms[1];
                }
            }
            return text;
        }
    }

    static JsonObject userByMobile(Store store, String mobile) {
        for (JsonObject u : store.users.values()) {
            if (mobile.equals(u.get("mobile").getAsString())) {
                return u;
            }
        }
        return null;
    }

    static void register(final ApiServer s) {
        final Store store = s.store;
        final Map<String, Sms> codes = new HashMap<String, Sms>();
        final List<String[]> outbox = new ArrayList<String[]>();
        CODES.put(s, codes);
        OUTBOX.put(s, outbox);

        // 验证码短信: 注册时手机号须未注册, 找回密码时须已注册; 60秒内不再发
        s.route("/SendSms", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String mobile = c.param("mobile").trim();
                String type = c.opt("type", "register");
                JsonObject user = userByMobile(store, mobile);
                if ("register".equals(type) && user != null) {
                    throw new ApiServer.Failure("该手机号已注册");
                }
                if (!"register".equals(type) && user == null) {
                    throw new ApiServer.Failure("该手机号未注册");
                }
                Sms last = codes.get(mobile);
                long now = System.currentTimeMillis();
                if (last != null && last.type.equals(type) && now - last.sentAt < WAIT * 1000L) {
                    throw new ApiServer.Failure("INTERVAL", String.valueOf(WAIT - (now - last.sentAt) / 1000));
                }
                String code = String.valueOf(1000 + RANDOM.nextInt(9000));
                codes.put(mobile, new Sms(code, type, now));
                outbox.add(new String[]{mobile, "【画画日记】您的验证码是" + code + "，10分钟内有效。"});
                return String.valueOf(WAIT);
            }
        });
        s.route("/VerifyCode", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return check(codes, c.param("mobile").trim(), c.param("code").trim(), c.opt("type", "register"));
            }
        });
        s.route("/Register", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String mobile = c.param("mobile").trim();
                String pwd = c.param("pwd");
                check(codes, mobile, c.param("code").trim(), "register");
                if (userByMobile(store, mobile) != null) {
                    throw new ApiServer.Failure("该手机号已注册");
                }
                if (pwd.length() < 6) {
                    throw new ApiServer.Failure("密码为6-16位");
                }
                codes.remove(mobile);
                return store.publicUser(store.createUser(mobile, pwd, "画友" + mobile.substring(mobile.length() - 4)).get("id").getAsLong());
            }
        });
        s.route("/ResetPwd", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String mobile = c.param("mobile").trim();
                String pwd = c.param("pwd");
                check(codes, mobile, c.param("code").trim(), "reset");
                JsonObject user = userByMobile(store, mobile);
                if (pwd.length() < 6) {
                    throw new ApiServer.Failure("密码为6-16位");
                }
                codes.remove(mobile);
                store.passwords.put(user.get("id").getAsLong(), pwd);
                return "";
            }
        });
        // 登录: 手机号与密码, 或第三方账号(首次登录时建立用户)
        s.route("/Login", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String openid = c.opt("openid", "");
                JsonObject user;
                if (openid.isEmpty()) {
                    user = userByMobile(store, c.param("mobile").trim());
                    if (user == null || !c.param("pwd").equals(store.passwords.get(user.get("id").getAsLong()))) {
                        throw new ApiServer.Failure("手机号或密码错误");
                    }
                } else {
                    String account = c.param("platform") + ":" + openid;
                    user = null;
                    for (JsonObject u : store.users.values()) {
                        if (u.has("account") && account.equals(u.get("account").getAsString())) {
                            user = u;
                        }
                    }
                    if (user == null) {
                        user = store.createUser("", "", c.opt("nickname", ""));
                        user.addProperty("account", account);
                        user.addProperty("avatar", c.opt("avatar", ""));
                    }
                }
                return user;
            }
        });
        // 找回密码的邮件: 发到绑定了该邮箱的账号
        s.route("/SendFpwdMail", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String mail = c.param("mail").trim();
                for (JsonObject u : store.users.values()) {
                    if (u.has("email") && mail.equalsIgnoreCase(u.get("email").getAsString())) {
                        outbox.add(new String[]{mail, "【画画日记】请点击链接重设密码: /resetpwd/" + u.get("id").getAsLong()});
                        return "";
                    }
                }
                throw new ApiServer.Failure("该邮箱未绑定账号");
            }
        });
    }

    private static String check(Map<String, Sms> codes, String mobile, String code, String type) throws ApiServer.Failure {
        Sms sms = codes.get(mobile);
        if (sms == null || !sms.type.equals(type) || !sms.code.equals(code)) {
            throw new ApiServer.Failure("验证码错误");
        }
        if (System.currentTimeMillis() - sms.sentAt > 10 * 60 * 1000L) {
            throw new ApiServer.Failure("验证码已过期");
        }
        return code;
    }
}
