/*
 * An empty class with no members, state or behaviour.
 */
package elderly

class ElderlyInteractor
