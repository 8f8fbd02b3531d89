// Stand-in for the app's backend: the stored data and every endpoint's logic, the chat relay, the push queue and the admin calls.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

class Store {

    static final String DEFAULT_PHOTO = "avatar.png";

    final Model.Seed db;
    private final File uploadDir;
    private final Random random = new Random();
    private int nextId = 1000;
    /** sessionId -> user id */
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    /** sessionId -> the device_token its login sent */
    private final Map<String, String> sessionTokens = new HashMap<String, String>();
    /** phone + "/" + smsType -> the last code sent */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    /** huanxinId -> the client now logged in with it */
    private final Map<String, String> chatClients = new HashMap<String, String>();
    /** huanxinId + "/" + client of clients replaced by a later login */
    private final Set<String> conflicted = new HashSet<String>();
    private final Map<String, JsonArray> chatQueues = new HashMap<String, JsonArray>();
    /** registration id (device_token) -> pushes not fetched yet */
    private final Map<String, JsonArray> pushQueues = new HashMap<String, JsonArray>();

    Store() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not on the class path");
        }
        try {
            db = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Model.Seed.class);
        } finally {
            in.close();
        }
        uploadDir = Files.createTempDirectory("seldalia-upload").toFile();
        placeholder(DEFAULT_PHOTO);
        for (Model.User u : db.users) {
            placeholder(u.photo);
        }
        for (Model.Agency a : db.agencies) {
            placeholder(a.logo);
        }
        for (Model.Info i : db.information) {
            placeholder(i.title_pic);
        }
        for (Model.Advert a : db.adverts) {
            placeholder(a.pic);
        }
    }

    // ---------------------------------------------------------------- dispatch

    JsonObject call(String path, BackendServer.Req r) {
        switch (path) {
            // accounts
            case "phsys/phoneCode.action": return phoneCode(r);
            case "phuser/regist.action": return regist(r);
            case "phuser/login.action": return login(r);
            case "phuser/thirdPartyLogin.action": return thirdPartyLogin(r);
            case "phuser/bindPhoneNum.action": return bindPhoneNum(r);
            case "phuser/logout.action": return logout(r);
            case "phuser/forgetpwd.action": return forgetpwd(r);
            case "phuser/updatePhone.action": return updatePhone(r);
            case "phuser/updateUser.action": return updateUser(r);
            case "phuser/lookuser.action": return lookuser(r);
            case "phuser/getUserInfo.action": return getUserInfo(r);
            case "phuser/searchUser.action": return searchUser(r);
            case "phuser/applyGuide.action": return apply(r, 2);
            case "phuser/applyAgency.action": return apply(r, 1);
            case "phuser/getMyLabelSpecialty.action": return getMyLabelSpecialty(r);
            // friends, collections, messages
            case "phuser/addFriend.action": return addFriend(r);
            case "phuser/getWaitDeal.action": return getWaitDeal(r);
            case "phuser/dealWait.action": return dealWait(r);
            case "phuser/getMyFriends.action": return getMyFriends(r);
            case "phuser/myCollection.action": return myCollection(r);
            case "phuser/myMessage.action": return myMessage(r);
            // circle
            case "phCircle/addCircle.action": return addCircle(r);
            case "phCircle/getCircles.action": return getCircles(r);
            case "phCircle/praiseCircle.action": return praise(r, true);
            case "phCircle/removePraiseCircle.action": return praise(r, false);
            case "phCircle/addComments.action": return addComments(r);
            // news, agencies, reference data
            case "phInformation/getInformation.action": return getInformation(r);
            case "phInformation/searchInformation.action": return searchInformation(r);
            case "phAgency/getAgencys.action": return getAgencys(r);
            case "phsys/searchAgency.action": return searchAgency(r);
            case "phsys/paramAll.action": return paramAll(r);
            case "phTour/getLanguageList.action": return getLanguageList();
            case "phAdver/getAdverList.action": return getAdverList(r);
            // tour groups
            case "phTour/getTourList.action": return getTourList(r);
            case "phTour/tourGroupDetail.action": return tourGroupDetail(r);
            case "phTour/bindTourGroup.action": return bindTourGroup(r);
            case "phTour/receiveTourGroup.action": return receiveTourGroup(r);
            case "phTour/confirmTourGroup.action": return confirmTourGroup(r);
            case "phTour/addTourGroupDetailRemark.action": return addRemark(r);
            case "phTour/getTourRemarks.action": return getTourRemarks(r);
            case "phTour/addRefinementScheme.action": return addScheme(r);
            case "phTour/getSchemaByTourGroup.action": return getSchemes(r);
            case "phTour/getGuideByTourGroup.action": return getGuideByTourGroup(r);
            case "phTour/getTourFriendList.action": return getTourFriendList(r);
            // test/admin, chat relay, push queue
            case "admin/smsCode": return adminSmsCode(r);
            case "admin/approve": return adminApprove(r);
            case "chat/login": return chatLogin(r);
            case "chat/logout": return chatLogout(r);
            case "chat/send": return chatSend(r);
            case "chat/poll": return chatPoll(r);
            case "push/poll": return pushPoll(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject phoneCode(BackendServer.Req r) {
        String phone = r.str("user_name");
        String type = r.str("smsType");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        Model.User u = userByPhone(phone);
        if ("1".equals(type) || "3".equals(type)) {
            if (u != null) {
                return fail("该手机号已注册");
            }
        } else if ("2".equals(type)) {
            if (u == null) {
                return fail("该手机号未注册");
            }
        } else if (!"4".equals(type)) {
            return fail("验证码类型错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "/" + type, code);
        // No SMS leaves this stub. The code is only printed to standard output and can be read
        // back through admin/smsCode. The real service delivers the code to the phone, as the
        // reply "code sent" says.
        System.out.println("SMS " + phone + " type " + type + ": " + code);
        return ok("验证码已发送");
    }

    private boolean codeOk(String phone, String type, String code) {
        return code != null && code.equals(smsCodes.get(phone + "/" + type));
    }

    private void useCode(String phone, String type) {
        smsCodes.remove(phone + "/" + type);
    }

    private JsonObject regist(BackendServer.Req r) {
        String phone = r.str("user_name");
        String nick = r.str("nick_name");
        if (!codeOk(phone, "1", r.str("code"))) {
            return fail("验证码错误");
        }
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        Model.User u = new Model.User();
        u.id = nextId++;
        u.user_name = phone;
        u.password = r.str("password");
        u.nick_name = nick == null || nick.trim().length() == 0 ? phone : nick;
        u.photo = r.files.isEmpty() ? DEFAULT_PHOTO : save(r.files.get(0));
        u.huanxinId = newHuanxinId();
        db.users.add(u);
        useCode(phone, "1");
        return ok("注册成功");
    }

    private JsonObject login(BackendServer.Req r) {
        Model.User u = userByPhone(r.str("user_name"));
        if (u == null || u.password == null || !u.password.equals(r.str("password"))) {
            return fail("用户名或密码错误");
        }
        return session(u, r, "登录成功");
    }

    private JsonObject thirdPartyLogin(BackendServer.Req r) {
        String openId = r.str("openId");
        int loginType = r.num("loginType", 0);
        if (openId == null || openId.length() == 0) {
            return fail("登录失败");
        }
        Model.User u = null;
        for (Model.User x : db.users) {
            if (openId.equals(x.open_id) && x.login_type == loginType) {
                u = x;
            }
        }
        if (u == null) {
            u = new Model.User();
            u.id = nextId++;
            u.open_id = openId;
            u.login_type = loginType;
            String nick = r.str("nick_name");
            u.nick_name = nick == null || nick.length() == 0 ? "游客" + u.id : nick;
            String photo = r.str("photo");
            u.photo = photo == null || photo.length() == 0 || "null".equals(photo) ? DEFAULT_PHOTO : photo;
            u.huanxinId = newHuanxinId();
            db.users.add(u);
        }
        return session(u, r, "登录成功");
    }

    /** A new session for u; the answer of login and thirdPartyLogin (cType 1 = a phone is bound). */
    private JsonObject session(Model.User u, BackendServer.Req r, String msg) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.id);
        String token = r.str("device_token");
        if (token != null && token.length() > 0 && !"null".equals(token)) {
            for (Model.User x : db.users) {
                if (token.equals(x.device_token)) {
                    x.device_token = null;
                }
            }
            u.device_token = token;
            sessionTokens.put(sid, token);
        }
        JsonObject o = ok(msg);
        o.addProperty("sessionId", sid);
        o.addProperty("cType", u.user_name != null ? 1 : 0);
        o.add("user", userJson(u, r));
        return o;
    }

    private JsonObject bindPhoneNum(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        String phone = r.str("user_name");
        String password = r.str("password");
        if (!codeOk(phone, "4", r.str("code"))) {
            return fail("验证码错误");
        }
        Model.User other = userByPhone(phone);
        if (other != null && other != me) {
            // The phone has an account already: the third-party sign-in joins it.
            if (other.password == null || !other.password.equals(password)) {
                return fail("该手机号已注册，密码错误");
            }
            other.open_id = me.open_id;
            other.login_type = me.login_type;
            db.users.remove(me);
        } else {
            me.user_name = phone;
            me.password = password;
        }
        useCode(phone, "4");
        return ok("绑定成功");
    }

    private JsonObject logout(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        String token = sessionTokens.remove(r.str("sessionId"));
        sessions.remove(r.str("sessionId"));
        if (token != null && token.equals(me.device_token)) {
            // This device no longer gets the user's pushes.
            me.device_token = null;
        }
        return ok("退出成功");
    }

    private JsonObject forgetpwd(BackendServer.Req r) {
        String phone = r.str("user_name");
        Model.User u = userByPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!codeOk(phone, "2", r.str("code"))) {
            return fail("验证码错误");
        }
        u.password = r.str("password");
        useCode(phone, "2");
        return ok("密码重置成功");
    }

    private JsonObject updatePhone(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        String phone = r.str("user_name");
        if (me.password == null || !me.password.equals(r.str("password_"))) {
            return fail("密码错误");
        }
        if (!codeOk(phone, "3", r.str("code"))) {
            return fail("验证码错误");
        }
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        me.user_name = phone;
        useCode(phone, "3");
        return ok("手机号修改成功");
    }

    /** Query nick_name (UpdateNickNameActivity) or multipart file (MeFragment's avatar). */
    private JsonObject updateUser(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        if (!r.files.isEmpty()) {
            me.photo = save(r.files.get(0));
            JsonObject o = ok("头像修改成功");
            o.addProperty("photo", pic(me.photo, r));
            return o;
        }
        String nick = r.str("nick_name");
        if (nick == null || nick.trim().length() == 0) {
            return fail("请输入昵称");
        }
        me.nick_name = nick;
        return ok("昵称修改成功");
    }

    private JsonObject lookuser(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        JsonObject o = ok("");
        o.add("user", userJson(me, r));
        return o;
    }

    private JsonObject getUserInfo(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.User u = userById(r.num("user_id_", 0));
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("huanxinId", u.huanxinId);
        user.addProperty("nick_name", u.nick_name);
        user.addProperty("photo", pic(u.photo, r));
        user.addProperty("user_name", u.user_name);
        user.addProperty("real_name", u.real_name);
        user.addProperty("itype", typeLabel(u.itypeNum));
        user.addProperty("itypeNum", u.itypeNum);
        user.addProperty("level", u.level == null ? "" : u.level);
        user.addProperty("citys", u.citys == null ? "" : u.citys);
        user.addProperty("isFriend", friendship(me.id, u.id, 2) != null ? 1 : 0);
        List<String> lable = labelList(u.id, 1);
        if (!lable.isEmpty()) {
            user.addProperty("lable", join(lable));
        }
        List<String> specialty = labelList(u.id, 2);
        if (!specialty.isEmpty()) {
            user.addProperty("specialty", join(specialty));
        }
        JsonObject o = ok("");
        o.add("user", user);
        return o;
    }

    private JsonObject searchUser(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.User u = userByPhone(r.str("user_name_"));
        if (u == null) {
            return fail("该用户不存在");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        JsonObject o = ok("");
        o.add("user", user);
        return o;
    }

    /** applyGuide (kind 2) and applyAgency (kind 1), query or multipart: kept pending until admin/approve. */
    private JsonObject apply(BackendServer.Req r, int kind) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        if (me.checkNum == 1) {
            return fail("您已通过认证");
        }
        if (me.checkNum == 2) {
            return fail("您的认证正在审核中");
        }
        String name = r.str("name");
        if (name == null || name.trim().length() == 0) {
            return fail(kind == 1 ? "请输入旅行社名称" : "请输入真实姓名");
        }
        me.applyKind = kind;
        me.apply = new HashMap<String, String>(r.params);
        me.apply.remove("sessionId");
        me.checkNum = 2;
        return ok("提交成功，请等待审核");
    }

    private JsonObject approve(Model.User u) {
        if (u.applyKind == 0) {
            return fail("该用户没有待审核的认证");
        }
        Map<String, String> f = u.apply;
        if (u.applyKind == 2) {
            u.itypeNum = 2;
            u.real_name = f.get("name");
            u.sex = parse(f.get("sex"));
            u.agency = f.get("travel_agency");
            u.identification = f.get("identification");
            u.guide_no = f.get("guide_no");
            u.language = f.get("language");
            u.level = f.get("level");
            u.effective_time = f.get("effective_time");
            u.citys = "";
            for (Model.Agency a : db.agencies) {
                if (a.full_name.equals(u.agency)) {
                    u.agency_id = a.id;
                    u.citys = join(a.citys);
                }
            }
        } else {
            Model.Agency a = new Model.Agency();
            a.id = nextId++;
            a.owner = u.id;
            a.full_name = f.get("name");
            a.short_name = f.get("name");
            a.permit_no = f.get("licence_no");
            a.permit_business = f.get("permit_business");
            a.permit_time = f.get("permit_time");
            a.citys = split(f.get("citys"));
            a.business = split(f.get("business"));
            a.logo = u.photo;
            a.tel = u.user_name;
            a.content = "";
            a.build_time = now().substring(0, 10);
            db.agencies.add(a);
            u.itypeNum = 1;
            u.agency_id = a.id;
            u.agency = a.full_name;
            u.real_name = a.full_name;
            u.citys = join(a.citys);
        }
        u.checkNum = 1;
        u.applyKind = 0;
        u.apply = null;
        return ok("审核通过");
    }

    private JsonObject getMyLabelSpecialty(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        int itype = r.num("itype_", 1);
        JsonArray rows = new JsonArray();
        for (Model.Label l : db.labels) {
            if (l.user_id == me.id && l.itype == itype) {
                JsonObject row = new JsonObject();
                row.addProperty("title", l.title);
                rows.add(row);
            }
        }
        return rows(rows);
    }

    // ---------------------------------------------------------------- friends, collections, messages

    private JsonObject addFriend(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.User to = userById(r.num("to_id", 0));
        if (to == null) {
            return fail("用户不存在");
        }
        if (to.id == me.id) {
            return fail("不能添加自己为好友");
        }
        if (friendship(me.id, to.id, 2) != null) {
            return fail("你们已经是好友了");
        }
        for (Model.Relation x : db.relations) {
            if (x.from_id == me.id && x.to_id == to.id && x.istatus == 1) {
                return fail("已发送过好友请求，请等待对方同意");
            }
        }
        Model.Relation rel = new Model.Relation();
        rel.id = nextId++;
        rel.from_id = me.id;
        rel.to_id = to.id;
        db.relations.add(rel);
        JsonObject extras = new JsonObject();
        extras.addProperty("type", "friend");
        extras.addProperty("userId", String.valueOf(me.id));
        push(to, me.nick_name + "请求添加您为好友", extras.toString());
        return ok("好友请求已发送");
    }

    private JsonObject getWaitDeal(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = db.relations.size() - 1; i >= 0; i--) {
            Model.Relation x = db.relations.get(i);
            if (x.to_id == me.id && (x.istatus == 1 || x.istatus == 2)) {
                Model.User from = userById(x.from_id);
                JsonObject row = new JsonObject();
                row.addProperty("id", x.id);
                row.addProperty("from_id", x.from_id);
                row.addProperty("istatusNum", x.istatus);
                row.addProperty("from_nickName", from == null ? "" : from.nick_name);
                row.addProperty("from_photo", pic(from == null ? null : from.photo, r));
                all.add(row);
            }
        }
        return page(all, r);
    }

    /** istatus 2 accepts a request addressed to the session user; 3 refuses or deletes (either side). */
    private JsonObject dealWait(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Relation rel = null;
        int id = r.num("id_", 0);
        for (Model.Relation x : db.relations) {
            if (x.id == id && (x.from_id == me.id || x.to_id == me.id)) {
                rel = x;
            }
        }
        if (rel == null) {
            return fail("该好友请求不存在");
        }
        int istatus = r.num("istatus", 0);
        if (istatus == 2) {
            if (rel.to_id != me.id || rel.istatus != 1) {
                return fail("无法同意该请求");
            }
            rel.istatus = 2;
            return ok("已添加好友");
        } else if (istatus == 3) {
            rel.istatus = 3;
            return ok("删除成功");
        }
        return fail("操作类型错误");
    }

    private JsonObject getMyFriends(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        JsonArray rows = new JsonArray();
        for (Model.Relation x : db.relations) {
            if (x.istatus == 2 && (x.from_id == me.id || x.to_id == me.id)) {
                Model.User f = userById(x.from_id == me.id ? x.to_id : x.from_id);
                if (f == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", x.id);
                row.addProperty("friend_id", f.id);
                row.addProperty("friend_nickName", f.nick_name);
                row.addProperty("friend_photo", pic(f.photo, r));
                row.addProperty("friend_huanxinId", f.huanxinId);
                rows.add(row);
            }
        }
        return rows(rows);
    }

    private JsonObject myCollection(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = db.collects.size() - 1; i >= 0; i--) {
            Model.Collect c = db.collects.get(i);
            if (c.user_id == me.id) {
                JsonObject row = new JsonObject();
                row.addProperty("id", c.id);
                row.addProperty("coll_id", c.coll_id);
                row.addProperty("title", c.title);
                row.addProperty("itype", c.itype);
                all.add(row);
            }
        }
        return page(all, r);
    }

    /** Keyed by user_id (the app sends no session); user_id 0 rows are for everyone. Row id = the notice's id. */
    private JsonObject myMessage(BackendServer.Req r) {
        int userId = r.num("user_id", 0);
        if (userById(userId) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = db.messages.size() - 1; i >= 0; i--) {
            Model.Message m = db.messages.get(i);
            if (m.user_id == userId || m.user_id == 0) {
                JsonObject row = new JsonObject();
                row.addProperty("id", m.info_id);
                row.addProperty("title", m.title);
                row.addProperty("itypeNum", m.itypeNum);
                all.add(row);
            }
        }
        return page(all, r);
    }

    // ---------------------------------------------------------------- circle

    private JsonObject addCircle(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Circle c = new Model.Circle();
        c.id = nextId++;
        c.user_id = me.id;
        c.content = r.str("content");
        c.address = r.str("address");
        c.publish_time = now();
        for (BackendServer.Part p : r.files) {
            c.pics.add(save(p));
        }
        db.circles.add(c);
        return ok("发布成功");
    }

    private JsonObject getCircles(BackendServer.Req r) {
        Model.User me = me(r);
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = db.circles.size() - 1; i >= 0; i--) {
            Model.Circle c = db.circles.get(i);
            Model.User u = userById(c.user_id);
            JsonObject row = new JsonObject();
            row.addProperty("id", c.id);
            row.addProperty("publish_user", c.user_id);
            row.addProperty("nick_name", u == null ? "" : u.nick_name);
            row.addProperty("publish_userPhoto", pic(u == null ? null : u.photo, r));
            row.addProperty("content", c.content);
            row.addProperty("address", c.address);
            row.addProperty("publish_time", c.publish_time);
            row.addProperty("hasPraise", me != null && c.praises.contains(me.id) ? 1 : 0);
            row.addProperty("praise_users", praiseIds(c));
            if (!c.praises.isEmpty()) {
                row.addProperty("praiseNikcknames", praiseNames(c));
            }
            JsonArray pics = new JsonArray();
            for (String p : c.pics) {
                pics.add(pic(p, r));
            }
            row.add("picUrlList", pics);
            JsonArray comments = new JsonArray();
            for (Model.Comment m : c.comments) {
                Model.User from = userById(m.from_id);
                JsonObject cm = new JsonObject();
                cm.addProperty("from_userNickName", from == null ? "" : from.nick_name);
                cm.addProperty("content", m.content);
                comments.add(cm);
            }
            row.add("comments", comments);
            all.add(row);
        }
        return page(all, r);
    }

    /** praise_users sent by the app is a cached copy: the answer is built from the stored praises. */
    private JsonObject praise(BackendServer.Req r, boolean add) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Circle c = circleById(r.num("id_", 0));
        if (c == null) {
            return fail("该动态不存在");
        }
        if (add && !c.praises.contains(me.id)) {
            c.praises.add(me.id);
        } else if (!add) {
            c.praises.remove(Integer.valueOf(me.id));
        }
        JsonObject o = ok(add ? "点赞成功" : "取消点赞");
        o.addProperty("praise_users", praiseIds(c));
        o.addProperty("praiseNikcknames", praiseNames(c));
        return o;
    }

    private JsonObject addComments(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Circle c = circleById(r.num("target_id", 0));
        if (c == null) {
            return fail("该动态不存在");
        }
        Model.Comment m = new Model.Comment();
        m.from_id = me.id;
        m.content = r.str("content");
        c.comments.add(m);
        return ok("评论成功");
    }

    private String praiseIds(Model.Circle c) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : c.praises) {
            sb.append(sb.length() > 0 ? "," : "").append(id);
        }
        return sb.toString();
    }

    private String praiseNames(Model.Circle c) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : c.praises) {
            Model.User u = userById(id);
            if (u != null) {
                sb.append(sb.length() > 0 ? "," : "").append(u.nick_name);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- news, agencies, reference data

    private JsonObject getInformation(BackendServer.Req r) {
        int itype = r.num("itype_", 1);
        String city = r.str("city_");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Model.Info i : db.information) {
            if (i.itype == itype && cityMatch(city, i.city)) {
                all.add(infoRow(i, r));
            }
        }
        return page(all, r);
    }

    /** itype_ 9 searches agencies (rows carry the agency and the news keys); others search news titles. No paging. */
    private JsonObject searchInformation(BackendServer.Req r) {
        int itype = r.num("itype_", 1);
        String title = r.str("title_") == null ? "" : r.str("title_").trim();
        String city = r.str("city_");
        JsonArray rows = new JsonArray();
        if (itype == 9) {
            for (Model.Agency a : db.agencies) {
                if (a.full_name.contains(title) && agencyInCity(a, city)) {
                    JsonObject row = agencyRow(a, r);
                    row.addProperty("title", a.full_name);
                    row.addProperty("title_pic", pic(a.logo, r));
                    row.addProperty("source", a.short_name);
                    row.addProperty("publish_time", a.build_time);
                    rows.add(row);
                }
            }
        } else {
            for (Model.Info i : db.information) {
                if (i.itype == itype && i.title.contains(title) && cityMatch(city, i.city)) {
                    rows.add(infoRow(i, r));
                }
            }
        }
        return rows(rows);
    }

    private JsonObject getAgencys(BackendServer.Req r) {
        String city = r.str("city_");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Model.Agency a : db.agencies) {
            if (agencyInCity(a, city)) {
                all.add(agencyRow(a, r));
            }
        }
        return page(all, r);
    }

    private JsonObject searchAgency(BackendServer.Req r) {
        String name = r.str("full_name_L") == null ? "" : r.str("full_name_L").trim();
        JsonArray rows = new JsonArray();
        for (Model.Agency a : db.agencies) {
            if (a.full_name.contains(name)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", a.id);
                row.addProperty("full_name", a.full_name);
                rows.add(row);
            }
        }
        return rows(rows);
    }

    private JsonObject paramAll(BackendServer.Req r) {
        int itype = r.num("itype_", 1);
        JsonArray list = new JsonArray();
        for (Model.Param p : db.params) {
            if (p.itype == itype) {
                JsonObject row = new JsonObject();
                row.addProperty("id", p.id);
                row.addProperty("name", p.name);
                list.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("paramAllList", list);
        return o;
    }

    private JsonObject getLanguageList() {
        JsonArray list = new JsonArray();
        for (Model.Language l : db.languages) {
            JsonObject row = new JsonObject();
            row.addProperty("name", l.name);
            list.add(row);
        }
        JsonObject o = ok("");
        o.add("language", list);
        return o;
    }

    private JsonObject getAdverList(BackendServer.Req r) {
        JsonArray rows = new JsonArray();
        for (Model.Advert a : db.adverts) {
            JsonObject row = new JsonObject();
            row.addProperty("id", a.id);
            row.addProperty("pic", pic(a.pic, r));
            rows.add(row);
        }
        return rows(rows);
    }

    private JsonObject infoRow(Model.Info i, BackendServer.Req r) {
        JsonObject row = new JsonObject();
        row.addProperty("id", i.id);
        row.addProperty("title", i.title);
        row.addProperty("title_pic", pic(i.title_pic, r));
        row.addProperty("source", i.source);
        row.addProperty("publish_time", i.publish_time);
        row.addProperty("commentsCount", i.commentsCount);
        return row;
    }

    private JsonObject agencyRow(Model.Agency a, BackendServer.Req r) {
        JsonObject row = new JsonObject();
        row.addProperty("id", a.id);
        row.addProperty("full_name", a.full_name);
        row.addProperty("logoMini", pic(a.logo, r));
        JsonArray citys = new JsonArray();
        for (String c : a.citys) {
            citys.add(c);
        }
        row.add("citys", citys);
        JsonArray business = new JsonArray();
        for (String b : businessNames(a)) {
            business.add(b);
        }
        row.add("travleBusiness", business);
        return row;
    }

    List<String> businessNames(Model.Agency a) {
        List<String> names = new ArrayList<String>();
        for (String id : a.business) {
            for (Model.Param p : db.params) {
                if (p.id.equals(id)) {
                    names.add(p.name);
                }
            }
        }
        return names;
    }

    /** No city, "" or "全国" asks for everything; an item for "全国" shows in every city. */
    private static boolean cityMatch(String wanted, String city) {
        return wanted == null || wanted.length() == 0 || "全国".equals(wanted) || "全国".equals(city) || wanted.equals(city);
    }

    private static boolean agencyInCity(Model.Agency a, String wanted) {
        for (String c : a.citys) {
            if (cityMatch(wanted, c)) {
                return true;
            }
        }
        return cityMatch(wanted, null);
    }

    // ---------------------------------------------------------------- tour groups

    /**
     * The group's state as the user's lists see it (server state = the Team tab's state + 1):
     * owner: 1 not dispatched, 2 dispatched, 5 finished, 6 under review; receiver: 3 offered,
     * 4 accepted, 5 finished; 0 = not in any of the user's lists.
     */
    private int stateFor(Model.User u, Model.Group g) {
        if (g.owner == u.id) {
            return g.status;
        }
        Model.Binding b = binding(g.id, u.id);
        if (b == null || g.status == 6) {
            return 0;
        }
        if (g.status == 5) {
            return b.istatus == 2 ? 5 : 0;
        }
        return b.istatus == 1 ? 3 : 4;
    }

    /**
     * Agencies and guides get their own groups in the asked state; without a session (or as an
     * ordinary user) the offered list (state 3) holds the dispatched groups of the city.
     */
    private JsonObject getTourList(BackendServer.Req r) {
        Model.User me = me(r);
        int state = r.num("state", 0);
        String name = r.str("name") == null ? "" : r.str("name").trim();
        String language = r.str("language");
        boolean byLanguage = false;
        for (Model.Language l : db.languages) {
            if (l.name.equals(language)) {
                byLanguage = true;
            }
        }
        String city = r.str("city");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Model.Group g : db.groups) {
            boolean show;
            if (me == null || me.itypeNum == 3) {
                show = state == 3 && g.status == 2 && groupInCity(g, city);
            } else {
                show = stateFor(me, g) == state;
            }
            if (!show || !g.name.contains(name)) {
                continue;
            }
            if (byLanguage && (g.language == null || !g.language.contains(language))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("tour_id", g.id);
            row.addProperty("name", g.name);
            row.addProperty("begin_time", g.begin_time);
            row.addProperty("isReceive", accepted(g.id).isEmpty() ? 0 : 1);
            all.add(row);
        }
        return page(all, r);
    }

    private static boolean groupInCity(Model.Group g, String city) {
        if (city == null || city.length() == 0 || "全国".equals(city)) {
            return true;
        }
        return g.citys != null && split(g.citys).contains(city);
    }

    private JsonObject tourGroupDetail(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Group g = groupById(r.num("tour_id", 0));
        if (g == null) {
            return fail("该团不存在");
        }
        JsonObject tg = new JsonObject();
        tg.addProperty("name", g.name);
        tg.addProperty("hair_group", g.hair_group);
        tg.addProperty("end_time", g.end_time);
        tg.addProperty("tour_time", g.tour_time);
        tg.addProperty("nationalities", g.nationalities);
        tg.addProperty("citys", g.citys);
        tg.addProperty("tourNum", g.tourNum);
        tg.addProperty("visitors", g.visitors);
        tg.addProperty("visitor_count", g.visitor_count);
        tg.addProperty("route", g.route);
        JsonArray receivers = new JsonArray();
        for (Model.Binding b : db.bindings) {
            if (b.tour_id == g.id) {
                Model.User u = userById(b.user_id);
                JsonObject row = new JsonObject();
                row.addProperty("receiver", u == null ? "" : displayName(u));
                row.addProperty("istatus", b.istatus == 1 ? "待接团" : b.istatus == 2 ? "已接团" : "已拒绝");
                receivers.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("tourGroup", tg);
        o.add("receiveList", receivers);
        return o;
    }

    /** The owner (not dispatched / dispatched) or a receiver who accepted offers the group to the users in ids. */
    private JsonObject bindTourGroup(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Group g = groupById(r.num("tour_id", 0));
        if (g == null) {
            return fail("该团不存在");
        }
        Model.Binding mine = binding(g.id, me.id);
        boolean owner = g.owner == me.id && (g.status == 1 || g.status == 2);
        boolean receiver = mine != null && mine.istatus == 2 && g.status == 2;
        if (!owner && !receiver) {
            return fail("您不能为该团发团");
        }
        int added = 0;
        for (String s : split(r.str("ids"))) {
            Model.User u = userById(parse(s));
            if (u == null || u.id == me.id || u.id == g.owner || binding(g.id, u.id) != null) {
                continue;
            }
            Model.Binding b = new Model.Binding();
            b.tour_id = g.id;
            b.user_id = u.id;
            b.from_id = me.id;
            b.accept_request = r.str("accept_request");
            db.bindings.add(b);
            added++;
        }
        if (added == 0) {
            return fail("请选择接团方");
        }
        if (owner) {
            g.status = 2;
        }
        return ok("发团成功");
    }

    private JsonObject receiveTourGroup(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Group g = groupById(r.num("tour_id", 0));
        if (g == null) {
            return fail("该团不存在");
        }
        Model.Binding b = binding(g.id, me.id);
        if (b == null || b.istatus != 1 || g.status != 2) {
            return fail("您没有可接的团");
        }
        b.istatus = 2;
        return ok("接团成功");
    }

    private JsonObject confirmTourGroup(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Group g = groupById(r.num("tour_id", 0));
        if (g == null) {
            return fail("该团不存在");
        }
        Model.Binding b = binding(g.id, me.id);
        if (g.status != 2 || !(g.owner == me.id || b != null && b.istatus == 2)) {
            return fail("该团不能结束");
        }
        g.status = 5;
        return ok("该团已结束");
    }

    private JsonObject addRemark(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        Model.Group g = groupById(r.num("tour_id", 0));
        if (g == null) {
            return fail("该团不存在");
        }
        Model.Remark m = new Model.Remark();
        m.tour_id = g.id;
        m.user_id = me.id;
        m.remark = r.str("content");
        m.driver_name = orUnknown(r.str("driver_name"));
        m.driver_phone = orUnknown(r.str("driver_phone"));
        m.create_time = now();
        db.remarks.add(m);
        return ok("添加成功");
    }

    private JsonObject getTourRemarks(BackendServer.Req r) {
        int tourId = r.num("tour_id", 0);
        JsonArray rows = new JsonArray();
        for (Model.Remark m : db.remarks) {
            if (m.tour_id == tourId) {
                Model.User u = userById(m.user_id);
                JsonObject row = new JsonObject();
                row.addProperty("remark", m.remark);
                row.addProperty("user_name", u == null ? "未知" : u.nick_name);
                row.addProperty("create_time", m.create_time);
                row.addProperty("driver_name", orUnknown(m.driver_name));
                row.addProperty("driver_phone", orUnknown(m.driver_phone));
                rows.add(row);
            }
        }
        return rows(rows);
    }

    private JsonObject addScheme(BackendServer.Req r) {
        Model.Group g = groupById(r.num("tour_id", 0));
        if (g == null) {
            return fail("该团不存在");
        }
        Model.User guide = userById(r.num("guide_id", 0));
        if (guide == null) {
            return fail("请选择导游");
        }
        Model.Scheme s = new Model.Scheme();
        s.tour_id = g.id;
        s.guide_id = guide.id;
        s.guide_phone = r.str("guide_phone");
        s.driver_name = r.str("driver_name");
        s.driver_phone = r.str("driver_phone");
        s.content = r.str("content");
        db.schemes.add(s);
        return ok("添加成功");
    }

    private JsonObject getSchemes(BackendServer.Req r) {
        int tourId = r.num("tour_id", 0);
        JsonArray list = new JsonArray();
        for (Model.Scheme s : db.schemes) {
            if (s.tour_id == tourId) {
                Model.User guide = userById(s.guide_id);
                JsonObject row = new JsonObject();
                row.addProperty("guide_name", guide == null ? "" : displayName(guide));
                row.addProperty("guide_phone", s.guide_phone);
                row.addProperty("driver_name", s.driver_name);
                row.addProperty("driver_phone", s.driver_phone);
                row.addProperty("content", s.content);
                list.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("tourGroupScheme", list);
        return o;
    }

    private JsonObject getGuideByTourGroup(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (Model.Binding b : accepted(r.num("tour_id", 0))) {
            Model.User u = userById(b.user_id);
            if (u != null && u.itypeNum == 2) {
                JsonObject row = new JsonObject();
                row.addProperty("userName", displayName(u));
                list.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("tourGuide", list);
        return o;
    }

    /**
     * Candidates for a dispatch: certified accounts of kind ftype (1 agencies, 2 guides). ctype 1
     * (inside) keeps an agency's own guides, 2 (outside) the others; name, city, language and level
     * filter when given.
     */
    private JsonObject getTourFriendList(BackendServer.Req r) {
        Model.User me = me(r);
        if (me == null) {
            return needLogin();
        }
        int ftype = r.num("ftype", 2);
        int ctype = r.num("ctype", 0);
        String name = r.str("name");
        String city = r.str("city");
        String language = r.str("language");
        String level = r.str("level");
        JsonArray rows = new JsonArray();
        for (Model.User u : db.users) {
            if (u.id == me.id || u.checkNum != 1 || u.itypeNum != ftype) {
                continue;
            }
            if (ftype == 2 && me.itypeNum == 1) {
                boolean own = u.agency_id == me.agency_id;
                if (ctype == 1 && !own || ctype == 2 && own) {
                    continue;
                }
            }
            if (name != null && name.length() > 0 && !contains(u.nick_name, name) && !contains(u.agency, name)
                    && !contains(u.real_name, name)) {
                continue;
            }
            if (city != null && city.length() > 0 && !contains(u.citys, city)) {
                continue;
            }
            if (language != null && language.length() > 0 && !contains(u.language, language)) {
                continue;
            }
            if (level != null && level.length() > 0 && !level.equals(u.level)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", u.id);
            row.addProperty("nick_name", u.nick_name);
            row.addProperty("full_name", u.agency);
            row.addProperty("user_name", u.user_name);
            rows.add(row);
        }
        return rows(rows);
    }

    private Model.Binding binding(int tourId, int userId) {
        Model.Binding found = null;
        for (Model.Binding b : db.bindings) {
            if (b.tour_id == tourId && b.user_id == userId && b.istatus != 3) {
                found = b;
            }
        }
        return found;
    }

    private List<Model.Binding> accepted(int tourId) {
        List<Model.Binding> list = new ArrayList<Model.Binding>();
        for (Model.Binding b : db.bindings) {
            if (b.tour_id == tourId && b.istatus == 2) {
                list.add(b);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- admin (tests), chat relay, push queue

    private JsonObject adminSmsCode(BackendServer.Req r) {
        String code = smsCodes.get(r.str("phone") + "/" + r.str("smsType"));
        if (code == null) {
            return fail("没有验证码");
        }
        JsonObject o = ok("");
        o.addProperty("code", code);
        return o;
    }

    private JsonObject adminApprove(BackendServer.Req r) {
        Model.User u = r.str("userId") != null ? userById(r.num("userId", 0)) : userByPhone(r.str("phone"));
        if (u == null) {
            return fail("用户不存在");
        }
        return approve(u);
    }

    private JsonObject chatLogin(BackendServer.Req r) {
        String hx = r.str("huanxinId");
        String client = r.str("client");
        if (hx == null || client == null || userByHuanxinId(hx) == null) {
            return fail("聊天账号不存在");
        }
        String previous = chatClients.get(hx);
        if (previous != null && !previous.equals(client)) {
            conflicted.add(hx + "/" + previous);
        }
        conflicted.remove(hx + "/" + client);
        chatClients.put(hx, client);
        return ok("");
    }

    private JsonObject chatLogout(BackendServer.Req r) {
        String hx = r.str("huanxinId");
        String client = r.str("client");
        if (client != null && client.equals(chatClients.get(hx))) {
            chatClients.remove(hx);
        }
        return ok("");
    }

    private JsonObject chatSend(BackendServer.Req r) {
        String to = r.str("to");
        if (to == null || userByHuanxinId(to) == null) {
            return fail("聊天账号不存在");
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgId", r.str("msgId"));
        m.addProperty("from", r.str("from"));
        m.addProperty("to", to);
        m.addProperty("body", r.str("body"));
        JsonElement attrs = null;
        String raw = r.str("attrs");
        if (raw != null && raw.length() > 0) {
            attrs = JsonParser.parseString(raw);
        }
        m.add("attrs", attrs != null && attrs.isJsonObject() ? attrs : new JsonObject());
        m.addProperty("time", r.str("time") == null ? System.currentTimeMillis() : Long.parseLong(r.str("time")));
        queue(chatQueues, to).add(m);
        return ok("");
    }

    private JsonObject chatPoll(BackendServer.Req r) {
        String hx = r.str("huanxinId");
        String client = r.str("client");
        JsonObject o = ok("");
        if (conflicted.remove(hx + "/" + client)) {
            o.addProperty("conflict", true);
            o.add("messages", new JsonArray());
            return o;
        }
        o.addProperty("conflict", false);
        if (client != null && client.equals(chatClients.get(hx))) {
            o.add("messages", queue(chatQueues, hx));
            chatQueues.remove(hx);
        } else {
            o.add("messages", new JsonArray());
        }
        return o;
    }

    private JsonObject pushPoll(BackendServer.Req r) {
        String regId = r.str("regId");
        JsonObject o = ok("");
        o.add("pushes", queue(pushQueues, regId));
        pushQueues.remove(regId);
        return o;
    }

    private void push(Model.User to, String message, String extras) {
        if (to.device_token == null || to.device_token.length() == 0) {
            return;
        }
        JsonObject p = new JsonObject();
        p.addProperty("message", message);
        p.addProperty("extras", extras);
        queue(pushQueues, to.device_token).add(p);
    }

    private static JsonArray queue(Map<String, JsonArray> queues, String key) {
        JsonArray q = queues.get(key);
        if (q == null) {
            q = new JsonArray();
            queues.put(key, q);
        }
        return q;
    }

    // ---------------------------------------------------------------- used by the pages

    Model.User userBySession(String sessionId) {
        Integer id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : userById(id);
    }

    Model.Info infoById(int id) {
        for (Model.Info i : db.information) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    Model.Agency agencyById(int id) {
        for (Model.Agency a : db.agencies) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    boolean collected(Model.User u, int collId, int itype) {
        for (Model.Collect c : db.collects) {
            if (c.user_id == u.id && c.coll_id == collId && c.itype == itype) {
                return true;
            }
        }
        return false;
    }

    void collect(Model.User u, int collId, int itype, String title) {
        if (collected(u, collId, itype)) {
            return;
        }
        Model.Collect c = new Model.Collect();
        c.id = nextId++;
        c.user_id = u.id;
        c.coll_id = collId;
        c.itype = itype;
        c.title = title;
        db.collects.add(c);
    }

    List<String> labelList(int userId, int itype) {
        List<String> list = new ArrayList<String>();
        for (Model.Label l : db.labels) {
            if (l.user_id == userId && l.itype == itype) {
                list.add(l.title);
            }
        }
        return list;
    }

    void addLabel(Model.User u, int itype, String title) {
        if (labelList(u.id, itype).contains(title)) {
            return;
        }
        Model.Label l = new Model.Label();
        l.user_id = u.id;
        l.itype = itype;
        l.title = title;
        db.labels.add(l);
    }

    Model.User userById(int id) {
        for (Model.User u : db.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** An absolute URL for a stored picture name (URLs given by third-party sign-in stay as they are). */
    static String pic(String name, BackendServer.Req r) {
        if (name == null || name.length() == 0) {
            name = DEFAULT_PHOTO;
        }
        if (name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        return r.base + "upload/" + name;
    }

    static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(sb.length() > 0 ? "," : "").append(s);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers

    private Model.User me(BackendServer.Req r) {
        return userBySession(r.str("sessionId"));
    }

    private Model.User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (Model.User u : db.users) {
            if (phone.equals(u.user_name)) {
                return u;
            }
        }
        return null;
    }

    private Model.User userByHuanxinId(String hx) {
        for (Model.User u : db.users) {
            if (hx.equals(u.huanxinId)) {
                return u;
            }
        }
        return null;
    }

    private Model.Circle circleById(int id) {
        for (Model.Circle c : db.circles) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Model.Group groupById(int id) {
        for (Model.Group g : db.groups) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private Model.Relation friendship(int a, int b, int istatus) {
        for (Model.Relation x : db.relations) {
            if (x.istatus == istatus && (x.from_id == a && x.to_id == b || x.from_id == b && x.to_id == a)) {
                return x;
            }
        }
        return null;
    }

    private String labels(int userId, int itype) {
        return join(labelList(userId, itype));
    }

    private String newHuanxinId() {
        String hx;
        do {
            hx = "lt" + Long.toString(Math.abs(random.nextLong()) % 10000000000L, 36);
        } while (userByHuanxinId(hx) != null);
        return hx;
    }

    private JsonObject userJson(Model.User u, BackendServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("user_name", u.user_name);
        o.addProperty("nick_name", u.nick_name);
        o.addProperty("photo", pic(u.photo, r));
        o.addProperty("huanxinId", u.huanxinId);
        o.addProperty("itypeNum", u.itypeNum);
        o.addProperty("is_checkNum", u.checkNum);
        o.addProperty("is_check", u.checkNum == 1 ? "已认证" : u.checkNum == 2 ? "待审核" : "未认证");
        o.addProperty("agency", u.agency);
        return o;
    }

    private static String typeLabel(int itypeNum) {
        return itypeNum == 1 ? "旅行社" : itypeNum == 2 ? "导游" : "散客";
    }

    private static String displayName(Model.User u) {
        if (u.itypeNum == 1 && u.agency != null) {
            return u.agency;
        }
        return u.real_name != null ? u.real_name : u.nick_name;
    }

    private static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    private static String orUnknown(String s) {
        return s == null || s.trim().length() == 0 ? "未知" : s;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "a,b," gives [a, b]. */
    static List<String> split(String s) {
        List<String> list = new ArrayList<String>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (p.trim().length() > 0) {
                    list.add(p.trim());
                }
            }
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject needLogin() {
        return fail("请先登录");
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject o = ok("");
        o.add("rows", rows);
        return o;
    }

    /** page is 1-based, rows the page size; past the last page rows is []. */
    private static JsonObject page(List<JsonObject> all, BackendServer.Req r) {
        int page = Math.max(1, r.num("page", 1));
        int size = r.num("rows", 10);
        if (size <= 0) {
            size = 10;
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            rows.add(all.get(i));
        }
        return rows(rows);
    }

    // ---------------------------------------------------------------- files

    private String save(BackendServer.Part p) {
        String ext = ".jpg";
        String n = p.filename == null ? "" : p.filename.toLowerCase();
        int dot = n.lastIndexOf('.');
        if (dot >= 0 && n.substring(dot).matches("\\.(jpg|jpeg|png|gif|webp)")) {
            ext = n.substring(dot);
        }
        String name = "u" + (nextId++) + ext;
        try {
            Files.write(new File(uploadDir, name).toPath(), p.data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return name;
    }

    File uploadFile(String name) {
        if (name.length() == 0 || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File f = new File(uploadDir, name);
        return f.isFile() ? f : null;
    }

    void deleteUploads() {
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
    }

    /** A small solid picture for each picture name the seed uses. */
    private void placeholder(String name) throws IOException {
        if (name == null || name.length() == 0 || name.startsWith("http") || new File(uploadDir, name).exists()) {
            return;
        }
        // Each seed picture name gets a generated 96×96 flat-colour PNG here, not the real picture
        // the backend holds. The masked hash puts each channel at 0 to 127, and OR-ing in 0x808080
        // lifts it to 128 to 255, so the colour is always a light one.
        int rgb = 0x808080 | (name.hashCode() & 0x7F7F7F);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(img, "png", new File(uploadDir, name));
    }
}
