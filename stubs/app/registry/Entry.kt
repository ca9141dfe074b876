// Stand-in for a renamed Firebase component looked up in the container.
package app.registry

class Entry
