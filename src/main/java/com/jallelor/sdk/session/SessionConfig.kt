/*
 * Holds the fifteen values that describe one session and gives it value semantics: two configs are
 * equal only when every property is equal. The hash is built from the same properties in the same
 * order, so equal configs always hash alike.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.settings.SessionSettings
import com.jallelor.sdk.core.SessionCallback
import com.jallelor.sdk.token.SessionToken
import com.jallelor.sdk.handler.ParentSession
import com.jallelor.sdk.handler.SessionHandler
import com.jallelor.sdk.encoding.SessionEncoding

/**
 * The var fields take part in equals and hashCode, so changing one while the config is a key in a
 * hash-based set or map leaves it filed under its old hash.
 */
class SessionConfig(
    @JvmField var label: String,
    val type: SessionType,
    val parent: ParentSession,
    @JvmField var tag: String?,
    @JvmField var name: String,
    val encoding: SessionEncoding,
    val format: SessionFormat,
    val settings: SessionSettings,
    val handler: SessionHandler,
    val callback: SessionCallback,
    @JvmField var detail: String?,
    val visible: Boolean,
    val debug: Boolean,
    val retry: Boolean,
    @JvmField var token: SessionToken?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this rejects null and every other type.
        if (other !is SessionConfig) return false
        if (label != other.label) return false
        if (type != other.type) return false
        if (parent != other.parent) return false
        // Nullable properties compare with ==, so two nulls count as equal.
        if (tag != other.tag) return false
        if (name != other.name) return false
        if (encoding != other.encoding) return false
        if (format != other.format) return false
        if (settings != other.settings) return false
        if (handler != other.handler) return false
        if (callback != other.callback) return false
        if (detail != other.detail) return false
        if (visible != other.visible) return false
        if (debug != other.debug) return false
        if (retry != other.retry) return false
        return token == other.token
    }

    override fun hashCode(): Int {
        // Each property is folded in as 31 * result + its hash, in declaration order; nulls add 0
        // and booleans add 1 or 0. For example, with running value r, visible=true then
        // debug=false give 31r+1, then 961r+31; overflow wraps silently.
        var result = label.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + parent.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + encoding.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + settings.hashCode()
        result = 31 * result + handler.hashCode()
        result = 31 * result + callback.hashCode()
        result = 31 * result + (detail?.hashCode() ?: 0)
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (debug) 1 else 0)
        result = 31 * result + (if (retry) 1 else 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints all fifteen values in declaration order, each behind the fixed label shown rather
        // than its property name.
        return "if(this=$label, void=$type, if=$parent, long=$tag, break=$name, try=$encoding, " +
                "new=$format, for=$settings, int=$handler, else=$callback, do=$detail, " +
                "case=$visible, byte=$debug, goto=$retry, char=$token)"
    }
}
