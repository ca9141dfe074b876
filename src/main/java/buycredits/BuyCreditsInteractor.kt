/*
 * An empty class with no members, state or behaviour.
 */
package buycredits

class BuyCreditsInteractor
