// Stand-in for one of the 15 kinds of a renamed library option (see app.options.OptionClickAction).
package app.secondbigendian

class SecondBigEndianOption : app.options.OptionClickAction()
