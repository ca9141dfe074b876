package status

import trip.TripInteractor

/** What InteractorModule builds for the status presenter; ApiPresenter kind 20 checks it is a TripInteractor. */
class StatusInteractor : TripInteractor()
