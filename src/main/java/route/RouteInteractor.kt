/*
 * Empty class with no members or supertype.
 */
package route

class RouteInteractor
