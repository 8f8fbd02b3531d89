/*
 * Wraps a result header (msg, scode, sdbnull, success) and a list of TourGroupSchemeEntity
 * records, each a flat set of text fields plus two int identifiers. Both classes are mutable beans
 * whose accessors read and write fields directly, with no validation, copying or derived values.
 * The list is held by reference, so callers share it with the entity.
 */
package com.seldalia.entities;

import java.util.List;

public class DetaillingEntity {

          private String msg;
          private int scode;
          private boolean sdbnull;
          private boolean success;
          /**
           * Null until setTourGroupScheme is called. An empty list and an unset list are distinct
           * states that callers must handle separately.
           */
          private List<TourGroupSchemeEntity> tourGroupScheme;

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

            /**
             * Returns the live list, not a copy, so mutating it changes what every other holder of
             * this entity sees.
             */
            public List<TourGroupSchemeEntity> getTourGroupScheme() {
                    return tourGroupScheme;
                      }

            public void setTourGroupScheme(List<TourGroupSchemeEntity> tourGroupScheme) {
                    this.tourGroupScheme = tourGroupScheme;
                      }

            /**
             * Static nested, so instances can exist without an outer DetaillingEntity.
             */
            public static class TourGroupSchemeEntity {

                          private String content;
                          /**
                           * driver_name, driver_phone, guide_name and guide_phone are independent
                           * strings. Nothing checks that a phone is present when a name is.
                           */
                          private String driver_name;
                          private String driver_phone;
                          private String guide_name;
                          private String guide_phone;
                          /**
                           * id and tour_id are primitive ints, so an unset value reads 0 rather
                           * than null. A 0 cannot be told apart from a real zero identifier.
                           */
                          private int id;
                          private int tour_id;

                     public String getDriver_name() {
                            return driver_name;
                              }

                     public void setDriver_name(String driver_name) {
                            this.driver_name = driver_name;
                              }

                   public int getTour_id() {
                    return tour_id;
                      }

                   public void setTour_id(int tour_id) {
                    this.tour_id = tour_id;
                      }

                     public String getGuide_phone() {
                            return guide_phone;
                              }

                     public void setGuide_phone(String guide_phone) {
                            this.guide_phone = guide_phone;
                              }

                   public int getId() {
                    return id;
                      }

                   public void setId(int id) {
                    this.id = id;
                      }

                     public String getGuide_name() {
                            return guide_name;
                              }

                     public void setGuide_name(String guide_name) {
                            this.guide_name = guide_name;
                              }

                     public String getDriver_phone() {
                            return driver_phone;
                              }

                     public void setDriver_phone(String driver_phone) {
                            this.driver_phone = driver_phone;
                              }

                     /**
                      * Returns whatever text was last set, or null; no trimming or formatting
                      * happens here.
                      */
                     public String getContent() {
                            return content;
                              }

                     public void setContent(String content) {
                            this.content = content;
                              }
            }
}
