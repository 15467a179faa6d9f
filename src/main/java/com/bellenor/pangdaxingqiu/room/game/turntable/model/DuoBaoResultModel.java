/*
 * Response model that adds no fields of its own, so it carries only what BaseResponseModel
 * declares.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import com.seldarel.model.BaseResponseModel;

public class DuoBaoResultModel extends BaseResponseModel {

}
