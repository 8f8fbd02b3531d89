/*
 * Has no fields or methods; an instance conveys only its type.
 */
package com.seldalia.events;

public class ToDepartGroupEvent {


}
