/*
 * Empty class with no members or supertype.
 */
package ticket

class PassInteractor
