// Stand-in for the app's backend: the in-memory records; seed.json holds lists of the same shapes.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Model {

    /** itypeNum: 1 travel agency, 2 guide, 3 ordinary. checkNum (is_checkNum): 1 已认证, 2 待审核, 4 未认证. */
    static class User {
        int id;
        String user_name;
        String password;
        String nick_name;
        String photo;
        String huanxinId;
        int itypeNum = 3;
        int checkNum = 4;
        String real_name;
        int sex;
        String identification;
        String guide_no;
        String language;
        String level;
        String effective_time;
        int agency_id;
        String agency;
        String citys;
        String device_token;
        String open_id;
        int login_type;
        /** The pending certification: kind 1 agency / 2 guide and the fields sent. */
        int applyKind;
        Map<String, String> apply;
    }

    static class Agency {
        int id;
        int owner;
        String full_name;
        String short_name;
        String permit_no;
        String permit_business;
        String permit_time;
        List<String> citys = new ArrayList<String>();
        List<String> business = new ArrayList<String>();
        String logo;
        String tel;
        String content;
        String build_time;
    }

    /** itype: 1 资讯, 8 景点, 2 酒店, 3 餐饮, 4 娱乐, 5 出行, 7 政策, 6 公告. city "全国" = everywhere. */
    static class Info {
        int id;
        int itype;
        String title;
        String title_pic;
        String source;
        String publish_time;
        String city;
        String content;
        int commentsCount;
        int publish_user;
    }

    /** status: 1 not dispatched, 2 dispatched, 5 finished, 6 under review. owner = the agency account's user id. */
    static class Group {
        int id;
        int owner;
        String name;
        String hair_group;
        String begin_time;
        String end_time;
        String tour_time;
        String nationalities;
        String citys;
        String tourNum;
        String visitors;
        int visitor_count;
        String route;
        String language;
        int status = 1;
    }

    /** istatus: 1 pending, 2 accepted, 3 refused. */
    static class Binding {
        int tour_id;
        int user_id;
        int from_id;
        String accept_request;
        int istatus = 1;
    }

    /** user_id 0 = a system remark. */
    static class Remark {
        int tour_id;
        int user_id;
        String remark;
        String driver_name;
        String driver_phone;
        String create_time;
    }

    static class Scheme {
        int tour_id;
        int guide_id;
        String guide_phone;
        String driver_name;
        String driver_phone;
        String content;
    }

    static class Circle {
        int id;
        int user_id;
        String content;
        String address;
        String publish_time;
        List<String> pics = new ArrayList<String>();
        List<Integer> praises = new ArrayList<Integer>();
        List<Comment> comments = new ArrayList<Comment>();
    }

    static class Comment {
        int from_id;
        String content;
    }

    /** A friend relation, both the request and the friendship. istatus: 1 pending, 2 accepted, 3 refused or deleted. */
    static class Relation {
        int id;
        int from_id;
        int to_id;
        int istatus = 1;
    }

    /** itype: the information type, 9 = an agency. */
    static class Collect {
        int id;
        int user_id;
        int coll_id;
        int itype;
        String title;
    }

    /** user_id 0 = for every user; info_id = the notice (an Info) the row opens. */
    static class Message {
        int user_id;
        int info_id;
        String title;
        int itypeNum;
    }

    /** itype: 1 label, 2 speciality. */
    static class Label {
        int user_id;
        int itype;
        String title;
    }

    static class Advert {
        int id;
        String pic;
    }

    static class Param {
        String id;
        int itype;
        String name;
    }

    static class Language {
        String name;
    }

    static class Seed {
        List<User> users = new ArrayList<User>();
        List<Agency> agencies = new ArrayList<Agency>();
        List<Param> params = new ArrayList<Param>();
        List<Language> languages = new ArrayList<Language>();
        List<Info> information = new ArrayList<Info>();
        List<Group> groups = new ArrayList<Group>();
        List<Binding> bindings = new ArrayList<Binding>();
        List<Remark> remarks = new ArrayList<Remark>();
        List<Scheme> schemes = new ArrayList<Scheme>();
        List<Message> messages = new ArrayList<Message>();
        List<Advert> adverts = new ArrayList<Advert>();
        List<Label> labels = new ArrayList<Label>();
        List<Circle> circles = new ArrayList<Circle>();
        List<Relation> relations = new ArrayList<Relation>();
        List<Collect> collects = new ArrayList<Collect>();
    }
}
