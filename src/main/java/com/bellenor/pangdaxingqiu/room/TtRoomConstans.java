/*
 * Gathers the string keys the room code compares against: room categories, roles, queue types,
 * music settings, order states, list types and rank places. It pairs them with predicates that
 * test a value against these keys and with view helpers that draw a room background, a hat and a
 * category tag. The predicates compare with equals on the constant, so a null argument gives
 * false, except isNewRoomTip, which treats null or empty as new. The category tag text and colors
 * come from two parallel if chains, so a new category must be added to both setRoomTipNameAndBg
 * and getRoomTipName to stay consistent.
 */
package com.bellenor.pangdaxingqiu.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.coorchice.library.SuperTextView;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.TxGiftSVGACacheControl;

public class TtRoomConstans {

    /**团战boss排队*/
    public static final String ROOM_WAIT_BOSS = "boss";
    /**普通用户排队*/
    public static final String ROOM_WAIT_NORMAL = "ordinary";
    /**房间类型普通*/
    public static final String ROOM_CATE_NORMAL = "normal";
    /**房间类型 音乐房*/
    public static final String ROOM_CATE_MUSIC = "music";
    /**房间类型 电台房*/
    public static final String ROOM_CATE_RADIO = "radio";
    /**房间类型 交友房*/
    public static final String ROOM_CATE_FRIEND = "friend";
    /**
     * Counted as a known category by isNewRoomTip, yet it has no branch of its own in the tag
     * methods, so its tag falls back to normal chat.
     */
    public static final String ROOM_SMALL_CIRCLE = "circle";
    /**房间类型 PK房*/
    public static final String ROOM_CATE_TEAMBATTLES = "team_battles";
    /**房间类型 点单房*/
    public static final String ROOM_CATE_ORDER = "order";
    /**
     * 特殊厅*/
    public static final String ROOM_LIVE = "live";
    /**王者*/
    public static final String GUARD_GOLD = "gold";
    /**白银*/
    public static final String GUARD_SILVER = "silver";
    /**青铜*/
    public static final String GUARD_BRONZE = "bronze";
    /**团战boss位*/
    public static final int BOSS_SEAT_NUMBER = 9;
    /**房主上麦独有*/
    public static final int HOST_SEAT_NUMBER = 0;
    /**房间普通用户 在线*/
    public static final String ROOM_ROLE_NORMAL = "normal";
    /**房间用户 超管*/
    public static final String ROOM_ROLE_SUPERADMIN = "super_admin";
    /**房间用户 房主*/
    public static final String ROOM_ROLE_OWNER = "owner";
    /**房间用户 管理员*/
    public static final String ROOM_ROLE_ADMIN = "admin";
    /**播放方式随机*/
    public static final String MUSIC_PLAY_MODEL_RANDOM = "music_play_model_random";
    /**播放方式单曲*/
    public static final String MUSIC_PLAY_MODEL_ONE = "music_play_model_one";
    /**播放方式列表*/
    public static final String MUSIC_PLAY_MODEL_LIST  = "music_play_model_list";
    /**播放方式*/
    public static final String MUSIC_PLAY_MODEL  = "music_play_model";
    /**音乐基本数据*/
    public static final String MUSIC_DATA  = "music_data";
    /**音乐基本数据*/
    public static final String MUSIC_NEW_DATA  = "music_data_new";
    /**音乐列表*/
    public static final String MUSIC_SOUND  = "music_sound";
    /**正在播放的音乐列表*/
    public static final String MUSIC_SOUND_INDEX  = "music_sound_index";
    /**音乐开关*/
    public static final String MUSIC_SOUND_OPEN  = "music_sound_open";
    /**取消订单*/
    public static final String ORDER_STATE_CANCEL = "cancel";
    /**完成订单*/
    public static final String ORDER_STATE_OVER = "over";
    /**普通房间模式*/
    public static final String ROOM_MODEL_FREE = "free";
    /**认证限制*/
    public static final String ROOM_MODEL_AUTH = "auth";
    /**主动模式*/
    public static final String ROOM_TOMIC_ACTIVE = "active";
    /**被动模式*/
    public static final String ROOM_TOMIC_PASSIVE = "passive";
    /**收藏*/
    public static final String ROOM_LIST_TYPE_COLLECT = "collect";
    /**推荐*/
    public static final String ROOM_LIST_TYPE_RECOMMEND = "recommend";
    /**热门*/
    public static final String ROOM_LIST_TYPE_HOT = "hot";
    /**
     * The list-type keys here and below are plain strings matched with equals, so their exact
     * spelling matters.
     */
    public static final String ROOM_LIST_TYPE_DOUGHNUT = "doughnut";
    public static final String ROOM_LIST_TYPE_DOUGHNUT_RECOMMEND = "doughnut_index";
    /**分类*/
    public static final String ROOM_LIST_TYPE_CATEGORY = "category";
    public static final String ROOM_LIST_TYPE_PART_CATEGORY = "party_category";
    /**用户*/
    public static final String ROOM_LIST_TYPE_USER = "user";
    /**搜索*/
    public static final String ROOM_LIST_TYPE_SEARCH = "search";
    /**周榜名次*/
    public static final String PK_Rank_Week_One = "first_place";
    /**
     * Together with PK_Rank_Week_One these are the three weekly place keys, first through third.
     */
    public static final String PK_Rank_Week_Second = "second_place";
    public static final String PK_Rank_Week_Third = "third_place";


