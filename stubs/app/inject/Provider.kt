// Stand-in name for javax.inject's Provider under a renamed name (app.inject.Provider): the b8.a_2 stand-in.
package app.inject

typealias Provider = b8.a_2<Any>
