package com.hyphenate.easeui.model;

/**
 * The logged-in user as the chat screens show them (held by UserValues): chat id, nickname,
 * avatar URL and server user id.
 */
public class UserEntity {
    private String hxId;
    private String name;
    private String pic;
    private Integer userId;

    public UserEntity(String hxId, String name, String pic, Integer userId) {
        this.hxId = hxId;
        this.name = name;
        this.pic = pic;
        this.userId = userId;
    }

    public String getHxId() {
        return hxId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Integer getUserId() {
        return userId;
    }
}
