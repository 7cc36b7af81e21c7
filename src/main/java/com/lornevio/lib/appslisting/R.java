package com.lornevio.lib.appslisting;

public final class R {

    public static final class color {
        public static final int text_gray = 2131296261;
    }

    public static final class dimen {
        public static final int app_category_size = 2131361806;
        public static final int app_name_size = 2131361805;
        public static final int btn_more_margin_bottom = 2131361808;
        public static final int compound_drawable_padding = 2131361807;
        public static final int icon_size = 2131361804;
    }

    public static final class drawable {
        public static final int ic_loading = 2130837649;
        public static final int ic_people_rating = 2130837650;
        public static final int ic_star_midle_press = 2130837653;
        public static final int ic_star_press = 2130837654;
        public static final int ic_star_unpress = 2130837655;
        public static final int img_bg_aba = 2130837661;
    }

    public static final class id {
        public static final int app_category = 2131230827;
        public static final int app_description = 2131230836;
        public static final int app_icon = 2131230825;
        public static final int app_name = 2131230826;
        public static final int app_ratings = 2131230835;
        public static final int app_star1 = 2131230829;
        public static final int app_star2 = 2131230830;
        public static final int app_star3 = 2131230831;
        public static final int app_star4 = 2131230832;
        public static final int app_star5 = 2131230833;
        public static final int apps_listing_root = 2131230784;
        public static final int layout_ratings = 2131230834;
        public static final int layout_stars = 2131230828;
        public static final int progressBar1 = 2131230785;
    }

    public static final class integer {
        public static final int max_description_lenght = 2131427328;
    }

    public static final class layout {
        public static final int activity_apps_listing = 2130903065;
        public static final int listitem_app = 2130903085;
    }

    public static final class string {
        public static final int app_name = 2131099649;
        public static final int apps_default_json = 2131099676;
        public static final int title_activity_apps_listing = 2131099677;
        public static final int url_apps_listing = 2131099675;
    }

    public static final class style {
        public static final int shadow = 2131165195;
    }
}
