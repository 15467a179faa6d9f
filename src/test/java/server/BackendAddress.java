package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire 的 RunListener（pom.xml 里配置）：每个测试 JVM（启动命令 StartProgram 也是）开跑时，在任何应用建成之前
 * 定下后端替身的地址（BackendServer.settleAddress）。
 */
public class BackendAddress extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        BackendServer.settleAddress();
    }
}
