/*
 * Wraps a result header (msg, scode, sdbnull, success) around one nested UserEntity that carries
 * account, agency and check data. Both classes are plain mutable beans: each getter returns its
 * field as stored and each setter overwrites it, with no validation or derived values. The outer
 * class implements Serializable but UserEntity does not, so Java serialization of a LookUserEntity
 * succeeds only while user is null. With a user set, writeObject throws NotSerializableException.
 */
package com.seldalia.entities;

import java.io.Serializable;

public class LookUserEntity implements Serializable {

          private String msg;
          private int scode;
          private boolean sdbnull;
          private boolean success;
          /**
           * Null until setUser is called. getUser() then returns that same object, so edits made
           * through it change this entity.
           */
          private UserEntity user;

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

            public UserEntity getUser() {
                    return user;
                      }

            public void setUser(UserEntity user) {
                    this.user = user;
                      }

            /**
             * Static nested, so it can be created and filled alone, for example new
             * LookUserEntity.UserEntity(), then attached with setUser.
             */
            public static class UserEntity {

                            /**
                             * agency (String) and agency_id (int) are stored side by side with no
                             * check that they describe the same record.
                             */
                            private String agency;
                            private int agency_id;
                               /**
                                * checkinfo_id, id, agency_id, is_checkNum and istatusNum are
                                * primitive ints, so each reads 0 when unset.
                                */
                               private int checkinfo_id;
                               private String citys;
                               private String create_time;
                               private String huanxinId;
                               private int id;
                               /**
                                * Three text and number pairs live here: is_check with is_checkNum,
                                * istatus with istatusNum, and itype with itypeNum. Each setter
                                * writes only its own field, so setting istatus leaves istatusNum
                                * unchanged and the two can disagree.
                                */
                               private String is_check;
                               private int is_checkNum;
                               private String istatus;
                               private String itype;
                            private  String nick_name;
                            /**
                             * password is a plain String field that getPassword returns unchanged,
                             * holding whatever value the setter was given.
                             */
                            private  String password;
                            private String photo;
                               private String user_name;
                            /**
                             * itypeNum is a boxed Integer, while istatusNum and is_checkNum are
                             * ints. getItypeNum() returns null when unset, and assigning that null
                             * to an int throws NullPointerException; the int counterparts simply
                             * read 0.
                             */
                            private Integer itypeNum;
                            private int istatusNum;

                           public Integer getItypeNum() {
                                    return itypeNum;
                                      }

                           public void setItypeNum(Integer itypeNum) {
                                    this.itypeNum = itypeNum;
                                      }

                      /**
                       * create_time is held as an unparsed String, and no date format is imposed
                       * here.
                       */
                      public String getCreate_time() {
                                    return create_time;
                                      }

                           public void setCreate_time(String create_time) {
                                    this.create_time = create_time;
                                      }

                           public String getAgency() {
                                    return agency;
                                      }

                           public void setAgency(String agency) {
                                    this.agency = agency;
                                      }

                          public String getUser_name() {
                                    return user_name;
                                      }

                           public void setUser_name(String user_name) {
                                    this.user_name = user_name;
                                      }

                          public String getIstatus() {
                                    return istatus;
                                      }

                           public void setIstatus(String istatus) {
                                    this.istatus = istatus;
                                      }

                        public int getAgency_id() {
                                    return agency_id;
                                      }

                           public void setAgency_id(int agency_id) {
                                    this.agency_id = agency_id;
                                      }

                          public String getPhoto() {
                                    return photo;
                                      }

                           public void setPhoto(String photo) {
                                    this.photo = photo;
                                      }

                          /**
                           * Returns the stored huanxinId string or null, with no lookup or
                           * formatting.
                           */
                          public String getHuanxinId() {
                                    return huanxinId;
                                      }

                           public void setHuanxinId(String huanxinId) {
                                    this.huanxinId = huanxinId;
                                      }

                          /**
                           * citys is a single String, and this class does no splitting or
                           * validation on it.
                           */
                          public String getCitys() {
                                    return citys;
                                      }

                           public void setCitys(String citys) {
                                    this.citys = citys;
                                      }

                       public int getIstatusNum() {
                                    return istatusNum;
                                      }

                           public void setIstatusNum(int istatusNum) {
                                    this.istatusNum = istatusNum;
                                      }

                          public String getPassword() {
                                    return password;
                                      }

                           public void setPassword(String password) {
                                    this.password = password;
                                      }

                          /**
                           * nick_name and user_name are independent, and neither getter falls back
                           * to the other when its field is null.
                           */
                          public String getNick_name() {
                                    return nick_name;
                                      }

                           public void setNick_name(String nick_name) {
                                    this.nick_name = nick_name;
                                      }

                       public int getIs_checkNum() {
                                    return is_checkNum;
                                      }

                           public void setIs_checkNum(int is_checkNum) {
                                    this.is_checkNum = is_checkNum;
                                      }

                       /**
                        * checkinfo_id is an int, so 0 is both the default and a possible stored
                        * value and cannot signal absence.
                        */
                       public int getCheckinfo_id() {
                                    return checkinfo_id;
                                      }

                           public void setCheckinfo_id(int checkinfo_id) {
                                    this.checkinfo_id = checkinfo_id;
                                      }

                       public int getId() {
                                    return id;
                                      }

                           public void setId(int id) {
                                    this.id = id;
                                      }

                          /**
                           * Returns the text form only. The numeric form comes from getIs_checkNum
                           * and may not match it.
                           */
                          public String getIs_check() {
                                    return is_check;
                                      }

                           public void setIs_check(String is_check) {
                                    this.is_check = is_check;
                                      }

                           /**
                            * Returns the itype text. getItypeNum holds the numeric form
                            * separately, and it is not derived from this value.
                            */
                           public String getItype() {
                                    return itype;
                                      }

                           public void setItype(String itype) {
                                    this.itype = itype;
                                      }
            }
}
