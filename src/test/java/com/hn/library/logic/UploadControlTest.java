/*
 * Uploads files through HnUpLoadPhotoControl against a test backend and checks the callbacks. A
 * listener records the returned URL and type, or the error code, in arrays the test polls.
 * waitForCallback sleeps and drains the main looper until one of them is set or 30 s pass. The
 * success case downloads the returned URL and compares its bytes. The failure case stores an empty
 * login and expects the backend's token-invalid code.
 */
package com.hn.library.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;
import server.Users;

/**
 * 上传一张图片到后端，回调的地址能取回同样的内容；未登录时回调失败码
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class UploadControlTest {

    /**
     * Index 0 holds the URL and index 1 the type as text; a null URL means no success has been
     * reported yet.
     */
    private final String[] result = new String[2];
    /**
     * 0 means no error has been reported, so waitForCallback treats any non-zero code as done.
     */
    private final int[] errorCode = {0};

    private HnUpLoadPhotoControl.UpStutaListener listener() {
        return new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, Object obj, int type) {
                result[0] = url;
                result[1] = String.valueOf(type);
            }

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadError(int code, String msg) {
                errorCode[0] = code;
            }
        };
    }

    private void waitForCallback() throws InterruptedException {
        // Loops until a success, an error or the deadline; idling the main looper on each pass
        // lets callbacks posted there run. On timeout it simply returns and the assertions fail.
        for (long end = System.currentTimeMillis() + 30_000; result[0] == null && errorCode[0] == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void uploadedFileComesBackFromReturnedUrl() throws Exception {
        BackendServer server = BackendServer.start();
        // Clears backend data before the user is created.
        server.reset();
        Users.User user = server.users().create("13800000001", "上传者");
        // The created user's token is stored the same way the request callback reads it.
        HnPrefUtils.setString(user.id, "sig", user.token);
        File file = File.createTempFile("cover", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(file.toPath(), bytes);

        // Type 1 is passed in and must come back unchanged in uploadSuccess.
        HnUpLoadPhotoControl.getTenSign(file.getAbsolutePath(), 1, listener());
        waitForCallback();

        assertEquals("1", result[1]);
        assertTrue(result[0].startsWith(server.url() + "/files/upload/"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(result[0]).build()).execute()) {
            // Getting the same bytes back proves the URL points at the uploaded file.
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    @Test
    public void uploadWithoutLoginFailsWithTokenCode() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        // Empty user id, key and token, so the request carries no valid token.
        HnPrefUtils.setString("", "", "");
        File file = File.createTempFile("voice", ".aac");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        HnUpLoadPhotoControl.getTenSign(file.getAbsolutePath(), 4, listener());
        waitForCallback();

        assertEquals(Users.TOKEN_INVALID, errorCode[0]);
    }
}
