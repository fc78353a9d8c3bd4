package com.tordedex.game.garfield;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int letv_dimens_text_11=0x7f050000;
        public static final int letv_dimens_text_16=0x7f050001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int letv_gcad_loading=0x7f020001;
        public static final int notification_icon=0x7f020002;
        public static final int skip_string=0x7f020003;
    }
    public static final class id {
        public static final int adView=0x7f060002;
        public static final int app_name=0x7f060007;
        public static final int btn_dianbo=0x7f060001;
        public static final int btn_splash=0x7f060000;
        public static final int myvideoView1=0x7f060004;
        public static final int notify_divider=0x7f060006;
        public static final int notify_icon=0x7f060005;
        public static final int previewImage=0x7f060003;
        public static final int progress_text=0x7f060008;
        public static final int progress_value=0x7f060009;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int myvideoview=0x7f030002;
        public static final int notification_updata_layout=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f04000b;
        public static final int down_app_toast_msg=0x7f040005;
        public static final int down_failed_msg=0x7f040008;
        public static final int down_finished_msg=0x7f040007;
        public static final int down_londing_msg=0x7f040006;
        public static final int down_pregress_msg=0x7f040009;
        public static final int pc_dialog_cancel_msg=0x7f040001;
        public static final int pc_dialog_ok_msg=0x7f040002;
        public static final int pc_dialog_video_close_msg=0x7f040000;
        public static final int pc_toast_cannot_network_msg=0x7f040004;
        public static final int pc_toast_no_network_msg=0x7f040003;
        public static final int recommend_download_apk=0x7f04000c;
        public static final int update_asynctask_downloading=0x7f04000d;
        public static final int web_reload_msg=0x7f04000a;
    }
}
