// Backend stand-in (package server): the library layer's paths: file upload (HnUpLoadPhotoControl)
// with the uploaded files served back, and visit records (the long-connection address: SocketPaths).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LibLogicPaths implements Paths {

    /** 本部分的状态 */
    public static class State {
        /** 文件 id -> 上传的文件 */
        public final Map<String, Call.Upload> files = new LinkedHashMap<>();
        /** 访问记录：访问人 id、被访问人 id、类型 */
        public final List<String[]> visits = new ArrayList<>();
        int nextFileId = 1;
    }

    @Override
    public void register(BackendServer server) {
        server.route("/app/basic/upload", call -> upload(call));
        server.routePrefix("/files/upload/", call -> file(call));
        server.route("/user/user/userVisitStat", call -> visit(call));
    }

    /** 上传：multipart 的 file 字段，回 {"url": 取回这个文件的地址} */
    private Object upload(Call call) {
        call.requireUser();
        Call.Upload upload = call.files.get("file");
        if (upload == null || upload.bytes.length == 0) {
            return Reply.fail(Users.PARAM_ERROR, "没有文件");
        }
        State state = call.server().state(State.class);
        String id = String.valueOf(state.nextFileId++);
        state.files.put(id, upload);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("url", call.server().url() + "/files/upload/" + id + "/" + upload.fileName);
        d.put("type", call.param("type", ""));
        return d;
    }

    /** /files/upload/{id}/{文件名}：原样返回上传的内容 */
    private Object file(Call call) {
        String[] parts = call.path.split("/");
        Call.Upload upload = parts.length > 3 ? call.server().state(State.class).files.get(parts[3]) : null;
        if (upload == null) {
            return Reply.http(404, "no such file");
        }
        return Reply.raw(contentType(upload.fileName), upload.bytes);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".aac") || n.endsWith(".m4a")) return "audio/mp4";
        return "application/octet-stream";
    }

    /** 访问记录 */
    private Object visit(Call call) {
        Users.User user = call.requireUser();
        call.server().state(State.class).visits.add(new String[]{user.id, call.param("user_id", ""), call.param("type", "")});
        return new LinkedHashMap<String, Object>();
    }
}
