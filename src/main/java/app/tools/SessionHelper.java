package app.tools;

import logging.core.AppLog;

/**
 * Stands where the Play review flow would run when rating is switched off (AppUtils.ratingEnabled).
 * It only notes that the rating step was skipped.
 */
public class SessionHelper {
    public static void start() {
        AppLog.log("SessionHelper", "rating is off, session continues without a review");
    }
}
