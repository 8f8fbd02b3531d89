package com.seldalia.entities;

/**
 * Answer of phuser/login.action and phuser/thirdPartyLogin.action. cType is read only after a
 * third-party login: 1 finishes the login, any other value sends the user to phone binding with
 * sessionId. user is read only when success is true.
 */
public class LoginEntity {

    private String msg;
    private boolean success;
    private String sessionId;
    private int cType;
    private UserEntity user;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCType() {
        return cType;
    }

    public void setCType(int cType) {
        this.cType = cType;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * The logged-in user, kept in SettingValues. itypeNum is a boxed Integer like the one in
     * LookUserEntity.UserEntity; callers unbox it, so it must be present in the answer.
     */
    public static class UserEntity {

        private int id;
        private String huanxinId;
        private String nick_name;
        private String photo;
        private String user_name;
        private Integer itypeNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHuanxinId() {
            return huanxinId;
        }

        public void setHuanxinId(String huanxinId) {
            this.huanxinId = huanxinId;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public Integer getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(Integer itypeNum) {
            this.itypeNum = itypeNum;
        }
    }
}
