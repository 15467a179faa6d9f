// Backend stand-in (package server): the start chain's paths: start ad, app config, profile (with
// the follow and fan counts of UserPaths), agreement pages and placeholder images (login paths are in LoginPaths).
package server;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FoundationPaths implements Paths {

    /** 启动广告 */
    public static class Ad {
        public String id = "1";
        public String name = "开屏广告";
        /** image 或 video */
        public String category = "image";
        /** 资源地址，空时用本服务的占位图 */
        public String source = "";
        public int duration = 3;
        /** externally（外链）或 room（房间） */
        public String targetCategory = "";
        public String targetInfo = "";
    }

    /** 本部分的状态 */
    public static class State {
        /** 当前的启动广告，null 为没有广告 */
        public Ad ad = new Ad();
        /** 请求过启动广告的设备 */
        public final Set<String> devices = new HashSet<>();
        /** 最新版本（设置里的 version）：版本号比装着的（清单 versionCode 1）大时客户端提示更新 */
        public final Version version = new Version();
        /** 客服微信号（青少年模式、靓号页上写着） */
        public String serviceWechat = "kefu_wechat";
    }

    /** 最新版本 */
    public static class Version {
        public String name = "1.0.0";
        public int code = 1;
        public String content = "";
        /** Y 强制更新 */
        public String force = "N";
        public String downloadUrl = "";
    }

    @Override
    public void register(BackendServer server) {
        server.route("/app/basic/startAd", call -> startAd(call));
        server.route("/app/basic/config", call -> config(call.server().state(State.class)));
        server.route("/user/profile/index", call -> withRelations(call, profile(call.requireUser())));
        server.routePrefix("/agreement/", call -> page(call.path));
        server.routePrefix("/static/img/", call -> Reply.raw("image/png", Png.solid(360, 640, colourOf(call.path))));
    }

    private Object startAd(Call call) {
        State state = call.server().state(State.class);
        String device = call.param("public_device_id", "");
        // 第一次来的设备算新设备
        boolean newDevice = state.devices.add(device);
        Ad ad = state.ad;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("new_device_flg", newDevice ? "Y" : "N");
        if (ad == null) {
            d.put("start_ad_id", "0");
            return d;
        }
        d.put("start_ad_id", ad.id);
        d.put("start_ad_name", ad.name);
        d.put("start_ad_source", ad.source.isEmpty() ? baseUrl() + "/static/img/start_ad_" + ad.id + ".png" : ad.source);
        d.put("start_ad_source_category", ad.category);
        d.put("duration", ad.duration);
        d.put("start_ad_target_category", ad.targetCategory);
        d.put("start_ad_target_info", ad.targetInfo);
        d.put("share_flg", "N");
        return d;
    }

    private Object config(State state) {
        Version v = state.version;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("service_wechat", state.serviceWechat);
        d.put("coin_name", "金币");
        d.put("dot_name", "钻石");
        d.put("technician_coin_name", "收益");
        d.put("withdraw_min_money", "100");
        d.put("user_change_nickname_interval_day", "30");
        d.put("search_key_words", "");
        d.put("examine_flg", "N");
        d.put("forbid_duration", new String[]{"1", "24", "72"});
        d.put("redpacket_rate", 10);
        d.put("private_redpacket_rate", 10);
        d.put("can_show_public_super", "Y");
        d.put("show_activity_tab", "N");
        d.put("mall_treasure_open", "N");
        d.put("customer_service_url", baseUrl() + "/agreement/bpour/customer_service.html");
        d.put("invite_view_show_flg", "Y");
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("app_version_name", v.name);
        version.put("app_version_code", v.code);
        version.put("app_version_content", v.content);
        version.put("app_version_is_force", v.force);
        version.put("app_version_download_url", v.downloadUrl);
        d.put("version", version);
        return d;
    }

    /** 个人信息：HnLoginModel.DBean 的字段 */
    public static Map<String, Object> profile(Users.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", u.id);
        d.put("user_number", u.number);
        d.put("user_account", u.account);
        d.put("user_nickname", u.nickname);
        d.put("user_avatar", u.avatar);
        d.put("user_gender", u.gender);
        d.put("user_birth", u.birth);
        d.put("user_phone", u.phone);
        d.put("user_coin", String.valueOf(u.coin));
        d.put("user_dot", String.valueOf(u.dot));
        d.put("user_rich_level", "1");
        d.put("user_charm_level", "1");
        d.put("user_teenagers_flg", "N");
        // 全服的 IM 群：即时通讯登录后加入，公屏发言和全服红包经它到达
        d.put("b_chat_room", ChatPaths.PUBLIC_GROUP);
        // 邀请好友页（“我的”页的邀请一行打开），由 UserPaths 提供
        d.put("invite_page_url", baseUrl() + "/invite/" + u.id);
        // 客服（常见问题）页：各页面从个人信息里读
        d.put("customer_service_url", baseUrl() + "/agreement/bpour/customer_service.html");
        d.put("has_password", u.password.isEmpty() ? "N" : "Y");
        d.put("user_create_time", String.valueOf(u.createTime));
        d.put("access_token", u.token);
        Map<String, Object> tim = new LinkedHashMap<>();
        tim.put("account", u.id);
        tim.put("account_type", "0");
        tim.put("app_id", "0");
        // 即时通讯签名：有就算已登录即时通讯
        tim.put("sign", "sig_" + u.id);
        d.put("tim", tim);
        d.putAll(u.extra);
        return d;
    }

    /** 个人信息加上关注数和粉丝数，和用户主页（UserPaths 的 /user/user/index）同出一处 */
    private static Map<String, Object> withRelations(Call call, Map<String, Object> d) {
        UserPaths.State s = call.server().state(UserPaths.State.class);
        String id = call.requireUser().id;
        d.put("user_follow_total", String.valueOf(s.follows.getOrDefault(id, new HashSet<>()).size()));
        d.put("user_fans_total", String.valueOf(UserPaths.fansOf(s, id).size()));
        return d;
    }

    private static Reply page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h3>" + name + "</h3><p>本页由后端替身提供。</p></body></html>";
        return Reply.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** 占位图的颜色由文件名决定，不同的图看得出不同 */
    private static int colourOf(String path) {
        int h = path.hashCode();
        return 0x404040 | (h & 0xbfbfbf);
    }

    private static String baseUrl() {
        return System.getProperty(BackendServer.BASE_URL_PROPERTY, "");
    }
}
