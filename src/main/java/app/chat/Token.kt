package app.chat

/**
 * One piece of the thinking text as WordTyper types it: a Word, a BreakToken, a TabToken or the
 * SpaceToken.
 */
interface Token
