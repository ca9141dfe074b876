// Stand-in for the CAF FaceLiveness-iProov SDK's builder (token, stage, filter) under a renamed package.
package liveness

class FaceLivenessConfig(@JvmField val token: String) {
    @JvmField var stage = 0
    @JvmField var filter = 0
}
