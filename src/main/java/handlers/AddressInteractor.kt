package handlers

class AddressInteractor
