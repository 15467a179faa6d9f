/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.bellenor.pangdaxingqiu.room.model.pk;

public class HnRoomPkPenaltyModel {
}
