package com.briremex.gp;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int pb_bt_entergame;
        public static int pb_bt_login;
        public static int pb_bt_logout;
        public static int pb_bt_openbbs;
        public static int pb_bt_openchannel;
        public static int pb_bt_pay;
        public static int pb_bt_subrole;
        public static int pb_bt_switchacc;
        public static int pb_bt_verifyname;
        public static int tx_msg;
        public static int tx_sdk_msg;

        static {
            pb_bt_entergame = 0x7f0a0359;
            pb_bt_login = 0x7f0a035a;
            pb_bt_logout = 0x7f0a035b;
            pb_bt_openbbs = 0x7f0a035c;
            pb_bt_openchannel = 0x7f0a035d;
            pb_bt_pay = 0x7f0a035e;
            pb_bt_subrole = 0x7f0a035f;
            pb_bt_switchacc = 0x7f0a0360;
            pb_bt_verifyname = 0x7f0a0361;
            tx_msg = 0x7f0a03fb;
            tx_sdk_msg = 0x7f0a03fc;
        }
    }

    public static final class layout {
        private layout() {}

        public static int public_sdk_self_test;

        static {
            public_sdk_self_test = 0x7f0d00f1;
        }
    }

    public static final class string {
        private string() {}

        public static int app_name;
        public static int com_google_firebase_crashlytics_mapping_file_id;
        public static int com_google_firebase_crashlytics_version_control_info;
        public static int default_web_client_id;
        public static int facebook_app_id;
        public static int facebook_client_token;
        public static int fb_login_protocol_scheme;
        public static int gcm_defaultSenderId;
        public static int google_api_key;
        public static int google_app_id;
        public static int google_crash_reporting_api_key;
        public static int google_storage_bucket;
        public static int project_id;

        static {
            app_name = 0x7f12001f;
            com_google_firebase_crashlytics_mapping_file_id = 0x7f120094;
            com_google_firebase_crashlytics_version_control_info = 0x7f120095;
            default_web_client_id = 0x7f1200c6;
            facebook_app_id = 0x7f120112;
            facebook_client_token = 0x7f120113;
            fb_login_protocol_scheme = 0x7f120117;
            gcm_defaultSenderId = 0x7f120119;
            google_api_key = 0x7f12011a;
            google_app_id = 0x7f12011b;
            google_crash_reporting_api_key = 0x7f12011c;
            google_storage_bucket = 0x7f12011d;
            project_id = 0x7f1201d4;
        }
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme;
        public static int AppTheme;

        static {
            AppBaseTheme = 0x7f13000b;
            AppTheme = 0x7f13000c;
        }
    }
}
