/*
 * Declares UserInteractor, an empty class with no members or behaviour here.
 */
package user

class UserInteractor