    public static final String MUSIC_UserState_Exit = "exit";

    /*判断是不是boss排麦*/
    public static boolean isRoomWaitBoss(String waitType) {
        // True only for exactly "boss"; null, empty or "ordinary" give false.
        if (!TextUtils.isEmpty(waitType) && ROOM_WAIT_BOSS.equals(waitType)) {
            return true;
        }
        return false;
    }
    /**普通用户的排麦状态*/
    public static boolean isRoomWaitNormal(String waitType) {
        if (!TextUtils.isEmpty(waitType) && ROOM_WAIT_NORMAL.equals(waitType)) {
            return true;
        }
        return false;
    }
    /**只要有等待*/
    public static boolean isRoomWait(String waitType) {
        // Any non-empty value counts as waiting, including "boss", "ordinary" or an unknown
        // string.
        if (TextUtils.isEmpty(waitType)) {
            return false;
        }
        return true;
    }
    /**是否是管理员*/
    public static boolean userIsAdmin(String role) {
        // Admin only; "owner" and "super_admin" give false here, and userIsOwnerOrAdmin or
        // userIsManage cover the wider groups.
        if (ROOM_ROLE_ADMIN.equals(role)) {
            return true;
        }
        return false;
    }
    /**是否是房主*/
    public static boolean userIsOwner(String role) {
        if (ROOM_ROLE_OWNER.equals(role)) {
            return true;
        }
        return false;
    }
    /**是否是房主或管理员*/
    public static boolean userIsOwnerOrAdmin(String role) {
        // Leaves out super admin; for example "super_admin" gives false here but true in
        // userIsManage.
        if (ROOM_ROLE_OWNER.equals(role) || ROOM_ROLE_ADMIN.equals(role)) {
            return true;
        }
        return false;
    }
    /**是否是超管或房主*/
    public static boolean userIsSuperOrOwner(String role) {
        if (ROOM_ROLE_SUPERADMIN.equals(role) || ROOM_ROLE_OWNER.equals(role)) {
            return true;
        }
        return false;
    }

    /**是否是超管*/
    public static boolean userIsSuperAdmin(String role) {
        if (ROOM_ROLE_SUPERADMIN.equals(role)) {
            return true;
        }
        return false;
    }
    /**是否是有管理*/
    public static boolean userIsManage(String role) {
        // The union of the three privileged roles, so only "normal", null or an unknown role
        // returns false.
        if (ROOM_ROLE_SUPERADMIN.equals(role) || ROOM_ROLE_OWNER.equals(role) || ROOM_ROLE_ADMIN.equals(role)) {
            return true;
        }
        return false;
    }

