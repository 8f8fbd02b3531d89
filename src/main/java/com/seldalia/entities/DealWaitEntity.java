package com.seldalia.entities;

import java.io.Serializable;

/**
 * Same shape as BindPhoneEntity: only status fields. Unset values read as false, 0 or null, so a
 * missing success flag looks like success being false.
 */
public class DealWaitEntity implements Serializable {

          private String msg;
          private int scode;
          private boolean sdbnull;
          private boolean success;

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
}
