/*
 * Adds no members; callers get only what BaseResponseModel declares.
 */
package com.seldarel.model;

public class HnPhonographModel extends BaseResponseModel {
}
