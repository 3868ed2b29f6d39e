// Part of the stand-in API server (see ApiServer): the rules of the endpoints, from path to answer.
package com.pellanor.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellanor.apiserver.ApiServer.Fail;
import com.pellanor.apiserver.ApiServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import static com.pellanor.apiserver.ApiServer.BAD;
import static com.pellanor.apiserver.ApiServer.MISSING;
import static com.pellanor.apiserver.ApiServer.copy;
import static com.pellanor.apiserver.ApiServer.obj;
import static com.pellanor.apiserver.ApiServer.page;
import static com.pellanor.apiserver.ApiServer.slice;

/** The endpoints the app's jobs call, grouped by area; records are read and written through ApiServer. */
final class ApiRoutes {
    static final String ACTIVITY = "activityId|activityid|a_id|id", COURSE = "courseId|courseid|id",
            NEWS = "newsId|newsid|targetId|id", ORG = "organizationId|organizationid|orgId|id",
            WORK = "contributeId|contributionId|id", LIVE = "liveId|id";

    private final ApiServer s;

    private ApiRoutes(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        ApiRoutes r = new ApiRoutes(s);
        r.account();
        r.mine();
        r.mineMore();
        r.home();
        r.news();
        r.orgs();
        r.courses();
        r.events();
        r.live();
        r.circles();
    }

    // ---- shared helpers ------------------------------------------------------------------------

