package com.seldalia.entities;

/**
 * Only its nested UserEntity is named, as the element type of a list in LoginActivity that is
 * never filled. No request answers with this class.
 */
public class ThirdPartyEntity {

    /**
     * Names the list element type only.
     */
    public static class UserEntity {
    }
}
