package ticket

import debit.DebitInteractor

/** The debit presenter's interactor (InteractorModule.provideDebitPresenter). */
class TicketInteractor : DebitInteractor
