package statistics

class StatisticsInteractor
