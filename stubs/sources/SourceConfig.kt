// Stand-in for a renamed library config type MiscUtils.createHolder takes (and ignores).
package sources

class SourceConfig
