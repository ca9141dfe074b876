/*
 * Empty marker interface for the route screen's view.
 */
package route

interface RouteView
