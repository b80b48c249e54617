package app.transition;

/**
 * API 22 level. The public API adds nothing here that the level below lacks, so it keeps
 * {@link ViewUtilsApi21}'s way.
 */
class ViewUtilsApi22 extends ViewUtilsApi21 {
}
