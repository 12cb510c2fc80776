package com.quarirex.apply;

/**
 * 自动生成的配置。
 */
public final class BuildConfig {
    // 是否为 Debug 模式。
    public static final boolean DEBUG = false;
    // 项目包名。
    public static final String APPLICATION_ID = "com.quarirex.kk";
    // 构建类型名称。
    public static final String BUILD_TYPE = "release";
    // 产品风味。
    public static final String FLAVOR = "kk";
    // 版本号。
    public static final int VERSION_CODE = 4;
    // 版本名称。
    public static final String VERSION_NAME = "1.0.4";
}
