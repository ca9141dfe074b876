/*
 * Empty class with no members or supertype.
 */
package report

class ReceiptInteractor
