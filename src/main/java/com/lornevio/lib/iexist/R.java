package com.lornevio.lib.iexist;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837646;
    }

    public static final class string {
        public static final int allow = 2131099693;
        public static final int app_name = 2131099649;
        public static final int askme_later = 2131099692;
        public static final int dont_allow = 2131099691;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165327;
        public static final int AppTheme = 2131165328;
    }
}
