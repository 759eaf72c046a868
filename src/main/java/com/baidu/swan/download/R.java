package com.baidu.swan.download;

public final class R {
  public static final class string {
    public static final int app_name = 2131755257;
    public static final int swan_launch_failed_default_dialog_msg = 2131755783;
    public static final int swan_launch_failed_default_toast_msg = 2131755784;
  }
}
