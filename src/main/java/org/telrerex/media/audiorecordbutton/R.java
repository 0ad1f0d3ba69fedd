package org.telrerex.media.audiorecordbutton;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int layoutManager = 0x7f030094;
        public static final int reverseLayout = 0x7f0300c7;
        public static final int spanCount = 0x7f0300d3;
        public static final int stackFromEnd = 0x7f0300fd;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600b3;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int anim_loading = 0x7f07005f;
        public static final int anim_player_left = 0x7f070060;
        public static final int anim_player_right = 0x7f070061;
        public static final int btn_recorder_normal = 0x7f0700b8;
        public static final int btn_recorder_pressed = 0x7f0700b9;
        public static final int dialog_recorder_bg = 0x7f070101;
        public static final int dialog_recorder_cancel_bg = 0x7f070102;
        public static final int shape_circle_red = 0x7f070256;
    }

    public static final class id {
        private id() {
        }

        public static final int fl_bg = 0x7f0800dd;
        public static final int item_touch_helper_previous_elevation = 0x7f080105;
        public static final int iv_dialog_record_icon = 0x7f080145;
        public static final int iv_dialog_record_voice = 0x7f080146;
        public static final int iv_noice = 0x7f08014b;
        public static final int iv_voice_icon = 0x7f080151;
        public static final int ll_all = 0x7f08019c;
        public static final int ll_image = 0x7f0801a0;
        public static final int tv_dialog_record_label = 0x7f08038f;
        public static final int tv_time = 0x7f0803a9;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_recorder = 0x7f0a007c;
        public static final int layout_player_left = 0x7f0a00db;
        public static final int layout_player_right = 0x7f0a00dc;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int chat_audio_left = 0x7f0b0000;
        public static final int chat_audio_right = 0x7f0b0001;
        public static final int chat_audio_right1 = 0x7f0b0002;
        public static final int loading = 0x7f0b0003;
        public static final int player_left_anim1 = 0x7f0b0004;
        public static final int player_left_anim2 = 0x7f0b0005;
        public static final int player_left_anim3 = 0x7f0b0006;
        public static final int player_left_normal = 0x7f0b0007;
        public static final int player_right_anim1 = 0x7f0b0008;
        public static final int player_right_anim11 = 0x7f0b0009;
        public static final int player_right_anim2 = 0x7f0b000a;
        public static final int player_right_anim21 = 0x7f0b000b;
        public static final int player_right_anim3 = 0x7f0b000c;
        public static final int player_right_anim31 = 0x7f0b000d;
        public static final int player_right_normal = 0x7f0b000e;
        public static final int player_right_normal1 = 0x7f0b000f;
        public static final int recorder_cancel = 0x7f0b0010;
        public static final int recorder_recording = 0x7f0b0011;
        public static final int recorder_v_anim1 = 0x7f0b0012;
        public static final int recorder_v_anim2 = 0x7f0b0013;
        public static final int recorder_v_anim3 = 0x7f0b0014;
        public static final int recorder_voice1 = 0x7f0b0015;
        public static final int recorder_voice2 = 0x7f0b0016;
        public static final int recorder_voice3 = 0x7f0b0017;
        public static final int recorder_voice4 = 0x7f0b0018;
        public static final int recorder_voice5 = 0x7f0b0019;
        public static final int recorder_voice6 = 0x7f0b001a;
        public static final int recorder_voice7 = 0x7f0b001b;
        public static final int recorder_voice_to_short = 0x7f0b001c;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0c002b;
        public static final int str_recorder_cancel = 0x7f0c0083;
        public static final int str_recorder_cancel2 = 0x7f0c0084;
        public static final int str_recorder_normal = 0x7f0c0085;
        public static final int str_recorder_recording = 0x7f0c0086;
        public static final int str_recorder_tooshort = 0x7f0c0087;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_AudioDialog = 0x7f0d0118;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f030074, 0x7f030075, 0x7f030076, 0x7f030077, 0x7f030078, 0x7f030094, 0x7f0300c7, 0x7f0300d3, 0x7f0300fd };
        public static final int RecyclerView_android_descendantFocusability = 0x00000001;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000002;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000006;
        public static final int RecyclerView_layoutManager = 0x00000007;
        public static final int RecyclerView_reverseLayout = 0x00000008;
        public static final int RecyclerView_spanCount = 0x00000009;
        public static final int RecyclerView_stackFromEnd = 0x0000000a;
    }
}
