package chatbot

/** The chat presenter's next link; no request of the app carries a chat message, so it sends nothing. */
class ChatBotInteractor
