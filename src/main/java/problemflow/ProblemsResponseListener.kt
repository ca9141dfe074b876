package problemflow

/** Marks the report screen as the one the problem flow answers (the screen implements no members of it). */
interface ProblemsResponseListener
