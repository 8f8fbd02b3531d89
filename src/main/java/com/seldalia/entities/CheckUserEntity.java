/*
 * Wraps another user's card in a success/msg envelope. The nested UserEntity is its own class,
 * separate from LoginEntity.UserEntity and the chat UserEntity. It shares some field names with
 * them and adds profile fields such as real name, type, level, cities, labels and specialty.
 */
package com.seldalia.entities;

/**
 * Answer of phuser/getUserInfo.action: another user's card. user is read
 * only when success is true.
 */
public class CheckUserEntity {

    private String msg;
    /**
     * A primitive boolean, so an answer without the key reads as false, and user is then left
     * unread.
     */
    private boolean success;
    /**
     * Null until set.
     */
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

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * itype and level are display Strings (level "1", "2", "3" become 初级, 中级, 高级 on screen).
     * lable (spelled so) and specialty are comma-separated lists; null leaves the lists unchanged.
     * isFriend 1 hides the add-friend button; itypeNum 1 or 3 hides the level row.
     */
    public static class UserEntity {

        /**
         * A primitive int: a missing key reads as 0.
         */
        private int id;
        private String huanxinId;
        private String nick_name;
        private String photo;
        private String user_name;
        private String real_name;
        private String itype;
        private String level;
        /**
         * Kept as one String exactly as received; nothing here splits it.
         */
        private String citys;
        /**
         * A primitive int, so a missing key reads as 0. That is neither 1 nor 3, so the level row
         * stays visible.
         */
        private int itypeNum;
        /**
         * A missing key reads as 0, which is not 1, so the add-friend button stays visible.
         */
        private int isFriend;
        /**
         * The field name is lable, and its getter and setter carry the same spelling.
         */
        private String lable;
        /**
         * Like lable, one comma-separated String; a card with "a,b" carries two entries.
         */
        private String specialty;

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

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCitys() {
            return citys;
        }

        public void setCitys(String citys) {
            this.citys = citys;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }

        public int getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }
    }
}
