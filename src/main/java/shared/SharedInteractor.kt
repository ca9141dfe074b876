package shared

import handlers.AddressInteractor

/** What InteractorModule builds for the shared (payment) presenter; ApiPresenter kind 12 checks it is an AddressInteractor. */
class SharedInteractor(val kind: Int) : AddressInteractor()
