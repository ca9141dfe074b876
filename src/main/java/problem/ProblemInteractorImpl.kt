package problem

class ProblemInteractorImpl : ProblemInteractor
