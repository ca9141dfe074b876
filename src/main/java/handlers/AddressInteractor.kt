/*
 * An open, empty class; subclasses supply every member it would have.
 */
package handlers

open class AddressInteractor
