/*
 * Declares no members, so it exposes only what BaseResponseModel provides.
 */
package com.seldarel.model;

public class HnUpdatePhonographModel extends BaseResponseModel {
}
