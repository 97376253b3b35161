package lib.kingja.switchbutton;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int disableColor = 2130968897;
        public static final int selectedColor = 2130969377;
        public static final int selectedTab = 2130969378;
        public static final int strokeRadius = 2130969431;
        public static final int strokeWidth = 2130969432;
        public static final int switchTabs = 2130969451;
        public static final int textSize = 2130969515;
        public static final int typeface = 2130969577;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689519;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] SwitchMultiButton = {
                2130968897,
                2130969377,
                2130969378,
                2130969431,
                2130969432,
                2130969451,
                2130969515,
                2130969577};

        public static final int SwitchMultiButton_disableColor = 0;
        public static final int SwitchMultiButton_selectedColor = 1;
        public static final int SwitchMultiButton_selectedTab = 2;
        public static final int SwitchMultiButton_strokeRadius = 3;
        public static final int SwitchMultiButton_strokeWidth = 4;
        public static final int SwitchMultiButton_switchTabs = 5;
        public static final int SwitchMultiButton_textSize = 6;
        public static final int SwitchMultiButton_typeface = 7;

        private styleable() {
        }
    }
}
