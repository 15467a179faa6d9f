/*
 * Wraps the community and follow HTTP endpoints behind one object that reports every outcome to a
 * single BaseRequestStateListener. Each public method builds its form fields, posts them with OkGo
 * to a path resolved by NetConstant.setHttpUrl, and handles the reply in an anonymous
 * JsonCallback. The callback calls requestSuccess or requestFail with one of the string tags
 * declared below, so a single listener can tell which request finished. Most calls also pass a
 * key, such as the post id, comment id or list position, so the listener knows which item the
 * reply belongs to. Some methods first require the reply code to be 0, while others forward any
 * parsed reply as a success.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnCommunityCommentModle;
import com.seldarel.model.HnCommunityCommentReplyModel;
import com.seldarel.model.HnCommunityDetailModel;
import com.seldarel.model.HnCommunityFunModel;
import com.seldarel.model.HnCommunityListModel;
import com.seldarel.model.HnCommunityMessageModel;
import com.seldarel.model.HnCommunityMyCommentModel;
import com.seldarel.model.HnCommunityRewardPeopleModel;
import com.seldarel.model.HnCommunitySendCommentModel;
import com.seldarel.model.HnCommunityTagModel;
import com.seldarel.model.HnCommunityTipModel;
import com.seldarel.model.HnCommunityZanPeopleModel;
import com.seldarel.model.HnDynamicsMoodModel;
import com.seldarel.model.HnHomeFollowModel;
import com.seldarel.model.HnHomeFollowOnlineModel;

import java.util.List;

/**
 * 描述：社区Biz层
 *
 */
public class HnCommunityBiz {

    /**
     * Static string values that need no instance. Two of them repeat the pair further down:
     * CommunitySelection equals CommunityTipHot ("selection") and CommunityNew equals
     * CommunityTipNew ("time"). A key compared against either constant of a pair therefore matches
     * the same way.
     */
    public static final String CommunityHot = "hot";
    public static final String CommunityNew = "time";
    public static final String CommunityFollow = "follow";
    public static final String CommunityMine = "mine";
    public static final String CommunityLike = "like";
    public static final String CommunityCollect = "collect";
    public static final String CommunitySearch = "search";
    public static final String CommunitySelection = "selection";//精选

    /**
     * These two values have the same text as CommunitySelection and CommunityNew above. Passed as
     * the type of getCommunityTip, the chosen value comes back unchanged as the success key under
     * Commnunity_Tip.
     */
    public static final String CommunityTipHot = "selection";
    public static final String CommunityTipNew = "time";

    /**
     * Request tags, passed as the first argument of every listener call so one listener can route
     * replies. Unlike the constants above they are instance fields, so a listener compares against
     * them through a reference to this object. Only the text is compared, which is why every tag
     * here has a distinct value; giving two tags the same text would merge their replies in the
     * listener.
     */
    public final String Commnunity_List = "Commnunity_List";
    public final String Commnunity_Tag_List= "Commnunity_Tag_List";
    public final String Commnunity_Zan= "Commnunity_Zan";

    public final String Commnunity_CommentList= "Commnunity_CommentList";
    public final String Commnunity_Detail= "Commnunity_Detail";
    public final String Commnunity_Collect= "Commnunity_Collect";
    public final String Commnunity_AddComment= "Commnunity_AddComment";
    public final String Commnunity_CommentZan= "Commnunity_CommentZan";

    public final String Commnunity_CommentReplyList= "Commnunity_CommentReplyList";
    public final String Commnunity_AddCommentReply= "Commnunity_AddCommentReply";
    public final String Commnunity_ZanPeopleList= "Commnunity_ZanPeopleList";
    public final String Commnunity_RewardPeopleList= "Commnunity_RewardPeopleList";
    public final String Commnunity_Publish= "Commnunity_Publish";

    public final String Commnunity_MyCommentList= "Commnunity_MyCommentList";
    public final String Commnunity_Delete= "Commnunity_Delete";
    public final String Commnunity_Comment_Delete= "Commnunity_Comment_Delete";
    public final String Commnunity_CommentReply_Delete= "Commnunity_CommentReply_Delete";
    public final String Commnunity_Message= "Commnunity_Message";

