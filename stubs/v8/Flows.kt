// Stand-ins for obfuscated v8.I_2/J_2 (likely kotlinx.coroutines flow types, not served here), only returned by FlowSource and SignalSource getters (N_2, c0_2 too).
package v8

interface I_2

interface J_2

interface N_2

interface c0_2<T>
