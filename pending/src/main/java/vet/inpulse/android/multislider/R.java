package vet.inpulse.android.multislider;

public final class R {

    private R() { }

    public static final class anim {
        private anim(){}
        public static final int multislider_thumb_pressed_to_unpressed_thumb_animation = 2130772014;
        public static final int multislider_thumb_unpressed_to_pressed_thumb_0_animation = 2130772015;
    }

    public static final class attr {
        private attr(){}
        public static final int drawThumbsApart = 2130968973;
        public static final int mirrorForRTL = 2130969390;
        public static final int multiSliderStyle = 2130969444;
        public static final int range = 2130969532;
        public static final int range1 = 2130969533;
        public static final int range1Color = 2130969534;
        public static final int range2 = 2130969535;
        public static final int range2Color = 2130969536;
        public static final int rangeColor = 2130969537;
        public static final int scaleMax = 2130969559;
        public static final int scaleMin = 2130969560;
        public static final int scaleStep = 2130969561;
        public static final int stepsThumbsApart = 2130969646;
        public static final int thumbColor = 2130969771;
        public static final int thumbNumber = 2130969777;
        public static final int thumbValue1 = 2130969784;
        public static final int thumbValue2 = 2130969785;
        public static final int trackColor = 2130969829;
    }

    public static final class color {
        private color(){}
        public static final int control_highlight_material = 2131099734;
        public static final int transparent = 2131100535;
        public static final int white = 2131100563;
    }

    public static final class dimen {
        private dimen(){}
        public static final int multislider_height_material = 2131166049;
        public static final int multislider_range_height_material = 2131166050;
        public static final int multislider_track_height_material = 2131166051;
    }

    public static final class drawable {
        private drawable(){}

        public static final int control_background_multi_material = 2131230878;
        public static final int multislider_control_off_mtrl_alpha = 2131231078;
        public static final int multislider_control_to_pressed_mtrl_000 = 2131231079;
        public static final int multislider_control_to_pressed_mtrl_005 = 2131231080;
        public static final int multislider_primary_mtrl_alpha = 2131231081;
        public static final int multislider_range_material = 2131231082;
        public static final int multislider_thumb_material = 2131231083;
        public static final int multislider_thumb_material_anim = 2131231084;
        public static final int multislider_thumb_pressed_to_unpressed = 2131231085;
        public static final int multislider_thumb_pressed_to_unpressed_animation = 2131231086;
        public static final int multislider_thumb_unpressed_to_pressed = 2131231087;
        public static final int multislider_thumb_unpressed_to_pressed_animation = 2131231088;
        public static final int multislider_tick_mark_material = 2131231089;
        public static final int multislider_track_material = 2131231090;
        public static final int multislider_track_mtrl_alpha = 2131231091;
        public static final int scrubber_control_on_mtrl_alpha = 2131231110;
        public static final int scrubber_control_on_pressed_mtrl_alpha = 2131231111;
    }

    public static final class id {
        private id(){}
        public static final int pressed = 2131362545;
        public static final int unpressed = 2131362777;
    }

    public static final class styleable {
        private styleable(){}
        public static final int MultiSliderTheme_multiSliderStyle = 0;
        public static final int MultiSlider_android_focusable = 0;
        public static final int MultiSlider_android_thumb = 1;
        public static final int MultiSlider_android_thumbOffset = 2;
        public static final int MultiSlider_android_track = 3;
        public static final int MultiSlider_drawThumbsApart = 4;
        public static final int MultiSlider_mirrorForRTL = 5;
        public static final int MultiSlider_range = 6;
        public static final int MultiSlider_range1 = 7;
        public static final int MultiSlider_range1Color = 8;
        public static final int MultiSlider_range2 = 9;
        public static final int MultiSlider_range2Color = 10;
        public static final int MultiSlider_rangeColor = 11;
        public static final int MultiSlider_scaleMax = 12;
        public static final int MultiSlider_scaleMin = 13;
        public static final int MultiSlider_scaleStep = 14;
        public static final int MultiSlider_stepsThumbsApart = 15;
        public static final int MultiSlider_thumbColor = 16;
        public static final int MultiSlider_thumbNumber = 17;
        public static final int MultiSlider_thumbValue1 = 18;
        public static final int MultiSlider_thumbValue2 = 19;
        public static final int MultiSlider_trackColor = 20;
        public static final int[] MultiSlider = new int[]{16842970, 16843074, 16843075, 16843631, 2130968973,
                2130969390, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969559,
                2130969560, 2130969561, 2130969646, 2130969771, 2130969777, 2130969784, 2130969785, 2130969829};
        public static final int[] MultiSliderTheme = new int[]{2130969444};
    }
  }
