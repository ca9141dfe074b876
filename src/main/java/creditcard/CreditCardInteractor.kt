/*
 * An empty class with no members, state or behaviour.
 */
package creditcard

class CreditCardInteractor
