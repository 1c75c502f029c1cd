package com.lorvodex.app;

import java.util.Arrays;
import java.util.Calendar;

public final class DailyStoreKt {
    public static final String AIWENBAO_LOG_TAG = "AiwenbaoDaily";

    public static final String androidLocalDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are year, zero-based month and day. The +1 turns a month
        // value of 0 into "01", giving zero-padded yyyy-MM-dd in the device's default time zone.
        String str = String.format("%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5))}, 3));
        return str;
    }
}
