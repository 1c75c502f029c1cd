package com.lorvodex.app;

import java.util.Calendar;

public final class DailyStoreKt {
    public static final String AIWENBAO_LOG_TAG = "AiwenbaoDaily";

    public static final String androidLocalDate() {
        Calendar calendar = Calendar.getInstance();
        // The month field is zero-based. The +1 turns a month
        // value of 0 into "01", giving zero-padded yyyy-MM-dd in the device's default time zone.
        return String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
