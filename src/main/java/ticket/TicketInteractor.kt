package ticket

class TicketInteractor
