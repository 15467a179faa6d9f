/*
 * One-method callback through which a dialog hands a type, a value and an attached object back to
 * its page.
 */
package com.hn.library.dialog;

/**
 * TxBaseDialogFragment 把结果交回页面：类型、值、附带对象
 */
public interface TxBaseDialogCallBack {

    void callBack(String type, String value, Object object);
}
