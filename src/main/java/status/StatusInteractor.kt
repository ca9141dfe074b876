package status

class StatusInteractor
