// Backend stand-in (package server): the app's HTTP backend as a small in-process server on
// localhost. Paths come from every Paths class in this package (one per part); answers are the
// BaseResponseModel envelope {c, m, d} computed from the request and the in-memory state.
// settleAddress() (run by the test runs' listener before any application exists) picks its port
// and points the app's base URL (system property hn.server.url) at it; start() serves there.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class BackendServer {
    /** 应用读取的基地址设置，与 com.hn.library.config.NetConstant 一致 */
    public static final String BASE_URL_PROPERTY = "hn.server.url";
    /** 替身的端口 */
    public static final String PORT_PROPERTY = "hn.server.port";

    private static BackendServer sInstance;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Map<Class<?>, Object> states = new LinkedHashMap<>();
    private final Users users = new Users();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * 定下替身的地址：系统属性 hn.server.port 没给时取一个空闲端口记进去，hn.server.url 指向它。应用建成前调用
     * （每个测试 JVM 开跑时的 BackendAddress 监听），应用里一次读定基地址的部分（游戏平台）也就连到替身
     */
    public static void settleAddress() {
        if (Integer.getInteger(PORT_PROPERTY, 0) == 0) {
            try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                System.setProperty(PORT_PROPERTY, String.valueOf(free.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException("no free port for the backend stand-in", e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, "http://localhost:" + Integer.getInteger(PORT_PROPERTY));
    }

    /**
     * 启动（每个进程一个），并把应用的基地址指向它；端口取系统属性 hn.server.port（settleAddress 定的），没有时随机。
     * 同一进程里另一个 Robolectric 沙箱（另一套类）已占着这个端口时，随机取一个
     */
    public static synchronized BackendServer start() {
        if (sInstance == null) {
            try {
                try {
                    sInstance = new BackendServer(Integer.getInteger(PORT_PROPERTY, 0));
                } catch (BindException taken) {
                    sInstance = new BackendServer(0);
                }
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, sInstance.url());
        return sInstance;
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        registerAllPaths();
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    /** 注册一个路径（不分大小写）；同一路径注册两次时后注册的生效，并打印提示 */
    public void route(String path, Handler handler) {
        if (routes.put(path.toLowerCase(), handler) != null) {
            System.err.println("backend stand-in: " + path + " registered twice, the later one answers");
        }
    }

    /** 注册一个路径前缀，如网页、图片 */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix.toLowerCase(), handler);
    }

    public Users users() {
        return users;
    }

    /** 某个部分自己的状态对象（无参构造），第一次用时建 */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(Class<T> type) {
        Object s = states.get(type);
        if (s == null) {
            try {
                s = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            states.put(type, s);
        }
        return (T) s;
    }

    /** 清空全部状态和请求记录（测试之间用） */
    public synchronized void reset() {
        users.clear();
        states.clear();
        requests.clear();
    }

    /** 收到过的请求路径，按顺序 */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        try {
            Call call = new Call(this, exchange);
            Handler handler = find(path.toLowerCase());
            if (handler == null) {
                System.err.println("backend stand-in: no handler for " + path);
                reply = Reply.http(404, "no handler for " + path);
            } else {
                Object result;
                synchronized (this) {
                    result = handler.handle(call);
                }
                reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            }
        } catch (Reply.Failure f) {
            reply = f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.http(500, String.valueOf(e));
        }
        byte[] body;
        String type;
        if (reply.envelope != null) {
            body = gson.toJson(reply.envelope).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            body = reply.raw;
            type = reply.contentType;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    /** 找出本包里每个 Paths 类并注册 */
    private void registerAllPaths() {
        List<String> names = new ArrayList<>();
        URL self = BackendServer.class.getResource("BackendServer.class");
        try {
            if (self != null && "file".equals(self.getProtocol())) {
                File[] list = new File(self.toURI()).getParentFile().listFiles();
                if (list != null) for (File f : list) names.add(f.getName());
            } else if (self != null && "jar".equals(self.getProtocol())) {
                JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith("server/") && n.indexOf('/', 7) < 0) names.add(n.substring(7));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list server paths", e);
        }
        Collections.sort(names);
        for (String n : names) {
            if (!n.endsWith(".class") || n.contains("$")) continue;
            try {
                Class<?> c = Class.forName("server." + n.substring(0, n.length() - 6));
                if (Paths.class.isAssignableFrom(c) && !c.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    ((Paths) c.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + n, e);
            }
        }
    }
}
