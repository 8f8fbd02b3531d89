/*
 * Models a list result as a three-level tree. The top level holds msg, total, scode, sdbnull,
 * success and a rows list of RowsEntity, and each row holds its own list of CommentsEntity. All
 * three classes are plain mutable beans. Getters return the stored field, and setters store the
 * given reference, so nothing is computed, copied or checked. The nested types are static, so a
 * RowsEntity or CommentsEntity can be built and filled without any CircleEntity, for example new
 * CircleEntity.CommentsEntity().
 */
package com.seldalia.entities;

import java.util.List;

public class CircleEntity {

       private String msg;
       /**
        * total is an independent field and nothing ties it to rows.size(). Setting rows leaves
        * total unchanged, and setting total leaves rows unchanged.
        */
       private int total;
       private int scode;
       private boolean sdbnull;
       private boolean success;
       /**
        * Stays null until setRows runs, so callers must null-check before iterating.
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

      /**
       * Returns the stored list itself, not a copy, so adding or removing through it changes this
       * entity's rows.
       */
      public List<RowsEntity> getRows() {
        return rows;
    }

      public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

       /**
        * One row of the list, filled only through setters. Its object fields default to null and
        * its int fields default to 0.
        */
       public static class RowsEntity {

           private String address;
           private String content;
           /**
            * hasPraise is an int, not a boolean, so any value, including a negative one, can be
            * stored. An unset row reads 0.
            */
           private int hasPraise;
           private int id;
           private String nick_name;
           /**
            * praise_count, praise_users and praiseNikcknames are kept separately, and no setter
            * updates the others. A count of 3 therefore does not imply three entries in either
            * string.
            */
           private int praise_count;
           private String publish_nickName;
           private String publish_time;
           private int publish_user;
           private String publish_userPhoto;
           private String istatus;
           private  String praise_users;
          private  List<CommentsEntity> comments;
          /**
           * pics is a single String and picUrlList is a List, and setting one never fills or
           * clears the other. Code that reads images must know which one was populated.
           */
          private String pics;
          private List<String> picUrlList;
          private String praiseNikcknames;

          public String getPraiseNikcknames() {
            return praiseNikcknames;
          }

          public void setPraiseNikcknames(String praiseNikcknames) {
            this.praiseNikcknames = praiseNikcknames;
          }

          public String getAddress() {
            return address;
           }

          public void setAddress(String address) {
                  this.address = address;
            }

          public String getIstatus() {
            return istatus;
          }

          public void setIstatus(String istatus) {
            this.istatus = istatus;
          }

          public String getContent() {
            return content;
          }

          public void setContent(String content) {
            this.content = content;
          }

          public int getPublish_user() {
            return publish_user;
          }

          public void setPublish_user(int publish_user) {
            this.publish_user = publish_user;
          }

           public String getPraise_users() {
             return praise_users;
           }

           public void setPraise_users(String praise_users) {
             this.praise_users = praise_users;
           }

           public String getPublish_userPhoto() {
                    return publish_userPhoto;
                 }

          public void setPublish_userPhoto(String publish_userPhoto) {
                    this.publish_userPhoto = publish_userPhoto;
                 }

          public int getHasPraise() {
                    return hasPraise;
                 }

          public void setHasPraise(int hasPraise) {
                    this.hasPraise = hasPraise;
                 }

          public String getPublish_time() {
                    return publish_time;
                 }

          public void setPublish_time(String publish_time) {
                    this.publish_time = publish_time;
                 }

          public String getNick_name() {
                    return nick_name;
                 }

          public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
          }

           public int getPraise_count() {
                    return praise_count;
                 }

          public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
          }

           public int getId() {
            return id;
          }

          public void setId(int id) {
            this.id = id;
          }

           public String getPublish_nickName() {
                    return publish_nickName;
                 }

          public void setPublish_nickName(String publish_nickName) {
                    this.publish_nickName = publish_nickName;
                 }

           public String getPics() {
             return pics;
           }

           public void setPics(String pics) {
             this.pics = pics;
           }

          /**
           * Returns the row's own comment list by reference. It is null, not empty, when never
           * set.
           */
          public List<CommentsEntity> getComments() {
            return comments;
          }

          public void setComments(List<CommentsEntity> comments) {
            this.comments = comments;
          }

           /**
            * Returns the stored list reference, which is null until setPicUrlList runs. Edits
            * through it alter this row.
            */
           public List<String> getPicUrlList() {
             return picUrlList;
           }

           public void setPicUrlList(List<String> picUrlList) {
             this.picUrlList = picUrlList;
           }
    }

    /**
     * A comment entry whose numeric fields are all boxed Integers, so they read null when unset.
     * In that case, assigning one to an int, as in int n = c.getPraise_count(), throws
     * NullPointerException.
     */
    public static class CommentsEntity {

           private String content;
           private String create_time;
           private Integer from_id;
           private String from_userNickName;
           private Integer id;
           private String istatus;
           private Integer praise_count;
           private Integer target_id;
          private String from_userPhoto;
          /**
           * istatus (String) and istatusNum (Integer) are stored independently, and setting one
           * does not update the other.
           */
          private Integer istatusNum;

          public Integer getIstatusNum() {
            return istatusNum;
          }

          public void setIstatusNum(Integer istatusNum) {
            this.istatusNum = istatusNum;
          }

          public String getFrom_userPhoto() {
            return from_userPhoto;
          }

          public void setFrom_userPhoto(String from_userPhoto) {
            this.from_userPhoto = from_userPhoto;
          }

          /**
           * from_id and target_id are Integer objects, so == between them compares references.
           * That comparison is only dependable inside the Integer cache range of -128 to 127;
           * equals compares the values.
           */
          public Integer getFrom_id() {
            return from_id;
          }

          public void setFrom_id(Integer from_id) {
            this.from_id = from_id;
          }

          public String getCreate_time() {
            return create_time;
          }

          public void setCreate_time(String create_time) {
            this.create_time = create_time;
          }

          public String getIstatus() {
            return istatus;
          }

          public void setIstatus(String istatus) {
            this.istatus = istatus;
          }

          public Integer getPraise_count() {
            return praise_count;
          }

          public void setPraise_count(Integer praise_count) {
            this.praise_count = praise_count;
          }

           public String getFrom_userNickName() {
                    return from_userNickName;
                 }

          public void setFrom_userNickName(String from_userNickName) {
                    this.from_userNickName = from_userNickName;
                 }

           public Integer getTarget_id() {
            return target_id;
          }

          public void setTarget_id(Integer target_id) {
            this.target_id = target_id;
          }

           public Integer getId() {
            return id;
          }

          public void setId(Integer id) {
            this.id = id;
          }

           public String getContent() {
            return content;
          }

          public void setContent(String content) {
            this.content = content;
          }
    }
}
