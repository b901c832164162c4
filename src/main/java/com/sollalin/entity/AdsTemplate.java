package com.sollalin.entity;

/** Values of an Advista template's layout settings: the feeds layout and the popup's screen area. */
public class AdsTemplate {

    /** Where a feeds ad puts its picture against its text. */
    public enum FeedsTemplate {
        LEFT_AND_RIGHT("left_right"), RIGHT_AND_LEFT("right_left"),
        TOP_AND_BOTTOM("top_bottom"), BOTTOM_AND_TOP("bottom_top");

        private final String value;

        FeedsTemplate(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** How much of the screen a popup ad covers. */
    public enum ScreenArea {
        HALF_SCREEN(1), FULL_SCREEN(2);

        private final int value;

        ScreenArea(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
