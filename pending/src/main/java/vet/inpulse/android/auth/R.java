package vet.inpulse.android.auth;

public final class R {
    private R() { }

    public static final class color {
        private color(){}
        public static final int inp_color_primary = 2131099798;
        public static final int inp_color_primary_selected = 2131099799;
        public static final int inp_color_primary_variant = 2131099800;
        public static final int inp_color_secondary = 2131099801;
        public static final int inp_color_secondary_variant = 2131099802;
    }

    public static final class drawable {
        private drawable(){}
        public static final int inp_logo_negative = 2131231006; // 0x7f08011e
    }

    public static final class font {
        private font(){}
        public static final int source_sans_pro = 2131296259;
        public static final int montserrat = 2131296256;
    }

    public static final class style {
        private style(){}
        public static final int AuthTheme = 2132017178;
        public static final int AuthTheme_Button = 2132017179;
    }
  }
