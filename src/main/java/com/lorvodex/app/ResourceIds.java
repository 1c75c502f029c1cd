/*
 * Groups integer resource identifiers by resource kind into nested final classes. Each nested
 * class holds only static int constants and a private constructor, and the outer class has a
 * private constructor too, so none of them can be instantiated from outside.
 */
package com.lorvodex.app;

public final class ResourceIds {

    public final static class drawable {
        /**
         * Both this group and mipmap declare an ic_launcher_foreground with different values, so
         * the enclosing group decides which id is meant.
         */
        public static final int ic_launcher_background = 0x7f070091;
        public static final int ic_launcher_foreground = 0x7f070092;

        private drawable() {
        }
    }

    public final static class layout {
        public static final int activity_main = 0x7f0b001c;

        private layout() {
        }
    }

    public final static class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_foreground = 0x7f0d0001;
        public static final int ic_launcher_round = 0x7f0d0002;

        private mipmap() {
        }
    }

    public final static class string {
        public static final int app_name = 0x7f0f001c;
        public static final int main_activity_title = 0x7f0f004b;

        private string() {
        }
    }

    public final static class style {
        public static final int Theme_app = 0x7f100274;

        private style() {
        }
    }

    public final static class xml {
        public static final int data_extraction_rules = 0x7f120000;
        public static final int file_paths = 0x7f120001;

        private xml() {
        }
    }

    private ResourceIds() {
    }

    /**
     * These are compile-time constants, so referencing code inlines the numbers and must be
     * recompiled if a value changes.
     */
    public final static class color {
        public static final int black = 0x7f050021;
        public static final int purple_200 = 0x7f0502fc;
        public static final int purple_500 = 0x7f0502fd;
        public static final int purple_700 = 0x7f0502fe;
        public static final int teal_200 = 0x7f05030b;
        public static final int teal_700 = 0x7f05030c;
        public static final int white = 0x7f05030f;

        private color() {
        }
    }
}
