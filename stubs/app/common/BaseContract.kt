// Stand-in for a renamed library base interface that BikeMapUtils implements.
package app.common

interface BaseContract
