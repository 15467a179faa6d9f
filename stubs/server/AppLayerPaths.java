// Backend stand-in (package server): the app layer's paths: the month super-user
// config (ornament prefix, effects, bubble art, H5 links), answered per user from this part's state.
package server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AppLayerPaths implements Paths {

    /** 本部分的状态 */
    public static class State {
        /** 上个月是月超的用户 ID */
        public final Set<String> lastMonthSuperUsers = new LinkedHashSet<>();
        /** 月超用户的气泡九宫格图，空为没有 */
        public String bubble9patch = "";
    }

    @Override
    public void register(BackendServer server) {
        server.route("/app/basic/monthSuperUserConfig", call -> superUserConfig(call));
    }

    /** 把一个用户记为上月月超 */
    public static void setLastMonthSuperUser(BackendServer server, String userId) {
        server.state(State.class).lastMonthSuperUsers.add(userId);
    }

    private Object superUserConfig(Call call) {
        State state = call.server().state(State.class);
        Users.User user = call.user();
        boolean superUser = user != null && state.lastMonthSuperUsers.contains(user.id);
        String base = System.getProperty(BackendServer.BASE_URL_PROPERTY, "");
        Map<String, Object> d = new LinkedHashMap<>();
        // 头像框等装饰只给文件名，前缀拼上才是地址
        d.put("ornament_source_prefix", base + "/static/ornament/");
        d.put("online_svga", "");
        d.put("h5_url", base + "/agreement/super/month_super.html");
        d.put("anchor_center_url", base + "/agreement/super/anchor_center.html");
        d.put("is_last_month_super_user", superUser ? "Y" : "N");
        d.put("profile_svga", "");
        d.put("opinion_collection_url", base + "/agreement/super/opinion.html");
        Map<String, Object> bubble = new LinkedHashMap<>();
        bubble.put("user_bubble_9patch", superUser ? state.bubble9patch : "");
        Map<String, Object> corners = new LinkedHashMap<>();
        for (String k : new String[]{"left_top", "right_top", "left_bottom", "right_bottom", "left_bottom_2", "right_bottom_2"}) {
            corners.put(k, "");
        }
        bubble.put("user_bubble_gif_list", corners);
        d.put("bubble_info", bubble);
        return Reply.ok(d);
    }
}
