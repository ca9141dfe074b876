// Stand-in for an unidentified library limit value (renamed app.limits.Limit), only passed to FlagReader's constructor.
package app.limits

class Limit
