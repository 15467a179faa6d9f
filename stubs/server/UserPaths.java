// Backend stand-in (package server): users' own pages (part "user"): wealth and charm levels worked
// out from the gift ledger (server.HomePaths), and the share-success report.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserPaths implements Paths {

    /** 升到各级所需的经验：第 i 项是 i 级的起点 */
    public static final long[] LEVEL_EXP = {0, 100, 500, 2000, 10000, 50000, 200000};
    /** 收到 1 个礼物币值计 100 点魅力值；送出 1 个计 1 点财富值 */
    public static final long CHARM_PER_COIN = 100;

    /** 一次分享成功的上报 */
    public static class Share {
        public String userId;
        public String category;
        public String method;
        public String sharedUserId;
    }

    /** 本部分的状态 */
    public static class State {
        public final List<Share> shares = new ArrayList<>();
    }

    @Override
    public void register(BackendServer server) {
        server.route("/user/profile/richLevel", call -> level(call, true));
        server.route("/user/profile/charmLevel", call -> level(call, false));
        server.route("/user/profile/shareSuccess", call -> shareSuccess(call));
    }

    /** 财富值：送出礼物的总额；魅力值：收到礼物总额乘 CHARM_PER_COIN */
    public static long exp(BackendServer server, String userId, boolean rich) {
        long sum = 0;
        for (HomePaths.Gift g : server.state(HomePaths.State.class).gifts) {
            if (userId.equals(rich ? g.fromUserId : g.toUserId)) sum += g.amount;
        }
        return rich ? sum : sum * CHARM_PER_COIN;
    }

    /** 经验对应的等级（0 起） */
    public static int levelOf(long exp) {
        int level = 0;
        for (int i = 0; i < LEVEL_EXP.length; i++) {
            if (exp >= LEVEL_EXP[i]) level = i;
        }
        return level;
    }

    private static Object level(Call call, boolean rich) {
        Users.User me = call.requireUser();
        long exp = exp(call.server(), me.id, rich);
        int level = levelOf(exp);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_level", String.valueOf(level));
        d.put("user_exp", exp);
        // 满级时下一级经验就是当前级的起点
        d.put("next_level_exp", LEVEL_EXP[Math.min(level + 1, LEVEL_EXP.length - 1)]);
        List<Map<String, Object>> rules = new ArrayList<>();
        for (String title : rich ? new String[]{"财富勋章", "进场特效", "专属座驾"} : new String[]{"魅力勋章", "主页装扮", "专属铭牌"}) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("title", title);
            r.put("icon", "");
            rules.add(r);
        }
        d.put("icon_rule", rules);
        return d;
    }

    private static Object shareSuccess(Call call) {
        Share s = new Share();
        s.userId = call.requireUser().id;
        s.category = call.param("category", "");
        s.method = call.param("method", "");
        s.sharedUserId = call.param("user_id", "");
        call.server().state(State.class).shares.add(s);
        return null;
    }
}
