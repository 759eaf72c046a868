package com.baidu.pass;

public final class R {
   public static final class color {
       public static final int pass_base_ui_dialog_bg_color=0x7f06021a;
       public static final int pass_base_ui_dialog_bg_dark_color=0x7f06021b;
       public static final int pass_base_ui_dialog_content_text_color=0x7f06021c;
       public static final int pass_base_ui_dialog_content_text_dark_color=0x7f06021d;
       public static final int pass_base_ui_dialog_negative_btn_text_color=0x7f06021e;
       public static final int pass_base_ui_dialog_negative_btn_text_dark_color=0x7f06021f;
       public static final int pass_base_ui_dialog_positive_btn_text_color=0x7f060220;
       public static final int pass_base_ui_dialog_positive_btn_text_dark_color=0x7f060221;
       public static final int pass_base_ui_dialog_split_line_color=0x7f060222;
       public static final int pass_base_ui_dialog_split_line_dark_color=0x7f060223;
       public static final int pass_base_ui_dialog_title_dark_text_color=0x7f060224;
       public static final int pass_base_ui_dialog_title_text_color=0x7f060225;
       private color() {
       }
   }
   public static final class drawable {
       public static final int pass_base_ui_common_dialog_bg=0x7f080398;
       public static final int pass_base_ui_common_dialog_dark_bg=0x7f080399;
       private drawable() {
       }
   }
   public static final class id {
       public static final int negative_btn=0x7f090510;
       public static final int pass_base_ui_dialog_content=0x7f09055d;
       public static final int pass_base_ui_dialog_horizontal_split_line=0x7f09055e;
       public static final int pass_base_ui_dialog_root_view=0x7f09055f;
       public static final int pass_base_ui_dialog_title=0x7f090560;
       public static final int pass_base_ui_dialog_vertical_split_line=0x7f090561;
       public static final int pass_base_ui_first_btn_layout=0x7f090562;
       public static final int positive_btn=0x7f0905fe;
       private id() {
       }
   }
   public static final class layout {
       public static final int pass_sdk_base_ui_common_dialog=0x7f0c01cd;
       private layout() {
       }
   }
   public static final class style {
       public static final int pass_base_ui_common_dialog_style=0x7f110339;
       private style() {
       }
   }
    private R() {
    }
}
