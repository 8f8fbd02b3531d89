/*
 * Bundles a result header (msg, state, scode, sdbnull, success) with one TourGroupEntity and a
 * list of ReceiveListEntity entries. The outer object only stores references: setTourGroup and
 * setReceiveList keep the given objects, and the getters return those same objects. Any change
 * made through them is therefore visible to all holders. Every field is set independently, and no
 * method validates, derives or cross-checks values, so keeping state, istatus and success
 * consistent is left to whoever fills the object.
 */
package com.seldalia.entities;

import java.util.List;

public class GroupDetailEntity {

          private String msg;
          /**
           * state is a separate int from scode. Both read 0 until set, and neither setter touches
           * the other.
           */
          private int state;
          private int scode;
          private boolean sdbnull;
          private boolean success;
          /**
           * Null until setTourGroup runs, so reading fields through getTourGroup() before then
           * throws NullPointerException.
           */
          private TourGroupEntity tourGroup;
          /**
           * Null, not empty, until set, so iterate only after a null check.
           */
          private List<ReceiveListEntity> receiveList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

         public TourGroupEntity getTourGroup() {
            return tourGroup;
          }

         public void setTourGroup(TourGroupEntity tourGroup) {
            this.tourGroup = tourGroup;
          }

         public boolean isSuccess() {
                    return success;
                      }

            public void setSuccess(boolean success) {
                    this.success = success;
                      }

            public List<ReceiveListEntity> getReceiveList() {
                    return receiveList;
                      }

            public void setReceiveList(List<ReceiveListEntity> receiveList) {
                    this.receiveList = receiveList;
                      }

         /**
          * Describes one tour group. All its text fields default to null, and its three ints
          * (agency_id, visitor_count, istatus) default to 0.
          */
         public static class TourGroupEntity {

                  private String hair_group;
                  private String name;
                  private int agency_id;
                  /**
                   * begin_time, end_time and tour_time are plain Strings with no parsing or
                   * ordering check. An end before a begin is stored as given.
                   */
                  private String begin_time;
                  private String end_time;
                  private String remark;
                  /**
                   * nationalities and citys are single Strings with no splitting or validation
                   * applied by this class.
                   */
                  private String nationalities;
                  private String citys;
                  /**
                   * tourNum is a String, unlike the int counters, so leading zeros or non-digits
                   * are kept as set.
                   */
                  private String tourNum;
                  /**
                   * visitors (text) and visitor_count (int) are independent. For example, setting
                   * visitors to three names leaves visitor_count at 0 unless it is set too.
                   */
                  private String visitors;
                  private int visitor_count;
                  private String route;
                  private String tour_time;
              /**
               * istatus here is an int, whereas ReceiveListEntity stores istatus as a String. Code
               * comparing the two must convert one side.
               */
              private int istatus;

              public String getHair_group() {
                return hair_group;
              }

              public void setHair_group(String hair_group) {
                this.hair_group = hair_group;
              }

              public String getName() {
                return name;
              }

              public void setName(String name) {
                this.name = name;
              }

              public String getTour_time() {
                return tour_time;
              }

              public void setTour_time(String tour_time) {
                this.tour_time = tour_time;
              }

              public int getIstatus() {
                return istatus;
              }

              public void setIstatus(int istatus) {
                this.istatus = istatus;
              }

              public int getAgency_id() {
                return agency_id;
              }

              public void setAgency_id(int agency_id) {
                this.agency_id = agency_id;
              }

              public String getEnd_time() {
                return end_time;
              }

              public void setEnd_time(String end_time) {
                this.end_time = end_time;
              }

              public String getBegin_time() {
                return begin_time;
              }

              public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
              }

              public String getRemark() {
                return remark;
              }

              public void setRemark(String remark) {
                this.remark = remark;
              }

              public String getNationalities() {
                return nationalities;
              }

              public void setNationalities(String nationalities) {
                this.nationalities = nationalities;
              }

              public String getCitys() {
                return citys;
              }

              public void setCitys(String citys) {
                this.citys = citys;
              }

              public String getTourNum() {
                return tourNum;
              }

              public void setTourNum(String tourNum) {
                this.tourNum = tourNum;
              }

              public String getVisitors() {
                return visitors;
              }

              public void setVisitors(String visitors) {
                this.visitors = visitors;
              }

              public int getVisitor_count() {
                return visitor_count;
              }

              public void setVisitor_count(int visitor_count) {
                this.visitor_count = visitor_count;
              }

              public String getRoute() {
                return route;
              }

              public void setRoute(String route) {
                this.route = route;
              }
        }

         /**
          * One receiver row tied to a tour. Its tour_id is a plain int with no check against the
          * enclosing TourGroupEntity, which has no id field of its own.
          */
         public static class ReceiveListEntity {
                  private int tour_id;
                  private String receiver;
                  /**
                   * user_id, tour_id and id read 0 when unset. receiver and name are separate
                   * strings with no link enforced between them.
                   */
                  private int user_id;
                  private String istatus;
                  private String name;
                  private int id;

              public int getTour_id() {
                return tour_id;
              }

              public void setTour_id(int tour_id) {
                this.tour_id = tour_id;
              }

              public String getReceiver() {
                return receiver;
              }

              public void setReceiver(String receiver) {
                this.receiver = receiver;
              }

              public int getUser_id() {
                return user_id;
              }

              public void setUser_id(int user_id) {
                this.user_id = user_id;
              }

              public String getIstatus() {
                return istatus;
              }

              public void setIstatus(String istatus) {
                this.istatus = istatus;
              }

              public String getName() {
                return name;
              }

              public void setName(String name) {
                this.name = name;
              }

              /**
               * Returns the row's own id; nothing checks that it is unique across receiveList.
               */
              public int getId() {
                return id;
              }

              public void setId(int id) {
                this.id = id;
              }
        }
}
