package station

class StationInteractor
