// Stand-in for the app's backend: the ltHtml pages the app's WebViews open, built from the stored data.
package server;

import java.util.List;

class Pages {

    /** page() answers this prefix + an absolute URL for a 303 redirect. */
    static final String REDIRECT = "redirect:";

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    /** The page named under ltHtml/, or null when there is none. */
    String page(String name, BackendServer.Req r) {
        switch (name) {
            case "travel_register_agreement.html": return agreement();
            case "travel_consult_details.html": return news(r);
            case "travel_consult_lxs_details_header.html": return agency(r);
            case "travel_my_label.html": return labels(r, 1);
            case "travel_my_speciality.html": return labels(r, 2);
            case "collect": return collect(r);
            case "addLabel": return addLabel(r);
            case "login": return html("请先登录", "<p>请在应用中登录后访问。</p>");
            default: return null;
        }
    }

    private String agreement() {
        return html("用户注册协议", "<h2>用户注册协议</h2>"
                + "<p>一、用户注册时须提供本人真实的手机号码，并妥善保管自己的密码。</p>"
                + "<p>二、用户发布的动态、评论等内容须遵守法律法规，不得侵害他人权益。</p>"
                + "<p>三、导游与旅行社认证资料须真实有效，经审核通过后方可接团、发团。</p>"
                + "<p>四、平台依法保护用户的个人信息，不向第三方出售或泄露。</p>");
    }

