/*
 * Empty marker interface for the rating flow's interactor.
 */
package rate

interface RateInteractor
