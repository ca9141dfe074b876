// Stand-in for CameraX's Config.OptionMatcher (renamed options.OptionVisitor).
package options

interface OptionVisitor