    /**是否为新型房间（为空或不属于已知的房间类型）*/
    public static boolean isNewRoomTip(String roomType) {
        // Null or empty counts as a new room type.
        if (TextUtils.isEmpty(roomType)) {
            return true;
        }
        // Beyond the six ROOM_CATE values, the live set value from HnLiveBiz and "circle" also
        // count as known. For example, "music" returns false, while an unlisted value such as
        // "abc" falls through and returns true.
        if (ROOM_CATE_NORMAL.equals(roomType)
                || ROOM_CATE_MUSIC.equals(roomType)
                || ROOM_CATE_RADIO.equals(roomType)
                || ROOM_CATE_FRIEND.equals(roomType)
                || ROOM_CATE_TEAMBATTLES.equals(roomType)
                || ROOM_CATE_ORDER.equals(roomType)
                || HnLiveBiz.LIVE_ROOM_SET_LIVE.equals(roomType)
                || ROOM_SMALL_CIRCLE.equals(roomType)) {
            return false;
        }
        return true;
    }

    /**房间的背景*/
    public static void setRoomBg(ImageView bg, SVGAImageView svgaImageView, String img, String svgaUrl) {

        // Does nothing unless both views are present.
        if (bg == null || svgaImageView == null) {
            return;
        }
        bg.setVisibility(View.VISIBLE);
        // 设置封面
        {
            // With neither image nor svga, the default background is set. Any earlier animation is
            // stopped and cleared before returning.
            if (TextUtils.isEmpty(img) && TextUtils.isEmpty(svgaUrl)) {
                // With neither image nor animation, the default drawable is shown.
                FrescoExtKt.setGlideUrlSelf(bg, R.drawable.icon_room_bg_nomal_1);
                svgaImageView.stopAnimation(true);
                svgaImageView.clearAnimation();
                return;
            } else {

                // This branch runs when at least one of the two is non-empty, so img may be empty
                // here while svgaUrl is set. A non-empty result is taken as a local cached file
                // path.
                String cacheFilePath = TxGiftSVGACacheControl.getInstance().isNeedDownloadBigGift(img, img);

                // The local file is used when the cache has one; otherwise the image loads from
                // its URL, and each case is logged.
                if (!TextUtils.isEmpty(cacheFilePath)) {
                    HnWriteLogSDCard.writeLog("缓存", "svga文件本地：房间内大背景：" + img);
                    FrescoExtKt.setGlideFileSelf(bg, cacheFilePath);
                } else {
                    HnWriteLogSDCard.writeLog("缓存", "svga文件网络：房间内大背景：" + img);
                    FrescoExtKt.setGlideUrlSelf(bg, img);
                }
            }
        }

                // 设置动效
        {
            // The previous animation is stopped and cleared before anything else, so an old effect
            // never keeps playing when the new URL is empty or still loading.
            svgaImageView.stopAnimation(true);
            svgaImageView.clearAnimation();
            if (TextUtils.isEmpty(svgaUrl)) {
                return;
            }
            // The first callback runs when the entity loads and the second on failure. Each
            // returns null because the Kotlin function types expect a Unit result.
            SVGALoadUtilKt.loadSVGAWithCache(svgaUrl, entity -> {
                if (svgaImageView != null) {
                    // The view is made visible before playback because the failure path may have
                    // hidden it on an earlier call.
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.setVideoItem(entity);
                    svgaImageView.startAnimation();

                }
                return null;
            }, () -> {

                if (svgaImageView != null) {
                    // On failure the view is hidden, and the animation is torn down only if one is
                    // still running.
                    svgaImageView.setVisibility(View.GONE);
                    if (svgaImageView.isAnimating()) {
                        svgaImageView.stopAnimation();
                        svgaImageView.clearAnimation();
                        svgaImageView.clear();
                    }
                }
                return null;
            });

        }
    }

