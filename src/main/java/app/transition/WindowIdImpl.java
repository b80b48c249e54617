package app.transition;

/** Identity of the window a view is attached to; equal objects mean the same window. */
interface WindowIdImpl {
}
