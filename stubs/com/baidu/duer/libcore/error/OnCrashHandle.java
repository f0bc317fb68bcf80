// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.error): OnCrashHandle. Told of an uncaught exception.
package com.baidu.duer.libcore.error;

public interface OnCrashHandle {
    void crashHandle(Throwable ex);
}
