package history

/** The history interactor that ApiPresenter's history requests expect. */
open class HistoryInteractorImpl
