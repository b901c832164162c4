package net.dravator.jssdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f06006a;
        public static int purple_200 = 0x7f060877;
        public static int purple_500 = 0x7f06087b;
        public static int purple_700 = 0x7f06087d;
        public static int teal_200 = 0x7f06091e;
        public static int teal_700 = 0x7f060924;
        public static int white = 0x7f060963;

        private color() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f140124;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Android_reflect = 0x7f1502c4;

        private style() {
        }
    }
}
