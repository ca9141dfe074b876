// Stand-in for a gms API call role under a renamed name.
package apiclient

class ApiOperation
