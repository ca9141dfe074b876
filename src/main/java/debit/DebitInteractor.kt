/*
 * A marker interface with no members for implementers to provide.
 */
package debit

interface DebitInteractor
