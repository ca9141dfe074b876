package account

class LoginInteractor : login.LoginInteractor
