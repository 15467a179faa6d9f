/*
 * A launch task that registers the SmAntiFraud SDK once the user has agreed, using the same stored
 * flag as the other tasks. initSmSdk fills an SmOption with the organization, the app id and the
 * key held in SM_PublicKey. It then registers a callback that writes the server id or the error
 * code to the SD-card log, and creates the SDK with the application context.
 */
package com.bellenor.pangdaxingqiu.task;

import com.hn.library.HnBaseApplication;
import com.hn.library.launchstarter.Task;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.ishumei.smantifraud.SmAntiFraud;

public class InitMiitTask extends Task {
    /**
     * Passed unchanged to SmOption.setPublicKey.
     */
    private static String SM_PublicKey = "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjMxMTIwMDIzMDEwWhcNNDMxMTE1MDIzMDEwWjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCN+hH4nZDSvJTtkY41Taoko3YUYhhDWa6GOet+DJjuw1DHawbB13LpTxpqNaKd6ETswYg4PExNkNKtmWgBt4Ilc9PWSCdcr1TUKBcqepAo+FmoaoK5TB/srdxHjqNWwa/xSf+nWeb0+cfBU9HJGsN6K+2KCi4aYJYDx2KGXDPf2GMqudNrnsaC50KMtGMydi/t/xG4Uo1GRK+AnkIMKIBEUFOtYi5nPBe4yfX4KKoY6OHyICBhk4+zl7jN+3Dh3/sPYI/WQGBfkpr6ggl8zNcjB1JEJPLWxKEopBQhHyBk6/jvlHBxdCnmwKH7VmoXf7H1eHAph8bgsE22jV9d+Q7dAgMBAAGjUDBOMB0GA1UdDgQWBBQw+okXw/Fhj3BKhQvdbLgWSe7eLjAfBgNVHSMEGDAWgBQw+okXw/Fhj3BKhQvdbLgWSe7eLjAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQAj2QQbOjN7vmutRIYn0g2cxkWY/M96eDujg9xbgQEEF1B4aDfSi8WyN/vqK0cEraG8O8AYHbJmKFy4QvRtGqHy5CxdUY8xsAqxhF6ZqqjuoIiT+iHk4Z4SA/IJRdCAiFqq3Zv8vKCfCQIJSusgOimxADv6FiYpO+gkr/9soqfVl8Six2BLD/3mhxojvLGbi6g+/17Z1DcpVCNK9Gvi9rejzeulc2wN8o/kyOhsOigKKjTmeJVfHSvw+bl1OqA2lBzOYoDatUo2TzS7MQ2FOgCo31drWLIBsNKizEFqNQZrjoD0bbGVDHkC5vALIgZZB1PRbj/NAemzR41FNRGOjwcE";

    @Override
    public void run() {
        // Without the agreement flag the SDK is never created during this launch.
        boolean isAgree = HnPrefUtils.getBoolean("first_agree_urle", false);
        if (isAgree) {
            initSmSdk();
        }
    }

    public static void initSmSdk() {
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization("YOUR_SM_ORGANIZATION");
        option.setAppId("default");
        option.setPublicKey(SM_PublicKey);
        // Registered before create, so the callback is in place from the moment the SDK starts.
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
                // The server id the SDK returns is only written to the log and is not stored
                // anywhere here.
                HnWriteLogSDCard.writeLog("initSmSdk---onSuccess：", s);
            }

            @Override
            public void onError(int i) {
                // The numeric error code is logged as text.
                HnWriteLogSDCard.writeLog("initSmSdk---error：", String.valueOf(i));
            }
        });
        SmAntiFraud.create(HnBaseApplication.getContext(), option);
    }
}
