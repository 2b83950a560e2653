/*
 * Part of the stand-in for the app's server (see StandInServer): the LoginService endpoints.
 * Accounts, SMS codes (written to the log as a phone would receive them, answered with the biz id),
 * sessions carried by the "sessionid" cookie that the app's LogInterceptor stores and sends back,
 * password changes and feedback, all kept in memory.
 */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.StandInServer.map;

/**
 * Keeps every account, SMS code and session in memory and answers the LoginService routes that the
 * constructor registers on the server. A client first calls sendSms, which returns a biz_id;
 * register, loginSms and changePassword then need that biz_id with the matching code, and useCode
 * consumes it. Both log-in paths end in startSession, which maps a new session id to the phone and
 * sets the cookie. authenticate later resolves that cookie back to call.user. Business failures
 * are thrown as StandInServer.Biz with a code and a message.
 */
final class Accounts {

    /**
     * startSession sets this cookie name and logout clears it.
     */
    static final String COOKIE = "sessionid";
    /**
     * Five minutes, 300000 ms, counted from the sendSms call.
     */
    private static final long CODE_MILLIS = 5 * 60 * 1000;

    private static final class Account {
        final String phone;
        final String nickname;
        String password;

        Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
            // phone() has already checked that the phone has 11 digits, so this is safe;
            // 13800138000 gives the nickname 用户8000.
            this.nickname = "用户" + phone.substring(phone.length() - 4);
        }
    }

    private static final class Code {
        final String phone;
        final String code;
        final long expires;

        Code(String phone, String code, long expires) {
            this.phone = phone;
            this.code = code;
            this.expires = expires;
        }
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** By user name, which is the phone number the account was registered with. */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Maps a biz id to its code. An entry is removed only when useCode succeeds, so expired codes
     * stay in the map.
     */
    private final Map<String, Code> codes = new HashMap<>();
    /**
     * Maps a session id to the phone of the account that owns it.
     */
    private final Map<String, String> sessions = new HashMap<>();
    /** Sessions ended because the same account logged in again. */
    private final Set<String> replaced = new HashSet<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    Accounts(StandInServer server) {
        this.server = server;
        server.route("POST", "/api/accounts/sendsms/", false, this::sendSms);
        server.route("POST", "/api/accounts/reg_user/", false, this::register);
        server.route("POST", "/api/accounts/login/", false, this::login);
        server.route("POST", "/api/accounts/loginsms/", false, this::loginSms);
        server.route("GET", "/api/accounts/logout/", true, this::logout);
        server.route("PATCH", "/api/accounts/check_passwd/", false, this::changePassword);
        server.route("POST", "/api/tts/v2/cvh/problem_freeback/", true, this::feedback);
    }

    /**
     * Sets call.user from the first live session cookie. Returns the HTTP status for a request
     * without one: 409 when a cookie names a session that a newer log-in replaced, else 401.
     */
    int authenticate(StandInServer.Call call) {
        // The first cookie that still maps to a session wins; the others are ignored.
        for (String id : call.sessionIds) {
            if (sessions.containsKey(id)) {
                call.user = sessions.get(id);
                return 200;
            }
        }
        // Ids in replaced are never removed, so an old cookie keeps getting 409 for the life of
        // the process.
        return call.sessionIds.stream().anyMatch(replaced::contains) ? 409 : 401;
    }

    /**
     * Returns 2 × bytes hex characters: 8 bytes give a 16-character biz id, and 16 bytes give a
     * 32-character session id.
     */
    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // With a Byte argument, %02x prints the unsigned value, so (byte) -1 gives "ff" and
            // every byte gives exactly two characters.
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String phone(StandInServer.Call call) {
        String phone = call.need("phone_num");
        // Accepts only a 1 followed by ten digits, 11 digits in all.
        if (!phone.matches("1\\d{10}")) {
            throw new StandInServer.Biz(1001, "手机号格式不正确");
        }
        return phone;
    }

    private Map<String, Object> sendSms(StandInServer.Call call) {
        String phone = phone(call);
        // A non-empty reg_verify marks a registration request, which is refused for a phone that
        // is already registered; log-in and password requests skip this check.
        if (!call.str("reg_verify").isEmpty() && accounts.containsKey(phone)) {
            throw new StandInServer.Biz(1002, "该手机号已注册");
        }
        // Zero-padded to six digits, so 4271 becomes 004271.
        String code = String.format("%06d", random.nextInt(1000000));
        String bizId = token(8);
        // A code sent earlier to the same phone stays valid until it expires or is used.
        codes.put(bizId, new Code(phone, code, System.currentTimeMillis() + CODE_MILLIS));
        server.log("SMS to " + phone + ": 验证码 " + code + " (biz_id " + bizId + ", 5 分钟内有效)");
        return map("msg", "验证码已发送", "biz_id", bizId);
    }

    /** Checks and uses up the code sent under biz_id to this phone. */
    private void useCode(StandInServer.Call call, String phone) {
        Code code = codes.get(call.str("biz_id"));
        // An unknown biz id, a code sent to another phone and an expired code all give the same
        // error, 1003.
        if (code == null || !code.phone.equals(phone) || code.expires < System.currentTimeMillis()) {
            throw new StandInServer.Biz(1003, "验证码已失效，请重新获取");
        }
        if (!code.code.equals(call.str("verify_num").trim())) {
            throw new StandInServer.Biz(1004, "验证码错误");
        }
        // The code is removed only after both checks pass, so a wrong guess leaves it usable until
        // it expires.
        codes.remove(call.str("biz_id"));
    }

    private Map<String, Object> register(StandInServer.Call call) {
        String phone = phone(call);
        String password = call.need("passwd");
        // This check runs before useCode, so a duplicate registration does not use up the code.
        if (accounts.containsKey(phone)) {
            throw new StandInServer.Biz(1002, "该手机号已注册");
        }
        useCode(call, phone);
        accounts.put(phone, new Account(phone, password));
        server.log("registered account " + phone);
        return map("msg", "注册成功");
    }

    private Map<String, Object> login(StandInServer.Call call) {
        // The user name is the phone. An unknown user and a wrong password give the same error.
        Account account = accounts.get(call.need("username"));
        if (account == null || !account.password.equals(call.need("password"))) {
            throw new StandInServer.Biz(1005, "账号或密码错误");
        }
        return startSession(call, account);
    }

    private Map<String, Object> loginSms(StandInServer.Call call) {
        String phone = phone(call);
        Account account = accounts.get(phone);
        if (account == null) {
            throw new StandInServer.Biz(1006, "该手机号未注册");
        }
        useCode(call, phone);
        return startSession(call, account);
    }

    /** A new session for the account; its earlier sessions end as replaced (409). */
    private Map<String, Object> startSession(StandInServer.Call call, Account account) {
        // Ends every other session of this phone and records it in replaced, so those cookies get
        // 409 from authenticate.
        sessions.entrySet().removeIf(e -> {
            boolean mine = e.getValue().equals(account.phone);
            if (mine) {
                replaced.add(e.getKey());
            }
            return mine;
        });
        String id = token(16);
        sessions.put(id, account.phone);
        call.user = account.phone;
        call.setCookies.add(COOKIE + "=" + id + "; Path=/; HttpOnly");
        return map("msg", "登录成功", "auth_key", id, "username", account.phone, "nickname", account.nickname);
    }

    private Map<String, Object> logout(StandInServer.Call call) {
        // Only the caller's own ids are removed, and they are not added to replaced, so reusing
        // one gives 401.
        sessions.keySet().removeAll(call.sessionIds);
        call.setCookies.add(COOKIE + "=; Path=/; Max-Age=0");
        return map("msg", "已退出登录");
    }

    private Map<String, Object> changePassword(StandInServer.Call call) {
        String phone = phone(call);
        String password = call.need("newpasswd");
        // The new password must match confirmpasswd before the account is looked up or the code is
        // used.
        if (!password.equals(call.str("confirmpasswd"))) {
            throw new StandInServer.Biz(1007, "两次输入的密码不一致");
        }
        Account account = accounts.get(phone);
        if (account == null) {
            throw new StandInServer.Biz(1006, "该手机号未注册");
        }
        useCode(call, phone);
        account.password = password;
        return map("msg", "密码修改成功");
    }

    private Map<String, Object> feedback(StandInServer.Call call) {
        String text = call.need("problem_describe");
        // A value that is not a list is stored as an empty list.
        Object images = call.body.get("problem_img_list");
        feedback.add(map("user", call.user, "problem_describe", text, "problem_contact", call.str("problem_contact"),
                "problem_img_list", images instanceof List ? images : List.of(), "time", StandInServer.now()));
        // Counted after the add, so the first feedback is #1.
        server.log("feedback #" + feedback.size() + " from " + call.user + ": " + text);
        return map("msg", "感谢您的反馈");
    }
}
