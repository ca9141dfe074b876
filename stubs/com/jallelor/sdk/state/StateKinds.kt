// Stand-ins for the liveness SDK's renamed TypeInfo.Kind and Dialog.State, only named as type arguments by SignalSource.
package com.jallelor.sdk.state

class TypeInfo {
    interface Kind
}

class Dialog {
    interface State
}
