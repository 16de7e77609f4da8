package app.error

/**
 * A failure the app reports to the user: from the server (ApiError) or found locally (LocalError).
 */
abstract class ChatError : Exception()
