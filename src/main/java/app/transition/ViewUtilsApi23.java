package app.transition;

/**
 * API 23 level. The public API adds nothing here that the level below lacks, so it keeps
 * {@link ViewUtilsApi22}'s way.
 */
class ViewUtilsApi23 extends ViewUtilsApi22 {
}
