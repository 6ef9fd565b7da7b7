/*
 * Stand-in server: sign-in (SMS code, password with captcha, WeChat, Ty / Tyq binding, register, password reset).
 * Tables:
 *   users          id, username, password, mobile, token, tyq_uid ("" = no Tyq account bound), fails (wrong passwords
 *                  since the last sign-in), openid, unionid, nickname, avatar, sex (WeChat profile, once bound)
 *   tyq_users      id, username, password, mobile (the Tyq community's accounts)
 *   sms_codes      id, mobile, code (the last code sent to that mobile)
 *   captchas       id, unique_num, code (the code drawn on the captcha image of that unique_num; used once)
 *   bind_conflicts id, old_uid, new_uid, tyq_uid (a Tyq account wanted by new_uid but bound to old_uid)
 * Replies are the app's User: action (end | tyq_bind | select_bind | select_login | sms_input_username | wechat_register),
 * uid, username, login_token / token (set on "end"), bind, user_data, old_user_data, new_user_data.
 */
package com.taldeza.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private LoginEndpoints() {
    }

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("Thirdpartylogin/tyqcode", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mobile", sendSms(st, r.require("mobile")));
            return data;
        });
        s.route("member.php?mod=applicai&action=sendmobilecode", r -> {
            sendSms(st, r.require("mobile"));
            return "验证码已发送";
        });
        s.route("member.php?mod=applicai&action=captcha", r -> drawCaptcha(st, r.require("unique_num")));
        s.route("member.php?mod=applicai&action=imgcode", r -> drawCaptcha(st, r.require("unique_num")));

        s.route("Thirdpartylogin/smslogin", r -> {
            String mobile = r.require("mobile");
            checkSms(st, mobile, r.get("mobile_code"));
            List<Map<String, Object>> accounts = st.where("users", u -> mobile.equals(u.get("mobile")));
            if (accounts.size() > 1) {
                return selectLogin(accounts);
            }
            Map<String, Object> user;
            if (accounts.size() == 1) {
                user = accounts.get(0);
            } else {
                String username = r.get("username");
                if (username == null || username.trim().isEmpty()) {
                    return reply("sms_input_username", null);
                }
                user = newUser(st, username.trim(), "", mobile);
            }
            bindWechat(user, r);
            return tyqStep(st, user, true);
        });

        s.route("Thirdpartylogin/loginty", r -> {
            String name = r.require("username");
            String password = r.require("password");
            List<Map<String, Object>> accounts = st.where("users", u -> name.equals(u.get("username")));
            if (accounts.isEmpty()) {
                accounts = st.where("users", u -> name.equals(u.get("mobile")));
            }
            if (accounts.size() > 1) {
                throw new StubServer.Fail("该手机号绑定了多个账号，请使用用户名登录");
            }
            if (accounts.isEmpty()) {
                throw new StubServer.Fail("用户名或密码错误");
            }
            Map<String, Object> user = accounts.get(0);
            int fails = Integer.parseInt(String.valueOf(user.getOrDefault("fails", "0")));
            if (fails > 0) {
                // after a wrong password every try must carry the captcha of its unique_num
                String code = r.get("code");
                if (!useCaptcha(st, r.get("unique_num"), code)) {
                    throw needCaptcha(code == null || code.isEmpty() ? "请输入验证码" : "验证码错误");
                }
            }
            if (!password.equals(user.get("password"))) {
                user.put("fails", String.valueOf(fails + 1));
                throw new StubServer.Fail("用户名或密码错误");
            }
            user.put("fails", "0");
            bindWechat(user, r);
            return tyqStep(st, user, false);
        });

        s.route("Thirdpartylogin/bindtyq", r -> {
            String mobile = r.require("mobile");
            checkSms(st, mobile, r.get("mobile_code"));
            Map<String, Object> user = Data.user(st, r.require("uid"));
            Map<String, Object> tyq = tyqByMobile(st, mobile);
            Map<String, Object> owner = owner(st, tyq);
            if (owner != null && owner != user) {
                return conflict(st, owner, user, tyq);
            }
            user.put("tyq_uid", tyq.get("id"));
            bindWechat(user, r);
            return end(user);
        });

        s.route("Thirdpartylogin/selectbind", r -> {
            String oldUid = r.require("old_uid");
            List<Map<String, Object>> pending = st.where("bind_conflicts", c -> oldUid.equals(c.get("old_uid")));
            if (pending.isEmpty()) {
                throw new StubServer.Fail("绑定信息已失效，请重新登录");
            }
            Map<String, Object> c = pending.get(pending.size() - 1);
            st.delete("bind_conflicts", c.get("id"));
            Map<String, Object> old = Data.user(st, oldUid);
            Map<String, Object> user = Data.user(st, String.valueOf(c.get("new_uid")));
            if ("new_user".equals(r.get("update_type"))) {
                // the Tyq account moves to the new account
                old.put("tyq_uid", "");
                user.put("tyq_uid", c.get("tyq_uid"));
            } else {
                // the old account keeps the Tyq account and signs in
                user = old;
            }
            user.put("mobile", r.require("mobile"));
            bindWechat(user, r);
            return end(user);
        });

        s.route("Thirdpartylogin/wechatlogin", r -> {
            String openid = r.require("openid");
            List<Map<String, Object>> bound = st.where("users", u -> openid.equals(u.get("openid")));
            if (bound.isEmpty()) {
                return reply("wechat_register", null);
            }
            bindWechat(bound.get(0), r);
            return end(bound.get(0));
        });

        s.route("Thirdpartylogin/checkusername", r -> {
            String name = r.require("username");
            List<String> taken = new ArrayList<>();
            for (Map<String, Object> u : st.where("users", u -> name.equals(u.get("username")))) {
                taken.add(String.valueOf(u.get("username")));
            }
            return taken;
        });

        s.route("member.php?mod=applicai&action=appp2peyeregister", r -> {
            if (!useCaptcha(st, r.get("unique_num"), r.get("img_code"))) {
                throw new StubServer.Fail("图形验证码错误");
            }
            String mobile = r.require("mobile");
            checkSms(st, mobile, r.get("mobilecode"));
            // the app sends the username URL-encoded
            String username = URLDecoder.decode(r.require("username"), StandardCharsets.UTF_8);
            if (!st.where("users", u -> mobile.equals(u.get("mobile"))).isEmpty()) {
                throw new StubServer.Fail("该手机号已注册");
            }
            Map<String, Object> user = newUser(st, username, r.require("password"), mobile);
            Map<String, Object> tyq = st.where("tyq_users", t -> mobile.equals(t.get("mobile"))).stream().findFirst().orElse(null);
            Map<String, Object> reply = end(user);
            // 2: a Tyq account with this mobile is free to bind (by its password)
            reply.put("bind", tyq != null && owner(st, tyq) == null ? 2 : 0);
            return reply;
        });

        s.route("member.php?mod=applicai&action=tyqbind_from_taldeza", r -> {
            Map<String, Object> user = Data.user(st, r.require("uid"));
            Map<String, Object> tyq = tyqByMobile(st, r.require("mobile"));
            if (!r.require("tyqpassword").equals(tyq.get("password"))) {
                throw new StubServer.Fail("投友圈密码错误");
            }
            Map<String, Object> owner = owner(st, tyq);
            if (owner != null && owner != user) {
                throw new StubServer.Fail("该投友圈账号已绑定其他账号");
            }
            user.put("tyq_uid", tyq.get("id"));
            return end(user);
        });

        s.route("member.php?mod=applicai&action=appjiedaigetpwd", r -> {
            String mobile = r.require("mobile");
            checkSms(st, mobile, r.get("code"));
            String password = r.require("newpasswd1");
            if (!password.equals(r.get("newpasswd2"))) {
                throw new StubServer.Fail("两次输入的密码不一致");
            }
            List<Map<String, Object>> accounts = st.where("users", u -> mobile.equals(u.get("mobile")));
            if (accounts.isEmpty()) {
                throw new StubServer.Fail("该手机号未注册");
            }
            List<String> names = new ArrayList<>();
            for (Map<String, Object> u : accounts) {
                u.put("password", password);
                u.put("fails", "0");
                names.add(String.valueOf(u.get("username")));
            }
            return names;
        });

        // Tyq web login (the page at AppConfig.TYQ_URL posts the Tyq account here and hands the result to the app)
        s.route("member.php?mod=applicai&action=tyqlogin", r -> {
            String name = r.require("username");
            List<Map<String, Object>> found = st.where("tyq_users",
                    t -> name.equals(t.get("username")) || name.equals(t.get("mobile")));
            if (found.isEmpty() || !r.require("password").equals(found.get(0).get("password"))) {
                throw new StubServer.Fail("投友圈账号或密码错误");
            }
            Map<String, Object> tyq = found.get(0);
            Map<String, Object> user = owner(st, tyq);
            if (user == null) {
                user = newUser(st, String.valueOf(tyq.get("username")), "", String.valueOf(tyq.get("mobile")));
                user.put("tyq_uid", tyq.get("id"));
            }
            String token = String.valueOf(end(user).get("token"));
            Map<String, Object> userdata = new LinkedHashMap<>();
            userdata.put("uid", user.get("id"));
            userdata.put("username", user.get("username"));
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("tytoken", token);
            payload.put("cookie", "tyq_auth=" + token);
            payload.put("userdata", s.gson.toJson(userdata));
            return Base64.getEncoder().encodeToString(s.gson.toJson(payload).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Sends (stores) a fresh 6-digit code for the mobile, replacing the one before. */
    private static String sendSms(Store st, String mobile) {
        if (!mobile.matches("^1\\d{10}$")) {
            throw new StubServer.Fail("手机号格式不正确");
        }
        st.table("sms_codes").removeIf(c -> mobile.equals(c.get("mobile")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        st.insert("sms_codes", row);
        return mobile;
    }

    private static void checkSms(Store st, String mobile, String code) {
        List<Map<String, Object>> sent = st.where("sms_codes", c -> mobile.equals(c.get("mobile")));
        if (sent.isEmpty()) {
            throw new StubServer.Fail("请先获取短信验证码");
        }
        if (!sent.get(0).get("code").equals(code)) {
            throw new StubServer.Fail("短信验证码错误");
        }
    }

    /** The code drawn for a captcha image (the image itself is not drawn by this stand-in). */
    private static Map<String, Object> drawCaptcha(Store st, String uniqueNum) {
        st.table("captchas").removeIf(c -> uniqueNum.equals(c.get("unique_num")));
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("unique_num", uniqueNum);
        row.put("code", code.toString());
        st.insert("captchas", row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unique_num", uniqueNum);
        return data;
    }

    /** True when the code matches the captcha of uniqueNum; a captcha is good for one try only. */
    private static boolean useCaptcha(Store st, String uniqueNum, String code) {
        List<Map<String, Object>> drawn = st.where("captchas", c -> c.get("unique_num").equals(uniqueNum));
        st.table("captchas").removeAll(drawn);
        return !drawn.isEmpty() && code != null && code.trim().equalsIgnoreCase(String.valueOf(drawn.get(0).get("code")));
    }

    private static StubServer.Fail needCaptcha(String message) {
        StubServer.Fail fail = new StubServer.Fail(message);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("show_verification_code", "1");
        fail.data = data;
        return fail;
    }

    private static Map<String, Object> newUser(Store st, String username, String password, String mobile) {
        if (!st.where("users", u -> username.equals(u.get("username"))).isEmpty()) {
            throw new StubServer.Fail("用户名已存在");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", username);
        user.put("password", password);
        user.put("mobile", mobile);
        user.put("token", "");
        user.put("tyq_uid", "");
        user.put("fails", "0");
        return st.insert("users", user);
    }

    private static Map<String, Object> tyqByMobile(Store st, String mobile) {
        List<Map<String, Object>> found = st.where("tyq_users", t -> mobile.equals(t.get("mobile")));
        if (found.isEmpty()) {
            throw new StubServer.Fail("该手机号未注册投友圈");
        }
        return found.get(0);
    }

    /** The account the Tyq account is bound to, or null. */
    private static Map<String, Object> owner(Store st, Map<String, Object> tyq) {
        List<Map<String, Object>> owners = st.where("users", u -> tyq.get("id").equals(u.get("tyq_uid")));
        return owners.isEmpty() ? null : owners.get(0);
    }

    /** Copies the WeChat profile of a WeChat sign-in (sent along as extra parameters) onto the account. */
    private static void bindWechat(Map<String, Object> user, StubServer.Request r) {
        String openid = r.get("openid");
        if (openid == null || openid.isEmpty()) {
            return;
        }
        user.put("openid", openid);
        user.put("unionid", r.get("unionid"));
        user.put("nickname", r.get("nickname"));
        user.put("avatar", r.get("headimgurl"));
        user.put("sex", r.get("sex"));
    }

    /**
     * After the account is known: a Tyq account with the account's mobile that is bound elsewhere is a conflict;
     * one that is free is bound at once when the mobile was proved by SMS, else the app asks for its SMS code.
     */
    private static Map<String, Object> tyqStep(Store st, Map<String, Object> user, boolean mobileProved) {
        if (String.valueOf(user.get("tyq_uid")).isEmpty()) {
            String mobile = String.valueOf(user.get("mobile"));
            List<Map<String, Object>> found = st.where("tyq_users", t -> mobile.equals(t.get("mobile")));
            if (!found.isEmpty()) {
                Map<String, Object> tyq = found.get(0);
                Map<String, Object> owner = owner(st, tyq);
                if (owner != null) {
                    return conflict(st, owner, user, tyq);
                }
                if (!mobileProved) {
                    return reply("tyq_bind", user);
                }
                user.put("tyq_uid", tyq.get("id"));
            }
        }
        return end(user);
    }

    private static Map<String, Object> conflict(Store st, Map<String, Object> old, Map<String, Object> user, Map<String, Object> tyq) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("old_uid", old.get("id"));
        c.put("new_uid", user.get("id"));
        c.put("tyq_uid", tyq.get("id"));
        st.insert("bind_conflicts", c);
        Map<String, Object> reply = reply("select_bind", user);
        reply.put("old_user_data", brief(old));
        reply.put("new_user_data", brief(user));
        return reply;
    }

    private static Map<String, Object> selectLogin(List<Map<String, Object>> accounts) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : accounts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("username", u.get("username"));
            list.add(item);
        }
        Map<String, Object> reply = reply("select_login", null);
        reply.put("user_data", list);
        return reply;
    }

    private static Map<String, Object> brief(Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", user.get("id"));
        m.put("username", user.get("username"));
        m.put("mobile", user.get("mobile"));
        return m;
    }

    private static Map<String, Object> reply(String action, Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("action", action);
        if (user != null) {
            m.put("uid", user.get("id"));
            m.put("username", user.get("username"));
        }
        return m;
    }

    /** Signs the account in: a fresh token, sent as login_token and token. */
    private static Map<String, Object> end(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        Map<String, Object> m = reply("end", user);
        m.put("login_token", token);
        m.put("token", token);
        return m;
    }
}
