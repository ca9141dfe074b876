package actions

/** Marks a screen whose option rows can be picked (the CAF screen); the callers use no members. */
interface OptionClickAction