    /**
     * 设置帽子
     */
    public static void setHeadHat(HnHeadWearContainerView headImg, String beret, boolean girl) {
        int berets;
        // Integer.parseInt throws on null, empty or non-numeric text, and the catch hides the hat.
        try {
            berets = Integer.parseInt(beret);
        } catch (Exception ignored) {
            headImg.setVisibility(View.GONE);
            // Resource 0 is loaded so no earlier hat stays drawn on a reused view.
            headImg.loadFrescoRes(0);
            return;
        }
        // Values 1 to 3 pick a hat level, and the girl flag picks the set: "2" with girl false
        // loads icon_hat_boy_2. Any other number, such as 0 or 4, hides the view.
        if (berets == 1) {
            headImg.setVisibility(View.VISIBLE);
            headImg.loadFrescoRes(girl ? R.drawable.icon_hat_gril_1 : R.drawable.icon_hat_boy_1);

        } else if (berets == 2) {
            headImg.setVisibility(View.VISIBLE);
            headImg.loadFrescoRes(girl ? R.drawable.icon_hat_gril_2 : R.drawable.icon_hat_boy_2);

        } else if (berets == 3) {
            headImg.setVisibility(View.VISIBLE);
            headImg.loadFrescoRes(girl ? R.drawable.icon_hat_gril_3 : R.drawable.icon_hat_boy_3);

        } else {
            headImg.setVisibility(View.GONE);
            headImg.loadFrescoRes(0);
        }
    }

    public static boolean isGoodRoomNumber(String roomDisplayId, String roomNumber) {
        // Depends only on roomDisplayId: true when it is non-empty and at most seven characters,
        // so "1234567" gives true and "12345678" false.
        if (TextUtils.isEmpty(roomDisplayId) || roomDisplayId.length() > 7) {
            return false;
        }
        return true;
    }

    /**房间标签*/
    public static void setRoomTipNameAndBg(SuperTextView view, String roomType) {

        // Each branch sets the label and a gradient start and end color as opaque ARGB ints. Any
        // other type, including null, "normal", "circle" and "live", falls to the normal chat tag.
        if (ROOM_CATE_TEAMBATTLES.equals(roomType)) {
            view.setText(R.string.team_battles);
            view.setShaderStartColor(0xff8b7fff);
            view.setShaderEndColor(0xff493eff);
        } else if (ROOM_CATE_MUSIC.equals(roomType)) {
            view.setText(R.string.music);
            //# FF7FC1
            view.setShaderStartColor(0xffff7fc1);
            //# F43EFF
            view.setShaderEndColor(0xfff43eff);
        } else if (ROOM_CATE_FRIEND.equals(roomType)) {
            view.setText(R.string.making_friends);
            view.setShaderStartColor(0xffff6e77);
            view.setShaderEndColor(0xffff4d63);
        } else if (ROOM_CATE_RADIO.equals(roomType)) {
            view.setText(R.string.radio);
            view.setShaderStartColor(0xff80d9ff);
            view.setShaderEndColor(0xff3ec6ff);
        }else if (ROOM_CATE_ORDER.equals(roomType)) {
            view.setText(R.string.room_order);
            view.setShaderStartColor(0xffff996e);
            view.setShaderEndColor(0xffff693f);
        }
        else {
            view.setText(R.string.normal_chat);
            view.setShaderStartColor(0xff9f7fff);
            view.setShaderEndColor(0xffb53eff);
        }

    }

    /**房间标签*/
    public static String getRoomTipName(String roomType) {

        // Mirrors the text chosen by setRoomTipNameAndBg, so both mappings must change together.
        // Unknown or null types return the normal chat label.
        if (ROOM_CATE_TEAMBATTLES.equals(roomType)) {
            return HnUiUtils.getString(R.string.team_battles);

        } else if (ROOM_CATE_MUSIC.equals(roomType)) {
            return HnUiUtils.getString(R.string.music);

        } else if (ROOM_CATE_FRIEND.equals(roomType)) {
            return HnUiUtils.getString(R.string.making_friends);

        } else if (ROOM_CATE_RADIO.equals(roomType)) {
            return HnUiUtils.getString(R.string.radio);


        }else if (ROOM_CATE_ORDER.equals(roomType)) {
            return HnUiUtils.getString(R.string.room_order);

        }
        else {
            return HnUiUtils.getString(R.string.normal_chat);

        }

    }


}
