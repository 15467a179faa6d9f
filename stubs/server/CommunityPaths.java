// Backend stand-in (package server): the community part's paths: posts (publish
// rule, publish, feed by tab/topic/mine/liked, detail, like, comments and replies, givers, report),
// topics, voice cards (words and topics, publish) and the confession wall (list new/hot/mine, detail,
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
        /** 语音动态（type voice）的录音地址 */
        public String voiceUrl = "";
        public long createTime = System.currentTimeMillis() / 1000;
        public final Set<String> likes = new LinkedHashSet<>();
        /** 话题 id */
        public final List<String> tags = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        /** 送礼：{送礼人 id, 金币} */
        public final List<String[]> gifts = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
    }

    /** 动态的评论（replyTo 为空）或回复（replyTo 为评论 id） */
    public static class Comment {
        public String id;
        public String replyTo = "";
        public String userId;
        public String atUserId = "";
        public String content;
        public long createTime = System.currentTimeMillis() / 1000;
        public final Set<String> likes = new LinkedHashSet<>();
    }

    /** 一个话题 */
    public static class Tag {
        public String id;
        public String text;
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
        public final List<Tag> tags = new ArrayList<>();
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
        server.route("/user/shortposts/detail", this::postDetail);
        server.route("/user/shortposts/giftlist_260", this::givers);
        server.route("/user/shortposts/commentList", this::commentList);
        server.route("/user/shortposts/addComment", this::addComment);
        server.route("/user/shortposts/replyList", this::commentReplies);
        server.route("/user/shortposts/likeList", this::likers);
        server.route("/user/shortposts/likeComment", call -> {
            Users.User me = call.requireUser();
            Comment c = (Comment) findComment(call, call.require("comment_id"))[1];
            synchronized (c) {
                if ("Y".equals(call.require("is_like")))
                    c.likes.add(me.id);
                else
                    c.likes.remove(me.id);
            }
            return Reply.ok(null);
        });
        server.route("/user/shortposts/deleteComment", call -> deleteComment(call, call.require("comment_id")));
        server.route("/user/shortposts/deleteReply", call -> deleteComment(call, call.require("reply_id")));
        server.route("/user/shortposts/delete", call -> {
            Post p = post(call);
            if (!p.userId.equals(call.requireUser().id))
                return Reply.fail(Users.PARAM_ERROR, "只能删除自己的动态");
            call.server().state(State.class).posts.remove(p);
            return Reply.ok(null);
        });
        server.route("/user/shortposts/report", call -> {
            post(call).reports.add(call.requireUser().id + ":" + call.require("report_content"));
            return Reply.ok(null);
        });
        server.route("/user/shortposts/simpleDetail", call -> {
            Users.User me = call.requireUser();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("is_follow", UserPaths.follows(call.server(), me.id, post(call).userId) ? "Y" : "N");
            d.put("is_collect", "N");
            return Reply.ok(d);
        });
        server.route("/user/shortposts/gettagdetail", this::tagDetail);
        server.route("/user/shortposts/getTagV3", this::tagList);
        server.route("/user/voice/addInfo", this::voiceInfo);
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
        // 选的话题按名字对上已有的话题，对不上的不要
        for (String text : call.param("tags", "").split(",")) {
            for (Tag t : state.tags) {
                if (t.text.equals(text.trim()) && !p.tags.contains(t.id))
                    p.tags.add(t.id);
            }
        }
        synchronized (state) {
            p.id = "p" + state.nextId++;
            state.posts.add(0, p);
        }
        return Reply.ok(null);
    }

    /** 动态点赞：is_like Y 点赞，N 取消 */
    private Object postLike(Call call) {
        Users.User me = call.requireUser();
        Post p = post(call);
        synchronized (p) {
            if ("Y".equals(call.require("is_like")))
                p.likes.add(me.id);
            else
                p.likes.remove(me.id);
        }
        return Reply.ok(null);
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

    /**
     * 动态列表，新的在前。position：mine 我发的，like 我赞过的，follow 我关注的人发的，其余（time、selection）全部；
     * tag_id 按话题、search_key 按内容筛选
     */
    private Object postList(Call call) {
        Users.User me = call.user();
        String key = call.param("search_key", "");
        String tag = call.param("tag_id", "");
        String position = call.param("position", "");
        List<Post> all = new ArrayList<>();
        for (Post p : call.server().state(State.class).posts) {
            if (!key.isEmpty() && !p.content.contains(key) || !tag.isEmpty() && !p.tags.contains(tag))
                continue;
            if ("mine".equals(position) && (me == null || !p.userId.equals(me.id))
                    || "like".equals(position) && (me == null || !p.likes.contains(me.id))
                    || "follow".equals(position) && (me == null || !UserPaths.follows(call.server(), me.id, p.userId)))
                continue;
            all.add(p);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
            items.add(postJson(call, all.get(i)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("items", items);
        return Reply.ok(d);
    }

    private Map<String, Object> postJson(Call call, Post p) {
        Users.User me = call.user();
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
        m.put("short_posts_voice_url", p.voiceUrl);
        List<String> images = p.images.isEmpty() ? new ArrayList<>() : java.util.Arrays.asList(p.images.split(","));
        m.put("short_posts_images_list", images);
        m.put("short_posts_images_list_show", images);
        boolean liked = me != null && p.likes.contains(me.id);
        // 点过赞时是一个非 0 的点赞 id，没点过是 "0"
        m.put("posts_like_id", liked ? p.id + "-" + me.id : "0");
        m.put("is_like_user", me != null && UserPaths.follows(call.server(), me.id, p.userId) ? "Y" : "N");
        m.put("short_posts_like_num", p.likes.size());
        int comments = 0;
        for (Comment c : p.comments) {
            if (c.replyTo.isEmpty())
                comments++;
        }
        m.put("short_posts_comment_num", comments);
        m.put("short_posts_gift_num", p.gifts.size());
        List<Object> tags = new ArrayList<>();
        for (Tag t : call.server().state(State.class).tags) {
            if (p.tags.contains(t.id))
                tags.add(tagJson(call, t));
        }
        m.put("tag", tags);
        m.put("create_time", String.valueOf(p.createTime));
        m.put("short_posts_update_time", String.valueOf(p.createTime));
        m.put("short_posts_selection_time", String.valueOf(p.createTime));
        return m;
    }

    private Post post(Call call) {
        String id = call.require("posts_id");
        for (Post p : call.server().state(State.class).posts) {
            if (p.id.equals(id))
                return p;
        }
        throw new Reply.Failure(Users.PARAM_ERROR, "动态不存在");
    }

    private Object postDetail(Call call) {
        Users.User me = call.user();
        Post p = post(call);
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> m = postJson(call, p);
        d.put("posts_detail", m);
        d.put("is_like_user", m.get("is_like_user"));
        d.put("is_like", me != null && p.likes.contains(me.id) ? "Y" : "N");
        d.put("is_collect", "N");
        return Reply.ok(d);
    }

    /** 动态送礼：记下送礼人和金币（社区送礼路径由 MallPaths 扣费后调用） */
    public static String giftToPost(Call call, String fromUserId, long coin) {
        String id = call.param("posts_id", "");
        for (Post p : call.server().state(State.class).posts) {
            if (p.id.equals(id)) {
                if (fromUserId != null)
                    synchronized (p) {
                        p.gifts.add(new String[]{fromUserId, String.valueOf(coin)});
                    }
                return p.userId;
            }
        }
        return "";
    }

    /** 送礼的人，按送出的金币合计排，多的在前；page 1、pagesize 6 是详情页的前几名 */
    private Object givers(Call call) {
        Post p = post(call);
        Users.User me = call.user();
        Map<String, long[]> sums = new LinkedHashMap<>();
        long total = 0;
        for (String[] g : p.gifts) {
            sums.computeIfAbsent(g[0], k -> new long[1])[0] += Long.parseLong(g[1]);
            total += Long.parseLong(g[1]);
        }
        List<Map.Entry<String, long[]>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> list = new ArrayList<>();
        Map<String, Object> my = new LinkedHashMap<>();
        my.put("rank", "0");
        my.put("coin", "0");
        for (int i = 0; i < rows.size(); i++) {
            Users.User u = call.server().users().byId(rows.get(i).getKey());
            if (me != null && me.id.equals(rows.get(i).getKey())) {
                my.put("rank", String.valueOf(i + 1));
                my.put("coin", String.valueOf(rows.get(i).getValue()[0]));
            }
            if (i < (page - 1) * size || i >= page * size)
                continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rank", String.valueOf(i + 1));
            m.put("user_id", rows.get(i).getKey());
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("gift_logo", "");
            m.put("coin", String.valueOf(rows.get(i).getValue()[0]));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total_user_num", String.valueOf(rows.size()));
        d.put("total_coin", String.valueOf(total));
        d.put("my", my);
        d.put("list", list);
        return Reply.ok(d);
    }

    /** 一级评论，新的在前，带最新一条回复和回复数 */
    private Object commentList(Call call) {
        Post p = post(call);
        List<Comment> all = new ArrayList<>();
        for (Comment c : p.comments) {
            if (c.replyTo.isEmpty())
                all.add(0, c);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
            items.add(commentJson(call, p, all.get(i)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("items", items);
        return Reply.ok(d);
    }

    private Map<String, Object> commentJson(Call call, Post p, Comment c) {
        Users.User me = call.user();
        Map<String, Object> m = commenter(call, c);
        m.put("comment_id", c.id);
        m.put("comment_content", c.content);
        m.put("comment_like_num", c.likes.size());
        m.put("comment_like_id", me != null && c.likes.contains(me.id) ? c.id + "-" + me.id : "0");
        m.put("user_is_member", "N");
        Comment last = null;
        int n = 0;
        for (Comment r : p.comments) {
            if (r.replyTo.equals(c.id)) {
                last = r;
                n++;
            }
        }
        Users.User lu = last == null ? null : call.server().users().byId(last.userId);
        m.put("reply_num", n);
        m.put("show_reply_user_id", last == null ? "" : last.userId);
        m.put("show_reply_user_nickname", lu == null ? "" : lu.nickname);
        m.put("show_reply_content", last == null ? "" : last.content);
        return m;
    }

    /** 评论和回复共有的：发的人、@ 的人、时间 */
    private Map<String, Object> commenter(Call call, Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        Users.User u = call.server().users().byId(c.userId);
        Users.User at = c.atUserId.isEmpty() ? null : call.server().users().byId(c.atUserId);
        m.put("user_id", c.userId);
        m.put("user_nickname", u == null ? "" : u.nickname);
        m.put("user_avatar", u == null ? "" : u.avatar);
        m.put("user_gender", u == null ? "" : u.gender);
        m.put("user_charm_level", "1");
        m.put("user_rich_level", "1");
        m.put("user_nobility_source", "");
        m.put("at_user_id", at == null ? "" : at.id);
        m.put("at_user_nickname", at == null ? "" : at.nickname);
        m.put("create_time", String.valueOf(c.createTime));
        return m;
    }

    /** 评论动态；带 comment_id 时是回复那条评论。空内容不发 */
    private Object addComment(Call call) {
        Users.User me = call.requireUser();
        Post p = post(call);
        String content = call.param("content", "").trim();
        if (content.isEmpty())
            return Reply.fail(Users.PARAM_ERROR, "请输入评论内容");
        Comment c = new Comment();
        c.userId = me.id;
        c.content = content;
        c.replyTo = call.param("comment_id", "");
        c.atUserId = call.param("at_user_id", "");
        Comment parent = null;
        for (Comment x : p.comments) {
            if (x.id.equals(c.replyTo))
                parent = x;
        }
        if (!c.replyTo.isEmpty() && parent == null)
            return Reply.fail(Users.PARAM_ERROR, "评论已删除");
        State state = call.server().state(State.class);
        synchronized (state) {
            c.id = "c" + state.nextId++;
        }
        synchronized (p) {
            p.comments.add(c);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        if (parent == null) {
            d.put("comment", commentJson(call, p, c));
        } else {
            Map<String, Object> r = commenter(call, c);
            r.put("reply_id", c.id);
            r.put("reply_content", c.content);
            d.put("reply", r);
        }
        return Reply.ok(d);
    }

    /** 一条评论和它的回复（旧的在前） */
    private Object commentReplies(Call call) {
        String id = call.require("comment_id");
        for (Post p : call.server().state(State.class).posts) {
            for (Comment c : p.comments) {
                if (!c.id.equals(id))
                    continue;
                List<Object> items = new ArrayList<>();
                for (Comment r : p.comments) {
                    if (r.replyTo.equals(id)) {
                        Map<String, Object> m = commenter(call, r);
                        m.put("reply_id", r.id);
                        m.put("reply_content", r.content);
                        items.add(m);
                    }
                }
                int page = Math.max(1, call.intParam("page", 1));
                int size = Math.max(1, call.intParam("pagesize", 20));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("items", items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size)));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("comment", commentJson(call, p, c));
                d.put("reply", reply);
                return Reply.ok(d);
            }
        }
        return Reply.fail(Users.PARAM_ERROR, "评论已删除");
    }

    /** {动态, 评论或回复} */
    private Object[] findComment(Call call, String id) {
        for (Post p : call.server().state(State.class).posts) {
            for (Comment c : p.comments) {
                if (c.id.equals(id))
                    return new Object[]{p, c};
            }
        }
        throw new Reply.Failure(Users.PARAM_ERROR, "评论已删除");
    }

    /** 只能删自己的评论或回复；删评论时它下面的回复一起删 */
    private Object deleteComment(Call call, String id) {
        Users.User me = call.requireUser();
        Object[] found = findComment(call, id);
        Post p = (Post) found[0];
        Comment c = (Comment) found[1];
        if (!c.userId.equals(me.id))
            return Reply.fail(Users.PARAM_ERROR, "只能删除自己的评论");
        synchronized (p) {
            p.comments.removeIf(x -> x == c || x.replyTo.equals(c.id));
        }
        return Reply.ok(null);
    }

    /** 点过赞的人 */
    private Object likers(Call call) {
        List<Object> items = new ArrayList<>();
        for (String id : post(call).likes) {
            Users.User u = call.server().users().byId(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", id);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("user_charm_level", "1");
            m.put("user_rich_level", "1");
            m.put("user_nobility_source", "");
            items.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("items", items);
        return Reply.ok(d);
    }

    /** 新建一个话题（测试和启动数据用） */
    public static Tag addTag(BackendServer server, String text) {
        State state = server.state(State.class);
        synchronized (state) {
            Tag t = new Tag();
            t.id = "t" + state.nextId++;
            t.text = text;
            state.tags.add(t);
            return t;
        }
    }

    private Map<String, Object> tagJson(Call call, Tag t) {
        int n = 0;
        for (Post p : call.server().state(State.class).posts) {
            if (p.tags.contains(t.id))
                n++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("short_posts_tag_id", t.id);
        m.put("short_posts_tag_text", t.text);
        m.put("short_posts_num", String.valueOf(n));
        m.put("short_posts_tag_img", "");
        m.put("short_posts_tag_bg", "");
        m.put("short_posts_tag_bg_image", "");
        return m;
    }

    private Object tagDetail(Call call) {
        String id = call.require("tag_id");
        for (Tag t : call.server().state(State.class).tags) {
            if (t.id.equals(id)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("list", tagJson(call, t));
                return Reply.ok(d);
            }
        }
        return Reply.fail(Users.PARAM_ERROR, "话题不存在");
    }

    /** 话题列表，帖子多的在前；search_key 按名字筛选 */
    private Object tagList(Call call) {
        String key = call.param("search_key", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tag t : call.server().state(State.class).tags) {
            if (key.isEmpty() || t.text.contains(key))
                list.add(tagJson(call, t));
        }
        list.sort((a, b) -> Integer.parseInt((String) b.get("short_posts_num")) - Integer.parseInt((String) a.get("short_posts_num")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return Reply.ok(d);
    }

    /** 录声音名片的页面：可选的话题和要读的文字 */
    private Object voiceInfo(Call call) {
        call.requireUser();
        List<Object> topics = new ArrayList<>();
        for (Tag t : call.server().state(State.class).tags) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("topic_id", t.id);
            m.put("topic_name", t.text);
            topics.add(m);
        }
        List<Object> words = new ArrayList<>();
        String[][] texts = {{"1", "自我介绍", "大家好，很高兴认识你，说说你今天的心情吧。"}, {"2", "念一首诗", "床前明月光，疑是地上霜。举头望明月，低头思故乡。"}};
        for (String[] w : texts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("voice_word_id", w[0]);
            m.put("voice_word_title", w[1]);
            m.put("voice_word_value", w[2]);
            words.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topic", topics);
        d.put("voice_word", words);
        return Reply.ok(d);
    }

    /** 新建一条文字动态（测试和启动数据用），可带话题 */
    public static Post addPost(BackendServer server, String userId, String content, Tag... tags) {
        State state = server.state(State.class);
        synchronized (state) {
            Post p = new Post();
            p.id = "p" + state.nextId++;
            p.userId = userId;
            p.type = "word";
            p.content = content;
            p.images = "";
            for (Tag t : tags)
                p.tags.add(t.id);
            state.posts.add(0, p);
            return p;
        }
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
        // 列表按回来的数更新点赞数
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("love_wall_like_number", String.valueOf(w.likes.size()));
        return Reply.ok(d);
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
