/*
 * Carries one saved account between DBManager and its callers, one field per t_person column.
 */
package com.seldalia.hx.domain;

/**
 * 描述：本地保存的环信账号
 */

public class HxEntity {
    /**
     * Filled from the AUTOINCREMENT column when read back from the database; a newly built object
     * keeps 0 until then.
     */
    private int id;
    private String hx_name;
    private String hx_id;
    private String hx_picUrl;
    /**
     * Boxed, so it can be null; DBManager writes it as given and reads a NULL back as 0.
     */
    private Integer hx_userId;

    public HxEntity() {
    }

    /**
     * Arguments start with hx_id, which is not the table's column order, and id is left at 0.
     */
    public HxEntity(String hx_id, String hx_name,String hx_picUrl, Integer hx_userId) {
        this.hx_id = hx_id;
        this.hx_name = hx_name;
        this.hx_picUrl = hx_picUrl;
        this.hx_userId = hx_userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public String getHx_name() {
        return hx_name;
    }

    public void setHx_name(String hx_name) {
        this.hx_name = hx_name;
    }

    public String getHx_picUrl() {
        return hx_picUrl;
    }

    public void setHx_picUrl(String hx_picUrl) {
        this.hx_picUrl = hx_picUrl;
    }

    public Integer getHx_userId() {
        return hx_userId;
    }

    public void setHx_userId(Integer hx_userId) {
        this.hx_userId = hx_userId;
    }

    /**
     * DBManager logs this for every row it reads.
     */
    @Override
    public String toString() {
        return "HxEntity{" +
                "id=" + id +
                ", hx_id='" + hx_id + '\'' +
                ", hx_name='" + hx_name + '\'' +
                ", hx_picUrl='" + hx_picUrl + '\'' +
                ", hx_userId=" + hx_userId +
                '}';
    }
}
