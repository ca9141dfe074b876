// Stand-in for the liveness SDK's renamed stream type (stream.Stream), only returned by com.jallelor.sdk getters.
package stream

interface Stream
