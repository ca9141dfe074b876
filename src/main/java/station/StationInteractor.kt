/*
 * Open, empty base class that StatisticsInteractor extends.
 */
package station

open class StationInteractor
