package app.transition;

/**
 * API 19 level. The public API adds nothing here that the level below lacks, so it keeps
 * {@link ViewUtilsBase}'s way.
 */
class ViewUtilsApi19 extends ViewUtilsBase {
}
