/*
 * Marker interface with no members, implemented by ProblemInteractorImpl.
 */
package problem

interface ProblemInteractor
