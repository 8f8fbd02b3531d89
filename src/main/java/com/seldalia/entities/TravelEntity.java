/*
 * Holds a paged list result: status fields (msg, scode, success, sdbnull, total) sit beside a list
 * of RowsBean records, each a flat set of getter and setter pairs. RowsBean also implements News,
 * mapping that interface's getPic to logoMini and getTitle to full_name, so a row can be passed to
 * code that only knows News. No method checks or derives a value; each field keeps whatever was
 * last set, and unset fields keep Java defaults (null, 0, false).
 */
package com.seldalia.entities;

import java.util.List;


public class TravelEntity {
    private String msg;
    private boolean sdbnull;
    /**
     * Stored independently of rows; nothing ties it to rows.size(), so a total of 25 beside a list
     * of 10 entries is kept as is.
     */
    private int total;
    private int scode;
    private boolean success;
    /**
     * Null until setRows is called; getRows returns this same list reference, so changes a caller
     * makes to it show up in this entity.
     */
    private List<RowsBean> rows;
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }
    /**
     * One record of rows. Several pairs of fields stand side by side with no link between them:
     * travle_business (a String) and travleBusiness (a List), accept_city and citys, istatus and
     * istatusNum; setting one never updates its partner.
     */
    public static class RowsBean implements News{
        private int id;
        private String level_desc;
        public String getTravel_product() {
            return travel_product;
        }

        public void setTravel_product(String travel_product) {
            this.travel_product = travel_product;
        }

        public String getTravle_business() {
            return travle_business;
        }

        public void setTravle_business(String travle_business) {
            this.travle_business = travle_business;
        }

        private String travel_product;
        private String travle_business;
        private List<String> travleBusiness;
        private List<String> citys;

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        private String istatus;

        public String getBuild_time() {
            return build_time;
        }

        public void setBuild_time(String build_time) {
            this.build_time = build_time;
        }

        private String build_time;

        public String getPermit_no() {
            return permit_no;
        }

        public void setPermit_no(String permit_no) {
            this.permit_no = permit_no;
        }

        private String permit_no;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String content;

        public String getLogoDa() {
            return logoDa;
        }

        public void setLogoDa(String logoDa) {
            this.logoDa = logoDa;
        }

        private String logoDa;
        /**
         * Kept apart from istatus; no code here parses or converts between the two.
         */
        private int istatusNum;

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        private String full_name;

        public String getAccept_city() {
            return accept_city;
        }

        public void setAccept_city(String accept_city) {
            this.accept_city = accept_city;
        }

        private String accept_city;
        private String logoMini;

        public String getLogoMini() {
            return logoMini;
        }

        public void setLogoMini(String logoMini) {
            this.logoMini = logoMini;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        private int commentsCount;

        public int getGuide_count() {
            return guide_count;
        }

        public void setGuide_count(int guide_count) {
            this.guide_count = guide_count;
        }

        private int guide_count;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        private String logo;

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        private String short_name;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        private String tel;
        /**
         * Supplies id for News; 0 when setId was never called, since id is an int field.
         */
        @Override
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public void setLevel_desc(String level_desc) {
            this.level_desc = level_desc;
        }

        public List<String> getTravleBusiness() {
            return travleBusiness;
        }

        public void setTravleBusiness(List<String> travleBusiness) {
            this.travleBusiness = travleBusiness;
        }

        public List<String> getCitys() {
            return citys;
        }

        public void setCitys(List<String> citys) {
            this.citys = citys;
        }

        /**
         * Takes the News picture from logoMini, not from logo or logoDa, so a row with only logo
         * set returns null here.
         */
        @Override
        public String getPic() {
            return getLogoMini();
        }

        /**
         * Takes the News title from full_name, not short_name; null if setFull_name was never
         * called.
         */
        @Override
        public String getTitle() {
            return getFull_name();
        }
    }


}
