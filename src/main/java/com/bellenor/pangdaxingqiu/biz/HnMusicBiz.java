/*
 * Wraps the music challenge and music game server calls as POST requests and reports each outcome
 * to a callback. Each request method builds its parameters, posts to a path resolved through
 * NetConstant.setHttpUrl, and hands the parsed model to the shared BaseRequestStateListener. Each
 * callback is tagged with a string declared just above the method, so one listener can tell many
 * responses apart. Success arrives as requestSuccess(tag, extra, result), where extra echoes a row
 * position, user id, flag or keyword, and failure as requestFail(tag, code, msg). The listener
 * field is read again when each response arrives, so the listener set at that moment gets the
 * result; checkMusicMd5, saveUploadMusicInfo and musicReport instead report to a callback passed
 * as an argument.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.content.Context;
import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnFastEnterTeamModel;
import com.seldarel.model.HnHeartModel;
import com.seldarel.model.HnMusicGameFinishModel;
import com.seldarel.model.HnMusicInviteUserListModel;
import com.seldarel.model.HnMusicListModel;
import com.seldarel.model.HnMusicListUserModel;
import com.seldarel.model.HnMusicMd5CheckModel;
import com.seldarel.model.HnMusicRankModel;
import com.seldarel.model.HnMusicRoomListBean;
import com.seldarel.model.HnMusicSearchModel;
import com.seldarel.model.HnMusicStringModel;
import com.seldarel.model.HnStringModel;

import java.io.File;

public class HnMusicBiz {
    /**
     * TYPE_NoLeader and TYPE_MyChallenge are instance fields, not static, so reading them needs an
     * instance. getMusicList compares its category against TYPE_MyChallenge to decide whether to
     * send paging parameters.
     */
    public final String TYPE_NoLeader="no_leader";//未点歌
    public final String TYPE_MyChallenge="my_challenge";//我挑战的
    /**
     * The challenge status strings and the source types below are static, so code can read them
     * without creating this class; nothing in this class compares against them.
     */
    public final static String STATE_WaitChallenge="wait_challenge";//等待挑战
    public final static String STATE_WaitLeader="wait_leader";//等待队长操作
    public final static String STATE_LeaderCheck="leader_check";//AI识别中
    public final static String STATE_LeaderFailed="leader_failed";//AI识别失败
    public final static String STATE_LeaderSuccess="leader_success";//AI识别成功
    public final static String STATE_ChallengeFailed="challenge_failed";//挑战失败
    public final static String STATE_ChallengeSuccess="challenge_success";//挑战成功
    public final static String STATE_LeaderOver="leader_over";//队长操作完成
    public final static String TYPE_Music="music";//本地音乐
    public final static String TYPE_Singer="singer";//歌手
    /**
     * Only listener state is kept. Every callback checks it for null first, so a request sent with
     * no listener still reaches the server, but its result and error are dropped.
     */
    private BaseRequestStateListener listener;//接口回调

    public HnMusicBiz(Context context) {
    }

    /**
     * Replaces the single shared listener. Responses to requests already in flight go to whichever
     * listener is set when they arrive, not to the one set when they were sent.
     */
    public void setListener(BaseRequestStateListener listener){//接口回调
        this.listener=listener;
    }

    /**
     * Each tag like this one is passed as the first argument of requestSuccess and requestFail,
     * and is the listener's only way to route a result by tag. The tags are instance finals, so
     * the listener compares against the same instance's fields.
     */
    public final String MusicList="MusicList";
    /**
     * Loads the challenge song list for a category. requesting() is called before the post so the
     * listener can show a loading state. Example: category "my_challenge", getType "", page 3
     * sends category plus page "3" and pagesize "20". Category "no_leader" with page 3 sends no
     * paging fields at all, so page is ignored.
     */
    public void getMusicList(String category,String getType,int page) {
         if (listener != null) {
            listener.requesting();
        }
        HnHashMap params = new HnHashMap();
        params.put("category", category);
        // TextUtils.isEmpty is true for both null and "", so either one leaves music_id out of the
        // request instead of sending an empty value.
        if(!TextUtils.isEmpty(getType)) {
            params.put("music_id", getType);
        }
        // Only the my_challenge category is paged, 20 rows a page, with the page number sent as a
        // decimal string.
        if (TYPE_MyChallenge.equals(category)){
            params.put("page", "" + (page));
            params.put("pagesize", "20");
        }
        // isMultipart(true) makes OkGo send the fields as multipart form data even though no file
        // is attached.
        OkGo.<HnMusicListModel>post(NetConstant.setHttpUrl("/user/music/detailList")).params(params).isMultipart(true).execute(new JsonCallback<HnMusicListModel>() {
            @Override
            public void onRequestSuccess(HnMusicListModel result, String info) {
                if (listener != null) {
                    // The extra is null here, while most other methods pass "" or an echoed value,
                    // so a listener that reads extra must allow null for this tag.
                    listener.requestSuccess(MusicList,null, result);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(MusicList,errorCode, msg);
                }
            }
        });
    }

    public final String MusicAddChallenge="MusicAddChallenge";
    /**
     * Claims a challenge question and echoes pos back as a string so the listener can update the
     * row that was tapped. Example: pos 4 arrives as extra "4", and the listener parses it back to
     * an int.
     */
    public void addToChallenge(String musicQuestionId,int pos) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/music/get"))
                .params("music_question_id", musicQuestionId)
                .isMultipart(true)
                .execute(new JsonCallback<HnStringModel>() {
                    @Override
                    public void onRequestSuccess(HnStringModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicAddChallenge,""+pos, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicAddChallenge,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicUpload="MusicUpload";
    /**
     * Sends a chosen music source for a question. The extra is null on success, so the listener
     * gets no row position for this tag.
     */
    public void uploadMusic(String musicQuestionId,String source) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/music/upload"))
                .params("music_question_id", musicQuestionId)
                .params("music_source", source)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicUpload,null, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicUpload,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicDelete="MusicDelete";
    /**
     * Removes one of the user's challenges and echoes pos as the extra string, like
     * addToChallenge, so the listener can drop that row from its list.
     */
    public void deleteMusic(String musicQuestionId,int pos) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/music/delMyChallenge"))
                .params("music_question_id", musicQuestionId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicDelete,""+pos, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicDelete,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicSearch="MusicSearch";
    /**
     * Searches songs in pages of 20. Unlike most methods here, page is passed to params as an int
     * rather than a string built by concatenation.
     */
    public void searchMusic(String searchKey,int page) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnMusicSearchModel>post(NetConstant.setHttpUrl("/user/music/index"))
                .params("search_key", searchKey)
                .params("page", page)
                .params("pagesize", "20").isMultipart(true).execute(new JsonCallback<HnMusicSearchModel>() {
            @Override
            public void onRequestSuccess(HnMusicSearchModel result, String info) {
                if (listener != null) {
                    listener.requestSuccess(MusicSearch,null, result);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(MusicSearch,errorCode, msg);
                }
            }
        });
    }

    public final String MusicRank="MusicRank";
    /**
     * Fetches the music ranking with no parameters and without multipart encoding, unlike the list
     * calls above.
     */
    public void musicRank() {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnMusicRankModel>post(NetConstant.setHttpUrl("/live/rank/music")).execute(new JsonCallback<HnMusicRankModel>() {
            @Override
            public void onRequestSuccess(HnMusicRankModel result, String info) {
                if (listener != null) {
                    listener.requestSuccess(MusicRank,null, result);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(MusicRank,errorCode, msg);
                }
            }
        });

    }

    public final String MusicInviteList="MusicInviteList";
    /**
     * Lists users who can be invited; isChat true sends get_type "chat", false sends "game". Pages
     * are 20 rows and the page number is sent as a string.
     */
    public void getInviteList(boolean isChat,int page) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnMusicInviteUserListModel>post(NetConstant.setHttpUrl("/user/Musicgame/getInviteUserList"))
                .params("page", ""+page)
                .params("get_type", isChat?"chat":"game")
                .params("pagesize", "20")
                .isMultipart(true)
                .execute(new JsonCallback<HnMusicInviteUserListModel>() {
                    @Override
                    public void onRequestSuccess(HnMusicInviteUserListModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicInviteList,null, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicInviteList,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicRoomList="MusicRoomList";
    /**
     * The game flag picks the endpoint, true for the game room list and false for the team room
     * list, but both report under MusicRoomList with a null extra. No requesting() call comes
     * first, so the listener gets no loading signal.
     */
    public void getSongRoomList(int page, boolean game) {
        OkGo.<HnMusicRoomListBean>post(NetConstant.setHttpUrl(game?"/user/Musicgame/GameRoomList":"/user/Musicgame/teamRoomList"))
                .params("page", ""+page)
                .params("pagesize", "20")
                .isMultipart(true)
                .execute(new JsonCallback<HnMusicRoomListBean>() {
                    @Override
                    public void onRequestSuccess(HnMusicRoomListBean result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicRoomList,null, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicRoomList,errorCode, msg);
                        }
                    }
                });
    }

    /**
     * Static action keys for team room controls; nothing in this class sends or compares them.
     */
    public final static String TEAM_ROOM_Return="return";//返回
    public final static String TEAM_ROOM_Hall="hall";//搜索房间
    public final static String TEAM_ROOM_Profile="profile";//房间资料
    public final static String TEAM_ROOM_Share="share";//分享房间
    public final static String TEAM_ROOM_FastMatch="fast_match";//快速匹配

    public final String MusicExitTeamRoom="MusicExitTeamRoom";
    /**
     * Leaves the current team room with no parameters, so the server must work out which room from
     * the session. Success reports an empty extra.
     */
    public void exitTeamRoom() {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/exitTeamRoom"))
               .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicExitTeamRoom,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicExitTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicKickTeamRoom="MusicKickTeamRoom";
    /**
     * Removes a user from the team room. On success, the response is changed before the listener
     * sees it: the user id and pos are written into its d object, and the user id is also passed
     * as extra.
     */
    public void kickUserTeamRoom(String userDd, int pos) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/Musicgame/removeTeamUser"))
                .params("to_user_id", userDd)
                .execute(new JsonCallback<HnStringModel>() {
                    @Override
                    public void onRequestSuccess(HnStringModel result, String info) {
                        if (listener != null) {
                            // The server may send no d object; creating an empty DBean first keeps
                            // setUserId and setPos from throwing NullPointerException. This only
                            // runs when a listener is set, so with no listener the result is left
                            // as parsed.
                            if(result.getD()==null) {
                                result.setD(new HnStringModel.DBean());
                            }
                            result.getD().setUserId(userDd);
                            result.getD().setPos(pos);
                            listener.requestSuccess(MusicKickTeamRoom,userDd, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicKickTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicReadyTeamRoom="MusicReadyTeamRoom";
    /**
     * Toggles ready state. The extra mirrors the requested state as "Y" or "N", not the server's
     * answer, so the listener knows which way was asked.
     */
    public void readyTeamRoom(boolean ready) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/ready"))
                .params("type", ready?"ready":"not_ready")//准备状态格式（ready:准备，not_ready:非准备）
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicReadyTeamRoom,ready?"Y":"N", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicReadyTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicInviteInTeamRoom="MusicInviteInTeamRoom";
    /**
     * Invites a user into the team room and echoes pos as the extra so the listener can mark that
     * row as invited.
     */
    public void inviteInTeamRoom(String userDd, int pos) {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/InviteUser"))
                .params("to_user_id", userDd)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicInviteInTeamRoom,""+pos, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicInviteInTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicMatchTeamRoom="MusicMatchTeamRoom";
    /**
     * Starts matchmaking. showDialog is not sent to the server; it comes back unchanged as the
     * extra so the caller's flag reaches the listener. This overload and the no-argument
     * matchTeamRoom below hit different endpoints and use different tags.
     */
    public void matchTeamRoom(String showDialog) {
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/Musicgame/match"))
                .execute(new JsonCallback<HnStringModel>() {
                    @Override
                    public void onRequestSuccess(HnStringModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicMatchTeamRoom,showDialog, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicMatchTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicCancelMatchTeamRoom="MusicCancelMatchTeamRoom";
    /**
     * Cancels matchmaking. No requesting() is called, so a cancel does not trigger the listener's
     * loading state.
     */
    public void cancelMatchTeamRoom() {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/cancelMatch"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicCancelMatchTeamRoom,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicCancelMatchTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicSendChatTeamRoomTeamRoom="MusicSendChatTeamRoomTeamRoom";
    /**
     * Posts a chat line. content_type is "expression" or "text" and room_type is "team" or "game",
     * chosen by the two flags. The extra is always "".
     */
    public void sendChatTeamRoom(String room_id,String content,boolean isTeamRoom,boolean isExpressionContent) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/sendChat"))
                .params("room_id", room_id)
                .params("content", content)
                .params("content_type", isExpressionContent?"expression":"text")
                .params("room_type", isTeamRoom?"team":"game")
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicSendChatTeamRoomTeamRoom,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicSendChatTeamRoomTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicGameFinishRank="MusicGameFinishRank";
    /**
     * Fetches the ranking for a finished game, with the id sent as game_id, parsed into
     * HnMusicGameFinishModel.
     */
    public void getMusicGameFinishRank(String id) {
        OkGo.<HnMusicGameFinishModel>post(NetConstant.setHttpUrl("/user/Musicgame/musicGameRanking"))
                .params("game_id", id)
                .isMultipart(true)
                .execute(new JsonCallback<HnMusicGameFinishModel>() {
                    @Override
                    public void onRequestSuccess(HnMusicGameFinishModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicGameFinishRank,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicGameFinishRank,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicExitGameRoom="MusicExitGameRoom";
    /**
     * Posts the exit with no fields and reports under MusicExitGameRoom with an empty extra. No
     * requesting() is called first.
     */
    public void exitMusicGameRoom(String roomId) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/exitGameRoom"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicExitGameRoom,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicExitGameRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicGrabMusicGame="MusicGrabMusicGame";
    /**
     * Tries to grab the turn to sing a question. Success or failure of the grab comes only from
     * the server's response.
     */
    public void grabMusicGame(String questionId) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/grabSing"))
                .params("question_id", questionId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicGrabMusicGame,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicGrabMusicGame,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicAICheck="MusicAICheck";
    /**
     * Uploads a recorded clip for recognition. The File is built from path and sent as the
     * check_music part, so multipart is required here. file_type is always "aac", whatever the
     * file really holds.
     */
    public void musicAICheck(String questionId,String path) {
        File file=new File(path);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/AIIdentify"))
                .params("question_id", questionId)
                .params("check_music", file)
                .params("file_type", "aac")
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicAICheck,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicAICheck,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicHeartBeat="MusicHeartBeat";
    /**
     * Page heartbeat for the music screens. The category spelling is music_team or music_game,
     * which differs from roomHeartBeat's musicTeam or musicGame, because each endpoint takes its
     * own values.
     */
    public void roomGameHeartBeat(boolean isTeamRoom) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/pageHeartBeat"))
            .params("category", isTeamRoom?"music_team":"music_game")//房间类型（music_game:歌神游戏，music_team:歌神房）
            .isMultipart(true)
            .execute(new JsonCallback<BaseResponseModel>() {
                @Override
                public void onRequestSuccess(BaseResponseModel result, String info) {
                    if (listener != null) {
                        listener.requestSuccess(MusicHeartBeat,"", result);
                    }
                }

                @Override
                public void onRequestFailure(int errorCode, String msg) {
                    if (listener != null) {
                        listener.requestFail(MusicHeartBeat,errorCode, msg);
                    }
                }
            });
    }

    /**
     * Room heartbeat sharing the MusicHeartBeat tag with roomGameHeartBeat. The two can be told
     * apart only by result type: HnHeartModel here and BaseResponseModel there.
     */
    public void roomHeartBeat(String roomId,boolean isTeamRoom) {
        OkGo.<HnHeartModel>post(NetConstant.setHttpUrl("/user/Musicgame/heartbeat"))
                .params("room_id", roomId)//房间id
                .params("room_type", isTeamRoom?"musicTeam":"musicGame")//房间类型（musicTeam: 组队房间，musicGame:游戏房间）
                .isMultipart(true)
                .execute(new JsonCallback<HnHeartModel>() {
                    @Override
                    public void onRequestSuccess(HnHeartModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicHeartBeat,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicHeartBeat,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicCheckInRoom="MusicCheckInRoom";
    /**
     * Asks the server for the user's current music room info with no parameters, for example to
     * find a room still open from earlier.
     */
    public void checkInMusicRoom() {
        OkGo.<HnMusicStringModel>post(NetConstant.setHttpUrl("/user/Musicgame/userMusicRoomInfo"))
                .execute(new JsonCallback<HnMusicStringModel>() {
                    @Override
                    public void onRequestSuccess(HnMusicStringModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicCheckInRoom,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicCheckInRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicRoomSetSeatHaveVoice="MusicRoomSetSeatHaveVoice";
    /**
     * Locks or unlocks a user's microphone. On success, the response body is not passed on: the
     * listener gets userID as extra and the int pos, boxed, as the result argument. It must cast
     * the result to Integer for this tag.
     */
    public void setSeatHaveVoice(String userID, String lockStatus, int pos) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/lockSound"))
                .params("to_user_id", userID)//用户id
                .params("lock_status", lockStatus)//锁麦状态（1:锁麦，0：解锁）
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicRoomSetSeatHaveVoice,userID, pos);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicRoomSetSeatHaveVoice,errorCode, msg);
                        }
                    }
                });
    }

    public void setMineState(String id) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/Musicgame/getGameUserStatus"))
                .params("game_id", id)//游戏id
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {

                    }
                });
    }

    public final String MusicFastMatchTeamRoom="MusicFastMatchTeamRoom";
    /**
     * No-argument overload that fast-enters a team through the fastEnterTeam endpoint under
     * MusicFastMatchTeamRoom. Unlike matchTeamRoom(String), it calls requesting() first and parses
     * into HnFastEnterTeamModel.
     */
    public void matchTeamRoom() {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnFastEnterTeamModel>post(NetConstant.setHttpUrl("/user/musicgame/fastEnterTeam"))
                .execute(new JsonCallback<HnFastEnterTeamModel>() {
                    @Override
                    public void onRequestSuccess(HnFastEnterTeamModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicFastMatchTeamRoom,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicFastMatchTeamRoom,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicGameStart="MusicGameStart";
    /**
     * Starts the game for the current team with no parameters and reports an empty extra under
     * MusicGameStart.
     */
    public void startGame() {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/musicgame/startGame"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicGameStart,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicGameStart,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicGameSeatReady="MusicGameSeatReady";
    /**
     * Takes a seat in the team room. This and roomSeatLeave both report under MusicGameSeatReady
     * with an empty extra, so the listener must track which of the two it called.
     */
    public void enterRoomSeatReady() {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/musicgame/teamEnterSeat"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicGameSeatReady,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicGameSeatReady,errorCode, msg);
                        }
                    }
                });
    }

    /**
     * Leaves the team seat. It uses the same tag and empty extra as enterRoomSeatReady, so a
     * shared handler cannot tell the two apart from the callback alone.
     */
    public void roomSeatLeave() {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/musicgame/teamLeaveSeat"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicGameSeatReady,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicGameSeatReady,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicMd5Check="MusicMd5Check";
    /**
     * Checks one file's MD5 against the server and reports to the callback argument, not the
     * shared field, so several checks can each have their own receiver. position comes back as the
     * extra string on success and as the int code argument on failure. Example: position 7 gives
     * extra "7", or code 7 in place of a server error code.
     */
    public void checkMusicMd5(int position,String md5,BaseRequestStateListener callback) {
        OkGo.<HnMusicMd5CheckModel>post(NetConstant.setHttpUrl("/user/music/checkMusicFileMD5"))
                .params("file_md5", md5)//文件的MD5值
                .execute(new JsonCallback<HnMusicMd5CheckModel>() {
                    @Override
                    public void onRequestSuccess(HnMusicMd5CheckModel result, String info) {
                        if (callback != null) {
                            callback.requestSuccess(MusicMd5Check,""+position, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (callback != null) {
                            callback.requestFail(MusicMd5Check,position, msg);
                        }
                    }
                });

    }

    /**
     * Saves uploaded music info and reports to the callback argument with an empty tag on both
     * success and failure. The callback cannot route this result by tag, so it should be a
     * receiver used only for this call.
     */
    public void saveUploadMusicInfo(String musicId,String md5,BaseRequestStateListener callback) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/music/uploadMusic"))
                .params("type", musicId)//键值
                .params("music_lists", md5)//文件md5值信息
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (callback != null) {
                            callback.requestSuccess("","", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (callback != null) {
                            callback.requestFail("",errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicListUser="MusicListUser";
    /**
     * Loads the user's own music list in pages of 200, far larger than the 20-row pages elsewhere.
     * It reports under MusicListUser with an empty extra.
     */
    public void getMusicUserList(int page) {
        OkGo.<HnMusicListUserModel>post(NetConstant.setHttpUrl("/user/music/userMusicList"))
            .params("page", "" + (page))
            .params("pagesize", "200")
            .execute(new JsonCallback<HnMusicListUserModel>() {
                @Override
                public void onRequestSuccess(HnMusicListUserModel result, String info) {
                    if (listener != null) {
                        listener.requestSuccess(MusicListUser,"", result);
                    }
                }

                @Override
                public void onRequestFailure(int errorCode, String msg) {
                    if (listener != null) {
                        listener.requestFail(MusicListUser,errorCode, msg);
                    }
                }
            });
    }

    public final String MusicListCommon="MusicListCommon";
    /**
     * Searches the shared music list by keyword in pages of 20. The keyword comes back as the
     * extra, so the listener receives the search text each page belongs to.
     */
    public void getMusicCommonList(int page,String keyword) {
        OkGo.<HnMusicListUserModel>post(NetConstant.setHttpUrl("/user/music/musicList"))
                .params("keyword", keyword)//关键字
                .params("page", "" + (page))
                .params("pagesize", "20")
                .execute(new JsonCallback<HnMusicListUserModel>() {
                    @Override
                    public void onRequestSuccess(HnMusicListUserModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicListCommon,keyword, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicListCommon,errorCode, msg);
                        }
                    }
                });
    }

    /**
     * Values for musicAddOrDelete's operate argument; the method does not check them, so any
     * string passed is sent as is.
     */
    public final String MUSIC_ADD="add";//添加的键值
    public final String MUSIC_DEL="del";//删除的键值

    public final String MusicAdd="MusicAdd";
    /**
     * Adds or removes a music source for the user depending on operate. Both actions report under
     * the single MusicAdd tag with position as the extra, so the listener must remember which
     * operation it asked for.
     */
    public void musicAddOrDelete(int position,String musicSource, String operate) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/music/addOrDelMusic"))
                .params("music_source_id", musicSource)//音源id
                .params("operate", operate)//操作类型(add:添加,del:删除)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (listener != null) {
                            listener.requestSuccess(MusicAdd,""+position, result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(MusicAdd,errorCode, msg);
                        }
                    }
                });
    }

    public final String MusicReport="MusicReport";
    /**
     * Reports a music source with a description and answers to the callback argument under
     * MusicReport with an empty extra. The shared listener field is neither used nor required.
     */
    public void musicReport(String musicSourceId, String desc, BaseRequestStateListener callback) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/music/reportMusic"))
                .params("music_source_id", musicSourceId)//音源id
                .params("desc", desc)//举报描述
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String info) {
                        if (callback != null) {
                            callback.requestSuccess(MusicReport,"", result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (callback != null) {
                            callback.requestFail(MusicReport,errorCode, msg);
                        }
                    }
                });
    }
}
