/*
 * Open, empty implementation of ProblemInteractor that ReportInteractor extends.
 */
package problem

open class ProblemInteractorImpl : ProblemInteractor