    public final String Commnunity_FunDialog= "Commnunity_FunDialog";
    public final String Commnunity_Tip = "Commnunity_Tip";
    public final String Commnunity_Add_Tip = "Commnunity_Add_Tip";
    public final String Commnunity_Delete_Tip= "Commnunity_Delete_Tip";
    /**
     * The field name is upper case but its value is mixed case ("Commnunity_Mood_Config"). A
     * listener must compare against the field itself, because a hand-typed copy of the name will
     * not match.
     */
    public final String Commnunity_MOOD_CONFIG= "Commnunity_Mood_Config";

    public final String HomeFollow= "HomeFollow";//首页我的关注
    public final String HomeFollowOnline= "HomeFollowOnline";//首页我的关注在线的
    public final String CommunityCancelRecommend= "CommunityCancelRecommend";//社区取消推荐


    /**
     * This is the only state the object keeps. It stays null until setBaseRequestStateListener is
     * called. Every callback checks it for null, so replies that arrive while it is unset are
     * silently dropped rather than throwing.
     */
    private BaseRequestStateListener listener;


    public HnCommunityBiz(BaseActivity activity){

    }

    /**
     * 设置回调
     * @param listener
     */
    public void setBaseRequestStateListener(BaseRequestStateListener listener){
        // Replaces any earlier listener. The callbacks read this field when a reply arrives, not
        // when the request is sent. A request already in flight is therefore delivered to
        // whichever listener is set at that moment, or dropped if the field has been set back to
        // null.
        this.listener=listener;
    }

    /**
     * 获取社区列表
     * @param page
     * @param position
     */
    public synchronized void getCommunityData(int page,String position){
        // Plain feed request: no search key and no tag, so neither search_key nor tag_id is sent,
        // and user_voice_flg is "N".
        getCommunityData(page,position,null,false,null);
    }

    /**
     * 获取话题列表
     * @param page
     * @param position
     * @param tagId
     */
    public synchronized void getCommunityData(int page, String position, String tagId,boolean isTag){
        // isTag decides which field the same string fills. For example, getCommunityData(1,
        // "time", "42", true) sends tag_id=42 and no search_key. The same call with isTag false
        // sends search_key=42 and no tag_id. On this path user_voice_flg is always "N".
        getCommunityData(page, position, isTag?null:tagId,false,isTag?tagId:null);
    }