    private String news(BackendServer.Req r) {
        Model.Info info = store.infoById(r.num("id_", 0));
        if (info == null) {
            return html("资讯详情", "<p>该资讯不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(info.title)).append("</h2>");
        b.append("<p class=\"meta\">").append(esc(info.source)).append(" ").append(esc(info.publish_time))
                .append(" ").append(info.commentsCount).append(" 评论</p>");
        b.append(publisher(info.publish_user, r));
        b.append("<img src=\"").append(esc(Store.pic(info.title_pic, r))).append("\">");
        b.append(paragraphs(info.content));
        b.append(collectBlock(r, info.id, info.itype));
        return html("资讯详情", b.toString());
    }

    private String agency(BackendServer.Req r) {
        Model.Agency a = store.agencyById(r.num("id_", 0));
        if (a == null) {
            return html("旅行社详情", "<p>该旅行社不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<img src=\"").append(esc(Store.pic(a.logo, r))).append("\">");
        b.append("<h2>").append(esc(a.full_name)).append("</h2>");
        b.append("<p class=\"meta\">经营城市：").append(esc(Store.join(a.citys))).append("</p>");
        b.append("<p class=\"meta\">主营业务：").append(esc(Store.join(store.businessNames(a)))).append("</p>");
        if (a.tel != null) {
            b.append("<p class=\"meta\">电话：").append(esc(a.tel)).append("</p>");
        }
        b.append(publisher(a.owner, r));
        b.append(paragraphs(a.content));
        b.append(collectBlock(r, a.id, 9));
        return html("旅行社详情", b.toString());
    }

    /**
     * The publisher's link: for a logged-in reader its last path segment user-<id> opens the
     * profile in the app; for a logged-out one it ends in login, as in collectBlock.
     */
    private String publisher(int userId, BackendServer.Req r) {
        Model.User u = store.userById(userId);
        if (u == null) {
            return "";
        }
        String target = store.userBySession(r.str("sessionId")) == null ? "login" : "user-" + u.id;
        return "<p class=\"meta\">发布者：<a href=\"" + r.base + "ltHtml/" + target + "\">" + esc(u.nick_name) + "</a></p>";
    }

    /** Logged in: a form that adds the item to the collection; logged out: a link ending in login. */
    private String collectBlock(BackendServer.Req r, int id, int itype) {
        String sid = r.str("sessionId");
        Model.User me = store.userBySession(sid);
        if (me == null) {
            return "<p><a class=\"btn\" href=\"" + r.base + "ltHtml/login\">登录后收藏</a></p>";
        }
        if (store.collected(me, id, itype)) {
            return "<p class=\"btn\">已收藏</p>";
        }
        return "<form method=\"post\" action=\"" + r.base + "ltHtml/collect\">"
                + hidden("sessionId", sid) + hidden("id_", String.valueOf(id)) + hidden("itype", String.valueOf(itype))
                + "<button class=\"btn\" type=\"submit\">收藏</button></form>";
    }

    private String collect(BackendServer.Req r) {
        String sid = r.str("sessionId");
        Model.User me = store.userBySession(sid);
        if (me == null) {
            return REDIRECT + r.base + "ltHtml/login";
        }
        int id = r.num("id_", 0);
        int itype = r.num("itype", 0);
        String back;
        if (itype == 9) {
            Model.Agency a = store.agencyById(id);
            if (a != null) {
                store.collect(me, id, itype, a.full_name);
            }
            back = "travel_consult_lxs_details_header.html";
        } else {
            Model.Info info = store.infoById(id);
            if (info != null) {
                store.collect(me, id, info.itype, info.title);
            }
            back = "travel_consult_details.html";
        }
        return REDIRECT + r.base + "ltHtml/" + back + "?id_=" + id + "&sessionId=" + sid;
    }

    /** itype 1 labels, 2 specialities: the user's entries and a form that adds one. */
    private String labels(BackendServer.Req r, int itype) {
        String title = itype == 1 ? "我的标签" : "我的专长";
        String sid = r.str("sessionId");
        Model.User me = store.userBySession(sid);
        if (me == null) {
            return html(title, "<p><a class=\"btn\" href=\"" + r.base + "ltHtml/login\">请先登录</a></p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(title).append("</h2><ul>");
        List<String> list = store.labelList(me.id, itype);
        for (String s : list) {
            b.append("<li>").append(esc(s)).append("</li>");
        }
        b.append("</ul>");
        if (list.isEmpty()) {
            b.append("<p class=\"meta\">还没有").append(itype == 1 ? "标签" : "专长").append("</p>");
        }
        b.append("<form method=\"post\" action=\"").append(r.base).append("ltHtml/addLabel\">")
                .append(hidden("sessionId", sid)).append(hidden("itype_", String.valueOf(itype)))
                .append("<input name=\"title\" placeholder=\"输入").append(itype == 1 ? "标签" : "专长").append("\">")
                .append("<button class=\"btn\" type=\"submit\">添加</button></form>");
        return html(title, b.toString());
    }

    private String addLabel(BackendServer.Req r) {
        String sid = r.str("sessionId");
        Model.User me = store.userBySession(sid);
        if (me == null) {
            return REDIRECT + r.base + "ltHtml/login";
        }
        int itype = r.num("itype_", 1) == 2 ? 2 : 1;
        String title = r.str("title") == null ? "" : r.str("title").trim();
        if (title.length() > 0) {
            store.addLabel(me, itype, title);
        }
        return REDIRECT + r.base + "ltHtml/" + (itype == 1 ? "travel_my_label.html" : "travel_my_speciality.html")
                + "?sessionId=" + sid;
    }

    private static String paragraphs(String text) {
        StringBuilder b = new StringBuilder();
        if (text != null) {
            for (String p : text.split("\n")) {
                if (p.trim().length() > 0) {
                    b.append("<p>").append(esc(p)).append("</p>");
                }
            }
        }
        return b.toString();
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>"
                + "body{font-family:sans-serif;margin:15px;color:#333}img{max-width:100%}"
                + ".meta{color:#999;font-size:13px}a{color:#63cb58}"
                + ".btn{display:inline-block;padding:8px 20px;border:0;border-radius:4px;background:#63cb58;color:#fff;text-decoration:none}"
                + "input{padding:8px;border:1px solid #e5e5e5;margin-right:8px}"
                + "</style></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
