/*
 * Holds the string identifiers a tracking layer records for screens and tabs, room-entry sources,
 * skill-application steps and one-tap login outcomes, along with an app ID and key pair.
 * Everything sits in the companion object of an otherwise empty class, so Kotlin callers read the
 * values as HnTrackingConstant.NAME without creating an instance. The properties are plain vals
 * rather than const vals, so they are not inlined at compile time, and Java callers reach them
 * through getters on HnTrackingConstant.Companion.
 */
package com.bellenor.pangdaxingqiu.track

class HnTrackingConstant {

    companion object {
        /* Tracking
   * 采集扒，数据埋点*/
        val APP_ID = "YOUR_APP_ID"
        val APP_KEY = "YOUR_APP_KEY"

        /**
         * MAIN_ACTIVITY is the only value written in class-name casing rather than lower snake
         * case.
         */
        val MAIN_ACTIVITY = "MainActivity"
        //首页/
        val HOME = "" //首页  默认事件 不用触发
        /**
         * Callers only see the string value, so editing a value changes what is recorded under
         * that name, while renaming the val only touches source references.
         */
        val HOME_RECOMMEND = "first_page_recommend"        //首页推荐
        val HOME_DISCOVERY = "first_page_find"     //首页发现
        val HOME_ATTENTION = "first_page_interest"     //首页关注


        val HOME_DISCOVERY_FRIEND = "find_look_friend"//找好朋友
        val HOME_DISCOVERY_FRIEND_SEND = "look_friend_I_also_send"//找好朋友模块， 我也发
        val HOME_DISCOVERY_ONLINE = "find_online_new_user"//发现-在线新人
        val HOME_DISCOVERY_ONLINE_HIT = "online_new_user_pat"//在线新人-拍一拍
        val HOME_DISCOVERY_SING = "find_unbridled_sing"//发现-大家放开唱
        val HOME_DISCOVERY_SING_QUICH_MATCH = "unbridled_sing_quick_match"//大家放开唱-闪电匹配
        val HOME_DISCOVERY_GAME = "find_game_openblack"//发现-大家放开打
        val HOME_DISCOVERY_GAME_QUICH_ORDER = "game_openblack_quick_order"//大家放开打-闪电匹配
        val HOME_DISCOVERY_WALL = "find_express_wall"//发现-表白墙
        /**
         * Unlike the other discovery entries, this value has no find_ prefix, so grouping events
         * by string prefix will not place it with HOME_DISCOVERY_WALL.
         */
        val HOME_DISCOVERY_WALL_DETAIL = "confession_2"//表白广场效果-表白墙-详情
        val HOME_DISCOVERY_TOPIC = "find_hot_topic"//发现-热门话题


        val HOME_RANK = "first_page_list"           //首页 榜单
        val HOME_SEARCH = "first_page_search"         //首页 搜索
        /**
         * HOME_SPEED_MATCHING uses a home_ prefix instead of the first_page_ prefix shared by
         * HOME_RECOMMEND, HOME_DISCOVERY, HOME_ATTENTION, HOME_RANK and HOME_SEARCH.
         */
        val HOME_SPEED_MATCHING = "home_match"// 首页闪电匹配开始
        //派对
        val PARTY = ""                              //派对 默认
        val PARTY_RANK = "party_list"               //派对 榜单
        //直播
        val LIVE = ""                               //直播 默认
        val LIVE_RANK = "hothat_hotchat_list" //直播 榜单
        //消息
        val MESSAGE = "message"                     //消息 默认
        val MESSAGE_EACHOTHER = "message_interactive_message"       //消息 互动消息
        val MESSAGE_SYS = "message_system_informs"                        //消息 系统通知
        val MESSAGE_NOTICE = "message_icecream_announcement"          //消息 宇宙播报
        val MESSAGE_TOP_MSG = "message_headlines"   //消息 头条报道
        val MESSAGE_MOST_RICH = "message_rich_list" //消息 最富甲星球
        //我的
        val MINE = "mine"                          //我的 默认
        val MINE_PERSONALITY_MALL =
            "mine_decorative_mall"        //我的 装饰商城
        val MINE_SKILL = "mine_god_exclusive"                 //我的 技能主页
        val MINE_FOLLOW = "mine_focus_on"                 //我的 我的关注
        val MINE_FANS = "mine_fans"                       //我的 我的粉丝
        val MINE_COMMUNITY = "mine_dynamic"                    //我的 社区动态
        val MINE_COLLECT =
            "mine_collection"          //我的 收藏
        val MINE_WALLECT =
            "mine_wallet"              //我的 钱包
        val MINE_TASK = "mine_task_center"//我的 任务中心
        val MINE_HOST_AUTH =
            "mine_host_authentication"                                               //我的  主持人认证
        val MINE_PARTY =
            "mine_individual_party"                                                     //我的 个人派对

        //首页对话框 / 进入房间
        val ENTER_ROOM_HOME_DIALOG =
            "first_popupwindow_enter_room"
        val ENTER_ROOM_HOME_RECOMMOND =
            "first_recommend_enter_room"
        val ENTER_ROOM_PARTY_LIST =
            "party_table_enter_room"
        val ENTER_ROOM_EXPANSION_FRIEND =
            "expansion_friend_enter_room"
        val ENTER_ROOM_USER_HOME_PAGE =
            "personal_page_enter_room"
        val ENTER_ROOM_BANNER = "banner_enter_room"
        val ENTER_ROOM_INVITE_MSG =
            "message_invite_enter_room"
        val ENTER_ROOM_PARTY_RANK =
            "party_list_enter_room"
        val ENTER_ROOM_PUSH = "push_enter_room"
        /**
         * This value and ENTER_ROOM_HOME_PARTY_BANNER are the only room-entry values that do not
         * end in enter_room, so a filter on that suffix misses both.
         */
        val ENTER_ROOM_FOOTPRINT_INTO =
            "footprint_into_the_room"
        val ENTER_ROOM_HOME_PARTY_BANNER =
            "home_recommended_rooms"

        //技能申请
        val SKILL_CHOOSE = "file_an_application"

        //技能申请 实名认证页
        val SKILL_APPLY_REAL_NAME =
            "apply_real_name"
        val SKILL_APPLY_SELECT_SKILLS =
            "apply_select_skills"
        val SKILL_APPLY_ORDER_RECORD =
            "apply_order_record"
        val SKILL_APPLY_MANAGER = "apply_manage"
        val SKILL_APPLY_ANSWER_QUESTION =
            "apply_answer_questions"
        val SKILL_APPLY_UNDER_REVIEW =
            "apply_under_review"
        val SKILL_APPLY_SUBMIT_INFOMATION =
            "apply_submit_information"
        /**
         * SKILL_APPLY_FIRM_ORDER lacks the apply_ prefix that the other SKILL_APPLY values share,
         * so it will not group with them by prefix.
         */
        val SKILL_APPLY_FIRM_ORDER =
            "firm_order"

        //用户主页
        val USER_HOME_CLICK =
            "personal_home_page"


        //闪验 数据收集

        val LOGIN_NUMBER = "local_number"  // 调用取号接口
        /**
         * The four one_login values form two success and failure pairs: the _sdk suffix marks the
         * pre-fetch pair, and the pair without it covers authentication.
         */
        val LOGIN_SUCCESS_SDK =
            "one_login_success_sdk"  // 闪验预取号获取成功返回数据
        val LOGIN_FAILED_SDK =
            "one_login_failed_sdk"  // 闪验预取号获取失败返回数据
        val LOGIN_FAILED =
            "one_login_failed"  // 闪验登录认证失败时
        val LOGIN_SUCCESS =
            "one_login_success"  // 闪验登录认证成功时

    }

}
