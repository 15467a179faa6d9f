// Backend stand-in (package server): the skills part's paths (part "skills"): skill certification
// applications and the expert's acceptance of an incoming order, answered from this part's state.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkillPaths implements Paths {

    /** 一份技能认证申请 */
    public static class Application {
        public String id;
        public String userId;
        public String skillId;
        public String voice;
        public String intro;
        public String tags;
    }

    /** 一张技能订单 */
    public static class Order {
        public String id;
        public String bossId;
        public String technicianId;
        /** wait 待接单，accept 已接单 */
        public String state = "wait";
    }

    /** 本部分的状态 */
    public static class State {
        public final List<Application> applications = new ArrayList<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        int nextId = 1;
    }

    @Override
    public void register(BackendServer server) {
        server.route("/technician/user/addTechnician", call -> addTechnician(call));
        server.route("/technician/order/accept", call -> accept(call));
    }

    /** 放一张待接单的订单（下单的路径未到时供测试用） */
    public static Order putOrder(BackendServer server, String bossId, String technicianId) {
        State s = server.state(State.class);
        Order o = new Order();
        o.id = String.valueOf(s.nextId++);
        o.bossId = bossId;
        o.technicianId = technicianId;
        s.orders.put(o.id, o);
        return o;
    }

    private Object addTechnician(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Application a = new Application();
        a.skillId = call.require("skill_id");
        a.voice = call.param("voice", "");
        a.intro = call.param("intro", "");
        a.tags = call.param("tags", "");
        a.userId = me.id;
        a.id = String.valueOf(s.nextId++);
        s.applications.add(a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("technician_id", a.id);
        return Reply.ok(d);
    }

    private Object accept(Call call) {
        Users.User me = call.requireUser();
        Order o = call.server().state(State.class).orders.get(call.require("order_id"));
        if (o == null || !me.id.equals(o.technicianId)) return Reply.fail(Users.PARAM_ERROR, "订单不存在");
        if (!"wait".equals(o.state)) return Reply.fail(Users.PARAM_ERROR, "订单已处理");
        o.state = "accept";
        return Reply.ok(new LinkedHashMap<>());
    }
}
