/*
 * Empty interactor that inherits everything from ProblemInteractorImpl.
 */
package report

import problem.ProblemInteractorImpl

class ReportInteractor : ProblemInteractorImpl()
