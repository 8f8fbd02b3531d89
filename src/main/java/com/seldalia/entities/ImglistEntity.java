/*
 * Pairs an int id with the imga string in a serializable bean; an unset id reads 0 and an unset
 * imga reads null.
 */
package com.seldalia.entities;

import java.io.Serializable;

public  class ImglistEntity implements Serializable{
  private int id;
  private String imga;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getImga() {
    return imga;
  }

  public void setImga(String imga) {
    this.imga = imga;
  }
}
