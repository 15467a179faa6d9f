/*
 * Wraps the HTTP calls that drive a live voice room: room settings, mic seats, user moderation,
 * chat, gifts, timers, order demands, naming and room lists. Nearly every method fills an
 * HnHashMap, posts it with OkGo to a path passed through NetConstant.setHttpUrl, and reports the
 * outcome through BaseRequestStateListener.requestSuccess or requestFail, tagged with one of the
 * string constants so a single listener can tell the calls apart. Most methods report to the
 * shared listener field, so setListener must run before them or their results are dropped without
 * notice. A few methods take their own listener instead, and the two seat-entry calls first ask
 * for microphone permission through AndPermission using the stored Activity. Several calls invoke
 * requesting() before posting so the listener can show progress.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnGameEnterModel;
import com.seldarel.model.HnLiveRoomIncomeModel;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.seldarel.model.HnRoomCamptionModel;
import com.seldarel.model.HnRoomChatRecordModel;
import com.seldarel.model.HnRoomExitModel;
import com.seldarel.model.HnRoomGiftListModel;
import com.seldarel.model.HnRoomMicCoinModel;
import com.seldarel.model.HnRoomMicTimerModel;
import com.seldarel.model.HnRoomOrderSkillModel;
import com.seldarel.model.HnRoomPartyRandomModel;
import com.seldarel.model.HnRoomPubMsgModle;
import com.seldarel.model.HnRoomSetMessageModel;
import com.seldarel.model.HnStringModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomRecommendDailyBean;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEnterInfoModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomMicSeatWaitModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomOnlineUserModel;
import com.bellenor.pangdaxingqiu.room.model.HnSeatOperationModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMessageInfoModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMicOperateModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomOnlineUserModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;

import java.util.List;

/**
 * One instance serves one Activity. It holds no per-request state beyond the listener and context
 * fields, so a new call can start while earlier ones are still in flight, and each response is
 * routed only by its tag.
 */
public class HnRoomBiz {
	/**
	 * Shared result sink for every non-static method that takes no listener argument. Callbacks
	 * read this field when the response arrives, not when the request is sent, so replacing it
	 * with setListener redirects results that are still pending. While it is null, results and
	 * failures are discarded.
	 */
	private BaseRequestStateListener listener;
	/**
	 * Used only by setGoToHostSeat and setGoToSeat, both to build the AndPermission request and to
	 * show the go-to-settings dialog when the microphone is denied. Their callbacks check it for
	 * null before touching it.
	 */
	private Activity context;
	/**
	 * The tag fields are instance fields whose values equal their own names. A listener compares
	 * the first argument of requestSuccess or requestFail against them; the three online-user
	 * queries share RoomOnlineUser, and both updateRoomSetMessage overloads share
	 * RoomUpdateMessage.
	 */
	public final String RoomSetMessage = "RoomSetMessage";
	public final String RoomUpdateMessage = "RoomUpdateMessage";
	public final String RoomGotoHostSeat = "RoomGotoHostSeat";
	public final String RoomGotoSeat = "RoomGotoSeat";
	public final String RoomLeaveMicSeat = "RoomLeaveMicSeat";
	public final String RoomChangeMicSeat = "RoomChangeMicSeat";
	public final String RoomSetNotice = "RoomSetNotice";
	public final String RoomSetUserAdmin = "RoomSetUserAdmin";
	public final String RoomSetUserBlack = "RoomSetUserBlack";
	public final String RoomHostInviteUserMic = "RoomHostInviteUserMic";
	public final String RoomHostLeaveUserMic = "RoomHostLeaveUserMic";
	public final String RoomMessageInfo = "RoomMessageInfo";
	public final String RoomOnlineUser = "RoomOnlineUser";
	public final String RoomShutUpUser = "RoomShutUpUser";
	public final String RoomKickOutUser = "RoomKickOutUser";
	public final String RoomMicSeatWaitList = "RoomMicSeatWaitList";
	public final String RoomCancelMicSeatWait = "RoomCancelMicSeatWait";
	public final String RoomClearMicSeatWait = "RoomClearMicSeatWait";
	public final String RoomLeaveRoom = "RoomLeaveRoom";
	public final String RoomSetSeatHaveVoice = "RoomSetSeatHaveVoice";
	public final String RoomSendRoomMsg = "RoomSendRoomMsg";
	public final String RoomPubMsg = "RoomPubMsg";
	public final String RoomMicLock = "RoomMicLock";
	public final String RoomGiftList = "RoomGiftList";
	public final String RoomMicCoin = "RoomMicCoin";
	public final String RoomMicHeartCoinReset = "RoomMicHeartCoinReset";
	public final String RoomMicTimer = "RoomMicTimer";
	public final String BlindSelectUser = "BlindSelectUser";
	public final String ActivityBanner = "ActivityBanner";
	public final String RoomOrderSkill = "RoomOrderSkill";
	public final String RoomOrderChangeState = "RoomOrderChangeState";
	public final String MusicExitGameRoom = "MusicExitGameRoom";
	public final String PartyRoomCamption = "PartyRoomCamption";
	public final String PartyRoomSetCamption = "PartyRoomSetCamption";
	public final String OneMinuteLaterInvite = "OneMinuteLaterInvite";
	public final String RoomRecommendDaily = "RoomRecommendDaily";
	public final String RoomRejectHostInvite = "RoomRejectHostInvite";
	public final String RoomPKInfo = "RoomPKInfo";
	public final String RoomEnterInfo = "RoomEnterInfo";
	public final String LiveRoomIncome = "LiveRoomIncome";
	public final String RoomChatRecord = "RoomChatRecord";
	public final String RoomSendSuspendNotify = "RoomSendSuspendNotify";
	public final String RoomPartyRandom = "RoomPartyRandom";

