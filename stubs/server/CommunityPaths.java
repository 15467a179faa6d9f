// Backend stand-in (package server): the community part's paths (part "community"): posts (publish
// rule, publish, feed, like), voice cards (publish) and the confession wall (list new/hot/mine, detail,
// like, replies, report, rank), answered from this part's state.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommunityPaths implements Paths {

    /** 一面表白墙 */
    public static class Wall {
        public String id;
        public String fromUserId;
        public String toUserId;
        public String content;
        public long createTime = System.currentTimeMillis() / 1000;
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<WallReply> replies = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
        /** 上墙礼物的金币数（榜单按一对人的总数排） */
        public long coin;
    }

    /** 表白墙的一条评论（replyTo 为 "0" 是一级评论，否则是它所回复的评论 id） */
    public static class WallReply {
        public String id;
        public String replyTo;
        public String userId;
        public String atUserId;
        public String content;
        public long createTime = System.currentTimeMillis() / 1000;
    }

    /** 一条动态 */
    public static class Post {
        public String id;
        public String userId;
        public String type;
        public String content;
        public String images;
        public long createTime = System.currentTimeMillis() / 1000;
        public final Set<String> likes = new LinkedHashSet<>();
    }

    /** 一张声音名片 */
    public static class Voice {
        public String id;
        public String userId;
        public String url;
        public int duration;
        public String wordId;
        public String topicId;
    }

    /** 本部分的状态 */
    public static class State {
        public final List<Post> posts = new ArrayList<>();
        public final List<Voice> voices = new ArrayList<>();
        public final List<Wall> walls = new ArrayList<>();
        public int nextId = 1;
    }

    @Override
    public void register(BackendServer server) {
        server.route("/user/shortposts/checkRule", call -> {
            // 没绑手机号的用户不能发布（10010，客户端转去绑定）
            if (call.requireUser().phone.isEmpty())
                return Reply.fail(10010, "请先绑定手机号");
            return Reply.ok(null);
        });
        server.route("/user/shortposts/add", this::addPost);
        server.route("/user/shortposts/like", this::postLike);
        server.route("/user/voice/add", this::addVoice);
        server.route("/user/lovewall/rank", this::wallRank);
        server.route("/user/shortposts/index", this::postList);
        server.route("/user/lovewall/list", this::wallList);
        server.route("/user/lovewall/detail", call -> Reply.ok(wallJson(call, wall(call))));
        server.route("/user/lovewall/like", this::wallLike);
        server.route("/user/lovewall/replyList", this::replyList);
        server.route("/user/lovewall/addReply", this::addReply);
        server.route("/user/lovewall/deleteReply", this::deleteReply);
        server.route("/user/lovewall/replyDetails", call -> Reply.ok(replyJson(call.server(), findReply(call, call.require("love_wall_reply_id")))));
        server.route("/user/lovewall/report", call -> {
            wall(call).reports.add(call.requireUser().id + ":" + call.require("content"));
            return Reply.ok(null);
        });
    }

    /** 发动态：文字和图片都没有时不发 */
    private Object addPost(Call call) {
        Users.User me = call.requireUser();
        Post p = new Post();
        p.userId = me.id;
        p.type = call.param("post_type", "1");
        p.content = call.param("post_content", "").trim();
        p.images = call.param("images", "");
        if (p.content.isEmpty() && p.images.isEmpty())
            return Reply.fail(Users.PARAM_ERROR, "请输入内容");
        State state = call.server().state(State.class);
        synchronized (state) {
            p.id = "p" + state.nextId++;
            state.posts.add(0, p);
        }
        return Reply.ok(null);
    }

    /** 动态点赞：is_like Y 点赞，N 取消 */
    private Object postLike(Call call) {
        Users.User me = call.requireUser();
        String id = call.require("posts_id");
        for (Post p : call.server().state(State.class).posts) {
            if (p.id.equals(id)) {
                synchronized (p) {
                    if ("Y".equals(call.require("is_like")))
                        p.likes.add(me.id);
                    else
                        p.likes.remove(me.id);
                }
                return Reply.ok(null);
            }
        }
        return Reply.fail(Users.PARAM_ERROR, "动态不存在");
    }

    /** 发声音名片：要有录音地址和时长 */
    private Object addVoice(Call call) {
        Users.User me = call.requireUser();
        Voice v = new Voice();
        v.userId = me.id;
        v.url = call.require("voice_url");
        v.duration = call.intParam("voice_duration", 0);
        v.wordId = call.param("voice_word_id", "");
        v.topicId = call.param("topic_id", "");
        if (v.duration <= 0)
            return Reply.fail(Users.PARAM_ERROR, "录音时长不对");
        State state = call.server().state(State.class);
        synchronized (state) {
            v.id = "v" + state.nextId++;
            state.voices.add(0, v);
        }
        return Reply.ok(null);
    }

    /** 爆墙榜：同一对人（送的人、收的人）的上墙金币合计，多的在前 */
    private Object wallRank(Call call) {
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (Wall w : call.server().state(State.class).walls)
            sums.computeIfAbsent(w.fromUserId + "," + w.toUserId, k -> new long[1])[0] += w.coin;
        List<Map.Entry<String, long[]>> pairs = new ArrayList<>(sums.entrySet());
        pairs.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, long[]> e : pairs) {
            String[] ids = e.getKey().split(",");
            Users.User u = call.server().users().byId(ids[0]);
            Users.User g = call.server().users().byId(ids[1]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", ids[0]);
            m.put("gu_user_id", ids[1]);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("gu_user_avatar", g == null ? "" : g.avatar);
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("gu_user_nickname", g == null ? "" : g.nickname);
            m.put("total_coin", String.valueOf(e.getValue()[0]));
            m.put("rank", list.size() + 1);
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rule_href", "");
        d.put("list", list);
        return Reply.ok(d);
    }

    /** 动态列表，新的在前；search_key 按内容筛选 */
    private Object postList(Call call) {
        Users.User me = call.user();
        String key = call.param("search_key", "");
        List<Post> all = new ArrayList<>();
        for (Post p : call.server().state(State.class).posts) {
            if (key.isEmpty() || p.content.contains(key))
                all.add(p);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Post p = all.get(i);
            Users.User u = call.server().users().byId(p.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("short_posts_id", p.id);
            m.put("user_id", p.userId);
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("user_gender", u == null ? "" : u.gender);
            m.put("short_posts_type", p.type);
            m.put("short_posts_word", p.content);
            m.put("short_posts_images", p.images);
            List<String> images = p.images.isEmpty() ? new ArrayList<>() : java.util.Arrays.asList(p.images.split(","));
            m.put("short_posts_images_list", images);
            m.put("short_posts_images_list_show", images);
            m.put("is_like_user", me != null && p.likes.contains(me.id) ? "Y" : "N");
            m.put("short_posts_like_num", p.likes.size());
            m.put("create_time", String.valueOf(p.createTime));
            items.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("items", items);
        return Reply.ok(d);
    }

    /** 送出一面表白墙（送礼上墙），返回墙 */
    public static Wall addWall(BackendServer server, String fromUserId, String toUserId, String content) {
        State state = server.state(State.class);
        synchronized (state) {
            Wall w = new Wall();
            w.id = String.valueOf(state.nextId++);
            w.fromUserId = fromUserId;
            w.toUserId = toUserId;
            w.content = content;
            state.walls.add(0, w);
            return w;
        }
    }

    private Wall wall(Call call) {
        String id = call.require("love_wall_id");
        for (Wall w : call.server().state(State.class).walls) {
            if (w.id.equals(id))
                return w;
        }
        throw new Reply.Failure(Users.PARAM_ERROR, "表白墙不存在");
    }

    private WallReply findReply(Call call, String replyId) {
        for (Wall w : call.server().state(State.class).walls) {
            for (WallReply r : w.replies) {
                if (r.id.equals(replyId))
                    return r;
            }
        }
        throw new Reply.Failure(Users.PARAM_ERROR, "评论已删除");
    }

    private Object wallList(Call call) {
        Users.User me = call.requireUser();
        String location = call.param("location", "new");
        List<Wall> walls = new ArrayList<>();
        for (Wall w : call.server().state(State.class).walls) {
            if ("my_send".equals(location) && !w.fromUserId.equals(me.id))
                continue;
            if ("my_get".equals(location) && !w.toUserId.equals(me.id))
                continue;
            walls.add(w);
        }
        if ("hot".equals(location))
            walls.sort((a, b) -> b.likes.size() - a.likes.size());
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(walls.size(), page * size); i++)
            list.add(wallJson(call, walls.get(i)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rule_href", "");
        d.put("list", list);
        return Reply.ok(d);
    }

    private Map<String, Object> wallJson(Call call, Wall w) {
        Users.User me = call.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("love_wall_id", w.id);
        m.put("my_like_flg", me != null && w.likes.contains(me.id) ? "Y" : "N");
        m.put("love_wall_like_number", String.valueOf(w.likes.size()));
        m.put("love_wall_create_time", String.valueOf(w.createTime));
        m.put("love_wall_content", w.content);
        int comments = 0;
        for (WallReply r : w.replies) {
            if ("0".equals(r.replyTo))
                comments++;
        }
        m.put("love_wall_comment_number", String.valueOf(comments));
        putUser(call.server(), m, "user_", w.fromUserId);
        putUser(call.server(), m, "get_user_", w.toUserId);
        m.put("user_id", w.fromUserId);
        m.put("get_user_id", w.toUserId);
        return m;
    }

    private static void putUser(BackendServer server, Map<String, Object> m, String prefix, String userId) {
        Users.User u = server.users().byId(userId);
        m.put(prefix + "avatar", u == null ? "" : u.avatar);
        m.put(prefix + "nickname", u == null ? "" : u.nickname);
        m.put(prefix + "frame_source", "");
        m.put(prefix + "charm_level", "1");
        m.put(prefix + "rich_level", "1");
        m.put(prefix + "nobility_source", "");
    }

    /** 爆墙：add_flg Y 点赞，N 取消 */
    private Object wallLike(Call call) {
        Users.User me = call.requireUser();
        Wall w = wall(call);
        synchronized (w) {
            if ("Y".equals(call.require("add_flg")))
                w.likes.add(me.id);
            else
                w.likes.remove(me.id);
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    private Object replyList(Call call) {
        Wall w = wall(call);
        String replyTo = call.param("love_wall_reply_id", "0");
        if (replyTo.isEmpty())
            replyTo = "0";
        List<WallReply> all = new ArrayList<>();
        for (WallReply r : w.replies) {
            if (r.replyTo.equals(replyTo))
                all.add(0, r);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
            list.add(replyJson(call.server(), all.get(i)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return Reply.ok(d);
    }

    private Object addReply(Call call) {
        Users.User me = call.requireUser();
        Wall w = wall(call);
        String content = call.param("content", "").trim();
        if (content.isEmpty())
            return Reply.fail(Users.PARAM_ERROR, "请输入评论内容");
        WallReply r = new WallReply();
        State state = call.server().state(State.class);
        synchronized (state) {
            r.id = "r" + state.nextId++;
        }
        r.replyTo = call.param("love_wall_reply_id", "0");
        if (r.replyTo.isEmpty())
            r.replyTo = "0";
        r.userId = me.id;
        r.atUserId = call.param("at_user_id", "");
        r.content = content;
        synchronized (w) {
            w.replies.add(r);
        }
        return Reply.ok(replyJson(call.server(), r));
    }

    /** 只能删自己的评论 */
    private Object deleteReply(Call call) {
        Users.User me = call.requireUser();
        WallReply r = findReply(call, call.require("love_wall_reply_id"));
        if (!r.userId.equals(me.id))
            return Reply.fail(Users.PARAM_ERROR, "只能删除自己的评论");
        for (Wall w : call.server().state(State.class).walls) {
            synchronized (w) {
                w.replies.removeIf(x -> x == r || x.replyTo.equals(r.id));
            }
        }
        return Reply.ok(null);
    }

    private Map<String, Object> replyJson(BackendServer server, WallReply r) {
        Map<String, Object> m = new LinkedHashMap<>();
        Users.User u = server.users().byId(r.userId);
        m.put("user_id", r.userId);
        m.put("user_avatar", u == null ? "" : u.avatar);
        m.put("user_nickname", u == null ? "" : u.nickname);
        m.put("user_gender", u == null ? "" : u.gender);
        m.put("user_charm_level", "1");
        m.put("user_rich_level", "1");
        m.put("user_nobility_source", "");
        m.put("love_wal_reply_content", r.content);
        m.put("love_wall_reply_create_time", String.valueOf(r.createTime));
        m.put("love_wall_reply_id", r.id);
        Users.User at = r.atUserId == null || r.atUserId.isEmpty() ? null : server.users().byId(r.atUserId);
        m.put("at_user_id", at == null ? "" : at.id);
        m.put("at_user_nickname", at == null ? "" : at.nickname);
        // 一级评论带上最新一条回复和回复数
        WallReply last = null;
        int n = 0;
        for (Wall w : server.state(State.class).walls) {
            for (WallReply x : w.replies) {
                if (x.replyTo.equals(r.id)) {
                    last = x;
                    n++;
                }
            }
        }
        Users.User lu = last == null ? null : server.users().byId(last.userId);
        m.put("last_user_id", last == null ? "0" : last.userId);
        m.put("last_user_nickname", lu == null ? "" : lu.nickname);
        m.put("love_wall_last_reply_content", last == null ? "" : last.content);
        m.put("love_wall_reply_number", String.valueOf(n));
        return m;
    }
}
