/*
 * Implements MapsInteractor, adding no members or state of its own.
 */
package map

import app.map.fragment.MapsInteractor

class MapInteractor : MapsInteractor
