// Stand-ins for obfuscated v8.I_2/J_2 (likely kotlinx.coroutines flow types, not served here), only returned by FlowSource getters.
package v8

interface I_2

interface J_2
