package com.seldarel.model;

/**
 * 服务端返回的公共外层：c 状态码（0 为成功），m 提示信息；数据 d 由各子类自己声明。
 * extra_msg 由 JsonConvert 在 c 为 10031 时从 d 中取出写入。
 */
public class BaseResponseModel {

    private int c;
    private String m;
    private String extra_msg;

    public BaseResponseModel() {
    }

    public BaseResponseModel(int c, String m) {
        this.c = c;
        this.m = m;
    }

    public int getC() {
        return c;
    }

    public String getM() {
        return m;
    }

    public String getExtra_msg() {
        return extra_msg;
    }

    public void setExtra_msg(String extra_msg) {
        this.extra_msg = extra_msg;
    }
}
