package com.yx.sniperkiller;

public final class R {
    private R() {}

    public static final class color {
        public static int app_icon_background;
        private color() {}

        static {
            R.color.app_icon_background = 0x7f04001d;
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin;
        public static int activity_vertical_margin;
        private dimen() {}

        static {
            R.dimen.activity_horizontal_margin = 0x7f05004e;
            R.dimen.activity_vertical_margin = 0x7f05004f;
        }
    }

    public static final class drawable {
        public static int app_icon_foreground;
        public static int border;
        public static int dm_arrows;
        public static int dm_black;
        public static int dm_featured_game;
        public static int dm_featured_game_48;
        public static int dm_fullscreen_frame;
        private drawable() {}

        static {
            R.drawable.app_icon_foreground = 0x7f060063;
            R.drawable.border = 0x7f060095;
            R.drawable.dm_arrows = 0x7f0600b1;
            R.drawable.dm_black = 0x7f0600b2;
            R.drawable.dm_featured_game = 0x7f0600b3;
            R.drawable.dm_featured_game_48 = 0x7f0600b4;
            R.drawable.dm_fullscreen_frame = 0x7f0600b5;
        }
    }

    public static final class id {
        public static int unity_view;
        private id() {}

        static {
            R.id.unity_view = 0x7f070174;
        }
    }

    public static final class layout {
        public static int activity_main;
        private layout() {}

        static {
            R.layout.activity_main = 0x7f0a001c;
        }
    }

    public static final class mipmap {
        public static int app_icon;
        public static int app_push_icon;
        private mipmap() {}

        static {
            R.mipmap.app_icon = 0x7f0c0000;
            R.mipmap.app_push_icon = 0x7f0c0001;
        }
    }

    public static final class string {
        public static int app_id;
        public static int app_name;
        public static int doodle_mobile_appid;
        public static int event_kill;
        public static int game_view_content_description;
        public static int settings_title_rate_not_found;
        public static int txt_notification_daily_content;
        public static int txt_notification_daily_title;
        public static int txt_notification_energy_content;
        public static int txt_notification_energy_title;
        public static int txt_notification_recall_content;
        public static int txt_notification_recall_title;
        public static int txt_notification_upgrade_content_1;
        public static int txt_notification_upgrade_title_1;
        private string() {}

        static {
            R.string.app_id = 0x7f0e001d;
            R.string.app_name = 0x7f0e001e;
            R.string.doodle_mobile_appid = 0x7f0e0044;
            R.string.event_kill = 0x7f0e0045;
            R.string.game_view_content_description = 0x7f0e0049;
            R.string.settings_title_rate_not_found = 0x7f0e0060;
            R.string.txt_notification_daily_content = 0x7f0e0062;
            R.string.txt_notification_daily_title = 0x7f0e0063;
            R.string.txt_notification_energy_content = 0x7f0e0064;
            R.string.txt_notification_energy_title = 0x7f0e0065;
            R.string.txt_notification_recall_content = 0x7f0e0066;
            R.string.txt_notification_recall_title = 0x7f0e0067;
            R.string.txt_notification_upgrade_content_1 = 0x7f0e0068;
            R.string.txt_notification_upgrade_title_1 = 0x7f0e0069;
        }
    }

    public static final class style {
        public static int AppBaseTheme;
        public static int AppTheme;
        private style() {}

        static {
            R.style.AppBaseTheme = 0x7f0f0005;
            R.style.AppTheme = 0x7f0f0006;
        }
    }

    public static final class xml {
        public static int network_security_config;
        private xml() {}

        static {
            R.xml.network_security_config = 0x7f110002;
        }
    }
}