    static String str(JsonObject r, String k) {
        JsonElement e = r.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject r, String k) {
        try {
            return (int) Double.parseDouble(str(r, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows whose field equals the request parameter, for each "field=param|alias" given; absent, empty or 0 parameters don't filter. */
    static List<JsonObject> filter(Req q, List<JsonObject> rows, String... specs) {
        List<JsonObject> l = new ArrayList<>();
        outer:
        for (JsonObject r : rows) {
            for (String spec : specs) {
                boolean contains = spec.contains("~");
                String[] fv = spec.split(contains ? "~" : "=", 2);
                String v = q.s(fv[1]);
                if (v == null || v.equals("0")) continue;
                String have = str(r, fv[0]);
                if (contains ? !have.contains(v) : !have.equals(v)) continue outer;
            }
            l.add(r);
        }
        return l;
    }

    static List<JsonObject> map(List<JsonObject> rows, Function<JsonObject, JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : rows) l.add(f.apply(r));
        return l;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    /** A copy of the record with the given values put in. */
    static JsonObject with(JsonObject r, Object... kv) {
        JsonObject c = copy(r);
        for (int i = 0; i < kv.length; i += 2) c.add((String) kv[i], ApiServer.toJson(kv[i + 1]));
        return c;
    }

    /** Copies the request's values of the given names (or "name:param|alias") into the record. */
    static JsonObject put(Req q, JsonObject r, String... names) {
        for (String n : names) {
            String[] kp = n.split(":", 2);
            JsonElement v = q.el(kp.length > 1 ? kp[1] : kp[0]);
            if (v != null) r.add(kp[0], v);
        }
        return r;
    }

    /** The nested object the request bean holds under one of the names, else the parameters themselves. */
    static JsonObject inner(Req q, String names) {
        for (String n : names.split("\\|")) {
            JsonElement e = q.p.get(n);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        }
        return q.p;
    }

    int count(String coll, Object... kv) {
        return s.where(coll, kv).size();
    }

    /** Whether the logged-in user has a row in coll matching kv (false when nobody is logged in). */
    boolean mine(Req q, String coll, Object... kv) {
        if (q.user == null) return false;
        Object[] all = new Object[kv.length + 2];
        all[0] = "userId";
        all[1] = q.uid();
        System.arraycopy(kv, 0, all, 2, kv.length);
        return s.find(coll, all) != null;
    }

    JsonObject user(int id) {
        JsonObject u = s.find("users", "id", id);
        return u == null ? new JsonObject() : u;
    }

    /** The record with its author's name and picture under the names the app's beans use. */
    JsonObject author(JsonObject r) {
        JsonObject u = user(num(r, "userId")), c = copy(r);
        String head = str(u, "headImg"), name = str(u, "nickname");
        for (String k : new String[]{"nickname", "nickName", "userName", "createUserName"}) if (!c.has(k)) c.addProperty(k, name);
        for (String k : new String[]{"headUrl", "head", "userHeadPic"}) if (!c.has(k)) c.addProperty(k, head);
        c.addProperty("userid", num(r, "userId"));
        c.add("userinfo", obj("id", num(u, "id"), "nickname", name, "headUrl", head));
        c.add("userInfo", obj("id", num(u, "id"), "nickname", name, "headUrl", head, "memberNo", str(u, "memberNo"),
                "personalitySign", str(u, "personalitySign")));
        return c;
    }

    /** Marks a daily task of the logged-in user as done today. */
    void task(Req q, String flag) {
        if (q.user == null) return;
        String today = ApiServer.now().substring(0, 10);
        JsonObject t = s.find("dailyTasks", "userId", q.uid(), "date", today);
        if (t == null) t = s.add("dailyTasks", obj("userId", q.uid(), "date", today));
        t.addProperty(flag, true);
    }

    /** A like on a comment-like record: toggles it, keeps its count, and tells its author. */
    JsonObject like(Req q, String coll, int id, String countField, Boolean on) {
        JsonObject r = s.get(coll, id);
        boolean had = mine(q, "likes", "target", coll, "targetId", id);
        boolean now = on == null ? !had : on;
        s.set("likes", now, "userId", q.uid(), "target", coll, "targetId", id);
        r.addProperty(countField, Math.max(0, num(r, countField) + (now == had ? 0 : now ? 1 : -1)));
        if (now && !had && num(r, "userId") != q.uid()) {
            s.add("praiseMessages", obj("userId", num(r, "userId"), "nickname", str(q.me(), "nickname"),
                    "headUrl", str(q.me(), "headImg"), "time", ApiServer.now(), "content", str(r, "content")));
        }
        return r;
    }

    /**
     * Stores a comment by the logged-in user on the target named by targetParam, or, with targetType 2, a reply
     * to the comment targetId (its author is told). Answers the new comment.
     */
    JsonObject comment(Req q, String coll, String field, String targetParam) {
        String content = q.s("content");
        if (content == null || content.trim().isEmpty()) throw new Fail(BAD, "不能发送空内容");
        JsonObject parent = q.i("targetType", 1) == 2 ? s.get(coll, q.id("targetId")) : null;
        int target = parent != null ? num(parent, field) : q.id(targetParam);
        JsonObject c = s.add(coll, obj("userId", q.uid(), field, target, "content", content, "imgUrl", q.s("imgUrl") == null ? "" : q.s("imgUrl"),
                "likeNum", 0, "createTimeStr", "刚刚", "status", 1));
        if (parent != null) {
            c.addProperty("parentId", num(parent, "id"));
            c.addProperty("replyNickname", str(user(num(parent, "userId")), "nickname"));
            s.add("commentMessages", obj("userId", num(parent, "userId"), "nickname", str(q.me(), "nickname"),
                    "headUrl", str(q.me(), "headImg"), "time", ApiServer.now(), "replyContent", content));
        }
        task(q, "comFalg");
        return c;
    }

    /** Comments on one target, newest first: the top ones, each with its replies under the given name. */
    List<JsonObject> comments(Req q, String coll, String field, int target, String repliesName) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.where(coll, field, target)) {
            if (c.has("parentId")) continue;
            JsonObject v = author(c);
            boolean liked = mine(q, "likes", "target", coll, "targetId", num(c, "id"));
            v.addProperty("isLike", liked);
            v.addProperty("islike", liked);
            v.add(repliesName, arr(map(s.where(coll, "parentId", num(c, "id")), this::author)));
            l.add(v);
        }
        return l;
    }

    // ---- login, account, children --------------------------------------------------------------

    /** The user in the UserBean shape (giveUserInfoApi; LoginInfoBean extends it). */
    JsonObject userBean(JsonObject u) {
        JsonObject b = copy(u);
        b.remove("password");
        b.remove("token");
        int id = num(u, "id");
        b.addProperty("userId", id);
        // a signature never set is empty, not missing: the profile screens measure it
        if (!b.has("personalitySign")) b.addProperty("personalitySign", "");
        b.addProperty("fans", count("userFollows", "focusUserId", id));
        b.addProperty("myFocus", count("userFollows", "userId", id));
        b.addProperty("growUpCount", count("timeline", "userId", id));
        b.add("userLevel", level(num(u, "experience")));
        return b;
    }

    JsonObject level(int experience) {
        JsonObject at = new JsonObject();
        for (JsonObject l : s.rows("levels")) if (num(l, "experience") <= experience) at = l;
        return at;
    }

    /** Logs the user in: a new session, answered in the LoginInfoBean shape. */
    JsonObject login(JsonObject u) {
        JsonObject b = userBean(u);
        b.addProperty("token", s.session(num(u, "id")));
        b.addProperty("firstUserId", num(u, "firstUserId") == 0 ? num(u, "id") : num(u, "firstUserId"));
        b.addProperty("sign", str(u, "personalitySign"));
        b.addProperty("bindPhone", !str(u, "phone").isEmpty());
        b.addProperty("qqOpenid", str(u, "qqOpenId"));
        return b;
    }

    /** The user in the RelationChildrenBean.Relations.User shape. */
    static JsonObject relUser(JsonObject u) {
        JsonObject b = obj("headUrl", str(u, "headImg"));
        for (String k : new String[]{"id", "nickname", "realName", "phone", "sex", "city", "schoolName", "gradeName", "className"}) {
            if (u.has(k)) b.add(k, u.get(k));
        }
        return b;
    }

    int family(JsonObject u) {
        return num(u, "firstUserId") == 0 ? num(u, "id") : num(u, "firstUserId");
    }

    JsonObject relation(JsonObject r) {
        return with(r, "firstUser", relUser(user(num(r, "firstUserId"))), "secondUser", relUser(user(num(r, "secondUserId"))));
    }

    /** Checks the text-message code last issued to the phone; a used code is gone. */
    void useCode(String phone, String code) {
        JsonObject c = s.find("validateCodes", "phone", String.valueOf(phone));
        if (c == null || code == null || !str(c, "code").equals(code)) throw new Fail(BAD, "验证码错误");
        s.remove("validateCodes", r -> str(r, "phone").equals(phone));
    }

    /** Gives the logged-in user the phone of the request, after its text-message code; a phone of another user is refused. */
    void bindPhone(Req q) {
        String phone = q.s("phone");
        useCode(phone, q.s("validateCode"));
        JsonObject other = s.find("users", "phone", phone);
        if (other != null && other != q.me()) throw new Fail(BAD, "该手机号已绑定其他账号");
        q.me().addProperty("phone", phone);
    }

    JsonObject byOpenId(String type, String openId) {
        return openId == null ? null : s.find("users", type.contains("qq") || type.equals("2") ? "qqOpenId" : "wxOpenId", openId);
    }

    JsonObject newUser(Object... kv) {
        JsonObject u = s.add("users", obj(kv));
        u.addProperty("memberNo", String.format("%08d", num(u, "id")));
        if (str(u, "nickname").isEmpty()) u.addProperty("nickname", "用户" + u.get("memberNo").getAsString().substring(4));
        return u;
    }

    void account() {
        s.on("POST api/user/userPasswordAppLogin", q -> {
            JsonObject u = s.find("users", "phone", String.valueOf(q.s("account|phone")));
            if (u == null || !u.has("password") || !str(u, "password").equals(q.s("password"))) throw new Fail(BAD, "账号或密码错误");
            return login(u);
        });
        s.on("POST api/user/userLoginApi", q -> {
            String phone = q.s("phone");
            useCode(phone, q.s("validateCode|code"));
            JsonObject u = s.find("users", "phone", phone);
            return login(u != null ? u : newUser("phone", phone));
        });
        s.on("POST api/user/validateCodeApi", q -> {
            String phone = q.s("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(BAD, "请输入正确的手机号");
            // a code issued before stays valid until it is used
            JsonObject c = s.find("validateCodes", "phone", phone);
            if (c == null) {
                c = s.add("validateCodes", obj("phone", phone, "type", q.s("type"), "code", String.format("%06d", new Random().nextInt(1000000))));
            }
            System.out.println("短信验证码 " + phone + ": " + str(c, "code"));
            return ""; // the screens read an empty answer as sent, any text as the day's limit reached
        });
        s.on("POST api/auth/validateCode", q -> {
            String phone = q.s("phone");
            useCode(phone, q.s("validateCode"));
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            s.add("validateTokens", obj("phone", phone, "validateToken", token));
            return token;
        });
        s.on("POST api/auth/reset/password", q -> {
            String phone = q.s("phone"), password = q.s("password");
            if (s.find("validateTokens", "phone", String.valueOf(phone), "validateToken", String.valueOf(q.s("validateToken"))) == null) {
                throw new Fail(BAD, "验证已失效，请重新获取验证码");
            }
            if (password == null || password.length() < 6 || password.length() > 20) throw new Fail(BAD, "设置密码长度为6-20位");
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) throw new Fail(MISSING, "该手机号未注册");
            u.addProperty("password", password);
            s.remove("validateTokens", r -> str(r, "phone").equals(phone));
            return new JsonObject();
        });
        s.auth("POST api/user/userLogOffApi", q -> {
            int id = q.uid();
            s.logout(q);
            s.remove("users", r -> num(r, "id") == id);
            s.remove("relations", r -> num(r, "secondUserId") == id || num(r, "firstUserId") == id);
            return null;
        });
        for (String type : new String[]{"wx", "qq"}) {
            s.on("POST api/user/" + type + "Login", q -> {
                String openId = q.s(type + "OpenId");
                if (openId == null) throw new Fail(BAD, "授权失败");
                JsonObject u = byOpenId(type, openId);
                if (u == null) u = newUser(type + "OpenId", openId, "nickname", q.s("nickName"), "headImg", q.s("headUrl"),
                        type + "UserName", q.s("nickName"));
                return login(u);
            });
        }
        s.on("POST api/auth/ali/phone/login", q -> {
            throw new Fail(BAD, "本机号码一键登录不可用，请使用验证码登录");
        });
        s.on("POST api/auth/user/bindPhone", q -> {
            String type = String.valueOf(q.s("type")), phone = q.s("phone");
            useCode(phone, q.s("validateCode"));
            JsonObject byOpen = byOpenId(type, q.s("openId")), byPhone = s.find("users", "phone", phone);
            String openField = type.contains("qq") ? "qqOpenId" : "wxOpenId";
            JsonObject u = byPhone != null ? byPhone : byOpen != null ? byOpen : newUser("nickname", q.s("nickName"), "headImg", q.s("headUrl"));
            boolean merged = byPhone != null && byOpen != null && byOpen != byPhone;
            if (merged) s.remove("users", r -> r == byOpen);
            u.addProperty("phone", phone);
            if (q.s("openId") != null) u.addProperty(openField, q.s("openId"));
            JsonObject login = login(u);
            return obj("userId", num(u, "id"), "firstUserId", login.get("firstUserId"), "token", login.get("token"),
                    "nickname", str(u, "nickname"), "headUrl", str(u, "headImg"), "phone", phone, "wxOpenId", str(u, "wxOpenId"),
                    "mergeStatus", String.valueOf(merged), "mergeMessage", merged ? "该手机号已注册，第三方账号已合并到该手机号账号" : "");
        });
        s.on("POST api/auth/user/conflictBind", q -> {
            String type = String.valueOf(q.s("type"));
            JsonObject u = s.find("users", "phone", String.valueOf(q.s("phone")));
            if (u == null) throw new Fail(MISSING, "该手机号未注册");
            JsonObject other = byOpenId(type, q.s("openId"));
            if (other != null && other != u) s.remove("users", r -> r == other);
            u.addProperty(type.contains("qq") ? "qqOpenId" : "wxOpenId", q.s("openId"));
            return login(u);
        });
        s.auth("POST api/user/rebinding/phone", q -> {
            bindPhone(q);
            return ""; // an empty answer is a done rebinding, any text a message to show
        });
        s.auth("POST api/user/binding/third/party/platform", q -> {
            String type = q.i("platform", 1) == 2 ? "qq" : "wx";
            JsonObject other = byOpenId(type, q.s("openId"));
            if (other != null && other != q.me()) {
                if (!"true".equals(q.s("forceBindingFlag"))) throw new Fail(BAD, "该账号已绑定其他用户");
                other.remove(type + "OpenId");
            }
            q.me().addProperty(type + "OpenId", q.s("openId"));
            q.me().addProperty(type + "UserName", q.s("nickname"));
            return null;
        });
        s.auth("POST api/user/untied/third/party/platform", q -> {
            String type = q.i("platform", 1) == 2 ? "qq" : "wx";
            q.me().remove(type + "OpenId");
            q.me().remove(type + "UserName");
            return null;
        });
        s.auth("GET api/user/relation", q -> {
            int first = q.i("firstUserId", family(q.me()));
            if (first != family(q.me())) throw new Fail(BAD, "无权查看");
            return obj("user", relUser(user(first)), "relations", arr(map(s.where("relations", "firstUserId", first), this::relation)));
        });
        s.auth("POST api/user/relation", q -> {
            String name = q.s("secondUserName");
            if (name == null) throw new Fail(BAD, "请填写姓名");
            int first = family(q.me());
            JsonObject child = newUser("nickname", name, "realName", name, "sex", q.i("sex", 1), "province", q.s("province"),
                    "city", q.s("city"), "schoolName", q.s("secondUserSchoolName"), "gradeName", q.s("secondUserGradeName"),
                    "className", q.s("secondUserClassName"), "firstUserId", first);
            return relation(s.add("relations", obj("firstUserId", first, "secondUserId", num(child, "id"), "type", q.i("type", 0))));
        });
        s.auth("DELETE api/user/relation/{id}", q -> {
            JsonObject r = s.get("relations", q.id("id"));
            if (num(r, "firstUserId") != family(q.me())) throw new Fail(BAD, "无权操作");
            s.remove("relations", x -> x == r);
            return null;
        });
        s.auth("POST api/user/relation/switch", q -> {
            int target = q.id("switchedUserId"), first = family(q.me());
            if (target != first && s.find("relations", "firstUserId", first, "secondUserId", target) == null) throw new Fail(BAD, "无权切换");
            JsonObject u = user(target);
            return with(relUser(u), "token", login(u).get("token"));
        });
        s.auth("POST api/user/userInfoApi", q -> userBean(q.me()));
        s.on("POST api/user/getUserIdInfo", q -> {
            JsonObject u = s.get("users", q.i("userId", q.user == null ? 0 : q.uid()));
            JsonObject b = userBean(u), lv = b.getAsJsonObject("userLevel");
            b.addProperty("userLevel", str(lv, "levelName"));
            b.addProperty("experienceEnd", num(lv, "experienceend"));
            b.addProperty("focusState", mine(q, "userFollows", "focusUserId", num(u, "id")) ? 1 : 0);
            return b;
        });
        s.auth("POST api/user/udateUser", q -> {
            put(q, q.me(), "nickname:nickName", "headImg:headUrl", "personalitySign:sign", "realName", "birthDay:birthday", "sex",
                    "province", "city", "schoolName", "gradeName", "className");
            return true;
        });
        s.on("POST api/user/getDefaultAvatar", q -> page(q, s.rows("avatars")));
        s.on("GET api/dict/region", q -> filter(q, s.rows("regions"), "name=regionName"));
        s.on("GET api/dict/school", q -> obj("content", arr(filter(q, s.rows("schools"), "name~keyword"))));
        s.on("GET api/dict/saveSchoolRepairInfo", q -> {
            if (q.s("schoolName") != null && s.find("schools", "name", q.s("schoolName")) == null) {
                s.add("schools", obj("name", q.s("schoolName"), "userId", q.i("userId", 0)));
            }
            return null;
        });
    }

    // ---- my data, messages, follows, points ---------------------------------------------------

    /** A user in the FocusUserInfoBean shapes (lists of follows and fans). */
    JsonObject focusUser(Req q, int id) {
        JsonObject u = user(id);
        boolean on = mine(q, "userFollows", "focusUserId", id);
        return obj("id", id, "userId", id, "focusUserId", id, "headUrl", str(u, "headImg"), "nickname", str(u, "nickname"),
                "sign", str(u, "personalitySign"), "personalitySign", str(u, "personalitySign"), "focusState", on ? 1 : 0,
                "isFocus", on, "focusUserFocusCount", count("userFollows", "focusUserId", id));
    }

    static int[] ver(String v) {
        String[] p = String.valueOf(v).split("\\.");
        int[] n = new int[3];
        for (int i = 0; i < Math.min(3, p.length); i++) n[i] = p[i].matches("\\d+") ? Integer.parseInt(p[i]) : 0;
        return n;
    }

    void mine() {
        s.auth("POST api/messagePush/getOfficialMessageInfoNewest", q -> first(s.rows("officialMessages")));
        s.auth("POST api/messagePush/getOfficialMessageInfoForPerson", q -> page(q, s.rows("officialMessages")));
        // an app message's type is its list (1 activity notices, 5 system and points); the app asks for it as targetType
        s.auth("POST api/user/getAppMessageList", q -> obj("messageIPage",
                page(q, filter(q, s.where("appMessages", "userId", q.uid()), "type=targetType|type|messageType"))));
        s.auth("POST api/user/readAllMsg", q -> {
            for (JsonObject m : filter(q, s.where("appMessages", "userId", q.uid()), "type=targetType|type")) m.addProperty("readState", 1);
            return null;
        });
        s.auth("POST api/user/getAppMessageInfo", q -> {
            JsonObject m = s.find("appMessages", "id", q.id("messageId|targetType"), "userId", q.uid());
            if (m != null) m.addProperty("readState", 1);
            return m != null;
        });
        s.auth("POST api/user/getAppMessageCountAndTime", q -> {
            JsonObject o = new JsonObject();
            for (String[] kind : new String[][]{{"activity", "1"}, {"system", "5"}}) {
                List<JsonObject> l = s.where("appMessages", "userId", q.uid(), "type", kind[1]);
                l.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
                o.addProperty(kind[0] + "MessageCount", count("appMessages", "userId", q.uid(), "type", kind[1], "readState", 0));
                o.addProperty(kind[0] + "MessageTitle", l.isEmpty() ? "" : str(l.get(0), "title"));
                o.addProperty(kind[0] + "MessageTime", l.isEmpty() ? "" : str(l.get(0), "createTime"));
            }
            return o;
        });
        s.auth("POST api/messagePush/getMessageAboutComment", q -> slice(q, s.where("commentMessages", "userId", q.uid())));
        s.auth("POST api/messagePush/getMessageAboutCommentLike", q -> slice(q, s.where("praiseMessages", "userId", q.uid())));
        s.auth("POST api/messagePush/getMessageAboutFocus", q -> slice(q, s.where("focusMessages", "userId", q.uid())));
        s.auth("POST api/feedback/save", q -> {
            String content = q.s("content");
            if (content == null || content.trim().isEmpty()) throw new Fail(BAD, "请输入反馈内容");
            s.add("feedbacks", obj("userId", q.uid(), "content", content, "contents", new JsonArray()));
            return "提交成功";
        });
        s.auth("POST api/user/getAppFeedbackList", q -> page(q, s.where("feedbacks", "userId", q.uid())));
        s.auth("POST api/user/getAppFeedbackById", q -> {
            List<JsonObject> l = q.i("id", 0) == 0 ? s.where("feedbacks", "userId", q.uid()) : s.where("feedbacks", "userId", q.uid(), "id", q.i("id", 0));
            // the latest (id 0) is the newest feedback answered: the message centre shows its first reply
            if (q.i("id", 0) == 0) l.removeIf(f -> str(f, "contents").equals("[]"));
            return l.isEmpty() ? obj("content", "", "contents", new JsonArray()) : l.get(0);
        });
        s.on("POST api/activity/helpInfoList", q -> s.rows("helps"));
        s.on("POST api/user/getDictType", q -> filter(q, s.rows("dicts"), "type=type"));
        s.auth("POST api/user/myMatchCertInfo", q -> {
            List<JsonObject> mineCerts = filter(q, s.where("certificates", "userId", q.uid()), "type=type");
            JsonArray groups = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject c : mineCerts) if (!names.contains(str(c, "name"))) names.add(str(c, "name"));
            for (String n : names) groups.add(obj("name", n, "certDetail", arr(s.where("certificates", "userId", q.uid(), "name", n))));
            return obj("certNumber", mineCerts.size(), "certs", groups);
        });
        s.auth("GET api/user/timeline", q -> {
            q.p.addProperty("pageNum", q.i("pageNum", 0) + 1); // a Spring page: numbered from 0
            return obj("content", arr(slice(q, s.where("timeline", "userId", q.uid()))));
        });
        s.auth("POST api/user/userLevelInfoApi", q -> obj("experience", num(q.me(), "experience"), "userLevel", level(num(q.me(), "experience"))));
        s.auth("POST api/user/getDailyTasks", q -> {
            JsonObject t = s.find("dailyTasks", "userId", q.uid(), "date", ApiServer.now().substring(0, 10));
            return t == null ? new JsonObject() : t;
        });
        s.auth("POST api/activity/addExperienceInfo", q -> {
            int type = q.i("expType", 0);
            s.add("experienceLogs", obj("userId", q.uid(), "expType", type, "equipment", q.i("equipment", 1), "deviceToken", q.s("deviceToken")));
            JsonObject rule = s.find("experienceRules", "expType", type);
            if (rule != null) q.me().addProperty("experience", num(q.me(), "experience") + num(rule, "experience"));
            if (type == 1) task(q, "loginFalg");
            if (type == 2) task(q, "shareFalg");
            return true;
        });
        // AwareShareInfoBean: the shared content's id and its type (news 1, course 2, activity 3, match 4)
        s.on("POST api/extra/awareShareInfo", q -> {
            s.add("shares", obj("userId", q.user == null ? 0 : q.uid(), "eventKey", q.i("eventKey", 0), "infoId", q.i("infoId", 0)));
            task(q, "shareFalg");
            return null;
        });
        s.auth("POST api/user/focususerapi", q -> {
            int id = q.id("focusUserId|userId");
            if (id == q.uid()) throw new Fail(BAD, "不能关注自己");
            s.get("users", id);
            s.set("userFollows", true, "userId", q.uid(), "focusUserId", id);
            return true;
        });
        s.auth("POST api/user/removeFocusUser", q -> {
            s.set("userFollows", false, "userId", q.uid(), "focusUserId", q.id("focusUserId|userId"));
            return true;
        });
        s.auth("POST api/user/getMyFocusUserapi", q -> map(slice(q, s.where("userFollows", "userId", q.uid())),
                f -> focusUser(q, num(f, "focusUserId"))));
        s.auth("POST api/user/getMyFansapi", q -> map(slice(q, s.where("userFollows", "focusUserId", q.uid())),
                f -> focusUser(q, num(f, "userId"))));
        s.on("POST api/user/getRecommendUserList", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : s.rows("users")) {
                if (q.user != null && (num(u, "id") == q.uid() || mine(q, "userFollows", "focusUserId", num(u, "id")))) continue;
                l.add(focusUser(q, num(u, "id")));
            }
            return page(q, l);
        });
    }

    // ---- medals, growth report and records, rankings, favourites, sign-ups, library, binding -----

    /** The first day ("yyyy-MM-dd") of the period of timeType: 1 this month, 2 this quarter, 3 this year; else "" (all). */
    static String since(int timeType) {
        LocalDate d = LocalDate.now();
        if (timeType == 1) return d.withDayOfMonth(1).toString();
        if (timeType == 2) return d.withMonth((d.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1).toString();
        if (timeType == 3) return d.withDayOfYear(1).toString();
        return "";
    }

    /** The rows of coll whose field equals uid and whose time field is not before since. */
    List<JsonObject> since(String coll, String field, int uid, String timeField, String since) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : s.where(coll, field, uid)) if (str(r, timeField).compareTo(since) >= 0) l.add(r);
        return l;
    }

    /** The user's sign-ups to matches (activityType 2) or activities (1) in the period. */
    List<JsonObject> signups(int uid, int activityType, String since) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : since("signups", "userId", uid, "signDate", since)) {
            JsonObject a = s.find("activities", "id", num(r, "activityId"));
            if (a != null && num(a, "activityType") == activityType) l.add(r);
        }
        return l;
    }

    /** The sorted times of the records a medal of this type counts; for logins, the days of the current run. */
    List<String> medalTimes(int uid, int type) {
        List<String> times = new ArrayList<>();
        if (type == 1) for (JsonObject r : s.where("classProgress", "userId", uid)) times.add(str(r, "createTime"));
        if (type == 4) for (JsonObject r : s.where("certificates", "userId", uid)) times.add(str(r, "certTime"));
        if (type == 5) for (JsonObject r : s.where("signups", "userId", uid)) times.add(str(r, "signDate"));
        if (type == 3) {
            List<String> days = new ArrayList<>();
            for (JsonObject r : s.where("experienceLogs", "userId", uid, "expType", 1)) {
                String day = str(r, "createTime").substring(0, 10);
                if (!days.contains(day)) days.add(day);
            }
            Collections.sort(days);
            for (int i = days.size() - 1; i >= 0; i--) {
                if (i < days.size() - 1 && !LocalDate.parse(days.get(i)).plusDays(1).toString().equals(days.get(i + 1))) break;
                times.add(0, days.get(i));
            }
        }
        Collections.sort(times);
        return times;
    }

    /** A medal of the user: the level its records reach, what is left to the next level and when the level was reached. */
    JsonObject medal(Req q, JsonObject m) {
        List<String> times = medalTimes(q.uid(), num(m, "type"));
        JsonObject set = m.getAsJsonObject("levelSetting");
        int level = 0;
        while (level < 3 && times.size() >= num(set, "level" + (level + 1))) level++;
        return with(m, "level", level, "leftNum", level == 3 ? 0 : num(set, "level" + (level + 1)) - times.size(),
                "gainTime", level == 0 ? "" : times.get(num(set, "level" + level) - 1),
                "imageUrl", str(m.getAsJsonObject("imageSetting"), level == 0 ? "level1UnGainImage" : "level" + level + "GainedImage"));
    }

    /** Users ranked by the count of their records (most first): the ranks with a count, and mine with its place. */
    JsonObject ranking(Req q, Function<Integer, Integer> count) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject u : s.rows("users")) {
            all.add(obj("userId", num(u, "id"), "nickname", str(u, "nickname"), "headUrl", str(u, "headImg"), "num", count.apply(num(u, "id"))));
        }
        all.sort((x, y) -> num(y, "num") - num(x, "num"));
        List<JsonObject> ranks = new ArrayList<>();
        JsonObject me = null;
        for (int i = 0; i < all.size(); i++) {
            if (num(all.get(i), "num") > 0) ranks.add(all.get(i));
            if (num(all.get(i), "userId") == q.uid()) me = with(all.get(i), "rownum", i + 1);
        }
        return obj("myrank", me, "ranks", arr(slice(q, ranks)));
    }

    /** A growth record: a sign-up, a course taken or a certificate. */
    JsonObject record(int targetType, int targetId, String title, String time) {
        return obj("targetType", targetType, "targetId", targetId, "title", title, "createTime", time);
    }

    void mineMore() {
        s.auth("GET api/user/medal", q -> map(s.rows("medals"), m -> medal(q, m)));
        s.auth("POST api/user/getGrowthDateList", q -> {
            String from = since(q.i("timeType", 0));
            int me = q.uid();
            JsonArray groups = new JsonArray();
            for (JsonObject m : since("circleMembers", "userId", me, "createTime", from)) {
                groups.add(obj("title", str(s.get("circles", num(m, "groupId")), "title")));
            }
            return obj("myFocus", since("userFollows", "userId", me, "createTime", from).size(),
                    "myFans", since("userFollows", "focusUserId", me, "createTime", from).size(),
                    "joinCount", groups.size(), "growUpCount", since("circlePosts", "userId", me, "createTime", from).size(),
                    "activityCount", since("signups", "userId", me, "signDate", from).size(),
                    "userCourseCount", since("userCourses", "userId", me, "startTime", from).size(),
                    "contributeCount", since("contributions", "userId", me, "createTime", from).size(),
                    "certificateCount", since("certificates", "userId", me, "certTime", from).size(), "groupInfos", groups);
        });
        s.auth("POST api/user/getGrowthRecordList", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : s.where("signups", "userId", q.uid())) {
                JsonObject a = s.find("activities", "id", num(r, "activityId"));
                int type = a == null ? 0 : num(a, "activityType");
                l.add(with(record(type == 2 ? 1 : 5, num(r, "activityId"), "报名了" + (a == null ? "" : str(a, "title")), str(r, "signDate")),
                        "activityType", type));
            }
            for (JsonObject r : s.where("userCourses", "userId", q.uid())) {
                l.add(record(2, num(r, "courseId"), "报名了课程" + str(s.get("courses", num(r, "courseId")), "title"), str(r, "startTime")));
            }
            for (JsonObject c : s.where("certificates", "userId", q.uid())) {
                l.add(with(record(4, num(c, "id"), "获得证书：" + str(c, "name") + " " + str(c, "title"), str(c, "certTime")),
                        "certificate", str(c, "imgUrl")));
            }
            l.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
            return page(q, filter(q, l, "targetType=targetType"));
        });
        s.auth("POST api/user/getActivityRanking", q -> ranking(q, u -> signups(u, 1, since(q.i("timeType", 0))).size()));
        s.auth("POST api/user/getMatchRanking", q -> ranking(q, u -> signups(u, 2, since(q.i("timeType", 0))).size()));
        s.auth("POST api/user/getCourseRanking", q -> ranking(q, u -> since("userCourses", "userId", u, "startTime", since(q.i("timeType", 0))).size()));
        s.auth("POST api/user/getCertificaterRanking", q -> ranking(q, u -> since("certificates", "userId", u, "certTime", since(q.i("timeType", 0))).size()));
        s.on("POST api/user/getExperienceList", q -> {
            JsonObject a = s.get("activities", q.id("id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : s.where("signups", "activityId", num(a, "id"))) l.add(user(num(r, "userId")));
            l.sort((x, y) -> num(y, "experience") - num(x, "experience"));
            return page(q, map(l, u -> obj("nickname", str(u, "nickname"), "headUrl", str(u, "headImg"), "schoolName", str(u, "schoolName"),
                    "personalitySign", str(u, "personalitySign"), "activityName", str(a, "title"))));
        });
        s.on("POST api/user/getRankingList", q -> {
            List<JsonObject> l = new ArrayList<>(s.rows("orgs"));
            l.sort((x, y) -> count("activities", "organizationId", num(y, "id")) - count("activities", "organizationId", num(x, "id")));
            return obj("ranks", arr(slice(q, map(l, o -> {
                JsonObject last = first(s.where("activities", "organizationId", num(o, "id")));
                return obj("school", str(o, "title"), "title", str(o, "description"), "headPic", str(o, "headPic"),
                        "activityName", last == null ? null : str(last, "title"));
            }))));
        });
        s.auth("POST api/user/mycollectionapi", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.where("collects", "userId", q.uid(), "target", "activity")) {
                JsonObject a = s.find("activities", "id", num(c, "targetId"));
                int type = q.i("activityType", 0);
                if (a != null && (type == 0 || num(a, "activityType") == type)) l.add(obj("activityInfo", activityItem(q, a)));
            }
            return page(q, l);
        });
        s.auth("POST api/user/myactivitiesapi", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : signups(q.uid(), q.i("activityType", 2), "")) {
                JsonObject a = s.get("activities", num(r, "activityId"));
                if (q.i("activitytypeid", 0) == 0 || num(a, "typeId") == q.i("activitytypeid", 0)) {
                    l.add(obj("activityinfosign", obj("activityInfo", activityItem(q, a))));
                }
            }
            return obj("activitylist", arr(slice(q, l)));
        });
        // the resource centre and my library (书房)
        s.on("POST api/course/getDataType", q -> s.rows("dataTypes"));
        s.on("POST api/course/getDataList", q -> {
            int[] days = {0, 7, 30, 365};
            int by = q.i("orderByType", 0);
            String from = by > 0 && by < 4 ? LocalDate.now().minusDays(days[by]).toString() : "";
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : filter(q, s.rows("dataFiles"), "dataTypeId=dataTypeId")) {
                if (str(d, "createTime").compareTo(from) >= 0) l.add(with(d, "join", mine(q, "myData", "dataId", num(d, "id"))));
            }
            return page(q, l);
        });
        s.auth("POST api/user/addMyData", q -> {
            s.set("myData", true, "userId", q.uid(), "dataId", num(s.get("dataFiles", q.id("dataId")), "id"));
            return true;
        });
        s.auth("POST api/user/delMyDataByID", q -> {
            int id = q.id("myDataId");
            s.remove("myData", r -> num(r, "id") == id && num(r, "userId") == q.uid());
            return true;
        });
        s.auth("POST api/user/getMyDataList", q -> page(q, map(s.where("myData", "userId", q.uid()),
                r -> obj("id", num(r, "id"), "dataInfo", s.find("dataFiles", "id", num(r, "dataId"))))));
        // binding a phone, setting or resetting the password with a text-message code
        s.auth("POST api/user/bindTel", q -> {
            bindPhone(q);
            return true;
        });
        s.auth("POST api/user/setPassword", q -> {
            useCode(q.s("phone"), q.s("validateCode"));
            q.me().addProperty("password", q.s("password"));
            return true;
        });
        s.on("POST api/user/reSetPassword", q -> {
            String phone = q.s("phone");
            useCode(phone, q.s("validateCode"));
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) throw new Fail(MISSING, "该手机号未注册");
            u.addProperty("password", q.s("password"));
            return true;
        });
    }

    // ---- home feed, search, topics, quiz, wechat config ---------------------------------------

    void home() {
        s.on("POST api/loadingScreen/getLoadingScreen", q -> first(s.rows("launchImages")));
        s.on("GET api/version/active", q -> {
            String current = String.valueOf(q.s("currentVersion"));
            for (JsonObject v : filter(q, s.rows("versions"), "appType=appType")) {
                int[] a = ver(str(v, "version")), b = ver(current);
                boolean newer = a[0] != b[0] ? a[0] > b[0] : a[1] != b[1] ? a[1] > b[1] : a[2] > b[2];
                if (newer) return with(v, "url", str(v, "URL"));
            }
            return obj("updateType", 4, "version", current);
        });
        s.on("GET api/button/cfg/getButtonList", q -> s.rows("menus"));
        s.on("GET api/cfg/theme/active", q -> s.find("themes", "active", 1));
        // banner types: 1 home (the default), 3 study and live, 4 civilization channel
        s.on("POST api/information/bannerlistapi", q -> page(q, s.where("banners", "bannerType", q.i("bannerType", 1))));
        s.on("GET api/live/recommend/list", q -> page(q, s.where("banners", "bannerType", q.i("bannerType", 3))));
        s.on("POST api/civi/bannerList", q -> page(q, s.where("banners", "bannerType", 4)));
        s.on("POST api/tMdBannerConfig/getBannerList", q -> slice(q, s.rows("courseBanners")));
        s.on("POST api/light/page", q -> obj("lightList", page(q, s.where("marquees", "status", 1))));
        s.on("GET api/cardInfo/list", q -> s.rows("recommendCards"));
        s.on("GET api/cardInfo/sublist", q -> {
            JsonObject card = s.get("recommendCards", q.id("id"));
            List<JsonObject> l = new ArrayList<>();
            if (card.has("orgIds")) for (JsonElement id : card.getAsJsonArray("orgIds")) l.add(orgCard(q, s.get("orgs", id.getAsInt())));
            return page(q, l);
        });
        s.on("GET api/wonderful/list", q -> page(q, s.rows("recommendItems")));
        // the one float advert, shown by the app only when its status is 1
        s.on("GET tMdFloatInfo/getOne", q -> first(s.rows("floatAdverts")));
        s.on("POST api/config/load", q -> s.find("configs", "configName", String.valueOf(q.s("configName"))));
        for (String path : new String[]{"api/userOperator/addSmall", "api/userOperator/add", "api/userClick/add"}) {
            s.on("POST " + path, q -> {
                JsonObject r = copy(q.p);
                r.addProperty("userId", q.user == null ? 0 : q.uid());
                s.add("userOperations", r);
                return path.endsWith("userClick/add") ? (Object) "success" : (Object) true;
            });
        }
        s.auth("POST api/activity/judgeCode", q -> {
            String code = String.valueOf(q.s("code"));
            s.add("scans", obj("userId", q.uid(), "code", code));
            return s.find("qrCodes", "code", code) != null;
        });
        s.on("POST api/user/getHotKey", q -> {
            List<JsonObject> keys = new ArrayList<>(s.rows("hotKeys"));
            keys.sort((a, b) -> num(b, "count") - num(a, "count"));
            JsonArray l = new JsonArray();
            for (JsonObject k : keys.subList(0, Math.min(10, keys.size()))) l.add(k.get("hotKey"));
            return obj("hotList", l);
        });
        s.on("POST api/user/setHotKey", q -> {
            String key = q.s("hotKey");
            if (key == null) return false;
            JsonObject k = s.find("hotKeys", "hotKey", key);
            if (k == null) k = s.add("hotKeys", obj("hotKey", key, "count", 0));
            k.addProperty("count", num(k, "count") + 1);
            return true;
        });
        s.on("POST api/loader/search", q -> {
            String key = q.s("name|title|keyword|content");
            List<JsonObject> l = new ArrayList<>();
            if (key == null) return l;
            for (JsonObject t : s.rows("topics")) if (str(t, "title").contains(key)) l.add(obj("id", num(t, "id"), "title", str(t, "title"), "type", 1));
            for (JsonObject n : s.rows("news")) if (str(n, "title").contains(key)) l.add(obj("id", num(n, "id"), "title", str(n, "title"), "type", 2));
            for (JsonObject a : s.rows("activities")) {
                if (str(a, "title").contains(key)) l.add(obj("id", num(a, "id"), "title", str(a, "title"), "type", num(a, "activityType") == 2 ? 3 : 4));
            }
            for (JsonObject c : s.rows("courses")) if (str(c, "title").contains(key)) l.add(obj("id", num(c, "id"), "title", str(c, "title"), "type", 5));
            return l;
        });
        // the videos are the news that carry one: the app opens a video as the news of its id
        s.on("POST api/information/getRecommendVideo", q -> {
            List<JsonObject> l = filter(q, s.rows("news"), "title~title", "typeId=typeId");
            l.removeIf(n -> str(n, "videoUrl").isEmpty());
            return page(q, map(l, n -> obj("id", num(n, "id"), "title", str(n, "title"), "headImg", str(n, "imgUrl"),
                    "organizationTitle", str(orgOf(n), "title"), "organizationAvatar", str(orgOf(n), "headPic"),
                    "readNum", num(n, "readNum"), "commentsNum", count("newsComments", "newsId", num(n, "id")))));
        });
        // topics
        s.on("GET api/auth/topic/topicList", q -> page(q, filter(q, s.rows("topics"), "title~title")));
        s.on("GET api/civi/topicList", q -> page(q, s.where("topics", "civi", 1)));
        s.on("GET api/auth/topic/topicListForHomePage", q -> s.where("topics", "isTop", 1));
        s.on("GET api/auth/topic/detail", q -> obj("topicDetail", s.get("topics", q.id("id"))));
        s.on("GET api/auth/topic/getRelatedTopicByNewsId", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : s.rows("topics")) if (t.has("newsIds") && t.getAsJsonArray("newsIds").toString().matches(".*\\b" + q.id("id") + "\\b.*")) l.add(t);
            return obj("topics", arr(l));
        });
        // quiz: question pools and their groups
        s.on("POST api/question/page", q -> obj("questionPoolList", page(q, filter(q, s.rows("questionPools"), "isOnline=isOnline|online", "typeId=typeId"))));
        // a live room asks by its liveId for the pools that pop up in it
        s.on("GET api/question/getById", q -> obj("questionPoolList", obj("records", arr(q.i("poolId", 0) == 0 && q.i("liveId", 0) != 0
                ? s.where("questionPools", "liveId", q.i("liveId", 0)) : Collections.singletonList(s.get("questionPools", q.id("poolId|id")))))));
        s.on("POST api/question/{id}/group/page", q -> {
            s.get("questionPools", q.id("id"));
            return obj("success", true, "msg", "success", "questionGroupList", page(q, s.where("questionGroups", "poolId", q.id("id"))));
        });
        // civilization channel
        s.on("POST api/civi/getCiviPageList", q -> page(q, map(filter(q, s.where("orgs", "civi", 1), "civiTypeId=labelId|typeId"), o -> orgCard(q, o))));
        s.on("POST api/civi/labelList", q -> page(q, s.rows("civiTypes")));
        s.on("POST api/civi/getCiviActCenterInfo", q -> first(s.rows("civiActivities")));
        s.on("POST api/civi/queryCiviNewsInfo", q -> page(q, s.where("recommendItems", "civi", 1)));
        s.on("POST api/civi/getCiviBaseInfo", q -> orgInfo(q, s.get("orgs", q.id(ORG))));
    }

    static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- news ---------------------------------------------------------------------------------

    /** A news record in the NewsInformationBean (list) shape. */
    JsonObject newsItem(Req q, JsonObject n) {
        JsonObject o = orgOf(n), g = s.find("newsGroups", "id", num(n, "typeId"));
        int comments = count("newsComments", "newsId", num(n, "id"));
        return obj("newsid", num(n, "id"), "newstitle", str(n, "title"), "newsdescription", str(n, "description"),
                "img", str(n, "imgUrl"), "imgurl1", str(n, "imgUrl"), "imgurl2", str(n, "imgUrl2"), "imgurl3", str(n, "imgUrl3"),
                "videourl", str(n, "videoUrl"), "showtype", num(n, "showType"), "typeid", num(n, "typeId"),
                "typetitle", g == null ? "" : str(g, "title"), "organizationid", num(o, "id"), "oid", num(o, "id"),
                "ortitle", str(o, "title"), "headpic", str(o, "headPic"), "headImg", str(o, "headPic"), "fansNum", fans(o),
                "isfocus", followsOrg(q, o), "isjoin", mine(q, "orgMembers", "organizationId", num(o, "id")),
                "readnum", num(n, "readNum"), "readnumTag", num(n, "readNum") + "阅读", "isShowRead", 1, "comments", comments,
                "commentCountNew", comments, "commentsTag", comments + "评论", "createtime", str(n, "createTime"), "isTop", num(n, "hot") == 1 ? 1 : 2); // 2: not pinned
    }

    JsonObject orgOf(JsonObject r) {
        JsonObject o = s.find("orgs", "id", num(r, "organizationId"));
        return o == null ? new JsonObject() : o;
    }

    void news() {
        s.on("POST api/newsGroup/newsGroupListApi", q -> s.rows("newsGroups"));
        s.on("POST api/information/newslistapi", q -> {
            List<JsonObject> l = filter(q, s.rows("news"), "typeId=typeid|typeId", "organizationId=organizationId|organizationid|orgId", "title~title");
            // each record carries the count of all matches (the lists read it from the first)
            return map(slice(q, l), n -> with(newsItem(q, n), "newsCount", l.size()));
        });
        s.on("POST api/information/newslistHead", q -> map(slice(q, s.where("news", "hot", 1)), n -> newsItem(q, n)));
        s.on("POST api/information/newsdetailsapi", q -> {
            JsonObject n = s.get("news", q.id(NEWS));
            task(q, "infoFalg");
            n.addProperty("readNum", num(n, "readNum") + 1);
            JsonObject o = orgOf(n), d = newsItem(q, n);
            for (java.util.Map.Entry<String, JsonElement> e : n.entrySet()) d.add(e.getKey(), e.getValue());
            d.addProperty("organizationTitle", str(o, "title"));
            d.addProperty("organizationId", num(o, "id"));
            d.addProperty("organizationType", num(o, "type"));
            d.addProperty("organizationHeadPic", str(o, "headPic"));
            d.addProperty("headImg", str(o, "headPic"));
            d.addProperty("isFollow", followsOrg(q, o));
            d.addProperty("showRead", true);
            d.addProperty("readNumDesc", String.valueOf(num(n, "readNum")));
            d.addProperty("isLike", mine(q, "likes", "target", "news", "targetId", num(n, "id")));
            d.addProperty("likeNum", count("likes", "target", "news", "targetId", num(n, "id")));
            return with(d, "news", copy(d));
        });
        s.on("POST api/information/newscommentslistapi", q -> {
            int id = q.id(NEWS);
            List<JsonObject> l = map(comments(q, "newsComments", "newsId", id, "commentslist2"), c -> with(c, "commentid", num(c, "id"),
                    "likecount", num(c, "likeNum"), "createTimeStr", str(c, "createTime")));
            return obj("commentslist", arr(slice(q, l)), "total", l.size());
        });
        s.auth("POST api/information/newscommentapi", q -> comment(q, "newsComments", "newsId", "targetId|newsid") != null);
        s.auth("POST api/information/newslikeapi", q -> {
            int id = q.id(NEWS);
            s.get("news", id);
            return s.toggle("likes", "userId", q.uid(), "target", "news", "targetId", id);
        });
        s.auth("POST api/information/newscommentlikeapi", q -> mine(q, "likes", "target", "newsComments", "targetId",
                num(like(q, "newsComments", q.id("commentId|commentid|id"), "likeNum", null), "id")));
    }

    // ---- schools and organizations -------------------------------------------------------------

    int fans(JsonObject o) {
        return num(o, "fansNum") + count("orgFollows", "organizationId", num(o, "id"));
    }

    boolean followsOrg(Req q, JsonObject o) {
        return mine(q, "orgFollows", "organizationId", num(o, "id"));
    }

    /** An organization in the FollowNewEntity / OrganizationBean / SchoolItemEntity shapes. */
    JsonObject orgCard(Req q, JsonObject o) {
        boolean f = followsOrg(q, o), joined = mine(q, "orgMembers", "organizationId", num(o, "id"));
        JsonObject c = with(o, "isFoucs", f, "foucs", f, "isFocus", f, "isfocus", f, "isJoin", joined,
                "fansNum", String.valueOf(fans(o)), "fansNumTag", String.valueOf(fans(o)));
        JsonObject city = s.find("cities", "cityId", num(o, "cityId"));
        if (city != null) c.addProperty("cityName", str(city, "cityName"));
        return c;
    }

    /** An organization with its latest contents (news 1, courses 2, activities 3, matches 4); id is the first content's (a feed row opens it). */
    JsonObject orgWithContents(Req q, JsonObject o) {
        int id = num(o, "id");
        List<JsonObject> contents = new ArrayList<>();
        for (JsonObject n : s.where("news", "organizationId", id)) {
            contents.add(obj("id", num(n, "id"), "contentType", 1, "title", str(n, "title"), "image", str(n, "imgUrl"),
                    "news_readNum", str(n, "readNum"), "news_showtype", num(n, "showType"), "createTime", str(n, "createTime")));
        }
        for (JsonObject c : s.where("courses", "organizationId", id)) {
            contents.add(obj("id", num(c, "id"), "contentType", 2, "title", str(c, "title"), "image", str(c, "headImg"),
                    "course_readnum", num(c, "readnum"), "course_comnum", count("courseComments", "courseId", num(c, "id")),
                    "course_focusnum", count("userCourses", "courseId", num(c, "id")), "createTime", str(c, "createTime")));
        }
        for (JsonObject a : s.where("activities", "organizationId", id)) {
            contents.add(obj("id", num(a, "id"), "contentType", num(a, "activityType") == 2 ? 4 : 3, "title", str(a, "title"),
                    "image", str(a, "headUrl"), "activity_signNum", count("signups", "activityId", num(a, "id")),
                    "activity_readNum", num(a, "readNum"), "createTime", str(a, "createTime")));
        }
        boolean f = followsOrg(q, o);
        return obj("id", contents.isEmpty() ? id : num(contents.get(0), "id"), "organizationId", id, "organizationTitle", str(o, "title"), "organizationImage", str(o, "headPic"),
                "organizationType", num(o, "type"), "allContentCount", contents.size(), "createTime", str(o, "createTime"),
                "beforTime", str(o, "updateTime"), "fansnum", fans(o), "isfocus", f, "contents", arr(contents.subList(0, Math.min(3, contents.size()))));
    }

    /** An organization in the OrganizationInfoBean(2) / FollowRespEntity shapes. */
    JsonObject orgInfoItem(Req q, JsonObject o) {
        List<JsonObject> acts = s.where("activities", "organizationId", num(o, "id"));
        return obj("organization", orgCard(q, o), "fansnum", fans(o), "fansnumTag", String.valueOf(fans(o)), "isfocus", followsOrg(q, o),
                "isjoin", mine(q, "orgMembers", "organizationId", num(o, "id")) ? 1 : 0, "beforTime", str(o, "updateTime"),
                "activityInfos", arr(map(acts, a -> activityItem(q, a))), "allActivityNum", acts.size(), "organizationNum", 0);
    }

    /** An organization in the CurrentOrgInfoBean (detail) shape. */
    JsonObject orgInfo(Req q, JsonObject o) {
        int id = num(o, "id");
        return obj("organizationInfo", orgCard(q, o), "newsCount", count("news", "organizationId", id),
                "activityCount", count("activities", "organizationId", id), "courseCount", count("courses", "organizationId", id),
                "fansNum", String.valueOf(fans(o)), "isfocus", followsOrg(q, o), "isjoin", mine(q, "orgMembers", "organizationId", id) ? 1 : 0);
    }

    List<JsonObject> orgs(Req q) {
        return filter(q, s.rows("orgs"), "lable=lable|lableId|labelId", "cityId=areaId|cityId", "type=type", "title~title|keyword|content");
    }

    void orgs() {
        // status 1 (logged in): the organizations the user follows; else all of them
        s.on("POST api/organizationstation/getHomePageOrgs", q -> {
            List<JsonObject> l = orgs(q);
            if (q.i("status", 0) == 1) l.removeIf(o -> !followsOrg(q, o));
            return page(q, map(l, o -> orgCard(q, o)));
        });
        s.on("POST api/organizationstation/getOrgCardInfo", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject label : filter(q, s.rows("orgLabels"), "id=lableId")) {
                List<JsonObject> in = filter(q, s.where("orgs", "lable", num(label, "id")), "cityId=areaId");
                l.add(obj("title", str(label, "title"), "imgUrl", str(label, "imgUrl"), "lableId", num(label, "id"),
                        "orgList", arr(map(slice(q, in), o -> orgCard(q, o)))));
            }
            return l;
        });
        s.on("POST api/organizationstation/getCityIdList", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.rows("cities")) if (!s.where("orgs", "cityId", num(c, "cityId")).isEmpty()) l.add(c);
            return l;
        });
        s.on("POST api/organizationstation/getOrganizationLableList", q -> s.rows("orgLabels"));
        s.auth("POST api/organizationstation/organizationLikeList", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : s.where("orgFollows", "userId", q.uid())) l.add(orgWithContents(q, s.get("orgs", num(f, "organizationId"))));
            return obj("data", arr(slice(q, l)), "lastRow", l.size());
        });
        for (String path : new String[]{"getOrgsWithContentNew", "getOrgsWithContent"}) {
            s.on("POST api/organizationstation/" + path, q -> {
                List<JsonObject> l = map(orgs(q), o -> orgWithContents(q, o));
                return obj("data", arr(slice(q, l)), "lastRow", l.size());
            });
        }
        s.on("POST api/organizationstation/getAllOrganizationsWithNews", q -> map(slice(q, orgs(q)), o -> orgInfoItem(q, o)));
        s.on("POST api/organizationstation/getHotAllianceList", q -> map(slice(q, s.where("orgs", "isHot", 1)), o -> orgInfoItem(q, o)));
        // the followed organizations, by the same label (type) and title filters as the lists of all
        s.auth("POST api/organizationstation/getFocusOrganization", q -> {
            List<JsonObject> l = new ArrayList<>(), all = orgs(q);
            for (JsonObject f : s.where("orgFollows", "userId", q.uid())) {
                JsonObject o = s.get("orgs", num(f, "organizationId"));
                if (all.contains(o)) l.add(orgInfoItem(q, o));
            }
            return slice(q, l);
        });
        s.on("POST api/organizationstation/getRecOrganizationList", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.rows("orgs")) if (!followsOrg(q, o)) l.add(orgCard(q, o));
            return page(q, l);
        });
        s.auth("POST api/user/focusorganizationapi", q -> s.toggle("orgFollows", "userId", q.uid(), "organizationId",
                num(s.get("orgs", q.id(ORG)), "id")));
        s.on("POST api/organizationstation/stationinfoapi", q -> {
            JsonObject o = s.get("orgs", q.id(ORG));
            o.addProperty("clicknum", num(o, "clicknum") + 1);
            return orgInfo(q, o);
        });
        s.on("POST api/organizationstation/organizationinfo", q -> orgInfo(q, s.get("orgs", q.id(ORG))));
        s.on("POST api/organizationstation/organizationTag/{orgId}", q -> {
            JsonObject o = s.get("orgs", q.id("orgId"));
            List<JsonObject> l = new ArrayList<>();
            if (o.has("tags")) for (JsonElement t : o.getAsJsonArray("tags")) l.add(obj("name", t.getAsString()));
            return l;
        });
        s.on("POST api/activity/getActivitiesByOrganId", q -> page(q, map(filter(q, s.rows("activities"),
                "organizationId=organizationId|organizationid", "activityType=activityType"), a -> activityItem(q, a))));
        s.auth("POST api/organizationstation/submitJoinOrganizationInfo", q -> {
            JsonObject r = copy(q.p);
            r.addProperty("userId", q.uid());
            r.addProperty("status", 0);
            s.add("orgApplications", r);
            return true;
        });
        s.on("POST api/organizationstation/getoproblem", q -> obj("problem", str(s.get("orgs", q.id(ORG)), "problem")));
        for (String path : new String[]{"organizationapply", "joinorganization"}) {
            s.auth("POST api/organizationstation/" + path, q -> {
                s.set("orgMembers", true, "userId", q.uid(), "organizationId", num(s.get("orgs", q.id(ORG)), "id"));
                return true;
            });
        }
        s.auth("POST api/organizationstation/exitorganization", q -> {
            s.set("orgMembers", false, "userId", q.uid(), "organizationId", q.id(ORG));
            return true;
        });
    }

    // ---- courses ------------------------------------------------------------------------------

    /** A course with its type, organization and counts under the names of the course beans. */
    JsonObject courseItem(Req q, JsonObject c) {
        int id = num(c, "id");
        JsonObject o = orgOf(c), t = s.find("courseTypes", "id", num(c, "typeId"));
        int comments = count("courseComments", "courseId", id);
        JsonObject mineRow = q.user == null ? null : s.find("userCourses", "userId", q.uid(), "courseId", id);
        return with(c, "courseid", id, "coursetitle", str(c, "title"), "typeid", num(c, "typeId"), "courseTypeName", t == null ? "" : str(t, "title"),
                "typetitle", t == null ? "" : str(t, "title"), "organizationid", num(o, "id"), "organizationTitle", str(o, "title"),
                "organzationtitle", str(o, "title"), "organizationHeadUrl", str(o, "headPic"), "organzationHeadImg", str(o, "headPic"),
                "commentNum", comments, "comnum", comments, "focusnum", count("userCourses", "courseId", id),
                "collectCount", count("collects", "target", "course", "targetId", id), "readstatus", mineRow == null ? 0 : num(mineRow, "status"),
                "status", mineRow == null ? num(c, "status") : num(mineRow, "status"));
    }

    List<JsonObject> courses(Req q) {
        return filter(q, s.rows("courses"), "typeId=typeId|typeid", "organizationId=organizationId|organizationid", "title~title");
    }

    void courses() {
        s.on("POST api/course/gettype", q -> page(q, map(s.where("courseTypes", "pid", 0), t -> with(t,
                "courseNum", count("courses", "typeId", num(t, "id")),
                "typeInfos", arr(map(s.where("courseTypes", "pid", num(t, "id")), c -> with(c, "courseNum", count("courses", "typeId", num(c, "id")))))))));
        s.on("POST api/course/getTopTypes", q -> s.where("courseTypes", "pid", 0));
        s.on("POST api/course/getCourseListNew", q -> map(slice(q, courses(q)), c -> courseItem(q, c)));
        s.on("POST api/course/getCourselist", q -> map(slice(q, courses(q)), c -> {
            JsonObject v = courseItem(q, c), o = orgOf(c);
            return obj("course", v, "organization", o, "coursetype", obj("title", str(v, "courseTypeName")),
                    "lessons", count("courseClasses", "courseId", num(c, "id")), "total", courses(q).size());
        }));
        s.on("POST api/course/coursedetails", q -> {
            JsonObject c = s.get("courses", q.id(COURSE));
            task(q, "viewFalg");
            c.addProperty("readnum", num(c, "readnum") + 1);
            JsonObject mineRow = q.user == null ? null : s.find("userCourses", "userId", q.uid(), "courseId", num(c, "id"));
            List<JsonObject> classes = s.where("courseClasses", "courseId", num(c, "id"));
            // the last lesson played, when it is one of this course's (enrolling stores the course's own id there)
            JsonObject last = mineRow == null ? null : s.find("courseClasses", "id", num(mineRow, "lastclassid"), "courseId", num(c, "id"));
            JsonObject play = last != null ? last : first(classes);
            return obj("course", courseItem(q, c), "organization", orgCard(q, orgOf(c)), "playclass", play,
                    "isCourseSelection", mineRow == null ? -1 : num(mineRow, "status"),
                    "isCourseCollect", mine(q, "collects", "target", "course", "targetId", num(c, "id")),
                    "isFocusOrganization", followsOrg(q, orgOf(c)));
        });
        s.on("POST api/course/directory", q -> map(slice(q, s.where("courseClasses", "courseId", q.id(COURSE))), k -> obj("classinfo", k,
                "readstatus", mine(q, "classProgress", "courseClassId", num(k, "id")) ? 2 : 0)));
        s.on("POST api/course/relatedcourses", q -> {
            JsonObject c = s.get("courses", q.id(COURSE));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.where("courses", "typeId", num(c, "typeId"))) if (o != c) l.add(courseItem(q, o));
            return page(q, l);
        });
        // a course comment shows to all once it is selected (status 1); a new one waits (status 0)
        s.on("POST api/course/getcoursecomments", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : comments(q, "courseComments", "courseId", q.id(COURSE), "commentsInfos")) {
                if (num(c, "status") != 1) continue;
                JsonArray replies = new JsonArray();
                for (JsonElement r : c.getAsJsonArray("commentsInfos")) if (num(r.getAsJsonObject(), "status") == 1) replies.add(r);
                c.add("commentsInfos", replies);
                l.add(obj("coursecomments", c, "userinfo", c.get("userinfo")));
            }
            return slice(q, l);
        });
        s.auth("POST api/course/publishcoursecomment", q -> {
            comment(q, "courseComments", "courseId", "courseid|courseId|targetId").addProperty("status", 0);
            return true;
        });
        s.auth("POST api/course/commentToLike", q -> like(q, "courseComments", q.id("commentId|commentid|id"), "likeNum", true) != null);
        s.auth("POST api/course/cancelCommentLike", q -> like(q, "courseComments", q.id("commentId|commentid|id"), "likeNum", false) != null);
        s.auth("POST api/course/deleteCommentById", q -> {
            JsonObject c = s.get("courseComments", q.id("commentId|commentid|id"));
            if (num(c, "userId") != q.uid()) throw new Fail(BAD, "只能删除自己的评论");
            s.remove("courseComments", r -> r == c || num(r, "parentId") == num(c, "id"));
            return true;
        });
        s.auth("POST api/course/getUserNewestComment", q -> map(s.where("courseComments", "courseId", q.id(COURSE), "userId", q.uid()),
                c -> with(c, "userHeadPic", str(q.me(), "headImg"), "nickName", str(q.me(), "nickname"))));
        s.auth("POST api/course/collectCourse", q -> {
            s.set("collects", true, "userId", q.uid(), "target", "course", "targetId", num(s.get("courses", q.id(COURSE)), "id"));
            return true;
        });
        s.auth("POST api/course/cancelCollectCourse", q -> {
            s.set("collects", false, "userId", q.uid(), "target", "course", "targetId", q.id(COURSE));
            return true;
        });
        s.auth("POST api/course/choosecourse", q -> {
            JsonObject c = s.get("courses", q.id(COURSE));
            JsonObject row = s.find("userCourses", "userId", q.uid(), "courseId", num(c, "id"));
            if (row == null) row = s.add("userCourses", obj("userId", q.uid(), "courseId", num(c, "id"), "status", 0, "startTime", ApiServer.now()));
            put(q, row, "lastclassid", "learnlength");
            return true;
        });
        s.auth("POST api/course/updateCourseUserNew", q -> {
            JsonObject c = s.get("courses", q.id(COURSE));
            int id = num(c, "id");
            JsonObject row = s.find("userCourses", "userId", q.uid(), "courseId", id);
            if (row == null) row = s.add("userCourses", obj("userId", q.uid(), "courseId", id, "startTime", ApiServer.now()));
            int classId = q.i("courseClassId", 0);
            if (classId > 0 && s.find("courseClasses", "id", classId, "courseId", id) != null) {
                s.set("classProgress", true, "userId", q.uid(), "courseId", id, "courseClassId", classId);
                row.addProperty("lastclassid", classId);
            }
            boolean finished = count("classProgress", "userId", q.uid(), "courseId", id) >= count("courseClasses", "courseId", id);
            row.addProperty("status", finished ? 2 : 1);
            return obj("finish", finished);
        });
        for (String path : new String[]{"getUserCourselist", "mycourselist"}) {
            s.on("POST api/course/" + path, q -> {
                int uid = q.i("userId", q.user == null ? 0 : q.uid());
                if (uid == 0) throw new Fail(ApiServer.LOGIN, "请先登录");
                // status 0 (to learn), 1 (learning), 2 (finished) all filter
                List<JsonObject> rows = s.where("userCourses", "userId", uid);
                if (q.s("status") != null) rows.removeIf(r -> num(r, "status") != q.i("status", 0));
                return obj("userCourseCount", rows.size(), "courseList", arr(map(slice(q, rows), r -> with(courseItem(q, s.get("courses", num(r, "courseId"))),
                        "status", num(r, "status"), "statrtlearntime", str(r, "startTime"), "learninglength", num(r, "learnlength")))));
            });
        }
    }

    // ---- matches and activities ---------------------------------------------------------------

    JsonObject activityItem(Req q, JsonObject a) {
        int id = num(a, "id"), signs = count("signups", "activityId", id);
        JsonObject c = with(a, "signNum", signs, "appnlicantNum", signs, "applicantNum", signs,
                "commentNum", count("activityComments", "activityId", id), "activityCommentNum", count("activityComments", "activityId", id),
                "collectNum", num(a, "collectNum") + count("collects", "target", "activity", "targetId", id),
                "readNumTag", num(a, "readNum") + "阅读", "isSign", mine(q, "signups", "activityId", id) ? "1" : "0");
        JsonObject t = s.find("eventTypes", "id", num(a, "typeId"));
        if (t != null) c.addProperty("typeDesc", str(t, "title"));
        for (String k : new String[]{"rounds", "groups", "signFields", "contributionTypes"}) c.remove(k);
        // the custom sign-up fields: an empty list when the record has none (the individual form walks it)
        if (!c.has("ext1Json")) c.add("ext1Json", new JsonArray());
        return c;
    }

    List<JsonObject> rounds(JsonObject a) {
        List<JsonObject> l = new ArrayList<>();
        if (a.has("rounds")) for (JsonElement e : a.getAsJsonArray("rounds")) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject currentRound(JsonObject a) {
        JsonObject cur = null;
        for (JsonObject r : rounds(a)) if (cur == null || num(r, "roundState") == 1) cur = r;
        return cur;
    }

    /** The family of the logged-in user: its first (parent) account and the children linked to it. */
    List<Integer> familyIds(Req q) {
        int first = family(q.me());
        List<Integer> l = new ArrayList<>(Collections.singletonList(first));
        for (JsonObject r : s.where("relations", "firstUserId", first)) l.add(num(r, "secondUserId"));
        return l;
    }

    JsonObject signup(int activityId, int userId) {
        return s.find("signups", "activityId", activityId, "userId", userId);
    }

    /** Stores a sign-up of one of the logged-in family (joinType 0 individual, 1 team, 3 company). */
    JsonObject signUp(Req q, JsonObject form, int joinType) {
        JsonObject a = s.get("activities", num(form, "activityId") > 0 ? num(form, "activityId") : q.id(ACTIVITY));
        if (num(a, "activityState") != 4) throw new Fail(BAD, "当前不在报名时间");
        int uid = num(form, "userId") > 0 ? num(form, "userId") : q.uid();
        if (!familyIds(q).contains(uid)) throw new Fail(BAD, "只能为本人或关联的孩子报名");
        if (signup(num(a, "id"), uid) != null) throw new Fail(BAD, "已报名，请勿重复报名");
        JsonObject r = copy(form);
        r.remove("id");
        r.addProperty("activityId", num(a, "id"));
        r.addProperty("userId", uid);
        r.addProperty("joinType", joinType);
        r.addProperty("signDate", ApiServer.now());
        JsonObject g = groupOf(a, num(form, "studentGroup"));
        if (g != null) r.addProperty("studentGroupCn", str(g, "title"));
        s.add("signups", r);
        s.add("timeline", obj("userId", uid, "type", num(a, "activityType"), "time", ApiServer.now(), "title", "报名了" + str(a, "title"),
                "contentObject", obj("userId", uid, "activityId", num(a, "id"), "activityInfo", obj("joinTypeId", num(a, "joinTypeId"),
                        "maxJoinNum", num(a, "maxJoinNum"), "minJoinNum", num(a, "minJoinNum")))));
        task(q, "signFalg");
        return r;
    }

    /** Changes a sign-up of the logged-in family. */
    JsonObject editSignUp(Req q, JsonObject form) {
        JsonObject r = num(form, "id") > 0 ? s.find("signups", "id", num(form, "id"))
                : signup(num(form, "activityId"), num(form, "userId") > 0 ? num(form, "userId") : q.uid());
        if (r == null || !familyIds(q).contains(num(r, "userId"))) throw new Fail(MISSING, "报名信息不存在");
        for (java.util.Map.Entry<String, JsonElement> e : form.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("userId") && !e.getKey().equals("activityId")) r.add(e.getKey(), e.getValue());
        }
        JsonObject g = groupOf(s.get("activities", num(r, "activityId")), num(r, "studentGroup"));
        if (g != null) r.addProperty("studentGroupCn", str(g, "title"));
        return r;
    }

    JsonObject groupOf(JsonObject a, int groupId) {
        if (a.has("groups")) for (JsonElement g : a.getAsJsonArray("groups")) if (num(g.getAsJsonObject(), "id") == groupId) return g.getAsJsonObject();
        return null;
    }

    int votesToday(Req q, int activityId) {
        int n = 0;
        for (JsonObject v : s.where("votes", "userId", q.uid(), "activityId", activityId)) if (str(v, "time").startsWith(ApiServer.now().substring(0, 10))) n++;
        return n;
    }

    /** Works of an activity by votes, with their rank (rowno) and the logged-in user's vote. */
    List<JsonObject> ranked(Req q, List<JsonObject> works) {
        List<JsonObject> l = new ArrayList<>(works);
        l.sort((x, y) -> num(y, "votes") - num(x, "votes"));
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) out.add(workItem(q, l.get(i), i + 1));
        return out;
    }

    JsonObject workItem(Req q, JsonObject w, int rank) {
        JsonObject a = s.get("activities", num(w, "activityId")), u = user(num(w, "userId")), round = null;
        for (JsonObject r : rounds(a)) if (num(r, "id") == num(w, "roundId")) round = r;
        JsonObject g = groupOf(a, num(w, "groupId"));
        boolean voteOpen = round != null && num(round, "mayVote") == 1;
        JsonArray files = w.has("contributeFile") ? w.getAsJsonArray("contributeFile") : new JsonArray();
        return with(w, "rowno", rank, "isVote", mine(q, "votes", "contributeId", num(w, "id")), "isVoteTimeEnd", voteTime(round),
                "mayVote", voteOpen ? 1 : 0, "groupTitle", g == null ? "" : str(g, "title"), "groupName", g == null ? "" : str(g, "title"),
                "roundNum", round == null ? 0 : num(round, "roundNum"), "contributeUserId", num(w, "userId"),
                "nickName", str(u, "nickname"), "headUrl", str(u, "headImg"), "userHeadPic", str(u, "headImg"),
                "joinTypeId", num(a, "joinTypeId"), "activityTitle", str(a, "title"),
                "fileUrl", files.size() > 0 ? str(files.get(0).getAsJsonObject(), "url") : "",
                "leftVotes", q.user == null ? 0 : Math.max(0, num(a, "maxVoteNum") - votesToday(q, num(a, "id"))));
    }

    /** The voting window of a round against now: 0 not yet open, 1 open, 2 past (times "yyyy-MM-dd HH:mm:ss"; empty is open-ended). */
    static int voteTime(JsonObject round) {
        if (round == null) return 0;
        String now = ApiServer.now(), from = str(round, "voteStartTime"), to = str(round, "voteEndTime");
        return !from.isEmpty() && now.compareTo(from) < 0 ? 0 : !to.isEmpty() && now.compareTo(to) > 0 ? 2 : 1;
    }

    /** The works of an activity that the request's round, contribution type and (in a ranking) group select. */
    List<JsonObject> works(Req q, int activityId, boolean byGroup) {
        List<JsonObject> l = filter(q, s.where("contributions", "activityId", activityId), "roundId=roundsId|roundId",
                "contributionType=contributionType");
        return byGroup ? filter(q, l, "groupId=groupId") : l;
    }

    /** The person's works in a round, as the progress lists them: type, day and review state (rankStatus 1 passed, 3 failed). */
    JsonArray history(JsonObject a, int uid, int roundId) {
        JsonArray l = new JsonArray();
        for (JsonObject w : s.where("contributions", "activityId", num(a, "id"), "userId", uid, "roundId", roundId)) {
            String type = "";
            if (a.has("contributionTypes")) for (JsonElement t : a.getAsJsonArray("contributionTypes")) {
                if (num(t.getAsJsonObject(), "contributionTypeId") == num(w, "contributionType")) type = str(t.getAsJsonObject(), "contributionTypeName");
            }
            int rank = num(w, "rankStatus");
            l.add(obj("contributeId", num(w, "id"), "contributeName", str(w, "title"), "contributionTypeName", type, "rankStatus", rank,
                    "promotionStatus", num(w, "promotionStatus"), "reason", str(w, "reason"),
                    "text", type + " " + str(w, "createTime").substring(0, 10) + " " + (rank == 1 ? "已通过" : rank == 3 ? "未通过" : "审核中")));
        }
        return l;
    }

    JsonObject myRank(Req q, int activityId) {
        if (q.user == null) return null;
        for (JsonObject w : ranked(q, works(q, activityId, false))) {
            if (num(w, "userId") == q.uid()) {
                return obj("rownum", num(w, "rowno"), "votes", num(w, "votes"), "userName", str(w, "userName"),
                        "userHeadPic", str(w, "userHeadPic"), "contributeName", str(w, "title"));
            }
        }
        return null;
    }

    void events() {
        // the older works upload's OSS policy: new temporary STS credentials, in Aliyun's field names
        s.auth("POST upload/policy", q -> obj("StatusCode", 200, "AccessKeyId", "STS." + java.util.UUID.randomUUID().toString().replace("-", ""),
                "AccessKeySecret", java.util.UUID.randomUUID().toString().replace("-", ""), "SecurityToken", java.util.UUID.randomUUID().toString(),
                "Expiration", java.time.Instant.now().plusSeconds(3600).toString()));
        s.on("POST api/activity/obtainactivitytypeapi", q -> filter(q, s.rows("eventTypes"), "activityType=activityType"));
        s.on("POST api/activity/getactivitylistapi", q -> page(q, map(filter(q, s.rows("activities"), "activityType=activityType",
                "typeId=typeid|typeId", "isGood=isgood|isGood", "activityState=status", "title~title"), a -> activityItem(q, a))));
        s.on("POST api/activity/activitydetailsapi", q -> {
            JsonObject a = s.get("activities", q.id(ACTIVITY));
            a.addProperty("readNum", num(a, "readNum") + 1);
            int id = num(a, "id");
            JsonObject info = activityItem(q, a), cur = currentRound(a);
            int signStatus = 0, signAccountStatus = 2;
            if (q.user != null) {
                int signed = 0;
                List<Integer> fam = familyIds(q);
                for (int uid : fam) if (signup(id, uid) != null) signed++;
                signAccountStatus = signed == 0 ? 2 : signed == fam.size() ? 1 : 0;
                // signed: 1 for a match, 2 for an activity (its screen's "signed up")
                signStatus = signup(id, q.uid()) != null ? num(a, "activityType") == 1 ? 2 : 1
                        : num(a, "activityState") == 4 ? 4 : num(a, "activityState") == 5 ? 5 : 0;
            }
            List<JsonObject> rounds = rounds(a);
            return obj("activityinfo", info, "activityrounds", arr(rounds), "currentRound", cur, "organization", orgCard(q, orgOf(a)),
                    "roundNum", rounds.size(), "commentNum", count("activityComments", "activityId", id), "applicantNum", count("signups", "activityId", id),
                    "signStatus", signStatus, "signAccountStatus", signAccountStatus, "isFocus", followsOrg(q, orgOf(a)),
                    "isCollect", mine(q, "collects", "target", "activity", "targetId", id));
        });
        s.on("POST api/activity/getInformationList", q -> page(q, s.where("notices", "activityId", q.id(ACTIVITY))));
        s.auth("POST api/user/collectionactivityapi", q -> s.toggle("collects", "userId", q.uid(), "target", "activity", "targetId",
                num(s.get("activities", q.id(ACTIVITY)), "id")));
        s.on("POST api/activity/getActivityGroups", q -> {
            JsonObject a = s.get("activities", q.id(ACTIVITY));
            return a.has("groups") ? a.get("groups") : new JsonArray();
        });
        s.on("POST api/activity/getActivityDetailById", q -> {
            JsonObject a = s.get("activities", q.id(ACTIVITY));
            return obj("joinTypeId", num(a, "joinTypeId"), "joinType", num(a, "joinTypeId"), "maxJoinNum", num(a, "maxJoinNum"), "minJoinNum", num(a, "minJoinNum"));
        });
        s.on("POST api/tMdActivityIndividualCompetitionRegistration/infoNew", q -> {
            JsonObject a = s.get("activities", num(inner(q, "individual"), "activityId"));
            return a.has("signFields") ? a.get("signFields") : new JsonArray();
        });
        s.on("POST api/tMdActivityIndividualCompetitionRegistration/info", q -> {
            JsonArray l = new JsonArray();
            JsonObject a = s.get("activities", num(inner(q, "individual"), "activityId"));
            // a team's form (join type 1) names its own fields
            if (num(inner(q, "individual"), "joinTypeId") == 1) return a.has("groupSignFields") ? a.get("groupSignFields") : l;
            if (a.has("signFields")) for (JsonElement f : a.getAsJsonArray("signFields")) l.add(f.getAsJsonObject().get("propertyName"));
            return l;
        });
        s.on("GET api/tAgreement/query", q -> first(s.rows("agreements")));
        s.auth("POST api/tMdActivityIndividualCompetitionRegistration/query", q -> signup(q.id("activityId|activityid"), q.i("userId", q.uid())));
        s.auth("POST api/tMdActivityIndividualCompetitionRegistration/add", q -> signUp(q, inner(q, "individual"), 0));
        s.auth("POST api/tMdActivityIndividualCompetitionRegistration/edit", q -> editSignUp(q, inner(q, "individual")));
        s.auth("POST api/tMdActivityIndividualCompetitionRegistration/addCompanyBm", q -> {
            signUp(q, inner(q, "company"), 3);
            return null;
        });
        s.auth("POST api/tMdActivityIndividualCompetitionRegistration/editCompanyBm", q -> editSignUp(q, inner(q, "company")));
        s.auth("POST api/tMdActivityOrganizationCompetitionRegistration/addBaoMing", q -> signUp(q, inner(q, "joinInfo"), 1));
        s.auth("POST api/tMdActivityOrganizationCompetitionRegistration/edit", q -> editSignUp(q, inner(q, "joinInfo")));
        s.auth("POST api/tMdActivityOrganizationCompetitionRegistration/info", q -> {
            JsonObject r = q.i("id", 0) > 0 ? s.find("signups", "id", q.i("id", 0)) : signup(q.id("activityId"), q.i("userId", q.uid()));
            if (r == null || !familyIds(q).contains(num(r, "userId"))) throw new Fail(MISSING, "报名信息不存在");
            return r;
        });
        s.auth("POST api/tMdActivityIndividualCompetitionRegistration/del", q -> {
            int activityId = q.id("activityId|activityid"), uid = q.i("userId", q.uid());
            if (!familyIds(q).contains(uid) || signup(activityId, uid) == null) throw new Fail(MISSING, "未报名该赛事");
            s.remove("signups", r -> num(r, "activityId") == activityId && num(r, "userId") == uid);
            return null;
        });
        s.auth("POST api/activity/activitysignapi", q -> {
            JsonObject form = obj("activityId", q.id(ACTIVITY), "studentName", q.s("name"), "contactInformation", q.s("phone"), "idCard", q.s("idCard"));
            return signUp(q, form, 0) != null;
        });
        s.auth("POST api/activity/getMatchAccountInfos", q -> {
            int id = q.id(ACTIVITY);
            JsonArray signed = new JsonArray(), not = new JsonArray();
            for (int uid : familyIds(q)) {
                JsonObject u = with(relUser(user(uid)), "userId", uid, "canSign", true);
                (signup(id, uid) != null ? signed : not).add(u);
            }
            return obj("basicLogin", family(q.me()) == q.uid(), "signList", signed, "signNoList", not);
        });
        s.auth("POST api/activity/acknowledgePerson", q -> {
            JsonArray on = new JsonArray(), off = new JsonArray();
            List<Integer> fam = familyIds(q);
            if (q.p.has("userIdArray")) for (JsonElement e : q.p.getAsJsonArray("userIdArray")) (fam.contains(e.getAsInt()) ? on : off).add(e);
            return obj("activityId", q.i("activityId", 0), "firstUserId", family(q.me()), "enablePersonArray", on, "disabledPersonArray", off);
        });
        s.auth("POST api/activity/activityprocess", q -> {
            JsonObject a = s.get("activities", q.id(ACTIVITY));
            int uid = q.i("userId", q.uid());
            JsonObject sign = signup(num(a, "id"), uid);
            if (sign == null || !familyIds(q).contains(uid)) throw new Fail(MISSING, "未报名该赛事");
            JsonArray rounds = new JsonArray();
            for (JsonObject r : rounds(a)) {
                JsonObject w = s.find("contributions", "activityId", num(a, "id"), "userId", uid, "roundId", num(r, "id"));
                rounds.add(obj("roundId", num(r, "id"), "roundNum", num(r, "roundNum"), "roundStatus", num(r, "roundState"),
                        "content", str(r, "content"), "votable", num(r, "mayVote") == 1, "voteStartTime", str(r, "voteStartTime"),
                        "voteEndTime", str(r, "voteEndTime"), "contributeStartTime", str(r, "contributeStartTime"),
                        "contributeEndTime", str(r, "contributeEndTime"), "processStatus", w == null ? 0 : 1,
                        "contributeId", w == null ? 0 : num(w, "id"), "contributeTime", w == null ? "" : str(w, "createTime"),
                        "promotionStatus", w == null ? 0 : num(w, "promotionStatus"), "rankStatus", w == null ? 0 : num(w, "rankStatus"),
                        "contributeHistoryText", history(a, uid, num(r, "id")), "contributePromotionText", new JsonArray(), "certInfoList", new JsonArray()));
            }
            return obj("title", str(a, "title"), "activityStatus", num(a, "activityState"), "activityStartTime", str(a, "activityStartTime"),
                    "activityEndTime", str(a, "activityEndTime"), "signDate", str(sign, "signDate"), "signUpType", num(sign, "joinType"),
                    "signUpInfoId", num(sign, "id"), "founder", num(sign, "userId") == q.uid() ? 1 : 0, "studentGroup", num(sign, "studentGroup"),
                    "contributionTypeRange", a.has("contributionTypes") ? a.getAsJsonArray("contributionTypes").size() : 0,
                    "rankStatus", 0, "activityRoundsInfoVoList", rounds);
        });
        s.auth("GET tMdContributionConfig/listOnProcess", q -> {
            JsonObject a = s.get("activities", q.id("activityId"));
            List<JsonObject> l = new ArrayList<>();
            int uid = q.i("userId", q.uid());
            if (a.has("contributionTypes")) for (JsonElement e : a.getAsJsonArray("contributionTypes")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject w = s.find("contributions", "activityId", num(a, "id"), "userId", uid, "contributionType", num(t, "contributionTypeId"));
                // hasFinished 0: this type's work is in (the app lists it to view, and offers no second upload)
                l.add(with(t, "contributeId", w == null ? 0 : num(w, "id"), "hasFinished", w == null ? 1 : 0));
            }
            return l;
        });
        s.auth("POST api/activity/getFirstRoundWorksInfo", q -> {
            JsonObject a = s.get("activities", q.id(ACTIVITY)), sign = signup(num(a, "id"), q.uid());
            JsonObject g = sign == null ? null : groupOf(a, num(sign, "studentGroup"));
            return obj("groupId", g == null ? 0 : num(g, "id"), "groupTitle", g == null ? "" : str(g, "title"), "activityGroups", a.get("groups"));
        });
        s.auth("POST api/activity/contribute", q -> {
            JsonObject a = s.get("activities", q.id("activityId|activityid"));
            int uid = q.i("userId", q.uid());
            if (signup(num(a, "id"), uid) == null || !familyIds(q).contains(uid)) throw new Fail(BAD, "请先报名");
            JsonObject round = currentRound(a);
            int roundId = q.i("roundId", round == null ? 0 : num(round, "id"));
            if ("true".equals(str(a, "contributeOnlyOneTime")) && s.find("contributions", "activityId", num(a, "id"), "userId", uid, "roundId", roundId) != null) {
                throw new Fail(BAD, "本轮已投稿");
            }
            JsonObject w = put(q, obj("activityId", num(a, "id"), "userId", uid, "roundId", roundId, "votes", 0, "rankStatus", 0,
                    "promotionStatus", 0, "contributeType", 1), "title", "content", "imgUrl", "userName", "phone", "idCard", "school", "grade",
                    "advisorTeacher", "groupId", "contributionType");
            w.add("contributeFile", q.p.has("contributeFile") ? q.p.get("contributeFile") : new JsonArray());
            s.add("contributions", w).addProperty("codeNo", String.format("%d%05d", num(a, "id"), num(w, "id")));
            task(q, "contrubutFalg");
            return true;
        });
        s.auth("POST api/activity/updateContribute", q -> {
            JsonObject w = s.get("contributions", q.id(WORK));
            if (!familyIds(q).contains(num(w, "userId"))) throw new Fail(BAD, "只能修改自己的作品");
            put(q, w, "title", "content", "imgUrl");
            if (q.p.has("contributeFile")) w.add("contributeFile", q.p.get("contributeFile"));
            return true;
        });
        s.on("POST api/activity/getContributeDetails", q -> {
            JsonObject w = s.get("contributions", q.id(WORK));
            for (JsonObject r : ranked(q, s.where("contributions", "activityId", num(w, "activityId")))) if (num(r, "id") == num(w, "id")) return r;
            return null;
        });
        s.on("POST api/activity/getRelativeContribute/{contributionId}", q -> {
            JsonObject w = s.get("contributions", q.id("contributionId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : ranked(q, s.where("contributions", "activityId", num(w, "activityId")))) if (num(r, "id") != num(w, "id")) l.add(r);
            return slice(q, l);
        });
        for (String path : new String[]{"screenGameWorks", "screenExcellentGameWorks"}) {
            s.on("POST api/activity/" + path, q -> {
                JsonObject a = s.get("activities", q.id("activityId|activityid"));
                List<JsonObject> l = filter(q, ranked(q, s.where("contributions", "activityId", num(a, "id"))), "groupId=groupId",
                        "roundId=roundsId|roundId", "contributionType=contributionType", "title~title");
                if (path.startsWith("screenExcellent")) l.removeIf(w -> num(w, "promotionStatus") == 0 && num(w, "rankStatus") == 0);
                // sort 2: the most votes first (ranked's order); 1 (最新投稿) or none: the newest first
                if (q.i("sort", 0) != 2) l.sort((x, y) -> num(y, "id") - num(x, "id"));
                JsonObject p = page(q, l);
                return obj("currRound", currentRound(a), "iPage", p, "IPage", p);
            });
        }
        s.auth("POST api/activity/getMyContribute", q -> page(q, filter(q, map(s.where("contributions", "userId", q.uid()),
                w -> workItem(q, w, 0)), "activityId=activityId|activityid")));
        s.on("POST api/activity/getContributeList", q -> {
            int uid = q.i("userId", 0) != 0 || q.user == null ? q.i("userId", 0) : q.uid(); // 0: the logged-in user's
            return page(q, map(s.where("contributions", "userId", uid), w -> with(workItem(q, w, 0), "score", String.valueOf(num(w, "votes")))));
        });
        s.auth("POST api/activity/toVote", q -> {
            JsonObject w = s.get("contributions", q.id(WORK)), a = s.get("activities", num(w, "activityId"));
            JsonObject item = workItem(q, w, 0);
            if (num(item, "mayVote") == 0 || num(item, "isVoteTimeEnd") != 1) throw new Fail(BAD, "当前不在投票时间");
            // an activity with voteCaptcha asks for Tencent's captcha first (resCode 200001); the stand-in can't
            // have a ticket checked by Tencent's service, so it takes none
            if ("true".equals(str(a, "voteCaptcha"))) {
                if (q.headers.getFirst("Captcha-Ticket") == null) return obj("success", false, "leftVotes", 0, "resCode", "200001");
                throw new Fail(BAD, "验证码无法校验");
            }
            int left = num(a, "maxVoteNum") - votesToday(q, num(a, "id"));
            if (left <= 0) return obj("success", false, "leftVotes", 0, "resCode", "今日票数已用完");
            s.add("votes", obj("userId", q.uid(), "activityId", num(a, "id"), "contributeId", num(w, "id"), "time", ApiServer.now()));
            w.addProperty("votes", num(w, "votes") + 1);
            return obj("success", true, "leftVotes", left - 1, "resCode", "200");
        });
        s.on("POST api/activity/rankingList", q -> {
            JsonObject me = myRank(q, q.id(ACTIVITY));
            return page(q, map(ranked(q, works(q, q.id(ACTIVITY), true)), w -> with(w, "userRank", me,
                    "userHeadPic", str(w, "userHeadPic"))));
        });
        s.auth("POST api/activity/myRoundRank", q -> obj("userRank", myRank(q, q.id(ACTIVITY))));
        s.on("POST api/activity/activitycommentlistapi", q -> map(slice(q, comments(q, "activityComments", "activityId", q.id(ACTIVITY), "replies")),
                c -> with(c, "userhead", str(c, "headUrl"), "likenum", num(c, "likeNum"))));
        s.auth("POST api/activity/activitycommentspublishapi", q -> comment(q, "activityComments", "activityId", "activityid|activityId|targetId") != null);
        s.auth("POST api/activity/commentToLike", q -> like(q, "activityComments", q.id("commentid|commentId"), "likeNum", true) != null);
        s.auth("POST api/activity/cancelCommentLike", q -> like(q, "activityComments", q.id("commentid|commentId"), "likeNum", false) != null);
        s.auth("POST api/activity/getMyCertificate", q -> slice(q, filter(q, s.where("certificates", "userId", q.uid()), "activityId=activityId|activityid")));
    }

    // ---- live ---------------------------------------------------------------------------------

    JsonObject liveItem(JsonObject l) {
        JsonObject o = orgOf(l);
        return with(l, "organizationTitle", str(o, "title"), "sourceStr", str(o, "title"), "headPic", str(o, "headPic"),
                "commentNum", String.valueOf(count("liveComments", "liveId", num(l, "id"))));
    }

    void live() {
        s.on("GET api/live/type/list", q -> s.rows("liveTypes"));
        s.on("POST api/live/page", q -> obj("liveList", page(q, map(filter(q, s.rows("lives"), "liveTypeId=typeId|liveTypeId",
                "title~title"), this::liveItem))));
        s.on("GET api/live/detail", q -> {
            JsonObject l = s.get("lives", q.id(LIVE));
            l.addProperty("readNumber", num(l, "readNumber") + 1);
            return with(liveItem(l), "isFocus", followsOrg(q, orgOf(l)));
        });
        s.on("POST api/live/{liveId}", q -> liveItem(s.get("lives", q.id("liveId"))));
        s.on("POST api/live/comment/page", q -> obj("liveCommentList", page(q, map(s.where("liveComments", "liveId", q.id(LIVE)), c -> {
            JsonObject v = author(c);
            v.addProperty("createUserPhone", str(user(num(c, "userId")), "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            return v;
        }))));
        s.auth("POST api/live/comment/add", q -> {
            JsonObject l = s.get("lives", q.id(LIVE));
            if (num(l, "allowInteract") == 0) throw new Fail(BAD, "该直播未开放互动");
            return comment(q, "liveComments", "liveId", LIVE) != null;
        });
        s.auth("POST api/live/issueCertificate", q -> {
            JsonObject l = s.get("lives", q.id(LIVE));
            if (num(l, "isCert") != 1) throw new Fail(BAD, "该直播没有证书");
            if (s.find("certificates", "userId", q.uid(), "liveId", num(l, "id")) == null) {
                s.add("certificates", obj("userId", q.uid(), "liveId", num(l, "id"), "type", 2, "name", str(l, "title"),
                        "title", str(l, "title"), "imgUrl", str(l, "certImgUrl"), "certTime", ApiServer.now().substring(0, 10)));
            }
            return new JsonObject();
        });
        // the older live screens: categories and opening a room (api/live), the Agora channels (the live
        // server, answering without the envelope) and the recorded lives with their comments (api/stream/chat)
        s.on("POST api/live/getLiveTypelist", q -> s.rows("liveTypes"));
        s.auth("POST api/live/openLive", q -> {
            if (q.s("title") == null) throw new Fail(BAD, "请填写直播标题");
            s.add("lives", put(q, obj("liveTypeId", q.i("typeId", 0), "coverImg", q.s("headUrl"), "organizationId", 0,
                    "createUserId", q.uid(), "createTime", ApiServer.now()), "title", "description", "status", "liveStartTime"));
            return "success";
        });
        s.on("POST live/showLive", q -> obj("data", arr(s.rows("liveChannels"))));
        s.on("POST api/stream/chat/findVideoInfo", q -> {
            JsonObject v = s.find("liveVideos", "index", q.i("index", 0));
            if (v == null) throw new Fail(MISSING, "直播不存在");
            return v;
        });
        s.on("POST api/stream/chat/findByPage/with/video", q -> page(q, map(s.where("liveVideoComments", "videoOss", q.s("videoOss")),
                c -> with(c, "userNickName", str(user(num(c, "userId")), "nickname"), "userAvatar", str(user(num(c, "userId")), "headImg")))));
        s.auth("POST api/stream/chat/save", q -> {
            if (q.s("content") == null) throw new Fail(BAD, "请输入评论");
            s.add("liveVideoComments", obj("userId", q.uid(), "videoOss", q.s("videoOss"), "content", q.s("content"), "timestamp", ApiServer.now()));
            return true;
        });
        s.auth("POST api/stream/chat/delete/{orgId}", q -> {
            JsonObject c = s.get("liveVideoComments", q.id("orgId"));
            s.remove("liveVideoComments", r -> r == c);
            return true;
        });
    }

    // ---- circles ------------------------------------------------------------------------------

    int post(Req q) {
        return q.id("growUpId|growId|targetId|id");
    }

    /** The members of a circle: its circleMembers rows in state 2 (a row without isExamine is a member too). */
    List<JsonObject> members(int groupId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : s.where("circleMembers", "groupId", groupId)) if (num(m, "isExamine") == 0 || num(m, "isExamine") == 2) l.add(m);
        return l;
    }

    /** The user's state in a circle, as the app's isJoin: 0 none (or refused), 1 asked to join, 2 member. */
    int joinState(Req q, int groupId) {
        JsonObject m = q.user == null ? null : s.find("circleMembers", "userId", q.uid(), "groupId", groupId);
        if (m == null) return 0;
        int state = num(m, "isExamine");
        return state == 0 ? 2 : state == 3 ? 0 : state;
    }

    JsonObject circle(Req q, JsonObject c) {
        int id = num(c, "id"), n = members(id).size();
        return with(c, "isJoin", joinState(q, id), "peopleNum", n, "joinNum", n, "dynamicNum", count("circlePosts", "groupId", id));
    }

    /** How many users voted on a post (a multiple choice vote stores a row per option). */
    int voters(int postId) {
        java.util.Set<Integer> users = new java.util.HashSet<>();
        for (JsonObject v : s.where("circleVotes", "growUpId", postId)) users.add(num(v, "userId"));
        return users.size();
    }

    JsonObject postItem(Req q, JsonObject p) {
        int id = num(p, "id");
        JsonObject u = user(num(p, "userId")), circle = s.find("circles", "id", num(p, "groupId"));
        JsonArray options = new JsonArray();
        int voters = 0;
        if (p.has("growUpTypes")) for (JsonElement e : p.getAsJsonArray("growUpTypes")) {
            JsonObject o = e.getAsJsonObject();
            int n = count("circleVotes", "growUpId", id, "optionId", num(o, "id"));
            voters += n;
            boolean mineVote = mine(q, "circleVotes", "growUpId", id, "optionId", num(o, "id"));
            options.add(with(o, "growId", id, "selectNum", n, "isVote", mineVote, "vote", mineVote, "voteFF", mineVote));
        }
        List<JsonObject> comments = s.where("circleComments", "growUpId", id);
        return with(p, "userName", str(u, "nickname"), "headImg", str(u, "headImg"), "imgUrl", str(p, "imgUrl"), "growUpTypes", options, "selectAll", voters,
                "partNum", voters(id), "vote", mine(q, "circleVotes", "growUpId", id),
                "islike", mine(q, "likes", "target", "circlePosts", "targetId", id), "likeNum", count("likes", "target", "circlePosts", "targetId", id),
                "focusUser", mine(q, "userFollows", "focusUserId", num(p, "userId")), "commentNum", comments.size(),
                "commentInfoList", arr(map(comments.subList(0, Math.min(3, comments.size())), this::author)),
                "growUpName", circle == null ? "" : str(circle, "title")); // the circle's name (the app shows it as 圈子)
    }

    void circles() {
        s.on("POST api/user/getGroupList", q -> page(q, map(filter(q, s.rows("circles"), "title~title|content"), c -> circle(q, c))));
        s.auth("POST api/user/myJoinGroup", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : s.where("circleMembers", "userId", q.uid())) {
                if (joinState(q, num(m, "groupId")) != 2) continue;
                JsonObject c = circle(q, s.get("circles", num(m, "groupId")));
                l.add(obj("groupId", num(c, "id"), "joinNum", num(c, "joinNum"), "groupInfo", c));
            }
            return page(q, l);
        });
        s.auth("POST api/user/myAdminGroupInfo", q -> page(q, map(s.where("circles", "userId", q.uid()), c -> circle(q, c))));
        s.on("POST api/user/groupInfoDetial", q -> circle(q, s.get("circles", q.id("groupId|id"))));
        // an open circle takes the user at once; any other one stores an application (state 1) for its owner to review
        s.auth("POST api/user/joinGroup", q -> {
            JsonObject c = s.get("circles", q.id("groupId|id"));
            int id = num(c, "id");
            if (joinState(q, id) != 0) throw new Fail(BAD, joinState(q, id) == 2 ? "你已加入该圈子" : "你已申请加入，等待审核");
            s.remove("circleMembers", r -> ApiServer.matches(r, "userId", q.uid(), "groupId", id));
            boolean open = num(c, "isOpen") == 1;
            JsonObject m = s.add("circleMembers", obj("userId", q.uid(), "groupId", id, "isExamine", open ? 2 : 1, "description", q.s("description")));
            if (!open) {
                s.add("appMessages", obj("userId", num(c, "userId"), "type", 5, "targetType", 6, "targetId", num(m, "id"), "readState", 0, "updateTime", ApiServer.now(),
                        "title", "入圈申请", "content", str(q.me(), "nickname") + "申请加入" + str(c, "title"), "userGroupJoinInfo", obj("userId", q.uid())));
            }
            return true;
        });
        s.auth("POST api/user/getJoinInfoById", q -> {
            JsonObject m = s.get("circleMembers", q.id("joinId"));
            return with(m, "userInfo", with(userBean(user(num(m, "userId"))), "headUrl", str(user(num(m, "userId")), "headImg")));
        });
        // the circle's owner takes (2) or refuses (3) an application
        s.auth("POST api/user/examineJoinInfoById", q -> {
            JsonObject m = s.get("circleMembers", q.id("joinId"));
            if (num(s.get("circles", num(m, "groupId")), "userId") != q.uid()) throw new Fail(BAD, "只有圈主可以审核");
            m.addProperty("isExamine", q.i("isExamine", 0) == 2 ? 2 : 3);
            return true;
        });
        s.auth("POST api/user/signOutGroup", q -> {
            s.set("circleMembers", false, "userId", q.uid(), "groupId", q.id("groupId|id"));
            return true;
        });
        s.auth("POST api/user/applyGroupInfo", q -> {
            // a new circle is an application: under review (isExamine 1) until the operators take it
            JsonObject c = s.add("circles", put(q, obj("userId", q.uid(), "isExamine", 1, "isTop", 0), "title", "description", "headImg", "isOpen"));
            s.add("circleMembers", obj("userId", q.uid(), "groupId", num(c, "id")));
            return true;
        });
        s.on("POST api/user/groupUserInfo", q -> page(q, map(members(q.id("groupId")),
                m -> with(m, "userInfo", with(userBean(user(num(m, "userId"))), "headUrl", str(user(num(m, "userId")), "headImg"))))));
        s.auth("POST api/user/delUserFromGroup", q -> {
            JsonObject c = s.get("circles", q.id("groupId"));
            if (num(c, "userId") != q.uid()) throw new Fail(BAD, "只有圈主可以移除成员");
            s.set("circleMembers", false, "userId", q.id("userId"), "groupId", num(c, "id"));
            return true;
        });
        s.on("POST api/user/groupInfoDynamic", q -> {
            List<JsonObject> l = map(filter(q, s.rows("circlePosts"), "groupId=groupId", "growType=growType", "content~content"), p -> postItem(q, p));
            // order 2: the newest first, 3: the most liked first
            if (q.i("order", 1) == 2) l.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
            if (q.i("order", 1) == 3) l.sort((x, y) -> num(y, "likeNum") - num(x, "likeNum"));
            return page(q, l);
        });
        s.auth("POST api/user/getMyGroupGrow", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : s.rows("circlePosts")) if (joinState(q, num(p, "groupId")) == 2) l.add(postItem(q, p));
            return page(q, l);
        });
        // a post (growType 1) or a vote (2: options "a,b,c", open for `time` hours, 0 = no end) by a member of the circle
        s.auth("POST api/user/publishingCircles", q -> {
            int group = num(s.get("circles", q.id("groupId")), "id");
            if (joinState(q, group) != 2) throw new Fail(BAD, "请先加入圈子");
            String content = q.s("content");
            if (content == null || content.trim().isEmpty()) throw new Fail(BAD, "请输入内容");
            JsonObject p = put(q, obj("userId", q.uid(), "groupId", group, "shareNum", 0), "growType", "title", "content", "imgUrl", "fileType", "isSingle", "maxSelect");
            if (q.i("growType", 1) == 2) {
                JsonArray options = new JsonArray();
                for (String o : String.valueOf(q.s("options")).split(",")) if (!o.trim().isEmpty()) options.add(obj("id", options.size() + 1, "optionDesc", o.trim()));
                if (options.size() < 2) throw new Fail(BAD, "选择项目最少两项");
                p.add("growUpTypes", options);
                int hours = q.i("time", 0);
                p.addProperty("endTime", hours == 0 ? "2099-12-31 23:59:59"
                        : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + hours * 3600_000L)));
            }
            s.add("circlePosts", p);
            task(q, "growFalg");
            return true;
        });
        s.auth("POST api/user/getCircleList", q -> page(q, map(filter(q, s.where("circlePosts", "userId", q.uid()), "content~content"), p -> postItem(q, p))));
        s.on("POST api/user/getGrowUpDetial", q -> postItem(q, s.get("circlePosts", post(q))));
        s.on("POST api/user/getGrowUpComments", q -> page(q, map(s.where("circleComments", "growUpId", post(q)), c -> with(author(c),
                "likeCount", count("likes", "target", "circleComments", "targetId", num(c, "id")),
                "islike", mine(q, "likes", "target", "circleComments", "targetId", num(c, "id")), "headImg", str(user(num(c, "userId")), "headImg")))));
        s.auth("POST api/user/commentGrowUp", q -> {
            String content = q.s("content");
            if (content == null || content.trim().isEmpty()) throw new Fail(BAD, "不能发送空内容");
            s.add("circleComments", obj("growUpId", num(s.get("circlePosts", post(q)), "id"), "userId", q.uid(), "content", content));
            task(q, "comFalg");
            return true;
        });
        for (String path : new String[]{"islikeGrowUp", "outlikeGrowUp"}) {
            s.auth("POST api/user/" + path, q -> {
                // targetType 2: a comment (targetId) of the post, else the post itself
                boolean comment = q.i("targetType", 1) == 2;
                String coll = comment ? "circleComments" : "circlePosts";
                int target = comment ? q.id("targetId") : post(q);
                s.get(coll, target);
                s.set("likes", path.startsWith("is"), "userId", q.uid(), "target", coll, "targetId", target);
                return true;
            });
        }
        s.on("POST api/user/getGrowType", q -> s.rows("growTypes"));
        s.auth("POST api/user/voteGrowType", q -> {
            JsonObject p = s.get("circlePosts", post(q));
            if (mine(q, "circleVotes", "growUpId", num(p, "id"))) throw new Fail(BAD, "已投过票");
            for (String o : String.valueOf(q.s("optionId|options")).split("[,\\[\\]\\s]+")) {
                if (o.matches("\\d+")) s.add("circleVotes", obj("userId", q.uid(), "growUpId", num(p, "id"), "optionId", Integer.parseInt(o)));
            }
            return true;
        });
        s.auth("POST api/user/delCircle", q -> {
            JsonObject p = s.get("circlePosts", post(q));
            if (num(p, "userId") != q.uid()) throw new Fail(BAD, "只能删除自己的动态");
            s.remove("circlePosts", r -> r == p);
            return true;
        });
        s.on("POST api/user/addShareGrowUpNum", q -> {
            JsonObject p = s.get("circlePosts", post(q));
            p.addProperty("shareNum", num(p, "shareNum") + 1);
            return true;
        });
    }
}
