/*
 * A class with no members, state or behaviour of its own.
 */
package info

class InfoInteractor
