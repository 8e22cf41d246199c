package com.base.socializelib;

public final class R {
    public R() {
    }

    public static final class anim {
        public static final int in = com.calvalio.pub.R.anim.in;
        public static final int out = com.calvalio.pub.R.anim.out;
    }

    public static final class color {
        public static final int bili_dynamic_main_color = com.calvalio.pub.R.color.bili_dynamic_main_color;
        public static final int share_item_text_color = com.calvalio.pub.R.color.share_item_text_color;
        public static final int share_line_color = com.calvalio.pub.R.color.share_line_color;
        public static final int share_title_text_color = com.calvalio.pub.R.color.share_title_text_color;
        public static final int socialize_gray = com.calvalio.pub.R.color.socialize_gray;
    }

    public static final class dimen {
        public static final int share_item_text_size = com.calvalio.pub.R.dimen.share_item_text_size;
        public static final int share_text_size = com.calvalio.pub.R.dimen.share_text_size;
        public static final int socialize_shareboard_size = com.calvalio.pub.R.dimen.socialize_shareboard_size;
    }

    public static final class drawable {
        public static final int bili_dynamic_ic_progress_bg = com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_bg;
        public static final int bili_dynamic_ic_progress_primary = com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_primary;
        public static final int bili_dynamic_ic_progress_secondary = com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_secondary;
        public static final int bili_dynamic_layerlist_progress_horizontal = com.calvalio.pub.R.drawable.bili_dynamic_layerlist_progress_horizontal;
        public static final int dt = com.calvalio.pub.R.drawable.dt;
        public static final int qq = com.calvalio.pub.R.drawable.qq;
        public static final int qzone = com.calvalio.pub.R.drawable.qzone;
        public static final int retry_btn_default = com.calvalio.pub.R.drawable.retry_btn_default;
        public static final int retry_btn_press = com.calvalio.pub.R.drawable.retry_btn_press;
        public static final int retry_btn_selector = com.calvalio.pub.R.drawable.retry_btn_selector;
        public static final int share_content_bg = com.calvalio.pub.R.drawable.share_content_bg;
        public static final int share_content_port_bg = com.calvalio.pub.R.drawable.share_content_port_bg;
        public static final int share_line_bg = com.calvalio.pub.R.drawable.share_line_bg;
        public static final int sina = com.calvalio.pub.R.drawable.sina;
        public static final int wechat = com.calvalio.pub.R.drawable.wechat;
        public static final int weibosdk_common_shadow_top = com.calvalio.pub.R.drawable.weibosdk_common_shadow_top;
        public static final int weibosdk_empty_failed = com.calvalio.pub.R.drawable.weibosdk_empty_failed;
        public static final int wxcircle = com.calvalio.pub.R.drawable.wxcircle;
    }

    public static final class id {
        public static final int socialize_bg = com.calvalio.pub.R.id.socialize_bg;
        public static final int socialize_content_ll = com.calvalio.pub.R.id.socialize_content_ll;
        public static final int socialize_dynamic_id = com.calvalio.pub.R.id.socialize_dynamic_id;
        public static final int socialize_line = com.calvalio.pub.R.id.socialize_line;
        public static final int socialize_share_cancle = com.calvalio.pub.R.id.socialize_share_cancle;
        public static final int socialize_share_hsv = com.calvalio.pub.R.id.socialize_share_hsv;
        public static final int socialize_share_scorollView = com.calvalio.pub.R.id.socialize_share_scorollView;
        public static final int socialize_share_title = com.calvalio.pub.R.id.socialize_share_title;
        public static final int socialize_shareboard_image = com.calvalio.pub.R.id.socialize_shareboard_image;
        public static final int socialize_shareboard_pltform_name = com.calvalio.pub.R.id.socialize_shareboard_pltform_name;
    }

    public static final class layout {
        public static final int socialize_share_item = com.calvalio.pub.R.layout.socialize_share_item;
        public static final int socialize_share_layout = com.calvalio.pub.R.layout.socialize_share_layout;
    }

    public static final class string {
        public static final int app_name = com.calvalio.pub.R.string.app_name;
        public static final int bili_dynamic_dialog_btn_i_know = com.calvalio.pub.R.string.bili_dynamic_dialog_btn_i_know;
        public static final int bili_dynamic_dialog_btn_i_know_v2 = com.calvalio.pub.R.string.bili_dynamic_dialog_btn_i_know_v2;
        public static final int bili_dynamic_dialog_msg_request_storage_permissions = com.calvalio.pub.R.string.bili_dynamic_dialog_msg_request_storage_permissions;
        public static final int bili_dynamic_following_file_not_exit = com.calvalio.pub.R.string.bili_dynamic_following_file_not_exit;
        public static final int bili_dynamic_following_version_not_support = com.calvalio.pub.R.string.bili_dynamic_following_version_not_support;
        public static final int bili_dynamic_no_support_type = com.calvalio.pub.R.string.bili_dynamic_no_support_type;
        public static final int bili_dynamic_not_support_type = com.calvalio.pub.R.string.bili_dynamic_not_support_type;
        public static final int bili_dynamic_upload_failure = com.calvalio.pub.R.string.bili_dynamic_upload_failure;
        public static final int share_sdk_close = com.calvalio.pub.R.string.share_sdk_close;
        public static final int share_sdk_error = com.calvalio.pub.R.string.share_sdk_error;
        public static final int share_sdk_image_failed = com.calvalio.pub.R.string.share_sdk_image_failed;
        public static final int share_sdk_invalidParam = com.calvalio.pub.R.string.share_sdk_invalidParam;
        public static final int share_sdk_not_install = com.calvalio.pub.R.string.share_sdk_not_install;
        public static final int share_sdk_success = com.calvalio.pub.R.string.share_sdk_success;
        public static final int share_text_cancle = com.calvalio.pub.R.string.share_text_cancle;
        public static final int share_text_dt = com.calvalio.pub.R.string.share_text_dt;
        public static final int share_text_qq = com.calvalio.pub.R.string.share_text_qq;
        public static final int share_text_qq_zone = com.calvalio.pub.R.string.share_text_qq_zone;
        public static final int share_text_sina = com.calvalio.pub.R.string.share_text_sina;
        public static final int share_text_title = com.calvalio.pub.R.string.share_text_title;
        public static final int share_text_weixin = com.calvalio.pub.R.string.share_text_weixin;
        public static final int share_text_weixin_circle = com.calvalio.pub.R.string.share_text_weixin_circle;
    }

    public static final class style {
        public static final int BiliDynamic_AppTheme_NoActionBar = com.calvalio.pub.R.style.BiliDynamic_AppTheme_NoActionBar;
        public static final int BiliDynamic_FullScreen_Translucent = com.calvalio.pub.R.style.BiliDynamic_FullScreen_Translucent;
        public static final int Share_BottomDialogAnimation = com.calvalio.pub.R.style.Share_BottomDialogAnimation;
        public static final int Share_BottomDialogStyle = com.calvalio.pub.R.style.Share_BottomDialogStyle;
    }

    public static final class xml {
        public static final int network_security_config = com.calvalio.pub.R.xml.network_security_config;
    }
}
