/*
 * Holds a list result: header fields msg, total, scode, sdbnull and success, plus a rows list of
 * RowsEntity friend records with identifiers, a nickname and a photo. Getters return fields as
 * stored and setters overwrite them, with no checks or derived values, so total and rows.size()
 * can differ freely.
 */
package com.seldalia.entities;

import java.util.List;

public class FriendEntity {

          private String msg;
          private int total;
          private int scode;
          private boolean sdbnull;
          private boolean success;
          /**
           * Null until setRows runs. The getter hands back this same reference, so changes made
           * through it affect the entity.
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
             * One friend record. It is static nested, so it can be built on its own, for example
             * new FriendEntity.RowsEntity().
             */
            public static class RowsEntity {

                          /**
                           * friend_huanxinId is a String, while friend_id and id are ints. Unset
                           * ints read 0 and the unset string reads null.
                           */
                          private String friend_huanxinId;
                          private int friend_id;
                          private String friend_nickName;
                          private String friend_photo;
                          /**
                           * id and friend_id are separate fields with no link enforced between
                           * them, so setting one leaves the other unchanged.
                           */
                          private int id;

                     public String getFriend_huanxinId() {
                            return friend_huanxinId;
                              }

                     public void setFriend_huanxinId(String friend_huanxinId) {
                            this.friend_huanxinId = friend_huanxinId;
                              }

                   public int getFriend_id() {
                    return friend_id;
                      }

                   public void setFriend_id(int friend_id) {
                    this.friend_id = friend_id;
                      }

                     /**
                      * Returns the photo string exactly as set, or null when it was never set.
                      */
                     public String getFriend_photo() {
                            return friend_photo;
                              }

                     public void setFriend_photo(String friend_photo) {
                            this.friend_photo = friend_photo;
                              }

                     /**
                      * Returns the stored nickname or null, with no fallback to another field.
                      */
                     public String getFriend_nickName() {
                            return friend_nickName;
                              }

                     public void setFriend_nickName(String friend_nickName) {
                            this.friend_nickName = friend_nickName;
                              }

                   public int getId() {
                    return id;
                      }

                   public void setId(int id) {
                    this.id = id;
                      }
            }
}
