// Stand-in for Play services' ConnectionResult under another renamed name.
package outcome

typealias ConnectionOutcome = common.ConnectionResult