    /**
     * 获取数据
     * @param page
     * @param position
     * @param searchKey
     * @param myVoice
     * @param tagId
     */
    public synchronized void getCommunityData(int page, String position, String searchKey,boolean myVoice,String tagId){
        // Every field is sent as a string, so page 3 becomes "3". The page size is fixed at 20
        // items for every feed reached through the overloads above.
        final HnHashMap map=new HnHashMap();
        map.put("page",page+"");
        map.put("pagesize","20");
        // position is both sent to the server and echoed back as the success key. This lets one
        // listener shared by several feeds route the list to the feed that asked. It is put
        // unconditionally, unlike the optional fields below.
        map.put("position",position);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the field out of the
        // request entirely instead of sending an empty value. The same rule applies to tagId.
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("search_key",searchKey);
        }
        if (!TextUtils.isEmpty(tagId)) {
            map.put("tag_id",tagId);
        }
        // The boolean is mapped to "Y" or "N", so the server never receives a Java true or false.
        map.put("user_voice_flg",myVoice?"Y":"N");
        // The request is multipart, and the callback runs only when the reply arrives, after this
        // method has returned. synchronized therefore serializes only the building and dispatch of
        // requests, not the handling of their replies.
        OkGo.<HnCommunityListModel>post(NetConstant.setHttpUrl("/user/shortposts/index")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityListModel>() {
            @Override
            public void onRequestSuccess(HnCommunityListModel response, String message) {
                // A parsed reply can still carry a non-zero code. That case goes to requestFail
                // with the server's code and message, the same path a transport failure takes
                // below, so the listener handles both the same way.
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_List,position,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_List,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int c, String mark){
                // Failures reported by JsonCallback reach the listener under the same tag. The
                // code and text are passed through unchanged.
                if (listener!=null) {
                    listener.requestFail(Commnunity_List,c,mark);
                }
            }
        });
    }

    /**
     * 获取社区话题数据
     */
    public synchronized void getCommunityTagData(){
        // Sends no parameters and is not multipart. The success key is "" because there is no item
        // to identify.
        OkGo.<HnCommunityTagModel>post(NetConstant.setHttpUrl("/user/shortposts/getpoststag")).execute(new JsonCallback<HnCommunityTagModel>() {
            @Override
            public void onRequestSuccess(HnCommunityTagModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_Tag_List,"",response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Tag_List,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Tag_List,code,message);
                }
            }
        });
    }

    /**
     * 帖子点赞请求
     * @param postsId
     * @param isLike
     */
    public synchronized void setCommunityZan(String postsId, String isLike, int position){
        // Posts the like flag for one post. is_like is forwarded exactly as given, so the caller
        // supplies whatever value the server expects for liking or unliking.
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        map.put("is_like",isLike);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/like")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        // On success the payload is the caller's list position rather than the
                        // reply, and the post id is the key. This lets the listener update that
                        // row in place without reloading the list. The delete, collect and
                        // comment-like calls below follow the same pattern.
                        listener.requestSuccess(Commnunity_Zan,postsId,position);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Zan,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Zan,code,message);
                }
            }
        });
    }

    /**
     * 帖子评论列表
     * @param page
     * @param postsId
     */
    public synchronized void getCommunityCommentList(int page, String postsId){
        // The first page and each later page are fetched the same way, 20 comments at a time.
        // Replies come back keyed by the post id, so a listener can drop results for a post it has
        // already left.
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        map.put("page",page+"");
        map.put("pagesize","20");
        OkGo.<HnCommunityCommentModle>post(NetConstant.setHttpUrl("/user/shortposts/commentList")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityCommentModle>() {
            @Override
            public void onRequestSuccess(HnCommunityCommentModle response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_CommentList,postsId,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_CommentList,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_CommentList,code,message);
                }
            }
        });
    }

    /**
     * 社区明细
     * @param postsId
     * @param isNew
     */
    public synchronized void getCommunityDetail(String postsId,boolean isNew){
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        // isNew is mapped to "Y" or "N" for is_new. The reply is keyed by postsId under
        // Commnunity_Detail.
        map.put("is_new",isNew?"Y":"N");
        OkGo.<HnCommunityDetailModel>post(NetConstant.setHttpUrl("/user/shortposts/detail")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityDetailModel>() {
            @Override
            public void onRequestSuccess(HnCommunityDetailModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_Detail,postsId,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Detail,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Detail,code,message);
                }
            }
        });
    }

    /**
     * 收藏
     * @param postsId
     * @param isCollect
     */
    public synchronized void setCommunityCollect(String postsId, String isCollect, int position){
        // Mirrors setCommunityZan: is_collect is forwarded unchanged, and on success the listener
        // gets the post id as key and the list position as payload.
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        map.put("is_collect",isCollect);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/collect")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_Collect,postsId,position);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Collect,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Collect,code,message);
                }
            }
        });
    }

    /**
     * 添加社区评论
     * @param postsId
     * @param content
     */
    public synchronized void addCommunityComment(String postsId, String content){
        // Sends only the post id and the text. The reply model for the new comment is handed to
        // the listener, keyed by postsId.
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        map.put("content",content);
        OkGo.<HnCommunitySendCommentModel>post(NetConstant.setHttpUrl("/user/shortposts/addComment")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunitySendCommentModel>() {
            @Override
            public void onRequestSuccess(HnCommunitySendCommentModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_AddComment,postsId,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_AddComment,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_AddComment,code,message);
                }
            }
        });
    }

    /**
     * 社区评论点赞
     * @param commentId
     * @param isLike
     */
    public synchronized void addCommunityCommentZan(String commentId, String isLike, int position){
        // Like setCommunityZan, but for one comment: the key is commentId and the payload is the
        // position of that comment in the caller's list.
        HnHashMap map=new HnHashMap();
        map.put("comment_id",commentId);
        map.put("is_like",isLike);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/likeComment")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_CommentZan,commentId,position);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_CommentZan,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_CommentZan,code,message);
                }
            }
        });
    }

    /**
     * 社区评论回复列表
     * @param page
     * @param commentId
     */
    public synchronized void getCommunityCommentReplyList(int page, String commentId){
        // Pages through replies under a single comment, 20 per page, keyed by commentId.
        HnHashMap map=new HnHashMap();
        map.put("comment_id",commentId);
        map.put("page",page+"");
        map.put("pagesize","20");
        OkGo.<HnCommunityCommentReplyModel>post(NetConstant.setHttpUrl("/user/shortposts/replyList")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityCommentReplyModel>() {
            @Override
            public void onRequestSuccess(HnCommunityCommentReplyModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_CommentReplyList,commentId,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_CommentReplyList,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_CommentReplyList,code,message);
                }
            }
        });
    }

    /**
     * 添加社区评论回复
     * @param content
     * @param commentId
     * @param postsId
     */
    public synchronized void addCommunityCommentReply(String content,String commentId,String postsId){
        // Delegates with no mentioned user. Because the at-user id is null, TextUtils.isEmpty
        // drops it and no at_user_id field is sent.
        addCommunityCommentReply(content, commentId, postsId,null);
    }

    /**
     * 添加社区评论回复
     * @param content
     * @param commentId
     * @param postsId
     * @param atUserId
     */
    public synchronized void addCommunityCommentReply(String content,String commentId,String postsId,String atUserId){
        HnHashMap map=new HnHashMap();
        map.put("comment_id",commentId);
        map.put("posts_id",postsId);
        map.put("content",content);
        if (!TextUtils.isEmpty(atUserId)) {
            map.put("at_user_id",atUserId);
        }
        // Uses the same addComment endpoint as addCommunityComment. The request differs only by
        // the added comment_id and the optional at_user_id. Success is reported under a separate
        // tag and keyed by commentId rather than postsId, so the listener can tell a reply from a
        // top-level comment.
        OkGo.<HnCommunitySendCommentModel>post(NetConstant.setHttpUrl("/user/shortposts/addComment")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunitySendCommentModel>() {
            @Override
            public void onRequestSuccess(HnCommunitySendCommentModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_AddCommentReply,commentId,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_AddCommentReply,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_AddCommentReply,code,message);
                }
            }
        });
    }

    /**
     * 赞过这个帖子列表
     * @param page
     * @param postsId
     */
    public synchronized void getCommunityZanPeople(int page, String postsId){
        final HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        map.put("page",page+"");
        // Fetches 80 users per page instead of the usual 20, keyed by postsId.
        map.put("pagesize","80");
        OkGo.<HnCommunityZanPeopleModel>post(NetConstant.setHttpUrl("/user/shortposts/likeList")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityZanPeopleModel>() {
            @Override
            public void onRequestSuccess(HnCommunityZanPeopleModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_ZanPeopleList,postsId,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_ZanPeopleList,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_ZanPeopleList,code,message);
                }
            }
        });
    }

    /**
     * 打赏的人列表
     * @param page
     * @param postsId
     */
    public synchronized void getCommunityRewardPeople(int page, String postsId){
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        // page -1 acts as a short preview request: it sends page "1" with pagesize "6". Any other
        // value is sent as is with pagesize "20". For example, -1 gives page=1,pagesize=6, and 2
        // gives page=2,pagesize=20.
        map.put("page",page== -1?"1":(page+""));
        map.put("pagesize",page== -1?"6":"20");
        OkGo.<HnCommunityRewardPeopleModel>post(NetConstant.setHttpUrl("/user/shortposts/giftlist_260")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityRewardPeopleModel>() {
            @Override
            public void onRequestSuccess(HnCommunityRewardPeopleModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_RewardPeopleList,postsId,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_RewardPeopleList,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_RewardPeopleList,code,message);
                }
            }
        });
    }

    /**
     * 我的评论列表接口
     * @param page
     */
    public synchronized void getCommunityMyComment(int page){
        // The request carries no user or post id, only paging, so the success key is "".
        HnHashMap map=new HnHashMap();
        map.put("page",page+"");
        map.put("pagesize","20");
        OkGo.<HnCommunityMyCommentModel>post(NetConstant.setHttpUrl("/user/shortposts/myComment")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityMyCommentModel>() {
            @Override
            public void onRequestSuccess(HnCommunityMyCommentModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_MyCommentList,"",response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_MyCommentList,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_MyCommentList,code,message);
                }
            }
        });
    }

    /**
     * 删除帖子接口
     * @param postsId
     */
    public synchronized void getCommunityDelete(String postsId, int position){
        // The post id is the key and the list position is the payload, so the listener can remove
        // that row after a successful delete.
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postsId);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/delete")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_Delete,postsId,position);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Delete,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Delete,code,message);
                }
            }
        });
    }

    /**
     * 发表帖子
     * @param postContent
     * @param postType
     * @param images
     * @param video
     */
    public synchronized void setCommunityPublish(String moodId, String postContent, String postType, String images, String video,String position, List<String> tagsList){
        HnHashMap map=new HnHashMap();
        map.put("post_content",postContent);
        // post_content, post_type and position are always put. images, video and mood_id are added
        // only when they are non-empty, so a text-only post sends none of them.
        map.put("post_type",postType);
        if (!TextUtils.isEmpty(images)) {
            map.put("images",images);
        }
        if (!TextUtils.isEmpty(video)) {
            map.put("video",video);
        }
        if (!TextUtils.isEmpty(moodId)) {
            map.put("mood_id",moodId);
        }
        map.put("position",position);
        // tagsList must not be null, because size() is called on it. An empty list sends no tags
        // field. A list such as ["a","b"] is sent as the single field tags=a,b, joined with
        // commas.
        if (tagsList.size()>0) {
            map.put("tags", TextUtils.join(",",tagsList));
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/add")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        // Success is keyed by null here, not by "" as in the other keyless calls.
                        // A listener that dereferences the key must allow for null under
                        // Commnunity_Publish.
                        listener.requestSuccess(Commnunity_Publish,null,response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Publish,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Publish,code,message);
                }
            }
        });
    }

    /**
     * 删除评论
     * @param commentId
     */
    public synchronized void getCommunityCommentDelete(String commentId, int position){
        // Deletes one comment and, on success, returns its id as the key and the caller's position
        // as the payload.
        HnHashMap map=new HnHashMap();
        map.put("comment_id",commentId);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/deleteComment")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_Comment_Delete,commentId,position);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Comment_Delete,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Comment_Delete,code,message);
                }
            }
        });
    }

    /**
     * 删除评论回复
     * @param replyId
     */
    public synchronized void getCommunityCommentReplyDelete(String replyId, int position){
        // Same shape as the comment delete, but it sends reply_id and reports under
        // Commnunity_CommentReply_Delete.
        HnHashMap map=new HnHashMap();
        map.put("reply_id",replyId);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/deleteReply")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_CommentReply_Delete,replyId,position);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_CommentReply_Delete,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_CommentReply_Delete,code,message);
                }
            }
        });
    }

    /**
     * 社区消息列表
     * @param page
     */
    public synchronized void getCommunityMessage(int page){
        HnHashMap map=new HnHashMap();
        map.put("page",page+"");
        // Messages are paged 10 at a time, a smaller size than the other lists in this class.
        map.put("pagesize","10");
        OkGo.<HnCommunityMessageModel>post(NetConstant.setHttpUrl("/user/shortposts/message")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityMessageModel>() {
            @Override
            public void onRequestSuccess(HnCommunityMessageModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_Message,"",response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_Message,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Message,code,message);
                }
            }
        });
    }

    /**
     * 帖子赞 评论 收藏请求
     * @param postId
     */
    public synchronized void getCommunityFunDialog(String postId){
        HnHashMap map=new HnHashMap();
        map.put("posts_id",postId);
        // Posts only the post id to simpleDetail and reports with key "". The listener therefore
        // cannot tell from the key which post the reply is for; it has to track that itself.
        OkGo.<HnCommunityFunModel>post(NetConstant.setHttpUrl("/user/shortposts/simpleDetail")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityFunModel>() {
            @Override
            public void onRequestSuccess(HnCommunityFunModel response,String message) {
                if (response.getC()==0) {
                    if (listener!=null) {
                        listener.requestSuccess(Commnunity_FunDialog,"",response);
                    }
                }else {
                    if (listener!=null) {
                        listener.requestFail(Commnunity_FunDialog,response.getC(),response.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_FunDialog,code,message);
                }
            }
        });
    }

    /**
     * 获取话题列表
     * @param type
     * @param searchKey
     */
    public synchronized void getCommunityTip(String type, String searchKey){
        HnHashMap map=new HnHashMap();
        map.put("type",type);
        // search_key is optional, as in getCommunityData. The type is always sent and comes back
        // as the success key.
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("search_key",searchKey);
        }
        OkGo.<HnCommunityTipModel>post(NetConstant.setHttpUrl("/user/shortposts/gettag")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityTipModel>() {
            @Override
            public void onRequestSuccess(HnCommunityTipModel response,String message) {
                // Unlike the calls above, this callback does not check the reply code, so any
                // parsed reply is reported as a success. A non-zero server code has to be read
                // from the model by the listener. addCommunityTip, deleteCommunityTip, the follow
                // lists, masterCancelRecommend and getCommunityMood behave the same way.
                if (listener!=null) {
                    listener.requestSuccess(Commnunity_Tip,type,response);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Tip,code,message);
                }
            }
        });
    }

    /**
     * 添加话题
     * @param content
     */
    public synchronized void addCommunityTip(String content){
        HnHashMap map=new HnHashMap();
        map.put("content",content);
        OkGo.<HnCommunityTipModel>post(NetConstant.setHttpUrl("/user/shortposts/addtag")).params(map).isMultipart(true).execute(new JsonCallback<HnCommunityTipModel>() {
            @Override
            public void onRequestSuccess(HnCommunityTipModel response,String message) {
                if (listener!=null) {
                    // The submitted text itself is the success key, so the listener can match the
                    // reply to the topic the user typed.
                    listener.requestSuccess(Commnunity_Add_Tip,content,response);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Add_Tip,code,message);
                }
            }
        });
    }

    /**
     * 删除话题
     */
    public synchronized void deleteCommunityTip(){
        // Sends no parameters and is not multipart. The reply is keyed by "".
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/deleteTag")).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response,String message) {
                if (listener!=null) {
                    listener.requestSuccess(Commnunity_Delete_Tip,"",response);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_Delete_Tip,code,message);
                }
            }
        });
    }

    /**
     * 获取首页关注的列表
     */
    public synchronized void getHomeFollowList(){
        // Fetches the followed-users list with no paging fields. The reply is reported under
        // HomeFollow with key "".
        OkGo.<HnHomeFollowModel>post(NetConstant.setHttpUrl("/user/user/follow")).execute(new JsonCallback<HnHomeFollowModel>() {
            @Override
            public void onRequestSuccess(HnHomeFollowModel response,String message) {
                if (listener!=null) {
                    listener.requestSuccess(HomeFollow,"",response);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(HomeFollow,code,message);
                }
            }
        });
    }

    /**
     * 获取首页关注的在线的列表
     */
    public synchronized void getHomeAttentionOnlineList(int page) {
        // Builds its fields with chained params calls instead of a map. It asks for up to 200
        // online users per page, the largest page size in this class.
        OkGo.<HnHomeFollowOnlineModel>post(NetConstant.setHttpUrl("/user/user/getMyFollowOnlineUser"))
                .params("page",page+"")
                .params("pagesize","200")
                .isMultipart(true).execute(new JsonCallback<HnHomeFollowOnlineModel>() {

            @Override
            public void onRequestSuccess(HnHomeFollowOnlineModel response, String message) {
                if (listener != null) {
                    listener.requestSuccess(HomeFollowOnline,"",response);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    listener.requestFail(HomeFollowOnline,code,message);
                }
            }
        });

    }

    /**
     * Sends posts_id and cancel_flg unchanged to cancelRecommend. The reply is parsed as the
     * online-follow model and reported with key "" under CommunityCancelRecommend. Any parsed
     * reply counts as a success without a code check.
     */
    public synchronized void masterCancelRecommend(String postsId, String cancel_flg){
        OkGo.<HnHomeFollowOnlineModel>post(NetConstant.setHttpUrl("/user/shortposts/cancelRecommend"))
                .params("posts_id",postsId)
                .params("cancel_flg",cancel_flg)
                .isMultipart(true).execute(new JsonCallback<HnHomeFollowOnlineModel>() {

            @Override
            public void onRequestSuccess(HnHomeFollowOnlineModel response, String message) {
                if (listener != null) {
                    listener.requestSuccess(CommunityCancelRecommend,"",response);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    listener.requestFail(CommunityCancelRecommend,code,message);
                }
            }
        });

    }

    /**
     * 获取发布心情配置
     */
    public synchronized void getCommunityMood(){
        // This is the only method here that calls requesting() before sending. A listener that
        // shows a loading state from that call sees it for the mood config alone, and must clear
        // it in both requestSuccess and requestFail.
        if (listener!=null) {
            listener.requesting();
        }
        // No parameters are sent. The whole mood configuration comes back in one reply, keyed by
        // "".
        OkGo.<HnDynamicsMoodModel>post(NetConstant.setHttpUrl("/user/shortposts/moodConfig")).execute(new JsonCallback<HnDynamicsMoodModel>() {
            @Override
            public void onRequestSuccess(HnDynamicsMoodModel response,String message) {
                if (listener!=null) {
                    listener.requestSuccess(Commnunity_MOOD_CONFIG,"",response);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener!=null) {
                    listener.requestFail(Commnunity_MOOD_CONFIG,code,message);
                }
            }
        });
    }

}
