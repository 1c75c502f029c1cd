/*
 * Singleton holding a native generate method that turns context JSON into a string.
 */
package com.lorvodex.app;

// 调用 Rust 生成日稿的本地方法桥。
public final class DailyBridge {
    public static final DailyBridge INSTANCE = new DailyBridge();

    static {
        // A load failure is ignored, so it shows up only when generate is called and the native
        // method cannot be linked.
        try {
            System.loadLibrary("app_lib");
        } catch (Throwable th) {
        }
    }

    private DailyBridge() {
    }

    public final native String generate(String contextJson);
}
