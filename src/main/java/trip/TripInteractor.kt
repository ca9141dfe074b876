package trip

class TripInteractor
