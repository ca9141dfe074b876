// Stand-in for datastore SimpleActor's onComplete callback type.
package completion

interface CompletionCallback
