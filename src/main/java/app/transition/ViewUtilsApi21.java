package app.transition;

/**
 * API 21 level. The public API adds nothing here that the level below lacks, so it keeps
 * {@link ViewUtilsApi19}'s way.
 */
class ViewUtilsApi21 extends ViewUtilsApi19 {
}
