/*
 * Holds a list result: header fields msg, total, scode, sdbnull and success, plus a rows list of
 * RowsEntity records, each a flat set of text fields and a few ints. Accessors read and write
 * fields directly with no validation, copying or computed values, so total is not tied to
 * rows.size(). The outer class implements Serializable but RowsEntity does not. Java serialization
 * therefore fails with NotSerializableException as soon as rows holds any RowsEntity.
 */
package com.seldalia.entities;

import java.io.Serializable;
import java.util.List;

public class SearchTravelEntity implements Serializable {

          private String msg;
          /**
           * total reads 0 until set and is never recomputed from rows.
           */
          private int total;
          private int scode;
          private boolean sdbnull;
          private boolean success;
          /**
           * Null until setRows runs. getRows returns that same list, so changes made through it
           * change this entity.
           */
          private List<RowsEntity> rows;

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

            public List<RowsEntity> getRows() {
                    return rows;
                      }

            public void setRows(List<RowsEntity> rows) {
                    this.rows = rows;
                      }

            /**
             * One search result row. It is static nested and can be built alone, for example new
             * SearchTravelEntity.RowsEntity().
             */
            public static class RowsEntity {

                          private String accept_city;
                          /**
                           * build_time is stored as an unparsed String, so no date format or range
                           * is enforced.
                           */
                          private String build_time;
                          private String content;
                          private String full_name;
                          /**
                           * guide_count and id are primitive ints, so both read 0 until set.
                           */
                          private int guide_count;
                          private int id;
                         /**
                          * istatus (String) and istatusNum (int) are independent fields, and each
                          * setter writes only its own. They can disagree, for example istatusNum 1
                          * with istatus null.
                          */
                         private String istatus;
                          private String level_desc;
                          /**
                           * permit_no and tel are Strings, so leading zeros and separators are
                           * kept exactly as set.
                           */
                          private String permit_no;
                          /**
                           * short_name and full_name are separate, and neither getter falls back
                           * to the other when null.
                           */
                          private String short_name;
                          private String tel;
                          /**
                           * Accessor names mirror field names letter for letter, for example
                           * getTravle_business. Renaming a field therefore means renaming its pair
                           * of accessors too.
                           */
                          private String travel_product;
                          private String travle_business;
                            private int istatusNum;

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

                     public String getIstatus() {
                            return istatus;
                              }

                     public void setIstatus(String istatus) {
                            this.istatus = istatus;
                              }

                     public String getBuild_time() {
                            return build_time;
                              }

                     public void setBuild_time(String build_time) {
                            this.build_time = build_time;
                              }

                     public String getPermit_no() {
                            return permit_no;
                              }

                     public void setPermit_no(String permit_no) {
                            this.permit_no = permit_no;
                              }

                     /**
                      * Returns the content text unchanged, or null when never set; no length limit
                      * is applied here.
                      */
                     public String getContent() {
                            return content;
                              }

                     public void setContent(String content) {
                            this.content = content;
                              }

                       /**
                        * Returns 0 when never set, which cannot be told apart from a stored 0.
                        */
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

                     /**
                      * accept_city is kept as one String with no splitting or validation.
                      */
                     public String getAccept_city() {
                            return accept_city;
                              }

                     public void setAccept_city(String accept_city) {
                            this.accept_city = accept_city;
                              }

                   public int getGuide_count() {
                    return guide_count;
                      }

                   public void setGuide_count(int guide_count) {
                    this.guide_count = guide_count;
                      }

                     public String getShort_name() {
                            return short_name;
                              }

                     public void setShort_name(String short_name) {
                            this.short_name = short_name;
                              }

                     public String getTel() {
                            return tel;
                              }

                     public void setTel(String tel) {
                            this.tel = tel;
                              }

                   public int getId() {
                    return id;
                      }

                   public void setId(int id) {
                    this.id = id;
                      }

                     /**
                      * level_desc is returned as stored, with no mapping from a numeric level in
                      * this class.
                      */
                     public String getLevel_desc() {
                            return level_desc;
                              }

                     public void setLevel_desc(String level_desc) {
                            this.level_desc = level_desc;
                              }
            }
}
