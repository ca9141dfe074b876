package statistics

import station.StationInteractor

/** What InteractorModule builds for the statistics presenter; ApiPresenter kind 10 checks it is a StationInteractor. */
class StatisticsInteractor : StationInteractor()