	/**
	 * No listener is set here. Until setListener is called, listener-based methods still send
	 * their requests, but every outcome is dropped by the null checks.
	 */
	public HnRoomBiz(Activity context) {
		this.context = context;
	}

	/**
	 * May be called again at any time; each in-flight callback uses whatever listener is stored
	 * when its response arrives.
	 */
	public void setListener(BaseRequestStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Fetches the settings of one room. When roomId is null or empty, room_id is left out, so only
	 * room_background=Y is posted. Success passes null as the message argument.
	 */
	public void getRoomSetMessage(String roomId) {
		HnHashMap map = new HnHashMap();
		if (!TextUtils.isEmpty(roomId)) {
			map.put("room_id", roomId);
		}
		// Sent on every call regardless of roomId.
		map.put("room_background", "Y");
		// isMultipart(true) makes OkGo send the map as multipart form data instead of URL-encoded
		// fields; most calls in this class do the same.
		OkGo.<HnRoomSetMessageModel>post(NetConstant.setHttpUrl("/live/room/setting")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomSetMessageModel>() {
					@Override
					public void onRequestSuccess(HnRoomSetMessageModel roomSetMessageModel, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomSetMessage, null, roomSetMessageModel);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomSetMessage, errorCode, message);
						}
					}
				});
	}

	/**
	 * Full settings update. It calls requesting() first, then posts every field it is given except
	 * the password. room_auth_pass is added only when non-empty, so a blank password field sends
	 * no password parameter at all.
	 */
	public void updateRoomSetMessage(String room_id, String room_name, String room_cover, String room_background,//
			String room_auth_flg, String room_auth_pass, String room_live_model, String room_open_flg,//
			String room_category, String room_heart_stat_open_flg, String room_offline_mode_flg, String room_background_image) {
		if (listener != null) {
			listener.requesting();
		}

		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		map.put("room_name", room_name);
		map.put("room_cover", room_cover);
		map.put("room_background_image", room_background_image);
		map.put("room_background", room_background);
		map.put("room_auth_flg", room_auth_flg);
		map.put("room_live_model", room_live_model);
		map.put("room_open_flg", room_open_flg);
		map.put("room_category", room_category);
		map.put("room_heart_stat_open_flg", room_heart_stat_open_flg);
		map.put("room_offline_mode_flg", room_offline_mode_flg);
		if (!TextUtils.isEmpty(room_auth_pass)) {
			map.put("room_auth_pass", room_auth_pass);
		}
		// Both updateRoomSetMessage overloads post to the same updateSetting path and report under
		// RoomUpdateMessage.
		OkGo.<HnRoomSetMessageModel>post(NetConstant.setHttpUrl("/live/room/updateSetting")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomSetMessageModel>() {
					@Override
					public void onRequestSuccess(HnRoomSetMessageModel roomSetMessageModel, String m) {
						if (listener != null) {
							// This overload passes the server message from
							// roomSetMessageModel.getM() as the second argument. The short
							// overload passes null there, which is the only difference a listener
							// can see between the two.
							listener.requestSuccess(RoomUpdateMessage, roomSetMessageModel.getM(), roomSetMessageModel);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomUpdateMessage, errorCode, message);
						}
					}
				});
	}

	/**
	 * Narrow update that changes only the category and background. only_room_category=Y is sent
	 * with it, and the int background is turned into text by concatenation, e.g. 2 is posted as
	 * "2".
	 */
	public void updateRoomSetMessage(String room_id, String room_category, int room_background) {
		if (listener != null) {
			listener.requesting();
		}

		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		map.put("room_category", room_category);
		map.put("room_background", "" + room_background);
		map.put("only_room_category", "Y");
		OkGo.<HnRoomSetMessageModel>post(NetConstant.setHttpUrl("/live/room/updateSetting")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomSetMessageModel>() {
					@Override
					public void onRequestSuccess(HnRoomSetMessageModel roomSetMessageModel, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomUpdateMessage, null, roomSetMessageModel);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomUpdateMessage, errorCode, message);
						}
					}
				});
	}

	/**
	 * Takes the host seat. The microphone permission group is requested first, and the network
	 * call is made only inside onGranted. When access is denied, a dialog is shown and no listener
	 * callback fires, so a listener waiting for RoomGotoHostSeat hears nothing in that case.
	 */
	public void setGoToHostSeat(String roomId) {
		AndPermission.with(context)//
				.runtime()//
				.permission(Permission.Group.MICROPHONE)//
				.rationale(new RuntimeRationale())//
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						// The grant arrives asynchronously after the system prompt, so the stored
						// Activity is checked before it is used.
						if (context == null) {
							return;
						}
						HnHashMap map = new HnHashMap();
						// roomId is captured by the anonymous classes, so it must stay effectively
						// final.
						map.put("room_id", roomId);
						OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/live/room/enterHostSeat")).params(map).isMultipart(true)//
								.execute(new JsonCallback<HnStringModel>() {
									@Override
									public void onRequestSuccess(HnStringModel hnStringModel, String m) {
										if (listener != null) {
											listener.requestSuccess(RoomGotoHostSeat, null, hnStringModel);
										}
									}

									@Override
									public void onRequestFailure(int errorCode, String message) {
										if (listener != null) {
											listener.requestFail(RoomGotoHostSeat, errorCode, message);
										}
									}
								});
					}
				})//
				.onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						if (context == null) {
							return;
						}
						// Fills the format string with the readable names of the denied
						// permissions, one per line, and offers the user a route to the app's
						// settings screen.
						HnCheckPermissionUtil.getInstance().showToSettingDialog(context, //
								String.format(HnUiUtils.getString(R.string.message_permission_always_failed), //
										TextUtils.join("\n", Permission.transformText(context, permissions))));
					}
				}).start();
	}

	/**
	 * Takes a guest seat after the same microphone permission flow as setGoToHostSeat. A denial
	 * shows the settings dialog and reports nothing to the listener.
	 */
	public void setGoToSeat(String roomId, String seatNumber) {
		AndPermission.with(context)//
				.runtime()//
				.permission(Permission.Group.MICROPHONE)//
				.rationale(new RuntimeRationale())//
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						if (context == null) {
							return;
						}
						HnHashMap map = new HnHashMap();
						map.put("room_id", roomId);
						// The value "-1" means no particular seat. For example, seatNumber "3"
						// posts seat_number=3, while "-1" posts only room_id and client_send_flg.
						if (!"-1".equals(seatNumber)) {
							map.put("seat_number", "" + seatNumber);
						}
						// client_send_flg=Y is also sent by sendRoomPubMsg, resetMicHeartCoin and
						// sendRejectToHost. Each of these four calls parses its response as
						// TtRoomSendMessageModel.
						map.put("client_send_flg", "Y");
						OkGo.<TtRoomSendMessageModel>post(NetConstant.setHttpUrl("/live/room/enterSeat")).params(map).isMultipart(true)//
								.execute(new JsonCallback<TtRoomSendMessageModel>() {
									@Override
									public void onRequestSuccess(TtRoomSendMessageModel ttRoomSendMessageModel, String m) {
										if (listener != null) {
											// The requested seat string, including "-1", is echoed
											// back as the second argument so the listener knows
											// which seat the request was for.
											listener.requestSuccess(RoomGotoSeat, "" + seatNumber, ttRoomSendMessageModel);
										}
									}

									@Override
									public void onRequestFailure(int errorCode, String message) {
										if (listener != null) {
											listener.requestFail(RoomGotoSeat, errorCode, message);
										}
									}
								});
					}
				})//
				.onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						if (context == null) {
							return;
						}
						HnCheckPermissionUtil.getInstance().showToSettingDialog(context, //
								String.format(HnUiUtils.getString(R.string.message_permission_always_failed), //
										TextUtils.join("\n", Permission.transformText(context, permissions))));
					}
				}).start();
	}

	/**
	 * Shorthand that reports isUpHostSeat as false.
	 */
	public void setLeaveMicSeat(String room_id, final int position) {
		setLeaveMicSeat(room_id, position, false);
	}

	/**
	 * Only room_id goes to the server. position and isUpHostSeat are kept for the callback: on
	 * success the listener gets the position as text and the boxed boolean in place of a response
	 * model. For example, position 4 with true yields requestSuccess("RoomLeaveMicSeat", "4",
	 * true).
	 */
	public void setLeaveMicSeat(String room_id, final int position, final boolean isUpHostSeat) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/leaveSeat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomLeaveMicSeat, "" + position, isUpHostSeat);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomLeaveMicSeat, errorCode, message);
						}
					}
				});
	}

	/**
	 * Only the target seat is posted. The old seat number never reaches the server and is echoed
	 * back as the second argument instead. Moving from seat 2 to seat 5 posts new_seat_number=5
	 * and reports "2" along with the HnSeatOperationModel.
	 */
	public void setChangeMicSeat(String room_id, final int oldSeatNumber, int newSeatNumber) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		map.put("new_seat_number", "" + newSeatNumber);
		OkGo.<HnSeatOperationModel>post(NetConstant.setHttpUrl("/live/room/changeSeat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnSeatOperationModel>() {
					@Override
					public void onRequestSuccess(HnSeatOperationModel hnSeatOperationModel, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomChangeMicSeat, "" + oldSeatNumber, hnSeatOperationModel);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomChangeMicSeat, errorCode, message);
						}
					}
				});
	}

	/**
	 * Posts the notice title and text. The text is logged at error level before sending, and
	 * success passes the server message from model.getM().
	 */
	public void setRoomNotice(String room_id, String notice_title, String notice_word) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		map.put("notice_title", notice_title);
		map.put("notice_word", notice_word);
		// Logs the full notice text on every call.
		HnLogUtils.e("RoomNotice----" + notice_word);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setNotice")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomSetNotice, model.getM(), model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomSetNotice, errorCode, message);
						}
					}
				});
	}

	/**
	 * Adds or removes a room admin; remove_flg is forwarded exactly as given. On success the
	 * listener receives the target userId and the boxed position instead of the response model.
	 * setRoomBlack, setRoomUserShutUp, setRoomKickOutUser, setRoomInviteUserMic and
	 * setRoomLeaveUserMic follow the same reporting pattern.
	 */
	public void setRoomAdmin(String room_id, final String userId, String remove_flg, final int position) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		map.put("to_user_id", userId);
		map.put("remove_flg", remove_flg);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setAdmin")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomSetUserAdmin, userId, position);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomSetUserAdmin, errorCode, message);
						}
					}
				});
	}

	/**
	 * Same request shape as setRoomAdmin (room_id, to_user_id, remove_flg), posted to the
	 * blacklist path and reported under RoomSetUserBlack.
	 */
	public void setRoomBlack(String room_id, final String userId, String remove_flg, final int position) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		map.put("to_user_id", userId);
		map.put("remove_flg", remove_flg);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setBlack")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomSetUserBlack, userId, position);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomSetUserBlack, errorCode, message);
						}
					}
				});
	}

	/**
	 * Invites a user to a mic seat after signalling requesting(). Any seatNumber of zero or below
	 * leaves seat_number out; for example, 0 posts only room_id and user_id, while 3 adds
	 * seat_number=3.
	 */
	public void setRoomInviteUserMic(String roomId, final String userId, final int seatNumber, final int position) {
		if (listener != null) {
			listener.requesting();
		}
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("user_id", userId);
		if (seatNumber > 0) {
			map.put("seat_number", "" + seatNumber);
		}
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/inviteSeat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomHostInviteUserMic, userId, position);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomHostInviteUserMic, errorCode, message);
						}
					}
				});
	}

	/**
	 * Removes a user from their seat. The target goes under user_id, like in setRoomInviteUserMic,
	 * whereas the admin, blacklist, mute and kick calls use to_user_id.
	 */
	public void setRoomLeaveUserMic(String roomId, final String userId, final int position) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("user_id", userId);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setLeaveSeat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomHostLeaveUserMic, userId, position);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomHostLeaveUserMic, errorCode, message);
						}
					}
				});
	}

	/**
	 * Fetches room information and reports it with an empty second argument.
	 */
	public void getRoomMessageInfo(String room_id) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		OkGo.<TtRoomMessageInfoModel>post(NetConstant.setHttpUrl("/live/room/info")).params(map).isMultipart(true)//
				.execute(new JsonCallback<TtRoomMessageInfoModel>() {
					@Override
					public void onRequestSuccess(TtRoomMessageInfoModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomMessageInfo, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomMessageInfo, errorCode, message);
						}
					}
				});
	}

	/**
	 * Mutes or unmutes a user in chat; remove_flg is forwarded as given. On success the userId and
	 * position are echoed back instead of the response model.
	 */
	public void setRoomUserShutUp(String roomId, final String userId, String remove_flg, final int position) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("to_user_id", userId);
		map.put("remove_flg", remove_flg);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setChatForbidden")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomShutUpUser, userId, position);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomShutUpUser, errorCode, message);
						}
					}
				});
	}

	/**
	 * Kicks a user out of the room. Unlike the admin, blacklist and mute calls, it sends no
	 * remove_flg, and the userId and position are echoed back on success.
	 */
	public void setRoomKickOutUser(String roomId, final String userId, final int position) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("to_user_id", userId);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setKick")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomKickOutUser, userId, position);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomKickOutUser, errorCode, message);
						}
					}
				});
	}

	/**
	 * Shorthand that passes a null seat number, so seat_number is not sent.
	 */
	public void getRoomMicWaitList(String roomId, final int page) {
		getRoomMicWaitList(roomId, page, null);
	}

	/**
	 * Fetches one page of the seat waiting list. seat_number is included only when non-empty, and
	 * page is sent as text.
	 */
	public void getRoomMicWaitList(String roomId, final int page, String seatNumber) {
		HnHashMap map = new HnHashMap();
		if (!TextUtils.isEmpty(seatNumber)) {
			map.put("seat_number", seatNumber);
		}
		map.put("room_id", roomId);
		map.put("page", "" + page);
		// The page size is fixed at 100 here, while the online-user lists below use 20.
		map.put("pagesize", "100");
		OkGo.<HnRoomMicSeatWaitModel>post(NetConstant.setHttpUrl("/live/room/seatWaitList")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomMicSeatWaitModel>() {
					@Override
					public void onRequestSuccess(HnRoomMicSeatWaitModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomMicSeatWaitList, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomMicSeatWaitList, errorCode, message);
						}
					}
				});
	}

	/**
	 * Cancels the caller's own wait for a seat. Success reports empty strings for both the message
	 * and the payload, so the response body is not forwarded.
	 */
	public void setRoomCancelMicWaitList(String roomId) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/cancelWaitSeat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomCancelMicSeatWait, "", "");
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomCancelMicSeatWait, errorCode, message);
						}
					}
				});
	}

	/**
	 * Clears the waiting list for the given category. Like the cancel call, it reports empty
	 * strings on success.
	 */
	public void setRoomClearMicWaitList(String roomId, String category) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("category", category);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/clearSeatWaitList")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomClearMicSeatWait, "", "");
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomClearMicSeatWait, errorCode, message);
						}
					}
				});
	}

	/**
	 * Picks the endpoint from roomId: null or empty goes to /user/profile/leaveRoom, anything else
	 * to /live/room/leave. room_id is put into the map in both cases.
	 */
	public void leaveRoom(String roomId) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		String url = TextUtils.isEmpty(roomId) ? "/user/profile/leaveRoom" : "/live/room/leave";
		OkGo.<HnRoomExitModel>post(NetConstant.setHttpUrl(url)).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomExitModel>() {
					@Override
					public void onRequestSuccess(HnRoomExitModel hnRoomExitModel, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomLeaveRoom, "", hnRoomExitModel);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomLeaveRoom, errorCode, message);
						}
					}
				});
	}

	/**
	 * Same request as the one-argument leaveRoom, but results go only to requestListener; the
	 * listener field is not notified.
	 */
	public void leaveRoom(String roomId, final BaseRequestStateListener requestListener) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		String url = TextUtils.isEmpty(roomId) ? "/user/profile/leaveRoom" : "/live/room/leave";
		OkGo.<HnRoomExitModel>post(NetConstant.setHttpUrl(url)).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomExitModel>() {
					@Override
					public void onRequestSuccess(HnRoomExitModel hnRoomExitModel, String m) {
						if (requestListener != null) {
							requestListener.requestSuccess(RoomLeaveRoom, "", hnRoomExitModel);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (requestListener != null) {
							requestListener.requestFail(RoomLeaveRoom, errorCode, message);
						}
					}
				});
	}

	//退出游戏房间
	public void exitMusicGameRoom(String url) {
		// Posts to a fixed game-room exit path with no parameters and without the multipart flag.
		// The response is reported under MusicExitGameRoom.
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/exitGameRoom"))//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(MusicExitGameRoom, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(MusicExitGameRoom, errorCode, message);
						}
					}
				});
	}

	/**
	 * Posts only the seat number and the voice flag; userId is not sent. userId and position are
	 * echoed back on success in place of the model.
	 */
	public void setSeatHaveVoice(String roomId, final String userId, String roomSeatNumber, String voiceFlg, final int position) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("room_seat_number", roomSeatNumber);
		map.put("voice_flg", voiceFlg);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setVoiceFlg")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomSetSeatHaveVoice, userId, position);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomSetSeatHaveVoice, errorCode, message);
						}
					}
				});
	}

	/**
	 * Sends a chat message with a caller-supplied listener instead of the field. content_type is
	 * "expression" when isExpression is true and "text" otherwise.
	 */
	public void sendRoomPubMsg(String roomId, String content, boolean isExpression, final BaseRequestStateListener requestListener) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("content", content);
		map.put("client_send_flg", "Y");
		map.put("content_type", isExpression ? "expression" : "text");
		OkGo.<TtRoomSendMessageModel>post(NetConstant.setHttpUrl("/live/room/sendChat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<TtRoomSendMessageModel>() {
					@Override
					public void onRequestSuccess(TtRoomSendMessageModel model, String m) {
						if (requestListener != null) {
							requestListener.requestSuccess(RoomSendRoomMsg, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (requestListener != null) {
							requestListener.requestFail(RoomSendRoomMsg, errorCode, message);
						}
					}
				});
	}

	/**
	 * Fetches the latest public chat. roomId is declared final and echoed back as the second
	 * argument, so a listener can compare it with the room it currently shows.
	 */
	public void getRoomPubMsg(final String roomId) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		OkGo.<HnRoomPubMsgModle>post(NetConstant.setHttpUrl("/live/room/getLastRoomChat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomPubMsgModle>() {
					@Override
					public void onRequestSuccess(HnRoomPubMsgModle model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomPubMsg, roomId, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomPubMsg, errorCode, message);
						}
					}
				});
	}

	/**
	 * Opens or locks one seat according to seatOpenFlg. roomId is echoed back with the
	 * TtRoomMicOperateModel.
	 */
	public void setRoomMicLock(final String roomId, String seatNumber, String seatOpenFlg) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("seat_number", seatNumber);
		map.put("seat_open_flg", seatOpenFlg);
		OkGo.<TtRoomMicOperateModel>post(NetConstant.setHttpUrl("/live/room/setSeatOpen")).params(map).isMultipart(true)//
				.execute(new JsonCallback<TtRoomMicOperateModel>() {
					@Override
					public void onRequestSuccess(TtRoomMicOperateModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomMicLock, roomId, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomMicLock, errorCode, message);
						}
					}
				});
	}

	/**
	 * Posts only room_id and echoes roomId back with the gift list.
	 */
	public void getRoomGiftList(final String roomId, int category) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		OkGo.<HnRoomGiftListModel>post(NetConstant.setHttpUrl("/live/room/giftList")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomGiftListModel>() {
					@Override
					public void onRequestSuccess(HnRoomGiftListModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomGiftList, roomId, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomGiftList, errorCode, message);
						}
					}
				});
	}

	/**
	 * Fetches the per-seat heart-value statistics and reports them with an empty second argument.
	 */
	public void getRoomMicCoin(String roomId) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		OkGo.<HnRoomMicCoinModel>post(NetConstant.setHttpUrl("/live/room/seatHeartValueStat")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomMicCoinModel>() {
					@Override
					public void onRequestSuccess(HnRoomMicCoinModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomMicCoin, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomMicCoin, errorCode, message);
						}
					}
				});
	}

	/**
	 * Resets the heart value of one seat and echoes the seat number back on success.
	 */
	public void resetMicHeartCoin(String roomId, final String seatNumber) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("seat_number", seatNumber);
		map.put("client_send_flg", "Y");
		OkGo.<TtRoomSendMessageModel>post(NetConstant.setHttpUrl("/live/room/resetHeartValue")).params(map).isMultipart(true)//
				.execute(new JsonCallback<TtRoomSendMessageModel>() {
					@Override
					public void onRequestSuccess(TtRoomSendMessageModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomMicHeartCoinReset, seatNumber, model);
						}
						// The toast appears after the listener is told and is shown even when no
						// listener is set. A failure shows no toast.
						HnToastUtils.showToastShort(HnUiUtils.getString(R.string.clear_heart_success));
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomMicHeartCoinReset, errorCode, message);
						}
					}
				});
	}

	/**
	 * All four values are forwarded as given; count_down_second is passed as a string, not parsed.
	 * Success reports a null second argument.
	 */
	public void setMicTimerState(String roomId, String seatNumber, String countDownSecond, String openFlg) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("seat_number", seatNumber);
		map.put("count_down_second", countDownSecond);
		map.put("open_flg", openFlg);
		OkGo.<HnRoomMicTimerModel>post(NetConstant.setHttpUrl("/live/room/countDown")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomMicTimerModel>() {
					@Override
					public void onRequestSuccess(HnRoomMicTimerModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomMicTimer, null, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomMicTimer, errorCode, message);
						}
					}
				});
	}

	/**
	 * Only the room and seat are posted. userId is not sent and comes back as the second argument
	 * on success.
	 */
	public void blindSelectUser(String roomId, String seatNumber, final String userId) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		map.put("seat_number", seatNumber);
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/selectLikeUser")).params(map).isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(BlindSelectUser, userId, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(BlindSelectUser, errorCode, message);
						}
					}
				});
	}

	/**
	 * Asks for the activity list with show_turntable=N. It uses plain form parameters without the
	 * multipart flag and does not call requesting().
	 */
	public void getActivityBanner() {
		OkGo.<HnRoomActivityBannerModel>post(NetConstant.setHttpUrl("/user/activity/list"))//
				.params("show_turntable", "N")//
				.execute(new JsonCallback<HnRoomActivityBannerModel>() {
					@Override
					public void onRequestSuccess(HnRoomActivityBannerModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(ActivityBanner, null, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(ActivityBanner, errorCode, message);
						}
					}
				});
	}

	//技能类型列表
	public void getOrderSkillList() {
		// Signals progress before the list request is sent, which takes no parameters.
		if (listener != null) {
			listener.requesting();
		}
		// Posted without parameters and without the multipart flag.
		OkGo.<HnRoomOrderSkillModel>post(NetConstant.setHttpUrl("/technician/skill/allChildList")).execute(new JsonCallback<HnRoomOrderSkillModel>() {
			@Override
			public void onRequestSuccess(HnRoomOrderSkillModel model, String m) {
				if (listener != null) {
					listener.requestSuccess(RoomOrderSkill, null, model);
				}
			}

			@Override
			public void onRequestFailure(int errorCode, String message) {
				if (listener != null) {
					listener.requestFail(RoomOrderSkill, errorCode, message);
				}
			}
		});
	}

	//修改点单需求状态
	public void changeOrderState(final String roomId, final String id, final String state) {
		// Signals progress, then posts the demand id, the room and the new state. The state string
		// is echoed back on success, and the response is parsed as HnRoomOrderSkillModel.
		if (listener != null) {
			listener.requesting();
		}
		HnHashMap map = new HnHashMap();
		map.put("id", id);
		map.put("room_id", roomId);
		map.put("state", state);
		OkGo.<HnRoomOrderSkillModel>post(NetConstant.setHttpUrl("/live/room/changeorderDemandState")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomOrderSkillModel>() {
					@Override
					public void onRequestSuccess(HnRoomOrderSkillModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomOrderChangeState, state, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomOrderChangeState, errorCode, message);
						}
					}
				});
	}

	//派对房命名
	public void setPartyRoomCamption(String userId, String roomId, String effectiveTime) {
		// effective_time is optional and sent only when non-empty. Success passes m, the message
		// handed to the callback, rather than a field of the model.
		if (listener != null) {
			listener.requesting();
		}
		HnHashMap map = new HnHashMap();
		map.put("to_user_id", userId);
		map.put("room_id", roomId);
		if (!TextUtils.isEmpty(effectiveTime)) {
			map.put("effective_time", effectiveTime);
		}
		OkGo.<HnRoomOrderSkillModel>post(NetConstant.setHttpUrl("/live/room/settingNaming")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomOrderSkillModel>() {
					@Override
					public void onRequestSuccess(HnRoomOrderSkillModel model, String m) {
						if (listener != null) {
							// m here comes from JsonCallback's success hook, not from model.getM()
							// as in setRoomNotice.
							listener.requestSuccess(PartyRoomSetCamption, m, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(PartyRoomSetCamption, errorCode, message);
						}
					}
				});
	}

	//获取派对房命名列表
	public void getPartyRoomCamption(String roomId, final String keyword, int page, int pageSize) {
		// Fetches one page of the naming list. keyword is sent only when non-empty but is echoed
		// back as given, including null, so the listener can tell a search apart from a plain
		// listing.
		if (listener != null) {
			listener.requesting();
		}
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		if (!TextUtils.isEmpty(keyword)) {
			map.put("keyword", keyword);
		}
		map.put("page", "" + page);
		map.put("pagesize", "" + pageSize);
		OkGo.<HnRoomCamptionModel>post(NetConstant.setHttpUrl("/live/room/getRoomNamingList")).params(map).isMultipart(true)//
				.execute(new JsonCallback<HnRoomCamptionModel>() {
					@Override
					public void onRequestSuccess(HnRoomCamptionModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(PartyRoomCamption, keyword, model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(PartyRoomCamption, errorCode, message);
						}
					}
				});
	}

	/**
	 * Posts only room_id and reports under OneMinuteLaterInvite with an empty second argument.
	 */
	public void sendRemindOneMinuteLater(String roomId) {
		if (listener != null) {
			listener.requesting();
		}
		OkGo.<HnRoomCamptionModel>post(NetConstant.setHttpUrl("/live/room/sendInviteOnSeat"))// 1分钟后 提醒上麦
				.params("room_id", roomId)//
				.isMultipart(true)//
				.execute(new JsonCallback<HnRoomCamptionModel>() {
					@Override
					public void onRequestSuccess(HnRoomCamptionModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(OneMinuteLaterInvite, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(OneMinuteLaterInvite, errorCode, message);
						}
					}
				});
	}

	// 获取每日推荐房间
	public void getDailyRoomRecommend() {
		// Posts no parameters and reports the daily recommendation under RoomRecommendDaily.
		if (listener != null) {
			listener.requesting();
		}
		OkGo.<HnRoomRecommendDailyBean>post(NetConstant.setHttpUrl("/live/room/recommendEnterRoom"))//
				.isMultipart(true)//
				.execute(new JsonCallback<HnRoomRecommendDailyBean>() {
					@Override
					public void onRequestSuccess(HnRoomRecommendDailyBean model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomRecommendDaily, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomRecommendDaily, errorCode, message);
						}
					}
				});
	}

	// 拒绝上麦邀请
	public void sendRejectToHost(String roomId) {
		// Declines the host's seat invitation. client_send_flg=Y is sent, and the response is
		// parsed as TtRoomSendMessageModel, like the other client-send calls.
		if (listener != null) {
			listener.requesting();
		}
		OkGo.<TtRoomSendMessageModel>post(NetConstant.setHttpUrl("/live/room/sendRejectUpperSeat"))//
				.params("room_id", roomId)//
				.params("client_send_flg", "Y")//
				.isMultipart(true)//
				.execute(new JsonCallback<TtRoomSendMessageModel>() {
					@Override
					public void onRequestSuccess(TtRoomSendMessageModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomRejectHostInvite, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomRejectHostInvite, errorCode, message);
						}
					}
				});
	}

	// 获取PK信息
	public void getRoomPKInfo(String roomId) {
		// Does not call requesting(), unlike the neighbouring calls, so no progress state is
		// signalled for this fetch.
		OkGo.<HnAcceptPkInviteModel>post(NetConstant.setHttpUrl("/room/pk/info"))//
				.params("room_id", roomId)//
				.isMultipart(true)//
				.execute(new JsonCallback<HnAcceptPkInviteModel>() {
					@Override
					public void onRequestSuccess(HnAcceptPkInviteModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomPKInfo, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomPKInfo, errorCode, message);
						}
					}
				});
	}

	/**
	 * Announces that the user has joined the room. invite_user_id is added only when non-empty.
	 */
	public void getRoomEnterInfo(String roomId, String inviteUserId) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		if (!TextUtils.isEmpty(inviteUserId)) {
			map.put("invite_user_id", inviteUserId);
		}
		OkGo.<HnRoomEnterInfoModel>post(NetConstant.setHttpUrl("/live/room/sendJoinPush"))//
				.params(map)//
				.isMultipart(true)//
				.execute(new JsonCallback<HnRoomEnterInfoModel>() {
					@Override
					public void onRequestSuccess(HnRoomEnterInfoModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomEnterInfo, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomEnterInfo, errorCode, message);
						}
					}
				});
	}

	/**
	 * year_month is sent only when non-empty. The success callback encodes that choice in the
	 * second argument: a non-empty yearMonth reports "1", while null or empty reports "0".
	 */
	public void getLiveRoomIncomeData(String roomId, final String yearMonth) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", roomId);
		if (!TextUtils.isEmpty(yearMonth)) {
			map.put("year_month", yearMonth);
		}
		OkGo.<HnLiveRoomIncomeModel>post(NetConstant.setHttpUrl("/room/live/roomStat"))//
				.params(map)//
				.isMultipart(true)//
				.execute(new JsonCallback<HnLiveRoomIncomeModel>() {
					@Override
					public void onRequestSuccess(HnLiveRoomIncomeModel model, String m) {
						if (listener != null) {
							// yearMonth is re-checked inside the callback because the map built
							// above is not visible here.
							if (!TextUtils.isEmpty(yearMonth)) {
								listener.requestSuccess(LiveRoomIncome, "1", model);
							} else {
								listener.requestSuccess(LiveRoomIncome, "0", model);
							}
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(LiveRoomIncome, errorCode, message);
						}
					}
				});
	}

	/**
	 * Fetches the room chat history and reports it with an empty second argument.
	 */
	public void getRoomChatRecord(String roomId) {
		OkGo.<HnRoomChatRecordModel>post(NetConstant.setHttpUrl("/live/room/getRoomChat"))//
				.params("room_id", roomId)//
				.isMultipart(true)//
				.execute(new JsonCallback<HnRoomChatRecordModel>() {
					@Override
					public void onRequestSuccess(HnRoomChatRecordModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomChatRecord, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomChatRecord, errorCode, message);
						}
					}
				});
	}

	/**
	 * Sends the host's user id under room_host_user_id and reports only to the caller-supplied
	 * listener.
	 */
	public void sendSuspendNotify(String userId, final BaseRequestStateListener requestListener) {
		OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/live/sendHangUpNotify"))//
				.params("room_host_user_id", userId)//
				.isMultipart(true)//
				.execute(new JsonCallback<BaseResponseModel>() {
					@Override
					public void onRequestSuccess(BaseResponseModel model, String m) {
						if (requestListener != null) {
							requestListener.requestSuccess(RoomSendSuspendNotify, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (requestListener != null) {
							requestListener.requestFail(RoomSendSuspendNotify, errorCode, message);
						}
					}
				});
	}

	/**
	 * Static, so it can run without an instance or a listener field. It reports with an empty tag
	 * on both success and failure, which means the caller's listener must not rely on a tag to
	 * recognise this result.
	 */
	public static void getTurnableUrl(final BaseRequestStateListener requestListener) {
		OkGo.<HnGameEnterModel>post(NetConstant.setHttpUrl("/user/activity/turntable"))//
				.isMultipart(true)//
				.execute(new JsonCallback<HnGameEnterModel>() {
					@Override
					public void onRequestSuccess(HnGameEnterModel model, String m) {
						if (requestListener != null) {
							requestListener.requestSuccess("", "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (requestListener != null) {
							requestListener.requestFail("", errorCode, message);
						}
					}
				});
	}

	/**
	 * Posts no parameters and reports under RoomPartyRandom.
	 */
	public void getPartyRandomRoom() {
		OkGo.<HnRoomPartyRandomModel>post(NetConstant.setHttpUrl("/live/room/getRandomPartyRoom"))//
				.isMultipart(true)//
				.execute(new JsonCallback<HnRoomPartyRandomModel>() {
					@Override
					public void onRequestSuccess(HnRoomPartyRandomModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomPartyRandom, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomPartyRandom, errorCode, message);
						}
					}
				});
	}

	/**
	 * Fetches one page of 20 users and parses it as TtRoomOnlineUserModel.
	 */
	public void getRoomOnlineUser(String room_id, final int page) {
		HnHashMap map = new HnHashMap();
		map.put("room_id", room_id);
		map.put("page", "" + page);
		map.put("pagesize", "20");
		OkGo.<TtRoomOnlineUserModel>post(NetConstant.setHttpUrl("/live/room/users")).params(map).isMultipart(true)//
				.execute(new JsonCallback<TtRoomOnlineUserModel>() {
					@Override
					public void onRequestSuccess(TtRoomOnlineUserModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomOnlineUser, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomOnlineUser, errorCode, message);
						}
					}
				});
	}

	/**
	 * Reports under the same RoomOnlineUser tag as getRoomOnlineUser and getRoomOnlineUserVip. The
	 * payload type here is HnRoomOnlineUserModel, so a listener must check the model's type rather
	 * than the tag.
	 */
	public void getRoomOnlineUserNormal(String room_id, final int page) {
		OkGo.<HnRoomOnlineUserModel>post(NetConstant.setHttpUrl("/live/room/roomUserList"))//
				.params("room_id", room_id)//
				.params("page", "" + page)//
				.params("pagesize", "20")//
				.isMultipart(true)//
				.execute(new JsonCallback<HnRoomOnlineUserModel>() {
					@Override
					public void onRequestSuccess(HnRoomOnlineUserModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomOnlineUser, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomOnlineUser, errorCode, message);
						}
					}
				});
	}

	/**
	 * Same request shape and tag as getRoomOnlineUserNormal, but posted to the VIP list path.
	 */
	public void getRoomOnlineUserVip(String room_id, final int page) {
		OkGo.<HnRoomOnlineUserModel>post(NetConstant.setHttpUrl("/live/room/roomVipUserList"))//
				.params("room_id", room_id)//
				.params("page", "" + page)//
				.params("pagesize", "20")//
				.isMultipart(true)//
				.execute(new JsonCallback<HnRoomOnlineUserModel>() {
					@Override
					public void onRequestSuccess(HnRoomOnlineUserModel model, String m) {
						if (listener != null) {
							listener.requestSuccess(RoomOnlineUser, "", model);
						}
					}

					@Override
					public void onRequestFailure(int errorCode, String message) {
						if (listener != null) {
							listener.requestFail(RoomOnlineUser, errorCode, message);
						}
					}
				});
	}


}
