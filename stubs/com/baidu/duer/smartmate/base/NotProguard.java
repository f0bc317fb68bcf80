// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.base): NotProguard. Marks classes whose names must survive shrinking.
package com.baidu.duer.smartmate.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface NotProguard {
}
