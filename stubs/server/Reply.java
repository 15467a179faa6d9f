// Backend stand-in (package server): the BaseResponseModel envelope {c, m, d} and raw bodies.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    final int status;
    final String contentType;
    final byte[] raw;
    final Map<String, Object> envelope;

    private Reply(int status, String contentType, byte[] raw, Map<String, Object> envelope) {
        this.status = status;
        this.contentType = contentType;
        this.raw = raw;
        this.envelope = envelope;
    }

    /** c=0，d 为数据 */
    public static Reply ok(Object d) {
        return envelope(0, "", d);
    }

    /** 业务错误码和提示 */
    public static Reply fail(int c, String m) {
        return envelope(c, m, null);
    }

    public static Reply envelope(int c, String m, Object d) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("c", c);
        map.put("m", m == null ? "" : m);
        map.put("d", d);
        return new Reply(200, null, null, map);
    }

    /** 信封顶层再加一个字段（如 t） */
    public Reply with(String key, Object value) {
        envelope.put(key, value);
        return this;
    }

    /** 非 JSON 的内容：网页、图片、文件 */
    public static Reply raw(String contentType, byte[] body) {
        return new Reply(200, contentType, body, null);
    }

    /** HTTP 错误 */
    public static Reply http(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(java.nio.charset.StandardCharsets.UTF_8), null);
    }

    /** 在处理中途直接返回一个错误 */
    public static class Failure extends RuntimeException {
        final Reply reply;

        public Failure(int c, String m) {
            super(m);
            this.reply = fail(c, m);
        }
    }
}
