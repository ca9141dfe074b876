package account

interface AccountInteractor
