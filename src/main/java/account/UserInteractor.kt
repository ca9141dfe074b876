package account

class UserInteractor
