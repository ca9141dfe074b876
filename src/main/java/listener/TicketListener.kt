package listener

/** The ticket screen as the history list's listener. */
interface TicketListener
