package com.example;

public final class R {
    public static final class color {
        public static final int black_overlay=0x7f050011;
        public static final int bule_overlay=0x7f050013;
        public static final int none_color=0x7f050012;
    }
    public static final class drawable {
        public static final int choose_no=0x7f02006b;
        public static final int choose_yes=0x7f02006c;
        public static final int choosebar_press_down=0x7f02006d;
        public static final int choosebar_press_up=0x7f02006e;
        public static final int photo_bg_1=0x7f0200a4;
        public static final int pic_choose_selector=0x7f0200a5;
        public static final int title_nav_m=0x7f0200dd;
        public static final int yes=0x7f0200e2;
    }
    public static final class id {
        public static final int image_view=0x7f0b00dc;
        public static final int is_ok=0x7f0b00df;
        public static final int is_ok_linear=0x7f0b00de;
        public static final int toggle_button=0x7f0b00dd;
    }
    public static final class layout {
        public static final int activity_main=0x7f03002d;
        public static final int choose_imageview=0x7f030033;
        public static final int select_imageview=0x7f030049;
    }
    public static final class string {
        public static final int app_name=0x7f0600cc;
        public static final int dummy_button=0x7f0600ce;
        public static final int dummy_content=0x7f0600cd;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f07009c;
        public static final int AppTheme=0x7f07009d;
        public static final int ButtonBar=0x7f07009f;
        public static final int ButtonBarButton=0x7f07009e;
        public static final int customBackground=0x7f0700a0;
    }
}
