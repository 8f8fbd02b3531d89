/*
 * Gathers the app's fixed settings: server and web-page addresses, codes sent with verification
 * requests, content category keys, friend action flags, Android permission groups, and two mutable
 * static fields for message state. Most page addresses append a page name or key to getHTML5IP(),
 * which appends "ltHtml/" to getServerIP(), so they follow the seldalia.server system property.
 * Because they are static final fields, each is computed once when the class is first loaded.
 * Setting the property after that changes what getServerIP() returns, but not these stored
 * addresses.
 */
package com.seldalia.utils;

import android.Manifest;
import android.os.Environment;

public class ConstantValues {
    /**
     * A literal address: unlike the fields built from getHTML5IP(), it does not change with the
     * seldalia.server property.
     */
    public static final String BASE_URL = "http://203.0.113.83:8080/ltadmin/ltHtml/";

    /**
     * 创建图片存储文件夹
     */
    public static final String IMAGECHCHEURL = Environment.getExternalStorageDirectory()+"/lvtong/imageCache";

    /*
     * *********************旅途应答网络请求相关参数设置**********************************
     */


    public static final String HTML_URL = "http://web.example:8080/ltadmin/ltHtml/";
    public static String getHTML5IP() {
            return getServerIP() + "ltHtml/";
    }

    /**
     * 服务器地址：系统属性 seldalia.server，未设置时为默认地址
     */
    public static String getServerIP() {
        return System.getProperty("seldalia.server", "http://203.0.113.83:8080/ltadmin/");
    }

    /**
     * （注册，登录，添加好友，删除好友，添加失败，）
     * 注册验证码类型
     */
    public static final String REGISTERCODE = "1";
    /**
     * 登录,忘记密码,添加好友验证码类型
     */
    public static final String LOGINCODE = "2";
    /**
     * 忘记密码验证码类型
     */
    public static final String FOREGETPWDCODE = "2";
    /**
     * 修改昵称
     */
    public static final String UPDATEPHOTOCODE = "3";

    /**
     * 绑定手机验证类型
     */
    public static final String BINDPHOTOCODE = "4";


    /**
     * 图片上传和删除标识
     */
    public static final String IMAGE_ID = "image_id";

    /**
     * 资讯类型id
     */
    public static final String[] CATEGORY_TYPE = {"zx", "lxs", "jingD", "jiuD", "cy", "yl", "cx", "zc"};

    /**
     * 好友判别标识
     */
    public static final Integer ADDFRIEND = 2;
    public static final Integer DELFRIEND = 3;
    /**
     * 标签
     */
    public static final String INFORMATIONURL = getHTML5IP() + "travel_consult_header.html?";
    /**
     * 子页面标签
     */
    public static final String INFORMATION_SUB_URL = getHTML5IP() + "travel_consult_";
    /**
     * 推荐主页
     */
    public static final String INDEXURL = getHTML5IP() + "travel_index.html?";
    /**
     * 搜索
     */
    public static final String SEARCHURL = getHTML5IP() + "travel_search.html";
    /**
     * 旅途圈
     */
    public static final String TRAVLEQUAN = getHTML5IP() + "travel_quan.html?";
    /**
     * 我的标签
     */
    public static final String LABELURL = getHTML5IP() + "travel_my_label.html?";
    /**
     * 我的点赞
     */
    public static final String GOODLIKEURL = getHTML5IP() + "travel_my_speciality.html?";


    /**
     * 协议
     */
    public static final String AGREEMENTURL = getHTML5IP() + "travel_register_agreement.html";

    /**
     * 公告
     */
    public static final String NEWANOUNCEMENT = getHTML5IP() + "gg";


    /**
     * 政策
     */
    public static final String POLITICALURL = getHTML5IP() + "zc";

    /**
     * 资讯
     */
    public static final String ZXURL = getHTML5IP() + "zx";
    /**
     * 最新
     */
    public static final String NOTICEURL = getHTML5IP() + "travel_new_notice.html";
    /**
     * 圈子标签
     */
    public static final String CICLEURL = getHTML5IP() + "circle";

    /**********************************************************
     * 旅途圈
     ******************************************************/
    /**
     * 内页二级头
     */
    public static final String INSAIDEPAGE = getHTML5IP() + "travel_consult_header.html?";
    /**
     * 资讯内页
     */
    public static final String NEWS_DETAIL = getHTML5IP() + "travel_consult_details.html?";
    /**
     * 旅行社详情页头
     */
    public static final String TRAVEL_WEB_URL = getHTML5IP() + "travel_consult_lxs_details_header.html?";

    /**
     * 需要申请的权限组
     */
    public static final String[] WRITEANDREADER = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Both location permissions are grouped so they can be requested in one call, as with
     * WRITEANDREADER; the array reference is final but its elements are not, so callers must not
     * overwrite entries.
     */
    public static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * 消息当前面req=新消息 -1回复我 -2系统提醒
     */
    public static Integer pageNum = 0;

    /**
     * 消息是否开启
     */
    public static boolean isStartMesgP = false;
}
