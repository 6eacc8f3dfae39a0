/*
 * Stand-in for the app's API server, written for this project: accounts, sessions, e-mail codes
 * and WeChat/QQ bindings, and the account endpoints of Request (login_anonymous, login_account,
 * verify_code, member, bind_*, login_wechat, login_qicq, login_renew, member_delete).
 */
package com.calvarel.ylsh.server;

import com.calvarel.ylsh.server.ApiServer.ApiError;
import com.calvarel.ylsh.server.ApiServer.Call;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Accounts {

    /**
     * Verification codes stay valid this long.
     */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    static final int TYPE_REGISTER_OR_BIND = 0;
    static final int TYPE_RESET_PASSWORD = 1;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern DATE = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$");

    private final ApiServer server;
    private final Map<String, Account> byUid = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<MailCode>> mailCodes = new HashMap<>();
    private final Map<String, ThirdUser> wechatCodes = new HashMap<>();
    private final Map<String, ThirdUser> qqTokens = new HashMap<>();
    private int nextUid = 100001;
    private int tokenLifetimeSeconds = 7200;

    private static final class Session {
        final String uid;
        final long expiresAt;

        Session(String uid, long expiresAt) {
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    private static final class MailCode {
        final String email;
        final int type;
        final String code;
        final String clientId;
        final long expiresAt;
        boolean used;

        MailCode(String email, int type, String code, String clientId, long expiresAt) {
            this.email = email;
            this.type = type;
            this.code = code;
            this.clientId = clientId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class ThirdUser {
        final String openid;
        final String nickname;

        ThirdUser(String openid, String nickname) {
            this.openid = openid;
            this.nickname = nickname == null ? "" : nickname;
        }
    }

    Accounts(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("login_anonymous/login", false, this::uuidLogin);
        server.route("verify_code/send_mail_code", false, this::sendMailCode);
        server.route("login_account/reg_email", false, this::registerEmail);
        server.route("login_account/login", false, this::login);
        server.route("member/forget_pass", false, this::forgetPassword);
        server.route("member/forget_pass_device", false, this::forgetPassword);
        server.route("member/edit_pass", true, this::changePassword);
        server.route("login_renew/login", true, this::renew);
        server.route("login_wechat/login", false, this::wechatLogin);
        server.route("login_qicq/login", false, this::qqLogin);
        server.route("bind_wechat/bind", true, this::wechatBind);
        server.route("bind_qicq/bind", true, this::qqBind);
        server.route("bind_wechat/unbind", true, c -> unbind(c, true));
        server.route("bind_qicq/unbind", true, c -> unbind(c, false));
        server.route("member/get_bind_union", true, this::bindUnion);
        server.route("bind_email/bind", true, this::emailBind);
        server.route("member/get_info", true, this::getInfo);
        server.route("member/alter_info", true, this::alterInfo);
        server.route("member_delete/delete", true, this::delete);
    }

    // ---------------------------------------------------------------- for tests (via ApiServer)

    String lastCode(String email) {
        synchronized (server) {
            MailCode last = lastMail(email);
            return last == null ? null : last.code;
        }
    }

    String lastClientId(String email) {
        synchronized (server) {
            MailCode last = lastMail(email);
            return last == null ? null : last.clientId;
        }
    }

    private MailCode lastMail(String email) {
        List<MailCode> list = mailCodes.get(normalize(email));
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    String issueWechatCode(String openid, String nickname) {
        synchronized (server) {
            String code = server.randomHex(16);
            wechatCodes.put(code, new ThirdUser(openid, nickname));
            return code;
        }
    }

    String issueQqToken(String openid, String nickname) {
        synchronized (server) {
            String token = server.randomHex(16).toUpperCase();
            qqTokens.put(token, new ThirdUser(openid, nickname));
            return token;
        }
    }

    Account find(String key) {
        synchronized (server) {
            if (key == null) return null;
            Account byId = byUid.get(key);
            if (byId != null) return byId;
            for (Account a : byUid.values()) {
                if (a.account.equalsIgnoreCase(key) || (!a.email.isEmpty() && a.email.equalsIgnoreCase(key))) {
                    return a;
                }
            }
            return null;
        }
    }

    /**
     * An account registered earlier with this e-mail address and password (as if through
     * login_account/reg_email).
     */
    Account createEmailAccount(String email, String password) {
        synchronized (server) {
            Account account = create(normalize(email), ApiServer.md5(password).toUpperCase());
            account.email = normalize(email);
            return account;
        }
    }

    Account ofToken(String authcode) {
        synchronized (server) {
            if (authcode == null) return null;
            Session session = sessions.get(authcode);
            if (session == null) return null;
            if (server.now() > session.expiresAt) {
                sessions.remove(authcode);
                return null;
            }
            return byUid.get(session.uid);
        }
    }

    List<Account> all() {
        synchronized (server) {
            return new ArrayList<>(byUid.values());
        }
    }

    void setTokenLifetimeSeconds(int seconds) {
        synchronized (server) {
            tokenLifetimeSeconds = seconds;
        }
    }

    void expireAllTokens() {
        synchronized (server) {
            sessions.clear();
        }
    }

    /**
     * Adds points to an account (for tests and the points endpoints).
     */
    void addCash(Account account, double amount) {
        account.cash += amount;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement uuidLogin(Call c) throws ApiError {
        String uuid = c.param("uuid").trim();
        if (!uuid.isEmpty()) {
            for (Account a : byUid.values()) {
                if (uuid.equals(a.uuid)) {
                    return loginAnswer(a, "");
                }
            }
        }
        String password = newPassword();
        Account account = create(newAccountName(), ApiServer.md5(password).toUpperCase());
        account.uuid = uuid;
        return loginAnswer(account, password);
    }

    private JsonElement sendMailCode(Call c) throws ApiError {
        String email = normalize(c.required("email"));
        if (!EMAIL.matcher(email).matches()) {
            throw ApiError.error("邮箱格式不正确");
        }
        int type = c.intParam("type", TYPE_REGISTER_OR_BIND);
        Account owner = find(email);
        if (type == TYPE_RESET_PASSWORD) {
            if (owner == null) throw ApiError.error("该邮箱未注册");
        } else if (type == TYPE_REGISTER_OR_BIND) {
            if (owner != null) throw ApiError.error("该邮箱已被使用");
        } else {
            throw ApiError.error("验证码类型错误");
        }
        String code = String.format("%06d", server.random.nextInt(1000000));
        String clientId = server.randomHex(16);
        mailCodes.computeIfAbsent(email, k -> new ArrayList<>())
                .add(new MailCode(email, type, code, clientId, server.now() + CODE_LIFETIME_MS));
        JsonObject data = new JsonObject();
        data.addProperty("client_id", clientId);
        return data;
    }

    private JsonElement registerEmail(Call c) throws ApiError {
        String email = normalize(c.required("email"));
        String password = c.required("password");
        checkSamePassword(password, c.param("checkpass"));
        useCode(email, TYPE_REGISTER_OR_BIND, c.param("client_id"), c.param("code"));
        if (find(email) != null) throw ApiError.error("该邮箱已被使用");
        Account account = create(email, password.toUpperCase());
        account.email = email;
        account.uuid = c.param("uuid").trim();
        return loginAnswer(account, "");
    }

    private JsonElement login(Call c) throws ApiError {
        String name = c.required("account");
        String password = c.required("password");
        Account account = find(name);
        if (account == null || account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(password)) {
            throw ApiError.error("账号或密码错误");
        }
        return loginAnswer(account, "");
    }

    private JsonElement forgetPassword(Call c) throws ApiError {
        String email = normalize(c.required("email"));
        String password = c.required("password");
        checkSamePassword(password, c.param("checkpass"));
        useCode(email, TYPE_RESET_PASSWORD, c.param("client_id"), c.param("code"));
        Account account = find(email);
        if (account == null) throw ApiError.error("该邮箱未注册");
        account.passwordMd5 = password.toUpperCase();
        return new JsonPrimitive("");
    }

    private JsonElement changePassword(Call c) throws ApiError {
        String oldPass = c.required("oldpass");
        String password = c.required("password");
        checkSamePassword(password, c.param("checkpass"));
        if (c.account.passwordMd5 == null || !c.account.passwordMd5.equalsIgnoreCase(oldPass)) {
            throw ApiError.error("原密码错误");
        }
        c.account.passwordMd5 = password.toUpperCase();
        return new JsonPrimitive("");
    }

    private JsonElement renew(Call c) {
        sessions.remove(c.authcode);
        String token = newSession(c.account);
        JsonObject data = new JsonObject();
        data.addProperty("authcode", token);
        data.addProperty("expires_in", tokenLifetimeSeconds);
        data.addProperty("uid", c.account.uid);
        return data;
    }

    private JsonElement wechatLogin(Call c) throws ApiError {
        ThirdUser user = wechatCodes.remove(c.required("code"));
        if (user == null) throw ApiError.error("微信授权已失效，请重试");
        for (Account a : byUid.values()) {
            if (user.openid.equals(a.wechatOpenid)) {
                return loginAnswer(a, "");
            }
        }
        String password = newPassword();
        Account account = create(newAccountName(), ApiServer.md5(password).toUpperCase());
        account.wechatOpenid = user.openid;
        account.wechatName = user.nickname;
        account.nickname = user.nickname;
        account.uuid = c.param("uuid").trim();
        return loginAnswer(account, password);
    }

    private JsonElement qqLogin(Call c) throws ApiError {
        ThirdUser user = qqTokens.get(c.required("access_token"));
        if (user == null) throw ApiError.error("QQ授权已失效，请重试");
        for (Account a : byUid.values()) {
            if (user.openid.equals(a.qqOpenid)) {
                return loginAnswer(a, "");
            }
        }
        String password = newPassword();
        Account account = create(newAccountName(), ApiServer.md5(password).toUpperCase());
        account.qqOpenid = user.openid;
        account.qqName = c.param("nickname").isEmpty() ? user.nickname : c.param("nickname");
        account.nickname = account.qqName;
        account.avatarUrl = c.param("figureurl");
        account.uuid = c.param("uuid").trim();
        return loginAnswer(account, password);
    }

    private JsonElement wechatBind(Call c) throws ApiError {
        ThirdUser user = wechatCodes.remove(c.required("code"));
        if (user == null) throw ApiError.error("微信授权已失效，请重试");
        if (!c.account.wechatOpenid.isEmpty()) throw ApiError.error("该账号已绑定微信");
        for (Account a : byUid.values()) {
            if (user.openid.equals(a.wechatOpenid)) throw ApiError.error("该微信已绑定其他账号");
        }
        c.account.wechatOpenid = user.openid;
        c.account.wechatName = user.nickname;
        return bindAnswer(c);
    }

    private JsonElement qqBind(Call c) throws ApiError {
        ThirdUser user = qqTokens.get(c.required("access_token"));
        if (user == null) throw ApiError.error("QQ授权已失效，请重试");
        if (!c.account.qqOpenid.isEmpty()) throw ApiError.error("该账号已绑定QQ");
        for (Account a : byUid.values()) {
            if (user.openid.equals(a.qqOpenid)) throw ApiError.error("该QQ已绑定其他账号");
        }
        c.account.qqOpenid = user.openid;
        c.account.qqName = user.nickname;
        return bindAnswer(c);
    }

    private JsonElement unbind(Call c, boolean wechat) throws ApiError {
        if (wechat) {
            if (c.account.wechatOpenid.isEmpty()) throw ApiError.error("该账号未绑定微信");
            c.account.wechatOpenid = "";
            c.account.wechatName = "";
        } else {
            if (c.account.qqOpenid.isEmpty()) throw ApiError.error("该账号未绑定QQ");
            c.account.qqOpenid = "";
            c.account.qqName = "";
        }
        return new JsonPrimitive("");
    }

    private JsonElement bindUnion(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("wechat", c.account.wechatOpenid.isEmpty() ? "" : nameOr(c.account.wechatName, c.account.wechatOpenid));
        data.addProperty("qq", c.account.qqOpenid.isEmpty() ? "" : nameOr(c.account.qqName, c.account.qqOpenid));
        data.addProperty("email", c.account.email);
        return data;
    }

    private JsonElement emailBind(Call c) throws ApiError {
        String email = normalize(c.required("email"));
        if (!c.account.email.isEmpty()) throw ApiError.error("该账号已绑定邮箱");
        useCode(email, TYPE_REGISTER_OR_BIND, c.param("client_id"), c.param("code"));
        Account owner = find(email);
        if (owner != null && owner != c.account) throw ApiError.error("该邮箱已被使用");
        c.account.email = email;
        return bindAnswer(c);
    }

    private JsonElement getInfo(Call c) {
        Account a = c.account;
        JsonObject data = new JsonObject();
        data.addProperty("uid", InfoCodec.encode(a.uid));
        data.addProperty("nickname", InfoCodec.encode(a.nickname));
        data.addProperty("email", InfoCodec.encode(a.email));
        data.addProperty("sex", InfoCodec.encode(String.valueOf(a.sex)));
        data.addProperty("birthday", InfoCodec.encode(a.birthday));
        data.addProperty("stature", InfoCodec.encode(String.valueOf(a.stature)));
        data.addProperty("weight", InfoCodec.encode(String.valueOf(a.weight)));
        data.addProperty("institution", InfoCodec.encode(String.valueOf(a.institution)));
        data.addProperty("temp_unit", InfoCodec.encode(String.valueOf(a.tempUnit)));
        return data;
    }

    private JsonElement alterInfo(Call c) throws ApiError {
        // Every value is checked before any is stored, so a bad request changes nothing.
        String nickname = decoded(c, "nickname");
        String birthday = decoded(c, "birthday");
        Integer sex = decodedInt(c, "sex");
        Integer stature = decodedInt(c, "stature");
        Integer weight = decodedInt(c, "weight");
        Integer institution = decodedInt(c, "institution");
        Integer tempUnit = decodedInt(c, "temp_unit");
        if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > 32)) {
            throw ApiError.error("昵称长度不正确");
        }
        if (birthday != null && !DATE.matcher(birthday).matches()) throw ApiError.error("出生日期格式不正确");
        if (sex != null && sex != 1 && sex != 2) throw ApiError.error("性别不正确");
        if (stature != null && (stature < 0 || stature > 300)) throw ApiError.error("身高不正确");
        if (weight != null && (weight < 0 || weight > 700)) throw ApiError.error("体重不正确");
        if (institution != null && institution != 1 && institution != 2) throw ApiError.error("单位不正确");
        if (tempUnit != null && tempUnit != 1 && tempUnit != 2) throw ApiError.error("温度单位不正确");
        Account a = c.account;
        if (nickname != null) a.nickname = nickname.trim();
        if (birthday != null) a.birthday = birthday;
        if (sex != null) a.sex = sex;
        if (stature != null) a.stature = stature;
        if (weight != null) a.weight = weight;
        if (institution != null) a.institution = institution;
        if (tempUnit != null) a.tempUnit = tempUnit;
        return new JsonPrimitive("");
    }

    private JsonElement delete(Call c) {
        Account a = c.account;
        byUid.remove(a.uid);
        for (Iterator<Map.Entry<String, Session>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().uid.equals(a.uid)) it.remove();
        }
        server.store.forget(a);
        return new JsonPrimitive("");
    }

    // ---------------------------------------------------------------- helpers

    private Account create(String name, String passwordMd5) {
        Account account = new Account(String.valueOf(nextUid++), name);
        account.passwordMd5 = passwordMd5;
        byUid.put(account.uid, account);
        return account;
    }

    private String newSession(Account account) {
        String token = server.randomHex(20);
        sessions.put(token, new Session(account.uid, server.now() + tokenLifetimeSeconds * 1000L));
        return token;
    }

    private JsonObject loginAnswer(Account account, String plainPassword) {
        JsonObject data = new JsonObject();
        data.addProperty("authcode", newSession(account));
        data.addProperty("expires_in", tokenLifetimeSeconds);
        data.addProperty("account", account.account);
        data.addProperty("password", plainPassword);
        data.addProperty("uid", account.uid);
        return data;
    }

    /**
     * The bind endpoints answer with the account's login data on the session already in use.
     */
    private JsonObject bindAnswer(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("authcode", c.authcode);
        data.addProperty("expires_in", tokenLifetimeSeconds);
        data.addProperty("account", c.account.account);
        data.addProperty("password", "");
        data.addProperty("uid", c.account.uid);
        return data;
    }

    private void useCode(String email, int type, String clientId, String code) throws ApiError {
        if (clientId.isEmpty() || code.isEmpty()) throw ApiError.error("请先获取验证码");
        List<MailCode> list = mailCodes.get(email);
        if (list != null) {
            for (MailCode mail : list) {
                if (mail.clientId.equals(clientId) && mail.type == type) {
                    if (mail.used) throw ApiError.error("验证码已使用");
                    if (server.now() > mail.expiresAt) throw ApiError.error("验证码已过期");
                    if (!mail.code.equals(code.trim())) throw ApiError.error("验证码错误");
                    mail.used = true;
                    return;
                }
            }
        }
        throw ApiError.error("验证码错误");
    }

    private static void checkSamePassword(String password, String checkpass) throws ApiError {
        if (!password.equalsIgnoreCase(checkpass.trim())) throw ApiError.error("两次输入的密码不一致");
    }

    private static String decoded(Call c, String name) throws ApiError {
        String raw = c.params.get(name);
        if (raw == null || raw.isEmpty()) return null;
        try {
            return InfoCodec.decode(raw);
        } catch (IllegalArgumentException e) {
            throw ApiError.error("参数 " + name + " 无法解析");
        }
    }

    private static Integer decodedInt(Call c, String name) throws ApiError {
        String value = decoded(c, name);
        if (value == null) return null;
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            throw ApiError.error("参数 " + name + " 不是数字");
        }
    }

    private String newAccountName() {
        String name;
        do {
            name = String.valueOf(10000000 + server.random.nextInt(90000000));
        } while (find(name) != null);
        return name;
    }

    private String newPassword() {
        String letters = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            builder.append(letters.charAt(server.random.nextInt(letters.length())));
        }
        return builder.toString();
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private static String nameOr(String name, String fallback) {
        return name == null || name.isEmpty() ? fallback : name;
    }
}
