// Stand-in name for androidx's ContextCompat under a renamed name (app.compat.ColorHelper): the compat.ColorHelper stand-in.
package app.compat

typealias ColorHelper = compat.ColorHelper
