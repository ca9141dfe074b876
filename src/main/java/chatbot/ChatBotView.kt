package chatbot

/** The chat screen, as its presenter knows it. */
interface ChatBotView
