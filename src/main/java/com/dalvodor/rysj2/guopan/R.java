package com.dalvodor.rysj2.guopan;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_ok_normal=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int u8_splash=0x7f020002;
    }
    public static final class id {
        public static final int lyt_aliPay_container=0x7f050006;
        public static final int lyt_pay_container=0x7f050005;
        public static final int lyt_pay_enter_game=0x7f050004;
        public static final int lyt_pay_layout=0x7f050000;
        public static final int lyt_pay_ly=0x7f050001;
        public static final int lyt_pay_title=0x7f050003;
        public static final int lyt_pay_title_rl=0x7f050002;
        public static final int u8_splash_img=0x7f050008;
        public static final int u8_splash_layout=0x7f050007;
    }
    public static final class layout {
        public static final int lyt_out_pay=0x7f030000;
        public static final int u8_splash=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
