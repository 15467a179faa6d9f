package com.hn.library;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记没有在用的类或方法
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface UnUsed {
}
