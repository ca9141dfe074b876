package report

class ReportInteractor
