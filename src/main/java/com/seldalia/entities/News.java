/*
 * Declares read-only accessors for an int id and for title and pic strings, with no setters.
 */
package com.seldalia.entities;

public interface News {
    int getId();
    String getTitle();
    String getPic();
}
