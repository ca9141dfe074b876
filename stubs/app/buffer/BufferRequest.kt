// Stand-in for a renamed library's buffer request, only passed along.
package app.buffer

class BufferRequest
