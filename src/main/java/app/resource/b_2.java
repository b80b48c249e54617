package app.resource;

import alarm.daily.task.reminder.pro.R;

/**
 * App attributes a view's style may set: its theme and its theme overlay.
 */
public final class b_2 {
    public static final int M = R.attr.theme;
    public static final int x = R.attr.materialThemeOverlay;
}
