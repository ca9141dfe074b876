package history

/** What InteractorModule builds for the history presenter; ApiPresenter casts it to HistoryInteractorImpl. */
class HistoryInteractor : HistoryInteractorImpl()
